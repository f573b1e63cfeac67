package de.pelrania.community.screenbox;

import de.pelrania.community.ItemUtils;
import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class JoinBoxListener implements Listener {

	/**
	 * screenbox maps a box id to the player who owns it. inscreenbox maps each player to the box
	 * they used. colour holds the name prefix shown on the owner's hologram.
	 */
	public static HashMap<String, Player> screenbox = new HashMap<>();
	public static HashMap<Player, String> inscreenbox = new HashMap<>();
	public static HashMap<Player, String> colour = new HashMap<>();
	
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		
		if(!(e.getAction() == Action.RIGHT_CLICK_BLOCK) && !(e.getAction() == Action.LEFT_CLICK_BLOCK)){
			return;
		}
		if(!e.getClickedBlock().getType().equals(Material.WALL_SIGN)){
			return;
		}
		// Keeps its initial value if no registered box sits at the clicked block, and such a sign
		// is left alone.
		String id = "";
		Sign sign = (Sign) e.getClickedBlock().getState();
		for(String i : ScreenBox.ids){
			Location loc = ScreenBox.spawns.get(i+".sign");
			// Only block coordinates are compared, not the world.
			if(loc.getBlockX() == sign.getLocation().getBlockX() && loc.getBlockY() == sign.getLocation().getBlockY() && loc.getBlockZ() == sign.getLocation().getBlockZ()){
				id = i;
				break;
			}
		}
		if(id.equals("")) return;
		// If the box has no owner yet, privileged players get the template menu (slots 11 and 15)
		// and the colour prefix. Other players fall through to joinscreenbox, which returns at
		// once while the box has no owner, so nothing is recorded for them.
		if(!screenbox.containsKey(id)){
			if(p.hasPermission("community.admin") || p.hasPermission("community.premiumplus") || p.hasPermission("community.youtuber") || p.isOp()){
				colour.put(p, "§5");
				inscreenbox.put(p, id);
				Inventory inv = p.getServer().createInventory(null, 27, "ScreenBox");
				ItemStack own = ItemUtils.createItem(Material.DIAMOND_PICKAXE, 1, Messages.getMessage("screenbox.yenter.owntemps"));
				ItemStack global = ItemUtils.createItem(Material.IRON_PICKAXE, 1, Messages.getMessage("screenbox.yenter.gtemps"));
				inv.setItem(11, own);
				inv.setItem(15, global);
				p.openInventory(inv);
			}else{
				Bukkit.getConsoleSender().sendMessage("JOIN");
				// A box listed in Main.willquit takes no new players.
				if(Main.willquit.containsKey(id)) return;
				ScreenBox.joinscreenbox(p, id);
			}
			
		}else{
			if(Main.willquit.containsKey(id)) return;
			inscreenbox.put(p, id);
			ScreenBox.joinscreenbox(p, id);
		}
	}
	
}
