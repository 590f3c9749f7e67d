// Stands in for the maker's core response frame (cn.jiguang.api.JResponse; also its older names cn.jpush.proto.common.commands.JResponse and cn.jpush.a.a.a.g): the 16-byte head of JRequest, then the body, which starts with the core-level code.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JResponse {
    protected ByteBuffer body;
    public int code;
    private final int version;
    private final int command;
    private final long rid;

    // reads the head and parses the body
    public JResponse(ByteBuffer body, byte[] head) {
        ByteBuffer headBuffer = ByteBuffer.wrap(head);
        headBuffer.getInt();
        this.version = headBuffer.getShort();
        this.command = headBuffer.getShort();
        this.rid = headBuffer.getLong();
        this.body = body;
        parseBody();
    }

    // the sending side (the server stand-in): an answer with this head, its body written by writeBody
    protected JResponse(int version, int command, long rid) {
        this.version = version;
        this.command = command;
        this.rid = rid;
    }

    public void parseBody() {
        this.code = this.body.getShort();
    }

    public void writeBody() {
        writeInt2(this.code);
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

    // head + body as they go on the wire (the sending side)
    public final byte[] toFrame() {
        this.body = ByteBuffer.allocate(1024);
        writeBody();
        int length = JRequest.HEAD_LENGTH + this.body.position();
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
        return "[" + getName() + " version:" + this.version + " command:" + this.command + " rid:" + this.rid + " code:" + this.code + "]";
    }
}
