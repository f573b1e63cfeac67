// Stand-in for the Minecraft 1.8.8 server internals (NMS) the plug-in touches, as plain holders (see README).
package net.minecraft.server.v1_8_R3;

/**
 * The setters only store fields, while the 1.8 server writes name and visibility to the entity's
 * data watcher.
 */
public abstract class EntityLiving {
	private static int nextId = 1;
	private final int id = nextId++;
	private String customName = "";
	private boolean customNameVisible;
	private boolean invisible;
	public double locX, locY, locZ;

	public int getId() {
		return id;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public void setCustomNameVisible(boolean visible) {
		customNameVisible = visible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " " + id + (invisible ? " invisible" : "") + " at " + locX + " " + locY + " "
				+ locZ + (customNameVisible ? " named " + customName : "");
	}
}
