// Stand-in for CraftBukkit, the Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.craftbukkit.v1_8_R3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_8_R3.WorldServer;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_8_R3.block.CraftBlock;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

/** The one world: blocks (air until set), entities, weather. */
public class CraftWorld implements World {
	private final String name;
	private final Map<String, CraftBlock> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();
	private final WorldServer handle = new WorldServer();
	private boolean storm = true;
	private boolean thundering = true;
	private int weatherDuration;

	public CraftWorld(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return new Location(this, 0.5, 64, 0.5);
	}

	public WorldServer getHandle() {
		return handle;
	}

	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new CraftBlock(this, x, y, z));
	}

	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<>(entities);
		for (Player p : Bukkit.getOnlinePlayers()) {
			if (p.getWorld() == this) {
				list.add(p);
			}
		}
		return list;
	}

	/** A villager fires CreatureSpawnEvent and stays out of the world when it is cancelled. */
	public Entity spawnEntity(Location loc, EntityType type) {
		CraftEntity entity = new CraftEntity(this, type, loc);
		// Only villagers fire CreatureSpawnEvent here; Bukkit fires it for every creature spawned.
		if (type == EntityType.VILLAGER) {
			CreatureSpawnEvent event = new CreatureSpawnEvent(entity);
			Bukkit.getPluginManager().callEvent(event);
			if (event.isCancelled()) {
				return entity;
			}
		}
		entities.add(entity);
		return entity;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public void setStorm(boolean hasStorm) {
		if (hasStorm != storm) {
			WeatherChangeEvent event = new WeatherChangeEvent();
			Bukkit.getPluginManager().callEvent(event);
			if (!event.isCancelled()) {
				storm = hasStorm;
			}
		}
	}

	public boolean hasStorm() {
		return storm;
	}

	public void setThundering(boolean thundering) {
		// No ThunderChangeEvent is fired here, unlike Bukkit, and the value is never read back.
		this.thundering = thundering;
	}

	public void setWeatherDuration(int duration) {
		weatherDuration = duration;
	}
}
