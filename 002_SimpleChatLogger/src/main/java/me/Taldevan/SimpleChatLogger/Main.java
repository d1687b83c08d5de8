/*
 * Sets the plugin up on enable: it registers the five event listeners with this plugin as owner,
 * writes the bundled default config when config.yml is absent, and makes sure the six log
 * subfolders the listeners write into exist under the data folder.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
public static Main plugin;
@Override
public void onEnable()
  {    
     // Each listener stores this instance in its own static field and later reads its config flags
     // through it.
     getServer().getPluginManager().registerEvents(new PlayerChatListener(this), this);
     getServer().getPluginManager().registerEvents(new JoinListener(this), this);
     getServer().getPluginManager().registerEvents(new PlayerCommandListener(this), this);
     getServer().getPluginManager().registerEvents(new PlayerKillListener(this), this);
     getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
    // Checked first, so an existing config.yml is left as it is and the message only prints when
    // the file is created.
    if (!new File(getDataFolder(), "config.yml").exists()) {
    
    this.saveDefaultConfig();
    System.out.println("No configuration file exists, creating one.");
  }
    File playerchat=new File(getDataFolder(), "PlayerChat");
    if(!playerchat.exists()){
    System.out.println("Plugin directory doesn't exist, creating it.");
    System.out.println("Player chat directory doesn't exist, creating it.");
    // mkdirs also creates the data folder itself when it is missing, so that folder needs no
    // separate step.
    playerchat.mkdirs();
    }
       	File playerjoin = new File(this.getDataFolder(), "PlayerJoin");
		if(!playerjoin.exists()){
			playerjoin.mkdirs();
			System.out.println("Player join directory doesn't exist, creating it.");
		}	
		 File playercommand=new File(getDataFolder(), "PlayerCommand");
		    if(!playercommand.exists()){
		    playercommand.mkdirs();
		    System.out.println("Player command directory doesn't exist, creating it.");
		    }
		    File playerkills = new File(this.getDataFolder(), "PlayerKills");
			if(!playerkills.exists()){
				playerkills.mkdirs();
				System.out.println("Player kills directory doesn't exist, creating it.");
			 }	
			File playerdeaths = new File(this.getDataFolder(), "PlayerDeaths");
			if(!playerdeaths.exists()){
				playerdeaths.mkdirs();
				System.out.println("Player deaths directory doesn't exist, creating it."); 
			}
			// Sequence holds every kind of entry for a player in one file, in the order the
			// listeners append them.
			File sequence = new File(this.getDataFolder(), "Sequence");
			if(!sequence.exists()){
				sequence.mkdirs();
				System.out.println("Sequence directory doesn't exist, creating it."); 
			}
  }
}
