/*
 * Runs one long scenario in which each step relies on the state left by the steps before. An op
 * sets up the template edit box, a youtuber saves templates up to the limit, and a sign becomes
 * screen box 1 with its skull, spawns and region. Then the youtuber takes the box, players queue
 * for it, and the box is torn down. The checks read chat messages, inventories, positions, block
 * states, the YAML files under plugins/Community and the packets each player's connection
 * recorded.
 */
package de.pelrania.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.pelrania.community.templates.Region;

import java.io.File;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.Test;

/**
 * Templates built in the edit box, a screen box made from a sign, and after the restarts the
 * plug-in asks for, a youtuber in the box with players queueing for their screen time.
 */
public class ScreenBoxTest extends PluginTest {

	/** A real restart loads the classes anew, and with them the templates Region read at class load. */
	static void restartServer() throws ReflectiveOperationException {
		restart();
		// restart() keeps the JVM, so this static field still holds what was read before; reading
		// templates.yml again gives Region the templates saved since.
		Region.temp = YamlConfiguration.loadConfiguration(new File("plugins/Community", "templates.yml"));
	}

	static boolean place(CraftPlayer p, Location loc, Material type) {
		// The block is set before the event fires and stays even if a listener cancels, so the
		// returned flag is the only sign of a refusal.
		loc.getBlock().setType(type);
		BlockPlaceEvent event = new BlockPlaceEvent(loc.getBlock(), p);
		fire(event);
		return !event.isCancelled();
	}

	static void rightClick(CraftPlayer p, Block block) {
		fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block));
	}

	static CraftPlayer youtuber(String name) {
		CraftPlayer p = player(name);
		p.grant("community.youtuber");
		return p;
	}

	/** Builds a template with both spawn stars and saves it. */
	static void build(CraftPlayer p, String save) {
		// Slots 0 and 1 hold the two spawn stars that create hands out; both star positions lie
		// inside the edit box from 300 64 300 to 302 66 302, which must exist first.
		p.chat("/template create");
		p.teleport(at(300.5, 64, 300.5));
		use(p, 0);
		p.teleport(at(301.5, 64, 301.5));
		use(p, 1);
		p.chat(save);
	}

	static String hologram(CraftPlayer p) {
		// All recorded packets, joined by List.toString; holograms show up as the entity text of
		// spawn packets, and removals as destroy packets.
		return p.getHandle().playerConnection.sent.toString();
	}

	@Test
	public void templatesBoxesQueuesAndTearDown() throws Exception {
		CraftPlayer admin = admin("Chef");
		admin.chat("/template");
		assertTrue(got(admin, msg("screenbox.template.info.globaldelete")));
		// Yuri has only community.youtuber, so the create help shows but the setpos help does not,
		// and setpos places nothing.
		CraftPlayer yuri = youtuber("Yuri");
		yuri.chat("/template");
		assertTrue(got(yuri, msg("screenbox.template.info.create")));
		assertFalse(got(yuri, msg("screenbox.template.info.setpos")));
		yuri.chat("/template setpos 1");
		assertFalse(got(yuri, "POS1 placed."));

		// The edit box, its default template and the builders' spawn.
		admin.teleport(at(300, 64, 300));
		// The corners span three blocks on each axis, and 3·3·3 = 27 is the size expected for the
		// default template.
		admin.chat("/template setpos 1");
		admin.teleport(at(302, 66, 302));
		admin.chat("/template setpos 2");
		admin.chat("/template createrg");
		assertTrue(got(admin, "§7Du hast die Region §ebearbeitungsbox §7erfolgreich erstellt."));
		assertEquals(27, file("templates").getInt("default.default.size"));
		admin.teleport(at(305, 64, 305));
		admin.chat("/template setspawn");

		yuri.chat("/template create");
		assertEquals(GameMode.CREATIVE, yuri.getGameMode());
		assertEquals(305, yuri.getLocation().getBlockX());
		assertEquals("SPAWN - YOUTUBER", yuri.getInventory().getItem(1).getItemMeta().getDisplayName());
		CraftPlayer zoe = youtuber("Zoe");
		// Only one builder at a time: Zoe's create is refused while Yuri builds.
		zoe.chat("/template create");
		assertTrue(got(zoe, msg("screenbox.template.create.full")));
		// 302 66 302 is the box's far corner, so placing there is allowed; 310 64 310 lies
		// outside, so that placement is cancelled.
		assertTrue(place(yuri, at(302, 66, 302), Material.STONE));
		assertFalse(place(yuri, at(310, 64, 310), Material.STONE));
		yuri.chat("/template save t1");
		assertTrue(got(yuri, msg("screenbox.template.spawnsnotset")));
		yuri.chat("/spawn");
		build(yuri, "/template save t1");
		assertTrue(got(yuri, msg("screenbox.template.save.info1")));
		assertEquals(GameMode.SURVIVAL, yuri.getGameMode());
		assertFalse(place(yuri, at(3, 64, 3), Material.STONE));
		// Type 1 is STONE's id in Material, which is the stone placed at 302 66 302; templates are
		// keyed by owner, as in Yuri.t1.
		assertTrue(file("templates").getBoolean("Yuri.t1.blocks.11.yt"));
		assertEquals(1, file("templates").getInt("Yuri.t1.blocks.27.type"));
		assertEquals(305, file("templates").getInt("spawn.x"));

		// Editing is building again; create stays refused while somebody builds.
		yuri.chat("/template edit t1");
		assertEquals(GameMode.CREATIVE, yuri.getGameMode());
		assertEquals(Material.NETHER_STAR, yuri.getInventory().getItem(0).getType());
		zoe.chat("/template create");
		yuri.chat("/spawn");
		// Zoe gets the does-not-exist message because t1 is kept under Yuri's name.
		zoe.chat("/template edit t1");
		assertTrue(got(zoe, msg("screenbox.template.dontexists")));
		// Together with t1 this makes 27 templates, after which create is refused; deleting t27
		// leaves t26 as the last one listed.
		for (int i = 2; i <= 27; i++) {
			build(yuri, "/template save t" + i);
		}
		yuri.chat("/template create");
		assertTrue(got(yuri, msg("screenbox.template.create.tomutch")));
		yuri.chat("/template delete t27");
		yuri.chat("/template list");
		assertTrue(got(yuri, "§8- §et26"));
		assertFalse(file("templates").getStringList("Yuri.templates").contains("t27"));
		// Globalsave files the template under global.templates instead of under the op's name.
		build(admin, "/template globalsave g1");
		assertTrue(file("templates").getStringList("global.templates").contains("g1"));

		// A box from a sign; its skull, spawns and region after the next start.
		Block signBlock = at(400, 65, 400).getBlock();
		signBlock.setType(Material.WALL_SIGN);
		SignChangeEvent signEvent = new SignChangeEvent(signBlock, admin, new String[] { "[ScreenBox]", "", "", "" });
		fire(signEvent);
		assertEquals(msg("screenbox.noyoutuberinbox"), signEvent.getLine(1));
		// The event's lines are copied onto the sign by hand, so later reads of the sign state see
		// them.
		for (int i = 0; i < 4; i++) {
			((Sign) signBlock.getState()).setLine(i, signEvent.getLines()[i]);
		}
		assertTrue(got(admin, "§3Du hast die Screenbox mit der ID §e1 §3erstellt."));
		restartServer();
		Block skullBlock = at(400, 67, 401).getBlock();
		// The skull stands at 400 67 401, two blocks up from the sign and one further along z.
		skullBlock.setType(Material.SKULL);
		// setskull arms the choice; the sign click is rejected and the choice stays open for the
		// skull click after it.
		admin.chat("/screenbox setskull 1");
		rightClick(admin, signBlock);
		assertTrue(got(admin, "Thats not a skull!"));
		rightClick(admin, skullBlock);
		assertTrue(got(admin, "§9You successfully placed the position of the skull."));
		admin.chat("/screenbox");
		assertTrue(got(admin, "§7/screenbox remove [ID] //Delete a Screenbox."));
		admin.chat("/screenbox setspawn pl 1");
		assertTrue(got(admin, "§7Successfully set the §epl. §7spawn of the screenbox §e1 §7placed."));
		admin.chat("/screenbox setspawn yt 9");
		assertTrue(got(admin, "§cThe ID §e9 §cdoesn't exists!"));
		// Region 1 needs both positions first; 410 64 410 to 412 66 412 has the edit box's shape,
		// shifted by 110 on x and z.
		admin.chat("/region create 1");
		assertTrue(got(admin, "§cPlease set at first pos 1 and 2"));
		admin.teleport(at(410, 64, 410));
		admin.chat("/region setpos 1");
		admin.teleport(at(412, 66, 412));
		admin.chat("/region setpos 2");
		admin.chat("/region create 1");
		assertTrue(got(admin, "§7Du hast die Region §e1 §7erfolgreich erstellt."));
		assertEquals(1, file("screenboxen").getInt("id"));
		assertEquals(401, file("screenboxen").getInt("skull.1.z"));
		restartServer();

		// A player's click on the sign of a box without youtuber, or on any other sign, records nothing.
		CraftPlayer paul = player("Paul");
		Block plain = at(420, 65, 420).getBlock();
		plain.setType(Material.WALL_SIGN);
		rightClick(paul, plain);
		rightClick(paul, signBlock);
		// After the inventory is cleared, /spawn brings the lobby hotbar back, with the compass in
		// slot 6.
		paul.getInventory().clear();
		paul.chat("/spawn");
		assertEquals(Material.COMPASS, paul.getInventory().getItem(6).getType());

		// The youtuber takes the box with a template; opening the list picks none.
		rightClick(yuri, plain);
		assertNull(yuri.getOpenInventory());
		// Yuri's spot before entering, x 399, is where Yuri returns at the end.
		yuri.teleport(at(399, 64, 399));
		rightClick(yuri, signBlock);
		assertEquals("ScreenBox", yuri.getOpenInventory().getTopInventory().getName());
		// Slot 11 opens the template list without choosing one: Yuri stays at 399, and the list
		// holds the templates in save order, t1 in slot 0 and t12 in slot 11.
		click(yuri, 11);
		assertEquals(399, yuri.getLocation().getBlockX());
		assertEquals("t12", yuri.getOpenInventory().getTopInventory().getItem(11).getItemMeta().getDisplayName());
		assertEquals("t1", yuri.getOpenInventory().getTopInventory().getItem(0).getItemMeta().getDisplayName());
		// Picking t1 pastes it shifted by 110: the stone from 302 66 302 lands at 412 66 412, and
		// the star at 301.5 puts Yuri at 411.
		click(yuri, 0);
		assertEquals(Material.STONE, at(412, 66, 412).getBlock().getType());
		assertEquals(411, yuri.getLocation().getBlockX());
		assertEquals("§5§lYuri", ((Sign) signBlock.getState()).getLine(1));
		assertEquals("Yuri", ((Skull) skullBlock.getState()).getOwner());
		assertTrue(hologram(yuri).contains("named §5Yuri") && hologram(yuri).contains("at 400.0 66.25 401.0 named Wartezeit:"));

		// Players queue for their screen time; the hologram counts the wait down.
		paul.teleport(at(398, 64, 398));
		// Paul enters at the player star, 300.5 + 110 = 410.5, which is block 410.
		rightClick(paul, signBlock);
		assertEquals(410, paul.getLocation().getBlockX());
		CraftPlayer quinn = player("Quinn");
		quinn.teleport(at(397, 64, 397));
		rightClick(quinn, signBlock);
		assertTrue(got(quinn, " §7Du bist der Warteschlange beigetreten, du bist in §e 0m 10s §7dran."));
		// At Minecraft's 20 ticks per second this is one second, and Quinn's hologram at 66.0
		// shows the countdown.
		server.tick(20);
		assertTrue(hologram(quinn).contains("at 400.0 66.0 401.0 named §e0m 19s"));
		// 201 ticks after Quinn queued, Paul is back at 398, where he clicked, and Quinn is inside
		// at 410.
		server.tick(181);
		assertEquals(398, paul.getLocation().getBlockX());
		assertEquals(410, quinn.getLocation().getBlockX());

		// The owner leaves: warned while a player is inside, the box is torn down after them.
		yuri.chat("/screenbox leave");
		assertTrue(got(yuri, msg("screenbox.screenleaveproblem")));
		assertEquals(411, yuri.getLocation().getBlockX());
		// Once Quinn's time ends, both players are back where they clicked, the sign and the
		// skeleton skull are reset, the pasted stone is gone and the holograms are destroyed.
		server.tick(201);
		assertEquals(397, quinn.getLocation().getBlockX());
		assertEquals(399, yuri.getLocation().getBlockX());
		assertEquals(msg("screenbox.noyoutuberinbox"), ((Sign) signBlock.getState()).getLine(1));
		assertEquals(SkullType.SKELETON, ((Skull) skullBlock.getState()).getSkullType());
		assertEquals(Material.AIR, at(412, 66, 412).getBlock().getType());
		assertTrue(hologram(quinn).contains("destroy"));

		// Two removes of ID 1 leave one entry in removedids, while the sign's saved position stays
		// in the file.
		yuri.chat("/screenbox remove 1");
		admin.chat("/screenbox remove 1");
		assertEquals(1, file("screenboxen").getIntegerList("removedids").size());
		assertEquals(400, file("screenboxen").getInt("sign.1.x"));
		admin.chat("/template globaldelete g1");
		assertFalse(file("templates").getStringList("global.templates").contains("g1"));
	}
}
