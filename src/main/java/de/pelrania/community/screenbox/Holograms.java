/*
 * Builds floating text from armour stands that are made on the server but never added to the
 * world, then sent to clients as spawn and destroy packets. The constructor lays the stands out
 * once; showAll and hideAll then send them to the players online at the time of the call, so a
 * player joining later sees nothing until showAll runs again.
 */
package de.pelrania.community.screenbox;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.EntityArmorStand;
import net.minecraft.server.v1_8_R3.PacketPlayOutEntityDestroy;
import net.minecraft.server.v1_8_R3.PacketPlayOutSpawnEntityLiving;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * One invisible armour stand per line, each showing its line as name, stacked downwards from the
 * location. They exist only as packets: a spawned entity would be cancelled by
 * EntitySpawnListener.
 */
public class Holograms {

	private static final double LINE_SPACING = 0.25;

	private final List<EntityArmorStand> stands = new ArrayList<>();

	public Holograms(String[] lines, Location loc) {
		double y = loc.getY();
		for (String line : lines) {
			EntityArmorStand stand = new EntityArmorStand(((CraftWorld) loc.getWorld()).getHandle(), loc.getX(), y, loc.getZ());
			stand.setCustomName(line);
			stand.setCustomNameVisible(true);
			stand.setInvisible(true);
			stand.setGravity(false);
			stands.add(stand);
			// Each line sits 0.25 blocks below the one before; three lines at y 70 land at 70,
			// 69.75 and 69.5.
			y -= LINE_SPACING;
		}
	}

	public void showAll() {
		for (Player p : Bukkit.getOnlinePlayers()) {
			for (EntityArmorStand stand : stands) {
				((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutSpawnEntityLiving(stand));
			}
		}
	}

	public void hideAll() {
		int[] ids = new int[stands.size()];
		for (int i = 0; i < ids.length; i++) {
			// The ids are those of the stands built in the constructor, so the destroy packet
			// removes what showAll spawned, and one packet per player carries all of them.
			ids[i] = stands.get(i).getId();
		}
		for (Player p : Bukkit.getOnlinePlayers()) {
			((CraftPlayer) p).getHandle().playerConnection.sendPacket(new PacketPlayOutEntityDestroy(ids));
		}
	}
}
