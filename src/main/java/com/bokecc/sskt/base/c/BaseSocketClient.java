/*
 * Base for a socket.io client that owns one Socket at a time and reports lasting connection loss
 * to a ConnectionListener. connect runs on a new thread. It releases any old socket, builds a
 * fresh one with up to 5 reconnection attempts and binds the lifecycle handlers and the subclass's
 * event handlers. It then resets the counters and connects. onFailed fires once either counter
 * reaches 5, or on a disconnect that shutdown did not cause.
 */
package com.bokecc.sskt.base.c;

import android.util.Log;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Arrays;

public abstract class BaseSocketClient {
    private static final String TAG = BaseSocketClient.class.getSimpleName();
    protected Socket socket;
    /**
     * Both counters are reset by every connect call and every successful connection, so the limit
     * of 5 counts only failures since then.
     */
    private int reconnectCount = 0;
    private int errorCount = 0;
    /**
     * Set by shutdown before it disconnects, so the disconnect event that follows is not reported
     * as a failure; connect clears it for the new socket.
     */
    private boolean closed = false;
    ConnectionListener listener;

    protected abstract void registerHandlers();

    protected void bindSocketEvents() {
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.i(TAG, "---- connect ----");
                // After a successful connection, a later outage needs 5 new errors or reconnect
                // attempts before onFailed is called.
                reconnectCount = 0;
                errorCount = 0;
                onConnected();
            }
        });
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.i(TAG, "---- disconnect ---- " + Arrays.toString(args));
                if (!closed && listener != null) {
                    listener.onFailed();
                }
            }
        });
        socket.on("connect_timeout", new Emitter.Listener() {
            @Override
            public void call(Object... os) {
                Log.i(TAG, "---- timeout ---- " + Arrays.toString(os));
            }
        });
        socket.on("connect_error", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.i(TAG, "---- error ---- " + Arrays.toString(args));
                errorCount++;
                // With errorCount starting at 0, the fifth connect_error makes it 5 and calls
                // onFailed; each further error calls it again until a connect resets the count.
                if (reconnectCount >= 5 || errorCount >= 5) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });

        socket.on("reconnecting", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.i(TAG, "---- onReconnecting ---- ");
                reconnectCount++;
                onReconnecting();
            }
        });
        socket.on("reconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Log.i(TAG, "---- onReconnect ---- ");
                onReconnected();
            }
        });
        socket.on("reconnect_error", new Emitter.Listener() {
            @Override
            public void call(Object... os) {
                Log.i(TAG, "---- onReconnect error ---- ");
                // Counts nothing itself; it only rechecks the totals raised by connect_error and
                // reconnecting.
                if (reconnectCount >= 5 || errorCount >= 5) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
        socket.on("reconnect_failed", new Emitter.Listener() {
            @Override
            public void call(Object... os) {
                Log.i(TAG, "---- onReconnect failed ---- ");
                if (reconnectCount >= 5 || errorCount >= 5) {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    protected abstract void onReconnecting();

    protected abstract void onReconnected();

    protected abstract void onConnected();

    protected void connect(final String url, final int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Tears down any previous socket first so only one is live; release sets
                    // closed first, so that old socket's disconnect does not call onFailed.
                    release();
                    IO.Options opts = new IO.Options();
                    // forceNew makes IO.socket build a new Manager instead of reusing a cached one
                    // for the same URL, so the new socket shares nothing with the released one.
                    opts.forceNew = true;
                    opts.reconnection = true;
                    opts.reconnectionAttempts = 5;
                    socket = IO.socket(url,opts);
                    // Handlers are attached before socket.connect below, lifecycle ones first, so
                    // no early event arrives without a listener.
                    bindSocketEvents();
                    registerHandlers();
                    errorCount = 0;
                    reconnectCount = 0;
                    closed = false;
                    socket.connect();
                } catch (Exception e) {
                    // Reported on the background thread, so the exception never reaches the caller
                    // of connect.
                    Log.e(TAG, "connect failed", e);
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        }).start();
    }

    protected void release() {
        shutdown();
        socket = null;
    }

    protected void shutdown() {
        closed = true;
        if (socket != null) {
            socket.disconnect();
        }
        if (socket != null) {
            // off() removes every listener, so the discarded socket can no longer call back into
            // this object.
            socket.off();
        }
    }

    protected void emit(String event, Object... args) {
        // Events are dropped with a log, not queued, while the socket is null or not connected.
        if (socket != null && socket.connected()) {
            socket.emit(event, args);
        } else {
            Log.e(TAG, "pusher offline please wait...");
        }
    }


    public interface ConnectionListener {
        void onFailed();
    }
}
