package cn.jpush.android.data;

// One row of the local notification table.
public final class f {

    long id = -1L;
    int count;
    int status;
    String content;
    long addTime;
    long broadcastTime;

    public long a() {
        return id;
    }

    public int b() {
        return count;
    }

    public int c() {
        return status;
    }

    public String d() {
        return content;
    }

    public long e() {
        return addTime;
    }

    public long f() {
        return broadcastTime;
    }
}
