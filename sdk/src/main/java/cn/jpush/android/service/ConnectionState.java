/*
 * Besides its two constants, the enum holds process-wide connection state in static atomics, so
 * any thread can read or change it without a lock.
 */
package cn.jpush.android.service;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

// The two push channels, and the state of the push connection.
public enum ConnectionState {
    a, b;

    // id of the open push connection, 0 while none is open
    public static final AtomicLong connection = new AtomicLong(0L);
    // true while the connection cannot take a request
    public static final AtomicBoolean busy = new AtomicBoolean(false);
}
