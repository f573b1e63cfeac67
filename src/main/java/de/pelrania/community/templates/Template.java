/*
 * Captures the edit box into templates.yml under p.template, keeping the p.templates name list in
 * step; deleteTemplate removes both again. Each block gets its type, data, id and whether it was
 * marked as the pl or yt spawn. After saving, the edit box is reset to the default template. The
 * corners come from Region's cache, so Region.loadRegions must run first or the Region constructor
 * receives null.
 */
package de.pelrania.community.templates;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Template {

	public static File file = new File("plugins/Community", "templates.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
	public static void deleteTemplate(String p, String template){
		cfg.set(p + "." + template, null);
		
		List<String> st = cfg.getStringList(p + ".templates");
		st.remove(template);
		cfg.set(p + ".templates", st);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public static void saveTemplate(String p, String template) {
		Block plspawn = null;
		Block ytspawn = null;
		// Spawn markers from TemplateListener apply only to owners other than default and are
		// cleared here, so a later save does not reuse them.
		if(!p.equalsIgnoreCase("default")) {
			plspawn = TemplateListener.plspawn;
			ytspawn = TemplateListener.ytspawn;
			TemplateListener.plspawn = null;
			TemplateListener.ytspawn = null;
		}
		
		Location l1 = Region.getPos1("bearbeitungsbox");
		Location l2 = Region.getPos2("bearbeitungsbox");
		Region rg = new Region(l1, l2);
		
		List<Block> blocks = rg.getBlocks();
		
		int size = blocks.size();
		
		List<String> temps = getTemplates(p);
		// An existing template is erased first, so entries from a larger earlier capture do not
		// survive beyond the new size.
		if(temps.contains(template) == true){
			cfg.set(p + "." + template, null);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		cfg.set(p + "." + template + ".name", template);
		cfg.set(p + "." + template + ".size", size);
		
		int id = 0;
		// Ids count from 1 in getBlocks order, the order Region.set reads them back.
		for(Block b : blocks){
			id++;
			cfg.set(p + "." + template + ".blocks." + id + ".yt", false);
			cfg.set(p + "." + template + ".blocks." + id + ".pl", false);
			if(b.equals(plspawn) == true) {
				cfg.set(p + "." + template + ".blocks." + id + ".pl", true);
			} else {
				cfg.set(p + "." + template + ".blocks." + id + ".pl", false);
			}
			if(b.equals(ytspawn) == true) {
				cfg.set(p + "." + template + ".blocks." + id + ".yt", true);
			} else {
				cfg.set(p + "." + template + ".blocks." + id + ".yt", false);
			}
			cfg.set(p + "." + template + ".blocks." + id + ".type", b.getTypeId());
			cfg.set(p + "." + template + ".blocks." + id + ".data", b.getData());
			cfg.set(p + "." + template + ".blocks." + id + ".id", id);
		}
		if(temps.contains(template) == false) {
			if(cfg.getStringList(p + ".templates") != null) {
				List<String> st = cfg.getStringList(p + ".templates");
				st.add(template);
				cfg.set(p + ".templates", st);
			} else {
				List<String> st = new ArrayList<String>();
				st.add(template);
				cfg.set(p + ".templates", st);
			}
		}
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		rg.reset("bearbeitungsbox");
	}
	
		public static List<String> getTemplates(String p){
			return cfg.getStringList(p + ".templates");
		}

}
