/*
 * Manages screen boxes, numbered spots where one player at a time stands on a screen while others
 * wait in a per-box queue. Ids come from a counter in screenboxen.yml minus a list of removed ids,
 * and loadLocations loads each box's sign and skull location into spawns. joinscreenbox queues a
 * player or sends them straight to the screen. setPlayerScreen ends each turn after waittime
 * seconds and passes the spot to the next in line, while startZeit counts the shown wait down. The
 * queue map is keyed by the integer id; the other maps use the id as a string.
 */
package de.pelrania.community.screenbox;

import de.pelrania.community.Locations;
import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;
import de.pelrania.community.templates.TemplateListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ScreenBox {
	
	public static File file = new File("plugins/Community", "screenboxen.yml");
	/**
	 * Loaded when the class initialises. setID and removeBox reload it from disk before writing.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	//ID : Warteschlange
	public static HashMap<Integer, List<Player>> warteschlange = new HashMap<>(); 
	//ID : Wartezeit
	public static HashMap<String, Integer> wait = new HashMap<>(); 
	
	//ID: Player
	public static HashMap<Integer, Player> inscreen = new HashMap<>(); 
	
	//ID : Hologramm
	public static HashMap<String, Holograms> hologramms = new HashMap<>(); 
	
	//ID+".sign" | ID+".skull" | ID+".pl" : Location
	public static HashMap<String, Location> spawns = new HashMap<>();
	
	
	//Wartezeit pro Spieler in Sekunden
	public static int waittime = 10;
	
	
	/**
	 * Reads the stored counter, increments it, saves it and returns the new value; stored 4 gives
	 * 5. With no counter yet it stores and returns 1. A failed save is only printed, and the id is
	 * still returned.
	 */
	public static int setID(Player p){
		// Sign and skull locations go into the same file through Locations.
		cfg = YamlConfiguration.loadConfiguration(file);
		if(cfg.get("id") != null){
			int id = cfg.getInt("id");
			id++;
			cfg.set("id", id);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			return id;
		}
		cfg.set("id", 1);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 1;
	}
	public static List<String> ids = new ArrayList<>();
	
	public static List<String> getIds(){
		return ids;
	}
	/**
	 * Appends id to removedids in the file and refreshes the in-memory list. loadLocations skips
	 * those ids when it builds ids.
	 */
	public static void removeBox(int id){
		cfg = YamlConfiguration.loadConfiguration(file);
		List<Integer> removedids = new ArrayList<>();
		if(cfg.contains("removedids")){
			removedids = cfg.getIntegerList("removedids");
		}
		removedids.add(id);
		cfg.set("removedids", removedids);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		loadRemovedID();
	}
	
	public static boolean containsID(String id){
		List<String> ids = ScreenBox.getIds();
		if(ids.contains(id)){
			return true;
		}
		return false;
	}
	
	public static void setSkull(String id, Player p){
		Location loc = ScreenBox.spawns.get(id+".skull");
		if(loc.getBlock().getType().equals(Material.SKULL)){
			Skull s = (Skull) loc
					.getBlock().getState();
			s.setOwner(p.getName());
			s.setSkullType(SkullType.PLAYER);
			s.update();
		}
	}
	
	public static void setHologramm(Player owner, String id){
			String colour = JoinBoxListener.colour.get(owner);
			// Placed half a block below the skull. The name's colour prefix comes from
			// JoinBoxListener.colour for the owner.
			Location loc = spawns.get(id+".skull").clone().add(0, -0.5, 0);
			String[] text = new String[] {colour+owner.getName(), "Wartezeit:", "§e0m 0s"};
			Holograms holo = new Holograms(text, loc);
			holo.showAll();
			hologramms.put(id, holo);
	}
	
	/**
	 * Does nothing for a box with no owner, a player already queued or a box with no queue list,
	 * and only messages the player while the owner is in willquit. With waittime 10, the first
	 * player in an empty queue goes straight to the screen and wait becomes 10. A later player
	 * arriving at wait 7 is told 0m 7s, and wait becomes 17.
	 */
	public static void joinscreenbox(final Player p, final String id){
		
		if(!JoinBoxListener.screenbox.containsKey(id)){
			return;
		}
		if(Main.willquit.containsKey(id)){
			p.sendMessage(Messages.getMessage("screenbox.p.yleave"));
			return;
		}
		// Integer.valueOf requires id to be a numeric string, as the ids built by loadLocations
		// are.
		if(warteschlange.containsKey(Integer.valueOf(id)) && !warteschlange.get(Integer.valueOf(id)).contains(p)){
			if(warteschlange.get(Integer.valueOf(id)).size() == 0){
				warteschlange.get(Integer.valueOf(id)).add(p);
				wait.put(id, waittime);
				setPlayerScreen(p, id);
			}else{
				warteschlange.get(Integer.valueOf(id)).add(p);
				int w = wait.get(id);
				int d = w + waittime;
				p.sendMessage(Messages.getMessagewithreplace("screenbox.p.quene.joined", getWartezeit(w)));
				wait.put(id, d);
				
			}
		}
	}
	
	public static void setPlayerScreen(Player p, final String id){
		p.getInventory().clear();
		Location l = spawns.get(id+".pl");
		TemplateListener.startloc.put(p, p.getLocation());
		p.teleport(l);
		
		// After 20*waittime ticks (200 with waittime 10), the task hops back to the main thread.
		// There it makes p and any leaving owner leave, drops p from the queue and sends the first
		// remaining queued player to the screen, which schedules this step again. The loop with
		// break only ever takes element 0.
		Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				Bukkit.getScheduler().runTask(Main.getInstance(), new Runnable() {
					
					@Override
					public void run() {
						if(p != null) Main.leave(p, false);
						if(Main.willquit.containsKey(id)){
							Player t = Main.willquit.get(id);
							Main.leave(t, false);
						}
						
						if(warteschlange.containsKey(Integer.valueOf(id))){
							if(warteschlange.get(Integer.valueOf(id)).contains(p)){
								warteschlange.get(Integer.valueOf(id)).remove(p);
							}
							if(warteschlange.get(Integer.valueOf(id)).size() > 0){
								 for(final Player pl : warteschlange.get(Integer.valueOf(id))){
										setPlayerScreen(pl, id);
										break;
								 }
							}
						}
					}
				});
			}
		}, 20*waittime);
		
	}
	
	/**
	 * Starts after 20 ticks, then runs once a second on the main thread, like the joins and leaves
	 * that change the same maps. Each owned box's wait is counted down to 0 and its hologram is
	 * replaced with one showing the new time.
	 */
	public static void startZeit(){
		
		Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
			
			@Override
			public void run() {
				
				if(JoinBoxListener.screenbox.size() > 0){
					for(final String str : JoinBoxListener.screenbox.keySet()){
						// A wait of 0 is left alone, so the count stops there and the hologram
						// keeps its last text.
						if(wait.containsKey(str) && wait.get(str) > 0){
							int w = wait.get(str);
							w--;
							wait.put(str, w);
							String colour = JoinBoxListener.colour.get(JoinBoxListener.screenbox.get(str));
							
							if(hologramms.containsKey(str) && wait.containsKey(str)){
								Holograms holo = hologramms.get(str);
								// Each second the old hologram is hidden and a new one is built,
								// rather than editing its text.
								holo.hideAll();
								Location loc2 = spawns.get(str+".skull").clone().add(0, -0.5, 0);
								
								String[] text = new String[] {colour+JoinBoxListener.screenbox.get(str).getName(), Messages.getMessage("screenbox.waittime"), "§e"+getWartezeit(wait.get(str))};
								Holograms newholo = new Holograms(text, loc2);
								newholo.showAll();
								hologramms.put(str, newholo);
							}
						}
					}
					
				}
				
			}
		}, 20, 20);
	}
	
    /**
     * Splits seconds into minutes and seconds: 125 gives 2m 5s, and 45 gives 0m 45s.
     */
    public static String getWartezeit(Integer sec){
        if(sec >= 60){
            int min = sec / 60;
            int sek = sec % 60;
            return min+"m "+sek+"s";
        }else{
            return "0m "+sec+"s";
        }
    }
    
    public static void loadRemovedID(){
    	List<Integer> removedids = new ArrayList<>();
		if(cfg.contains("removedids")){
			removedids = cfg.getIntegerList("removedids");
		}
    	ScreenBox.removedids = removedids;
    }
    public static List<Integer> removedids = new ArrayList<>();
    public static void loadLocations(){
    	loadRemovedID();
    	if(cfg.get("id") != null){
    		int id = cfg.getInt("id");
    		// Ids run from 1 to the counter, so a counter of 4 with removed [2] adds 1, 3 and 4.
    		// ids is appended to, not cleared.
    		for(int i = 1; i<id+1; i++){
    			if(!removedids.contains(i)){
    				ids.add(i+"");
    			}
    		}
    		
    			
    		
    	}
    	for(String str : ids){
    		
    		spawns.put(str+".sign", Locations.getLocation("sign."+str, "screenboxen"));
    		spawns.put(str+".skull", Locations.getLocation("skull."+str, "screenboxen"));
    	}
    }


	
}
