/*
 * Keeps jump courses in plugins/Community/jumps.yml: the course list under jumplist, each course's
 * idlist, checkpoint heights and effects under course.checkpoints.<id>, and records under
 * besttime.<course>. Checkpoint and spawn locations go through Locations under the checkpoints and
 * jumps names, as course.checkpoint.<id> and course.spawn. Each write reloads its file, changes
 * the keys and saves at once. Best times are kept in memory, change through updateBestTime and
 * reach the file only when setbestTimes runs.
 */
package de.pelrania.community.jumpnrun;

import de.pelrania.community.Locations;
import de.pelrania.community.screenbox.ScreenBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Writes go straight to jumps.yml and checkpoints.yml, while the getters read caches that only
 * loadLocations fills. Data written since the last load is therefore not seen by the getters;
 * getID reads the files.
 */
public class JumpFiles {
	
	/**
	 * Best time per course name, formatted for display by ScreenBox.getWartezeit; bestname holds
	 * the player name for the same course.
	 */
	public static HashMap<String, Integer> besttime = new HashMap<>();
	public static HashMap<String, String> bestname = new HashMap<>();
	
	public static String getBest(String name){
		if(bestname.containsKey(name)){
			return bestname.get(name);
		}
		// Empty text when the course has no record yet.
		return "";
	}
	
	public static String getBestTime(String name){
		if(besttime.containsKey(name)){
			return ScreenBox.getWartezeit(besttime.get(name));
		}
		return "";
	}
	
	/**
	 * Only a strictly smaller time replaces a record, so a tie keeps the earlier holder; e.g. with
	 * a record of 500, 500 returns false and 499 returns true.
	 */
	public static boolean updateBestTime(String name,Integer time,String player){
		if(besttime.containsKey(name)){
			if(time < besttime.get(name)){
			besttime.put(name, time);
			bestname.put(name, player);
			return true;
			}
			return false;
		}
		besttime.put(name, time);
		bestname.put(name, player);
		return true;
	}
	
	public static void setbestTimes(){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// Iterates the cached maps, so only courses known from the last loadLocations are written,
		// and the file is saved once per course that has a record.
		for(String str : maps){
			// Jumps ohne Bestzeit überspringen
			if(!besttime.containsKey(str)) continue;
			int time = besttime.get(str);
			String pl = bestname.get(str);
			cfg.set("besttime."+str + ".time", time);
			cfg.set("besttime."+str + ".player", pl);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	public static void loadbestTimes(){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		for(String str : maps){
			// get tells a missing entry apart, because getInt would report 0 and look like an
			// unbeatable time.
			if(cfg.get("besttime."+str + ".time") != null){
				int time = cfg.getInt("besttime."+str + ".time");
				String pl = cfg.getString("besttime."+str + ".player");
				bestname.put(str, pl);
				besttime.put(str, time);
			}
		}
	}

	public static void createJump(String name){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(cfg.getStringList("jumplist") != null){
				List<String> list = cfg.getStringList("jumplist");
				// Names are appended without a duplicate check, so creating a course twice lists
				// it twice.
				list.add(name);
				cfg.set("jumplist", list);
				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}else{
			List<String> list = new ArrayList<>();
			list.add(name);
			cfg.set("jumplist", list);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void removeName(String name){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(cfg.getStringList("jumplist") != null){
				List<String> list = cfg.getStringList("jumplist");
				// List.remove(Object) drops only the first matching entry.
				list.remove(name);
				cfg.set("jumplist", list);
				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * Removes the name from jumplist, then clears the whole course section in checkpoints.yml and
	 * jumps.yml; the caches keep the course until the next loadLocations.
	 */
	public static void removeJump(String name){
		removeName(name);
		File file = new File("plugins/Community","checkpoints.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(name, null);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		File file2 = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg2 = YamlConfiguration.loadConfiguration(file2);
		cfg2.set(name, null);
		
		try {
			cfg2.save(file2);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Matches X, Y and Z exactly and ignores the world. It reads the files, so a checkpoint placed
	 * in edit mode is found before the next load. With no match it returns the text "nichts
	 * gefunden", which callers then use as an id.
	 */
	public static String getID(String name,Location loc){
		File file = new File("plugins/Community","jumps.yml");
		List<String> idr = YamlConfiguration.loadConfiguration(file).getStringList(name + ".idlist");
		for(String id : idr){
			Location loc1 = Locations.getLocation(name + ".checkpoint." + id, "checkpoints");
			if(loc.getX() == loc1.getX() && loc.getY() == loc1.getY() && loc.getZ() == loc1.getZ()){
				return id;
			}
		}
		return "nichts gefunden";
	}
	
	public static void removeCheckPoint(String name, Location loc){
		// The location, then the height and effect entries, then the idlist entry are removed, all
		// under the id found here.
		String id = getID(name,loc);
		Locations.removeLocation(name + ".checkpoint." + id, "checkpoints");
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(name + ".checkpoints." + id + ".hight", null);
		cfg.set(name + ".checkpoints." + id + ".effect", null);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		removeID(name, id);
	}
	
	public static void addID(String name, String id){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(cfg.getStringList(name+ ".idlist") != null){
				List<String> list = cfg.getStringList(name+ ".idlist");
				list.add(id);
				cfg.set(name + ".idlist", list);
				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}else{
			List<String> list = new ArrayList<>();
			list.add(id);
			cfg.set(name + ".idlist", list);
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Cached list from the last load; null for a course that was not loaded.
	 */
	public static List<String> getIDs(String name){
		return ids.get(name);
	}
	
	/**
	 * Only the location is written; the idlist entry comes from setID and the settings from
	 * setCheckPointSettings.
	 */
	public static void createCheckPoint(String name,String id,Location loc){
		Locations.setLocation(loc, name + ".checkpoint." + id, "checkpoints");
	}
	
	public static void setCheckPointSettings(String name,String id,List<String> effect,Integer hight){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.set(name + ".checkpoints." + id + ".hight", hight);
		// The effect list is written even when empty, so a loaded checkpoint always has an effect
		// list.
		cfg.set(name + ".checkpoints." + id + ".effect", effect);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Keys in the three checkpoint caches are course + "." + id, e.g. "course.42"; a missing
	 * height in the file loads as 0 through getInt.
	 */
	public static HashMap<String, Integer> checkpointsh = new HashMap<>();
	
	public static Integer getCheckPointHight(String name, String id){
		return checkpointsh.get(name + "." + id);
	}
	
	public static HashMap<String, List<String>> checkpointse = new HashMap<>();
	
	public static List<String> getEffects(String name , String id){
		return checkpointse.get(name + "." + id);
	}
	
	public static HashMap<String, Location> checkpointl = new HashMap<>();
	
	public static Location getCheckPointsLoc(String name,String id){
		return checkpointl.get(name + "." + id);
	}
	
	/**
	 * Checks only the cached list, so a course created after the last load reports false.
	 */
	public static boolean JumpExists(String name){
		if(maps.contains(name)) return true;
		return false;
	}
	
	/**
	 * Returns the maps list object itself.
	 */
	public static List<String> getNames(){
		return maps;
	}

	public static void removeID(String name, String id){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(cfg.getStringList(name+ ".idlist") != null){
				List<String> list = cfg.getStringList(name+ ".idlist");
				list.remove(id);
				cfg.set(name + ".idlist", list);
				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/**
	 * The id is drawn from 0 to 9999 without checking the existing idlist, so the same id can be
	 * drawn and recorded twice.
	 */
	public static Integer setID(String name){
		 Random random = new Random();
		 int i = random.nextInt(10000);
		 addID(name, i + "");
		 return i;
	}
	
	public static void setSpawn(Location loc,String name){
		// Saved under course.spawn, the same key getSpawn uses in the spawns cache.
		Locations.setLocation(loc, name + ".spawn" , "jumps");
	}
	
	public static Location getSpawn(String name){
		return spawns.get(name + ".spawn");
	}
	
	public static HashMap<String, Location> spawns = new HashMap<>();
	
	public static HashMap<String, List<String>> ids = new HashMap<>();
	
	public static List<String> maps = new ArrayList<>();
	
	public static void loadLocations(){
		File file = new File("plugins/Community","jumps.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(cfg.getStringList("jumplist") != null){
				// maps is replaced by the list read from the file rather than merged with it.
				maps = cfg.getStringList("jumplist");
		}
		for(String str : maps){
		List<String> ide =	cfg.getStringList(str + ".idlist");
		// Caches are overwritten key by key but never cleared, so entries for deleted courses or
		// checkpoints remain after a reload.
		ids.put(str, ide);
		spawns.put(str + ".spawn", Locations.getLocation(str + ".spawn", "jumps"));
		// Checkpoint "1" holds the spawn settings but is not in the idlist, so its height is
		// read here once for each jump.
		checkpointsh.put(str + "." + 1, cfg.getInt(str + ".checkpoints."
		+ 1 + ".hight"));
		for(String id : ids.get(str)){
			Integer hight = cfg.getInt(str + ".checkpoints." + id + ".hight");
			checkpointsh.put(str + "." + id, hight);
			List<String> c = cfg.getStringList(str + ".checkpoints." + id + ".effect");
			checkpointse.put(str + "." + id, c);
			Location loc = Locations.getLocation(str + ".checkpoint." + id, "checkpoints");
			checkpointl.put(str + "." + id, loc);
		}
		}
		// Runs last because loadbestTimes iterates maps, which was set above.
		loadbestTimes();
	}
}
