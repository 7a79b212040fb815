// Stand-in for the Bukkit server API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public class FixedMetadataValue implements MetadataValue {
    private final Plugin plugin;
    private final Object value;

    public FixedMetadataValue(Plugin plugin, Object value) {
        this.plugin = plugin;
        this.value = value;
    }

    public Object value() { return value; }

    /**
     * Strings give 0 here; Bukkit parses numeric strings.
     */
    public int asInt() { return value instanceof Number ? ((Number) value).intValue() : 0; }

    public String asString() { return value == null ? "" : value.toString(); }

    public Plugin getOwningPlugin() { return plugin; }
}
