/*
 * Runs the /point subcommands for a player, picked by args[0] ignoring case: new, set, name,
 * rename, delete, recovery, view and list. One PlayerData for the sender serves the whole call,
 * and positions are saved as the current world's name plus an "x:y:z" string of the player's
 * location. Replies come from Messages and are often followed by a console-dispatched tellraw line
 * whose clickable text runs a follow-up command. delete and recovery work as a pair: the delete
 * link carries the key, name, world and coordinates, and recovery accepts them only when they
 * match the deleted record.
 */
package it.belvovik.GoToPlugin.executor;

import it.belvovik.GoToPlugin.Main;
import it.belvovik.GoToPlugin.data.Messages;
import it.belvovik.GoToPlugin.data.PlayerData;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class PointExecutor implements CommandExecutor {
    public boolean onCommand(CommandSender s,Command cmd,String commandLabel,String args[]) {
    	
    	// Source of every tellraw below; the player's name follows tellraw as its target.
    	ConsoleCommandSender commandConsole=Bukkit.getServer().getConsoleSender();
    	
    	 // Non-players never reach PlayerData; they get a fixed red message, in Italian when
    	 // Main.lang is "it" and in English otherwise.
    	 if (s instanceof Player){
    		 
    		 // A call with no arguments falls through to the general usage message near the end,
    		 // as does an unknown subcommand.
    		 if (args.length > 0) {
                 
    			 // Built once per command, and every subcommand below reads and writes points
    			 // through this same instance.
    			 PlayerData pd = new PlayerData((Player)s);
    			 
    			 if (args[0].equalsIgnoreCase("new")) {
    				 
    				 // new needs a key, so a bare "/point new" gets the usage message below.
    				 if (args.length >= 2) {
    					 
    					 // new never overwrites: an existing key gets an error and a link to
    					 // /point set for it instead.
    					 if (!pd.existsPoint(args[1])) {
    						 
    						 String w = ((Player) s).getLocation().getWorld().getName();
    						 // Doubles are joined with Double.toString, so a player at 10.5, 64,
    						 // -3.25 gives "10.5:64.0:-3.25".
    						 String c = ((Player) s).getLocation().getX() + ":" + 
    								 ((Player) s).getLocation().getY() + ":" + 
    								 ((Player) s).getLocation().getZ();
    						 
    						 // "/point new home" uses the key as its display name, "/point new
    						 // home Base" uses Base, and four or more arguments get the usage
    						 // message. Because Bukkit splits arguments on spaces, a display name
    						 // here is a single word.
    						 if (args.length == 2)

    							 pd.savePoint(args[1], args[1], c, w);
    						 
    						 else if (args.length == 3)

    							 pd.savePoint(args[1], args[2], c, w);
    						 
    						 else if(Main.lang.equalsIgnoreCase("it")) {
        						 // This return, like the English one below, stops before the
        						 // success message and link, since no point was saved on this
        						 // branch.
        						 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new" + " " + " <punto> <nome>"));
        						 return true;
    						 } else {
        						 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new" + " " + " <point> <name>"));
        						 return true;
    						 }
    						 
    						 // Reached only after savePoint ran with two or three arguments.
    						 s.sendMessage(getMess("make-point").replace("<{point}>", args[1]));
    						 
							 // The link runs /goto <key>, and the hover text takes the display
							 // name read back with pd.getName after saving.
							 Bukkit.dispatchCommand(commandConsole, 
									 "tellraw " + s.getName() + " [\"\",{\"text\":\"" + 
							         getMess("tellraw.teleport-to-point.clickable-text") + 
									 "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/goto " + 
							         escapeJson(args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" +
									 getMess("tellraw.teleport-to-point.hover-text")
									 	.replace("<{name}>", escapeJson(pd.getName(args[1]))) + "\"}},{\"text\":\"" +
							         getMess("tellraw.teleport-to-point.text") + "\"}]");
    	
    					 } else {
    	
    						 // Suggests /point set for the same key, which would resave the
    						 // existing point where the player stands.
    						 s.sendMessage(getMess("error.point-already-exists").replace("<{point}>", args[1]));
    	
    						 Bukkit.dispatchCommand(commandConsole, 
    								 "tellraw " + s.getName() + " [\"\",{\"text\":\"" + 
    								 getMess("tellraw.set-point.clickable-text") +
    						         "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point set " + 
    						         escapeJson(args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" +
    						         getMess("tellraw.set-point.hover-text")
    						         	.replace("<{point}>", escapeJson(args[1])) +"\"}},{\"text\":\"" + 
    						         getMess("tellraw.set-point.text") + "\"}]");
    	
    					 } 
    	
    				 } else 
    					 if(Main.lang.equalsIgnoreCase("it")) 
    						 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new" + " " + " <punto> <nome>"));
    					 else
    						 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new" + " " + " <point> <name>"));
    			 
    			 } else 
    				 if (args[0].equalsIgnoreCase("set")) {
    					 
    					 if (args.length >= 2) {
    						 
    						 // set works only on an existing key; a missing one gets an error and
    						 // a link to /point new for that key.
    						 if (pd.existsPoint(args[1])) {
    							 
    							 String w = ((Player) s).getLocation().getWorld().getName();
    							 // Built the same way as for new, so set stores the player's
    							 // current position in place of the old one.
    							 String c = ((Player) s).getLocation().getX() + ":" + 
    							 ((Player) s).getLocation().getY() + ":" + 
    							 ((Player) s).getLocation().getZ();
    							 
    							 // With two arguments the savePoint overload without a name is
    							 // called and given only the coordinates and world. With three
    							 // arguments args[2] is passed as the name, and more get the usage
    							 // message and return.
    							 if (args.length == 2)

    								 pd.savePoint(args[1], c, w);
    							 
    							 else if (args.length == 3)

    								 pd.savePoint(args[1], args[2], c, w);
    							 
    							 else if (Main.lang.equalsIgnoreCase("it")) {
        							 // As in new, this return skips the success message because
        							 // nothing was saved.
        							 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " set" + " " + " <punto> <nome>"));
        							 return true;
    							 } else {
        							 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " set" + " " + " <point> <name>"));
        							 return true;
    							 }
    							 
    							 s.sendMessage(getMess("set-point").
    									 replace("<{point}>", args[1]));

    							 // Unlike new, the hover text's <{name}> is filled with the key
    							 // args[1], not read back with getName.
    							 Bukkit.dispatchCommand(commandConsole, 
    									 "tellraw " + s.getName() + " [\"\",{\"text\":\"" + 
    							         getMess("tellraw.teleport-to-point.clickable-text") +
    									 "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/goto " +
    							         escapeJson(args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
    							         getMess("tellraw.teleport-to-point.hover-text")
    							         	.replace("<{name}>", escapeJson(args[1])) + "\"}},{\"text\":\"" + 
    							         getMess("tellraw.teleport-to-point.text") + "\"}]");
    	
    						 } else {
    	
    							 s.sendMessage(getMess("error.point-not-exists").replace("<{point}>", args[1]));
    	
    							 Bukkit.dispatchCommand(commandConsole, 
    									 "tellraw " + s.getName() + 
    									 " [\"\",{\"text\":\"" + 
    									 getMess("tellraw.make-new-point.clickable-text") +
    									 "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point new " +
    									 escapeJson(args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
    									 getMess("tellraw.make-new-point.hover-text")
    									 	.replace("<{point}>", escapeJson(args[1])) + "\"}},{\"text\":\"" + 
    									 getMess("tellraw.make-new-point.text") + "\"}]");
    	
    						 } 
    	
    					 } else 
    						 if (Main.lang.equalsIgnoreCase("it")) 
    							 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " set" + " " + " <punto>"));
    						 else
    							 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " set" + " " + " <point>")); 
    			 
    				 } else 
    					 if (args[0].equalsIgnoreCase("name")) {
    						 
    						 // Needs exactly three arguments, the key and the new display name.
    						 // The key itself stays the same. When the key is missing, the
    						 // suggested /point new link is for that key.
    						 if (args.length == 3) {
    							 
    							 if (pd.existsPoint(args[1])) {
                                    
    								 // Existence is checked first, so setName only runs for a key
    								 // that is already stored.
    								 pd.setName(args[1], args[2]);
                                     
    								 s.sendMessage(getMess("name-point").
    										 replace("<{point}>", args[1]).
    										 replace("<{new_name}>", args[2]));
     
    							 } else {
     
    								 s.sendMessage(getMess("error.point-not-exists").replace("<{point}>", args[1]));
     
    								 Bukkit.dispatchCommand(commandConsole, 
    										 "tellraw " + s.getName() + " [\"\",{\"text\":\"" + 
    										 getMess("tellraw.make-new-point.clickable-text") + 
    								         "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point new " + 
    								         escapeJson(args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
    								         getMess("tellraw.make-new-point.hover-text")
    								         	.replace("<{point}>", escapeJson(args[1])) + "\"}},{\"text\":\"" + 
    								         getMess("tellraw.make-new-point.text") + "\"}]");
     
    							 } 
     
    						 } else 
    							 if (Main.lang.equalsIgnoreCase("it"))  
    								 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " name" + " " + " <punto>" + "  " + "<nome del punto>"));
    							 else
    								 s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " name" + " " + " <point>" + "  " + "<name of point>"));
    							 
    				} else
    						if (args[0].equalsIgnoreCase("rename")) {
    							
    							// Moves a point to a new key. Its coordinates and world are read
    							// from the old key before the call, the new key is written, and
    							// only then is the old key deleted. This three-argument savePoint
    							// is given no display name. A new key that already exists, the
    							// old one included, is left as it is.
    							if (args.length == 3) {
    								
    								// The both-exist case is tested first, so the next branch runs
    								// only when the new key is free. For example, "/point rename
    								// home base" with home stored and base absent writes base with
    								// home's coordinates and world, then deletes home.
    								if (pd.existsPoint(args[1]) && pd.existsPoint(args[2]))
    									s.sendMessage(getMess("error.point-already-exists").replace("<{point}>", args[2]));
    								else if (pd.existsPoint(args[1])) {
    									
    									pd.savePoint(args[2], pd.getCoord(args[1]), pd.getWorld(args[1]));
    									pd.deletePoint(args[1]); 
    									
    									s.sendMessage(getMess("rename-point").
    											replace("<{old_name}>", args[1]).
    											replace("<{new_name}>", args[2]));
    	
    								} else {
    	
    									// Here the /point new link is for the new key, args[2].
    									s.sendMessage(getMess("error.point-not-exists").replace("<{point}>", args[1]));
    	
    									Bukkit.dispatchCommand(commandConsole, 
    											"tellraw " + s.getName() + " [\"\",{\"text\":\"" + 
    									        getMess("tellraw.make-new-point.clickable-text") + 
    											"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point new " +
    									        escapeJson(args[2]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
    									        getMess("tellraw.make-new-point.hover-text")
    									        	.replace("<{point}>", escapeJson(args[2])) + "\"}},{\"text\":\"" + 
    									        getMess("tellraw.make-new-point.text") + "\"}]");
    	
    								} 
    	
    							} else 
    								if (Main.lang.equalsIgnoreCase("it")) 
    									s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " rename" + " " + " <vecchio nome>" + "  " + "<nuovo nome>"));
    								else
    									s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " rename" + " " + " <old name>" + "  " + "<new name>"));
    								
    					} else
    							if (args[0].equalsIgnoreCase("delete")) {
    								
    								// delete takes exactly one key; a missing key gets only the
    								// error, without a link.
    								if (args.length == 2) {
    									
    									if (pd.existsPoint(args[1])) {
        									
    										// World, coordinates and display name are read before
    										// deletePoint so that the recovery link can carry
    										// them.
    										String rw = pd.getWorld(args[1]);
      
    										String rc = pd.getCoord(args[1]);
      
    										String n = pd.getName(args[1]);
    										
    										pd.deletePoint(args[1]);
    										
    										s.sendMessage(getMess("delete-point").replace("<{point}>", args[1]));
    										
    										// For key home, name Casa, world survival and
    										// coordinates 1.0:64.0:2.0, the link runs "/point
    										// recovery home Casa survival 1.0:64.0:2.0". That
    										// splits into the five arguments the recovery branch
    										// checks: subcommand, key, name, world and
    										// coordinates.
    										Bukkit.dispatchCommand(commandConsole, 
    												"tellraw " + s.getName() + " [\"\",{\"text\":\"" + 
                                                    getMess("tellraw.recovery-point.clickable-text") + 
                                                    "\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point recovery " + 
                                                    escapeJson(args[1] + " " + n + " " + rw + " " + rc) + 
                                                    "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
                                                    getMess("tellraw.recovery-point.hover-text")
                                                    	.replace("<{point}>", escapeJson(args[1])) + "\"}},{\"text\":\"" + 
                                                    getMess("tellraw.recovery-point.text") + "\"}]");
     
    									} else
    										
    									s.sendMessage(getMess("error.point-not-exists").replace("<{point}>", args[1]));
    									
    								} else
    									
    									if (Main.lang.equalsIgnoreCase("it")) 
    										s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " delete" + " " + " <punto>"));
    									else
    										s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " delete" + " " + " <point>"));
    								
    					} else
    								if (args[0].equalsIgnoreCase("recovery")) {
    									
    									// Expects exactly the five arguments built by the delete
    									// link, with the world and coordinates that delete kept for
    									// that key. savePoint takes the coordinates (args[4]) before
    									// the world (args[3]). A key that exists again by now is
    									// not overwritten, and the player is told it was already
    									// recovered.
    									if (args.length == 5 && args[3].equals(pd.getString("deleted." + args[1] + ".world"))
    											&& args[4].equals(pd.getString("deleted." + args[1] + ".coordinates"))) {
    										
    										// Reached only after the argument count and both
    										// "deleted.<key>" values matched; any mismatch gets
    										// error.fatal-error instead.
    										if (!pd.existsPoint(args[1])) {
    											
    											pd.savePoint(args[1], args[2], args[4], args[3]);
    											
    											s.sendMessage(getMess("recovery-point").replace("<{point}>", args[1]));
    											
    										} else
    											
    											s.sendMessage(getMess("error.point-already-recovered").replace("<{point}>", args[1]));
    										
    									} else 
    										s.sendMessage(getMess("error.fatal-error"));
    									
    					} else
    									if (args[0].equalsIgnoreCase("view")) {
    										
    										// view takes exactly one key; a missing key gets the
    										// error plus a /point new link.
    										if (args.length == 2) {
    											
    											if (pd.existsPoint(args[1])) {
    												
    												String n = pd.getName(args[1]);
    												String w = pd.getWorld(args[1]);
    												// replaceAll treats ":" as a plain character,
    												// turning "1.0:64.0:2.0" into "1.0, 64.0, 2.0" for
    												// display only.
    												String c = pd.getCoord(args[1]).replaceAll(":", ", ");
    	
    												s.sendMessage(getMess("view-point").
    														replace("<{point}>", args[1]).
    														replace("<{name}>", n).
    														replace("<{world}>", w).
    														replace("<{coordinates}>", c));
    	
    												// This is a single JSON object rather than an array;
    												// its clickable text runs /gt <key> and its hover
    												// shows the display name.
    												Bukkit.dispatchCommand(commandConsole, 
    														"tellraw " + s.getName() + " {\"text\":\"" + 
    												        getMess("tellraw.view-point.clickable-text")
    												        	.replace("<{point}>", escapeJson(args[1])) + 
    														"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/gt " + 
    												        escapeJson(args[1]) + 
    														"\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
    												        getMess("tellraw.view-point.hover-text")
    												        	.replace("<{name}>", escapeJson(n)) + "\"}}");
    	
    											} else {
    	
    												s.sendMessage(getMess("error.point-not-exists").replace("<{point}>", args[1]));
    	
    												Bukkit.dispatchCommand(commandConsole, 
    														"tellraw " + s.getName() + " [\"\",{\"text\":\"" + 
    												        getMess("tellraw.make-new-point.clickable-text") + 
    														"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/point new " + 
    												        escapeJson(args[1]) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
    												        getMess("tellraw.make-new-point.hover-text")
    												        	.replace("<{point}>", escapeJson(args[1])) + "\"}},{\"text\":\"" +
    												        getMess("tellraw.make-new-point.text") + "\"}]");
    	
    											} 
    	
    										} else 
    											if (Main.lang.equalsIgnoreCase("it"))
    												s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " view" + " " + " <punto>"));
    											else
    												s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " view" + " " + " <point>"));
    										
    					} else
    										if (args[0].equalsIgnoreCase("list"))
    										{
    											// list takes no further arguments, so "/point list
    											// x" gets the usage message.
    											if (args.length == 1) {
    												
    												// Keys are collected first, so an empty result can
    												// get its own message instead of a bare header.
    												List<String> list = new ArrayList<String>();
    												
    												// Keeps only keys whose stored "point.<key>.world"
    												// equals the player's current world name, ignoring
    												// case, so points in other worlds are not listed.
    												for (String p: pd.getList()) 
    													
    													if(((Player) s).getLocation().getWorld().getName().equalsIgnoreCase(pd.getString("point."+p+".world")))
    														{
    														
    															list.add(p);
    														}
    												// A header is sent, then one tellraw line per kept
    												// point whose clickable text runs /gt <key>. An
    												// empty list gets view-none-point-list, and both
    												// branches return at once.
    												if (list.size() > 0) {
    													
    													s.sendMessage(getMess("view-list")+"\n");
    													
    													for (String p: list) 
    														
    														Bukkit.dispatchCommand(commandConsole, 
    																"tellraw " + s.getName() + " {\"text\":\"" + 
    																getMess("tellraw.view-point-list.clickable-text")
    																	.replace("<{point}>", escapeJson(p))
    																	.replace("<{name}>", escapeJson(pd.getName(p))) + 
    																"\",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/gt " + 
    																escapeJson(p) + "\"},\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"" + 
    																getMess("tellraw.view-point.hover-text")
    																	.replace("<{name}>", escapeJson(pd.getName(p))) + "\"}}");
    													// Returning here skips the usage fallbacks below;
    													// the value is true, as on every other path.
    													return true;
    												}	else {
      													s.sendMessage(getMess("view-none-point-list"));
    													return true;
    												}
    												
    											} else
    												
        											if (Main.lang.equalsIgnoreCase("it"))
        												s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " list"));
        											else
        												s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " list"));
        										
    										} else
    								
    										if (Main.lang.equalsIgnoreCase("it")) 
    											s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new | set | name | rename | delete | view | list"));
    										else
    											s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new | set | name | rename | delete | view | list"));
    								
    				} else
    		
    				if(Main.lang.equalsIgnoreCase("it"))
    					s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new | set | name | rename | delete | view | list"));
    				else
    					s.sendMessage(getMess("error.usage").replace("<{command}>", "/point" + " " + " new | set | name | rename | delete | view | list"));
    
    		} else
    
    			if (Main.lang.equalsIgnoreCase("it")) 
    				s.sendMessage(ChatColor.RED + "Non sei un giocatore!");
    			else
    				s.sendMessage(ChatColor.RED + "You are not a player!");
    
    		// if the return value is false,the helper file is displayed;
    		return true;

    	}
    
    /**
     * A new Messages is built on every lookup.
     */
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
