// Stand-in for CraftBukkit, the Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.craftbukkit.v1_8_R3;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.craftbukkit.LicenseServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The stand-in server: one world, the players, the plug-in loaded from plugin.yml, its event
 * handlers and a scheduler that runs when the server is ticked. It is also the plug-in manager and
 * the scheduler. A handler, command or task that throws is printed and the server goes on.
 */
public class CraftServer implements Server, PluginManager, BukkitScheduler {
	private final CraftWorld world = new CraftWorld("world");
	private final List<CraftPlayer> players = new ArrayList<>();
	private final Set<String> playedBefore = new HashSet<>();
	private final Set<String> ops = new HashSet<>();
	private final List<Object[]> handlers = new ArrayList<>();
	private final List<Task> tasks = new ArrayList<>();
	private long currentTick;
	private int taskIds;
	private JavaPlugin plugin;
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean isOp() {
			return true;
		}

		public boolean hasPermission(String name) {
			return true;
		}
	};

	/** Starts the licence stand-in, through which all HTTP of this JVM goes. */
	public CraftServer() {
		LicenseServer.start();
		Bukkit.setServer(this);
	}

	/** Loads the plug-in from plugin.yml and enables it. */
	public JavaPlugin enable() throws ReflectiveOperationException {
		plugin = JavaPlugin.loadPlugin();
		console.sendMessage("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
		try {
			plugin.onEnable();
		} catch (RuntimeException e) {
			report("enabling", e);
		}
		return plugin;
	}

	/** Disables the plug-in; its handlers and tasks go with it. */
	public void disable() {
		try {
			plugin.onDisable();
		} catch (RuntimeException e) {
			report("disabling", e);
		}
		handlers.clear();
		tasks.clear();
	}

	private void report(String what, Throwable e) {
		console.sendMessage("Error " + what + ": " + e);
		e.printStackTrace(System.out);
	}

	public CraftPlayer join(String name) {
		for (CraftPlayer p : players) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		CraftPlayer p = new CraftPlayer(this, name, !playedBefore.add(name), world.getSpawnLocation());
		players.add(p);
		callEvent(new PlayerJoinEvent(p));
		return p;
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public void setOp(String name, boolean op) {
		if (op) {
			ops.add(name);
		} else {
			ops.remove(name);
		}
	}

	public void quit(CraftPlayer p) {
		callEvent(new PlayerQuitEvent(p));
		players.remove(p);
	}

	public boolean dispatchCommand(CraftPlayer sender, String line) {
		String[] parts = line.split(" ");
		PluginCommand command = plugin.getCommand(parts[0]);
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		try {
			return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
		} catch (RuntimeException e) {
			report("executing /" + line, e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			// Only methods declared on the listener's own class count here, while Bukkit also
			// takes inherited public handlers; the plugin argument is ignored, and no priority or
			// ignoreCancelled is recorded.
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				method.setAccessible(true);
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/** Every handler whose parameter type the event is an instance of, in registration order. */
	public void callEvent(Event event) {
		// Handlers run in registration order even for an event that is already cancelled; Bukkit
		// orders them by EventPriority and skips ignoreCancelled handlers once the event is
		// cancelled.
		for (Object[] handler : new ArrayList<>(handlers)) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (InvocationTargetException e) {
					report("passing " + event.getClass().getSimpleName() + " to " + method, e.getCause());
				} catch (IllegalAccessException e) {
					report("passing " + event.getClass().getSimpleName(), e);
				}
			}
		}
	}

	/** Runs the tasks that fall due in the next ticks, in order of due tick. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			currentTick++;
			Task due;
			while ((due = nextDue()) != null) {
				tasks.remove(due);
				if (due.period > 0) {
					due.tick += due.period;
					tasks.add(due);
				}
				try {
					due.runnable.run();
				} catch (RuntimeException e) {
					report("running a task", e);
				}
			}
		}
	}

	private Task nextDue() {
		Task next = null;
		for (Task task : tasks) {
			if (task.tick <= currentTick && (next == null || task.tick < next.tick)) {
				next = task;
			}
		}
		return next;
	}

	private Task schedule(Runnable runnable, long delay, long period) {
		Task task = new Task(runnable, currentTick + Math.max(1, delay), period, ++taskIds);
		tasks.add(task);
		return task;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) {
		return schedule(task, 0, 0);
	}

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return schedule(task, delay, 0);
	}

	public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
		// This task runs on the tick thread like a sync task, not on a separate thread as in
		// Bukkit.
		return schedule(task, delay, 0);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		// A period of 0 or less makes the task run once here; Bukkit turns a period of 0 into 1
		// and repeats every tick.
		return schedule(task, delay, period).id;
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public World getWorld(String name) {
		// The match is case-sensitive here, while CraftBukkit looks worlds up by lower-cased name.
		return world.getName().equals(name) ? world : null;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public int broadcastMessage(String message) {
		console.sendMessage(message);
		for (Player p : players) {
			p.sendMessage(message);
		}
		return players.size();
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<>(players);
	}

	public int getPort() {
		// Always 25565 here; the real server reports the port it is configured to use.
		return 25565;
	}

	public Inventory createInventory(InventoryHolder owner, InventoryType type, String title) {
		return new CraftInventory(title, type.getDefaultSize());
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new CraftInventory(title, size);
	}

	private static final class Task implements BukkitTask {
		private final Runnable runnable;
		private long tick;
		private final long period;
		private final int id;

		private Task(Runnable runnable, long tick, long period, int id) {
			this.runnable = runnable;
			this.tick = tick;
			this.period = period;
			this.id = id;
		}
	}
}
