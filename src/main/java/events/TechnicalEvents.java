/*
 * On every world save event, writes the disabled-worlds list through
 * DisabledWorldsList.saveDisabledWorlds, skipping the write while that list is empty.
 */
package events;

import disabledWorlds.DisabledWorldsList;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.world.WorldSaveEvent;

public class TechnicalEvents implements Listener {

    @EventHandler
    public void onWorldSave(WorldSaveEvent event) {
        if (!DisabledWorldsList.disabledWorlds.isEmpty()) {
            DisabledWorldsList.saveDisabledWorlds();
        }
    }
}
