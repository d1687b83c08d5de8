// Stand-in for the Bukkit server API: only what SimpleChatLogger calls.
package org.bukkit.event;

public interface Listener {
}
