// Stand-in for the IM service's server: its HTTP side, the GET paths of cn.jpush.im.android.tasks.AbstractTask served from ImServer's state.
package cn.jpush.im.server;

import com.google.gson.jpush.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each GET is answered for the user of its Basic credentials (the viewer: isFriend, blacklist, noDisturb and
 * notename are the viewer's view). Errors answer {"code", "message"}: 401 bad credentials, 404 no such user or
 * group, 400 anything else.
 */
public final class ImHttpServer {
    private final ImServer server;
    private final HttpServer http;
    private final Gson gson = new Gson();

    private ImHttpServer(ImServer server, HttpServer http) {
        this.server = server;
        this.http = http;
    }

    public static ImHttpServer start(ImServer server, int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ImHttpServer handler = new ImHttpServer(server, http);
        http.createContext("/", handler::serve);
        http.start();
        return handler;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void close() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object reply;
        try {
            reply = answer(exchange);
        } catch (HttpError e) {
            status = e.status;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("code", e.code);
            error.put("message", e.getMessage());
            reply = error;
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object answer(HttpExchange exchange) throws HttpError {
        ImServer.User viewer = viewer(exchange.getRequestHeaders().getFirst("Authorization"));
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        synchronized (server) {
            if (path[0].equals("users") && path.length == 1) {
                return user(server.user(query.get("username")), viewer);
            }
            if (path[0].equals("users")) {
                ImServer.User user = userOf(path[1]);
                if (path.length == 2) {
                    return user(user, viewer);
                }
                switch (path[2]) {
                    case "friends":
                        return users(user.friends, viewer);
                    case "blacklist":
                        return users(user.blacklist, viewer);
                    case "nodisturb": {
                        List<Long> uids = new ArrayList<>();
                        List<Object> groups = new ArrayList<>();
                        for (long id : user.noDisturb) {
                            if (server.groups.containsKey(id)) {
                                groups.add(group(server.groups.get(id), viewer));
                            } else {
                                uids.add(id);
                            }
                        }
                        Map<String, Object> lists = new LinkedHashMap<>();
                        lists.put("users", users(uids, viewer));
                        lists.put("groups", groups);
                        return lists;
                    }
                    case "blockedgroups":
                        // no request blocks a group, so the list stays empty
                        return new ArrayList<>();
                    default:
                        break;
                }
            }
            if (path[0].equals("groups") && path.length == 1 && query.get("ids") != null) {
                List<Object> groups = new ArrayList<>();
                for (String id : query.get("ids").split(",")) {
                    groups.add(group(groupOf(id), viewer));
                }
                return groups;
            }
            if (path[0].equals("groups") && path.length >= 2) {
                ImServer.Group group = groupOf(path[1]);
                if (path.length == 2) {
                    return group(group, viewer);
                }
                if (path[2].equals("members")) {
                    return users(group.members, viewer);
                }
            }
        }
        throw new HttpError(400, ImServer.BAD_REQUEST, "unknown path " + exchange.getRequestURI());
    }

    private ImServer.User viewer(String authorization) throws HttpError {
        if (authorization != null && authorization.startsWith("Basic ")) {
            String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
            int colon = credentials.indexOf(':');
            if (colon > 0) {
                ImServer.User user = server.authenticate(credentials.substring(0, colon), credentials.substring(colon + 1));
                if (user != null) {
                    return user;
                }
            }
        }
        throw new HttpError(401, ImServer.WRONG_PASSWORD, "bad credentials");
    }

    private ImServer.User userOf(String id) throws HttpError {
        ImServer.User user = server.users.get(parseId(id));
        if (user == null) {
            throw new HttpError(404, ImServer.NO_SUCH_USER, "user not exist: " + id);
        }
        return user;
    }

    private ImServer.Group groupOf(String id) throws HttpError {
        ImServer.Group group = server.groups.get(parseId(id));
        if (group == null) {
            throw new HttpError(404, ImServer.NO_SUCH_GROUP, "group not exist: " + id);
        }
        return group;
    }

    private static long parseId(String id) throws HttpError {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw new HttpError(400, ImServer.BAD_REQUEST, "bad id " + id);
        }
    }

    private Object user(ImServer.User user, ImServer.User viewer) throws HttpError {
        if (user == null) {
            throw new HttpError(404, ImServer.NO_SUCH_USER, "user not exist");
        }
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("userID", user.uid);
        json.put("userName", user.username);
        json.put("appkey", server.appKey);
        json.putAll(user.info);
        json.putAll(viewer.notes.getOrDefault(user.uid, Collections.emptyMap()));
        json.put("isFriend", viewer.friends.contains(user.uid));
        json.put("blacklist", viewer.blacklist.contains(user.uid) ? 1 : 0);
        json.put("noDisturb", viewer.noDisturb.contains(user.uid) ? 1 : 0);
        json.put("mTime", user.mTime);
        return json;
    }

    private List<Object> users(Iterable<Long> uids, ImServer.User viewer) throws HttpError {
        List<Object> list = new ArrayList<>();
        for (long uid : uids) {
            list.add(user(server.users.get(uid), viewer));
        }
        return list;
    }

    private Object group(ImServer.Group group, ImServer.User viewer) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("groupID", group.gid);
        json.put("groupName", group.name);
        json.put("groupDescription", group.desc);
        json.put("groupOwner", server.users.get(group.ownerId).username);
        json.put("ownerId", group.ownerId);
        json.put("noDisturb", viewer.noDisturb.contains(group.gid) ? 1 : 0);
        json.put("createTime", group.createTime);
        json.put("groupMemberIds", new ArrayList<>(group.members));
        return json;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static final class HttpError extends Exception {
        final int status;
        final int code;

        HttpError(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }
}
