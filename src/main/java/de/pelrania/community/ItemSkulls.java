package de.pelrania.community;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

public class ItemSkulls {

	/**
	 * A player head named name that shows the skin at textureUrl. The skin goes into the game
	 * profile of the skull meta, as the Base64 JSON the client reads.
	 */
	@SuppressWarnings("deprecation")
	public static ItemStack getSkull(String textureUrl, String name) {
		ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
		SkullMeta meta = (SkullMeta) skull.getItemMeta();
		GameProfile profile = new GameProfile(UUID.randomUUID(), null);
		String textures = "{\"textures\":{\"SKIN\":{\"url\":\"" + textureUrl + "\"}}}";
		profile.getProperties().put("textures",
				new Property("textures", Base64.getEncoder().encodeToString(textures.getBytes(StandardCharsets.UTF_8))));
		// The skull meta keeps its profile in a private field.
		try {
			Field field = meta.getClass().getDeclaredField("profile");
			field.setAccessible(true);
			field.set(meta, profile);
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
		meta.setDisplayName(name);
		skull.setItemMeta(meta);
		return skull;
	}
}
