/*
 * Appends every chat message a player sends to that player's file in the PlayerChat directory,
 * prefixed with the current time from Date.toString and followed by two line separators, so
 * entries are split by a blank line.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {
	
		 @EventHandler
		 public void onPlayerChat(final AsyncPlayerChatEvent e) {
			final Player player = e.getPlayer();
		 	final String c = e.getMessage();
		 	final String n = player.getName();
		 	final Calendar d = new GregorianCalendar();
		 	final String t = d.getTime().toString();
		 	try {
				final String f = n + ".txt";
				// Append mode keeps earlier entries and creates the file on the first message; the
				// writer is closed after every entry.
				try (final FileWriter fw = new FileWriter("plugins//SimpleChatLogger//PlayerChat//" +f,true)) {
				fw.append("[ " + t + " ] " + c);
				fw.append(System.getProperty("line.separator"));
				fw.append(System.getProperty("line.separator"));
				}
			} catch (final IOException e1) {
				System.out.println("Error: Could not write " + n + "'s chat to a file.");
			}
		 }
	}
