// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

public class EntityPlayer {
	public PlayerConnection playerConnection;
	private final DataWatcher dataWatcher = new DataWatcher();

	public EntityPlayer(String name) {
		playerConnection = new PlayerConnection(name);
	}

	public DataWatcher getDataWatcher() {
		return dataWatcher;
	}
}
