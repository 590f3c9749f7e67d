// Stands in for the maker's core response frame (cn.jiguang.api.JResponse; also its older names cn.jpush.proto.common.commands.JResponse and cn.jpush.a.a.a.g): the 16-byte head of JRequest, then the body, which starts with the core-level code.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JResponse {
    protected ByteBuffer body;
    protected final byte[] head;
    public int code;
    private final int version;
    private final int command;
    private final long rid;

    // reads the head and parses the body
    public JResponse(ByteBuffer body, byte[] head) {
        this.head = head;
        ByteBuffer headBuffer = ByteBuffer.wrap(head);
        headBuffer.getInt();
        this.version = headBuffer.getShort();
        this.command = headBuffer.getShort();
        this.rid = headBuffer.getLong();
        this.body = body;
        parseBody();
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
        this.body.putShort((short) value);
    }

    public final void writeBytes(byte[] bytes) {
        this.body.put(bytes);
    }

    public final int getVersion() {
        return this.version;
    }

    public final int getCommand() {
        return this.command;
    }

    public final long getRid() {
        return this.rid;
    }

    @Override
    public String toString() {
        return "[" + getName() + " version:" + this.version + " command:" + this.command + " rid:" + this.rid + " code:" + this.code + "]";
    }
}
