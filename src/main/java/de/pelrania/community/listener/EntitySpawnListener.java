/*
 * Holds every player at level zero by resetting any level gain, and cancels each creature spawn
 * that is not a villager.
 */
package de.pelrania.community.listener;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.player.PlayerLevelChangeEvent;

public class EntitySpawnListener implements Listener{

	@EventHandler
	public void onLevel(PlayerLevelChangeEvent e){
		if(e.getNewLevel() > 0){
			e.getPlayer().setLevel(0);
		}
	}
	
    @EventHandler
    public void onSpawn(CreatureSpawnEvent e){
    	if(!e.getEntityType().equals(EntityType.VILLAGER)){
    		e.setCancelled(true);
    	}
    }
}
