/*
 * Turns a sign written by an admin or op with [ScreenBox] on its first line into a new screen box.
 * It draws an id from ScreenBox.setID, rewrites the sign, tells the player the id and stores the
 * sign's location under sign.<id> in the screenboxen file.
 */
package de.pelrania.community.screenbox;

import de.pelrania.community.Locations;
import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;

public class CreateBoxListener implements Listener {
	
	@EventHandler
	public void onSign(SignChangeEvent e){
		Player p = e.getPlayer();
		
		if(p.hasPermission("community.admin") || p.isOp()){
			if(e.getLine(0).equals("[ScreenBox]")){
				// setID saves the raised counter before returning, so each new sign gets the next
				// id.
				int id = ScreenBox.setID(p);
				e.setLine(0, "§b§l§m----------------");
				e.setLine(1, Messages.getMessage("screenbox.noyoutuberinbox"));
				e.setLine(2, "§b§l§m----------------");
				e.setLine(3, "");
				p.sendMessage(Main.prefix+"§3Du hast die Screenbox mit der ID §e"+id+" §3erstellt.");
				p.sendMessage(Messages.getMessage("screenbox.admin.created1"));
				p.sendMessage(Messages.getMessage("screenbox.admin.created2"));
				p.sendMessage(Messages.getMessage("screenbox.admin.created3"));
				p.sendMessage(Messages.getMessage("screenbox.admin.created4"));
				Locations.setLocation(e.getBlock().getLocation(), "sign."+id, "screenboxen");

			}
		}
	}

}
