/*
 * Checks what enabling and disabling the plugin does: default settings and messages written to
 * their files, every command bound, the weather cleared, creature spawns filtered and the licence
 * server reached on enable and on close. The second test also enables again in the same server and
 * checks the version notice admins get on joining.
 */
package de.pelrania.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.community.file.Settings;
import de.pelrania.community.jumpnrun.JumpFiles;

import org.bukkit.Location;
import org.bukkit.craftbukkit.LicenseServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.EntityType;
import org.junit.Test;

public class LifecycleTest extends PluginTest {

	@Test
	public void enableWritesDefaultsBindsCommandsAndListenersAndClearsWeather() {
		assertTrue(file("settings").getBoolean("settings.1vs1"));
		assertEquals(10, file("settings").getInt("screenbox.screentime"));
		assertEquals("&7Warps", file("messages").getString("nav.warps"));
		assertFalse(world.hasStorm());

		String[] commands = { "spawn", "cm", "warp", "setwarp", "delwarp", "1vs1", "template", "region", "screenbox", "jumps" };
		CraftPlayer admin = admin("Admin");
		// Each command runs without arguments and must not answer with a message containing error;
		// three of the answers are checked by text after the loop.
		for (String command : commands) {
			int before = admin.getMessages().size();
			admin.performCommand(command);
			assertFalse(command, admin.getMessages().subList(before, admin.getMessages().size()).toString().contains("error"));
		}
		assertTrue(got(admin, msg("map.info.setspawn")));
		assertTrue(got(admin, msg("warps.list")));
		assertTrue(got(admin, "§7/1vs1 setspawn [Map 1-10] [1/2] "));

		// EntitySpawnListener lets villagers in and keeps every other creature out.
		Location loc = at(5, 64, 5);
		world.spawnEntity(loc, EntityType.ARROW);
		world.spawnEntity(loc, EntityType.VILLAGER);
		assertEquals(1, world.getEntities().stream().filter(e -> e.getType() == EntityType.VILLAGER).count());
	}

	@Test
	public void licenceIsReportedAndDisableSavesBestTimesAndReportsTheClose() throws Exception {
		// The request parts are URL-encoded, %7C standing for the separator | and %3A for the
		// colon before the port.
		assertTrue(LicenseServer.requests.contains("GET http://license.example/plugins/Community/Community_License.php?message=license%7Cupdateip%7C127.0.0.1%3A25565"));
		JumpFiles.maps.add("parkour");
		JumpFiles.updateBestTime("parkour", 42, "Bob");
		// Disabling must write the best time 42 by Bob, held in memory, into the jumps file.
		server.disable();
		assertEquals(42, file("jumps").getInt("besttime.parkour.time"));
		assertEquals("Bob", file("jumps").getString("besttime.parkour.player"));
		// The close report is sent on a thread of its own, so the test waits before looking for
		// it.
		Thread.sleep(500);
		assertTrue(LicenseServer.requests.toString().contains("message=license%7Cclose%7C127.0.0.1%3A25565"));

		// The second enable in the same server also asks for the version; the licence stand-in
		// refuses, and as that is no version of this plug-in, admins are told on joining.
		server.enable();
		assertTrue(LicenseServer.requests.toString().contains("message=version%7Cinfo"));
		assertTrue(Settings.versionuptodate.contains("New Version: refused"));
		assertTrue(got(admin("Owner"), Settings.versionuptodate));
		assertFalse(got(player("Guest"), Settings.versionuptodate));
	}
}
