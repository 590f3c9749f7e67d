/*
 * Checked exception with no fields, declared by Conversation's file-message factory methods.
 */
package cn.jpush.im.android.api.exceptions;

public class JMFileSizeExceedException extends Exception {
}
