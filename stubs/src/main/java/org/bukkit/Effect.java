// Stand-in for the Bukkit server API.
package org.bukkit;

public enum Effect { STEP_SOUND, SMOKE }
