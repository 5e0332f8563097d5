/*
 * Checks EventUtils delivery under Robolectric through a Receiver whose two MAIN-mode subscriber
 * methods record what arrives. One test registers twice, posts a MessageEvent from a background
 * thread, and expects exactly one delivery on the main looper's thread. The other posts a
 * LogCatEvent before registering and expects the sticky subscriber to get it on registration.
 * Delivery is checked only after ShadowLooper.idleMainLooper runs the main queue, and tearDown
 * unregisters so no test leaves the receiver subscribed.
 */
package com.cylevia.aijiati.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.cylevia.aijiati.event.LogCatEvent;
import com.cylevia.aijiati.event.MessageEvent;
import com.cylevia.aijiati.util.eventbus.Subscribe;
import com.cylevia.aijiati.util.eventbus.ThreadMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventUtilsTest {

    public static class Receiver {
        final List<Object> events = new ArrayList<>();
        Thread thread;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(MessageEvent event) {
            thread = Thread.currentThread();
            events.add(event);
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void log(LogCatEvent event) {
            events.add(event);
        }
    }

    private final Receiver receiver = new Receiver();

    @After
    public void tearDown() {
        EventUtils.unregister(receiver);
    }

    @Test
    public void postFromAnotherThreadArrivesOnMainThreadOnce() throws Exception {
        EventUtils.register(receiver);
        // Registering twice must not subscribe twice; the size check of 1 below depends on it.
        EventUtils.register(receiver);
        final MessageEvent event = new MessageEvent();
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                EventUtils.post(event);
            }
        });
        poster.start();
        // join makes sure the post has happened before the main queue is drained.
        poster.join();
        ShadowLooper.idleMainLooper();

        assertEquals(1, receiver.events.size());
        assertSame(event, receiver.events.get(0));
        assertSame(Looper.getMainLooper().getThread(), receiver.thread);
    }

    @Test
    public void stickyEventReachesALaterSubscriber() {
        LogCatEvent event = new LogCatEvent("trace", "app_trace");
        EventUtils.post(event);
        EventUtils.register(receiver);
        ShadowLooper.idleMainLooper();

        assertEquals(1, receiver.events.size());
        assertSame(event, receiver.events.get(0));
    }
}
