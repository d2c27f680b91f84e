/*
 * Provides a no-op OnTrackLifecycleListener from the track SDK, so a subclass can override only
 * the callbacks it needs. Each of the five callbacks ignores its int code and String message.
 */
package cn.seldenor.ezcx.client.apublic.keepliving;

import com.amap.api.track.OnTrackLifecycleListener;

public class SimpleOnTrackLifecycleListener implements OnTrackLifecycleListener {
    @Override
    public void onBindServiceCallback(int i, String s) {

    }

    @Override
    public void onStartGatherCallback(int i, String s) {

    }

    @Override
    public void onStartTrackCallback(int i, String s) {

    }

    @Override
    public void onStopGatherCallback(int i, String s) {

    }

    @Override
    public void onStopTrackCallback(int i, String s) {

    }
}
