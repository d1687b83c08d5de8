/*
 * Logs each command a permitted player sends, before the server handles it, into their
 * PlayerCommand file and then their Sequence file. A command whose text begins with any entry in
 * the excluded_commands list is dropped before either write. Each write can be turned off by a
 * config flag that defaults to true.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandListener implements Listener{
	
	public static Main plugin;
	
	public PlayerCommandListener(Main instance){
	plugin = instance;
	}
	
	@EventHandler
	public void onPlayerCommand(PlayerCommandPreprocessEvent e){
		if(!plugin.getConfig().getBoolean("log_playercommand", true)) return;
	Player player = e.getPlayer();
	String message = e.getMessage();
	String playerName = player.getName();
    DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    Calendar calendar = Calendar.getInstance();
    String timestamp = dateFormat.format(calendar.getTime());
    // Entries are lower-cased and compared against the lower-cased message, including its leading
    // "/", so an entry needs to start with "/" to ever match.
    List<String> excludedCommands = plugin.getConfig().getStringList("excluded_commands");
    // This is a prefix match, so an entry "/msg" also excludes "/msgall"; an empty or missing list
    // excludes nothing.
    for(String excludedCommand : excludedCommands){
        if(message.toLowerCase().startsWith(excludedCommand.toLowerCase())) return;
    }
	
		if(player.hasPermission("simplechatlogger.log")){
		try {
			String fileName = playerName + ".txt";
			// Append mode keeps earlier entries; a missing folder shows up as the IOException
			// caught below.
			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//PlayerCommand//" + fileName, true)) {
			// The message keeps its leading slash and its arguments, for example "[ timestamp ]
			// /home base".
			fileWriter.append("[ " + timestamp + " ] " + message);
			fileWriter.append(System.getProperty("line.separator"));
			fileWriter.append(System.getProperty("line.separator"));
			}
		} catch (IOException e1) {
			System.out.println("Error: Could not write "+ player.getName() +"'s command to a file.");
		}   	
		  }
        // Reached only for commands that are not excluded; returning here skips just the Sequence
        // write.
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
