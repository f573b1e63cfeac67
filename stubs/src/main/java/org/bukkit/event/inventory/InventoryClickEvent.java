// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.InventoryView;

/** A click on a slot of the top inventory; the current item is read from that slot when asked. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int slot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, int slot, ClickType click) {
		super(view);
		this.slot = slot;
		this.click = click;
	}

	public final HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public int getSlot() {
		return slot;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		ItemStack item = transaction.getTopInventory().getItem(slot);
		return item == null ? new ItemStack(Material.AIR) : item;
	}
}
