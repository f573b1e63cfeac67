package de.pelrania.community.settings;

import de.pelrania.community.jumpnrun.PlayerJump;
import de.pelrania.community.templates.TemplateCMD;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SettingsListener implements Listener{
	
	public static HashMap<Player, String> versteckt = new HashMap<>(); //Spieler - Status
	
	public static File file = new File("plugins/Community","settings.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);


	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		
		versteckt.put(p, "alle");
		
		for(Player players : Bukkit.getOnlinePlayers()) { //Alle Spieler, die zu diesem Server gehören.
			hidePlayers(players); //Sichtbarkeit für jeden Spieler neu anwenden.
		}
	}
	
	/**
	 * Einem Spieler alle anderen Spieler hinzufügen oder verstecekn.
	 * Nimmt die einstellung aus der  versteckt-List.
	 */
	public static void hidePlayers(Player p) {
		if(versteckt.containsKey(p)) {
			String v = versteckt.get(p);
			for(Player players : Bukkit.getOnlinePlayers()) { //Alle Spieler, die zu diesem Server gehören.
					p.hidePlayer(players);
					if(v.equalsIgnoreCase("team")) {
						if(players.isOp()) { //Team: nur Teammitglieder (Ops) anzeigen
							p.showPlayer(players);
						}
					}else if(v.equalsIgnoreCase("alle")){
						p.showPlayer(players);
					}
			}
		}
	}
	
	
	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK) {

			if(p.getItemInHand().getType().equals(Material.NETHER_STAR)) {
				if(TemplateCMD.building.contains(p)) { //Check ob der Spieler am bauen ist
					return;
				}
				updateInventory(p);
			}
		}
	}
	
	@EventHandler
	public void onInvClick(InventoryClickEvent e) {
		Player p =(Player) e.getWhoClicked();
		if(e.getInventory().getName().equalsIgnoreCase("§7Einstellungen")){
			e.setCancelled(true); //Events cancelen
			
			if(e.getRawSlot()==11) {
				if(versteckt.containsKey(p)) {
					String v = versteckt.get(p);
					if(v.equalsIgnoreCase("team")) {
						versteckt.put(p, "keiner"); //Spieler auf keiner eigestllt
						hidePlayers(p);
						updateInventory(p);
					}else if(v.equalsIgnoreCase("alle")) {
						versteckt.put(p, "team");
						hidePlayers(p);
						updateInventory(p);
					}else if(v.equalsIgnoreCase("keiner")) {
						versteckt.put(p, "alle");
						hidePlayers(p);
						updateInventory(p);
					}
				}else {
					versteckt.put(p, "team");
					hidePlayers(p);
					updateInventory(p);
				}
			}
			if(e.getRawSlot()==13) { //Bei Klick auf den 1vs1-Status
				if(containsnews(p, "vs")) {
					removenews(p, "vs"); //Spieler wird aus der List removed
					updateInventory(p);
					updateItems(p);
				}else {
					addnews(p, "vs"); //Spieler wird ind er List hinzugefügt
					updateInventory(p);
					updateItems(p);
				}
			}
		}
	}
	
	/**
	 * Macht das inventory neu mit/ohne enchantments etc
	 */
	public static void updateInventory(Player p) {
		Inventory inv = p.getServer().createInventory(null, 18, "§7Einstellungen");

		
		ItemStack players = createItemStack("§eSpieler anzeigen", Material.BLAZE_ROD, 0);
		ItemStack actionbar = createItemStack("§eIn Arbeit...", Material.BOOK, 0);
		ItemStack vs = createItemStack("§e1vs1", Material.IRON_SWORD, 0);
		
		
		ItemStack vstatus = null;
		ItemStack pstatus = null;
		ItemStack astatus = null; //ActionbarStatus
		
		
		astatus = createItemStack("§cKommt bald", Material.WOOL, 15);
		astatus = setEnchanted(astatus);
		
		//Status des Inventars.
		if(versteckt.containsKey(p)) {
			String v = versteckt.get(p);
			int i = 0;
			String c = "";
			if(v.equalsIgnoreCase("keiner")) {
				i = 14;
				c="§c";
			}else if(v.equalsIgnoreCase("team")) {
				i = 10;
				c="§5";
			}else {
				i = 5;
				c="§a";
			}
			pstatus = createItemStack(c+v, Material.WOOL, i);
			pstatus = setEnchanted(pstatus);
		}else {
			pstatus = createItemStack("§aalle", Material.WOOL, 5);
			pstatus = setEnchanted(pstatus);
		}
		
		if(containsnews(p, "vs")) {
			vstatus = createItemStack("§c1vs1 ist deaktiviert", Material.WOOL, 14);
			vstatus = setEnchanted(vstatus);
		}else {
			vstatus = createItemStack("§a1vs1 ist aktiviert", Material.WOOL, 5);
			vstatus = setEnchanted(vstatus);
		}
		
		//Add items to Slots
		inv.setItem(2,players);
		inv.setItem(6,actionbar);
		inv.setItem(4,vs);
		inv.setItem(11,pstatus);
		inv.setItem(15,astatus);
		inv.setItem(13, vstatus);

		p.openInventory(inv);
	}
	
	/**
	 * ItemStacks einfacher erstellen & Metas etc setzen
	 */
	public static ItemStack createItemStack(String name, Material mat, int subid) {
		ItemStack item = new ItemStack(mat, 1, (short) subid);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		item.setItemMeta(meta);
		return item;
	}
	
	
	
	public static boolean containsnews(Player p, String f) {
		List<String> list  = cfg.getStringList(f);
		//Prüft ob zu diesem Key eine Liste hinterlegt ist
		if(cfg.getStringList(f) == null) {
			return false;
		}
			if(list.contains(p.getName())) {
				return true;
			}else {
				return false;
			}
	}
	
	public static void addnews(Player p, String f) {
		
		if(!containsnews(p, f)) { //Wenn Spieler noch nicht in der Liste ist
			
			if(cfg.getStringList(f) != null) { //Wenn liste existiert...
				List<String> list = cfg.getStringList(f); //Liste wird geladen
				
				list.add(p.getName()); //Name wird zur Liste hinzugefügt
				cfg.set(f, list); //Der Key f wird auf die Liste list gesetzt.
				
				try {
					cfg.save(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}else {
			//Spieler schon enthalten: Liste wird neu gesetzt
			List<String> list = new ArrayList<>();
			list.add(p.getName());
			cfg.set(f, list);
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
	
	public static void removenews(Player p, String f) {
		if(containsnews(p, f)) {
			List<String> list = cfg.getStringList(f); //Liste wird geladen
			
			list.remove(p.getName()); //Name wird aus der Liste entfernt
			cfg.set(f, list); //Der Key f wird auf die Liste list gesetzt.
			
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Lässt ItemStacks glänzen
	 */
	public static ItemStack setEnchanted(ItemStack item) {
    	net.minecraft.server.v1_8_R3.ItemStack s = CraftItemStack.asNMSCopy(item);
    	NBTTagCompound t = null;
    	if(!s.hasTag()) {
    		t = new NBTTagCompound();
    		s.setTag(t);
    	}
    	if(t == null) {
    		t = s.getTag();
    	}
    	NBTTagList e = new NBTTagList();
    	t.set("ench", e);
    	s.setTag(t);
    	return CraftItemStack.asCraftMirror(s);
    }
	
	public static void updateItems(Player p) {
		if(!PlayerJump.ingame.containsKey(p)) {
			p.getInventory().clear();
			
			    ItemStack ironsword = new ItemStack(Material.IRON_SWORD, 1, (short) 0);
			    ItemMeta meta_ironsword = ironsword.getItemMeta();
			    meta_ironsword.setDisplayName("§6Spieler Herausfordern!");
			    ironsword.setItemMeta(meta_ironsword);
			    if(!containsnews(p, "vs")) {
			    	  p.getInventory().setItem(4, ironsword);
			    }
			  //Einstellungen
				ItemStack settings = createItemStack("§7Einstellungen", Material.NETHER_STAR, 0);
				p.getInventory().setItem(2, settings);
				
				
				ItemStack warps = createItemStack("§7Warps", Material.COMPASS, 0);
				p.getInventory().setItem(6, warps);
		}

	}
}
