/*
 * Adds a warp menu to the compass: right-clicking while holding one opens a five-slot hopper
 * inventory titled with warps.points. Clicks inside that inventory become warp or spawn commands
 * run by the player. Both handlers rely on the same slot layout: 0 screenboxes, 1 stage, 3 spawn,
 * 4 jump, and slot 2 stays empty. Slots 0, 1 and 4 are filled, and reacted to, only while their
 * setting is enabled. The menu is recognized by its title alone.
 */
package de.pelrania.community.warp;

import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;
import de.pelrania.community.file.Settings;
import de.pelrania.community.screenbox.JoinBoxListener;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class WarpItem implements Listener {

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if (p.getItemInHand().getType().equals(Material.COMPASS)) {
				Inventory inv = p.getServer().createInventory(p, InventoryType.HOPPER, Messages.getMessage("warps.points"));

				ItemStack buhne = createItemStack(Messages.getMessage("warps.stage"), Material.BANNER, 5);
				ItemStack jump = createItemStack("§9Jump'N'Run", Material.GOLD_PLATE, 1);
				// Damage value 3 makes the skull a player head, which the setOwner call below
				// needs in order to show a skin.
				ItemStack spawn = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				// This is the shared item from Main, not a copy, so the lore set below stays on it
				// for every later menu too.
				ItemStack screenbox = Main.screenbox;

				if (JoinBoxListener.screenbox.size() == 0) {
					ItemMeta meta = screenbox.getItemMeta();
					meta.setDisplayName(Messages.getMessage("skulls.screenboxes"));
					List<String> lore = new ArrayList<String>();
					lore.add(Messages.getMessage("warps.noyt1"));
					lore.add(Messages.getMessage("warps.noyt2"));

					meta.setLore(lore);
					screenbox.setItemMeta(meta);

				} else {
					// Lore is emptied so the noyt lines from an earlier open do not stay on the
					// shared item once screenboxes exist.
					ItemMeta meta = screenbox.getItemMeta();
					List<String> lore = new ArrayList<String>();
					meta.setLore(lore);
					screenbox.setItemMeta(meta);
				}

				SkullMeta meta2 = (SkullMeta) spawn.getItemMeta();
				meta2.setOwner("ExampleOwner");
				meta2.setDisplayName("§9Spawn");
				spawn.setItemMeta(meta2);

				if (Settings.getSetting("settings.stage")) {
					inv.setItem(1, buhne);
				}

				if (Settings.getSetting("settings.screenboxen")) {
					inv.setItem(0, screenbox);
				}

				if (Settings.getSetting("settings.jump")) {
					inv.setItem(4, jump);
				}

				inv.setItem(3, spawn);
				p.openInventory(inv);
			}
		}
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		Player p = (Player) e.getWhoClicked();
		if (e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("warps.points"))) {
			// Every click in the menu is cancelled so items cannot be taken out. Raw slots 0 to 4
			// are the hopper, so clicks in the player's own inventory below it match no branch.
			e.setCancelled(true);
			if(Settings.getSetting("settings.screenboxen")) {
				if (e.getRawSlot() == 0) {
					// performCommand runs as the player, so that player's own permissions apply to
					// the warp and spawn commands.
					p.performCommand("warp Screenboxen");
				}	
			}
			
			if (e.getRawSlot() == 3) {
				p.performCommand("spawn");
			}
			if(Settings.getSetting("settings.jump")) {
				if (e.getRawSlot() == 4) {
					p.performCommand("warp Jump");
				}
			}
			if(Settings.getSetting("settings.stage")) {
				if (e.getRawSlot() == 1) {
					p.performCommand("warp Bühne");
				}
			}

		}
	}

	public static ItemStack createItemStack(String name, Material mat, int id) {
		// id is passed in as the item's damage value, and the stack size is always 1.
		ItemStack item = new ItemStack(mat, 1, (short) id);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
}
