/*
 * Records each player login by appending a timestamped line with the player's IP address to a file
 * named after the player in the PlayerJoin directory that Main creates on enable; write failures
 * are printed to standard output rather than thrown.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener {
	
	 @EventHandler
	 public void onPlayerJoin(final PlayerJoinEvent e) {
		final Player player = e.getPlayer();
	 	try {
			final InetSocketAddress i = player.getAddress();
			// The address string looks like "host/ip:port"; keep only the ip part
			final String undelimited = i.toString();
			final String delimiter = "/";
			final String delimiterTwo = ":";
			final String[] delimitedOne = undelimited.split(delimiter);
			// Index 1 is the text after the slash, so "name/a.b.c.d:port" and "/a.b.c.d:port" both
			// give "a.b.c.d:port", and splitting that on the colon leaves "a.b.c.d" at index 0.
			final String[] delimitedTwo = delimitedOne[1].split(delimiterTwo);
			final String IPAddressDelimitedTwo = delimitedTwo[0];
			final String m = player.getName();
			final Calendar d = new GregorianCalendar();
	 		final String t = d.getTime().toString();
	 		final String f = m + ".txt";
	 		try (final FileWriter fw = new FileWriter("plugins//SimpleChatLogger//PlayerJoin//" +f,true)) {
	 		fw.append("[ " + t + " ] " + "Login from " + IPAddressDelimitedTwo + ".");
	 		fw.append(System.getProperty("line.separator"));
	 		fw.append(System.getProperty("line.separator"));
	 		}
		} catch (final IOException e1) {
			System.out.println("Error: Could not write " + player.getName() + "'s login to a file.");
		}
	 }
}
