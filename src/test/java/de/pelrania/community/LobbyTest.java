/*
 * Covers the lobby: spawn and hotbar on join, /spawn and respawn, /cm setspawn, the settings
 * menu's visibility cycle and 1vs1 switch, the rules against damage, hunger, levels, storms,
 * projectiles and building, the closed ender-chest area, warps by command and the compass menu.
 * assertHotbar fixes the layout the other tests rely on: nether star in slot 2, sword in slot 4
 * only while 1vs1 is on, warps item in slot 6.
 */
package de.pelrania.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftMetaItem;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class LobbyTest extends PluginTest {

	static void assertAt(Location expected, CraftPlayer p) {
		// The string forms are compared, so world, coordinates, yaw and pitch must all match
		// exactly.
		assertEquals(expected.toString(), p.getLocation().toString());
	}

	static void assertHotbar(CraftPlayer p, boolean sword) {
		ItemStack star = p.getInventory().getItem(2);
		assertEquals(Material.NETHER_STAR, star.getType());
		assertEquals(msg("nav.settings"), star.getItemMeta().getDisplayName());
		// Without the sword slot 4 must be empty, so the item itself is compared with null, as
		// getType on it would throw.
		assertEquals(sword ? Material.IRON_SWORD : null, sword ? p.getInventory().getItem(4).getType() : p.getInventory().getItem(4));
		assertEquals(msg("nav.warps"), p.getInventory().getItem(6).getItemMeta().getDisplayName());
	}

	@Test
	public void joinSendsToSpawnWithTheHotbarAndFirstTimersAfterFifteenTicks() {
		CraftPlayer p = player("Anna");
		assertAt(at(0.5, 64, 0.5), p);
		assertHotbar(p, true);

		// A first-time player stays where moved for 14 ticks and is sent to spawn on the 15th.
		CraftPlayer first = server.join("Neu");
		assertHotbar(first, true);
		first.teleport(at(50, 64, 50));
		server.tick(14);
		assertAt(at(50, 64, 50), first);
		server.tick(1);
		assertAt(at(0.5, 64, 0.5), first);
	}

	@Test
	public void setspawnMovesTheSpawnAtOnceAndSpawnAndRespawnGoThereWithTheHotbar() {
		CraftPlayer admin = admin("Chef");
		admin.performCommand("cm");
		assertTrue(got(admin, msg("map.info.setspawn")));
		CraftPlayer p = player("Ben");
		p.teleport(at(7, 70, 7));
		// The setspawn by a player without admin rights must not move the spawn, as the later
		// /spawn lands on the admin's 10, 65, 10.
		p.performCommand("cm setspawn");
		admin.teleport(at(10, 65, 10));
		admin.performCommand("cm setspawn");
		assertTrue(got(admin, msg("map.setspawn")));

		p.getInventory().clear();
		p.chat("/spawn");
		assertAt(at(10, 65, 10), p);
		assertHotbar(p, true);

		p.teleport(at(30, 64, 30));
		p.getInventory().clear();
		// Respawning also lands on the new spawn and rebuilds the hotbar emptied just before.
		p.spigot().respawn();
		assertAt(at(10, 65, 10), p);
		assertHotbar(p, true);

		// Without a spawn, /spawn still gives the hotbar.
		Locations.removeLocation("spawn", "spawn");
		Main.load();
		p.getInventory().clear();
		p.chat("/spawn");
		assertHotbar(p, true);
		admin.teleport(at(0.5, 64, 0.5));
		// Puts the spawn back at 0.5, 64, 0.5, where the other tests expect it.
		admin.performCommand("cm setspawn");
	}

	@Test
	public void settingsMenuCyclesVisibilityAndSwitchesOneVsOne() {
		CraftPlayer op = admin("Op");
		CraftPlayer other = player("Other");
		CraftPlayer p = player("Carla");
		use(p, 2);
		Inventory menu = p.getOpenInventory().getTopInventory();
		assertEquals("§7Einstellungen", menu.getName());
		assertEquals("§aalle", menu.getItem(11).getItemMeta().getDisplayName());

		// Slot 11 cycles through three states: team hides Other but keeps Op, the next hides Op
		// too, the third shows both again.
		click(p, 11);
		assertEquals("§5team", p.getOpenInventory().getTopInventory().getItem(11).getItemMeta().getDisplayName());
		assertTrue(p.canSee(op));
		assertFalse(p.canSee(other));
		click(p, 11);
		assertFalse(p.canSee(op));
		click(p, 11);
		assertTrue(p.canSee(op) && p.canSee(other));

		// Turning 1vs1 off adds Carla to the vs list and takes the sword; /spawn then keeps slot 4
		// empty, and the second click undoes both.
		click(p, 13);
		assertTrue(file("settings").getStringList("vs").contains("Carla"));
		assertNull(p.getInventory().getItem(4));
		p.performCommand("spawn");
		assertHotbar(p, false);
		click(p, 13);
		assertFalse(file("settings").getStringList("vs").contains("Carla"));
		assertEquals(Material.IRON_SWORD, p.getInventory().getItem(4).getType());
	}

	@Test
	public void lobbyRulesKeepPlayersUnhurtFedAtLevelZeroAndOutOfTheStage() {
		CraftPlayer p = player("Dora");
		EntityDamageEvent damage = new EntityDamageEvent(p);
		fire(damage);
		assertTrue(damage.isCancelled());
		FoodLevelChangeEvent food = new FoodLevelChangeEvent(p);
		fire(food);
		assertTrue(food.isCancelled());
		p.setLevel(3);
		fire(new PlayerLevelChangeEvent(p, 3));
		// A level change is set back to 0.
		assertEquals(0, p.getLevel());
		world.setStorm(true);
		// A storm is undone as soon as it is set.
		assertFalse(world.hasStorm());
		Projectile arrow = (Projectile) world.spawnEntity(at(3, 64, 3), EntityType.ARROW);
		fire(new ProjectileHitEvent(arrow));
		// A hitting arrow is removed from the world.
		assertFalse(world.getEntities().contains(arrow));

		BlockPlaceEvent place = new BlockPlaceEvent(at(2, 64, 2).getBlock(), p);
		fire(place);
		assertTrue(place.isCancelled());
		BlockPlaceEvent opPlace = new BlockPlaceEvent(at(2, 64, 2).getBlock(), admin("Baumeister"));
		fire(opPlace);
		// The same placement is allowed for an admin.
		assertFalse(opPlace.isCancelled());

		// An ender chest under a block closes it: the moves onto it are pushed back to where the
		// player stood, with one message for both tries, while the youtuber permission lets a
		// player through.
		at(20, 63, 20).getBlock().setType(Material.ENDER_CHEST);
		p.teleport(at(19.5, 64, 20.5));
		p.move(at(20.5, 64, 20.5));
		p.move(at(20.6, 64, 20.5));
		assertAt(at(19.5, 64, 20.5), p);
		assertEquals(1, p.getMessages().stream().filter(m -> m.equals(msg("default.cantenterarea"))).count());
		CraftPlayer youtuber = player("Yuki");
		youtuber.grant("community.youtuber");
		youtuber.move(at(20.5, 64, 20.5));
		assertAt(at(20.5, 64, 20.5), youtuber);
	}

	@Test
	public void warpsAreSetListedUsedAndDeleted() {
		CraftPlayer admin = admin("Wart");
		admin.teleport(at(40, 64, 40));
		admin.chat("/setwarp home");
		assertTrue(got(admin, "§7Warp placed."));
		admin.chat("/setwarp home");
		assertTrue(got(admin, "§cWarp already exists!"));
		player("Gast").chat("/setwarp gast");
		// A setwarp by a player without admin rights stores nothing.
		assertFalse(file("warps").getStringList("warpnames").contains("gast"));

		CraftPlayer p = player("Emil");
		p.chat("/warp");
		assertTrue(got(p, msg("warps.list")));
		assertTrue(got(p, "§8- §ehome [/warp home]"));
		p.chat("/warp home");
		assertAt(at(40, 64, 40), p);
		assertTrue(got(p, " §7Du bist nun beim Warp §ehome"));
		p.chat("/warp nirgends");
		assertTrue(got(p, msg("warps.warpnotexists")));

		admin.chat("/delwarp home");
		assertTrue(got(admin, "§7Warp deleted."));
		// Clearing the messages makes the next check see only the answer after deletion.
		p.getMessages().clear();
		p.chat("/warp home");
		assertTrue(got(p, msg("warps.warpnotexists")));
	}

	@Test
	public void compassMenuOffersTheWarpsAndRunsThem() {
		CraftPlayer admin = admin("Karl");
		admin.teleport(at(60, 64, 60));
		admin.chat("/setwarp Bühne");
		CraftPlayer p = player("Fritz");
		use(p, 6);
		Inventory menu = p.getOpenInventory().getTopInventory();
		assertEquals(msg("warps.points"), menu.getName());
		ItemStack boxes = menu.getItem(0);
		assertEquals(Material.SKULL_ITEM, boxes.getType());
		assertEquals(msg("skulls.screenboxes"), boxes.getItemMeta().getDisplayName());
		assertEquals(msg("warps.noyt1"), boxes.getItemMeta().getLore().get(0));
		// The skin is read back by decoding the Base64 textures property that ItemSkulls.getSkull
		// puts into the head's profile.
		String textures = ((CraftMetaItem) boxes.getItemMeta()).getProfile().getProperties().get("textures").iterator().next().getValue();
		assertTrue(new String(Base64.getDecoder().decode(textures), StandardCharsets.UTF_8)
				.contains("\"url\":\"http://textures.minecraft.net/texture/b4353fd0f86314353876586075b9bdf0c484aab0331b872df11bd564fcb029ed\""));
		assertEquals(Material.BANNER, menu.getItem(1).getType());
		assertEquals("§9Spawn", menu.getItem(3).getItemMeta().getDisplayName());
		assertEquals(Material.GOLD_PLATE, menu.getItem(4).getType());

		// The banner in slot 1 runs the warp Bühne, which takes Fritz to x 60.
		click(p, 1);
		// Hotbar slot 3 below the menu runs nothing.
		click(p, 35);
		assertAt(at(60, 64, 60), p);
		// The item in slot 3 goes back to spawn at 0.5, 64, 0.5.
		click(p, 3);
		assertAt(at(0.5, 64, 0.5), p);
		click(p, 4);
		assertTrue(got(p, msg("warps.warpnotexists")));
	}
}
