/*
 * Handles the region command for players who have community.admin or are operators. setpos 1 or 2
 * stores the player's current location in one of two static maps. create passes both stored
 * corners to Region.setPos, but only for an id that ScreenBox knows. Console senders get no reply,
 * and true is always returned, so Bukkit never prints its own usage text.
 */
package de.pelrania.community.templates;

import de.pelrania.community.screenbox.ScreenBox;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class RegionenCMD implements CommandExecutor {
	
	/**
	 * Entries stay after create, so one pair of corners can serve several regions.
	 */
	public static HashMap<Player, Location> loc1 = new HashMap<Player, Location>();
	public static HashMap<Player, Location> loc2 = new HashMap<Player, Location>();
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("region")) {
			if(p.hasPermission("community.admin") || p.isOp()) {
				if(args.length != 2) {
					p.sendMessage("§7/region setpos [1/2]");
					p.sendMessage("§7/region create [ID]");
				} else {
					if(args[0].equalsIgnoreCase("setpos")) {
						if(args[1].equalsIgnoreCase("1")) {
							Location loc = p.getLocation();
							p.sendMessage("POS1 placed.");
							loc1.put(p, loc);
						} else {
							if(args[1].equalsIgnoreCase("2")) {
								Location loc = p.getLocation();
								p.sendMessage("POS2 placed.");
								loc2.put(p, loc);
							}
						}
					} else if(args[0].equalsIgnoreCase("create")) {
						if(args.length == 2) {
							String name = args[1];
							if(ScreenBox.containsID(args[1])) {
								// Both corners are required; with only one set, nothing is stored.
								if(loc1.containsKey(p) && loc2.containsKey(p)) {
									Location l1 = loc1.get(p);
									Location l2 = loc2.get(p);
									Region.setPos(p, name, l1, l2);
								} else {
									p.sendMessage("§cPlease set at first pos 1 and 2");
								}
							} else {
								p.sendMessage("§cThis ID doesn't exists!");
							}
							
						} else {
							p.sendMessage("§7/region create [ID]");
						}
					}
				}
			}
		}
		return true;
	}

}
