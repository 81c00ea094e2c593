/*
 * Handles /goto for players, taking a point key and an optional second word. A PlayerData for the
 * sender is asked whether the key exists and whether isPointValid accepts the player's current
 * world. Only then is the player teleported and told the point's display name. Otherwise an error
 * is sent, followed by a tellraw line dispatched from the console whose clickable text runs /point
 * set (the point exists in another world) or /point new (no such point). escapeJson prepares the
 * player-typed key before it is placed inside those JSON strings.
 */
package it.belvovik.GoToPlugin.executor;

import it.belvovik.GoToPlugin.Main;
import it.belvovik.GoToPlugin.data.Messages;
import it.belvovik.GoToPlugin.data.PlayerData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class GoToExecutor implements CommandExecutor {
		
			public boolean onCommand(CommandSender s, Command cmd, String commandLabel, String[] args) {
				
				// The console sender is the source of every tellraw below, and the player's name
				// follows tellraw as its target.
				ConsoleCommandSender commandConsole = Bukkit.getServer().getConsoleSender();
				
				if (s instanceof Player) {

					if (cmd.getName().equalsIgnoreCase("goto")) {
						
						// One or two arguments are accepted, and the second is only forwarded into
						// the suggested /point command. For example, "/goto home Casa" for a
						// missing key offers "/point new home Casa", which creates a point home
						// named Casa.
						if (args.length == 1 || args.length == 2) {

							PlayerData pd = new PlayerData((Player) s);
							
							if (pd.existsPoint(args[0])) {

								// isPointValid is given the world name of the player's current
								// location together with the key.
								if (pd.isPointValid(((Player) s).getLocation().getWorld().getName(), args[0])) {

									// getName can save this instance's data, so it runs before the
									// teleport, whose listener saves the back position to the file.
									String name = pd.getName(args[0]);
									((Player) s).teleport(pd.getLoc(args[0]));
									s.sendMessage(
											getMess("teleport-to-point").replace(
													"<{point}>", 
													name));
										
								} else {
                                	// The message names the world the point is stored in, taken
                                	// from pd.getWorld.
                                	s.sendMessage(getMess(
                                			"error.point-already-exists-in-world")
                                				.replace("<{point}>", args[0])
                                				.replace("<{world}>", pd.getWorld(args[0])));

                                // With one argument the link runs "/point set <key>", which
                                // resaves the existing point at the player's position; with two it
                                // also passes args[1] as the new name.
                                if (args.length == 1)

									Bukkit.dispatchCommand(commandConsole, "tellraw " + 
											s.getName() + " [\"\",{\"text\":\"" + 
											getMess("tellraw.point-already-exists-in-world.clickable-text") +
											"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point set " + 
											escapeJson(args[0]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" +
											getMess("tellraw.point-already-exists-in-world.hover-text")
												.replace("<{point}>", escapeJson(args[0])) + "\"}},{\"text\":\"" +
											getMess("tellraw.point-already-exists-in-world.text") + "\"}]");
								
								else

									Bukkit.dispatchCommand(commandConsole, "tellraw " + 
											s.getName() + " [\"\",{\"text\":\"" +
											getMess("tellraw.point-already-exists-in-world.clickable-text") +
											"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point set " + 
											escapeJson(args[0] + " " + args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" +
											getMess("tellraw.point-already-exists-in-world.hover-text")
												.replace("<{point}>", escapeJson(args[0])) + "\"}},{\"text\":\"" +
											getMess("tellraw.point-already-exists-in-world.text") + "\"}]");

								}
							
                            } else {
                            	
								// The fallback links to /point new, so the player can create the
								// missing key where they stand.
								s.sendMessage(getMess("error.point-not-exists").replace("<{point}>", args[0]));
									
								if (args.length == 1)
									
									Bukkit.dispatchCommand(commandConsole, "tellraw " + 
											s.getName() + " [\"\",{\"text\":\"" +
											getMess("tellraw.make-new-point.clickable-text") +
											"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point new " +
											escapeJson(args[0]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" +
											getMess("tellraw.make-new-point.hover-text")
												.replace("<{point}>", escapeJson(args[0])) + "\"}},{\"text\":\"" + 
											getMess("tellraw.make-new-point.text") + "\"}]");
								
								else

									Bukkit.dispatchCommand(commandConsole, "tellraw " + 
											s.getName() + " [\"\",{\"text\":\"" +
											getMess("tellraw.make-new-point.clickable-text") +
											"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point new " +
											escapeJson(args[0] + " " + args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
											getMess("tellraw.make-new-point.hover-text")
												.replace("<{point}>", escapeJson(args[0])) + "\"}},{\"text\":\"" + 
											getMess("tellraw.make-new-point.text") + "\"}]");

								
                            	}
                        
                        } else 
							s.sendMessage(getMess("error.usage").replace("<{command}>", "/goto  <punto>"));
                    
                    } else
						s.sendMessage(ChatColor.RED + getMess("error.unknown-command"));

				} else 
					if (Main.lang.equalsIgnoreCase("it")) 
						s.sendMessage(ChatColor.RED + "Non sei un giocatore!");
					 else 
						 s.sendMessage(ChatColor.RED + "You are not a player!");
                    
				// Every path ends here with true, so Bukkit never prints the command's usage text.
				return true;
            }
        
        private String getMess(String message) {
        	return new Messages().get(message);
        }
        
        private String escapeJson(String value) {
        	String v = String.valueOf(value);
        	StringBuilder sb = new StringBuilder(v.length());
        	for (char ch : v.toCharArray()) {
        		if (ch == '"') sb.append("\\\"");
        		else if (ch == '\\') sb.append("\\\\");
        		else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
        		else sb.append(ch);
        	}
        	return sb.toString();
        }
        
    }
