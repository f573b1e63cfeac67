package de.pelrania.community;

import de.pelrania.community.file.Messages;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.junit.BeforeClass;

/**
 * Starts the stand-in server with a fresh data folder and the plug-in enabled from plugin.yml.
 * Each test class runs in a JVM of its own, since the plug-in keeps its state in static fields.
 */
public abstract class PluginTest {
	protected static CraftServer server;
	protected static World world;

	@BeforeClass
	public static void start() throws Exception {
		deleteData();
		startServer();
	}

	protected static void deleteData() throws IOException {
		File data = new File("plugins");
		if (data.exists()) {
			try (Stream<Path> paths = Files.walk(data.toPath())) {
				paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
	}

	/** Enables the plug-in; the op Admin sets the spawn at 0.5 64 0.5. */
	protected static void startServer() throws ReflectiveOperationException {
		server = new CraftServer();
		server.enable();
		world = Bukkit.getWorlds().get(0);
		CraftPlayer admin = server.join("Admin");
		admin.setOp(true);
		admin.performCommand("cm setspawn");
	}

	/** Disables and enables the plug-in again, as a restart of the server does. */
	protected static void restart() throws ReflectiveOperationException {
		server.disable();
		server.enable();
	}

	/** A player who has played before, so joining gives the lobby hotbar at once. */
	protected static CraftPlayer player(String name) {
		server.quit(server.join(name));
		return server.join(name);
	}

	protected static CraftPlayer admin(String name) {
		server.setOp(name, true);
		return player(name);
	}

	protected static Location at(double x, double y, double z) {
		return new Location(world, x, y, z);
	}

	protected static void fire(Event event) {
		server.callEvent(event);
	}

	/** Right-clicks into the air with the item in the given hotbar slot. */
	protected static void use(CraftPlayer p, int slot) {
		p.getInventory().setHeldItemSlot(slot);
		fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
	}

	/** Clicks a slot of the open menu. */
	protected static void click(CraftPlayer p, int slot) {
		fire(new InventoryClickEvent(p.getOpenInventory(), slot, ClickType.LEFT));
	}

	protected static String msg(String key) {
		return Messages.getMessage(key);
	}

	protected static boolean got(CraftPlayer p, String message) {
		return p.getMessages().contains(message);
	}

	protected static YamlConfiguration file(String name) {
		return YamlConfiguration.loadConfiguration(new File("plugins/Community", name + ".yml"));
	}
}
