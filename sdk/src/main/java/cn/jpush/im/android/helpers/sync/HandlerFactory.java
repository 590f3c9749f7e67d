/*
 * Chooses the sync handler for a batch from its entity type and sync type. Entity type 3 selects
 * the group handler. Entity type 7, or a sync type ContactSync recognises, selects the contact
 * handler. Anything else falls back to the single-chat handler. A new instance is built on every
 * call, which keeps GroupHandler's per-batch state from carrying over between batches.
 */
package cn.jpush.im.android.helpers.sync;

import cn.jpush.android.util.Logger;

public class HandlerFactory {
    private static final String logTag = HandlerFactory.class.getSimpleName();
    private static final String[] strings;

    // Decodes the obfuscated string table.
    static {
        String[] decoded = new String[2];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int step = -1;
        decode:
        while (true) {
            int currentStep = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int limit = length;
            char[] buffer = chars;
            int phase;
            if (length == 1) {
                phase = 0;
            } else {
                phase = 1;
            }
            while (true) {
                if (phase == 0) {
                    char[] current = buffer;
                    int offset = position;
                    while (true) {
                        char ch = current[offset];
                        int key;
                        switch (position % 5) {
                            case 0:
                                key = 71;
                                break;
                            case 1:
                                key = 122;
                                break;
                            case 2:
                                key = 126;
                                break;
                            case 3:
                                key = 123;
                                break;
                            default:
                                key = 51;
                                break;
                        }
                        current[offset] = (char) (ch ^ key);
                        position++;
                        if (limit != 0) {
                            break;
                        }
                        current = buffer;
                        offset = limit;
                    }
                    phase = 1;
                    continue;
                }
                if (limit <= position) {
                    String value = new String(buffer).intern();
                    switch (currentStep) {
                        case 0:
                            target[index] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            step = 0;
                            continue decode;
                    }
                }
                phase = 0;
            }
        }
    }

    public static MessageHandler create(int entityType, int syncType) {
        // Logs both type values before choosing.
        Logger.log(logTag, strings[1] + entityType + strings[0] + syncType);
        // 3: group events
        if (3 == entityType) {
            return new GroupHandler();
        } else if (7 == entityType || ContactSync.isContactType(syncType)) {
            return new ContactSync();
        } else {
            return new SingleHandler();
        }
    }
}
