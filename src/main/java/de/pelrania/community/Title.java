/*
 * Shows a title and subtitle to one player by writing three title packets straight onto the
 * player's server-side connection.
 */
package de.pelrania.community;

import net.minecraft.server.v1_8_R3.ChatComponentText;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class Title {

	/**
	 * Sends the times, then title and subtitle. Times are in ticks.
	 */
	public static void sendTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		// The cast only works for CraftBukkit players; any other Player implementation throws
		// ClassCastException here.
		PlayerConnection connection = ((CraftPlayer) p).getHandle().playerConnection;
		// The timing packet goes first so the two texts after it use these times; for example 10,
		// 40 and 10 ticks keep the title up for 60 ticks, three seconds.
		connection.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.TITLE, new ChatComponentText(title)));
		connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, new ChatComponentText(subtitle)));
	}
}
