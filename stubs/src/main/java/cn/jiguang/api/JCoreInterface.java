// Stands in for the maker's core entry point (cn.jiguang.api.JCoreInterface): the app key, and the ONE TCP connection to the IM server stand-in (host: setting im.host, default 127.0.0.1; port: setting im.port) that writes request frames and hands every received frame to the response handler (IM frames) or to the push layer (push frames).
package cn.jiguang.api;

import android.content.Context;

import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.helpers.GroupMemberHelper;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class JCoreInterface {
    private static final String TAG = "JCoreInterface";
    private static final Map<Long, Integer> waiting = new ConcurrentHashMap<>();
    private static ScheduledExecutorService timer;
    private static Context context;
    private static Socket socket;
    private static OutputStream out;
    // connections opened so far: the id of the open one
    private static long opened;

    public static String getAppKey() {
        return System.getProperty("im.appkey", "");
    }

    // opens the connection unless it is open; true when it is
    public static synchronized boolean connect(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        if (socket != null && !socket.isClosed()) {
            return true;
        }
        String host = System.getProperty("im.host", "127.0.0.1");
        int port = Integer.getInteger("im.port", 7900);
        try {
            Socket s = new Socket(host, port);
            s.setTcpNoDelay(true);
            socket = s;
            out = new BufferedOutputStream(s.getOutputStream());
            long id = ++opened;
            Thread reader = new Thread(() -> read(s, id), TAG);
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            Logger.warn(TAG, "no connection to " + host + ":" + port + ": " + e);
            return false;
        }
        return true;
    }

    // id of the open connection, 0 while none is open
    public static synchronized long getConnectionId() {
        return socket != null && !socket.isClosed() ? opened : 0L;
    }

    public static synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
            out = null;
        }
    }

    // writes the frame of an IM request (imCmd = its packet type); without an answer in time the handler's timeout runs
    public static boolean sendRequest(Context ctx, int imCmd, JRequest request) {
        long rid = request.getRid();
        waiting.put(rid, imCmd);
        synchronized (JCoreInterface.class) {
            if (timer == null) {
                timer = Executors.newSingleThreadScheduledExecutor(r -> {
                    Thread t = new Thread(r, TAG + "-timeout");
                    t.setDaemon(true);
                    return t;
                });
            }
            timer.schedule(() -> onTimeout(rid), Long.getLong("im.timeout", 30000L), TimeUnit.MILLISECONDS);
            if (!connect(ctx)) {
                return false;
            }
            try {
                out.write(request.toFrame());
                out.flush();
                return true;
            } catch (IOException e) {
                Logger.warn(TAG, "write failed: " + e);
                disconnect();
                return false;
            }
        }
    }

    // the answer to rid arrived: no timeout for it
    public static void onResponse(long rid) {
        waiting.remove(rid);
    }

    private static void onTimeout(long rid) {
        Integer imCmd = waiting.remove(rid);
        if (imCmd != null) {
            GroupMemberHelper.onRequestTimeout(imCmd, rid);
        }
    }

    private static void read(Socket s, long id) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = in.readInt();
                byte[] head = new byte[JRequest.HEAD_LENGTH];
                ByteBuffer.wrap(head).putInt(length);
                in.readFully(head, 4, JRequest.HEAD_LENGTH - 4);
                byte[] body = new byte[length - JRequest.HEAD_LENGTH];
                in.readFully(body);
                int command = ByteBuffer.wrap(head).getShort(6);
                try {
                    if (command != 100) {
                        PushProtocol.onResponse(context, id, command, head, body);
                        continue;
                    }
                    GroupMemberHelper.onPushResponse(context, command, head, body);
                } catch (RuntimeException e) {
                    Logger.w(TAG, "response handler failed", e);
                }
            }
        } catch (IOException e) {
            Logger.debug(TAG, "connection closed: " + e);
        }
        synchronized (JCoreInterface.class) {
            if (socket == s) {
                disconnect();
            }
        }
    }
}
