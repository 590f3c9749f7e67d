/*
 * Extends PushMessage with the fields a page-style message carries; all are public and mutable,
 * and resourceFiles stays null until a caller assigns a list.
 */
package cn.jpush.android.data;

import java.util.ArrayList;

// A message whose content is a page with its resources.
public class RichPushMessage extends PushMessage {

    private static final long serialVersionUID = 1L;

    public int builderId;
    // 2: opened in a pop-up window, else by the notification intent
    public int displayType;
    public String L;
    // resource files kept in the message's cache directory
    public ArrayList<String> resourceFiles;
}
