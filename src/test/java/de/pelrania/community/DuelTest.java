/*
 * Drives the 1vs1 duel feature end to end through commands and fired events. An admin stores the
 * two spawns of arena 1 once for the class; the tests then go through challenge, accept,
 * countdown, death, rematch and quitting, and the refusals when a player has turned duels off,
 * when no arena is free, or when an invite's sender is already dueling. The tests share the static
 * InviteListener.maps, so a test that marks every arena taken sets them all free again before
 * going on.
 */
package de.pelrania.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.pelrania.community.onevsone.InviteListener;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.inventory.Inventory;
import org.junit.BeforeClass;
import org.junit.Test;

public class DuelTest extends PluginTest {

	static CraftPlayer admin;

	/** Arena 1 spawns at x 100 and 110, set after the start. */
	@BeforeClass
	public static void arena() {
		admin = admin("Chef");
		admin.teleport(at(100, 64, 100));
		admin.performCommand("1vs1 setspawn 1 1");
		admin.teleport(at(110, 64, 100));
		admin.performCommand("1vs1 setspawn 1 2");
		// Map 11 is outside the range 1 to 10, so this call only brings the usage line that
		// setspawnTakesMaps1To10 looks for.
		admin.performCommand("1vs1 setspawn 11 1");
	}

	static void sword(CraftPlayer from, CraftPlayer to) {
		// Slot 4 holds the lobby sword, so with it selected a click on another player challenges
		// them or, if they challenged first, accepts.
		from.getInventory().setHeldItemSlot(4);
		fire(new PlayerInteractAtEntityEvent(from, to));
	}

	static boolean shown(CraftPlayer p, String packet) {
		// Searches the text form of the packets recorded on the connection, such as the "title:
		// §c§l3" entry of the countdown.
		return p.getHandle().playerConnection.sent.toString().contains(packet);
	}

	@Test
	public void setspawnTakesMaps1To10() {
		assertTrue(got(admin, "§7Spawn 1 of Map §e1 §7placed."));
		assertTrue(got(admin, "§7Spawn 2 of Map §e1 §7placed."));
		assertTrue(got(admin, "§7/1vs1 setspawn [Map 1-10] [1/2] "));
		// Spawn 2 was set after the teleport to x 110, so the stored x must read 110.
		assertEquals(110, file("spawn").getInt("1vs1.map.1.spawn2.x"));
	}

	@Test
	public void challengeAcceptCountdownDeathAndRematch() {
		CraftPlayer a = player("Anton");
		CraftPlayer b = player("Berta");
		CraftPlayer c = player("Zuschauer");
		sword(a, b);
		assertTrue(got(a, " §7Du hast den Spieler Berta zu einem 1vs1 Duell herausgefordert!"));
		assertTrue(got(b, msg("vs.invitetarget").replace("%name%", "Anton")));
		// Challenging the same player twice must not invite again, so exactly one invite message
		// reaches Berta.
		sword(a, b);
		assertEquals(1, b.getMessages().stream().filter(m -> m.contains("eingeladen")).count());

		sword(b, a);
		assertTrue(got(b, msg("vs.accepted")));
		assertTrue(got(a, " §7Der Spieler Berta hat das Duell erfolgreich angenommen."));
		// The one who accepts goes to spawn 1 at x 100, the challenger to spawn 2 at x 110.
		assertEquals(100, b.getLocation().getBlockX());
		assertEquals(110, a.getLocation().getBlockX());
		assertEquals(Material.STONE_SWORD, a.getInventory().getItem(0).getType());
		assertEquals(Material.IRON_HELMET, a.getEquipment().getHelmet().getType());
		assertFalse(c.canSee(a) || a.canSee(c));
		assertTrue(a.canSee(b));
		assertTrue(shown(a, "title: §c§l3"));

		// Until the countdown ends, a move is undone and /spawn is refused, so Anton stays at x
		// 110 after both.
		a.move(at(111, 64, 100));
		assertEquals(110, a.getLocation().getBlockX());
		a.chat("/spawn");
		assertEquals(110, a.getLocation().getBlockX());
		// The countdown shows 3 at once, 2 and 1 within 40 ticks and Start only after 20 more, 60
		// ticks or three seconds in all.
		server.tick(40);
		assertTrue(shown(b, "title: §c§l2") && shown(b, "title: §c§l1"));
		assertFalse(shown(b, "title: §c§lStart"));
		server.tick(20);
		assertTrue(shown(b, "title: §c§lStart") && shown(b, "subtitle: §eDas Duell startet jetzt!"));
		// After Start the player may move, and damage is no longer cancelled as it is in the
		// lobby.
		a.move(at(111, 64, 100));
		assertEquals(111, a.getLocation().getBlockX());
		EntityDamageEvent hit = new EntityDamageEvent(a);
		fire(hit);
		assertFalse(hit.isCancelled());

		// Berta's death ends the duel: both go back to spawn at x 0, arena 1 is free again, the
		// spectator sees Anton again and Anton gets the play-again menu.
		fire(new PlayerDeathEvent(b));
		assertTrue(got(a, " §aDu hast das Spiel gegen Berta gewonnen."));
		assertTrue(got(b, " §cDu hast das Spiel gegen Anton verloren."));
		assertEquals(0, a.getLocation().getBlockX());
		assertEquals(0, b.getLocation().getBlockX());
		assertFalse(InviteListener.maps.get(1));
		assertTrue(c.canSee(a));
		Inventory again = a.getOpenInventory().getTopInventory();
		assertEquals(msg("vs.playagain"), again.getName());

		// Anton's click in slot 1 offers Berta a rematch that shows his head in slot 2; after her
		// two clicks the duel is accepted and both stand on the arena spawns again.
		click(a, 1);
		Inventory offer = b.getOpenInventory().getTopInventory();
		assertEquals("Anton", ((org.bukkit.inventory.meta.SkullMeta) offer.getItem(2).getItemMeta()).getOwner());
		click(b, 1);
		click(b, 0);
		assertTrue(got(b, msg("vs.accepted")));
		assertEquals(100, b.getLocation().getBlockX());
		assertEquals(110, a.getLocation().getBlockX());

		// Leaving during a duel counts as a loss: Anton wins, goes back to x 0 and the arena is
		// freed.
		server.quit(b);
		assertTrue(got(a, " §7Du hast das Duell gegen Berta §7gewonnen, da er das Spiel verlassen hat."));
		assertEquals(0, a.getLocation().getBlockX());
		assertFalse(InviteListener.maps.get(1));
	}


	@Test
	public void turnedOffOrNoFreeArenaRefusesTheDuel() {
		CraftPlayer d = player("Dieter");
		CraftPlayer e = player("Erna");
		// Slot 2 opens the settings menu, where slot 13 turns 1vs1 off; the later click on 13
		// turns it on again.
		use(e, 2);
		click(e, 13);
		sword(d, e);
		assertTrue(got(d, msg("vs.disabledtarget")));
		// Who turned it off has no sword to challenge with.
		assertEquals(null, e.getInventory().getItem(4));
		click(e, 13);

		// With all ten arenas marked taken, the accept is refused for both players and no duel is
		// recorded.
		for (int i = 1; i <= 10; i++) {
			InviteListener.maps.put(i, true);
		}
		sword(d, e);
		sword(e, d);
		assertTrue(got(d, msg("vs.noarea")) && got(e, msg("vs.noarea")));
		assertFalse(InviteListener.duel.containsKey(d));
		for (int i = 1; i <= 10; i++) {
			InviteListener.maps.put(i, false);
		}

		// An older invite can't be accepted once its sender is dueling.
		sword(d, e);
		// Fabian's accepted duel makes Dieter busy, so Erna's later accept of Dieter's older
		// invite must not start a duel.
		CraftPlayer f = player("Fabian");
		sword(f, d);
		sword(d, f);
		sword(e, d);
		assertFalse(InviteListener.duel.containsKey(e));
		server.quit(f);
	}
}
