// Stand-in for the IM service's server: the state it keeps (users, sessions, contacts, groups, messages) and its answer to each IM packet.
package cn.jpush.im.server;

import cn.jpush.android.service.PushProtocol;
import cn.jpush.im.android.network.protocol.chat.DeliveryOptions;
import cn.jpush.im.android.network.protocol.chat.MessageTarget;
import cn.jpush.im.android.network.protocol.chat.NotificationSettings;
import cn.jpush.im.android.network.protocol.chat.SendMessageBody;
import cn.jpush.im.android.network.protocol.chat.Type13Body;
import cn.jpush.im.android.network.protocol.chat.Type14Body;
import cn.jpush.im.android.network.protocol.chat.Type3Body;
import cn.jpush.im.android.network.protocol.chat.Type55Body;
import cn.jpush.im.android.network.protocol.event.Type39Body;
import cn.jpush.im.android.network.protocol.event.Type41Body;
import cn.jpush.im.android.network.protocol.group.Type8Body;
import cn.jpush.im.android.network.protocol.session.Type1Body;
import cn.jpush.im.android.network.protocol.user.Type5Body;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.protocol.im.message.MessageContent;
import cn.jpush.im.android.protocol.im.message.MessagePacket;
import cn.jpush.im.android.pushcommon.proto.Event;
import cn.jpush.im.android.tasks.AbstractTask;
import cn.jpush.im.android.utils.CryptoUtils;
import cn.jpush.im.proto.ChatMessages;
import cn.jpush.im.proto.ImProto;
import cn.jpush.im.proto.ImProto2;

import com.google.protobuf.jpush.ByteString;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IM server stand-in: all state in memory, one lock. {@link #start()} opens the TCP side (ImSocketServer) and the
 * HTTP side (ImHttpServer) on 127.0.0.1, each on a free port; {@link #configureClient()} points the SDK's settings
 * at them. Users come from {@link #register}; every other change comes from the clients' requests.
 *
 * Answers carry the request's packet type and rid and an ImProto2.Receipt {code, message}; code 0 is success.
 * Users and groups take their ids from one counter, so an id names either one user or one group.
 */
public final class ImServer {
    public static final int OK = 0;
    public static final int BAD_REQUEST = 800002;
    public static final int NOT_LOGGED_IN = 800013;
    public static final int USER_EXISTS = 801001;
    public static final int NO_SUCH_USER = 801003;
    public static final int WRONG_PASSWORD = 801004;
    public static final int BLACKLISTED = 803008;
    public static final int NO_SUCH_GROUP = 808002;
    public static final int NOT_A_MEMBER = 808003;
    public static final int NOT_THE_OWNER = 808004;

    /** One client connection; the socket side writes each packet as a frame with the given rid (0 for pushes). */
    public interface Client {
        void send(long rid, Packet packet);
    }

    static final class User {
        final long uid;
        final String username;
        String passwordHash;
        // own profile fields (nickname, avatar, ...) and, per other user, this user's notes on them, as type 7 sets them
        final Map<String, String> info = new LinkedHashMap<>();
        final Map<Long, Map<String, String>> notes = new HashMap<>();
        int mTime;
        final Set<Long> friends = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        final Set<Long> noDisturb = new LinkedHashSet<>();
        boolean globalNoDisturb;
        Client client;
        // packets (type 14) kept while the user is offline, sent after the next login
        final List<Packet> offline = new ArrayList<>();
        // events (type 13) kept while the user is offline, sent after the next login as pages of the event sync (44);
        // the page sent last (its number, sync key and events) waits for its ACK (45)
        final List<Type13Body> events = new ArrayList<>();
        int pageNo;
        long syncKey;
        List<Type13Body> page = new ArrayList<>();
        // messages received, by conversation (the sender's uid, or the group's id), newest first: sent again on an
        // offline sync (40), whose reader skips the messages it already has
        final Map<Long, List<MessagePacket>> received = new HashMap<>();
        // users whose friend request (38) waits for this user's accept (62)
        final Set<Long> invitations = new LinkedHashSet<>();

        User(long uid, String username, String passwordHash) {
            this.uid = uid;
            this.username = username;
            this.passwordHash = passwordHash;
            this.mTime = now();
        }
    }

    static final class Group {
        final long gid;
        String name;
        String desc;
        long ownerId;
        final int createTime;
        final List<Long> members = new ArrayList<>();

        Group(long gid, String name, String desc, long ownerId) {
            this.gid = gid;
            this.name = name;
            this.desc = desc;
            this.ownerId = ownerId;
            this.createTime = now();
        }
    }

    final String appKey;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final List<MessagePacket> messages = new ArrayList<>();
    private final Map<String, User> usersByName = new HashMap<>();
    private final Map<Client, User> sessions = new HashMap<>();
    private long nextId = 10001;
    private long nextMessageId = 1;
    private long nextEventId = 1;
    private ImSocketServer socketServer;
    private ImHttpServer httpServer;

    public ImServer(String appKey) {
        this.appKey = appKey;
    }

    /** Opens the TCP and HTTP sides on 127.0.0.1, each on a free port. */
    public void start() throws IOException {
        socketServer = ImSocketServer.start(this, 0);
        httpServer = ImHttpServer.start(this, 0);
    }

    public void stop() {
        if (socketServer != null) {
            socketServer.close();
        }
        if (httpServer != null) {
            httpServer.close();
        }
    }

    public int getPort() {
        return socketServer.getPort();
    }

    public int getHttpPort() {
        return httpServer.getPort();
    }

    /** Points the SDK at this server: im.host/im.port for the connection, im.http.url and AbstractTask.baseUrl. */
    public void configureClient() {
        String httpUrl = "http://127.0.0.1:" + getHttpPort();
        System.setProperty("im.host", "127.0.0.1");
        System.setProperty("im.port", String.valueOf(getPort()));
        System.setProperty("im.http.url", httpUrl);
        AbstractTask.baseUrl = httpUrl;
    }

    // ---- users (the service's own side: no client request registers or deletes a user)

    /** Adds a user; the password is kept as the digest the login request carries. Returns the uid. */
    public synchronized long register(String username, String password) {
        if (usersByName.containsKey(username)) {
            throw new IllegalArgumentException(USER_EXISTS + " user exists: " + username);
        }
        User user = new User(nextId++, username, CryptoUtils.encrypt(password));
        users.put(user.uid, user);
        usersByName.put(username, user);
        return user.uid;
    }

    /** Deletes a user: its open connection gets event 1 with from uid 0 (user deleted). */
    public synchronized void deleteUser(String username) {
        User user = usersByName.remove(username);
        if (user == null) {
            return;
        }
        users.remove(user.uid);
        for (User other : users.values()) {
            other.friends.remove(user.uid);
            other.blacklist.remove(user.uid);
            other.noDisturb.remove(user.uid);
        }
        for (Group group : new ArrayList<>(groups.values())) {
            if (group.members.contains(user.uid)) {
                leave(group, user);
            }
        }
        if (user.client != null) {
            user.client.send(0, event(1, 0, 0, null));
            sessions.remove(user.client);
        }
    }

    /** Changes a user's password: its open connection gets event 2 and its session ends. */
    public synchronized void changePassword(String username, String password) {
        User user = usersByName.get(username);
        if (user == null) {
            return;
        }
        user.passwordHash = CryptoUtils.encrypt(password);
        if (user.client != null) {
            user.client.send(0, event(2, user.uid, 0, null));
            sessions.remove(user.client);
            user.client = null;
        }
    }

    synchronized User user(String username) {
        return usersByName.get(username);
    }

    // HTTP credentials: the password the client keeps, either as typed or as the login digest
    synchronized User authenticate(String username, String password) {
        User user = usersByName.get(username);
        if (user == null || password == null) {
            return null;
        }
        return password.equals(user.passwordHash) || CryptoUtils.encrypt(password).equals(user.passwordHash) ? user : null;
    }

    synchronized void disconnected(Client client) {
        User user = sessions.remove(client);
        if (user != null && user.client == client) {
            user.client = null;
        }
    }

    // ---- requests

    public synchronized void handle(Client client, long rid, Packet request) {
        int type = request.getCommand();
        Object body = request.getBody();
        if (type == 1) {
            login(client, rid, (Type1Body) body);
            return;
        }
        User me = sessions.get(client);
        if (me == null) {
            // a logout without a session has nothing to end; any other request needs one
            answer(client, rid, type, null, type == 2 ? OK : NOT_LOGGED_IN, type == 2 ? "" : "not logged in");
            return;
        }
        switch (type) {
            case 2:
                sessions.remove(client);
                me.client = null;
                answer(client, rid, type, null, OK, "");
                return;
            case 3:
            case 4:
                sendMessage(me, rid, type, (SendMessageBody) body);
                return;
            case 5: {
                // the id names a user (friend add) or a group (its announcement, by a member)
                long id = ((Type5Body) body).getMessageId();
                if (!groups.containsKey(id)) {
                    setFriend(me, rid, type, id, true);
                } else if (memberGroup(me, rid, type, id) != null) {
                    answer(client, rid, type, null, OK, "");
                }
                return;
            }
            case 6:
                setFriend(me, rid, type, ((ChatMessages.Heartbeat) body).getTimestamp(), false);
                return;
            case 7:
                updateUser(me, rid, (ImProto.UserProfile) body);
                return;
            case 8:
                createGroup(me, rid, (Type8Body) body);
                return;
            case 9:
                exitGroup(me, rid, ((ChatMessages.Heartbeat) body).getTimestamp());
                return;
            case 10:
            case 11:
                changeMembers(me, rid, type, (ChatMessages.IdList) body);
                return;
            case 12:
                updateGroup(me, rid, (ChatMessages.Attachment) body);
                return;
            case 18:
            case 19:
                setListed(me, rid, type, me.blacklist, ((ChatMessages.IdList) body).getIdsList(), type == 18);
                return;
            case 31:
            case 32:
                setListed(me, rid, type, me.blacklist, ids(((ChatMessages.Heartbeat) body).getTimestamp()), type == 31);
                return;
            case 33:
            case 34:
                setListed(me, rid, type, me.noDisturb, ids(((ChatMessages.Heartbeat) body).getTimestamp()), type == 33);
                return;
            case 35:
            case 36:
                me.globalNoDisturb = type == 35;
                answer(client, rid, type, null, OK, "");
                return;
            case 23:
                // reconnect: the connection's user goes on
                answer(client, rid, type, null, OK, "");
                return;
            case 37:
                setFriend(me, rid, type, ((ChatMessages.Heartbeat) body).getTimestamp(), true);
                return;
            case 38:
                if (known(me, rid, type, ((ChatMessages.Heartbeat) body).getTimestamp(), false)) {
                    users.get(((ChatMessages.Heartbeat) body).getTimestamp()).invitations.add(me.uid);
                    answer(client, rid, type, null, OK, "");
                }
                return;
            case 62: {
                long inviter = ((ChatMessages.Heartbeat) body).getTimestamp();
                if (me.invitations.remove(inviter)) {
                    setFriend(me, rid, type, inviter, true);
                } else {
                    answer(client, rid, type, null, BAD_REQUEST, "no invitation from " + inviter);
                }
                return;
            }
            case 39:
                // receipt and status sync (41): nothing is kept, the target must exist
                if (known(me, rid, type, ((Type39Body) body).getTargetId(), true)) {
                    answer(client, rid, type, null, OK, "");
                }
                return;
            case 41:
                if (known(me, rid, type, ((Type41Body) body).getTargetId(), true)) {
                    answer(client, rid, type, null, OK, "");
                }
                return;
            case 40: {
                long targetId = ((ChatMessages.Heartbeat) body).getTimestamp();
                if (known(me, rid, type, targetId, true)) {
                    answer(client, rid, type, null, OK, "");
                    List<MessagePacket> kept = me.received.get(targetId);
                    if (kept != null) {
                        push(me, new Packet(14, 0, null, Type14Body.newBuilder().addAllChatMsg(kept).build()));
                    }
                }
                return;
            }
            case 43:
                // the request carries no nickname: only the user is checked
                if (known(me, rid, type, ((ChatMessages.Heartbeat) body).getTimestamp(), false)) {
                    answer(client, rid, type, null, OK, "");
                }
                return;
            case 61:
                // the request carries no remark text: only the user is checked
                if (known(me, rid, type, ((ChatMessages.Heartbeat) body).getTimestamp(), false)) {
                    answer(client, rid, type, null, OK, "");
                }
                return;
            case 42:
                transferOwner(me, rid, ((ChatMessages.Heartbeat) body).getTimestamp());
                return;
            case 55: {
                Type55Body custom = (Type55Body) body;
                MessagePacket stored = post(me, rid, type, custom.getTargetId(), custom.getContent(), null, null);
                if (stored != null) {
                    answer(client, rid, type, null, OK, "");
                    deliverAll(me, custom.getTargetId(), stored);
                }
                return;
            }
            case 60:
                dismissGroup(me, rid, ((ChatMessages.Heartbeat) body).getTimestamp());
                return;
            case 45:
                acknowledgePage(me, rid, (Event.SyncEventACK) body);
                return;
            default:
                answer(client, rid, type, null, BAD_REQUEST, "unsupported request " + type);
        }
    }

    private void login(Client client, long rid, Type1Body body) {
        User user = usersByName.get(body.getUsername().toStringUtf8());
        if (user == null) {
            answer(client, rid, 1, null, NO_SUCH_USER, "user not exist");
            return;
        }
        if (!user.passwordHash.equals(body.getPassword().toStringUtf8())) {
            answer(client, rid, 1, null, WRONG_PASSWORD, "invalid password");
            return;
        }
        User previous = sessions.remove(client);
        if (previous != null && previous.client == client) {
            previous.client = null;
        }
        if (user.client != null && user.client != client) {
            // logged in elsewhere: the old connection gets event 1 from the user itself
            user.client.send(0, event(1, user.uid, 0, null));
            sessions.remove(user.client);
        }
        user.client = client;
        sessions.put(client, user);
        answer(client, rid, 1, Type1Body.newBuilder().setUid(user.uid).build(), OK, "");
        for (Packet packet : user.offline) {
            client.send(0, packet);
        }
        user.offline.clear();
        user.pageNo = 1;
        sendPage(user);
    }

    private void sendMessage(User me, long rid, int type, SendMessageBody body) {
        MessageTarget target = body.getTarget();
        MessagePacket stored = post(me, rid, type, body.getTargetId(), target.getUsername(),
                target.hasNotification() ? target.getNotification() : null, body.hasDeliveryOptions() ? body.getDeliveryOptions() : null);
        if (stored == null) {
            return;
        }
        if (groups.containsKey(body.getTargetId())) {
            answer(me.client, rid, 4, SendMessageBody.newBuilder().setTargetId(body.getTargetId()).setContent(stored.getContent()).build(), OK, "");
        } else {
            answer(me.client, rid, 3, Type3Body.newBuilder().setContent(stored.getContent()).build(), OK, "");
        }
        deliverAll(me, body.getTargetId(), stored);
    }

    // a message (types 3/4, 55) from me to a user or a group: checked and stored; null (error answered) if refused
    private MessagePacket post(User me, long rid, int type, long targetId, ByteString data, NotificationSettings notification, DeliveryOptions options) {
        User target = users.get(targetId);
        Group group = groups.get(targetId);
        if (target == null && group == null) {
            answer(me.client, rid, type, null, NO_SUCH_USER, "target not exist");
            return null;
        }
        if (group != null && !group.members.contains(me.uid)) {
            answer(me.client, rid, type, null, NOT_A_MEMBER, "not a member of the group");
            return null;
        }
        if (target != null && target.blacklist.contains(me.uid)) {
            answer(me.client, rid, type, null, BLACKLISTED, "the target has blacklisted the sender");
            return null;
        }
        long msgId = nextMessageId++;
        MessageContent.Builder content = MessageContent.newBuilder().setMsgId(msgId).setContentData(data);
        if (notification != null) {
            content.setNotification(notification);
        }
        MessagePacket.Builder message = MessagePacket.newBuilder().setMsgId(msgId).setFromUid(me.uid)
                .setCreateTime(now()).setContent(content.build());
        if (options != null) {
            message.setOption(options);
        }
        MessagePacket stored = message.build();
        messages.add(stored);
        return stored;
    }

    // to the user, or to the group's members but me
    private void deliverAll(User me, long targetId, MessagePacket stored) {
        boolean noOffline = stored.hasOption() && stored.getOption().getNoOffline();
        Group group = groups.get(targetId);
        if (group != null) {
            for (long uid : group.members) {
                if (uid != me.uid) {
                    deliver(users.get(uid), group.gid, stored, noOffline);
                }
            }
        } else {
            deliver(users.get(targetId), me.uid, stored, noOffline);
        }
    }

    private void deliver(User to, long conversation, MessagePacket message, boolean noOffline) {
        if (to.client == null && noOffline) {
            return;
        }
        to.received.computeIfAbsent(conversation, id -> new ArrayList<>()).add(0, message);
        push(to, new Packet(14, 0, null, Type14Body.newBuilder().addChatMsg(message).build()));
    }

    private void setFriend(User me, long rid, int type, long uid, boolean add) {
        User other = users.get(uid);
        if (other == null) {
            answer(me.client, rid, type, null, NO_SUCH_USER, "user not exist");
            return;
        }
        if (add) {
            me.friends.add(uid);
            other.friends.add(me.uid);
        } else {
            me.friends.remove(uid);
            other.friends.remove(me.uid);
        }
        answer(me.client, rid, type, null, OK, "");
        push(other, event(add ? 5 : 6, me.uid, 0, ids(me.uid)));
    }

    // userId = the sender: a field of its own profile; another user: the sender's note field on that user
    private void updateUser(User me, long rid, ImProto.UserProfile body) {
        User other = users.get(body.getUserId());
        if (other == null) {
            answer(me.client, rid, 7, null, NO_SUCH_USER, "user not exist");
            return;
        }
        String field = body.getNickname();
        String value = body.getAvatar();
        if (other == me) {
            me.info.put(field, value);
            me.mTime = now();
        } else {
            me.notes.computeIfAbsent(other.uid, uid -> new LinkedHashMap<>()).put(field, value);
        }
        answer(me.client, rid, 7, null, OK, "");
    }

    // blacklist (users) or no-disturb list (users and groups): all ids must exist
    private void setListed(User me, long rid, int type, Set<Long> list, List<Long> ids, boolean add) {
        for (long id : ids) {
            if (list == me.blacklist ? !users.containsKey(id) : !users.containsKey(id) && !groups.containsKey(id)) {
                answer(me.client, rid, type, null, NO_SUCH_USER, "no such id " + id);
                return;
            }
        }
        if (add) {
            list.addAll(ids);
        } else {
            list.removeAll(ids);
        }
        answer(me.client, rid, type, null, OK, "");
    }

    // the id names a user (or, where groups count, a group); else 801003 is answered
    private boolean known(User me, long rid, int type, long id, boolean groupsCount) {
        if (users.containsKey(id) || groupsCount && groups.containsKey(id)) {
            return true;
        }
        answer(me.client, rid, type, null, NO_SUCH_USER, "no such id " + id);
        return false;
    }

    private static List<Long> ids(long id) {
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        return ids;
    }

    private void createGroup(User me, long rid, Type8Body body) {
        Group group = new Group(nextId++, body.getName().toStringUtf8(), body.getDesc().toStringUtf8(), me.uid);
        group.members.add(me.uid);
        groups.put(group.gid, group);
        answer(me.client, rid, 8, Type8Body.newBuilder().setGroupId(group.gid).build(), OK, "");
    }

    private Group memberGroup(User me, long rid, int type, long gid) {
        Group group = groups.get(gid);
        if (group == null) {
            answer(me.client, rid, type, null, NO_SUCH_GROUP, "group not exist");
            return null;
        }
        if (!group.members.contains(me.uid)) {
            answer(me.client, rid, type, null, NOT_A_MEMBER, "not a member of the group");
            return null;
        }
        return group;
    }

    private void exitGroup(User me, long rid, long gid) {
        Group group = memberGroup(me, rid, 9, gid);
        if (group == null) {
            return;
        }
        leave(group, me);
        answer(me.client, rid, 9, null, OK, "");
    }

    // the remaining members get event 9; the first of them owns the group if its owner left; no one left: no group
    private void leave(Group group, User user) {
        group.members.remove(user.uid);
        if (group.members.isEmpty()) {
            groups.remove(group.gid);
            return;
        }
        if (group.ownerId == user.uid) {
            group.ownerId = group.members.get(0);
        }
        List<Long> left = new ArrayList<>();
        left.add(user.uid);
        Packet event = event(9, user.uid, group.gid, left);
        for (long uid : group.members) {
            push(users.get(uid), event);
        }
    }

    // 42: the owner hands the group to a member; the body names the group only, the new owner comes in the rid slot
    private void transferOwner(User me, long rid, long gid) {
        Group group = memberGroup(me, rid, 42, gid);
        if (group == null) {
            return;
        }
        if (group.ownerId != me.uid) {
            answer(me.client, rid, 42, null, NOT_THE_OWNER, "only the owner transfers the group");
        } else if (!group.members.contains(rid)) {
            answer(me.client, rid, 42, null, NOT_A_MEMBER, "the new owner is not a member: " + rid);
        } else {
            group.ownerId = rid;
            answer(me.client, rid, 42, null, OK, "");
        }
    }

    // 60: the owner dismisses the group; it is gone for all members
    private void dismissGroup(User me, long rid, long gid) {
        Group group = memberGroup(me, rid, 60, gid);
        if (group == null) {
            return;
        }
        if (group.ownerId != me.uid) {
            answer(me.client, rid, 60, null, NOT_THE_OWNER, "only the owner dismisses the group");
            return;
        }
        groups.remove(gid);
        answer(me.client, rid, 60, null, OK, "");
    }

    // 10: any member adds users; 11: the owner removes members. All members before and after get the event.
    private void changeMembers(User me, long rid, int type, ChatMessages.IdList body) {
        Group group = memberGroup(me, rid, type, body.getBaseId());
        if (group == null) {
            return;
        }
        if (type == 11 && group.ownerId != me.uid) {
            answer(me.client, rid, type, null, NOT_THE_OWNER, "only the owner removes members");
            return;
        }
        List<Long> changed = new ArrayList<>();
        for (long uid : body.getIdsList()) {
            if (!users.containsKey(uid)) {
                answer(me.client, rid, type, null, NO_SUCH_USER, "user not exist: " + uid);
                return;
            }
            if (group.members.contains(uid) != (type == 10) && !changed.contains(uid)) {
                changed.add(uid);
            }
        }
        Set<Long> told = new LinkedHashSet<>(group.members);
        if (type == 10) {
            group.members.addAll(changed);
        } else {
            group.members.removeAll(changed);
        }
        told.addAll(group.members);
        answer(me.client, rid, type, null, OK, "");
        if (changed.isEmpty()) {
            return;
        }
        Packet event = event(type, me.uid, group.gid, changed);
        for (long uid : told) {
            push(users.get(uid), event);
        }
    }

    private void updateGroup(User me, long rid, ChatMessages.Attachment body) {
        Group group = memberGroup(me, rid, 12, body.getAttachmentId());
        if (group == null) {
            return;
        }
        if (body.hasData()) {
            group.name = body.getData().toStringUtf8();
        }
        if (body.hasThumbnail()) {
            group.desc = body.getThumbnail().toStringUtf8();
        }
        answer(me.client, rid, 12, null, OK, "");
    }

    // ---- push side (PushProtocol frames): a device registers for its push uid, then sets its tags and alias

    private final Map<String, Long> devices = new HashMap<>();
    private final Map<Long, JSONObject> tagsAndAlias = new HashMap<>();

    /** A push frame: its answer frame. */
    public synchronized byte[] handlePush(int command, long rid, byte[] body) {
        PushProtocol.Request request = new PushProtocol.Request(command, rid, null);
        request.readBody(ByteBuffer.wrap(body));
        JSONObject json = request.json();
        if (command == PushProtocol.REGISTER) {
            long uid = devices.computeIfAbsent(json.optString("appKey") + "/" + json.optString("device"), device -> nextId++);
            tagsAndAlias.putIfAbsent(uid, new JSONObject());
            return new PushProtocol.Response(command, rid, OK, "{\"uid\":" + uid + "}").toFrame();
        }
        JSONObject kept = tagsAndAlias.get(json.optLong("uid"));
        if (command != PushProtocol.TAG_ALIAS || kept == null) {
            return new PushProtocol.Response(command, rid, BAD_REQUEST, "{}").toFrame();
        }
        // what the request carries replaces the kept value; the answer holds the device's tags and alias
        try {
            JSONObject content = new JSONObject(json.optString("content"));
            for (Iterator<String> keys = content.keys(); keys.hasNext(); ) {
                String key = keys.next();
                kept.put(key, content.get(key));
            }
        } catch (JSONException e) {
            return new PushProtocol.Response(command, rid, BAD_REQUEST, "{}").toFrame();
        }
        return new PushProtocol.Response(command, rid, OK, kept.toString()).toFrame();
    }

    // ---- packets

    private Packet event(int eventType, long fromUid, long gid, List<Long> memberUids) {
        Type13Body.Builder event = Type13Body.newBuilder().setEventId(nextEventId++).setEventType(eventType)
                .setFromUid(fromUid).setGroupId(gid).setCreateTime(now()).setFromAppKey(appKey);
        if (memberUids != null) {
            event.addAllMemberUid(memberUids);
        }
        return new Packet(13, 0, null, event.build());
    }

    // to the user's connection, or kept for its next login
    private void push(User to, Packet packet) {
        if (to.client != null) {
            to.client.send(0, packet);
        } else if (packet.getCommand() == 13) {
            to.events.add((Type13Body) packet.getBody());
        } else {
            to.offline.add(packet);
        }
    }

    // 44: the kept events of one group (kind 3; group id 0: the user's contacts, kind 7) as the next page of the
    // sync; its sync key is the id of its last event. No events kept: no page
    private void sendPage(User user) {
        Map<Long, List<Type13Body>> byGroup = new LinkedHashMap<>();
        for (Type13Body event : user.events) {
            byGroup.computeIfAbsent(event.getGroupId(), gid -> new ArrayList<>()).add(event);
        }
        if (byGroup.isEmpty()) {
            return;
        }
        long gid = byGroup.keySet().iterator().next();
        user.page = byGroup.get(gid);
        user.syncKey = user.page.get(user.page.size() - 1).getEventId();
        Event.EventPageContent.Builder content = Event.EventPageContent.newBuilder()
                .setId(ByteString.copyFromUtf8(String.valueOf(gid))).setEventKind(gid != 0 ? 3 : 7);
        for (Type13Body event : user.page) {
            content.addEventList(Event.EventMeta.newBuilder().setEid(event.getEventId()).setEtype(event.getEventType())
                    .setCtime(event.getCreateTime()).build());
        }
        user.client.send(0, new Packet(44, 0, null, Event.SyncEventResp.newBuilder().setSyncKey(user.syncKey)
                .setTotalPages(user.pageNo - 1 + byGroup.size())
                .setEventPage(Event.EventPage.newBuilder().setPageNo(user.pageNo).addContentList(content.build()).build()).build()));
    }

    // 45: the page of this sync key is handled: its events are dropped and the next page follows; another key: the
    // page waiting is sent again
    private void acknowledgePage(User me, long rid, Event.SyncEventACK body) {
        answer(me.client, rid, 45, null, OK, "");
        if (body.getSyncKey() == me.syncKey) {
            me.events.removeAll(me.page);
            me.pageNo++;
        }
        sendPage(me);
    }

    private static void answer(Client client, long rid, int type, Object body, int code, String message) {
        ImProto2.Receipt receipt = ImProto2.Receipt.newBuilder().setCode(code)
                .setPayload(ByteString.copyFromUtf8(message)).build();
        Packet packet = new Packet(type, rid, null, body);
        packet.setResult(receipt);
        client.send(rid, packet);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
