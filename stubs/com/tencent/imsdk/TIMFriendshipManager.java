// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps user profiles in memory; answers on the main looper. */
public class TIMFriendshipManager {
    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    private final Map<String, TIMUserProfile> profiles = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Answers one profile for each identifier (an unknown user has an empty profile). */
    public void getUsersProfile(List<String> identifiers, final TIMValueCallBack<List<TIMUserProfile>> callback) {
        // Profiles come only from this in-memory map, so an identifier never seen gets a new empty
        // profile stored under it; the real SDK fetches profiles from the IM server.
        final List<TIMUserProfile> result = new ArrayList<>();
        if (identifiers != null) {
            for (String id : identifiers) {
                result.add(profileOf(id));
            }
        }
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /** Answers the signed-in user's profile, or an error when nobody is signed in. */
    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> callback) {
        final String self = TIMManager.getInstance().getLoginUser();
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (self.isEmpty()) {
                    callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    callback.onSuccess(profileOf(self));
                }
            }
        });
    }

    public void setNickName(final String nickName, TIMCallBack callback) {
        modifySelf(callback, new Edit() {
            @Override
            public void apply(TIMUserProfile p) {
                p.setNickName(nickName);
            }
        });
    }

    public void setFaceUrl(final String faceUrl, TIMCallBack callback) {
        modifySelf(callback, new Edit() {
            @Override
            public void apply(TIMUserProfile p) {
                p.setFaceUrl(faceUrl);
            }
        });
    }

    private interface Edit {
        void apply(TIMUserProfile p);
    }

    private void modifySelf(final TIMCallBack callback, final Edit edit) {
        final String self = TIMManager.getInstance().getLoginUser();
        TIMManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (self.isEmpty()) {
                    if (callback != null) {
                        callback.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                    }
                    return;
                }
                // The edit changes only the local profile object; nothing is sent to a server,
                // unlike the real SDK.
                edit.apply(profileOf(self));
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    TIMUserProfile profileOf(String identifier) {
        String id = identifier == null ? "" : identifier;
        synchronized (profiles) {
            TIMUserProfile p = profiles.get(id);
            if (p == null) {
                p = new TIMUserProfile(id);
                profiles.put(id, p);
            }
            return p;
        }
    }
}
