/*
 * When a player dies and another player is credited with the kill, appends "Player has been killed
 * by" plus the killer's name to the victim's PlayerDeaths file and then to the victim's Sequence
 * file. PlayerKillListener handles the same event for the killer, so one fight gives entries in
 * both players' files. Logging depends on the victim's simplechatlogger.log permission and on
 * config flags that default to true.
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
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener{
	
	public static Main plugin;
	
	public PlayerDeathListener(Main instance){
	plugin = instance;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e){
		if(!plugin.getConfig().getBoolean("log_playerdeaths", true)) return;
		Player victim = e.getEntity();
		// getKiller gives null when no player is credited, such as for a fall or a mob death.
		Player killer = victim.getKiller();
        // Only deaths caused by another player are logged
        if(killer == null || victim == null) return;
		String victimName = victim.getName();
		String killerName = killer.getName();
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String timestamp = dateFormat.format(calendar.getTime());
        // The file name already shows the victim, so the line names only the killer.
        String deathMessage = "Player has been killed by " + killerName; 
		if(victim.hasPermission("simplechatlogger.log")){
		try {
			String fileName = victimName + ".txt";
			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//PlayerDeaths//" + fileName, true)) {
			fileWriter.append("[ " + timestamp + " ] " + deathMessage);
			fileWriter.append(System.getProperty("line.separator"));
			fileWriter.append(System.getProperty("line.separator"));
			}
		} catch (IOException e1) {
			System.out.println("Error: Could not write "+ victimName +"'s death to a file.");
		}   	
		  }
        // Returning here skips only the Sequence copy; the PlayerDeaths entry is already written.
        if(!plugin.getConfig().getBoolean("log_sequence", true)) return;
        
        if(killer == null || victim == null) return;
        if(victim.hasPermission("simplechatlogger.log")){
        	try {
    			String fileName = victimName + ".txt";
    			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//Sequence//" + fileName, true)) {
    			fileWriter.append("[ " + timestamp + " ] " + deathMessage);
    			fileWriter.append(System.getProperty("line.separator"));
    			fileWriter.append(System.getProperty("line.separator"));
    			}
    		} catch (IOException e1) {
    			System.out.println("Error could not write "+ victimName +"'s command to a file");
    		}
        }
	}
}
