package com.quabenix.socket.netty;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.quabenix.socket.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The push connection: a plain TCP socket carrying newline-delimited UTF-8 JSON lines both ways.
 * A background thread connects, sends the line given by the connect callback first, then reads
 * each incoming line as a {@link Message} for {@link MessageManager}. When the connection drops
 * it connects again after {@link #RECONNECT_DELAY_MS}.
 */
public final class SocketClient {
    private static final long RECONNECT_DELAY_MS = 3000;
    private static final int CONNECT_TIMEOUT_MS = 10000;

    private static final SocketClient INSTANCE = new SocketClient();

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    private final Gson gson = new Gson();
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile Thread thread;
    private volatile Socket socket;
    private volatile Writer out;

    private SocketClient() {
    }

    /**
     * Starts the connection thread unless it already runs. onConnectText gives the first line sent
     * on every connect (null sends nothing).
     */
    public synchronized void connect(String host, int port, Callable<String> onConnectText) {
        if (thread != null) {
            return;
        }
        thread = new Thread(() -> run(host, port, onConnectText), "SocketClient");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void disconnect() {
        Thread t = thread;
        thread = null;
        if (t != null) {
            t.interrupt();
        }
        close(socket);
    }

    /**
     * Sends one line. Text sent while not connected is dropped.
     */
    public void sendText(String text) {
        sender.execute(() -> {
            Writer w = out;
            if (w == null) {
                return;
            }
            try {
                w.write(text + "\n");
                w.flush();
            } catch (IOException e) {
                close(socket);
            }
        });
    }

    private void run(String host, int port, Callable<String> onConnectText) {
        Thread self = Thread.currentThread();
        while (thread == self) {
            Socket s = new Socket();
            try {
                socket = s;
                s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
                Writer w = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                String first = onConnectText == null ? null : onConnectText.call();
                if (first != null) {
                    w.write(first + "\n");
                    w.flush();
                }
                out = w;
                ConnectionManager.getInstance().notifyStatus(ConnectionManager.STATUS_CONNECTED);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line;
                while ((line = in.readLine()) != null) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    try {
                        Message msg = gson.fromJson(line, Message.class);
                        if (msg != null) {
                            MessageManager.getInstance().dispatch(msg);
                        }
                    } catch (JsonParseException ignored) {
                        // A line that is not a message is skipped; the connection stays up.
                    }
                }
            } catch (Exception ignored) {
                // Refused, dropped or interrupted: handled below like a closed connection.
            }
            boolean wasConnected = out != null;
            out = null;
            close(s);
            if (wasConnected) {
                ConnectionManager.getInstance().notifyStatus(ConnectionManager.STATUS_DISCONNECTED);
            }
            if (thread != self) {
                return;
            }
            try {
                Thread.sleep(RECONNECT_DELAY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void close(Socket s) {
        if (s == null) {
            return;
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }
}
