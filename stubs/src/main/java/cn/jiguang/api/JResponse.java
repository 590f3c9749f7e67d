// Stands in for the maker's core response frame (cn.jiguang.api.JResponse; also its older names cn.jpush.proto.common.commands.JResponse and cn.jpush.a.a.a.g): a JRequest frame (the 16-byte head, then the body), which starts with the core-level code.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JResponse extends JRequest {
    public int code;

    // reads the head and parses the body
    public JResponse(ByteBuffer body, byte[] head) {
        super(ByteBuffer.wrap(head).getShort(4), ByteBuffer.wrap(head).getShort(6), ByteBuffer.wrap(head).getLong(8));
        this.body = body;
        parseBody();
    }

    // the sending side (the server stand-in): an answer with this head, its body written by writeBody
    protected JResponse(int version, int command, long rid) {
        super(version, command, rid);
    }

    public void parseBody() {
        this.code = this.body.getShort();
    }

    public void writeBody() {
        writeInt2(this.code);
    }

    @Override
    public String toString() {
        String head = super.toString();
        return head.substring(0, head.length() - 1) + " code:" + this.code + "]";
    }
}
