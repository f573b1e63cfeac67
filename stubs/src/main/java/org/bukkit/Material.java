// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit;

/** The materials the plug-in and its tests use, with their 1.8 numeric ids. */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), LONG_GRASS(31), WOOL(35), WALL_SIGN(68), ENDER_CHEST(130), BEACON(138),
	SKULL(144), GOLD_PLATE(147), IRON_PLATE(148), IRON_PICKAXE(257), BOW(261), ARROW(262), IRON_SWORD(267),
	STONE_SWORD(272), DIAMOND_PICKAXE(278), IRON_HELMET(306), IRON_CHESTPLATE(307), IRON_LEGGINGS(308),
	IRON_BOOTS(309), PAPER(339), BOOK(340), SLIME_BALL(341), COMPASS(345), FISHING_ROD(346), INK_SACK(351),
	BLAZE_ROD(369), FIREBALL(385), SKULL_ITEM(397), NETHER_STAR(399), BANNER(425);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) {
				return m;
			}
		}
		return null;
	}
}
