/*
 * Sends PushAction requests to the push server and tracks each one by its head id until a matching
 * PushResponse arrives. submit records an ActionEntry in actionsById and posts a 7403 handler
 * message. It then sends the action at once, or parks it in pendingQueue while
 * ConnectionState.busy is set or ready is false. Each send puts the entry in waitingQueue and
 * posts a 7404 message; handleResult clears these, and sendPending sends the parked entries.
 * onTimeout resends while the entry's timeout budget is positive and otherwise reports failure,
 * which for tag/alias actions becomes a broadcast to the app.
 */
package cn.jpush.android.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.Configs;
import cn.jpush.android.PushConstants;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.service.ConnectionState;
import cn.jpush.android.service.PushProtocol;
import cn.jpush.android.util.Logger;
import cn.jpush.proto.common.commands.PushAction;
import cn.jpush.proto.common.commands.PushResponse;
import cn.jpush.proto.common.commands.TagAliasAction;

import java.util.Deque;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 将PushAction发送给服务端，并等待服务端的确认，
 * 未收到确认消息将超时重试
 */
public final class ActionDispatcher {

    /**
     * The single shared dispatcher, created by getInstance.
     */
    private static ActionDispatcher instance = null;
    /**
     * Text table filled once at class load through decode; its entries serve as log text and as
     * the broadcast action and extra keys in notifyTagAliasResult.
     */
    private static final String[] strings = { decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode("") };

    /**
     * Receives the delayed 7403, 7404 and 1005 messages posted here; each timer carries the action
     * id as its message object.
     */
    private Handler handler;
    private Context context;

    /**
     * Every submitted action not yet confirmed or failed, keyed by head id; removeAction is the
     * only place entries leave this map.
     */
    private Map<Long, ActionEntry> actionsById = new ConcurrentHashMap<Long, ActionEntry>();
    /**
     * Actions waiting for the connection to be free; submit appends, while onTimeout puts retries
     * at the front so they go before newer work.
     */
    private Deque<ActionEntry> pendingQueue = new LinkedBlockingDeque<ActionEntry>();
    /**
     * Actions already sent and awaiting a response; addWaiting keeps their ids unique.
     */
    private Deque<ActionEntry> waitingQueue = new LinkedBlockingDeque<ActionEntry>();

    /**
     * Checked together with ConnectionState.busy to decide whether an action may be sent now.
     */
    private boolean ready = true;

    /**
     * 解码混淆过的字符串常量
     */
    private static String decode(String encoded) {
        // Each char is XORed with one of five keys chosen by index mod 5, so applying it twice
        // gives back the input; the result is interned.
        char[] chars = encoded.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 65;
                break;
            case 1:
                key = 110;
                break;
            case 2:
                key = 60;
                break;
            case 3:
                key = 117;
                break;
            default:
                key = 76;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    private ActionDispatcher(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Lazy creation under the class lock; only the first caller's context and handler are kept,
     * and later arguments are ignored.
     */
    public static synchronized ActionDispatcher getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new ActionDispatcher(context, handler);
        }

        return instance;
    }

    public final void submit(PushAction message) {
        Logger.debug(strings[22], strings[19] + ConnectionState.connection.get() + strings[20]
                + Thread.currentThread().getId());
        message.toString();
        Logger.verbose();

        // The head id is the key for the record, both queues and both handler timers.
        Long queueId = message.getHead().getId();
        ActionEntry entry = new ActionEntry(message);
        actionsById.put(queueId, entry);

        // The overall timer is set before the first send, so its delay is the full initial 20000
        // ms, not the backed-off value.
        scheduleTimeout(entry);

        // Sends at once only when the connection is idle and ready; otherwise appends to
        // pendingQueue, where the entry keeps its 20000 ms budget until sendPending backs it off.
        if (!ConnectionState.busy.get() && ready) {
            // Backoff comes before each send: a new entry goes from timeout 20000, retries 0 to
            // timeout 10000, retries 1.
            entry.backoff();
            sendAction(entry);
        } else {
            Logger.info();

            pendingQueue.offerLast(entry);
        }
    }

    /**
     * 将服务端已确认的任务从等待队列及记录中清除,包括任务的超时状态
     */
    public final void handleResult(long taskId, PushResponse response) {
        new StringBuilder(strings[18]).append(taskId).append(strings[17]).append(response.toString());
        Logger.debug();

        // A response on a different connection id is only logged; it is still processed.
        if (taskId != ConnectionState.connection.get()) {
            Logger.warn();
        }

        // 1. remove item from waiting queue
        Long queueId = response.getHead().getId();
        // Taking the entry out of waitingQueue and removing its 7404 message stops the per-send
        // timer for an answered action.
        ActionEntry entry = takeWaiting(queueId);
        if (entry != null) {
            cancelTimeout(entry);
        } else {
            Logger.warn();
        }

        // 2. remove the action record
        entry = actionsById.get(queueId);
        // The record is looked up apart from waitingQueue, so an entry still in pendingQueue is
        // cleared too; removeAction also drops its 7403 timer.
        if (entry != null) {
            removeAction(entry);
        } else {
            Logger.warn();
        }

        // A response frees the connection, so parked actions are sent right away.
        sendPending();
    }

    /**
     * sends the actions queued while the connection was busy
     */
    public final void sendPending() {
        ActionEntry entry;
        // Stops as soon as the connection turns busy or not ready, leaving the remaining entries
        // in order for the next call.
        while (!ConnectionState.busy.get() && ready && (entry = pendingQueue.pollFirst()) != null) {
            entry.backoff();
            sendAction(entry);
        }
    }

    private void cancelTimeout(ActionEntry entry) {
        Long queueId = entry.message.getHead().getId();
        new StringBuilder(strings[16]).append(queueId);
        Logger.debug();
        // Removes only the per-send 7404 message for this id; the 7403 timer from scheduleTimeout
        // stays until removeAction.
        handler.removeMessages(7404, queueId);
    }

    /**
     * 任务超时
     */
    public final void onTimeout(Long queueId) {
        // An id missing from actionsById was already confirmed or failed, so a late timeout is
        // logged and ignored.
        ActionEntry entry = actionsById.get(queueId);
        if (entry == null) {
            new StringBuilder(strings[14]).append(queueId).append(strings[13]);
            Logger.warn();
        } else {
            new StringBuilder(strings[14]).append(queueId).append(strings[15]).append(entry.toString());
            Logger.debug();
            // The entry leaves waitingQueue before the resend, so addWaiting accepts it again.
            takeWaiting(queueId);
            // Trace: submit sends with timeout 10000, retries 1; the first timeout resends with 0
            // and 2 and posts 1005; at the next timeout the budget is 0, so failure is reported.
            if (entry.timeout > 0) {     // retry
                if (ready) {
                    new StringBuilder(strings[12]).append(entry.toString());
                    Logger.verbose();
                    entry.backoff();
                    sendAction(entry);
                } else {
                    Logger.verbose();
                    // When not ready, the retry goes to the front of pendingQueue and is backed
                    // off when sendPending later sends it.
                    pendingQueue.offerFirst(entry);
                }

                if (entry.retries >= 2) {
                    // Posted 2000 ms later on every retry from the second send on.
                    handler.sendEmptyMessageDelayed(1005, 2000L);
                }
            } else {    // notify failure
                // A spent timeout budget ends the action instead of retrying it.
                notifyFailure(queueId);
            }
        }
    }

    private void scheduleTimeout(ActionEntry entry) {
        Long queueId = entry.message.getHead().getId();
        new StringBuilder(strings[21]).append(queueId);
        Logger.verbose();
        // The delay is the entry's current budget; removeAction cancels this message with
        // removeMessages(7403, id).
        Message m = Message.obtain(handler, 7403, queueId);
        handler.sendMessageDelayed(m, entry.timeout);
    }

    /**
     * 通知失败
     */
    public final void notifyFailure(Long queueId) {
        ActionEntry entry = actionsById.get(queueId);
        if (entry == null) {
            new StringBuilder(strings[9]).append(queueId).append(strings[6]);
            Logger.warn();
        } else {
            new StringBuilder(strings[9]).append(queueId).append(strings[8]).append(entry.toString());
            Logger.debug();
            int actionType = entry.message.getType();
            // The record is removed before notifying, so a later onTimeout for this id finds
            // nothing and only logs.
            removeAction(entry);

            switch (actionType) {
            // Only tag/alias actions report failure to the app, with RESPONSE_TIMEOUT; other types
            // are just logged.
            case 10:    // tag/alias action
                notifyTagAliasResult(entry.message, JPushInterface.ErrorCodes.RESPONSE_TIMEOUT);
                break;
            default:
                Logger.debug();
            }

        }
    }

    /**
     * 发送任务给推送服务器
     * 
     */
    private void sendAction(ActionEntry entry) {
        new StringBuilder(strings[3]).append(entry.toString());
        Logger.debug();

        PushAction message = entry.message;
        Long queueId = message.getHead().getId();
        int type = message.getType();
        // uid and sid are read from Configs on each send, so a resend uses the current values.
        long uid = Configs.getUid();
        int sid = Configs.getSid();

        new StringBuilder(strings[0]).append(type).append(strings[2]).append(sid).append(strings[4]).append(uid);
        Logger.debug();

        // Only type 10 is written to the connection, with the current connection id, sid, uid, app
        // key and the TagAliasAction content; any other type is logged but is still tracked below.
        switch (type) {
        case 10:    // tag/alias action
            PushProtocol.TagAlias(ConnectionState.connection.get(), queueId, sid, uid, PushConstants.appKey,
                    ((TagAliasAction) message).getContent());
            break;
        default:
            Logger.warn();
        }

        // Tracking follows the write, so handleResult can match the response by id.
        addWaiting(entry);

        new StringBuilder(strings[1]).append(queueId);
        Logger.debug();
        // Per-send timer: 9800 ms after each send a 7404 message with the id is posted, and
        // cancelTimeout removes it when the response arrives.
        Message m = Message.obtain(handler, 7404, queueId);
        handler.sendMessageDelayed(m, 9800L);
    }

    private void notifyTagAliasResult(PushAction message, int code) {
        Logger.debug();

        // The broadcast carries the push category, the result code and the action id as a long, so
        // the app can match it to its request.
        Intent intent = new Intent();
        intent.addCategory(PushConstants.category);
        intent.setAction(strings[7]);
        intent.putExtra(strings[10], code);
        intent.putExtra(strings[11], message.getHead().getId().longValue());
        
        context.sendBroadcast(intent);
    }

    /**
     * 将任务添加到等待返回队列中
     * 
     */
    private synchronized void addWaiting(ActionEntry message) {
        long id;

        id = message.message.getHead().getId();

        // Linear scan by id; when the id is already waiting the queue is left unchanged, so one
        // action is tracked once however often it is sent.
        boolean existed = false;
        for (ActionEntry action: waitingQueue) {
            if (action.message.getHead().getId().longValue() == id) {
                existed = true;
                break;
            }
        }
        if (existed) {
            return;
        }

        Logger.debug();
        waitingQueue.offerLast(message);
        if (waitingQueue != null) {
            waitingQueue.size();
            Logger.verbose();
        }
        
    }

    /**
     * 收到返回确认后取出等待队列中的任务
     */
    private synchronized ActionEntry takeWaiting(Long queueId) {
        new StringBuilder(strings[5]).append(queueId);
        Logger.debug();
        ActionEntry item = null;
        long id;
        // Scans the whole queue and removes every entry with the id, returning the last match, or
        // null when none waits; the lock keeps this apart from addWaiting.
        for (ActionEntry action: waitingQueue) {
            id = action.message.getHead().getId();
            if (queueId.longValue() == id) {
                waitingQueue.remove(action);
                item = action;
            }
        }

        return item;
    }

    /**
     * Drops the record, any pendingQueue slot and the 7403 overall timer; waitingQueue and the
     * 7404 timer are left to takeWaiting and cancelTimeout.
     */
    private void removeAction(ActionEntry message) {
        Long id = message.message.getHead().getId();
        new StringBuilder(strings[23]).append(id);
        Logger.verbose();

        ActionEntry entry = actionsById.remove(id);
        if (entry == null) {
            Logger.warn();
        }

        pendingQueue.remove(message);

        // correspond action timeout
        handler.removeMessages(7403, id);
    }

    /**
     * Per-action state: the message, the remaining timeout budget in ms and the send count, the
     * last two changed only by backoff.
     */
    private static final class ActionEntry {

        /**
         * Label text for toString, produced by this class's own decode.
         */
        private static final String[] strings = { decode(""), decode(""), decode("") };

        /**
         * 解码混淆过的字符串常量
         */
        private static String decode(String encoded) {
            // Same XOR scheme as the outer decode, with its own five keys.
            char[] chars = encoded.toCharArray();
            int i = 0;
            while (i < chars.length) {
                int key;
                switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 114;
                    break;
                case 3:
                    key = 5;
                    break;
                default:
                    key = 12;
                    break;
                }
                chars[i] = (char) (chars[i] ^ key);
                i++;
            }
            return new String(chars).intern();
        }

        public ActionEntry(PushAction message) {
            this.message = message;
            // A 20000 ms start allows two backoffs of 10000 before the budget reaches zero.
            this.timeout = 20000;
        }

        /**
         * Called before each send: the budget goes 20000, 10000, 0 while retries counts the sends.
         */
        public final void backoff() {
            timeout -= 10000;
            retries++;
        }

        int retries = 0;
        int timeout;

        PushAction message;

        @Override
        public final String toString() {
            return new StringBuilder(strings[2]).append(timeout).append(strings[1]).append(retries)
                    .append(strings[0]).append(message.toString()).toString();
        }

    }

}
