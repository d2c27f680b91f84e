/*
 * Implements every OnTrackListener callback as an empty method, so a caller extends this and
 * overrides only the answer it is waiting for.
 */
package cn.seldenor.ezcx.client.apublic.keepliving;

import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.HistoryTrackResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalResponse;

/**
 * An OnTrackListener that ignores every answer, so a caller overrides only the one it waits for.
 */
public class SimpleOnTrackListener implements OnTrackListener {
    @Override
    public void onQueryTerminalCallback(QueryTerminalResponse response) {
    }

    @Override
    public void onDistanceCallback(DistanceResponse response) {
    }

    @Override
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    /**
     * The three overloads named a also do nothing, and differ only in parameter type.
     */
    @Override
    public void a(com.amap.api.track.j.b.i_2 response) {
    }

    @Override
    public void a(com.amap.api.track.j.b.c_2 response) {
    }

    @Override
    public void a(com.amap.api.track.j.b.e_2 response) {
    }
}
