// Stands in for the maker's push layer: writes its requests into the core's one connection and takes their answers.
// Frame commands REGISTER (the device gets its push uid) and TAG_ALIAS; each body is a JSON text, an answer's after
// its code.
package cn.jpush.android.service;

import android.content.Context;

import cn.jiguang.api.JCoreInterface;
import cn.jiguang.api.JRequest;
import cn.jiguang.api.JResponse;
import cn.jpush.android.Configs;
import cn.jpush.android.control.ActionDispatcher;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushUtils;
import cn.jpush.im.android.protocol.push.ResponseParser;
import cn.jpush.proto.common.commands.PushResponse;
import cn.jpush.proto.common.commands.TagAliasAction;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class PushProtocol {

    public static final int REGISTER = 0;
    public static final int TAG_ALIAS = TagAliasAction.TYPE;

    // the open push connection; set when the push service opens the connection
    public interface Link {
        int tagAlias(long rid, int sid, long uid, String appKey, String content);
    }

    public static volatile Link link;

    // sends a tag/alias request; -1 when no connection is open
    public static int TagAlias(long connection, Long rid, int sid, long uid, String appKey, String content) {
        Link current = link;
        if (connection == 0L || current == null) {
            Logger.warn();
            return -1;
        }
        return current.tagAlias(rid.longValue(), sid, uid, appKey, content);
    }

    // the connection is open: the link writes into it, and the device registers
    public static void open(final Context context) {
        link = (rid, sid, uid, appKey, content) -> send(context, TAG_ALIAS, rid,
                "sid", sid, "uid", uid, "appKey", appKey, "content", content);
        send(context, REGISTER, Configs.getNextRid(), "appKey", JCoreInterface.getAppKey(),
                "device", PushUtils.getDeviceId(context));
    }

    private static int send(Context context, int command, long rid, Object... fields) {
        JSONObject text = new JSONObject();
        try {
            for (int i = 0; i < fields.length; i += 2) {
                text.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            return -1;
        }
        return JCoreInterface.sendRequest(context, command, new Request(command, rid, text.toString())) ? 0 : -1;
    }

    // an answer on connection: the registration's uid and code go to Configs, a tag/alias answer to the dispatcher
    public static void onResponse(Context context, long connection, int command, byte[] head, byte[] body) {
        Response response = new Response(head, ByteBuffer.wrap(body));
        JCoreInterface.onResponse(response.getRid());
        if (command == REGISTER) {
            Configs.setUid(response.json().optLong("uid"));
            Configs.setRegisterCode(context, response.code);
        } else {
            ActionDispatcher.getInstance(context, null).handleResult(connection, new PushResponse(response.getRid()));
        }
    }

    public static final class Request extends JRequest {
        public String text;

        public Request(int command, long rid, String text) {
            super(1, command, rid);
            this.text = text;
        }

        @Override
        public void writeBody() {
            writeBytes(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void parseBody() {
            text = new String(ResponseParser.decode(body), StandardCharsets.UTF_8);
        }

        public JSONObject json() {
            return parse(text);
        }
    }

    public static final class Response extends JResponse {
        public String text;

        public Response(byte[] head, ByteBuffer body) {
            super(body, head);
        }

        // the sending side (the server stand-in)
        public Response(int command, long rid, int code, String text) {
            super(1, command, rid);
            this.code = code;
            this.text = text;
        }

        @Override
        public void writeBody() {
            super.writeBody();
            writeBytes(text.getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public void parseBody() {
            super.parseBody();
            text = new String(ResponseParser.decode(body), StandardCharsets.UTF_8);
        }

        public JSONObject json() {
            return parse(text);
        }
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
