package it.belvovik.GoToPlugin.utils;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class LocationUtil {

	/**
	 * Turns "world:x:y:z", as PlayerData stores it, with a yaw and pitch into a Location in that world.
	 */
	public static Location getLocation(String location, float yaw, float pitch) {
		String[] parts = location.split(":");
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]),
				Double.parseDouble(parts[2]), Double.parseDouble(parts[3]), yaw, pitch);
	}
}
