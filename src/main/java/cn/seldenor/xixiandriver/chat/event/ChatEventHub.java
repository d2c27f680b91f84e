package cn.seldenor.xixiandriver.chat.event;

import com.tencent.imsdk.TIMMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the open chat screens about new IM messages. The home screens create it when the IM
 * login succeeds; ChatActivity publishes each message it has sent, and the conversation list
 * listens so that it shows the new last message.
 */
public class ChatEventHub {
    /**
     * Hears each new message, on the main thread.
     */
    public interface Listener {
        void onNewMessage(TIMMessage message);
    }

    private static ChatEventHub instance;

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private ChatEventHub() {
    }

    public static synchronized ChatEventHub getInstance() {
        if (instance == null) {
            instance = new ChatEventHub();
        }
        return instance;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void publish(TIMMessage message) {
        for (Listener listener : listeners) {
            listener.onNewMessage(message);
        }
    }
}
