/*
 * Keeps one process-wide wake lock reference in an eagerly built singleton. The synchronized
 * setter and getter let any thread see the latest lock, which is null until set; the class itself
 * never acquires or releases it.
 */
package cn.jpush.android.service;

import android.os.PowerManager;

public final class WakeLockHolder {

    private static final WakeLockHolder instance = new WakeLockHolder();
    private PowerManager.WakeLock wakeLock;

    private WakeLockHolder() {
    }

    public static WakeLockHolder getInstance() {
        return instance;
    }

    public synchronized void setWakeLock(PowerManager.WakeLock wakeLock) {
        this.wakeLock = wakeLock;
    }

    public synchronized PowerManager.WakeLock getWakeLock() {
        return wakeLock;
    }
}
