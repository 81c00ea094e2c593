/*
 * Stand-in for the game server and the Bukkit Server, not the real ones: it loads the plug-in that
 * plugin.yml names and runs the lines read from standard input (see README):
 *   <player> /<command> [args]      that player runs the command (joining at 0 64 0 in "world")
 *   tp <player> <world> <x> <y> <z>  the console teleports the player
 *   tellraw <player> <json>          the player receives the JSON as it is
 *   <command> [args]                 the console runs the command
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

	private final String pluginName;
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {

		public String getName() {
			return "console";
		}

		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}
	};

	private Server(String pluginName) {
		this.pluginName = pluginName;
	}

	public static void main(String[] args) throws Exception {
		Server server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine())
			server.run(line);
	}

	// Reads plugin.yml, makes a command for each entry and its aliases, then enables the main class.
	@SuppressWarnings("unchecked")
	public static Server start() throws ReflectiveOperationException {
		Map<String, Object> plugin = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		Server server = new Server((String) plugin.get("name"));
		Bukkit.server = server;
		((Map<String, Map<String, Object>>) plugin.get("commands")).forEach((name, entry) -> {
			Command command = new Command(name);
			server.commands.put(name, command);
			if (entry != null && entry.get("aliases") != null)
				for (Object alias : (List<Object>) entry.get("aliases"))
					server.commands.put(alias.toString(), command);
		});
		((JavaPlugin) Class.forName((String) plugin.get("main")).getDeclaredConstructor().newInstance()).onEnable();
		return server;
	}

	public void run(String line) {
		String[] words = line.split(" ", 2);
		if (words.length == 2 && words[1].startsWith("/"))
			dispatchCommand(getPlayer(words[0]), words[1].substring(1));
		else
			dispatchCommand(console, line);
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0]);
		if (words[0].equals("tellraw") && words.length > 2)
			getPlayer(words[1]).sendMessage(commandLine.split(" ", 3)[2]);
		else if (words[0].equals("tp") && words.length == 6)
			getPlayer(words[1]).teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5]), 0, 0));
		else if (command != null)
			return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		else {
			sender.sendMessage("Unknown command");
			return false;
		}
		return true;
	}

	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, n -> new Player(n, new Location(getWorld("world"), 0, 64, 0, 0, 0)));
	}

	public World getWorld(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public String getPluginName() {
		return pluginName;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
