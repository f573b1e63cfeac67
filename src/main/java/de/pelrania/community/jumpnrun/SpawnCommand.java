package de.pelrania.community.jumpnrun;

import de.pelrania.community.file.Messages;
import de.pelrania.community.onevsone.InviteListener;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;

/**
 * Handles /jumps: create enters edit mode, spawn places the villager that starts a run, remove
 * deletes a jump. New jumps and villagers are played from the next start on.
 */
public class SpawnCommand implements CommandExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!(sender instanceof Player))
			return true;
		Player p = (Player) sender;
		if (!p.hasPermission("community.admin") && !p.isOp()) {
			return true;
		}
		if (args.length != 2) {
			p.sendMessage("§7/jumps create [Name] //Erstellt ein JumpnRun und startet den Editmodus");
			p.sendMessage("§7/jumps spawn [Name] //Setzt den Villager des JumpnRuns");
			p.sendMessage("§7/jumps remove [Name] //Entfernt ein JumpnRun");
			return true;
		}
		String name = args[1];
		if (args[0].equalsIgnoreCase("create")) {
			if (JumpFiles.JumpExists(name)) {
				p.sendMessage(Messages.getMessage("jump.cmd.alreadyexists"));
			} else if (CreateJump.edit.containsKey(p)) {
				p.sendMessage(Messages.getMessage("jump.cmd.alreadyeditmode"));
			} else {
				JumpFiles.createJump(name);
				CreateJump.edit.put(p, name);
				// Lets an admin by permission place the plates past the lobby's build rule.
				InviteListener.canbuild.add(p);
				p.setGameMode(GameMode.CREATIVE);
				// CreateJump sets the spawn when the player right-clicks with this beacon.
				p.getInventory().clear();
				p.getInventory().setItem(0, CreateJump.createItemStack("Spawn", Material.BEACON));
				p.sendMessage(Messages.getMessage("jump.cmd.editmode"));
			}
		} else if (args[0].equalsIgnoreCase("spawn")) {
			if (!JumpFiles.JumpExists(name)) {
				p.sendMessage(Messages.getMessage("jump.cmd.dontexist"));
			} else {
				// PlayerJump starts a run from the villager's custom name.
				Villager villager = (Villager) p.getWorld().spawnEntity(p.getLocation(), EntityType.VILLAGER);
				villager.setCustomName(name);
			}
		} else if (args[0].equalsIgnoreCase("remove")) {
			if (!JumpFiles.JumpExists(name)) {
				p.sendMessage(Messages.getMessage("jump.cmd.dontexist"));
			} else {
				JumpFiles.removeJump(name);
			}
		}
		return true;
	}
}
