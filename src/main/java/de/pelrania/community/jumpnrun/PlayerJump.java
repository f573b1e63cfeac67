/*
 * Runs jump courses: right-clicking a villager whose custom name is a course starts a run, saving
 * the inventory, teleporting the player to the course spawn and handing out the checkpoint,
 * settings and leave items. While a player is in ingame, moves are checked against the height in
 * fall, and falling that low sends them to the location in back. Stepping on an iron plate that is
 * a checkpoint of the course moves back and fall forward and may add potion effects. A gold plate
 * ends the run with the elapsed seconds and a record check, and leaving, finishing or quitting
 * restores the saved inventory and removes the player's run entries. The move handler also holds
 * players in OneVsOne.nomove in place and keeps players without the listed permissions or op off
 * ender chest blocks.
 */
package de.pelrania.community.jumpnrun;

import de.pelrania.community.Main;
import de.pelrania.community.Title;
import de.pelrania.community.file.Messages;
import de.pelrania.community.file.Settings;
import de.pelrania.community.onevsone.OneVsOne;
import de.pelrania.community.screenbox.ScreenBox;
import de.pelrania.community.settings.SettingsListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class PlayerJump implements Listener{

	/**
	 * Maps a player to the name of the course they are running; a key here marks the player as in
	 * a run for every handler.
	 */
	public static HashMap<Player, String> ingame = new HashMap<>();
	/**
	 * Block locations of the iron plates this player has already stepped on in the current run, so
	 * each plate is handled once.
	 */
	public static HashMap<Player, ArrayList<Location>> checks = new HashMap<>();	
	/**
	 * Where a falling player or a paper click sends the player: the course spawn at the start,
	 * then their own position at each new checkpoint.
	 */
	public static HashMap<Player, Location> back = new HashMap<>();
	/**
	 * Run start in whole seconds. For example, a start of 1000 and a finish of 1075 give a time of
	 * 75.
	 */
	public static HashMap<Player, Long> starttime = new HashMap<>();
	/**
	 * Inventory contents saved when a run starts and given back when the player leaves, finishes
	 * or quits.
	 */
	public static HashMap<Player, ItemStack[]> contens = new HashMap<>();
	
	/**
	 * Starts a run only when the jump setting is on and the villager's custom name is an existing
	 * course.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onInteract(PlayerInteractAtEntityEvent e){
		final Player p = e.getPlayer();
		if(e.getRightClicked() instanceof Villager){
			if(!Settings.getSetting("settings.jump")){
				return;
			}
			Villager villager = (Villager) e.getRightClicked();
			String name = villager.getCustomName();
			if(JumpFiles.JumpExists(name)){
				ingame.put(p, name);
				Location loc = JumpFiles.getSpawn(name);
				p.teleport(loc);
				// A second start while contents are already saved keeps the first copy, so the
				// jump items never replace the player's real inventory.
				if(!contens.containsKey(p)){
					contens.put(p, p.getInventory().getContents());
				}
				// Until the first checkpoint is reached, the height of checkpoint "1" is the fall
				// limit.
				Integer height = JumpFiles.getCheckPointHight(name, "1");
				fall.put(p, height);
				
				p.sendMessage(Messages.getMessagewithreplace("jump.game.welcome", name));
				// The inventory is cleared only after it has been saved above.
				p.getInventory().clear();
				p.getEquipment().clear();
				starttime.put(p, System.currentTimeMillis()/1000);
				ItemStack lcheck = createItemStack(Messages.getMessage("jump.game.tocheckpoint"), Material.PAPER);
				ItemStack leave = createItemStack(Messages.getMessage("jump.game.leaveicon"), Material.SLIME_BALL);
				ItemStack settings = SettingsListener.createItemStack(Messages.getMessage("jump.game.settings"), Material.NETHER_STAR, 0);
				back.put(p, loc);
				// Items go to slots 2, 4 and 6; onInteract2 recognises the paper and the slime
				// ball by material alone.
				p.getInventory().setItem(2, lcheck);
				p.getInventory().setItem(4, settings);
				p.getInventory().setItem(6, leave);
			}
		}
	}
	
	/**
	 * Appends to the player's list, creating the list on the first plate.
	 */
	public static void addLocation(Player p, Location loc){
		if(checks.containsKey(p)){
			ArrayList<Location> clocs = checks.get(p);
			clocs.add(loc);
			checks.put(p, clocs);
		}else{
			ArrayList<Location> locs = new ArrayList<>();
			locs.add(loc);
			checks.put(p, locs);
		}
	}
	
	/**
	 * Matches on block X, Y and Z only, so any point inside the same block counts; a player with
	 * no list gives false.
	 */
	public static boolean containsLoc(Player p, Location loc){
		if(checks.containsKey(p)){
			ArrayList<Location> clocs = checks.get(p);
			for(Location check : clocs){
				if(loc.getBlockX() == check.getBlockX()){
					if(loc.getBlockY() == check.getBlockY()){
						if(loc.getBlockZ() == check.getBlockZ()){
							return true;
						}
					}
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Per-player Y limit; it is set from checkpoint heights and read in onMove.
	 */
	public static HashMap<Player, Integer> fall = new HashMap<>();
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(ingame.containsKey(p)){
			if(fall.containsKey(p)){
				Integer hight = fall.get(p);
				
				// The reset fires at the stored height or below it, so a fast fall that skips the
				// height counts too. For example, with height 60, block Y 60 or 55 sends the player back.
				if(p.getLocation().getBlockY() <= hight){
					Location loc = back.get(p);
					p.teleport(loc);
				}
			}
		}
		// Only a change in X or Z pulls a held player back, so jumping in place and turning the
		// head still pass.
		if(OneVsOne.nomove.contains(p)){
			if(e.getFrom().getX() != e.getTo().getX() || e.getFrom().getZ() != e.getTo().getZ()){
				 p.teleport(e.getFrom());
			}
		}
		Location loc = e.getTo();
		// Checks the block under the destination. For example, a move to Y 65.4 gives block Y 65,
		// and the block at Y 64 is checked.
		int yd = loc.getBlockY()-1;
		Location newloc = new Location(loc.getWorld(), loc.getBlockX(), yd, loc.getBlockZ());
		if(newloc.getBlock().getType().equals(Material.ENDER_CHEST)){
			if(Settings.getSetting("settings.stage")){
				// Any one of the three permissions, or op, lets the player onto the ender chest.
				if(!p.hasPermission("community.premiumplus") && !p.hasPermission("community.admin") && !p.hasPermission("community.youtuber")){
					if(!p.isOp()){
						p.teleport(e.getFrom());
						// warned holds the players already told, so the message is sent once per
						// attempt and not on every move event. The entry is cleared as soon as the
						// player stands on any other block.
						if(!warned.contains(p)){
							warned.add(p);
							p.sendMessage(Messages.getMessage("default.cantenterarea"));
						}
					}
				}
			}
		}else{
			if(warned.contains(p)){
				warned.remove(p);
			}
		}
	}
	
	List<Player> warned = new ArrayList<>();
	
	@EventHandler
	public void onQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		if(ingame.containsKey(p)){
			ingame.remove(p);
			// A run left by quitting gives back the kept inventory and leaves nothing behind.
			p.getInventory().setContents(contens.remove(p));
			back.remove(p);
			checks.remove(p);
			starttime.remove(p);
		}
		// The fall entry is removed even when the player was not in ingame.
		if(fall.containsKey(p)){
			fall.remove(p);
		}
	}
	
	@EventHandler
	public void onInteract2(PlayerInteractEvent e){
		Player p = e.getPlayer();
		if(ingame.containsKey(p)){
			if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK){
				// The slime ball leaves the run and gives back the saved inventory.
				if(p.getItemInHand().getType().equals(Material.SLIME_BALL)){
					ingame.remove(p);
					Main.leave(p, true);
					ItemStack[] conts = contens.remove(p);
					p.getInventory().setContents(conts);
					p.sendMessage(Messages.getMessage("jump.game.leaved"));
					if(fall.containsKey(p)){
						fall.remove(p);
					}
					back.remove(p);
					checks.remove(p);
				}
				// The paper sends the player to the last checkpoint without changing the run's
				// state.
				if(p.getItemInHand().getType().equals(Material.PAPER)){
					Location loc = back.get(p);
					p.teleport(loc);
				}
			}
			// PHYSICAL actions are pressure plates being stepped on.
			if(e.getAction() == Action.PHYSICAL){
				if(e.getClickedBlock() != null){
					if(e.getClickedBlock().getType().equals(Material.IRON_PLATE)){
						Location bloc = e.getClickedBlock().getLocation();
						// The plate is recorded before the checkpoint test, so a plate that is not
						// a checkpoint is also ignored on later steps.
						if(!containsLoc(p, bloc)){
							addLocation(p, bloc);
							String id = JumpFiles.getID(ingame.get(p), e.getClickedBlock().getLocation());
							// An iron plate that is no checkpoint of this course does nothing.
							if(!JumpFiles.getIDs(ingame.get(p)).contains(id)) return;
							// The player's own position is stored, not the plate's block corner.
							back.put(p, p.getLocation());
							Integer height = JumpFiles.getCheckPointHight(ingame.get(p), id);
							p.sendMessage(Messages.getMessage("jump.game.checkpointreached"));
							fall.put(p, height);
							List<String> effects = JumpFiles.getEffects(ingame.get(p), id);
							// Effect names must match the strings JumpFiles returns exactly. Each
							// effect lasts 100 ticks, which is 5 seconds at 20 ticks per second,
							// with amplifier 1.
							if(effects.contains("Blindniss")){
								p.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 1));
							}
							if(effects.contains("Speed")){
								p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
							}
							if(effects.contains("JumpBoost")){
								p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 100, 1));
							}
							if(effects.contains("Slown")){
								p.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1));
							}
						}
					}
					if(e.getClickedBlock().getType().equals(Material.GOLD_PLATE)){
						p.sendMessage(Messages.getMessage("jump.game.success"));
						long start = starttime.get(p);
						long now = System.currentTimeMillis()/1000;
						// Both times are in whole seconds, so the difference is the run time in
						// seconds.
						int dif = (int) (now-start);
						// A true result leads to the record title and message; otherwise the
						// current best player and time are shown.
						boolean best = JumpFiles.updateBestTime(ingame.get(p), dif, p.getName());
						if(best){
							Title.sendTitle(p, 20, 60, 20, "§aJump'n'Run", Messages.getMessage("jump.record.reached"));
							p.sendMessage(Messages.getMessagewithreplace("jump.record.reached2", ingame.get(p)));
						}else{
							String bestpl = JumpFiles.getBest(ingame.get(p));
							String besttime = JumpFiles.getBestTime(ingame.get(p));
							p.sendMessage(Messages.getMessagewithreplace2("jump.record.crec", bestpl, besttime));
						}
						// The run time is formatted by ScreenBox.getWartezeit before it is sent.
						String waitTime = ScreenBox.getWartezeit(dif);
						p.sendMessage(Messages.getMessagewithreplace("jump.record.ytime", waitTime));
						ingame.remove(p);
						Main.leave(p, true);
						ItemStack[] conts = contens.remove(p);
						p.getInventory().setContents(conts);
						if(fall.containsKey(p)){
							fall.remove(p);
						}
						if(back.containsKey(p)){
							back.remove(p);
						}
						if(checks.containsKey(p)){
							checks.remove(p);
						}
					}
				}
			}
		}
	}
	
    /**
     * Builds a single item of the given material carrying the given display name.
     */
    public static ItemStack createItemStack(String name, Material mat){
        ItemStack item = new ItemStack(mat);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }
}
