/*
 * Pairs a page name with a duration in one small holder.
 */
package cn.jpush.android.api;

class PageSession {
    String pageName;
    long duration;

    PageSession(String pageName, long duration) {
        this.pageName = pageName;
        this.duration = duration;
    }
}
