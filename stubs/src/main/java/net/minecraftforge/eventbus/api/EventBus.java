// Stand-in for Forge EventBus: a plain synchronous bus (listeners in registration order).
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

public class EventBus implements IEventBus {

    private record Listener(Class<?> eventType, Consumer<Event> action) {
    }

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public void register(Object target) {
        // Takes only a Class and registers only its static methods; Forge also accepts an object
        // instance and registers its non-static listeners, where this cast throws.
        Class<?> type = (Class<?>) target;
        int found = 0;
        for (Method method : type.getMethods()) {
            if (method.getAnnotation(SubscribeEvent.class) == null || !Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                throw new IllegalArgumentException("Method " + method + " has @SubscribeEvent but does not take exactly one Event");
            }
            method.trySetAccessible();
            listeners.add(new Listener(params[0], event -> invoke(method, event)));
            found++;
        }
        if (found == 0) {
            throw new IllegalArgumentException(type.getName() + " has no static @SubscribeEvent methods; nothing registered");
        }
    }

    private static void invoke(Method method, Event event) {
        try {
            method.invoke(null, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException re) {
                throw re;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type)) {
            throw new IllegalStateException("Cannot read the event type of listener " + consumer);
        }
        listeners.add(new Listener(type, event -> consumer.accept((T) event)));
    }

    @Override
    public boolean post(Event event) {
        // Runs listeners in registration order with no priorities, and a canceled event reaches no
        // later listener; Forge sorts by EventPriority and honors receiveCanceled.
        for (Listener l : listeners) {
            if (l.eventType().isInstance(event) && !event.isCanceled()) {
                l.action().accept(event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
