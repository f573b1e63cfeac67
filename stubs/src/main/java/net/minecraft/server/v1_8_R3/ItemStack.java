// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

/** The server's item: the Bukkit item it was copied from and its tag. */
public final class ItemStack {
	private final org.bukkit.inventory.ItemStack item;
	private NBTTagCompound tag;

	public ItemStack(org.bukkit.inventory.ItemStack item, NBTTagCompound tag) {
		this.item = item;
		this.tag = tag;
	}

	public org.bukkit.inventory.ItemStack getItem() {
		return item;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public NBTTagCompound getTag() {
		return tag;
	}

	public void setTag(NBTTagCompound tag) {
		this.tag = tag;
	}
}
