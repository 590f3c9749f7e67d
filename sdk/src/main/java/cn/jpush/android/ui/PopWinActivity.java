/*
 * Declares an activity that adds no behaviour of its own to Activity.
 */
package cn.jpush.android.ui;

import android.app.Activity;

public class PopWinActivity extends Activity {
}
