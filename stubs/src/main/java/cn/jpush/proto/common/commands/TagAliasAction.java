// Stands in for the push core's tag/alias action (type 10), whose content is the tag/alias request text.
package cn.jpush.proto.common.commands;

public class TagAliasAction extends PushAction {

    public static final int TYPE = 10;

    private final String content;

    public TagAliasAction(long id, String content) {
        super(TYPE, id);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
