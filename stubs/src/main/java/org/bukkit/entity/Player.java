// Stand-in for the Bukkit server API: a player on the stand-in server, made when first named.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

public class Player {
    private final String name;
    private final Map<String, Boolean> defaults;
    private final Map<String, Boolean> permissions = new HashMap<>();
    private InetSocketAddress address;
    private Player killer;

    /** defaults: the permission defaults the loaded plugin.yml files declare. */
    public Player(String name, Map<String, Boolean> defaults) {
        this.name = name;
        this.defaults = defaults;
    }

    public String getName() {
        return name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public void setAddress(InetSocketAddress address) {
        this.address = address;
    }

    public boolean hasPermission(String permission) {
        return permissions.getOrDefault(permission, defaults.getOrDefault(permission, false));
    }

    public void setPermission(String permission, boolean value) {
        permissions.put(permission, value);
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
