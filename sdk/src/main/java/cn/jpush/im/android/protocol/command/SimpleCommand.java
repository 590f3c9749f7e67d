/*
 * Base for commands whose sending needs no extra arguments: both send entry points are made final
 * and forward to the inherited send(int, String). send() pairs a fixed code with this class's tag,
 * and sendWithText pairs a different fixed code with the caller's text.
 */
package cn.jpush.im.android.protocol.command;

import cn.jpush.im.android.c.b.a.message.MessageBody;

public abstract class SimpleCommand extends MessageBody {
    /**
     * Sent as the text by send().
     */
    private static final String tag = decode("");

    // Decodes an obfuscated string constant.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Five keys are used in turn by character position, the same cycling XOR as in the
            // other command classes.
            switch (i % 5) {
                case 0:
                    key = 60;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 123;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 57;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public final void send() {
        send(871201, tag);
    }

    @Override
    public final void sendWithText(String text) {
        send(871300, text);
    }
}
