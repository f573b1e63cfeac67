// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

/** Records and prints every packet sent to the player. */
public class PlayerConnection {
	public final List<Packet> sent = new ArrayList<>();
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(Packet packet) {
		sent.add(packet);
		System.out.println("[" + name + "] " + packet);
	}
}
