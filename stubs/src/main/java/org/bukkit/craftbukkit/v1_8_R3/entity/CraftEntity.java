// Stand-in for CraftBukkit, the Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Villager;

/** Every entity of the stand-in world but players: villagers and projectiles. */
public class CraftEntity implements Villager, Projectile {
	private final CraftWorld world;
	private final EntityType type;
	private Location location;
	private String customName;

	public CraftEntity(CraftWorld world, EntityType type, Location location) {
		this.world = world;
		this.type = type;
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return world;
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public EntityType getType() {
		return type;
	}

	public void remove() {
		world.removeEntity(this);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}
}
