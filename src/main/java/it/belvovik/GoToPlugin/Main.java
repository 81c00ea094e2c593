package it.belvovik.GoToPlugin;

import it.belvovik.GoToPlugin.executor.BackExecutor;
import it.belvovik.GoToPlugin.executor.GoToExecutor;
import it.belvovik.GoToPlugin.executor.PointExecutor;
import it.belvovik.GoToPlugin.listener.EventListener;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Read from config.yml before any command runs: Messages fixes its file name from it once.
	 */
	public static String lang;

	@Override
	public void onEnable() {
		saveDefaultConfig();
		lang = getConfig().getString("lang");

		getCommand("goto").setExecutor(new GoToExecutor());
		getCommand("point").setExecutor(new PointExecutor());
		getCommand("back").setExecutor(new BackExecutor());
		getServer().getPluginManager().registerEvents(new EventListener(), this);
	}
}
