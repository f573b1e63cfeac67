/*
 * Handles the screenbox command and records skull positions from block clicks. It only acts for
 * players with the admin, premiumplus or youtuber permission, or op. setSpawn saves the sender's
 * location under a path built from the ID and the YT/PL type. setSkull puts the player into
 * placehead, and onKlick later saves the location of the skull block that player right-clicks.
 * remove and leave hand off to ScreenBox and Main.
 */
package de.pelrania.community.screenbox;

import de.pelrania.community.Locations;
import de.pelrania.community.Main;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class ScreenBoxCMD implements CommandExecutor, Listener {

	/**
	 * Pending skull placements, mapping player to box ID; an entry is added by setSkull and
	 * removed only when that player right-clicks a skull block.
	 */
	public static HashMap<Player, Integer> placehead = new HashMap<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		// Other senders get no reply; setSpawn, setSkull and remove also need admin or op.
		if(p.hasPermission("community.admin") || p.hasPermission("community.premiumplus") || p.hasPermission("community.youtuber") || p.isOp()) {
			if(cmd.getName().equalsIgnoreCase("screenbox")) {
				if(args.length == 0) {
					p.sendMessage("§7/screenbox setSpawn [YT/PL] [ID] //Set the spawn of the youtuber or player.");
					p.sendMessage("§7/screenbox setSkull [ID] //Set the location for the skull of the youtuber");
					p.sendMessage("§7/screenbox remove [ID] //Delete a Screenbox.");
					p.sendMessage("§7/screenbox leave //Leave the screenbox");
				}else if(args[0].equalsIgnoreCase("setspawn")) {
					if(p.hasPermission("community.admin") || p.isOp()) {
						// With any argument count other than three, the command returns with no
						// message.
						if(args.length == 3) {
							if(!(args[1].equalsIgnoreCase("yt") || args[1].equalsIgnoreCase("pl"))) {
								p.sendMessage("§7/screenbox setSpawn [YT/PL] [ID] //Set the spawn of the youtuber or player.");
								return true;
							}
						}else {
							return true;
						}
					
						if(!ScreenBox.containsID(args[2])) {
							p.sendMessage("§cThe ID §e"+args[2]+" §cdoesn't exists!");
							return true;
						}
					
						// For "/screenbox setSpawn YT 3" the path is "screenbox.3.spawn.YT" in
						// "screenboxen"; the type is used as typed, so "yt" gives a different path
						// string.
						Locations.setLocation(p.getLocation(), "screenbox." + args[2] + ".spawn." + args[1], "screenboxen");
						p.sendMessage("§7Successfully set the §e" + args[1] + ". §7spawn of the screenbox §e"+args[2]+" §7placed.");	
						return true;
					}
				}else if(args[0].equalsIgnoreCase("setskull")) {
						if((p.hasPermission("community.admin") || p.isOp()) && args.length == 2) {
							if(!ScreenBox.containsID(args[1])) {
								p.sendMessage("§cThe ID §e"+args[1]+" §cdoesn't exists!");
								return true;
							}
							// While a placement is pending, a further setSkull is ignored and the
							// first ID is kept.
							if(!placehead.containsKey(p)) {
								p.sendMessage("§9Click on the skull.");	
								placehead.put(p, Integer.valueOf(args[1]));
							}
							
						}else {
							return true;
						}
				}else if(args[0].equalsIgnoreCase("leave")) {
					Main.leave(p,false);
				}else if(args[0].equalsIgnoreCase("remove")) {
					if(args.length == 2 && (p.hasPermission("community.admin") || p.isOp())) {
					if(!ScreenBox.containsID(args[1])) {
						p.sendMessage("§cThe ID §e"+args[1]+" §cdoesn't exists!");
						return true;
					}
					ScreenBox.removeBox(Integer.valueOf(args[1]));
					p.sendMessage("Successful removed. ");
					}
				}
			}
		}
		// Returning true keeps Bukkit from printing the command's usage text.
		return true;
	}
	
	@EventHandler
	public void onKlick(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			if(placehead.containsKey(p)) {
				if(e.getClickedBlock().getType().equals(Material.SKULL)) {
					// The path is "skull." plus the stored ID, such as "skull.3".
					Locations.setLocation(e.getClickedBlock().getLocation(), "skull."+placehead.get(p), "screenboxen");
					p.sendMessage("§9You successfully placed the position of the skull.");	
					placehead.remove(p);
				}else {
					// The pending entry is kept, so the player can right-click again.
					p.sendMessage("Thats not a skull!");
					return;
				}
			}
		}
	}

}
