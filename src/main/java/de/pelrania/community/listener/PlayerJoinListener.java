package de.pelrania.community.listener;

import de.pelrania.community.Main;
import de.pelrania.community.file.Settings;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

	/**
	 * Every joining player goes to spawn with the lobby hotbar. Admins also get the notice of a
	 * newer version when the version check found one.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		Main.leave(p, true);
		if ((p.hasPermission("community.admin") || p.isOp()) && !Settings.versionuptodate.equals("yes")) {
			p.sendMessage(Settings.versionuptodate);
		}
	}
}
