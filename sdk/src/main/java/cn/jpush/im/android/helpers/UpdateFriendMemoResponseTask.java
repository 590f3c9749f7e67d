/*
 * Copies the one field the request changed into UserCache under the request's user id, choosing
 * the setter by the exact field name; nothing is stored unless the code is 0 and a field name is
 * present.
 */
package cn.jpush.im.android.helpers;

import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.c.b.a.message.UpdateUserInfoRequest;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.protocol.command.Packet;

import java.util.concurrent.Callable;

// Answer to request type 7: on success the stored user takes the field that was sent (the own profile fields, or
// the note fields on another user).
public final class UpdateFriendMemoResponseTask implements Callable<Void> {
    private final Packet response;
    private final UpdateUserInfoRequest request;

    public UpdateFriendMemoResponseTask(Packet response, UpdateUserInfoRequest request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public Void call() throws Exception {
        // The null check also protects the string switch, which throws NullPointerException on a
        // null selector.
        if (this.response.getResult().getCode() != 0 || this.request.getField() == null) {
            return null;
        }
        // Both values come from the request, not the answer; the answer contributes only its code.
        long id = this.request.getUserId();
        String value = this.request.getValue();
        switch (this.request.getField()) {
            case "nickname":
                UserCache.setNickname(id, value);
                break;
            case "signature":
                UserCache.setSignature(id, value);
                break;
            case "gender":
                // Gender.valueOf accepts only the exact constant name; any other text throws
                // IllegalArgumentException out of call, and nothing is stored.
                UserCache.setGender(id, UserInfo.Gender.valueOf(value));
                break;
            case "region":
                UserCache.setRegion(id, value);
                break;
            case "address":
                UserCache.setAddress(id, value);
                break;
            case "birthday":
                UserCache.setBirthday(id, value);
                break;
            case "notename":
                UserCache.setNotename(id, value);
                break;
            case "noteText":
                UserCache.setNoteText(id, value);
                break;
            // Unknown names, including other capitalisations such as "Nickname", change nothing.
            default:
                break;
        }
        return null;
    }
}
