// Stand-in for CraftBukkit, the Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.craftbukkit.v1_8_R3.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;

/** The meta of every item of the stand-in; a head's game profile is kept in the field "profile". */
public class CraftMetaItem implements SkullMeta, Cloneable {
	private String displayName;
	private List<String> lore;
	private String owner;
	private GameProfile profile;
	private Spigot spigot = new Spigot();

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<>(lore);
	}

	public String getOwner() {
		return owner;
	}

	public boolean setOwner(String owner) {
		this.owner = owner;
		return true;
	}

	public GameProfile getProfile() {
		return profile;
	}

	public Spigot spigot() {
		return spigot;
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem copy = (CraftMetaItem) super.clone();
			copy.spigot = new Spigot();
			copy.spigot.setUnbreakable(spigot.isUnbreakable());
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
