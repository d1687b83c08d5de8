/*
 * Handles the same deaths as PlayerDeathListener, but from the killer's side. When a player is
 * credited as killer, it appends "Player has killed" plus the victim's name to the killer's
 * PlayerKills file and then to the killer's Sequence file. The killer's simplechatlogger.log
 * permission decides whether anything is written, whatever the victim's permissions are. Each
 * write has its own config flag, which is true by default.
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

public class PlayerKillListener implements Listener{
	
	public static Main plugin;
	
	public PlayerKillListener(Main instance){
	plugin = instance;
	}
	
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e){
		if(!plugin.getConfig().getBoolean("log_playerkills", true)) return;
		// This is null for deaths with no player killer, so environment and mob deaths end at the
		// check below.
		Player killer = e.getEntity().getKiller();
		Player victim = e.getEntity();
        // Only kills made by a player are logged
        if(killer == null || victim == null) return;
		String killerName = killer.getName();
		String victimName = e.getEntity().getName();
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        String timestamp = dateFormat.format(calendar.getTime());
        // With a victim named V, the entry in the killer's files reads "[ timestamp ] Player has
        // killed V".
        String killMessage = "Player has killed " + victimName; 
		if(killer.hasPermission("simplechatlogger.log")){
		try {
			String fileName = killerName + ".txt";
			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//PlayerKills//" + fileName, true)) {
			fileWriter.append("[ " + timestamp + " ] " + killMessage);
			fileWriter.append(System.getProperty("line.separator"));
			fileWriter.append(System.getProperty("line.separator"));
			}
		} catch (IOException e1) {
			System.out.println("Error: Could not write "+ killerName +"'s kill to a file.");
		}   	
		  }
        // When this flag is false, only the Sequence copy is skipped; the PlayerKills entry is
        // already written.
        if(!plugin.getConfig().getBoolean("log_sequence", true)) return;
        
        if(killer == null || victim == null) return;
        if(killer.hasPermission("simplechatlogger.log")){
        	try {
    			String fileName = killerName + ".txt";
    			try (FileWriter fileWriter = new FileWriter("plugins//SimpleChatLogger//Sequence//" + fileName, true)) {
    			fileWriter.append("[ " + timestamp + " ] " + killMessage);
    			fileWriter.append(System.getProperty("line.separator"));
    			fileWriter.append(System.getProperty("line.separator"));
    			}
    		} catch (IOException e1) {
    			System.out.println("Error could not write "+ killerName +"'s command to a file");
    		}
        }
	}
}
