/*
 * Logs every command a player types into that player's file in the PlayerCommand directory, using
 * the same timestamp and blank-line format as the chat log.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandListener implements Listener {
	 @EventHandler
	 public void commandlistener(final PlayerCommandPreprocessEvent e) {
		final Player player = e.getPlayer();
	 	// The message is the full command line, including its leading slash and arguments,
	 	// captured before the server runs the command.
	 	final String c = e.getMessage();
	 	final String n = player.getName();
	 	final Calendar d = new GregorianCalendar();
	 	final String t = d.getTime().toString();
	 	try {
			final String f = n + ".txt";
			try (final FileWriter fw = new FileWriter("plugins//SimpleChatLogger//PlayerCommand//" +f,true)) {
			fw.append("[ " + t + " ] " + c);
			fw.append(System.getProperty("line.separator"));
			fw.append(System.getProperty("line.separator"));
			}
		} catch (final IOException e1) {
			System.out.println("Error: Could not write " + n + "'s command to a file.");
		}
	 }
	
}
