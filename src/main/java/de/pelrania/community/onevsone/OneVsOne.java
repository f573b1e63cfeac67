/*
 * Starts a two-player duel in a numbered arena: both players are hidden from everyone else, moved
 * to the arena's two spawn points, given the same unbreakable kit and held in nomove during a
 * 3-2-1 title countdown. The arena's in-use flag and each player's arena number go into
 * InviteListener's maps. The spawn points come from InviteListener.s1 and s2, which VsCMD's
 * setspawn fills per map. The scheduled tasks run in order of their delays (20, 40 and 60 ticks),
 * not in the order they are written.
 */
package de.pelrania.community.onevsone;

import de.pelrania.community.Main;
import de.pelrania.community.Title;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class OneVsOne
{
    /**
     * Players are told apart by name. Each online player other than the two is hidden from both
     * duelists, and both duelists are hidden from that player. Nothing here makes them visible
     * again.
     */
    public static void joinArena(final Player player1, final Player player2, final Integer arena) {
        for (final Player players : Bukkit.getOnlinePlayers()) {
            if (!players.getName().equals(player1.getName()) && !players.getName().equals(player2.getName())) {
                player1.hidePlayer(players);
                player2.hidePlayer(players);
                players.hidePlayer(player1);
                players.hidePlayer(player2);
            }
        }
        final Location loc1 = InviteListener.s1.get(arena);
        final Location loc2 = InviteListener.s2.get(arena);
        // Marks the arena as in use and maps each duelist to it. These entries live in
        // InviteListener and are not cleared here.
        InviteListener.maps.put(arena, true);
        InviteListener.arenas.put(player1, arena);
        InviteListener.arenas.put(player2, arena);
        player1.teleport(loc1);
        player2.teleport(loc2);
        // Clearing first means the kit below replaces whatever the players carried. Slot 0 gets
        // the sword, 1 the rod, 2 the bow, 8 ten arrows, and slot 4 is set empty.
        player1.getInventory().clear();
        player2.getInventory().clear();

        final ItemStack sword = createItemStack("", Material.STONE_SWORD, 1);
        final ItemStack helm = createItemStack("", Material.IRON_HELMET, 1);
        final ItemStack hose = createItemStack("", Material.IRON_LEGGINGS, 1);
        final ItemStack chestplate = createItemStack("", Material.IRON_CHESTPLATE, 1);
        final ItemStack stiefel = createItemStack("", Material.IRON_BOOTS, 1);
        final ItemStack bow = createItemStack("", Material.BOW, 1);
        final ItemStack arrow = createItemStack("", Material.ARROW, 10);
        final ItemStack angle = createItemStack("", Material.FISHING_ROD, 1);
        player1.getInventory().setItem(1, angle);
        player1.getInventory().setItem(0, sword);
        player1.getInventory().setItem(2, bow);
        player1.getInventory().setItem(8, arrow);
        player1.getEquipment().setBoots(stiefel);
        player1.getInventory().setItem(4, new ItemStack(Material.AIR));
        player1.getEquipment().setChestplate(chestplate);
        player1.getEquipment().setLeggings(hose);
        player1.getEquipment().setHelmet(helm);
        player1.getEquipment().setBoots(stiefel);

        player2.getInventory().setItem(1, angle);
        player2.getInventory().setItem(0, sword);
        player2.getInventory().setItem(2, bow);
        player2.getInventory().setItem(8, arrow);
        player2.getInventory().setItem(4, new ItemStack(Material.AIR));
        player2.getEquipment().setBoots(stiefel);
        player2.getEquipment().setChestplate(chestplate);
        player2.getEquipment().setLeggings(hose);
        player2.getEquipment().setHelmet(helm);
        player2.getEquipment().setBoots(stiefel);

        // Both stay in nomove from here until the 60-tick task removes them.
        OneVsOne.nomove.add(player1);
        OneVsOne.nomove.add(player2);

        Title.sendTitle(player1, 0, 20, 0, "§c§l3", "");
        Title.sendTitle(player2, 0, 20, 0, "§c§l3", "");
        player1.playSound(player1.getLocation(), Sound.ARROW_HIT, 1.0f, 1.0f);
        player2.playSound(player2.getLocation(), Sound.ARROW_HIT, 1.0f, 1.0f);

        // Scheduled first but runs last: at 60 ticks the players leave nomove and see the start
        // title. The 2 appears at 20 ticks and the 1 at 40.
        Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                OneVsOne.nomove.remove(player1);
                OneVsOne.nomove.remove(player2);
                Title.sendTitle(player1, 0, 20, 0, "§c§lStart", "§eDas Duell startet jetzt!");
                Title.sendTitle(player2, 0, 20, 0, "§c§lStart", "§eDas Duell startet jetzt!");
            }
        }, 60L);

        Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                Title.sendTitle(player1, 0, 20, 0, "§c§l2", "");
                Title.sendTitle(player2, 0, 20, 0, "§c§l2", "");
            }
        }, 20L);

        Bukkit.getScheduler().runTaskLater(Main.getInstance(), new Runnable() {
            @Override
            public void run() {
                Title.sendTitle(player1, 0, 20, 0, "§c§l1", "");
                Title.sendTitle(player2, 0, 20, 0, "§c§l1", "");
            }
        }, 40L);
    }

    /**
     * Players in a duel countdown, added and removed by joinArena.
     */
    public static ArrayList<Player> nomove = new ArrayList<Player>();

    /**
     * Builds a stack of menge items of mat, sets its display name to name and marks it
     * unbreakable. joinArena passes an empty name.
     */
    public static ItemStack createItemStack(final String name, final Material mat, final Integer menge) {
        final ItemStack item = new ItemStack(mat, menge);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.spigot().setUnbreakable(true);
        item.setItemMeta(meta);
        return item;
    }
}
