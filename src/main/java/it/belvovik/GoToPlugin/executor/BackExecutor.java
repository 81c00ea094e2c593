/*
 * Handles the back command for players. It builds a PlayerData for the sender and teleports them
 * to the stored back location only when one exists and isBackValid accepts the name of the world
 * they are standing in, then confirms with the teleport-back message. Every other case, including
 * a non-player sender, gets an error message, and the method returns true.
 */
package it.belvovik.GoToPlugin.executor;

import it.belvovik.GoToPlugin.Main;
import it.belvovik.GoToPlugin.data.Messages;
import it.belvovik.GoToPlugin.data.PlayerData;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BackExecutor implements CommandExecutor {
	
	public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {

			if (s instanceof Player) {

					if (cmd.getName().equalsIgnoreCase("back")) {

						PlayerData pd = new PlayerData((Player) s);
						if(pd.existsBack())
						{
							// A missing back location and a failed world check send the same
							// error.
							if(pd.isBackValid(((Player) s).getWorld().getName()))
							{
								((Player) s).teleport(pd.getBack());
							s.sendMessage(getMess("teleport-back"));
							}
							else s.sendMessage(getMess("error.back-not-exists"));
						}
						else s.sendMessage(getMess("error.back-not-exists"));
						


					} else

						s.sendMessage(ChatColor.RED + getMess("error.unknown-command"));

			} else if (Main.lang.equalsIgnoreCase("it")) {
				s.sendMessage(ChatColor.RED + "Non sei un giocatore!");
			} else
				s.sendMessage(ChatColor.RED + "You are not a player!");
			// if the return value is false,the helper file is displayed;
			return true;
	}
	
	private String getMess(String message) {
		return new Messages().get(message);
	}
	
}
