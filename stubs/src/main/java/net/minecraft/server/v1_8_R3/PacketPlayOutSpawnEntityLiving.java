// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutSpawnEntityLiving implements Packet {
	private final String entity;

	public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
		this.entity = entity.toString();
	}

	@Override
	public String toString() {
		return "spawn " + entity;
	}
}
