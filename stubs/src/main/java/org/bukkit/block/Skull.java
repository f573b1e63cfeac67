// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.block;

import org.bukkit.SkullType;

public interface Skull extends BlockState {
	String getOwner();

	boolean setOwner(String name);

	SkullType getSkullType();

	void setSkullType(SkullType type);
}
