// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public interface Block {
	Material getType();

	@Deprecated
	int getTypeId();

	@Deprecated
	byte getData();

	void setType(Material type);

	@Deprecated
	void setData(byte data);

	Location getLocation();

	BlockState getState();
}
