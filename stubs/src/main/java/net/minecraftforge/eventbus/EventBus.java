// Stand-in for Forge 36's event bus: the public @SubscribeEvent methods of registered objects and the
// added listeners get each posted event that their parameter type takes.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final List<Consumer<Event>> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        for (Method m : target.getClass().getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1) continue;
            Class<?> type = m.getParameterTypes()[0];
            listeners.add(e -> {
                if (!type.isInstance(e)) return;
                try {
                    m.invoke(target, e);
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException(ex instanceof InvocationTargetException ? ex.getCause() : ex);
                }
            });
        }
    }

    /** The listener's event type is erased: an event it can't take fails its cast and is skipped. */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(e -> {
            try {
                ((Consumer<Event>) listener).accept(e);
            } catch (ClassCastException wrongType) {
                // not an event of this listener's type
            }
        });
    }

    @Override
    public boolean post(Event event) {
        for (Consumer<Event> l : new ArrayList<>(listeners)) l.accept(event);
        return false;
    }

    public void clear() {
        listeners.clear();
    }
}
