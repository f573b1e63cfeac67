/*
 * Models an axis-aligned box of block coordinates in one world and copies its blocks to and from
 * templates.yml. Capturing walks x, then y, then z and numbers the blocks from 1. getTemplate
 * turns the stored entries into item stacks keyed by that number, and the set methods place them
 * back in the same order. Static state is shared by all instances: a templates configuration
 * loaded when the class is initialised, a region.yml configuration, and the edit-box corners that
 * loadRegions caches.
 */
package de.pelrania.community.templates;

import de.pelrania.community.Locations;
import de.pelrania.community.screenbox.ScreenBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.configuration.serialization.ConfigurationSerializable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Region  implements ConfigurationSerializable{
	
	/**
	 * Inclusive block bounds, kept with min <= max on each axis, so the box holds
	 * (maxX-minX+1)*(maxY-minY+1)*(maxZ-minZ+1) blocks.
	 */
	private int minX, minY, minZ, maxX, maxY, maxZ;
	private World world;
		/**
		 * Corners may come in any order because each axis is sorted. For example, (5,64,2) and
		 * (3,60,7) give x 3..5, y 60..64 and z 2..7. The world is taken from the first corner
		 * only.
		 */
		public Region(Location loc1, Location loc2){
			this.minX = Math.min(loc1.getBlockX(), loc2.getBlockX());
			this.minY = Math.min(loc1.getBlockY(), loc2.getBlockY());
			this.minZ = Math.min(loc1.getBlockZ(), loc2.getBlockZ());
			this.maxX = Math.max(loc1.getBlockX(), loc2.getBlockX());
			this.maxY = Math.max(loc1.getBlockY(), loc2.getBlockY());
			this.maxZ = Math.max(loc1.getBlockZ(), loc2.getBlockZ());
			this.world = loc1.getWorld();
		}
		
		@Override
		public Map<String, Object> serialize(){
			Map<String, Object> o = new HashMap<String, Object>();
			o.put("minX", minX);
			o.put("miny", minY);
			o.put("minZ", minZ);
			o.put("maxX", maxX);
			o.put("maxY", maxY);
			o.put("maxZ", maxZ);
			o.put("world", world.getName());
			return o;
		}
		
		
		/**
		 * Loaded once at class initialisation; setInFile, getTemplate and both set methods read
		 * and write this in-memory copy.
		 */
		public static File file2 = new File("plugins/Community", "templates.yml");
		public static FileConfiguration temp = YamlConfiguration.loadConfiguration(file2);
		
		/**
		 * Ids start at 1 and run with x outermost and z innermost, the same order set() reads them
		 * in. In a 2x3x4 box, ids run from 1 to 24. Type, data and id are written here, and the
		 * count as the size getTemplate reads.
		 */
		public void setInFile(String p, String template) {
			int id = 1;
			for(int x = minX; x <= maxX; x++){
				for(int y = minY; y <= maxY; y++){
					for(int z = minZ; z <= maxZ; z++){
						Block b = world.getBlockAt(x, y, z);
						temp.set(p+"."+template+".blocks."+id+".type", b.getTypeId());
						temp.set(p+"."+template+".blocks."+id+".data", b.getData());
						temp.set(p+"."+template+".blocks."+id+".id", id);
						id++;
					}
				}
			}
			temp.set(p+"."+template+".size", id - 1);
			// A name is added only when absent, so capturing the same template again keeps one
			// list entry.
			if(temp.getStringList(p+".templates") != null) {
				List<String> st = temp.getStringList(p+".templates");
				if(!st.contains(template)) st.add(template);
				temp.set(p + ".templates", st);
			} else {
				List<String> st = new ArrayList<String>();
				st.add(template);
				temp.set(p + ".templates", st);
			}
			try {
				temp.save(file2);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Builds a box from the corners stored for the given name and fills it with the template
		 * stored under default.default. It then removes every entity inside that box that is not a
		 * player; this instance's own bounds are not used.
		 */
		public void reset(String id) {
			String name = "default";
			Location loc1 = getPos1(id);
			Location lo2 = getPos2(id);
			Region rg = new Region(loc1, lo2);
			HashMap<Integer, ItemStack> ids = getTemplate("default", name);
			rg.set("default", name, ids);
			for(Entity e : loc1.getWorld().getEntities()) {
				if(rg.isinrg(e.getLocation()))
					if(!(e instanceof Player)) {
						e.remove();
					}
			}
		}
		
		/**
		 * Bounds are inclusive and compared on block coordinates. With minX 0 and maxX 2, x 2.9
		 * (block 2) is inside and x 3.0 is outside. Worlds are compared by reference.
		 */
		public boolean isinrg(Location loc) {
			if(loc.getWorld() != this.world) {
				return false;
			} else {
				if(loc.getBlockX() >= minX && loc.getBlockX() <= maxX && loc.getBlockY() >= minY && loc.getBlockY() <= maxY && loc.getBlockZ() >= minZ && loc.getBlockZ() <= maxZ) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Gives the same answer as the bounds test in isinrg, but ignores the location's world and
		 * takes time proportional to the box's volume.
		 */
		public boolean Blockcontains(Location b) {
			for(int x = minX; x <= maxX; x++) {
				for(int y = minY; y <= maxY; y++) {
					for(int z = minZ; z <= maxZ; z++) {
						Location loc = new Location(b.getWorld(), x, y, z);
						if(b.getBlockX() == loc.getBlockX() && b.getBlockY() == loc.getBlockY() && b.getBlockZ() == loc.getBlockZ()) {
							return true;
						}
					}
				}
			}
			return false;
		}
		
		@SuppressWarnings("deprecation")
		public static HashMap<Integer, ItemStack> getTemplate(String p, String template) {
			HashMap<Integer, ItemStack> ids = new HashMap<Integer, ItemStack>();
			Integer size = temp.getInt(p+"."+template+".size");
			// block ids are stored starting at 1
			for(int i = 1; i <= size; i++ ) {
				int type = temp.getInt(p+"."+template+".blocks."+i+".type");
				int data = temp.getInt(p+"."+template+".blocks."+i+".data");
				ItemStack item = new ItemStack(Material.getMaterial(type), 1, (short) data);
				Integer id = temp.getInt(p+"."+template+".blocks."+i+".id");
				ids.put(id, item);
			}
			
			return ids;
		}
		
		@SuppressWarnings("deprecation")
		public void set(String p, String template, HashMap<Integer, ItemStack> blocks) {
			int id = 0;
			for(int x = minX; x <= maxX; x++){
				for(int y = minY; y <= maxY; y++){
					for(int z = minZ; z <= maxZ; z++){
						Block b = world.getBlockAt(x, y, z);
						id++;
						if(blocks.get(id) != null) {
							if(blocks.get(id).getData() != null) {
							Material mat = blocks.get(id).getType();
							int data = temp.getInt(p + "." + template + ".blocks." + id + ".data");
							b.setType(mat);
							b.setData((byte) data);
							}
						}
					}
				}
			}
		}
		
		
		@SuppressWarnings("deprecation")
		public void set(String p, String template, HashMap<Integer, ItemStack> blocks, String boxID) {
			int id = 0;
			for(int x = minX; x <= maxX; x++){
				for(int y = minY; y <= maxY; y++){
					for(int z = minZ; z <= maxZ; z++){
						Block b = world.getBlockAt(x, y, z);
						id++;
						if(blocks.get(id) != null) {
							if(blocks.get(id).getData() != null) {
							Material mat = blocks.get(id).getType();
							int data = temp.getInt(p + "." + template + ".blocks." + id + ".data");
							boolean plspawn = temp.getBoolean(p + "." + template + ".blocks." + id + ".pl");
							boolean ytspawn = temp.getBoolean(p + "." + template + ".blocks." + id + ".yt");
							if(plspawn == true) {
								ScreenBox.spawns.put(boxID + ".pl", b.getLocation());
							}
							
							if(ytspawn == true) {
								ScreenBox.spawns.put(boxID + ".yt", b.getLocation());
							}
							b.setType(mat);
							b.setData((byte) data);
							}
						}
					}
				}
			}
		}
		
		public static ArrayList<Material> blocks = new ArrayList<>();
		
		/**
		 * Uses the id order, so a block's list index plus 1 is its id; a 2x3x4 box gives 24
		 * blocks.
		 */
		public List<Block> getBlocks(){
			List<Block> list = new ArrayList<Block>();
			for(int x = minX; x <= maxX; x++){
				for(int y = minY; y <= maxY; y++){
					for(int z = minZ; z <= maxZ; z++){
						Block b = world.getBlockAt(x, y, z);
						list.add(b);
					}
				}
			}
			return list;
		}
		
		
		public static File file = new File("plugins/Community", "region.yml");
		public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		/**
		 * Edit-box corners, null until loadRegions runs.
		 */
		public static Location b1;
		public static Location b2;
		
		public static void setPos(Player p, String name, Location loc1, Location loc2) {
			Locations.setLocation(loc1, name + ".pos1", "region");
			Locations.setLocation(loc2, name + ".pos2", "region");
			p.sendMessage("§7Du hast die Region §e" + name + " §7erfolgreich erstellt.");
			
		}
		
		public static void loadRegions() {
			b1 = Locations.getLocation("bearbeitungsbox.pos1", "region");
			b2 = Locations.getLocation("bearbeitungsbox.pos2", "region");
		}
		
		public static void resetAll() {
		}
		
		public static Location getPos1(String name) {
			// The edit-box name matches case-insensitively and is served from the cache, so before
			// loadRegions it returns null. Any other name is looked up on each call.
			if(name.equalsIgnoreCase("bearbeitungsbox")) {
				return b1;
			} else {
				return Locations.getLocation(name + ".pos1", "region");
			}
		}
		
		public static Location getPos2(String name) {
			if(name.equalsIgnoreCase("bearbeitungsbox")) {
				return b2;
			} else {
				return Locations.getLocation(name + ".pos2", "region");
			}
		}
		
		public static boolean nameexists(String name) {
			// getKeys(true) yields every nested path, so only dot-free top-level names are
			// compared, ignoring case.
			for(String strg : cfg.getKeys(true)) {
				if (!strg.contains(".")) {
					if(name.equalsIgnoreCase(strg)) {
							return true;
						}
					} 
				}
			return false;
		}
}
