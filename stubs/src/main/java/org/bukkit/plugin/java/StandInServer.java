// Stand-in for a Minecraft server: loads plugins/*.jar and turns console lines into the events a
// real server fires when players join, chat, type commands and die.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Boolean> permissionDefaults = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer();
        File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
        if (jars != null) {
            for (File jar : jars) {
                server.enable(new URLClassLoader(new URL[] { jar.toURI().toURL() }, StandInServer.class.getClassLoader()));
            }
        }
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = console.readLine()) != null && !line.trim().equals("stop")) {
            server.dispatch(line);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** Enables the plugin whose plugin.yml the loader holds, as the server does with a jar. */
    public JavaPlugin enable(ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<?, ?> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        if (description.get("permissions") instanceof Map) {
            for (Map.Entry<?, ?> permission : ((Map<?, ?>) description.get("permissions")).entrySet()) {
                Object settings = permission.getValue();
                // Only "true" grants here; Bukkit also accepts "op" and "not op", and a permission
                // with no default goes to operators.
                boolean granted = settings instanceof Map && "true".equals(String.valueOf(((Map<?, ?>) settings).get("default")));
                permissionDefaults.put(String.valueOf(permission.getKey()), granted);
            }
        }
        String name = String.valueOf(description.get("name"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = new File("plugins", name);
        System.out.println("Enabling " + name);
        plugin.onEnable();
        return plugin;
    }

    /** Carries out one console line. */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        String text = words.length > 2 ? line.trim().split("\\s+", 3)[2] : null;
        if (words[0].equals("join") && words.length == 3) {
            try {
                // The port is always 25565 here, whereas a real server reports the client's own
                // remote port.
                player(words[1]).setAddress(new InetSocketAddress(InetAddress.getByName(words[2]), 25565));
            } catch (IOException e) {
                System.out.println("Not an IP address: " + words[2]);
                return;
            }
            pluginManager.callEvent(new PlayerJoinEvent(player(words[1])));
        } else if (words[0].equals("chat") && text != null) {
            // This fires on the dispatching thread; on a real server, player chat fires this event
            // off the main thread.
            pluginManager.callEvent(new AsyncPlayerChatEvent(player(words[1]), text));
        } else if (words[0].equals("command") && text != null) {
            pluginManager.callEvent(new PlayerCommandPreprocessEvent(player(words[1]), text));
        } else if (words[0].equals("kill") && words.length == 3) {
            player(words[2]).setKiller(player(words[1]));
            pluginManager.callEvent(new PlayerDeathEvent(player(words[2])));
        } else if (words[0].equals("die") && words.length == 2) {
            player(words[1]).setKiller(null);
            pluginManager.callEvent(new PlayerDeathEvent(player(words[1])));
        } else if (words[0].equals("perm") && words.length == 4 && words[3].matches("true|false")) {
            player(words[1]).setPermission(words[2], Boolean.parseBoolean(words[3]));
        } else {
            System.out.println("Console lines: join NAME IP | chat NAME TEXT... | command NAME /CMD ARGS... | kill KILLER VICTIM | die NAME | perm NAME PERMISSION true|false | stop");
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, permissionDefaults));
    }
}
