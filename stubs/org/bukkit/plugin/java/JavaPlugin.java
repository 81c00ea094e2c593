// Stand-in for the Bukkit API, not the real one: the plug-in's view of the stand-in Server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {

	public void onEnable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return getServer().getCommand(name);
	}

	// Copies the jar's config.yml to plugins/<name>/config.yml when that file is absent.
	public void saveDefaultConfig() {
		File file = configFile();
		if (file.exists())
			return;
		file.getParentFile().mkdirs();
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		return YamlConfiguration.loadConfiguration(configFile());
	}

	private File configFile() {
		return new File("plugins/" + getServer().getPluginName() + "/config.yml");
	}
}
