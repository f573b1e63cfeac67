/*
 * Reacts to the ScreenBox menu, the spawn stars and block changes for the template system. A click
 * on slot 11 or 15 fills the menu with the player's own or the global templates as grass items and
 * records the choice in inventar. A later grass click loads that template into the player's
 * screenbox, registers the player in inbox, region, startloc and ScreenBox's maps, rewrites the
 * join sign and teleports them to the youtuber spawn. During building, nether-star right-clicks
 * set the shared plspawn and ytspawn blocks that TemplateCMD's save checks, and non-op block
 * changes outside bearbeitungsbox are cancelled.
 */
package de.pelrania.community.templates;

import de.pelrania.community.Main;
import de.pelrania.community.screenbox.JoinBoxListener;
import de.pelrania.community.screenbox.ScreenBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TemplateListener implements Listener {
	
	/**
	 * Count of template items last written for each player by the slot 11 and 15 handlers, which
	 * is also the first free slot; not read in this file.
	 */
	static HashMap<Player, Integer> slots = new HashMap<Player, Integer>();
	
	/**
	 * Players who loaded a template into a screenbox; onClose uses this to tell a finished choice
	 * from an aborted one.
	 */
	public static ArrayList<Player> inbox = new ArrayList<Player>();
	public static HashMap<Player, Region> region = new HashMap<Player, Region>();
	public static HashMap<Player, Location> startloc = new HashMap<Player, Location>();
	/**
	 * Which list the menu shows the player, own or global, set by the slot 11 and 15 clicks.
	 */
	public static HashMap<Player, String> inventar = new HashMap<Player, String>();
	
	/**
	 * Shared by all builders, not kept per player; set to the block at the player's feet when the
	 * star is used.
	 */
	public static Block plspawn;
	public static Block ytspawn;
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		final Player p = (Player)e.getWhoClicked();
		
		if (e.getInventory().getName().equalsIgnoreCase("ScreenBox")) {
			e.setCancelled(true);
			
			// Slot 11 opens the player's own templates and slot 15 the global ones. Either choice
			// clears the view and refills it from slot 0, and the click picks no template.
			if (e.getRawSlot() == 11 && e.getCurrentItem().getType().equals(Material.DIAMOND_PICKAXE)) {
				inventar.put(p, "own");
				
				e.getInventory().clear();
				List<String> templates = Template.getTemplates(p.getName());
				int slot = 0;
				for (String temp : templates) {
					ItemStack item = createItemStack(temp, Material.GRASS);
					e.getInventory().setItem(slot, item);
					slot++;
				}
				slots.put(p, slot);
				return;
			}
			if (e.getRawSlot() == 15 && e.getCurrentItem().getType().equals(Material.IRON_PICKAXE)) {
				inventar.put(p, "global");
				
				e.getInventory().clear();
				List<String> templates = Template.getTemplates("global");
				int slot = 0;
				for (String temp : templates) {
					ItemStack item = createItemStack(temp, Material.GRASS);
					e.getInventory().setItem(slot, item);
					slot++;
				}
				slots.put(p, slot);
				return;
			}
		}
		
		// Reached by every click that the slot 11 and 15 branches did not take.
		if (e.getInventory().getName().equalsIgnoreCase("ScreenBox")) {
			e.setCancelled(true);
			
			// Grass items stand for templates, and their display name is the template name. A click
			// picks nothing below the menu's slots or without an entry in inventar (slot 11 or 15).
			if (e.getRawSlot() < e.getInventory().getSize() && e.getCurrentItem() != null && e.getCurrentItem().getType().equals(Material.GRASS)) {
				if ("own".equals(inventar.get(p))) {
					String name = e.getCurrentItem().getItemMeta().getDisplayName();
					// The box ID from JoinBoxListener.inscreenbox must be numeric, because
					// Integer.valueOf parses it for the queue key below; for example "3" gives
					// queue key 3, while wait uses the string "3".
					String boxID = JoinBoxListener.inscreenbox.get(p);
					
					Location loc1 = Region.getPos1(boxID);
					Location lo2 = Region.getPos2(boxID);
					
					Region rg = new Region(loc1, lo2);
					HashMap<Integer, ItemStack> ids = Region.getTemplate(p.getName(), name);
					region.put(p, rg);
					// The box-ID overload of set places the template into this screenbox; the
					// player is then made its owner in JoinBoxListener.screenbox and shown by
					// skull and hologram.
					rg.set(p.getName(), name, ids, boxID);
					JoinBoxListener.screenbox.put(boxID, p);
					ScreenBox.setSkull(boxID, p);
					ScreenBox.setHologramm(p, boxID);
					inbox.add(p);
					startloc.put(p, p.getLocation());
					// The box's queue starts empty and its wait counter at 0.
					ScreenBox.warteschlange.put(Integer.valueOf(boxID), new ArrayList<>());
					ScreenBox.wait.put(boxID, 0);
					
					Location loc = ScreenBox.spawns.get( boxID + ".sign");
					// The sign is rewritten only when a wall sign stands at the stored spot: the
					// first and last sign lines are separators, the second the owner's name in
					// their colour, the third the join label.
					if (loc.getBlock().getType().equals(Material.WALL_SIGN)) {
						String colour = JoinBoxListener.colour.get(p);
						Sign sign = (Sign)loc.getBlock().getState();
						sign.setLine(0, "§6§l§m----------------");
						sign.setLine(1, colour + "§l" + p.getName());
						sign.setLine(2, "§f[Join]");
						sign.setLine(3, "§6§l§m----------------");
						sign.update();
					}
					
					// The player goes to the box's youtuber spawn with an emptied inventory.
					Location spawn = ScreenBox.spawns.get( boxID + ".yt");
					p.teleport(spawn);
					
					p.getInventory().clear();
				}
				
				// Repeats the own branch with global as owner key; the two branches exclude each
				// other because inventar holds one value per player.
				if (e.getInventory().getName().equalsIgnoreCase("ScreenBox")) {
					e.setCancelled(true);
					
					if(e.getCurrentItem().getType().equals(Material.GRASS)) {
						if ("global".equals(inventar.get(p))) {
							String name = e.getCurrentItem().getItemMeta().getDisplayName();
							String boxID = JoinBoxListener.inscreenbox.get(p);
							
							Location loc1 = Region.getPos1(boxID);
							Location lo2 = Region.getPos2(boxID);
							
							Region rg = new Region(loc1, lo2);
							HashMap<Integer, ItemStack> ids = Region.getTemplate("global", name);
							region.put(p, rg);
							// Using global instead of the player name for both getTemplate and set
							// is the only difference from the own branch.
							rg.set("global", name, ids, boxID);
							JoinBoxListener.screenbox.put(boxID, p);
							ScreenBox.setSkull(boxID, p);
							ScreenBox.setHologramm(p, boxID);
							inbox.add(p);
							startloc.put(p, p.getLocation());
							ScreenBox.warteschlange.put(Integer.valueOf(boxID), new ArrayList<>());
							ScreenBox.wait.put(boxID, 0);
							
							Location loc = ScreenBox.spawns.get( boxID + ".sign");
							if (loc.getBlock().getType().equals(Material.WALL_SIGN)) {
								String colour = JoinBoxListener.colour.get(p);
								Sign sign = (Sign)loc.getBlock().getState();
								sign.setLine(0, "§6§l§m----------------");
								sign.setLine(1, colour + "§l" + p.getName());
								sign.setLine(2, "§f[Join]");
								sign.setLine(3, "§6§l§m----------------");
								sign.update();
							}
							
							Location spawn = ScreenBox.spawns.get( boxID + ".yt");
							p.teleport(spawn);
							
							p.getInventory().clear();
						}
					}
				}
			}
		}
	}
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		// Only right clicks count, and only from players in building holding a nether star; the
		// star's display name picks which spawn is set.
		if (e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player p = e.getPlayer();
			if (!p.getItemInHand().getType().equals(Material.NETHER_STAR))
				return;
			if (!TemplateCMD.building.contains(p))
				return;
			if ("SPAWN - PLAYER".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
				plspawn = p.getLocation().getBlock();
				p.sendMessage(Main.prefix + "Player spawn set.");
			}
			if ("SPAWN - YOUTUBER".equalsIgnoreCase(p.getItemInHand().getItemMeta().getDisplayName())) {
				ytspawn = p.getLocation().getBlock();
				p.sendMessage(Main.prefix + "Youtuber spawn set.");
			}
		}
	}
	
	@EventHandler
	public void onClose(InventoryCloseEvent e) {
		Player p = (Player)e.getPlayer();
		
		// Closing the menu without having loaded a template drops the player from
		// JoinBoxListener.inscreenbox; players in inbox keep their entry.
		if (e.getInventory().getName().equalsIgnoreCase("ScreenBox"))
		if (!inbox.contains(p)) {
			JoinBoxListener.inscreenbox.remove(p);
			JoinBoxListener.screenbox.remove(p);
		}
	}
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		// This handler clears only building; the other collections keep the player.
		if (TemplateCMD.building.contains(e.getPlayer()))
			TemplateCMD.building.remove(e.getPlayer());
	}
	
	/**
	 * Used for the template menu, where the display name carries the template name that onInvClick
	 * reads back.
	 */
	public static ItemStack createItemStack(String name, Material mat) {
		ItemStack item = new ItemStack(mat);
		
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		
		// Ops skip the limit entirely. For other players in building, the bearbeitungsbox region
		// is rebuilt from its stored corners on every event, and any block outside it is
		// cancelled.
		if (p.isOp())
			return;
		
		if (TemplateCMD.building.contains(p)) {
			Location l1 = Region.getPos1("bearbeitungsbox");
			Location l2 = Region.getPos2("bearbeitungsbox");
			
			Region rg = new Region(l1, l2);
			
			Location loc = e.getBlock().getLocation();
			
			if (!rg.Blockcontains(loc)) {
				e.setCancelled(true);
			}
			
		}
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		
		// Same rule as onBreak, applied to placed blocks.
		if (p.isOp())
			return;
		
		if (TemplateCMD.building.contains(p)) {
			Location l1 = Region.getPos1("bearbeitungsbox");
			Location l2 = Region.getPos2("bearbeitungsbox");
			
			Region rg = new Region(l1, l2);
			
			Location loc = e.getBlock().getLocation();
			
			if (!rg.Blockcontains(loc)) {
				e.setCancelled(true);
			}
			
		}
	}

}
