/*
 * Keeps per-connection timing statistics in ReportDatabase and turns them into one JSON report.
 * recordConnection upserts a row keyed by network type, connection time, server IP and local IP,
 * bumping attempt, failure and latency-bucket counters. reportAndFlush reads every row back,
 * serializes it with buildBasicJson or buildFullJson, hands the JSON to ReportCache, then calls
 * db.flush. The database-touching methods are static synchronized, so they share the class lock
 * and do not overlap one another. JSON keys and fixed values come from the strings table filled at
 * class load.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.database.Cursor;

import cn.jpush.android.Configs;
import cn.jpush.android.data.ReportDatabase;
import cn.jpush.android.data.ReportRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter {

    /**
     * Twenty-three entries set by the static initializer, used as JSON keys, a date pattern, a
     * fixed value and message text.
     */
    private static final String[] strings;

    /**
     * The header goes in first: report time, a fixed value, and the last report index formatted
     * with the pattern in strings[15]. Then come the two row counts and one array per query.
     * Nothing happens unless Configs reports a valid registration, and any exception is logged and
     * drops the report. The finally block closes whatever cursor and database handle remain open.
     */
    private static synchronized void reportCachedData(Context context) {

        if (!Configs.isValidRegistered()) {
            return ;
        }
        JSONObject content = new JSONObject();
        ReportDatabase db = ReportDatabase.getInstance(context);
        Cursor curBasic = null;
        Cursor curFull = null;
        try {
            content.put(strings[20], Configs.getReportTime());
            content.put(strings[22], strings[19]);
            // getLastReportIndex is taken as epoch milliseconds for the Date.
            Date lastReportDate = new Date(Configs.getLastReportIndex());
            SimpleDateFormat sdf = new SimpleDateFormat(strings[15]);
            content.put(strings[21], sdf.format(lastReportDate));
            if (!db.prepare(false)) {
                Logger.error();
                return ;
            }
            // The two counts go under separate keys, strings[16] for true and strings[18] for
            // false.
            int fullCount = db.countRecords(true);
            int basicCount = db.countRecords(false);
            content.put(strings[16], fullCount);
            content.put(strings[18], basicCount);

            ReportRecord record;
            JSONArray aFullRecords = new JSONArray();
            curBasic = db.queryBasic();
            if (curBasic != null) {
                // The do/while reads a row before the first moveToNext, so it relies on a non-null
                // cursor from queryBasic already being on a row.
                do {
                    record = db.readRecord(curBasic);
                    // Rows whose record is null or whose key is empty are logged and left out of
                    // the array.
                    if (record != null && !StringUtils.isEmpty(record.getKey())) {
                        aFullRecords.put(buildBasicJson(record));
                    } else {
                        Logger.info();
                    }
                } while (curBasic.moveToNext());
                curBasic.close();
            }
            // Rows from queryBasic, each built with buildBasicJson, go under strings[17].
            content.put(strings[17], aFullRecords);
            // Nulling the cursor stops the finally block from closing it a second time.
            curBasic = null;

            JSONArray aBasicRecords = new JSONArray();
            curFull = db.queryFull();
            if (curFull != null) {
                do {
                    record = db.readRecord(curFull);
                    if (record != null && !StringUtils.isEmpty(record.getKey())) {
                        aBasicRecords.put(buildFullJson(record));
                    } else {
                        Logger.info();
                    }
                } while (curFull.moveToNext());
                curFull.close();
            }
            // Rows from queryFull, built with buildFullJson and so carrying the nested timing
            // object, go under strings[14].
            content.put(strings[14], aBasicRecords);

            db.close();
            // The hand-off is reached only after both arrays are built; a throw earlier in the try
            // skips it.
            ReportCache.report(context, content);
        } catch (JSONException e) {
            Logger.error();
            e.printStackTrace();
        } catch (Exception e) {
            Logger.error();
            e.printStackTrace();
        } finally {
            if (curBasic != null) {
                curBasic.close();
            }
            if (curFull != null) {
                curFull.close();
            }
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Prepares with true, calls flush and closes the database. It holds the class lock, so it
     * cannot overlap a report being built.
     */
    private static synchronized void flushCachedData(Context context) {
        ReportDatabase db = ReportDatabase.getInstance(context);
        if (db != null) {
            db.prepare(true);
            db.flush();
            db.close();
        }
    }

    /**
     * A null context is ignored. The report is handed off before flushCachedData runs, but the two
     * calls take the lock separately, so a recordConnection call can run between them.
     */
    public static void reportAndFlush(Context context) {
        if (context == null) {
            return ;
        }
        reportCachedData(context);
        flushCachedData(context);
    }

    /**
     * Produces the same five fields as buildBasicJson, plus an object under strings[8] with the
     * three latency-bucket counts. On JSONException the object is returned with only the fields
     * already put.
     */
    private static JSONObject buildFullJson(ReportRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put(strings[13], record.getNetwork());
            json.put(strings[12], record.getConnIp());
            json.put(strings[11], record.getLocalIp());
            json.put(strings[5], record.getConnTime());
            json.put(strings[9], record.getAttempts());
            JSONObject timestat = new JSONObject();
            timestat.put(strings[10], record.getUnder1s());
            timestat.put(strings[7], record.getBetween1And3s());
            timestat.put(strings[6], record.getOver3s());
            json.put(strings[8], timestat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Network type, connection IP, local IP, connection time and attempt count, under the same
     * keys buildFullJson uses.
     */
    private static JSONObject buildBasicJson(ReportRecord record) {
        JSONObject json = new JSONObject();
        try {
            json.put(strings[13], record.getNetwork());
            json.put(strings[12], record.getConnIp());
            json.put(strings[11], record.getLocalIp());
            json.put(strings[5], record.getConnTime());
            json.put(strings[9], record.getAttempts());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Only success == 0 counts as success; it sets exactly one latency bucket from congUseTime,
     * while any other value means a failure and no bucket. An existing row gets these increments
     * added, and a missing one is inserted. If the database cannot be prepared, nothing is
     * recorded.
     */
    public static synchronized void recordConnection(
            Context context, int connTime, long congUseTime, int success) {
        Logger.verbose();
        String netWorkType = PushUtils.getNetworkTypeLabel(context);
        // A null last good IP is replaced, so neither the key nor the stored value contains null.
        String connIp = (null == Configs.getLastGoodConnIp()) ? "" : Configs.getLastGoodConnIp();
        // The key joins network type, connTime, server IP and local IP, so each distinct
        // combination of these four values gets its own row.
        String key = netWorkType + "" + connTime + "" + connIp + "" + PushUtils.getLocalIpAddress();
        new StringBuilder(strings[1]).append(key).append(strings[3]).append(congUseTime);
        Logger.info();
        int under1s = 0;
        int between1And3s = 0;
        int over3s = 0;
        // With congUseTime 1000 the bucket is under1s, with 3000 it is between1And3s, and with
        // 3001 it is over3s.
        if (success == 0) {
            if (congUseTime <= 1000) {
                under1s = 1;
            }
            if (congUseTime > 1000 && congUseTime <= 3000) {
                between1And3s = 1;
            }
            if (congUseTime > 3000) {
                over3s = 1;
            }
        }
        ReportDatabase db = ReportDatabase.getInstance(context);
        Cursor cur = null;
        if (db != null) {
            if (!db.prepare(true)) {
                Logger.error();
                return ;
            }
            // exists decides between adding to the stored counters and inserting a fresh row.
            if (db.exists(key)) {
                new StringBuilder(strings[2]).append(key).append(strings[4]);
                Logger.verbose();
                try {
                    cur = db.queryRecord(key);
                    if (cur == null) {
                        Logger.warn();
                    }
                    ReportRecord record = db.readRecord(cur);
                    if(record != null) {
                        // The IP and time fields take current values. Failures grow by one only
                        // when success is non-zero, attempts always grow by one, and the fail
                        // count is passed through unchanged. For example, a row with attempts 4
                        // and under1s 2 becomes attempts 5 and under1s 3 after a success with
                        // congUseTime 500.
                        db.updateRecord(key, netWorkType, connIp, PushUtils.getLocalIpAddress(), String.valueOf(connTime),
                                record.getFailures() + (success == 0 ? 0 : 1), record.getAttempts() + 1,
                                record.getUnder1s() + under1s,
                                record.getBetween1And3s() + between1And3s,
                                record.getOver3s() + over3s,
                                record.getFailCount() + 0);
                    } else {
                        Logger.warn();
                    }
                } catch (Exception e) {
                    // ignored
                } finally {
                    // Exceptions while reading or updating are swallowed, and the cursor is closed
                    // either way.
                    if (cur != null) {
                        cur.close();
                    }
                }
            } else {
                new StringBuilder(strings[2]).append(key).append(strings[0]);
                Logger.verbose();
                // The new row starts with failures 0 on success and 1 otherwise, plus the bucket
                // flags computed above.
                db.insertRecord(key, netWorkType, connIp, PushUtils.getLocalIpAddress(), String.valueOf(connTime),
                        success == 0 ? 0 : 1, under1s, between1And3s, over3s);
            }
            db.close();
        }
    }

    static {
        // Runs the same step machine as the FileUtils table over 23 slots. The default branch
        // fills slot 0, cases 0 to 20 each fill one slot and advance, and case 21 fills slot 22,
        // publishes the array and exits.
        String[] strs = new String[23];
        String temp = "";
        int index = 0;
        String[] temp2 = strs;
        int index2 = -1;

        // Decodes the obfuscated string table by XOR with a repeating 5-char key.
        decode:
        while(true) {
            // Each char is XORed with a key code chosen by its position mod 5; positions 0 and 4
            // share the same code.
            char[] arr = temp.toCharArray();
            char a;
            int i;
            for(i = 0; i < arr.length; ++i) {
                a = arr[i];
                char b;
                switch(i % 5) {
                case 0:
                    b = 65;
                    break;
                case 1:
                    b = 84;
                    break;
                case 2:
                    b = 61;
                    break;
                case 3:
                    b = 121;
                    break;
                default:
                    b = 65;
                }

                a = (char)(a ^ b);
                arr[i] = a;
            }

            temp = new String(arr);
            temp = temp.intern();
            switch(index2) {
            case 0:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 2;
                index2 = 1;
                break;
            case 1:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 3;
                index2 = 2;
                break;
            case 2:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 4;
                index2 = 3;
                break;
            case 3:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 5;
                index2 = 4;
                break;
            case 4:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 6;
                index2 = 5;
                break;
            case 5:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 7;
                index2 = 6;
                break;
            case 6:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 8;
                index2 = 7;
                break;
            case 7:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 9;
                index2 = 8;
                break;
            case 8:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 10;
                index2 = 9;
                break;
            case 9:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 11;
                index2 = 10;
                break;
            case 10:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 12;
                index2 = 11;
                break;
            case 11:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 13;
                index2 = 12;
                break;
            case 12:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 14;
                index2 = 13;
                break;
            case 13:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 15;
                index2 = 14;
                break;
            case 14:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 16;
                index2 = 15;
                break;
            case 15:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 17;
                index2 = 16;
                break;
            case 16:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 18;
                index2 = 17;
                break;
            case 17:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 19;
                index2 = 18;
                break;
            case 18:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 20;
                index2 = 19;
                break;
            case 19:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 21;
                index2 = 20;
                break;
            case 20:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 22;
                index2 = 21;
                break;
            case 21:
                temp2[index] = temp;
                strings = temp2;
                break decode;
            default:
                temp2[index] = temp;
                temp = "";
                temp2 = strs;
                index = 1;
                index2 = 0;
            }
        }
    }
}
