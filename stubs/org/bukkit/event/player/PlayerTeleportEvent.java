// Stand-in for the Bukkit API, not the real one: a player about to be teleported.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerTeleportEvent {

	private final Player player;
	private final Location from;

	public PlayerTeleportEvent(Player player, Location from) {
		this.player = player;
		this.from = from;
	}

	public Player getPlayer() {
		return player;
	}

	public Location getFrom() {
		return from;
	}
}
