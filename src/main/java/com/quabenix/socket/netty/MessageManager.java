/*
 * Takes every Message that SocketClient parses off a socket line and fans it out to the order
 * listeners. It posts one main-thread task per message, so listeners never run on the reader
 * thread.
 */
package com.quabenix.socket.netty;

import android.os.Handler;
import android.os.Looper;

import com.quabenix.socket.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each message read by {@link SocketClient} to the order listeners on the main thread.
 */
public final class MessageManager {
    public static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance() {
        return instance;
    }

    private final CopyOnWriteArrayList<OrderMessageListener> orderListeners = new CopyOnWriteArrayList<>();

    private MessageManager() {
    }

    public void addOrderListener(OrderMessageListener listener) {
        orderListeners.addIfAbsent(listener);
    }

    public void removeOrderListener(OrderMessageListener listener) {
        orderListeners.remove(listener);
    }

    public void dispatch(final Message msg) {
        // The same Message object goes to each listener in registration order. A listener added
        // after the post but before the task runs is also called.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OrderMessageListener listener : orderListeners) {
                listener.onMessageReceived(msg);
            }
        });
    }
}
