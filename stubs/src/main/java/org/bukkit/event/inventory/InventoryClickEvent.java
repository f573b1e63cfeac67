// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.event.inventory;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.InventoryView;

/**
 * A click on a raw slot of the view: the top inventory first, then the player's 27 storage slots
 * and the hotbar. The current item is read from the clicked slot when asked.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private final ClickType click;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		super(view);
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public final HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	/** The slot within the clicked inventory. */
	public int getSlot() {
		int top = transaction.getTopInventory().getSize();
		if (rawSlot < top) {
			return rawSlot;
		}
		return rawSlot - top < 27 ? rawSlot - top + 9 : rawSlot - top - 27;
	}

	public ClickType getClick() {
		return click;
	}

	public ItemStack getCurrentItem() {
		boolean top = rawSlot < transaction.getTopInventory().getSize();
		ItemStack item = (top ? transaction.getTopInventory() : ((Player) getWhoClicked()).getInventory()).getItem(getSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}
}
