// Stand-in for CraftBukkit, the Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import org.bukkit.inventory.ItemStack;

/** A Bukkit item that carries the server item's tag. */
public final class CraftItemStack extends ItemStack {
	private final net.minecraft.server.v1_8_R3.ItemStack handle;

	private CraftItemStack(net.minecraft.server.v1_8_R3.ItemStack handle) {
		super(handle.getItem().getType(), handle.getItem().getAmount(), handle.getItem().getDurability());
		setItemMeta(handle.getItem().getItemMeta());
		this.handle = handle;
	}

	public static net.minecraft.server.v1_8_R3.ItemStack asNMSCopy(ItemStack original) {
		return new net.minecraft.server.v1_8_R3.ItemStack(original,
				original instanceof CraftItemStack ? ((CraftItemStack) original).handle.getTag() : null);
	}

	public static CraftItemStack asCraftMirror(net.minecraft.server.v1_8_R3.ItemStack original) {
		return new CraftItemStack(original);
	}
}
