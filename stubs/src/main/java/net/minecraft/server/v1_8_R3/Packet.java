// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

/** What a player's connection sent; toString gives the line the console prints. */
public interface Packet {
}
