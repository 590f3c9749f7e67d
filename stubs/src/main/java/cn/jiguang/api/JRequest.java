// Stands in for the maker's core request frame (cn.jiguang.api.JRequest): a 16-byte head (length, version, command, rid) and the body the subclass writes.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JRequest {
    public static final int HEAD_LENGTH = 16;

    protected ByteBuffer body;
    private final int version;
    private final int command;
    private final long rid;

    public JRequest(int version, int command, long rid) {
        this.version = version;
        this.command = command;
        this.rid = rid;
        this.body = ByteBuffer.allocate(1024);
    }

    public abstract void writeBody();

    public abstract void parseBody();

    // the receiving side (the server stand-in): parses a received body
    public final void readBody(ByteBuffer body) {
        this.body = body;
        parseBody();
    }

    public String getName() {
        return getClass().getSimpleName();
    }

    protected boolean isNeedParseeErrorMsg() {
        return true;
    }

    public final void writeInt2(int value) {
        ensureSpace(2);
        this.body.putShort((short) value);
    }

    public final void writeBytes(byte[] bytes) {
        ensureSpace(bytes.length);
        this.body.put(bytes);
    }

    private void ensureSpace(int count) {
        if (this.body.remaining() < count) {
            ByteBuffer bigger = ByteBuffer.allocate((this.body.position() + count) * 2);
            this.body.flip();
            bigger.put(this.body);
            this.body = bigger;
        }
    }

    // head + body as they go on the wire
    public final byte[] toFrame() {
        this.body = ByteBuffer.allocate(1024);
        writeBody();
        int length = HEAD_LENGTH + this.body.position();
        ByteBuffer frame = ByteBuffer.allocate(length);
        frame.putInt(length).putShort((short) this.version).putShort((short) this.command).putLong(this.rid);
        frame.put(this.body.array(), 0, this.body.position());
        return frame.array();
    }

    public final long getRid() {
        return this.rid;
    }

    @Override
    public String toString() {
        return "[" + getName() + " version:" + this.version + " command:" + this.command + " rid:" + this.rid + "]";
    }
}
