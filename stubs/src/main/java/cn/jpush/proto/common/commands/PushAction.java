// Stands in for the push core's queued action (a request to the push server with a head id and a type).
package cn.jpush.proto.common.commands;

public class PushAction {

    public static final class Head {
        private final Long id;

        Head(long id) {
            this.id = Long.valueOf(id);
        }

        // the same Long object on every call
        public Long getId() {
            return id;
        }
    }

    private final Head head;
    private final int type;

    public PushAction(int type, long id) {
        this.type = type;
        this.head = new Head(id);
    }

    public Head getHead() {
        return head;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "PushAction{type=" + type + ", id=" + head.getId() + "}";
    }
}
