// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Sound { ANVIL_LAND, DIG_SNOW, ENDERMAN_TELEPORT, FALL_BIG, FIZZ, GLASS, ITEM_BREAK, ITEM_PICKUP }
