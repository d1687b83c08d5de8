/*
 * Records each chat message from a player who holds simplechatlogger.log. The message is appended
 * with a timestamp, first to the player's PlayerChat file and then to their Sequence file. Both
 * steps can be switched off in config, and both are on when their key is absent.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener{
	
	public static Main plugin;
	
	public PlayerChatListener(Main instance){
	plugin = instance;
	}
	
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		if(!plugin.getConfig().getBoolean("log_playerchat", true)) return;
		Player player = e.getPlayer();
		String message = e.getMessage();
		String playerName = player.getName();
        // A new formatter is made on each call, since this handler can run off the main thread and
        // a SimpleDateFormat cannot be shared safely across threads.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String timestamp = dateFormat.format(calendar.getTime());
		if(player.hasPermission("simplechatlogger.log")){
		try {
			String fileName = playerName + ".txt";
			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//PlayerChat//" + fileName, true)) {
			// The message is written as typed, so an entry looks like "[ MM/dd/yyyy HH:mm:ss ]
			// text" followed by two line separators, which leaves a blank line between entries.
			fileWriter.append("[ " + timestamp + " ] " + message);
			fileWriter.append(System.getProperty("line.separator"));
			fileWriter.append(System.getProperty("line.separator"));
			}
		} catch (IOException e1) {
			System.out.println("Error: Could not write "+ player.getName() +"'s chat to a file.");
		}   	
		  }
        
        // Only the Sequence write is skipped here; the PlayerChat entry is written either way.
        if(!plugin.getConfig().getBoolean("log_sequence", true)) return;
        
        if(player.hasPermission("simplechatlogger.log")){
        	try {
    			String fileName = playerName + ".txt";
    			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//Sequence//" + fileName, true)) {
    			fileWriter.append("[ " + timestamp + " ] " + message);
    			fileWriter.append(System.getProperty("line.separator"));
    			fileWriter.append(System.getProperty("line.separator"));
    			}
    		} catch (IOException e1) {
    			System.out.println("Error could not write "+ playerName +"'s command to a file");
    		}
        }
	}

}
