package cn.jpush.android.data;

// One row of the connection statistics.
public class ReportRecord {

    String key;
    String appKey;
    String version;
    String networkType;
    String connIp;
    int reqCount;
    int successCount;
    int failCount;
    int under1s;
    int between1And3s;
    int over3s;

    public String getKey() {
        return key;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getVersion() {
        return version;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getConnIp() {
        return connIp;
    }

    public int getReqCount() {
        return reqCount;
    }

    public int getSuccessCount() {
        return successCount;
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
