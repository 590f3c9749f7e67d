// Stands in for the push core's answer to a queued action, carrying the action's head id.
package cn.jpush.proto.common.commands;

public class PushResponse {

    private final PushAction.Head head;

    public PushResponse(long id) {
        this.head = new PushAction.Head(id);
    }

    public PushAction.Head getHead() {
        return head;
    }

    @Override
    public String toString() {
        return "PushResponse{id=" + head.getId() + "}";
    }
}
