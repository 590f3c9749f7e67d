/*
 * Maps a received frame to a response object. The frame is split into a fixed-length head and a
 * body, the command number is read from the head, and that number chooses the parser.
 */
package cn.jpush.im.android.protocol.push;

import cn.jiguang.api.JRequest;
import cn.jiguang.api.JResponse;
import cn.jpush.android.util.Logger;
import cn.jpush.im.android.c.b.a.request.SendMessageResponse;

import java.nio.ByteBuffer;

// Turns a received frame (head + body) into its response object.
public final class ResponseParser {
    private static final String TAG = "ResponseParser";

    public static JResponse parse(int command, byte[] head, byte[] body) {
        // A missing head or body yields null rather than an exception.
        if (head == null || body == null) {
            return null;
        }
        switch (command) {
            // 100 is the only command recognized. Any other command is logged and yields null, so
            // callers must handle null.
            case 100:
                return new SendMessageResponse(head, ByteBuffer.wrap(body));
            default:
                Logger.warn(TAG, "unknown command " + command);
                return null;
        }
    }

    // a whole frame: the head's command picks the response
    public static JResponse parse(byte[] frame) {
        // A frame shorter than the head yields null, while a frame of exactly the head length
        // gives an empty body.
        if (frame == null || frame.length < JRequest.HEAD_LENGTH) {
            return null;
        }
        byte[] head = new byte[JRequest.HEAD_LENGTH];
        byte[] body = new byte[frame.length - JRequest.HEAD_LENGTH];
        System.arraycopy(frame, 0, head, 0, head.length);
        System.arraycopy(frame, head.length, body, 0, body.length);
        // The command is a big-endian short at byte offset 6 of the head. It is sign-extended, so
        // a value above 32767 reads as negative and falls to the default case.
        return parse(ByteBuffer.wrap(head).getShort(6), head, body);
    }

    // the packet bytes: the rest of the body
    public static byte[] decode(ByteBuffer body) {
        // Copies from the current position to the limit and consumes the buffer, leaving no bytes
        // remaining.
        byte[] bytes = new byte[body.remaining()];
        body.get(bytes);
        return bytes;
    }
}
