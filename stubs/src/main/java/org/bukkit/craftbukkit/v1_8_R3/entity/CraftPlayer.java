// Stand-in for CraftBukkit, the Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftInventory;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player of the stand-in server; every message it gets is kept and printed as "[NAME] message". */
public class CraftPlayer implements Player {
	private final CraftServer server;
	private final String name;
	private final boolean playedBefore;
	private final EntityPlayer handle;
	private final CraftInventory inventory = new CraftInventory("container.inventory", 36);
	private final Equipment equipment = new Equipment();
	private final List<String> messages = new ArrayList<>();
	private final Set<String> permissions = new HashSet<>();
	private final Set<Player> hidden = new HashSet<>();
	private final List<PotionEffect> effects = new ArrayList<>();
	private Location location;
	private GameMode gameMode = GameMode.SURVIVAL;
	private InventoryView view;
	private boolean teleported;
	private double health = 20;
	private int level;
	private String customName;

	public CraftPlayer(CraftServer server, String name, boolean playedBefore, Location location) {
		this.server = server;
		this.name = name;
		this.playedBefore = playedBefore;
		this.location = location;
		this.handle = new EntityPlayer(name);
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	public List<String> getMessages() {
		return messages;
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isOp() {
		return server.isOp(name);
	}

	public void setOp(boolean value) {
		server.setOp(name, value);
	}

	/** Grants a permission, as a permissions plug-in would. */
	public void grant(String permission) {
		permissions.add(permission);
	}

	public boolean hasPermission(String permission) {
		// An op passes every check here; in Bukkit a permission whose default is false is not
		// given to ops.
		return isOp() || permissions.contains(permission);
	}

	public Server getServer() {
		return server;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean performCommand(String command) {
		return server.dispatchCommand(this, command);
	}

	/** Types a line: a command goes through PlayerCommandPreprocessEvent and is dropped when it is cancelled. */
	public void chat(String message) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
		// Unlike Bukkit, this event fires for plain chat as well, and the command run afterwards
		// is the line as typed, not the event's message.
		server.callEvent(event);
		if (!event.isCancelled() && message.startsWith("/")) {
			performCommand(message.substring(1));
		}
	}

	/** Walks to a location; the move stands unless a handler cancels it or teleports the player. */
	public void move(Location to) {
		PlayerMoveEvent event = new PlayerMoveEvent(this, getLocation(), to.clone());
		teleported = false;
		server.callEvent(event);
		if (!event.isCancelled() && !teleported) {
			location = to.clone();
		}
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		teleported = true;
		return true;
	}

	public EntityType getType() {
		return EntityType.PLAYER;
	}

	public void remove() {
		server.quit(this);
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public EntityEquipment getEquipment() {
		return equipment;
	}

	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(inventory.getHeldItemSlot());
		return item == null ? new ItemStack(Material.AIR) : item;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode mode) {
		gameMode = mode;
	}

	public InventoryView openInventory(final Inventory inventory) {
		closeInventory();
		// No InventoryOpenEvent is fired here, unlike Bukkit, so a handler cannot cancel the
		// opening.
		view = new InventoryView() {
			public Inventory getTopInventory() {
				return inventory;
			}

			public HumanEntity getPlayer() {
				return CraftPlayer.this;
			}
		};
		return view;
	}

	public InventoryView getOpenInventory() {
		return view;
	}

	public void closeInventory() {
		if (view != null) {
			InventoryView closed = view;
			view = null;
			server.callEvent(new InventoryCloseEvent(closed));
		}
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public void setHealth(double health) {
		// Any value is stored here; Bukkit throws IllegalArgumentException for health below 0 or
		// above the maximum.
		this.health = health;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		// A second effect of a type already present is added as well; Bukkit's addPotionEffect
		// returns false and keeps the old one unless forced.
		return effects.add(effect);
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		for (PotionEffect effect : effects) {
			if (effect.getType() == type) {
				return true;
			}
		}
		return false;
	}

	/** The stand-in has no sound. */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
	}

	public Spigot spigot() {
		return new Spigot() {
			@Override
			public void respawn() {
				PlayerRespawnEvent event = new PlayerRespawnEvent(CraftPlayer.this, getWorld().getSpawnLocation());
				server.callEvent(event);
				teleport(event.getRespawnLocation());
			}

			@Override
			public void sendMessage(BaseComponent component) {
				String command = component.getClickEvent() == null ? "" : " [" + component.getClickEvent().getValue() + "]";
				CraftPlayer.this.sendMessage(component.toPlainText() + command);
			}
		};
	}

	private static class Equipment implements EntityEquipment {
		private ItemStack helmet, chestplate, leggings, boots;

		public ItemStack getHelmet() {
			return helmet;
		}

		public void setHelmet(ItemStack helmet) {
			this.helmet = helmet;
		}

		public void setChestplate(ItemStack chestplate) {
			this.chestplate = chestplate;
		}

		public void setLeggings(ItemStack leggings) {
			this.leggings = leggings;
		}

		public void setBoots(ItemStack boots) {
			this.boots = boots;
		}

		public void clear() {
			helmet = chestplate = leggings = boots = null;
		}
	}
}
