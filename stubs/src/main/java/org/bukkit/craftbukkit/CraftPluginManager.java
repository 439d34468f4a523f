// Stand-in server (no Minecraft server can be had here): plug-ins by name and event delivery.
package org.bukkit.craftbukkit;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/** Handlers run by priority (LOWEST first), in registration order within one priority, on the caller's thread. */
public final class CraftPluginManager implements PluginManager {
    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private record Registration(Class<? extends Event> type, Listener listener, EventPriority priority,
                                EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
    }

    synchronized void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    /** The plug-ins in load order. */
    public synchronized List<Plugin> getPlugins() {
        return new ArrayList<>(plugins.values());
    }

    @Override
    public synchronized Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /** Finds @EventHandler methods of any visibility in the listener's class and its superclasses. */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Bukkit looks only at public methods and at those the listener's own class declares, so
        // inherited non-public handlers register here but not there.
        Set<String> seen = new HashSet<>();
        for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.isBridge() || method.isSynthetic() || method.getParameterCount() != 1
                        || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                    continue;
                }
                Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
                if (!Modifier.isPrivate(method.getModifiers()) && !seen.add(method.getName() + "(" + type.getName() + ")")) {
                    continue; // overridden in a subclass, registered there
                }
                method.setAccessible(true);
                registerEvent(type, listener, handler.priority(), (l, event) -> {
                    if (!type.isInstance(event)) {
                        return;
                    }
                    try {
                        method.invoke(l, event);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new IllegalStateException(cause);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }, plugin, handler.ignoreCancelled());
            }
        }
    }

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority,
                              EventExecutor executor, Plugin plugin) {
        registerEvent(event, listener, priority, executor, plugin, false);
    }

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority,
                              EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        // Accepted for a disabled plug-in too; Bukkit throws IllegalPluginAccessException for one,
        // both here and in registerEvents.
        registrations.add(new Registration(event, listener, priority, executor, plugin, ignoreCancelled));
    }

    /** A plug-in's handlers go when it is disabled. */
    void unregisterAll(Plugin plugin) {
        registrations.removeIf(r -> r.plugin == plugin);
    }

    /** What {@link org.bukkit.event.HandlerList#unregisterAll(Listener)} does. */
    public void unregisterAll(Listener listener) {
        registrations.removeIf(r -> r.listener == listener);
    }

    /** A handler's exception is printed and the next handler still runs. */
    @Override
    public void callEvent(Event event) {
        // Any event runs on the calling thread; Bukkit throws IllegalStateException for a
        // synchronous event off the server thread or an asynchronous one on it.
        List<Registration> matching = new ArrayList<>();
        for (Registration r : registrations) {
            if (r.type.isInstance(event)) {
                matching.add(r);
            }
        }
        matching.sort(Comparator.comparing(Registration::priority));
        for (Registration r : matching) {
            if (r.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                r.executor.execute(r.listener, event);
            } catch (Throwable t) {
                System.out.println("[Server] Could not pass event " + event.getClass().getSimpleName() + " to "
                        + r.plugin.getName());
                t.printStackTrace(System.out);
            }
        }
    }
}
