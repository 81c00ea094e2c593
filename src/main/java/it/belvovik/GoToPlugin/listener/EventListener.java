/*
 * Stores each player's origin point whenever they teleport, so PlayerData keeps it as the player's
 * back location.
 */
package it.belvovik.GoToPlugin.listener;

import it.belvovik.GoToPlugin.data.PlayerData;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerTeleportEvent;

public class EventListener implements Listener {

	@EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent e) {
        Location loc = e.getFrom();
        // save to back storage
        PlayerData p = new PlayerData(e.getPlayer());
        // Coordinates are joined with colons, so x 10.5, y 64.0, z -3.0 are stored as
        // "10.5:64.0:-3.0".
        p.saveBack(loc.getWorld().getName(), loc.getX() + ":" + loc.getY() + ":" + loc.getZ());
    }
	
}
