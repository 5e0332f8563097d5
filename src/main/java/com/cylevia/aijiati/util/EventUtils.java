/*
 * Subscribers and the latest event of each exact class sit in process-wide static collections;
 * unregister removes only the subscriber and never clears stored events. Reflection scans the
 * subscriber's class chain again on every post and register.
 */
package com.cylevia.aijiati.util;

import com.cylevia.aijiati.util.eventbus.Subscribe;
import com.cylevia.aijiati.util.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small event bus: objects register their @Subscribe methods; post delivers an event to every
 * method whose parameter takes it, and keeps the last event of each type for sticky subscribers
 * that register later.
 */
public class EventUtils {

    private static final List<Object> sSubscribers = new CopyOnWriteArrayList<>();
    private static final Map<Class<?>, Object> sStickyEvents = new ConcurrentHashMap<>();

    /**
     * Duplicates are found with contains, that is equals. Right after adding, each sticky method
     * receives every stored event its parameter type accepts; with several stored events the order
     * follows the map's iteration and is not fixed.
     */
    public static void register(Object subscriber) {
        // 重复注册只保留一次
        if (sSubscribers.contains(subscriber)) {
            return;
        }
        sSubscribers.add(subscriber);
        for (Method method : subscribeMethods(subscriber)) {
            if (!method.getAnnotation(Subscribe.class).sticky()) {
                continue;
            }
            for (Object event : sStickyEvents.values()) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    public static void unregister(Object subscriber) {
        sSubscribers.remove(subscriber);
    }

    /**
     * The event must not be null. It replaces any stored event of the same exact class before
     * delivery, so even a post with no subscriber reaches a sticky subscriber registered later.
     * Methods taking a supertype of the event also receive it.
     */
    public static void post(Object event) {
        sStickyEvents.put(event.getClass(), event);
        for (Object subscriber : sSubscribers) {
            for (Method method : subscribeMethods(subscriber)) {
                if (method.getParameterTypes()[0].isInstance(event)) {
                    invoke(subscriber, method, event);
                }
            }
        }
    }

    private static List<Method> subscribeMethods(Object subscriber) {
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // Only annotated methods with exactly one parameter qualify; private ones are
                // opened with setAccessible, and superclasses are walked up to Object.
                if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        return methods;
    }

    private static void invoke(final Object subscriber, final Method method, final Object event) {
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(subscriber, event);
                } catch (IllegalAccessException e) {
                    LogUtils.e(LogUtils.getTrace(e));
                } catch (InvocationTargetException e) {
                    LogUtils.e(LogUtils.getTrace(e.getCause()));
                }
            }
        };
        // MAIN methods are handed to UiThreadUtil; all others run synchronously on the posting
        // thread. A subscriber's exception is logged and swallowed, so later subscribers still get
        // the event.
        if (method.getAnnotation(Subscribe.class).threadMode() == ThreadMode.MAIN) {
            UiThreadUtil.runOnUiThread(call);
        } else {
            call.run();
        }
    }
}
