// Stand-in for the Bukkit server API.
package org.bukkit.metadata;

import org.bukkit.plugin.Plugin;

public interface MetadataValue {
    Object value();

    int asInt();

    String asString();

    Plugin getOwningPlugin();
}
