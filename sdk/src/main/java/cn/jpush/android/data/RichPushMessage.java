package cn.jpush.android.data;

import java.util.ArrayList;

// A message whose content is a page with its resources.
public class RichPushMessage extends PushMessage {

    private static final long serialVersionUID = 1L;

    public int builderId;
    public int G;
    public String L;
    public ArrayList<String> I;
}
