// Stand-in for the Bukkit server API.
package org.bukkit;

public interface OfflinePlayer {
    String getName();
}
