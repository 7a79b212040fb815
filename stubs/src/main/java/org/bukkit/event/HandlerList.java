// Stand-in for the Bukkit server API.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.RegisteredListener;

public class HandlerList {
    private static final List<HandlerList> ALL = new ArrayList<>();
    private final List<RegisteredListener> listeners = new ArrayList<>();

    public HandlerList() { ALL.add(this); }

    public void register(RegisteredListener r) { listeners.add(r); }

    public void unregister(Listener l) { listeners.removeIf(r -> r.getListener() == l); }

    public static void unregisterAll() { for (HandlerList h : ALL) h.listeners.clear(); }

    public RegisteredListener[] getRegisteredListeners() {
        List<RegisteredListener> l = new ArrayList<>(listeners);
        l.sort(Comparator.comparing(RegisteredListener::getPriority));
        return l.toArray(new RegisteredListener[0]);
    }
}
