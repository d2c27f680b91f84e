package cn.seldenor.ezcx.thirdlibrary.im.profile;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IM profile and conversation upkeep: the driver's own nickname and avatar after the IM login,
 * and, for an order's passenger, a loaded profile and a conversation that last as long as the
 * order needs them.
 */
public class ProfileUpdater {
    private static final String TAG = "ProfileUpdater";

    /**
     * Profiles loaded with loadProfile, by identifier; the conversation list reads names and
     * avatars from here.
     */
    private static final Map<String, TIMUserProfile> PROFILES = new HashMap<>();

    public void updateNickname(String nickname) {
        TIMFriendshipManager.getInstance().setNickName(nickname, new LogCallBack("setNickName"));
    }

    public void updateAvatar(String faceUrl) {
        TIMFriendshipManager.getInstance().setFaceUrl(faceUrl, new LogCallBack("setFaceUrl"));
    }

    /**
     * Loads the user's profile and keeps it until clearProfile.
     */
    public void loadProfile(final String identifier) {
        if (identifier == null) {
            return;
        }
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(identifier),
                new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int code, String desc) {
                        Log.e(TAG, "getUsersProfile failed: " + code + " " + desc);
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> profiles) {
                        if (profiles != null && !profiles.isEmpty()) {
                            synchronized (PROFILES) {
                                PROFILES.put(identifier, profiles.get(0));
                            }
                        }
                    }
                });
    }

    public void clearProfile(String identifier) {
        synchronized (PROFILES) {
            PROFILES.remove(identifier);
        }
    }

    /**
     * @return the profile kept by loadProfile, or null
     */
    public static TIMUserProfile getProfile(String identifier) {
        synchronized (PROFILES) {
            return PROFILES.get(identifier);
        }
    }

    /**
     * Makes the conversation exist, so that it is listed before any message is sent.
     */
    public void openConversation(TIMConversationType type, String peer) {
        TIMManager.getInstance().getConversation(type, peer);
    }

    public void deleteConversation(TIMConversationType type, String peer) {
        TIMManager.getInstance().deleteConversation(type, peer);
    }

    private static class LogCallBack implements TIMCallBack {
        private final String what;

        LogCallBack(String what) {
            this.what = what;
        }

        @Override
        public void onError(int code, String desc) {
            Log.e(TAG, what + " failed: " + code + " " + desc);
        }

        @Override
        public void onSuccess() {
            Log.i(TAG, what + " done");
        }
    }
}
