// Stand-in for the Bukkit server API.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class RegisteredListener {
    private final Listener listener;
    private final Method method;
    private final EventPriority priority;
    private final boolean ignoreCancelled;

    public RegisteredListener(Listener listener, Method method, EventPriority priority, boolean ignoreCancelled) {
        this.listener = listener;
        this.method = method;
        this.priority = priority;
        this.ignoreCancelled = ignoreCancelled;
    }

    public Listener getListener() { return listener; }

    public EventPriority getPriority() { return priority; }

    public void callEvent(Event e) {
        if (!method.getParameterTypes()[0].isInstance(e) || ignoreCancelled && e instanceof Cancellable && ((Cancellable) e).isCancelled()) return;
        try {
            method.invoke(listener, e);
        } catch (InvocationTargetException x) {
            System.err.println("Could not pass event " + e.getClass().getSimpleName() + " to " + listener.getClass().getName());
            x.getCause().printStackTrace();
        } catch (IllegalAccessException x) {
            throw new IllegalStateException(x);
        }
    }
}
