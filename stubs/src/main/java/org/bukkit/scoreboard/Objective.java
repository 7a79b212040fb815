// Stand-in for the Bukkit server API.
package org.bukkit.scoreboard;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
    private String displayName;
    private DisplaySlot slot;
    private final Map<String, Score> scores = new HashMap<>();

    Objective(String name) { displayName = name; }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { displayName = name; }

    /**
     * Bukkit also frees this slot from other objectives; not here.
     */
    public void setDisplaySlot(DisplaySlot slot) { this.slot = slot; }

    public Score getScore(OfflinePlayer player) { return scores.computeIfAbsent(player.getName(), k -> new Score()); }
}
