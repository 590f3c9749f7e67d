/*
 * Holds one row of connection statistics as read-only data: the address and network fields are
 * strings and the rest are counters. The fields are package-private and have no setters, so only
 * code in cn.jpush.android.data can fill them. Until it does, the strings stay null and the
 * counters stay zero.
 */
package cn.jpush.android.data;

// One row of the connection statistics.
public class ReportRecord {

    String key;
    String network;
    String connIp;
    String localIp;
    String connTime;
    int failures;
    int attempts;
    int failCount;
    int under1s;
    int between1And3s;
    int over3s;

    public String getKey() {
        return key;
    }

    public String getNetwork() {
        return network;
    }

    public String getConnIp() {
        return connIp;
    }

    public String getLocalIp() {
        return localIp;
    }

    public String getConnTime() {
        return connTime;
    }

    public int getFailures() {
        return failures;
    }

    public int getAttempts() {
        return attempts;
    }

    public int getFailCount() {
        return failCount;
    }

    public int getUnder1s() {
        return under1s;
    }

    public int getBetween1And3s() {
        return between1And3s;
    }

    public int getOver3s() {
        return over3s;
    }
}
