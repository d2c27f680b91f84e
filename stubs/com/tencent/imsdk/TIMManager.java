// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Signs a user in locally (no server) and keeps conversations in memory. Every callback runs on
 * the main looper.
 */
public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;

    private static final TIMManager INSTANCE = new TIMManager();

    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private Handler handler;
    private TIMUserConfig userConfig = new TIMUserConfig();
    private volatile String loginUser = "";

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config == null ? new TIMUserConfig() : config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    /** Signs the user in and answers onSuccess; the connection listener hears onConnected. */
    public void login(final String identifier, String userSig, final TIMCallBack callback) {
        // userSig is ignored in this stub, and any non-empty identifier signs in; the real SDK
        // checks the signature with the IM server before it reports success.
        post(new Runnable() {
            @Override
            public void run() {
                if (identifier == null || identifier.isEmpty()) {
                    if (callback != null) {
                        callback.onError(6017, "empty identifier");
                    }
                    return;
                }
                loginUser = identifier;
                TIMFriendshipManager.getInstance().profileOf(identifier);
                TIMConnListener conn = userConfig.getConnectionListener();
                if (conn != null) {
                    conn.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    public void logout(final TIMCallBack callback) {
        post(new Runnable() {
            @Override
            public void run() {
                loginUser = "";
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The signed-in identifier, or "" when nobody is signed in. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            String key = type + "/" + peer;
            TIMConversation conversation = conversations.get(key);
            if (conversation == null) {
                conversation = new TIMConversation(type, peer);
                conversations.put(key, conversation);
            }
            return conversation;
        }
    }

    public List<TIMConversation> getConversationList() {
        synchronized (conversations) {
            return new ArrayList<>(conversations.values());
        }
    }

    /** Removes the conversation and its messages; true when one was there. */
    public boolean deleteConversation(TIMConversationType type, String peer) {
        synchronized (conversations) {
            return conversations.remove(type + "/" + peer) != null;
        }
    }

    void post(Runnable r) {
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(r);
    }
}
