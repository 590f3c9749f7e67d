/*
 * Base class for request bodies. A subclass sets packetType, sequence and uid in its constructor
 * and builds its packet in toPacket, and toRequest wraps that packet for sending. A reply reaches
 * handleResponse, which hands the result code and payload text to the callback on the executor
 * getTimeout picks. send and sendWithText report fixed failure codes to the callback without
 * sending anything.
 */
package cn.jpush.im.android.c.b.a.message;

import cn.jpush.im.android.bolts.Task;
import cn.jpush.im.android.c.b.a.request.SendMessageRequest;
import cn.jpush.im.android.helpers.GroupMemberHelper;
import cn.jpush.im.android.protocol.command.Packet;
import cn.jpush.im.android.utils.CallbackDispatcher;
import cn.jpush.im.api.BasicCallback;

import com.google.gson.jpush.Gson;
import com.google.gson.jpush.GsonBuilder;
import com.google.gson.jpush.annotations.Expose;

import java.util.concurrent.Executor;

// A request to the IM server: its packet type, request id (sequence), sender uid and the callback
// its answer goes to. Subclasses build the packet body.
public abstract class MessageBody {
    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    @Expose
    protected int packetType;
    @Expose
    protected long sequence;
    @Expose
    protected long uid;
    private BasicCallback callback;

    protected abstract Packet toPacket(long id, String label);

    // the frame that carries this request: its packet under its request id
    public final SendMessageRequest toRequest() {
        // The sequence serves as both the request id and the packet id, and the label is null.
        return new SendMessageRequest(this.sequence, toPacket(this.sequence, null));
    }

    public final int getCmd() {
        return this.packetType;
    }

    public final String getRequestJson() {
        return gson.toJson(this);
    }

    public final long getSequence() {
        return this.sequence;
    }

    public BasicCallback getCallback() {
        return this.callback;
    }

    public void setCallback(BasicCallback callback) {
        this.callback = callback;
    }

    // the executor the callback runs on
    public Executor getTimeout() {
        // With no callback this falls through to the UI-thread executor. Only a callback that does
        // not ask for the UI thread runs in the background.
        if (this.callback != null && !this.callback.isRunInUIThread()) {
            return Task.BACKGROUND_EXECUTOR;
        }
        return Task.UI_THREAD_EXECUTOR;
    }

    // no answer in time
    public void send() {
        send(871201, "");
    }

    // not sent: no user logged in
    public void sendWithText(String text) {
        send(871300, text);
    }

    // reports a failed request to its callback
    protected void send(int code, String message) {
        // With no callback set, nothing is reported.
        if (this.callback != null) {
            CallbackDispatcher.dispatchResult(this.callback, code, message, CallbackDispatcher.CallbackType.plainResult);
        }
    }

    public void handleResponse(Packet packet) {
        // Starts from an already-completed task so that CallbackTask runs on the chosen executor.
        // It receives this request's sequence, the reply's result code and its payload decoded as
        // UTF-8.
        Task.forResult(null).continueWith(new GroupMemberHelper.CallbackTask(this.sequence, this.callback, packet.getResult().getCode(), packet.getResult().getPayload().toStringUtf8()), getTimeout());
    }
}
