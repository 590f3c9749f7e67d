/*
 * Sends GET /users/{uid}/friends, sets the friend flag on each returned user and saves them
 * through UserCache.updateUsers. The callback gets the list, or null when the request fails and
 * nothing is stored.
 */
package cn.jpush.im.android.tasks;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.cache.UserCache;
import cn.jpush.im.android.conversation.SingleTargetInfo;
import cn.jpush.im.android.utils.CallbackDispatcher;

import com.google.gson.jpush.reflect.TypeToken;

import java.util.List;

// Fetches the current user's friends and stores them as friends.
public class GetFriendListTask extends AbstractTask {

    public GetFriendListTask(GetUserInfoListCallback callback, boolean waitForCompletion) {
        super(callback, waitForCompletion);
    }

    @Override
    void doExecute() {
        List<SingleTargetInfo> friends = get("/users/" + uid + "/friends", new TypeToken<List<SingleTargetInfo>>() {
        });
        if (friends != null) {
            for (SingleTargetInfo friend : friends) {
                // The flag is set before updateUsers so that it is part of what gets saved.
                friend.setFriend(true);
            }
            UserCache.updateUsers(friends, true, false, false, true);
        }
        CallbackDispatcher.dispatchResult(callback, responseCode, responseMessage,
                CallbackDispatcher.CallbackType.userInfoList, friends);
    }
}
