// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta {
	String getDisplayName();

	void setDisplayName(String name);

	List<String> getLore();

	void setLore(List<String> lore);

	Spigot spigot();

	class Spigot {
		private boolean unbreakable;

		public boolean isUnbreakable() {
			return unbreakable;
		}

		public void setUnbreakable(boolean unbreakable) {
			this.unbreakable = unbreakable;
		}
	}
}
