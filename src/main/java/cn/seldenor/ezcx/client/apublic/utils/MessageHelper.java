package cn.seldenor.ezcx.client.apublic.utils;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks the app's voice prompts (new orders, arrival, ticket checks) with the system's
 * text-to-speech engine. One instance for the app; texts are spoken in turn, with the set
 * interval of silence after each.
 */
public class MessageHelper {

    private static final String TAG = "MessageHelper";

    private static MessageHelper instance;

    private final TextToSpeech tts;
    private boolean ready;
    private final List<String> pending = new ArrayList<>();
    private int interval;

    private MessageHelper(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                onEngineReady(status);
            }
        });
    }

    public static synchronized MessageHelper getInstance(Context context) {
        if (instance == null) {
            instance = new MessageHelper(context);
        }
        return instance;
    }

    private synchronized void onEngineReady(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Log.e(TAG, "text-to-speech not available: " + status);
            pending.clear();
            return;
        }
        tts.setLanguage(Locale.CHINA);
        ready = true;
        for (String text : pending) {
            queue(text);
        }
        pending.clear();
    }

    /**
     * Adds the text after what is being spoken. Texts given before the engine is ready are
     * spoken once it is.
     */
    public synchronized void speak(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (ready) {
            queue(text);
        } else {
            pending.add(text);
        }
    }

    @SuppressWarnings("deprecation")
    private void queue(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            if (interval > 0) {
                tts.playSilentUtterance(interval, TextToSpeech.QUEUE_ADD, null);
            }
        } else {
            tts.speak(text, TextToSpeech.QUEUE_ADD, null);
            if (interval > 0) {
                tts.playSilence(interval, TextToSpeech.QUEUE_ADD, null);
            }
        }
    }

    /**
     * Milliseconds of silence after each text spoken from now on.
     */
    public synchronized void setInterval(int interval) {
        this.interval = Math.max(0, interval);
    }

    public synchronized boolean isSpeaking() {
        return !pending.isEmpty() || (ready && tts.isSpeaking());
    }

    /**
     * Stops speaking and drops the texts still waiting.
     */
    public synchronized void stop() {
        pending.clear();
        if (ready) {
            tts.stop();
        }
    }

    /**
     * Shuts the engine down; the next getInstance makes a new one.
     */
    public void release() {
        synchronized (MessageHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
        synchronized (this) {
            pending.clear();
            ready = false;
            tts.shutdown();
        }
    }
}
