/*
 * Handles the setwarp, delwarp and warp chat commands for players. Warp names are kept as a list
 * under warpnames in plugins/Community/warps.yml, the coordinates are stored through Locations
 * under the warps section, and teleports read the copy held in the Main.warps map. Each helper
 * reloads warps.yml from disk on every call, so existence checks see the file's current list.
 * loadWarps fills the map from the file and has to run before /warp can teleport to warps saved in
 * earlier runs.
 */
package de.pelrania.community.warp;

import de.pelrania.community.Locations;
import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class WarpCMD implements CommandExecutor {

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Only players are expected to send these commands. Any other sender gets no reply.
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		if (cmd.getName().equalsIgnoreCase("setwarp")) {
			// Senders without community.admin who are not op get no message at all; the command is
			// silently ignored.
			if (p.hasPermission("community.admin") || p.isOp()) {
				if (args.length == 1) {
					String name = args[0];

					// Names are compared case-sensitively against the file list, so Spawn and
					// spawn can both exist as separate warps.
					if (!contains(name)) {
						// The location is recorded in three places: the Locations store, the
						// in-memory map used for teleports, and the name list that contains reads.
						Locations.setLocation(p.getLocation(), name, "warps");
						Main.warps.put(name, p.getLocation());
						p.sendMessage("§7Warp placed.");
						addwarp(name);
					} else {
						p.sendMessage("§cWarp already exists!");
					}

				} else {
					p.sendMessage("§c/setwarp [Name]");
				}
			}
		}

		if (cmd.getName().equalsIgnoreCase("delwarp")) {
			if (p.hasPermission("community.admin") || p.isOp()) {
				// A wrong argument count gets no usage hint here, unlike setwarp.
				if (args.length == 1) {
					String name = args[0];

					if (contains(name)) {
						Locations.removeLocation(name, "warps");
						p.sendMessage("§7Warp deleted.");
						// Once the name leaves the file list, contains reports false and setwarp
						// can place the name again.
						removewarp(name);
					} else {
						p.sendMessage("§cDieser doesn't exists!");
					}
				}
			}
		}

		if (cmd.getName().equalsIgnoreCase("warp")) {
			// With no arguments, and also with two or more, the player gets the heading and one
			// clickable line per warp.
			if (args.length == 0) {
				p.sendMessage(Messages.getMessage("warps.list"));
				List<String> list = getwarps();
				for (String name : list) {
					// Clicking a line runs /warp with that name as the player, which takes the
					// one-argument branch below.
					textComp(p, "§8- §e" + name, "/warp " + name, Messages.getMessage("warps.click"));
				}
				return true;
			}

			else if (args.length == 1) {
				String name = args[0];
				if (contains(name)) {
					// The teleport target comes from the in-memory map that loadWarps and setwarp
					// fill, not from warps.yml.
					Location loc = Main.warps.get(name);
					p.teleport(loc);
					p.sendMessage(Messages.getMessagewithreplace("warps.tpt", name));
				} else {
					p.sendMessage(Messages.getMessage("warps.warpnotexists"));
				}

			} else {
				p.sendMessage(Messages.getMessage("warps.list"));
				List<String> list = getwarps();
				for (String name : list) {
					textComp(p, "§8- §e" + name, "/warp " + name, Messages.getMessage("warps.click"));
				}
			}

		}

		return true;
	}

	public static void addwarp(String name) {
		File file = new File("plugins/Community", "warps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// The name is appended without a duplicate check; setwarp prevents duplicates by calling
		// contains first. A failed save is only printed.
		if (cfg.getStringList("warpnames") != null) {
			List<String> list = cfg.getStringList("warpnames");
			list.add(name);
			cfg.set("warpnames", list);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			List<String> list = new ArrayList<String>();
			list.add(name);
			cfg.set("warpnames", list);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	public static void removewarp(String name) {
		File file = new File("plugins/Community", "warps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if (cfg.getStringList("warpnames") != null) {
			List<String> list = cfg.getStringList("warpnames");
			// List.remove drops only the first equal entry; an absent name leaves the list
			// unchanged, and the file is saved anyway.
			list.remove(name);
			cfg.set("warpnames", list);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static List<String> getwarps() {
		File file = new File("plugins/Community", "warps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if (cfg.getStringList("warpnames") != null) {
			return cfg.getStringList("warpnames");
		} else {
			return new ArrayList<String>();
		}
	}

	public static boolean contains(String name) {
		List<String> names = getwarps();
		// List.contains uses String.equals, so this is an exact, case-sensitive match.
		if (names.contains(name)) {
			return true;
		}
		return false;
	}

	public static void loadWarps() {
		List<String> names = getwarps();
		for (String warp : names) {
			// Each listed name's coordinates are looked up in the Locations store, giving the map
			// one entry per name.
			Location loc = Locations.getLocation(warp, "warps");
			Main.warps.put(warp, loc);
		}

	}
	
	/**
	 * Sends one chat line that runs cmd as the player when clicked and shows hover as a tooltip.
	 */
	private static void textComp(Player p, String text, String cmd, String hover) {

		TextComponent txt = new TextComponent();
		txt.setText(text);
		txt.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, cmd));
		txt.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(hover).create()));
		p.spigot().sendMessage(txt);
	}

}
