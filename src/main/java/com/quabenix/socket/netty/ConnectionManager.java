/*
 * Relays socket status to registered listeners. SocketClient calls the package-private
 * notifyStatus with STATUS_CONNECTED after its first line is sent, and with STATUS_DISCONNECTED
 * only when a connected session ends, so failed connect attempts report nothing.
 */
package com.quabenix.socket.netty;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the connection listeners, on the main thread, when the push socket connects or drops.
 */
public final class ConnectionManager {
    public static final int STATUS_DISCONNECTED = 0;
    public static final int STATUS_CONNECTED = 1;

    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public interface ConnectionListener {
        void onConnectionStatusChange(int status);
    }

    private final CopyOnWriteArrayList<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    private ConnectionManager() {
    }

    public void addListener(ConnectionListener listener) {
        // Duplicates by equals are ignored, so registering a listener twice still yields one
        // callback per status.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    void notifyStatus(final int status) {
        // Tasks run on the main looper in the order they were posted. The listener list is read
        // when the task runs, not when it is posted.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ConnectionListener listener : listeners) {
                listener.onConnectionStatusChange(status);
            }
        });
    }
}
