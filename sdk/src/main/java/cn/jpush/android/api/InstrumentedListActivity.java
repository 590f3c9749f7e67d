/*
 * A ListActivity subclass that adds no behaviour of its own.
 */
package cn.jpush.android.api;

import android.app.ListActivity;

public class InstrumentedListActivity extends ListActivity {
}
