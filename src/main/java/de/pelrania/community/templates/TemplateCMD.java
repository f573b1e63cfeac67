/*
 * Handles the template command for players only, dispatching on the first argument after a coarse
 * gate that admits admin, builder, premiumplus, youtuber or op. Admins mark two corners with
 * setpos into loc1 and loc2, and createrg turns them into the shared editing box named
 * bearbeitungsbox. create and edit put the player into building mode through startBuilding and
 * teleport them to the templates spawn. save and globalsave need a prior building entry and both
 * spawn blocks set through TemplateListener, then store the template and take the player out of
 * building. The static collections are shared with TemplateListener, which reads building to limit
 * block changes.
 */
package de.pelrania.community.templates;

import de.pelrania.community.ItemUtils;
import de.pelrania.community.Locations;
import de.pelrania.community.Main;
import de.pelrania.community.file.Messages;
import de.pelrania.community.onevsone.InviteListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class TemplateCMD implements CommandExecutor {
	
	/**
	 * Corner recorded by setpos 1, keyed by the player; createrg needs an entry for the player
	 * here and in loc2.
	 */
	public static HashMap<Player, Location> loc1 = new HashMap<Player, Location>();
	public static HashMap<Player, Location> loc2 = new HashMap<Player, Location>();
	/**
	 * Players in building mode, added by startBuilding and removed by save, globalsave and
	 * TemplateListener's quit handler; TemplateListener limits block breaks and placements of
	 * these players to the editing box.
	 */
	public static ArrayList<Player> building = new ArrayList<Player>();
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		
		// A sender lacking all five gets no reply at all; most subcommands below check a narrower
		// permission again.
		if (!p.hasPermission("community.admin") && !p.hasPermission("community.builder") && !p.hasPermission("community.premiumplus") && !p.hasPermission("community.youtuber") && !p.isOp()) {
			return true;
		}
		
		if (cmd.getName().equalsIgnoreCase("template")) {
			// With no arguments, help lines follow rank: everyone past the gate sees create,
			// builders also list, save, edit and delete, and admins and ops the region setup
			// commands and globaldelete.
			if (args.length == 0) {
				p.sendMessage(Messages.getMessage("screenbox.template.info.create"));
				if (p.hasPermission("community.builder")) {
					p.sendMessage(Messages.getMessage("screenbox.template.info.list"));
					p.sendMessage(Messages.getMessage("screenbox.template.info.save"));
					p.sendMessage(Messages.getMessage("screenbox.template.info.edit"));
					p.sendMessage(Messages.getMessage("screenbox.template.info.delete"));
				}
				if (p.hasPermission("community.admin") || p.isOp()) {
					p.sendMessage(Messages.getMessage("screenbox.template.info.setpos"));
					p.sendMessage(Messages.getMessage("screenbox.template.info.createrg"));
					p.sendMessage(Messages.getMessage("screenbox.template.info.setspawn"));
				}
				if (p.hasPermission("community.builder") || p.hasPermission("community.admin") || p.isOp()) {
					p.sendMessage(Messages.getMessage("screenbox.template.info.globalsave"));
					
					if (p.hasPermission("community.admin") || p.isOp()) {
						p.sendMessage(Messages.getMessage("screenbox.template.info.globaldelete"));
					}
				}
			} else if (args[0].equalsIgnoreCase("setpos")) {
				// A missing second argument, or a value other than 1 or 2, does nothing and sends
				// no message.
				if ((p.hasPermission("community.admin") || p.isOp()) && args.length > 1) {
					if (args[1].equalsIgnoreCase("1")) {
						Location loc = p.getLocation();
						p.sendMessage("POS1 placed.");
						loc1.put(p, loc);
					} else if (args[1].equalsIgnoreCase("2")) {
						Location loc = p.getLocation();
						p.sendMessage("POS2 placed.");
						loc2.put(p, loc);
					}
				}
			} else if (args[0].equalsIgnoreCase("createrg")) {
				if (p.hasPermission("community.admin") || p.isOp()) {
					if (loc1.containsKey(p) && loc2.containsKey(p)) {
						Location l1 = loc1.get(p);
						Location l2 = loc2.get(p);
						
						// Both corners also go into Region's static b1 and b2 before setPos is
						// called with the box name.
						Region.b1 = l1;
						Region.b2 = l2;
						
						String name = "bearbeitungsbox";
						
						Region.setPos(p, name, l1, l2);					
					
						// Right after the region is set, a template is saved under owner key
						// default with the name default.
						Template.saveTemplate("default", "default");
					} else {
						p.sendMessage("§cPleace set Pos 1 and Pos 2 first!");
					}
				}
			} else if (args[0].equalsIgnoreCase("create")) {
				// Creation is refused while building holds exactly one player. The limit is
				// templates.size() < 27: a player with 26 templates may create one more, while one
				// with 27 gets the tomutch message.
				if (building.size() != 1) {
					
					List<String> templates = Template.getTemplates(p.getName());
					
					if (templates.size() < 27) {
					
						startBuilding(p);
						Location loc = Locations.getLocation("spawn", "templates");
					
						p.sendMessage(Messages.getMessage("screenbox.template.create.info"));
						
						p.teleport(loc);
					} else {
						p.sendMessage(Messages.getMessage("screenbox.template.create.tomutch"));
					}
				} else {
					p.sendMessage(Messages.getMessage("screenbox.template.create.full"));
				}
			} else if (args[0].equalsIgnoreCase("setspawn")) {
				if (p.hasPermission("community.admin") || p.isOp()) {
					Locations.setLocation(p.getLocation(), "spawn", "templates");
					// Template saves its copy of templates.yml whole, so it reads the spawn in.
					Template.cfg = YamlConfiguration.loadConfiguration(Template.file);
					p.sendMessage("§7Spawn placed.");
				}
			} else if (args[0].equalsIgnoreCase("save")) {
				// The builder permission alone does not pass here; builders use globalsave.
				if (p.hasPermission("community.admin") || p.hasPermission("community.premiumplus") || p.hasPermission("community.youtuber") || p.isOp()) {
					if (building.contains(p)) {
						if (args.length == 2) {
							String name = args[1];
							
							// Both spawn blocks are set by right-clicking the nether stars from
							// startBuilding. The fields are static and are not reset here, so
							// spawns set in an earlier session also pass this check.
							if (TemplateListener.plspawn == null || TemplateListener.ytspawn == null) {
								p.sendMessage(Messages.getMessage("screenbox.template.spawnsnotset"));
								return true;
							}
							
							// Stored with the player's own name as owner key; Main.leave runs
							// before the player is removed from building.
							Template.saveTemplate(p.getName(), name);
							p.sendMessage(Messages.getMessage("screenbox.template.save.info1"));
							p.sendMessage(Messages.getMessage("screenbox.template.save.info2"));
							Main.leave(p, true);
							building.remove(p);
						} else {
							p.sendMessage(Messages.getMessage("screenbox.template.info.save"));
						}
					} else {
						p.sendMessage(Messages.getMessage("screenbox.template.save.errorinfo"));
					}
				}
			} else if (args[0].equalsIgnoreCase("globalsave")) {
				if (p.hasPermission("community.admin") || p.hasPermission("community.builder") || p.isOp()) {
					if (building.contains(p)) {
						if (args.length == 2) {
							String name = args[1];
							
							if (TemplateListener.plspawn == null || TemplateListener.ytspawn == null) {
								p.sendMessage(Messages.getMessage("screenbox.template.spawnsnotset"));
								return true;
							}
							
							// Same flow as save, but stored under the owner key global; list, edit
							// and delete read the player's own name instead.
							Template.saveTemplate("global", name);
							p.sendMessage(Messages.getMessage("screenbox.template.save.info1"));
							p.sendMessage(Messages.getMessage("screenbox.template.save.info2"));
							Main.leave(p, true);
							building.remove(p);
						} else {
							p.sendMessage(Messages.getMessage("screenbox.template.info.globalsave"));
						}
					} else {
						p.sendMessage(Messages.getMessage("screenbox.template.save.errorinfo"));
					}
				}
			} else if (args[0].equalsIgnoreCase("edit")) {
				// edit works only on the player's own templates and has no rank check beyond the
				// gate; a wrong argument count does nothing.
				if (args.length == 2) {
					String name = args[1];
					
					List<String> temps = Template.getTemplates(p.getName());
					if (temps.contains(name)) {
						if (building.size() != 1) {
						
							startBuilding(p);
							
							String boxID = "bearbeitungsbox";
							
							Location loc1 = Region.getPos1(boxID);
							Location loc2 = Region.getPos2(boxID);
							
							Region rg = new Region(loc1, loc2);
							// reset on the box runs before set lays in the stored slot-to-item map
							// of the chosen template.
							rg.reset(boxID);
							
							HashMap<Integer, ItemStack> ids = Region.getTemplate(p.getName(), name);
							
							rg.set(p.getName(), name, ids);
							
							Location loc = Locations.getLocation("spawn", "templates");
							p.sendMessage(Messages.getMessage("screenbox.template.create.info"));
							p.teleport(loc);
						} else {
							p.sendMessage(Messages.getMessage("screenbox.template.create.full"));
						}
					} else {
						p.sendMessage(Messages.getMessage("screenbox.template.dontexists"));
					}
				}
			} else if (args[0].equalsIgnoreCase("list")) {
				// Only the player's own templates are listed, not the global ones.
				if (p.hasPermission("community.admin") || p.hasPermission("community.premiumplus") || p.hasPermission("community.youtuber") || p.isOp()) {
					List<String> temps = Template.getTemplates(p.getName());
					
					p.sendMessage(Messages.getMessage("screenbox.template.list"));
					for (String t : temps) {
						p.sendMessage("§8- §e" + t);
					}
					return true;
				}
			} else if (args[0].equalsIgnoreCase("delete")) {
				if (p.hasPermission("community.admin") || p.hasPermission("community.premiumplus") || p.hasPermission("community.youtuber") || p.isOp()) {
					if (args.length == 2) {
						String name = args[1];
						
						List<String> temps = Template.getTemplates(p.getName());
						// A name that is not in the player's list is ignored without any message.
						if (temps.contains(name)) {
							Template.deleteTemplate(p.getName(), name);
							p.sendMessage(Messages.getMessage("screenbox.template.delete"));
						}
					} else {
						p.sendMessage(Messages.getMessage("screenbox.template.info.delete"));
					}
				}
			} else if (args[0].equalsIgnoreCase("globaldelete")) {
				if (p.hasPermission("community.admin") || p.isOp()) {
					if (args.length == 2) {
						String name = args[1];
						
						// Checks and removes only under the global key, for admins and ops.
						List<String> temps = Template.getTemplates("global");
						if (temps.contains(name)) {
							Template.deleteTemplate("global", name);
							p.sendMessage(Messages.getMessage("screenbox.template.delete"));
						}
					} else {
						p.sendMessage(Messages.getMessage("screenbox.template.info.globaldelete"));
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Building mode of create and edit: creative, allowed to build, and the two spawn stars.
	 */
	private static void startBuilding(Player p) {
		building.add(p);
		p.setGameMode(GameMode.CREATIVE);
		// The player also joins InviteListener.canbuild; nothing in this file removes them from
		// it.
		InviteListener.canbuild.add(p);
		// The inventory is cleared before the two stars go into hotbar slots 0 and 1. Their
		// display names must stay as given, because TemplateListener.onInteract matches them
		// case-insensitively to decide which spawn is set.
		p.getInventory().clear();
		
		ItemStack plspawn = ItemUtils.createItem(Material.NETHER_STAR, 1, "SPAWN - PLAYER");
		ItemStack ytspawn = ItemUtils.createItem(Material.NETHER_STAR, 1, "SPAWN - YOUTUBER");
		
		p.getInventory().setItem(0, plspawn);
		p.getInventory().setItem(1, ytspawn);
	}
	

}
