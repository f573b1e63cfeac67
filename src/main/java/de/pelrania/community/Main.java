/*
 * Plugin entry point: when the license flag is set, onEnable loads texts, registers commands and
 * listeners, and reads warps, screenbox, jump and region data from files; otherwise it only
 * broadcasts a notice. Public static fields such as spawn, warps and willquit are state shared
 * with the other classes. leave() is the common path for sending a player back to the lobby: it
 * tears down a screenbox the player owns, teleports the player and rebuilds the hotbar.
 */
package de.pelrania.community;

import de.pelrania.community.file.Messages;
import de.pelrania.community.file.Settings;
import de.pelrania.community.jumpnrun.CreateJump;
import de.pelrania.community.jumpnrun.JumpFiles;
import de.pelrania.community.jumpnrun.PlayerJump;
import de.pelrania.community.jumpnrun.SpawnCommand;
import de.pelrania.community.listener.EntitySpawnListener;
import de.pelrania.community.listener.InteractListener;
import de.pelrania.community.listener.PlayerJoinListener;
import de.pelrania.community.onevsone.InviteListener;
import de.pelrania.community.onevsone.VsCMD;
import de.pelrania.community.screenbox.CreateBoxListener;
import de.pelrania.community.screenbox.Holograms;
import de.pelrania.community.screenbox.JoinBoxListener;
import de.pelrania.community.screenbox.ScreenBox;
import de.pelrania.community.screenbox.ScreenBoxCMD;
import de.pelrania.community.settings.SettingsListener;
import de.pelrania.community.templates.Region;
import de.pelrania.community.templates.RegionenCMD;
import de.pelrania.community.templates.TemplateCMD;
import de.pelrania.community.templates.TemplateListener;
import de.pelrania.community.warp.WarpCMD;
import de.pelrania.community.warp.WarpItem;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Set at the start of onEnable; getInstance returns null before that.
	 */
	private static Main instance;
	public static String prefix = "";

	public static ItemStack screenbox = null;

	public static Region rg = null;
	public static Location spawn;

	public static HashMap<String, Location> warps = new HashMap<>();

	/**
	 * Nearly all of onEnable, and Settings.onDisable, runs only while this is true; no code in
	 * this class sets it.
	 */
	public static boolean license = false;

	public static Main getInstance() {
		return instance;
	}

	public void onEnable() {

		instance = this;
		// Settings come first because the setting checks further down read them.
		Settings.loadDefaultSettings();

		// Thunder and storms are switched off in every world loaded at enable time.
		for (World w : Bukkit.getWorlds()) {
			w.setThundering(false);
			w.setStorm(false);
			w.setWeatherDuration(100000);
		}

		if (license) {
		
			// Texts must be loaded before the first getMessage call below.
			Messages.loadDefault();
			ScreenBox.startZeit();

			screenbox = ItemSkulls.getSkull(
					"http://textures.minecraft.net/texture/b4353fd0f86314353876586075b9bdf0c484aab0331b872df11bd564fcb029ed",
					Messages.getMessage("skulls.screenboxes"));
			getCommand("template").setExecutor(new TemplateCMD());
			getCommand("region").setExecutor(new RegionenCMD());
			getCommand("1vs1").setExecutor(new VsCMD());

			WarpCMD warp = new WarpCMD();
			getCommand("warp").setExecutor(warp);
			getCommand("setwarp").setExecutor(warp);
			getCommand("delwarp").setExecutor(warp);

			getCommand("screenbox").setExecutor(new ScreenBoxCMD());
			getCommand("jumps").setExecutor(new SpawnCommand());
			// InviteListener is registered only when the 1vs1 setting is on; the same goes for the
			// two box listeners and the screenboxen setting below.
			if (Settings.getSetting("settings.1vs1")) {
				Bukkit.getPluginManager().registerEvents(new InviteListener(), this);
			}
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerJoinListener(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new CreateJump(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new PlayerJump(), this);
			Bukkit.getPluginManager().registerEvents(new TemplateListener(), this);
			Bukkit.getPluginManager().registerEvents(new EntitySpawnListener(), this);
			if (Settings.getSetting("settings.screenboxen")) {
				Bukkit.getPluginManager().registerEvents(new CreateBoxListener(), this);
				Bukkit.getPluginManager().registerEvents(new JoinBoxListener(), this);
			}
			Bukkit.getPluginManager().registerEvents(new ScreenBoxCMD(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new WarpItem(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new SettingsListener(), this);
			Bukkit.getServer().getPluginManager().registerEvents(new InteractListener(), this);
			InviteListener.registerMaps();

			// Spawn is loaded before the warps, screenbox, jump and region data; the screenbox
			// wait time is read from the settings last.
			load();
			WarpCMD.loadWarps();
			ScreenBox.loadLocations();
			JumpFiles.loadLocations();

			Region.loadRegions();
			ScreenBox.waittime = Settings.getSettingInt("screenbox.screentime");

}else {
	Bukkit.broadcastMessage("§9Community > §4Please insert your License Code into your Settings.yml!");
}
	}

	public void onDisable() {
		if (license) {
			Settings.onDisable();
		}
		// Holograms are hidden and best times saved on shutdown whether or not the license flag is
		// set.
		for (String h : ScreenBox.hologramms.keySet()) {
			Holograms holo = ScreenBox.hologramms.get(h);
			holo.hideAll();
		}
		JumpFiles.setbestTimes();
}
	
	/**
	 * Spawn stays null until an entry exists. /cm setspawn loads it again after writing it.
	 */
	public static void load() {
		spawn = Locations.getLocation("spawn", "spawn");
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-player senders are ignored; returning true keeps Bukkit from printing a usage
		// message.
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;

		// /spawn passes spawn=true, so a stored template start location is skipped and the player
		// goes to the spawn.
		if (command.getName().equalsIgnoreCase("spawn")) {
			leave(p, true);
		}
		if (command.getName().equalsIgnoreCase("cm")) {
			if (p.isOp() || p.hasPermission("community.admin")) {
				if (args.length == 0) {
					p.sendMessage(Messages.getMessage("map.info.setspawn"));
				} else {
					if (args[0].equalsIgnoreCase("setspawn")) {
						// The spawn is written to spawn.yml and then read back into the static
						// field, so it takes effect at once.
						Locations.setLocation(p.getLocation(), "spawn", "spawn");
						load();
						p.sendMessage(Messages.getMessage("map.setspawn"));
					}
				}
			}
		}
		return true;
	}

	/**
	 * Maps a screenbox id to the owner who tried to leave while other players were still inside.
	 */
	public static HashMap<String, Player> willquit = new HashMap<>();

	public static void leave(Player p, boolean spawn) {
		((CraftPlayer) p).getHandle().getDataWatcher().watch(9, (byte) 0);
		// The player counts as owner when mapped to a box whose recorded player has the same name,
		// compared case-insensitively.
		if (JoinBoxListener.inscreenbox.containsKey(p)) {
			if (JoinBoxListener.screenbox.containsKey(JoinBoxListener.inscreenbox.get(p))) {
				if (JoinBoxListener.screenbox.get(JoinBoxListener.inscreenbox.get(p)).getName()
						.equalsIgnoreCase(p.getName())) {
					final String id = JoinBoxListener.inscreenbox.get(p);
					// Two-step leave: owner of box "3" with a viewer inside calls leave, gets a
					// warning, "3" is stored here and dropped from the queue, and nothing else
					// happens; the next call removes the entry and goes on to the teardown.
					if (!willquit.containsKey(id)) {
						for (final Player pl : Bukkit.getOnlinePlayers()) {
							if (JoinBoxListener.inscreenbox.containsKey(pl)) {
								if (pl != p) {
									if (JoinBoxListener.inscreenbox.get(pl).equals((id))) {
										p.sendMessage(Messages.getMessage("screenbox.screenleaveproblem"));
										willquit.put(id, p);
										ScreenBox.warteschlange.remove(Integer.valueOf(id));
										return;
									}
								}
							}

						}
					} else {
						willquit.remove(id);
					}

				}

			}

		}

		// The target is chosen in order: the template start location (only when spawn is false), a
		// delayed spawn for first-time players, then the spawn if one is set.
		if (!spawn && TemplateListener.startloc.containsKey(p)) {
			p.teleport(TemplateListener.startloc.get(p));
		} else if (!p.hasPlayedBefore()) {

			// First-time players are teleported after 15 ticks (0.75 s). Everything below runs for
			// them at once. Without a spawn (none set yet) nobody is moved.
			Bukkit.getScheduler().runTaskLater(getInstance(), new Runnable() {

				@Override
				public void run() {
					if (Main.spawn != null) p.teleport(Main.spawn);
				}

			}, 15);
		} else if (Main.spawn != null) {

			p.teleport(Main.spawn);
		}

		// Owner teardown: hologram hidden and dropped, sign text and skull reset, box region
		// reset, box and queue entries removed, and every player mapped to this id, owner
		// included, unmapped.
		if (JoinBoxListener.inscreenbox.containsKey(p)) {
			if (JoinBoxListener.screenbox.get(JoinBoxListener.inscreenbox.get(p)).getName()
					.equalsIgnoreCase(p.getName())) {
				final String id = JoinBoxListener.inscreenbox.get(p);
				if (ScreenBox.hologramms.containsKey(id)) {
					ScreenBox.hologramms.get(id).hideAll();

				}
				ScreenBox.hologramms.remove(id);

				Location loc = Locations.getLocation("sign." + id, "screenboxen");
				// Sign and skull are changed only while their blocks are still a wall sign and a
				// skull.
				if (loc.getBlock().getType().equals(Material.WALL_SIGN)) {
					Sign sign = (Sign) loc.getBlock().getState();
					sign.setLine(0, "§b§l§m----------------");
					sign.setLine(1, Messages.getMessage("screenbox.noyoutuberinbox"));
					sign.setLine(2, "§b§l§m----------------");
					sign.setLine(3, "");
					sign.update();

				}

				Location loc2 = Locations.getLocation("skull." + JoinBoxListener.inscreenbox.get(p), "screenboxen");
				if (loc2.getBlock().getType().equals(Material.SKULL)) {
					Skull s = (Skull) loc2.getBlock().getState();
					s.setSkullType(SkullType.SKELETON);
					s.update();
				}

				Location loc1 = Region.getPos1(id);
				Location lo2 = Region.getPos2(id);

				Region rg = new Region(loc1, lo2);
				rg.reset(id);

				JoinBoxListener.screenbox.remove(id);
				// Queue keys are integers, so the box id must be numeric text; otherwise
				// Integer.valueOf throws NumberFormatException.
				if (ScreenBox.warteschlange.containsKey(Integer.valueOf(id))) {
					ScreenBox.warteschlange.remove(Integer.valueOf(id));
				}
				if (TemplateListener.region.containsKey(p)) {
					TemplateListener.region.remove(p);
				}
				for (Player pl : Bukkit.getOnlinePlayers()) {
					if (JoinBoxListener.inscreenbox.containsKey(pl)) {
						if (JoinBoxListener.inscreenbox.get(pl).equals(id)) {
							JoinBoxListener.inscreenbox.remove(pl);
						}

					}
				}

			}
		}
		// Removes a player who was in a box without owning it; owners were already unmapped by the
		// loop above.
		if (JoinBoxListener.inscreenbox.containsKey(p)) {

			JoinBoxListener.inscreenbox.remove(p);
		}
		// Inventory and armour are emptied before the lobby items go into slots 4, 2 and 6.
		p.getInventory().clear();
		p.getEquipment().setBoots(null);
		p.getEquipment().setHelmet(null);
		p.getEquipment().setChestplate(null);
		p.getEquipment().setLeggings(null);

		if (Settings.getSetting("settings.1vs1")) {
			final ItemStack ironsword = new ItemStack(Material.IRON_SWORD, 1, (short) 0);
			final ItemMeta meta_ironsword = ironsword.getItemMeta();
			meta_ironsword.setDisplayName(Messages.getMessage("vs.challange"));
			meta_ironsword.spigot().setUnbreakable(true);

			ironsword.setItemMeta(meta_ironsword);
			// The sword is left out when containsnews returns true for this player and the key
			// "vs".
			if (!SettingsListener.containsnews(p, "vs")) {
				p.getInventory().setItem(4, ironsword);
			}
		}

		final ItemStack settings = SettingsListener.createItemStack(Messages.getMessage("nav.settings"),
				Material.NETHER_STAR, 0);
		p.getInventory().setItem(2, settings);
		final ItemStack warps = SettingsListener.createItemStack(Messages.getMessage("nav.warps"), Material.COMPASS, 0);
		p.getInventory().setItem(6, warps);
		// A player who was building leaves template mode; if they also had build rights, the
		// shared bearbeitungsbox region is reset.
		if (TemplateCMD.building.contains(p)) {
			TemplateCMD.building.remove(p);
			if (InviteListener.canbuild.contains(p)) {
				InviteListener.canbuild.remove(p);
				p.sendMessage(Messages.getMessage("screenbox.create.leave"));
				Location l1 = Region.getPos1("bearbeitungsbox");
				Location l2 = Region.getPos2("bearbeitungsbox");
				Region rg = new Region(l1, l2);
				rg.reset("bearbeitungsbox");
			}
		}
		// Every leave that gets past the early return ends in survival mode.
		p.setGameMode(GameMode.SURVIVAL);

	}
}
