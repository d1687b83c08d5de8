// Stand-in for the Bukkit server API: only what SimpleChatLogger calls.
package org.bukkit;

import org.bukkit.plugin.PluginManager;

public interface Server {
    PluginManager getPluginManager();
}
