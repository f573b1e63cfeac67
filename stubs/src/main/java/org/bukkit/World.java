// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
	String getName();

	Location getSpawnLocation();

	Block getBlockAt(int x, int y, int z);

	List<Entity> getEntities();

	Entity spawnEntity(Location loc, EntityType type);

	void setStorm(boolean hasStorm);

	boolean hasStorm();

	void setThundering(boolean thundering);

	void setWeatherDuration(int duration);
}
