/*
 * Stores Bukkit locations as named sections in YAML files under plugins/Community, one file per
 * datei value. Each method loads its file fresh from disk, so the three methods share no in-memory
 * state. A location written by setLocation is seen by the next getLocation only after its save has
 * succeeded.
 */
package de.pelrania.community;

import de.pelrania.community.file.Messages;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Locations {
	public static void setLocation(Location loc, String name, String datei) {
		File file = new File("plugins/Community", datei+".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		

		  
		// Keys become name.world, name.x and so on; for example name "sign.3" with datei
		// "screenboxen" writes sign.3.x into screenboxen.yml.
		String str = name+".";

		cfg.set(str+"world",loc.getWorld() .getName() );
		cfg.set(str+"x",loc.getX() );
		cfg.set(str+"y",loc.getY() );
		cfg.set(str+"z",loc.getZ() );
		cfg.set(str+"yaw",loc.getYaw() );
	cfg.set(str+"pitch",loc.getPitch() );
	
	
		try {
			// A failed save only prints the stack trace, so the caller is not told and the file
			// keeps its old content.
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public static Location getLocation(String name,String datei) {
		File file = new File("plugins/Community", datei+".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		// When the section is missing, the name and file are logged and null is returned, so
		// callers must check for null.
		if(cfg.get(name+".") == null) {
			Bukkit.getConsoleSender().sendMessage(Messages.getMessage("location.loaderror")+" Loc: "+name+" of "+datei);
			return null;
		}

		  	String str = name+".";
		  
		    // The world is looked up by its stored name, so a world that is not loaded gives a
		    // Location with a null world.
		    World w = Bukkit.getWorld(cfg.getString(str+"world"));
		    double x = cfg.getDouble(str+"x");
		    double y = cfg.getDouble(str+"y");
		    double z = cfg.getDouble(str+"z");
		    double yaw = cfg.getDouble(str+"yaw");
		    double pitch = cfg.getDouble(str+"pitch");

			// Yaw and pitch were saved from floats but are read back as doubles, hence the casts.
			Location loc = new Location(w, x, y, z, (float) yaw, (float) pitch);
		  	  
		  
		    return loc;
	}
	
	public static void removeLocation(String name, String datei) {
		File file = new File("plugins/Community", datei+".yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	

		  
		String str = name+".";

		cfg.set(str+"world",null );
		cfg.set(str+"x",null );
		cfg.set(str+"y",null );
		cfg.set(str+"z",null );
		cfg.set(str+"yaw",null );
	    cfg.set(str+"pitch",null );
	    // After its keys, the whole section is cleared, so no empty name entry is left in the
	    // file.
	    cfg.set(name, null);
	
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
