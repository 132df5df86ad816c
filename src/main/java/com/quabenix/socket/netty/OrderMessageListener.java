package com.quabenix.socket.netty;

import com.quabenix.socket.Message;

/**
 * Receives order messages from {@link MessageManager}, always on the main thread.
 */
public interface OrderMessageListener {
    void onMessageReceived(Message msg);
}
