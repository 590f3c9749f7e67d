/*
 * Lifecycle states of a message: sending, sent, send failed, received and receive failed.
 */
package cn.jpush.im.android.api.enums;

public enum MessageStatus {
    send_going, send_success, send_fail, receive_success, receive_fail
}
