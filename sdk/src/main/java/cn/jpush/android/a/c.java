package cn.jpush.android.a;

import java.util.LinkedList;

// Ids of the notifications shown, oldest first.
public final class c {

    private static final LinkedList<Integer> ids = new LinkedList<Integer>();

    // takes the oldest id; 0 when there is none
    public static synchronized int a() {
        Integer id = ids.poll();
        return id == null ? 0 : id.intValue();
    }

    public static synchronized void a(int id) {
        ids.offer(Integer.valueOf(id));
    }

    public static synchronized boolean b(int id) {
        return ids.contains(Integer.valueOf(id));
    }

    public static synchronized int b() {
        return ids.size();
    }
}
