// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.material;

import org.bukkit.Material;

/** The plug-in only asks whether an item has data, which every item has. */
public class MaterialData {
	public MaterialData(Material type) {
	}
}
