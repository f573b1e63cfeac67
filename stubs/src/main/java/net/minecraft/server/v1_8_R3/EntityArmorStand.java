// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

public class EntityArmorStand extends EntityLiving {
	private boolean gravity = true;

	public EntityArmorStand(World world, double x, double y, double z) {
		locX = x;
		locY = y;
		locZ = z;
	}

	public void setGravity(boolean gravity) {
		this.gravity = gravity;
	}

	@Override
	public String toString() {
		return super.toString() + (gravity ? "" : " without gravity");
	}
}
