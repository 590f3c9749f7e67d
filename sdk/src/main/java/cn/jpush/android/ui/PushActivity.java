/*
 * Declares an activity with no code beyond what Activity provides.
 */
package cn.jpush.android.ui;

import android.app.Activity;

public class PushActivity extends Activity {
}
