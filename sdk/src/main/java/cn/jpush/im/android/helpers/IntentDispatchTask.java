/*
 * Turns a notification tap's Intent extras into a conversation lookup, clears that conversation's
 * unread count, and then either posts an event or opens the app's launcher screen.
 */
package cn.jpush.im.android.helpers;

import android.content.Context;
import android.content.Intent;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.event.NotificationClickEvent;
import cn.jpush.im.android.cache.ConversationCache;
import cn.jpush.im.android.conversation.ConversationImpl;
import cn.jpush.im.android.eventbus.EventBus;

import java.util.concurrent.Callable;

// A tap on a notification: its conversation is read, and the app hears of it (NotificationClickEvent) or is launched.
public final class IntentDispatchTask implements Callable<Void> {
    private final Intent intent;
    private final Context context;

    public IntentDispatchTask(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public Void call() throws Exception {
        // conv_type must hold a ConversationType constant name, because a missing or unknown value
        // makes valueOf throw; the appkey is passed as an empty string.
        ConversationImpl conv = ConversationCache.getInstance().find(
                ConversationType.valueOf(this.intent.getStringExtra("conv_type")), this.intent.getStringExtra("target_id"), "");
        // If the conversation is unknown, nothing is reset, posted or launched.
        if (conv == null) {
            return null;
        }
        conv.resetUnreadCount();
        if (EventBus.getDefault().hasSubscriberForEvent(NotificationClickEvent.class)) {
            // msg_id defaults to -1 when the extra is absent.
            EventBus.getDefault().post(new NotificationClickEvent(conv.getMessage(this.intent.getIntExtra("msg_id", -1))));
        } else {
            // With no subscriber, the app's launcher intent from the package manager is started
            // instead.
            GroupMemberHelper.startActivity(this.context,
                    this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName()));
        }
        return null;
    }
}
