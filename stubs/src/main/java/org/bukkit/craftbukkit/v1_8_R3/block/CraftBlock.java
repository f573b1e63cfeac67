// Stand-in for CraftBukkit, the Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.craftbukkit.v1_8_R3.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.SkullType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;

/** One block of the stand-in world; it serves as its own sign or skull state. */
public class CraftBlock implements Block, Sign, Skull {
	private final Location location;
	private Material type = Material.AIR;
	private byte data;
	private final String[] lines = { "", "", "", "" };
	private SkullType skullType = SkullType.SKELETON;
	private String owner;

	public CraftBlock(World world, int x, int y, int z) {
		this.location = new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		this.type = type;
		this.data = 0;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Location getLocation() {
		return location.clone();
	}

	public BlockState getState() {
		// The state is the block itself, so sign lines and skull settings take effect at once and
		// update() has nothing to apply; in Bukkit a state is a snapshot written back by update().
		return this;
	}

	public boolean update() {
		return true;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String name) {
		owner = name;
		return true;
	}

	public SkullType getSkullType() {
		return skullType;
	}

	public void setSkullType(SkullType type) {
		skullType = type;
	}
}
