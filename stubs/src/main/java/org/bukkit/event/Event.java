// Stand-in for the Bukkit API (no Minecraft server can be had here): only what the plug-ins call.
package org.bukkit.event;

/** Something that happened on the server; the server hands it to listeners registered for its class or a superclass. */
public abstract class Event {
    private final boolean async;

    protected Event() {
        this(false);
    }

    /** {@code isAsync}: fired off the server thread. */
    protected Event(boolean isAsync) {
        this.async = isAsync;
    }

    public final boolean isAsynchronous() {
        return async;
    }
}
