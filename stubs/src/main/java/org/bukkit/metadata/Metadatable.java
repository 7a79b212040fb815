// Stand-in for the Bukkit server API.
package org.bukkit.metadata;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Bukkit declares Metadatable as an interface; this class keeps the values itself.
 */
public class Metadatable {
    private final Map<String, List<MetadataValue>> metadata = new HashMap<>();

    public void setMetadata(String key, MetadataValue value) {
        removeMetadata(key, value.getOwningPlugin());
        metadata.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
    }

    public List<MetadataValue> getMetadata(String key) {
        List<MetadataValue> l = metadata.get(key);
        return l == null ? new ArrayList<>() : new ArrayList<>(l);
    }

    public boolean hasMetadata(String key) { return !getMetadata(key).isEmpty(); }

    public void removeMetadata(String key, Plugin plugin) {
        List<MetadataValue> l = metadata.get(key);
        if (l != null) l.removeIf(v -> v.getOwningPlugin() == plugin);
    }
}
