// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType();
	public static final PotionEffectType SLOW = new PotionEffectType();
	public static final PotionEffectType JUMP = new PotionEffectType();
	public static final PotionEffectType BLINDNESS = new PotionEffectType();
}
