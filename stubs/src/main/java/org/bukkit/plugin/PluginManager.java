// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
    // not in Bukkit: the plugin.yml permission defaults ("true", "false", "op", "not op") by node
    public final Map<String, String> permissionDefaults = new HashMap<>();

    /**
     * The plug-in argument is ignored: Bukkit refuses listeners from a disabled plug-in, which
     * this stub never checks.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method m : methods) {
            EventHandler h = m.getAnnotation(EventHandler.class);
            if (h == null || m.getParameterCount() != 1 || m.isBridge()) continue;
            m.setAccessible(true);
            handlers(m.getParameterTypes()[0]).register(new RegisteredListener(listener, m, h.priority(), h.ignoreCancelled()));
        }
    }

    private static HandlerList handlers(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("getHandlerList");
                m.setAccessible(true);
                return (HandlerList) m.invoke(null);
            } catch (ReflectiveOperationException e) {
                // look in the parent class
            }
        }
        throw new IllegalArgumentException("No static getHandlerList method");
    }

    public void callEvent(Event event) {
        for (RegisteredListener r : event.getHandlers().getRegisteredListeners()) r.callEvent(event);
    }
}
