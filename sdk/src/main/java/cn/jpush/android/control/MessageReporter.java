/*
 * Builds one JSON object per report (msg_id, result, optional data, itime) and hands it to
 * ReportCache, which does the sending.
 */
package cn.jpush.android.control;

import android.content.Context;

import cn.jpush.android.Configs;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.ReportCache;

import org.json.JSONException;
import org.json.JSONObject;

// Reports what became of a push message (shown, downloaded, failed ...) to the report server.
public final class MessageReporter {

    public static void report(String messageId, int code, Context context) {
        // Same as the four-argument form, with no data field.
        report(messageId, code, null, context);
    }

    public static void report(String messageId, int code, String data, Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("msg_id", messageId);
            json.put("result", code);
            // A null data leaves the key out instead of sending a JSON null.
            if (data != null) {
                json.put("data", data);
            }
            json.put("itime", Configs.getReportTime());
        } catch (JSONException e) {
            Logger.error();
            return;
        }
        ReportCache.report(context, json);
    }
}
