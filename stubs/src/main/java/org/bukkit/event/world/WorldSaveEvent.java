// Stand-in for the Paper API: a world is saved.
package org.bukkit.event.world;

import org.bukkit.event.Event;

public class WorldSaveEvent extends Event {
}
