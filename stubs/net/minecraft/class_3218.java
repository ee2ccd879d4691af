// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

public class class_3218 extends class_1937 {
    public Iterable<class_1297> method_27909() { return entities; }

    /**
     * Adds the entity and fires ENTITY_LOAD at once, with none of Minecraft's spawn checks.
     */
    public void spawn(class_1297 entity) {
        entities.add(entity);
        ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
    }
}
