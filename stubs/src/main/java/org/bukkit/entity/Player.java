// Stand-in for the Bukkit API of a Minecraft 1.8.8 server, which cannot be had here (see README).
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

import net.md_5.bungee.api.chat.BaseComponent;

/**
 * Declares, without bodies, the player operations the plug-in can call. Both methods of the nested
 * Spigot class throw UnsupportedOperationException unless a subclass overrides them.
 */
public interface Player extends HumanEntity, CommandSender {
	String getDisplayName();

	Server getServer();

	boolean hasPlayedBefore();

	boolean performCommand(String command);

	PlayerInventory getInventory();

	EntityEquipment getEquipment();

	ItemStack getItemInHand();

	GameMode getGameMode();

	void setGameMode(GameMode mode);

	InventoryView openInventory(Inventory inventory);

	InventoryView getOpenInventory();

	void closeInventory();

	void hidePlayer(Player player);

	void showPlayer(Player player);

	boolean canSee(Player player);

	void setHealth(double health);

	int getLevel();

	void setLevel(int level);

	boolean addPotionEffect(PotionEffect effect);

	boolean hasPotionEffect(PotionEffectType type);

	void playSound(Location location, Sound sound, float volume, float pitch);

	Spigot spigot();

	class Spigot {
		public void respawn() {
			throw new UnsupportedOperationException();
		}

		public void sendMessage(BaseComponent component) {
			throw new UnsupportedOperationException();
		}
	}
}
