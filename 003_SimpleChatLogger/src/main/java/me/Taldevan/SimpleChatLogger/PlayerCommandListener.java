/*
 * Logs player commands to per-player text files: on each command event the listener checks a
 * config toggle and the player's permission, then appends a timestamped entry to that player's
 * file.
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
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandListener implements Listener {
	
	/**
	 * Static, so each construction replaces the plugin instance shared by all listeners.
	 */
	public static Main plugin;
	public PlayerCommandListener(Main instance){
		plugin = instance;
	}

	
    @EventHandler
    public void commandlistener(PlayerCommandPreprocessEvent event){
        // A missing key counts as true, so logging stays on by default.
        if(!plugin.getConfig().getBoolean("log_playercommand", true)){
            return;
        }
        Player player = event.getPlayer();
        String command = event.getMessage();
        String playerName = player.getName();
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        String date = dateFormat.format(cal.getTime());
        if(!player.hasPermission("simplechatlogger.log")){
            return;
        }
        try {
            String fileName = playerName+".txt";
            // Append mode keeps earlier entries; if the folder is absent, FileWriter throws an
            // IOException, caught below.
            try (final FileWriter fstream = new FileWriter("plugins//SimpleChatLogger//PlayerCommand//"+fileName,true)) {
            fstream.append("[ "+date+" ] "+command);
            // The second separator leaves a blank line between entries.
            fstream.append(System.getProperty("line.separator"));
            fstream.append(System.getProperty("line.separator"));
            }
        } catch (IOException ex) {
            System.out.println("Error: Could not write "+playerName+"'s command to a file.");
        }
    }
    
}
