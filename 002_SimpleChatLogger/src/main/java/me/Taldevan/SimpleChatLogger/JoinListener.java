/*
 * Appends a timestamped login line with the player's IP address, taken from the socket address, to
 * that player's own file under PlayerJoin and then to the same player's file under Sequence. The
 * Sequence folder is shared with the other listeners. Each write needs a config flag, which
 * defaults to true when the key is absent, and the simplechatlogger.log permission. A failed write
 * only prints a line to the console.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinListener implements Listener{
	
	/**
	 * Static, so each construction replaces it; the handler reads its config flags through it.
	 */
	public static Main plugin;
	
	public JoinListener(Main instance){
	plugin = instance;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		if(!plugin.getConfig().getBoolean("log_playerjoin", true)) return;
	Player player = e.getPlayer();
	InetSocketAddress address = player.getAddress();
    // For an address that prints as "/a.b.c.d:port", this split gives an empty string and then
    // "a.b.c.d:port", and the next step keeps "a.b.c.d".
    String[] addressParts = address.toString().split("/");
    // Index 1 must exist, so the address string has to contain a "/"; the split is at the last colon
    // only, before the port, so an IPv6 address stays whole.
    String[] ipAndPort = addressParts[1].split(":(?=[^:]*$)"); 
    String ipAddress = ipAndPort[0];
	String playerName = player.getName();
    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    Calendar calendar = Calendar.getInstance();
    String timestamp = dateFormat.format(calendar.getTime());
		if(player.hasPermission("simplechatlogger.log")){
		try {
			String fileName = playerName + ".txt";
			// The path is relative to the working directory and the file is opened in append mode;
			// if the folder is missing, the IOException is caught below.
			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//PlayerJoin//" + fileName, true)) {
			fileWriter.append("[ " + timestamp + " ] " + "Login from " + ipAddress);
			fileWriter.append(System.getProperty("line.separator"));
			fileWriter.append(System.getProperty("line.separator"));
			}
		} catch (IOException e1) {
			System.out.println("Error: Could not write "+ player.getName() +"'s login to a file.");
		}   	
		  }
        // Returning here skips only the Sequence write, since the PlayerJoin entry is already
        // done.
        if(!plugin.getConfig().getBoolean("log_sequence", true)) return;
        
        if(player.hasPermission("simplechatlogger.log")){
        	try {
        		String fileName = playerName + ".txt";
    			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//Sequence//" + fileName, true)) {
    			fileWriter.append("[ " + timestamp + " ] " + "Login from " + ipAddress);
    			fileWriter.append(System.getProperty("line.separator"));
    			fileWriter.append(System.getProperty("line.separator"));
    			}
    		} catch (IOException e1) {
    			System.out.println("Error could not write "+ playerName +"'s command to a file");
    		}
        }
	}

}
