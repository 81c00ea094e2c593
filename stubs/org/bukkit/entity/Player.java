// Stand-in for the Bukkit API, not the real one: a player with a name and a place in a world.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Player implements CommandSender {

	private final String name;
	private Location location;

	public Player(String name, Location location) {
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	// The listeners hear of the teleport first, while the player still stands where they leave.
	public boolean teleport(Location to) {
		Bukkit.getServer().getPluginManager().callEvent(new PlayerTeleportEvent(this, getLocation()));
		location = to.clone();
		return true;
	}
}
