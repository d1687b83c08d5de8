/*
 * Registers the chat, join and command listeners with the server's plugin manager, then makes sure
 * the three subdirectories they append their per-player files into exist under the plugin's data
 * folder.
 */
package me.Taldevan.SimpleChatLogger;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Main plugin;
	
	public void onEnable() {
		getServer().getPluginManager().registerEvents(new PlayerChatListener(), this);
		getServer().getPluginManager().registerEvents(new JoinListener(), this);
		getServer().getPluginManager().registerEvents(new PlayerCommandListener(), this);
		// mkdirs also creates the data folder itself if it is missing; without these directories
		// the listeners' FileWriter calls fail and only print an error.
		final File playerchat = new File(this.getDataFolder(),"PlayerChat");
		if(!playerchat.exists()) {
			System.out.println("Plugin directory doesn't exist, creating it.");
			System.out.println("Player chat directory doesn't exist, creating it.");
			playerchat.mkdirs();
		}
		final File playerjoin = new File(this.getDataFolder(),"PlayerJoin");
		if(!playerjoin.exists()) {
			playerjoin.mkdirs();
			System.out.println("Player join directory doesn't exist, creating it.");
		}
		final File playercommand = new File(this.getDataFolder(),"PlayerCommand");
		if(!playercommand.exists()) {
			playercommand.mkdirs();
			System.out.println("Player command directory doesn't exist, creating it.");
		}
	}
}
