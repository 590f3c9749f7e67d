/*
 * Base of the result callbacks: a subclass implements gotResult, and isRunInUIThread reports the
 * choice fixed at construction, which is true unless false is passed.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {

    private boolean isRunInUIThread;

    public BasicCallback() {
        this(true);
    }

    public BasicCallback(boolean isRunInUIThread) {
        this.isRunInUIThread = isRunInUIThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage);

    public boolean isRunInUIThread() {
        return this.isRunInUIThread;
    }
}
