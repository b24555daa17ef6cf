// Stand-in for the Paper API: a class whose @EventHandler methods the server calls.
package org.bukkit.event;

public interface Listener {
}
