/*
 * Checks that the four switches, written to settings.yml before the start, take their parts out of
 * the lobby. Hotbar slot 4 and menu slots 0, 1 and 4 stay empty, and a click on slot 1 moves
 * nobody. Moving onto a block over an ender chest leaves Hanna at x 20, and a ScreenBox sign
 * writes no screenboxen.yml.
 */
package de.pelrania.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.Material;
import org.junit.BeforeClass;
import org.junit.Test;

/** The four switches of settings.yml turned off before the start. */
public class SwitchesOffTest extends PluginTest {

	/**
	 * This hides PluginTest.start, so JUnit 4 runs only this one, and the settings file is written
	 * between deleteData and startServer.
	 */
	@BeforeClass
	public static void start() throws Exception {
		deleteData();
		new File("plugins/Community").mkdirs();
		Files.write(new File("plugins/Community/settings.yml").toPath(),
				"settings:\n  1vs1: false\n  jump: false\n  screenboxen: false\n  stage: false\n".getBytes());
		startServer();
	}

	@Test
	public void switchedOffPartsLeaveTheMenuAndTheLobby() throws IOException {
		CraftPlayer p = player("Hanna");
		assertNull(p.getInventory().getItem(4));
		use(p, 6);
		Inventory menu = p.getOpenInventory().getTopInventory();
		assertNull(menu.getItem(0));
		assertNull(menu.getItem(1));
		assertNull(menu.getItem(4));
		assertEquals("§9Spawn", menu.getItem(3).getItemMeta().getDisplayName());
		p.teleport(at(5, 64, 5));
		click(p, 1);
		assertEquals(5, p.getLocation().getBlockX());

		at(20, 63, 20).getBlock().setType(Material.ENDER_CHEST);
		p.move(at(20.5, 64, 20.5));
		assertEquals(20, p.getLocation().getBlockX());

		CraftPlayer admin = admin("Chef");
		at(9, 64, 9).getBlock().setType(Material.WALL_SIGN);
		fire(new SignChangeEvent(at(9, 64, 9).getBlock(), admin, new String[] { "[ScreenBox]", "", "", "" }));
		assertFalse(new File("plugins/Community/screenboxen.yml").exists());
	}
}
