/*
 * Runs a player's editing session for a jump course, keyed by the static edit map from player to
 * course name. Right-clicking with a beacon stores the spawn, hands out the checkpoint, finish and
 * finish-edit items and opens the settings menu for id 1. Placing an iron plate creates a
 * checkpoint with a random id and opens the same menu. Menu clicks build a pending height in hight
 * and an effect list in effects, and closing the menu writes both through JumpFiles under the id
 * held in id. Villagers take damage only from operators or damagers in InviteListener.canbuild.
 */
package de.pelrania.community.jumpnrun;

import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;
import de.pelrania.community.onevsone.InviteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CreateJump implements Listener{

	/*
	* Listener für das Bearbeiten eines Jump'n' Runs:
	* Checkpoints setzen/entfernen, Spawn setzen und Checkpoint-Einstellungen.
	*/
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		// Only players with an entry in edit are handled; for anyone else the event is left
		// untouched.
		if(edit.containsKey(p)){
		if(e.getBlock().getType().equals(Material.IRON_PLATE)){
			String name = edit.get(p);
					// setID draws the id and appends it to the course's idlist in jumps.yml, so
					// the id is recorded before createCheckPoint stores the location.
					Integer i = JumpFiles.setID(name);
					JumpFiles.createCheckPoint(name,
							i + "",
							e.getBlock().getLocation());
					setInventory(p, false);
					// Remembered so that onClose saves height and effects under this checkpoint;
					// placing another plate replaces it, so the menu always edits the most
					// recently placed checkpoint.
					id.put(p, i);
					p.sendMessage("§eSuccessful created §9" + i + " §e, you can now change the settings.");
		}
	
		// A gold plate only sends a message; no finish location is stored here.
		if(e.getBlock().getType().equals(Material.GOLD_PLATE)){
					p.sendMessage(Messages.getMessage("jump.settargetplate"));
				
		}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		if(edit.containsKey(p)){
		if(e.getBlock().getType().equals(Material.IRON_PLATE)){
			Location loc = e.getBlock().getLocation();
				// The id is found by matching the block's exact X, Y and Z, so the broken plate
				// must sit where a checkpoint location was stored.
				JumpFiles.removeCheckPoint(edit.get(p), loc);
			p.sendMessage(Messages.getMessage("jump.deletecheck"));
		}
		}
	}

	/**
	 * Pending height per player while the settings menu is open; setInventory seeds it and onClose
	 * saves and removes it.
	 */
	public static HashMap<Player,Integer> hight = new HashMap<>();
	
	public static void setInventory(Player p,boolean start){
		// The cast applies to Y before subtracting, e.g. standing at Y 70.5 gives 70 - 2 = 68.
		CreateJump.hight.put(p, ((int) p.getLocation().getY() - 2));
		// onClose and onInvClick recognise the menu by comparing the inventory name with this same
		// message, ignoring case.
		Inventory inv = p.getServer().createInventory(null, 27,Messages.getMessage("jump.csettings"));
		ItemStack hight = 
				createItemStack(Messages.getMessage("jump.setting_height"), Material.LONG_GRASS);
		ItemStack effect = createItemStack("Effekt einstellen",Material.FIREBALL);
	
		ItemStack hoch = 
				createItemStack2("Higher",
						Material.WOOL,5);
		ItemStack runter = 
				createItemStack2("Lower", 
						Material.WOOL,14);
		ItemStack chight = createItemStack("Height: " + CreateJump.hight.get(p),Material.WOOL);
		
		
		ItemStack effect1 = createItemStack("Blindniss",Material.PAPER);
		ItemStack effect2 = createItemStack("Speed",Material.PAPER);
		ItemStack effect3 = createItemStack("JumpBoost",Material.PAPER);
		ItemStack effect4 = createItemStack("Slow",Material.PAPER);
		// With start false (a placed checkpoint) the effect toggles at slots 21, 22, 25 and 26 are
		// added; with start true (the spawn) only the height controls at slots 0, 3, 5 and 7
		// appear.
		if(start == false){
		inv.setItem(0, hight);
		inv.setItem(7, hoch);
		inv.setItem(5, chight);
		inv.setItem(3, runter);
		inv.setItem(18, effect);
		inv.setItem(21, effect1);
		inv.setItem(22, effect2);
		inv.setItem(25, effect3);
		inv.setItem(26, effect4);
		p.openInventory(inv);
		}else{
			inv.setItem(0, hight);
			inv.setItem(7, hoch);
			inv.setItem(5, chight);
			inv.setItem(3, runter);
			p.openInventory(inv);
		}
	}
	
	/**
	 * Effect names toggled on per player; it has no entry until the first toggle, and onClose then
	 * saves an empty list.
	 */
	public static HashMap<Player, List<String>> effects = new HashMap<>();
	
	@EventHandler
	public void onClose(InventoryCloseEvent e){
		Player p = (Player) e.getPlayer();
		if(e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("jump.csettings"))){
			if(edit.containsKey(p)){
				List<String> effect = new ArrayList<String>();
				if(effects.containsKey(p)) effect = effects.get(p);
				Integer high = hight.get(p);
				String name = edit.get(p);
				// Holds 1 after the beacon step, or the id of the last placed checkpoint.
				Integer i = id.get(p);
				JumpFiles.setCheckPointSettings(name, i + "", effect, high);
				p.sendMessage(Messages.getMessage("jump.settings.saved"));
				// Cleared after saving so the next menu starts with no effects; setInventory
				// reseeds hight each time it opens.
				effects.remove(p);
				hight.remove(p);
			}	
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		if(e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("jump.csettings"))){
			if(edit.containsKey(p)){
				// Every click in the menu is cancelled, so the items work only as buttons and
				// cannot be taken.
				e.setCancelled(true);
			if(e.getRawSlot() == 7){
				// Raising stops at the player's Y minus 2; e.g. at Y 70.0 with hight 68 the test
				// 68 < 69 returns with no change, while with hight 67 it passes and the value
				// becomes 68.
				if(p.getLocation().getY() - 2 < hight.get(p) + 1) return;
				Integer chight = 0;
				// Shift-left steps by 10, any other click by 1, neither past the limit.
				if(e.getClick().equals(ClickType.SHIFT_LEFT)){
					// e.g. hight 60 at Y 70.0 gives min(70, 68) = 68.
					chight = Math.min(hight.get(p) + 10, (int) (p.getLocation().getY() - 2));
				}else{
					chight = hight.get(p) + 1;
				}
				hight.put(p, chight);
				ItemStack chght = createItemStack("Höhe: " + hight.get(p), Material.WOOL);
				e.getInventory().setItem(5, chght);
			}
			// Lowering has no bound here; shift-left subtracts 10 and any other click subtracts 1.
			if(e.getRawSlot() == 3){
				Integer chight = 0;
				if(e.getClick().equals(ClickType.SHIFT_LEFT)){
					chight = hight.get(p) - 10;
				}else{
					chight = hight.get(p) - 1;
				}
				hight.put(p, chight);
				ItemStack chght = createItemStack("Höhe: " + hight.get(p), Material.WOOL);
				e.getInventory().setItem(5, chght);
			}
			// Each effect slot toggles its name in the player's list and redraws the paper with a
			// §a prefix while it is on; the first toggle for a player creates the list.
			if(e.getRawSlot() == 21){
				String str = "Blindniss";
					if(effects.containsKey(p)){
						List<String> list = effects.get(p);
						if(!list.contains(str)){
						list.add(str);	
						effects.put(p, list);
						ItemStack effect = createItemStack("§aBlindniss",Material.PAPER);
						e.getInventory().setItem(21, effect);
					}else{
						list.remove(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("Blindniss",Material.PAPER);
						e.getInventory().setItem(21, effect);
					}
					} else{
						List<String> list = new ArrayList<String>();
						list.add(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("§aBlindniss",Material.PAPER);
						e.getInventory().setItem(21, effect);
					}
				}
			if(e.getRawSlot() == 22){
				String str = "Speed";
					if(effects.containsKey(p)){
						List<String> list = effects.get(p);
						if(!list.contains(str)){
						list.add(str);	
						effects.put(p, list);
						ItemStack effect = createItemStack("§aSpeed",Material.PAPER);
						e.getInventory().setItem(22, effect);
					}else{
						list.remove(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("Speed",Material.PAPER);
						e.getInventory().setItem(22, effect);
					}
					} else{
						List<String> list = new ArrayList<String>();
						list.add(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("§aSpeed",Material.PAPER);
						e.getInventory().setItem(22, effect);
					}
				}
			if(e.getRawSlot() == 25){
				String str = "JumpBoost";
					if(effects.containsKey(p)){
						List<String> list = effects.get(p);
						if(!list.contains(str)){
						list.add(str);	
						effects.put(p, list);
						ItemStack effect = createItemStack("§aJumpBoost",Material.PAPER);
						e.getInventory().setItem(25, effect);
					}else{
						list.remove(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("JumpBoost",Material.PAPER);
						e.getInventory().setItem(25, effect);
					}
					} else{
						List<String> list = new ArrayList<String>();
						list.add(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("§aJumpBoost",Material.PAPER);
						e.getInventory().setItem(25, effect);
					}
				}
			if(e.getRawSlot() == 26){
				String str = "Slown";
					if(effects.containsKey(p)){
						List<String> list = effects.get(p);
						if(!list.contains(str)){
						list.add(str);	
						effects.put(p, list);
						ItemStack effect = createItemStack("§aSlown",Material.PAPER);
						e.getInventory().setItem(26, effect);
					}else{
						list.remove(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("Slown",Material.PAPER);
						e.getInventory().setItem(26, effect);
					}
					} else{
						List<String> list = new ArrayList<String>();
						list.add(str);
						effects.put(p, list);
						ItemStack effect = createItemStack("§aSlown",Material.PAPER);
						e.getInventory().setItem(26, effect);
					}
				}
		}
			
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		// Every handler first checks edit, so removing the player from it below ends the session
		// for all of them.
		if(edit.containsKey(p)){
			if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
			if(p.getItemInHand().getType().equals(Material.INK_SACK)){
				edit.remove(p);
				InviteListener.canbuild.remove(p);
				Main.leave(p, true);
				p.sendMessage(Messages.getMessage("jump.editfinished"));
				p.setGameMode(GameMode.SURVIVAL);
			}
			if(p.getItemInHand().getType().equals(Material.BEACON)){
				String name = edit.get(p);
				JumpFiles.setSpawn(p.getLocation(), name);
				p.sendMessage(Messages.getMessage("jump.spawnplaced"));
				// Cancelled so that using the beacon does not place it.
				e.setCancelled(true);
				ItemStack checkpoints = createItemStack("Checkpoint", Material.IRON_PLATE);
				ItemStack ziel = createItemStack("ZIEL",Material.GOLD_PLATE);
				// Only the material is checked on right-click, so the data value 1 plays no part
				// in recognising this finish-edit button.
				ItemStack item = new ItemStack(Material.INK_SACK,1,(short)1);
				ItemMeta meta = item.getItemMeta();
				meta.setDisplayName("READY");
				item.setItemMeta(meta);
				p.getInventory().setItem(2, checkpoints);
				p.getInventory().setItem(3, ziel);
				p.getInventory().setItem(8, item);
				// Id 1 carries the spawn's settings; JumpFiles.loadLocations reads checkpoint 1's
				// height separately, because 1 is never added to the idlist.
				id.put(p, 1);
				setInventory(p,true);
			}
			}	
		}
	}
	
	/**
	 * Builds a single named item; createItemStack2 below also sets a data value, used here to pick
	 * the wool variants for the Higher and Lower buttons.
	 */
	public static ItemStack createItemStack(String name,Material mat){
		ItemStack item = new ItemStack(mat);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	@SuppressWarnings("deprecation")
	public static ItemStack createItemStack2(String name,Material mat,int subid){
		ItemStack item = new ItemStack(mat,1,(short) subid);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}

	public static HashMap<Player,Integer> id = new HashMap<>();
	
	/**
	 * Maps player to course name; nothing in this class adds entries, and the ink-sack branch
	 * removes them.
	 */
	public static HashMap<Player, String> edit = new HashMap<>();
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e){
		if(e.getDamager() instanceof Player){
			if(((Player) e.getDamager()).isOp()){
				return;
			}
		}
		if(e.getEntity() instanceof Villager){
			if(!InviteListener.canbuild.contains(e.getDamager())){
				e.setCancelled(true);
			}
		}
	}
	
	
}
