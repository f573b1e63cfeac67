/*
 * Runs one-on-one duels. A player holding an iron sword right-clicks another player to invite
 * them; the invited player accepts by clicking the inviter with a sword, which claims the first
 * free of ten arenas, records the pair in duel and calls OneVsOne.joinArena. A death or a quit
 * ends the duel, frees the arena and restores visibility. A death also offers the winner a rematch
 * menu, which sends the loser a second menu with a head in its middle slot. The class also
 * enforces lobby rules: no damage outside duels, no hunger, no weather changes, no building
 * without op or canbuild, projectiles removed on hit, and /spawn and /warp blocked during duels
 * and jump runs.
 */
package de.pelrania.community.onevsone;

import de.pelrania.community.Locations;
import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;
import de.pelrania.community.jumpnrun.PlayerJump;
import de.pelrania.community.settings.SettingsListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class InviteListener implements Listener {

	/**
	 * Key is the invited player and value the inviter. Each invited player holds one pending
	 * invite, and a newer one replaces it.
	 */
	public static HashMap<Player, Player> invite = new HashMap<>();
	/**
	 * Stored in both directions, so either player's death or quit finds the opponent.
	 */
	public static HashMap<Player, Player> duel = new HashMap<>();
	/**
	 * Arena number 1 to 10 to a taken flag; this class only ever sets the flag back to false.
	 */
	public static HashMap<Integer, Boolean> maps = new HashMap<>();
	public static HashMap<Integer, Location> s1 = new HashMap<>();
	public static HashMap<Integer, Location> s2 = new HashMap<>();
	/**
	 * Arena number per dueling player, read on death and on quit to free the arena.
	 */
	public static HashMap<Player, Integer> arenas = new HashMap<>();

	/**
	 * Reads both spawn locations for maps 1 to 10 and marks every arena free. It must run before
	 * the first acceptance, because the arena search unboxes maps.get(i), which is null for a
	 * number that was never registered.
	 */
	public static void registerMaps() {
		for (int i = 1; i < 11; i++) {
			Location sp1 = Locations
					.getLocation("1vs1.map." + i + ".spawn1", "spawn");
			Location sp2 = Locations
					.getLocation("1vs1.map." + i + ".spawn2", "spawn");
			s1.put(i, sp1);
			s2.put(i, sp2);
			maps.put(i, false);
		}
	}

	@EventHandler
	public void onPInteract(PlayerInteractAtEntityEvent e) {
		if (e.getRightClicked() instanceof Player) {
			Player p = e.getPlayer();
			Player target = (Player) e.getRightClicked();
			if (p.getItemInHand().getType().equals(Material.IRON_SWORD)) {
				// The clicker is accepting only when the invite stored for them came from the very
				// player they clicked.
				if (invite.containsKey(p)) {
					Player target2 = invite.get(p);
					if (target == target2) {
						// annehmen, unless either of the two is dueling by now
						if (!duel.containsKey(p) && !duel.containsKey(target)) {
							invite.remove(p);
							int arena = 0;
							// Picks the lowest free arena, so with 1 and 2 taken, arena 3 is
							// chosen; arena stays 0 when all ten are taken.
							for (int i = 1; i < 11; i++) {
								boolean taken = maps.get(i);
								if (!taken) {
									arena = i;
									break;
								}
							}
							// The invite is already removed, so after this message the players
							// must invite again.
							if (arena == 0) {
								target2.sendMessage(Messages
										.getMessage("vs.noarea"));
								p.sendMessage(Messages.getMessage("vs.noarea"));
								return;
							}
							p.sendMessage(Messages.getMessage("vs.accepted"));
							target.sendMessage(Messages.getMessagewithreplace(
									"vs.accepted2", p.getDisplayName()));
							duel.put(p, target);
							duel.put(target, p);
							OneVsOne.joinArena(p, target, arena);

							return;
						} else {
							invite.remove(p);
							return;
						}

					}
				}
				// A click that is not an acceptance becomes an invite, unless the clicker or the
				// target has vs turned off in settings.
				if (SettingsListener.containsnews(p, "vs")) {
					p.sendMessage(Messages.getMessage("vs.disabled"));
					return;
				} else {
					// An invite from p to this target is already pending, so a repeated click
					// sends nothing.
					if (invite.containsKey(target)
							&& invite.get(target).equals(p)) {
						return;
					}
					if (duel.containsKey(p) && duel.get(p).equals(target)) {
						return;
					}
					if (SettingsListener.containsnews(target, "vs")) {
						p.sendMessage(Messages
								.getMessage("vs.disabledtarget"));
						return;
					}
					target.sendMessage(Messages.getMessagewithreplace(
							"vs.invitetarget", p.getDisplayName()));
					p.sendMessage(Messages.getMessagewithreplace("vs.invited",
							target.getDisplayName()));
					invite.put(target, p);
					// einladen
				}

			}
		}
	}

	/**
	 * Maps a duel winner to the loser whose death opened the rematch menu.
	 */
	public static HashMap<Player, Player> wiederholung = new HashMap<>();

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		// The death message is hidden and the inventory kept for every death, not only in duels.
		e.setDeathMessage(null);
		e.setKeepInventory(true);
		if (duel.containsKey(p)) {
			Player p2 = duel.get(p);
			p2.sendMessage(Messages.getMessagewithreplace("vs.game.win",
					p.getDisplayName()));
			p.sendMessage(Messages.getMessagewithreplace("vs.game.lose",
					p2.getDisplayName()));
			duel.remove(p);
			duel.remove(p2);
			p2.setHealth(20.0D);
			// The arena number is read before the arena entries are removed.
			int arena = arenas.get(p);
			arenas.remove(p2);
			arenas.remove(p);
			InviteListener.maps.put(arena, false);
			Main.leave(p2, true);
			// Both players see everyone again, but other players see them only if they are not
			// dueling themselves.
			for (Player players : Bukkit.getOnlinePlayers()) {
				p.showPlayer(players);
				p2.showPlayer(players);
				if (!duel.containsKey(players)) {
					players.showPlayer(p);
					players.showPlayer(p2);
				}
			}
			// Yes sits in slot 1 and no in slot 3, and slot 2 stays empty, which is how onInvClick
			// tells this menu from the loser's menu.
			Inventory inv = p2.getServer().createInventory(null, InventoryType.HOPPER, Messages.getMessage("vs.playagain"));
			ItemStack i1 = SettingsListener.createItemStack(Messages.getMessage("default.yes"), Material.WOOL, 5);
			ItemStack i2 = SettingsListener.createItemStack(Messages.getMessage("default.no"), Material.WOOL, 14);
			inv.setItem(1, i1);
			inv.setItem(3, i2);
			p2.openInventory(inv);
			wiederholung.put(p2, p);
		}
		// Every death respawns the player at once.
		p.spigot().respawn();
	}

	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			Player p = (Player) e.getWhoClicked();
			// Both menus share their title. The rematch menu is told apart by the head in slot 2, and
			// only clicks into the menu itself count.
			if (e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("vs.playagain")) && e.getInventory().getItem(2) == null) {
				e.setCancelled(true);
				if (e.getRawSlot() == 1) {
					p.closeInventory();
					Player p2 = wiederholung.get(p);
					// Nothing happens if the loser has quit, which clears wiederholung, or is
					// already in another duel.
					if (p2 == null || duel.containsKey(p2)) {
						return;
					} else {
						// Stored like a normal invite, keyed by the loser with the winner as
						// value, so the loser's yes click finds it.
						invite.put(p2, p);
						p.sendMessage(Messages.getMessagewithreplace("vs.invited", p2.getDisplayName()));
						Inventory accept = p2.getServer().createInventory(null, InventoryType.HOPPER, Messages.getMessage("vs.playagain"));
						ItemStack i1 = SettingsListener.createItemStack(Messages.getMessage("default.yes"), Material.WOOL, 5);
						ItemStack i2 = SettingsListener.createItemStack(Messages.getMessage("default.no"), Material.WOOL, 14);
						// A filled slot 2 marks this as the loser's answer menu.
						ItemStack i = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
						SkullMeta meta = (SkullMeta) i.getItemMeta();
						meta.setDisplayName(Messages.getMessagewithreplace("vs.playagainq", p.getDisplayName()));
						meta.setOwner(p.getName());
						i.setItemMeta(meta);
						accept.setItem(0, i1);
						accept.setItem(2, i);
						accept.setItem(4, i2);
						p2.openInventory(accept);
					}
				}
				// No forgets the rematch offer.
				if (e.getRawSlot() == 3) {
					p.closeInventory();
					wiederholung.remove(p);
				}
			}
			
			if (e.getInventory().getName().equalsIgnoreCase(Messages.getMessage("vs.playagain")) && e.getInventory().getItem(2) != null) {
				e.setCancelled(true);
				if (e.getRawSlot() == 0) {
					// Yes starts the duel only while neither player is dueling and the loser still
					// has a pending invite.
					if (!duel.containsKey(p) && invite.get(p) != null && !duel.containsKey(invite.get(p))) {
						// This is the loser answering the winner who asked for the rematch.
						Player p2 = invite.get(p);
						int arena = 0;
						// Same first-free arena search as for an accepted invite.
						for (int i = 1; i < 11; i++) {
							boolean taken = maps.get(i);
							if (!taken) {
								arena = i;
								break;
							}
						}
						if (arena == 0) {
							p2.sendMessage(Messages.getMessage("vs.noarea"));
							p.sendMessage(Messages.getMessage("vs.noarea"));
							return;
						}
						p.sendMessage(Messages.getMessage("vs.accepted"));
						p2.sendMessage(Messages.getMessagewithreplace("vs.accepted2", p.getDisplayName()));
						duel.put(p, p2);
						duel.put(p2, p);
						OneVsOne.joinArena(p, p2, arena);
						invite.remove(p);
						wiederholung.remove(p);

					} else {
						invite.remove(p);
						wiederholung.remove(p);
					}
				} else {
					// Slot 4 is no: the menu closes and the invite and the rematch offer are
					// dropped.
					if (e.getRawSlot() == 4) {
						p.closeInventory();
						wiederholung.remove(p);
						invite.remove(p);
					}
				}
			}
		}
	}

	@EventHandler
	public void onHit(ProjectileHitEvent e) {
		Projectile arrow = e.getEntity();

		// Every projectile is removed as soon as it hits, so arrows never stay in the world.
		arrow.remove();
	}

	@EventHandler
	public void onChat(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		// Lowercasing catches /SPAWN as well; any command that starts with /spawn or /warp is
		// blocked.
		String msg = e.getMessage().toLowerCase();
		if (duel.containsKey(p) || PlayerJump.ingame.containsKey(p)) {
			if (msg.startsWith("/spawn") || msg.startsWith("/warp")) {
				e.setCancelled(true);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@EventHandler
	public void onRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		
		((CraftPlayer) p).getHandle().getDataWatcher().watch(9, (byte) 0);
		// The default respawn point is used when Main.spawn is unset.
		if (Main.spawn != null) e.setRespawnLocation(Main.spawn);
		p.getInventory().clear();
		p.getEquipment().setBoots(null);
		p.getEquipment().setHelmet(null);
		p.getEquipment().setChestplate(null);
		p.getEquipment().setLeggings(null);
		ItemStack ironsword = new ItemStack(Material.IRON_SWORD, 1, (short) 0);
		ItemMeta meta_ironsword = ironsword.getItemMeta();
		meta_ironsword.setDisplayName(Messages.getMessage("vs.challange"));
		meta_ironsword.spigot().setUnbreakable(true);
		ironsword.setItemMeta(meta_ironsword);

		// navigation
		if (!SettingsListener.containsnews(p, "vs")) {
			p.getInventory().setItem(4, ironsword);
		}
		ItemStack settings = SettingsListener.createItemStack(Messages.getMessage("nav.settings"),
				Material.NETHER_STAR, 0);
		p.getInventory().setItem(2, settings);
		ItemStack warps = SettingsListener.createItemStack(Messages.getMessage("nav.warps"),
				Material.COMPASS, 0);
		p.getInventory().setItem(6, warps);
		p.setGameMode(GameMode.SURVIVAL);
	}

	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Open invites and rematch offers from and to p end with p.
		invite.remove(p);
		invite.values().removeAll(Collections.singleton(p));
		wiederholung.remove(p);
		wiederholung.values().removeAll(Collections.singleton(p));
		// A quit ends the duel like a death, except that no rematch is offered.
		if (duel.containsKey(p)) {
			Player p2 = duel.get(p);
			p2.sendMessage(Messages.getMessagewithreplace("vs.winleave",
					p.getDisplayName()));
			duel.remove(p);
			duel.remove(p2);
			int arena = arenas.get(p);
			arenas.remove(p2);
			arenas.remove(p);
			InviteListener.maps.put(arena, false);
			p2.setHealth(20.0D);
			Main.leave(p2, true);
			for (Player players : Bukkit.getOnlinePlayers()) {
				p.showPlayer(players);
				p2.showPlayer(players);
				if (!duel.containsKey(players)) {
					players.showPlayer(p);
					players.showPlayer(p2);
				}
			}
		}
	}

	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// Players take no damage of any kind outside a duel.
			if (!duel.containsKey(p)) {
				e.setCancelled(true);
			}
		}
	}

	/**
	 * Non-op players in this list may place and break blocks; ops always may.
	 */
	public static ArrayList<Player> canbuild = new ArrayList<>();

	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if (e.getPlayer().isOp()) {
			return;
		} else {
			if (!canbuild.contains(e.getPlayer())) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if (e.getPlayer().isOp()) {
			return;
		} else {
			if (!canbuild.contains(e.getPlayer())) {
				e.setCancelled(true);
			}
		}
	}

	@EventHandler
	public void onFood(FoodLevelChangeEvent e) {
		if (e.getEntity() instanceof Player) {
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onWeather(WeatherChangeEvent e) {
		e.setCancelled(true);
	}
}
