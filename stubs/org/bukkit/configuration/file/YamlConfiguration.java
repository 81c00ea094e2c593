// Stand-in for the Bukkit API, not the real one: SnakeYAML reads the file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	// A missing or empty file loads as empty.
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			Map<String, Object> root = file.isFile()
					? new Yaml().load(Files.readString(file.toPath(), StandardCharsets.UTF_8)) : null;
			if (root != null)
				config.root = root;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return config;
	}
}
