package cn.jpush.im.android.helpers;

import android.content.Context;
import android.content.Intent;


import java.util.concurrent.Callable;

// A tap on a notification.
public final class IntentDispatchTask implements Callable<Void> {
    private final Intent intent;
    private final Context context;

    public IntentDispatchTask(Intent intent, Context context) {
        this.intent = intent;
        this.context = context;
    }

    @Override
    public Void call() throws Exception {
        return null;
    }
}
