/*
 * Builds jump-and-run courses the way an admin does, through /jumps, the edit-mode beacon, its
 * menus and placed or broken plates, then restarts the plugin so the course's villager can start
 * runs. The helpers set a block and fire its place event, step onto a plate by teleporting there
 * and firing a physical interaction on it, and start a run by interacting with the entity whose
 * custom name is the course. The checks cover the saved file entries, checkpoint resets and
 * effects, records and best times across a restart, and when a player's inventory is kept or given
 * back.
 */
package de.pelrania.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.potion.PotionEffectType;
import org.junit.Test;

/** Courses made in edit mode, by an op and by an admin by permission, played after a restart, removed. */
public class JumpTest extends PluginTest {

	static BlockPlaceEvent place(CraftPlayer p, double x, Material type) {
		Block block = at(x, 70, 200).getBlock();
		// The block is set before the event is fired, so listeners find it in the world as after a
		// real placement.
		block.setType(type);
		BlockPlaceEvent event = new BlockPlaceEvent(block, p);
		fire(event);
		return event;
	}

	static String menuItem(CraftPlayer p, int slot) {
		return p.getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getDisplayName();
	}

	static void step(CraftPlayer p, double x) {
		// The teleport to the block centre comes first so the player stands on the plate when the
		// physical event fires.
		p.teleport(at(x + 0.5, 70, 200.5));
		fire(new PlayerInteractEvent(p, Action.PHYSICAL, at(x, 70, 200).getBlock()));
	}

	static CraftPlayer start(CraftPlayer p, String course) {
		// findFirst().get() throws when no entity bears the course name, so /jumps spawn must have
		// placed its villager before.
		Entity villager = world.getEntities().stream().filter(e -> course.equals(e.getCustomName())).findFirst().get();
		fire(new PlayerInteractAtEntityEvent(p, villager));
		return p;
	}

	@Test
	public void createEditPlayAndRemoveACourse() throws Exception {
		CraftPlayer admin = admin("Chef");
		admin.performCommand("jumps");
		assertTrue(got(admin, "§7/jumps create [Name] //Erstellt ein JumpnRun und startet den Editmodus"));
		admin.teleport(at(200.5, 70, 200.5));
		admin.performCommand("jumps create parkour");
		assertTrue(got(admin, msg("jump.cmd.editmode")));
		assertEquals(GameMode.CREATIVE, admin.getGameMode());
		// A player edits one course at a time, so this second create is refused and zweiter is not
		// made.
		admin.performCommand("jumps create zweiter");
		assertTrue(got(admin, msg("jump.cmd.alreadyeditmode")));

		// The beacon sets the spawn and opens the height menu, which the close saves.
		use(admin, 0);
		assertTrue(got(admin, msg("jump.spawnplaced")));
		// With the spawn set at y 70 the height menu starts at 68.
		assertEquals("Height: 68", menuItem(admin, 5));
		// A click on slot 7 leaves the height unchanged.
		click(admin, 7);
		assertEquals("Height: 68", menuItem(admin, 5));
		// One shift-click and one plain click on slot 3 together lower the height from 68 to 57,
		// eleven in all.
		fire(new InventoryClickEvent(admin.getOpenInventory(), 3, ClickType.SHIFT_LEFT));
		click(admin, 3);
		assertEquals("Höhe: 57", menuItem(admin, 5));
		admin.closeInventory();
		// Closing the menu saves the height under checkpoint 1, in the key spelled hight as the
		// file has it.
		assertEquals(57, file("jumps").getInt("parkour.checkpoints.1.hight"));

		// An iron plate is a checkpoint with height and effects; a broken one is gone again.
		place(admin, 205, Material.IRON_PLATE);
		// The plate's id is read from the idlist, as its checkpoint entries are keyed by it.
		String id = file("jumps").getStringList("parkour.idlist").get(0);
		// The clicks on slots 22 and 25 leave Speed and JumpBoost chosen, which closing saves in
		// that order.
		click(admin, 22);
		click(admin, 22);
		assertEquals("Speed", menuItem(admin, 22));
		click(admin, 22);
		click(admin, 25);
		assertEquals("§aJumpBoost", menuItem(admin, 25));
		admin.closeInventory();
		assertTrue(got(admin, msg("jump.settings.saved")));
		assertEquals(Arrays.asList("Speed", "JumpBoost"), file("jumps").getStringList("parkour.checkpoints." + id + ".effect"));
		// The checkpoint keeps height 68, as its height was not changed in the menu.
		assertEquals(68, file("jumps").getInt("parkour.checkpoints." + id + ".hight"));
		Block extra = place(admin, 207, Material.IRON_PLATE).getBlock();
		admin.closeInventory();
		// Breaking the second plate deletes its checkpoint, so only the first id stays listed.
		fire(new BlockBreakEvent(extra, admin));
		assertTrue(got(admin, msg("jump.deletecheck")));
		assertEquals(Arrays.asList(id), file("jumps").getStringList("parkour.idlist"));
		place(admin, 210, Material.GOLD_PLATE);
		assertTrue(got(admin, msg("jump.settargetplate")));
		// Slot 8 ends edit mode, back to survival with the lobby compass in slot 6.
		use(admin, 8);
		assertTrue(got(admin, msg("jump.editfinished")));
		assertEquals(GameMode.SURVIVAL, admin.getGameMode());
		assertEquals(Material.COMPASS, admin.getInventory().getItem(6).getType());

		// After the next start the course is played from its villager.
		restart();
		// The course has outlived the restart, so create refuses it; a villager for an unknown
		// name is refused as well.
		admin.performCommand("jumps create parkour");
		assertTrue(got(admin, msg("jump.cmd.alreadyexists")));
		admin.performCommand("jumps spawn nirgends");
		assertTrue(got(admin, msg("jump.cmd.dontexist")));
		admin.teleport(at(190, 64, 190));
		admin.performCommand("jumps spawn parkour");

		CraftPlayer p = start(player("Pia"), "parkour");
		assertTrue(got(p, " §7Willkommen bei dem Jump und Run mit dem Namen §aparkour §7, Viel Spaß ;)"));
		assertEquals(200, p.getLocation().getBlockX());
		assertEquals(Material.SLIME_BALL, p.getInventory().getItem(6).getType());
		// During a run /spawn leaves the player on the course.
		p.chat("/spawn");
		assertEquals(200, p.getLocation().getBlockX());
		// The reset comes with the next move from the reset height.
		p.move(at(200.5, 57.5, 200.5));
		p.move(at(200.5, 57.5, 201));
		assertEquals(70, p.getLocation().getBlockY());

		// Reaching the checkpoint applies exactly its saved effects.
		step(p, 205);
		assertTrue(got(p, msg("jump.game.checkpointreached")));
		assertTrue(p.hasPotionEffect(PotionEffectType.SPEED) && p.hasPotionEffect(PotionEffectType.JUMP));
		assertFalse(p.hasPotionEffect(PotionEffectType.BLINDNESS));
		// A fall below the checkpoint's height 68 now resets to the checkpoint at y 70.
		p.move(at(205.5, 68.5, 200.5));
		p.move(at(205.5, 68.5, 201));
		assertEquals(70, p.getLocation().getBlockY());
		p.teleport(at(208, 75, 200));
		// Slot 2 during a run goes back to the last checkpoint at x 205.
		use(p, 2);
		assertEquals(205, p.getLocation().getBlockX());

		step(p, 210);
		assertTrue(got(p, msg("jump.game.success")));
		assertTrue(p.getHandle().playerConnection.sent.toString().contains("subtitle: " + msg("jump.record.reached")));
		assertTrue(got(p, " §7Du hast den neuen Rekord auf der Map §9 parkour §7aufgestellt!"));
		// The run took no time, so it reads 0m 0s; the first finish sets the record and sends the
		// player to spawn with the lobby hotbar.
		assertTrue(got(p, " §7Deine Zeit: 0m 0s"));
		assertEquals(0, p.getLocation().getBlockX());
		assertEquals(Material.NETHER_STAR, p.getInventory().getItem(2).getType());
		// With 1vs1 turned off, the next run gives back the inventory it kept itself.
		use(p, 2);
		click(p, 13);
		start(p, "parkour");
		step(p, 210);
		assertNull(p.getInventory().getItem(4));

		// The same time is no record.
		CraftPlayer q = start(player("Quirin"), "parkour");
		step(q, 210);
		assertTrue(got(q, " §7Die Bestzeit von §9 0m 0s §7wurde von Pia §7aufgestellt."));

		// A left run keeps neither its checkpoints nor its inventory.
		CraftPlayer r = start(player("Rita"), "parkour");
		step(r, 205);
		use(r, 6);
		assertTrue(got(r, msg("jump.game.leaved")));
		assertEquals(0, r.getLocation().getBlockX());
		assertEquals(Material.COMPASS, r.getInventory().getItem(6).getType());
		use(r, 2);
		click(r, 13);
		start(r, "parkour");
		step(r, 205);
		// After leaving, the checkpoint at 205 counts as reached again on the new run, so its
		// message shows twice in all.
		assertEquals(2, Collections.frequency(r.getMessages(), msg("jump.game.checkpointreached")));
		use(r, 6);
		assertNull(r.getInventory().getItem(4));

		restart();
		// The best time is saved and read back over the restart, so Sven's equal time still loses
		// to Pia.
		assertEquals("Pia", file("jumps").getString("besttime.parkour.player"));
		CraftPlayer s = start(player("Sven"), "parkour");
		step(s, 210);
		assertTrue(got(s, " §7Die Bestzeit von §9 0m 0s §7wurde von Pia §7aufgestellt."));

		// Removing the course also drops it from the jumplist.
		admin.performCommand("jumps remove parkour");
		assertFalse(file("jumps").getStringList("jumplist").contains("parkour"));
	}

	@Test
	public void anAdminByPermissionBuildsACourseOfSpawnAndGoal() throws Exception {
		CraftPlayer anna = player("Anna");
		anna.grant("community.admin");
		anna.teleport(at(300.5, 70, 300.5));
		anna.performCommand("jumps create flach");
		use(anna, 0);
		anna.closeInventory();
		// The lobby's build rule lets the editor place and break plates; the course ends as spawn and goal.
		BlockPlaceEvent plate = place(anna, 305, Material.IRON_PLATE);
		assertFalse(plate.isCancelled());
		anna.closeInventory();
		fire(new BlockBreakEvent(plate.getBlock(), anna));
		place(anna, 310, Material.GOLD_PLATE);
		use(anna, 8);
		// Once edit mode ends the build right is gone, so placing stone is cancelled again.
		assertTrue(place(anna, 312, Material.STONE).isCancelled());

		// Without checkpoints, also after a plate that is none, a fall past the spawn height is reset.
		restart();
		anna.performCommand("jumps spawn flach");
		CraftPlayer p = start(player("Paula"), "flach");
		step(p, 305);
		// Both moves are below the untouched spawn height 68; as with the other course the reset
		// comes with the second, back to y 70.
		p.move(at(300.5, 60.5, 300.5));
		p.move(at(300.5, 50.5, 301));
		assertEquals(70, p.getLocation().getBlockY());
		// Quitting gives back the inventory.
		server.quit(p);
		assertEquals(Material.COMPASS, p.getInventory().getItem(6).getType());
	}
}
