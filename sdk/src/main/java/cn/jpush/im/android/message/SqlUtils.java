/*
 * Static helpers for building SQL selection text with ? placeholders, checking for empty text and
 * parsing numbers without exceptions.
 */
package cn.jpush.im.android.message;

public class SqlUtils {

    // "a = ? AND b = ?": used as the selection of query/update/delete, or appended to a
    // count query; the values go in the matching selection args
    public static String buildWhereClause(String[] columns) {
        StringBuilder sb = new StringBuilder();
        // Column names go into the text as given; only values are bound, in column order.
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(columns[i]).append(" = ?");
        }
        return sb.toString();
    }

    // "col IN (?,?,?)" with count placeholders
    public static String buildInClause(String column, int count) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        // A count of 0 or less skips the loop and leaves no placeholders between the parentheses.
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append('?');
        }
        return sb.append(')').toString();
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    // 0 when the text holds no number (GroupHandler: 0 = no new owner)
    public static long parseLong(String s) {
        try {
            // Null, surrounding spaces or a value past Long.MAX_VALUE such as
            // "9223372036854775808" all throw NumberFormatException and give 0.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
