/*
 * Handles the admin command 1vs1 setspawn <map> <1|2>. It saves the sender's position as duel
 * spawn 1 or 2 for a map from 1 to 10, both to the spawn file through Locations and into
 * InviteListener's in-memory spawn maps.
 */
package de.pelrania.community.onevsone;

import de.pelrania.community.Locations;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VsCMD implements CommandExecutor{

	public static HashMap<Player, Location> l1 = new HashMap<>();
	public static HashMap<Player, Location> l2 = new HashMap<>();
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		if(cmd.getName().equalsIgnoreCase("1vs1")){
			if(p.hasPermission("community.admin") || p.isOp()){
				if(args.length == 0){
					p.sendMessage("§7/1vs1 setspawn [Map 1-10] [1/2] ");
					
				}else if(args[0].equalsIgnoreCase("setspawn")){
					// args[1] is the map number and must be in 1..10. Anything else, or a missing
					// argument, only shows the usage line again.
					int map = 0;
					try {
						if(args.length == 3) map = Integer.valueOf(args[1]);
					} catch (NumberFormatException e) {
					}
					// The number is parsed only when there are exactly three arguments, so passing
					// this check also guarantees that args[2] exists below.
					if(map <= 0 || map >= 11) {
						p.sendMessage("§7/1vs1 setspawn [Map 1-10] [1/2] ");
						return true;
					}
					// A third argument other than 1 or 2 passes silently, with no message.
					if(args[2].equalsIgnoreCase("1")){
						Locations.setLocation(p.getLocation(), "1vs1.map."+map+".spawn1", "spawn");
						InviteListener.s1.put(map, p.getLocation());
						p.sendMessage("§7Spawn 1 of Map §e"+map+" §7placed.");
					}
					if(args[2].equalsIgnoreCase("2")){
						Locations.setLocation(p.getLocation(), "1vs1.map."+map+".spawn2", "spawn");
						InviteListener.s2.put(map, p.getLocation());
						p.sendMessage("§7Spawn 2 of Map §e"+map+" §7placed.");
					}
				}
			}
		}
		
		// Always returning true keeps Bukkit from printing its own usage text, including for
		// console senders.
		return true;
	}

}
