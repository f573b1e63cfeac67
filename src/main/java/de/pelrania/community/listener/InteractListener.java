package de.pelrania.community.listener;

import org.bukkit.event.Listener;

/**
 * Registered by Main. Nothing in the plug-in says what it should handle, so it has no handler.
 */
public class InteractListener implements Listener {
}
