// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.event.inventory;

public enum ClickType {
	LEFT, SHIFT_LEFT
}
