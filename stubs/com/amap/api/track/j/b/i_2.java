// Stand-in for the AMap SDK (com.amap.api.track.j.b): the terminal answer under its obfuscated name (d() = success,
// f() = terminal exists, e() = terminal id).
package com.amap.api.track.j.b;

import com.amap.api.track.query.model.QueryTerminalResponse;

public class i_2 extends QueryTerminalResponse {
    public i_2(boolean success, boolean terminalExist, long tid) {
        super(success, terminalExist, tid);
    }

    public boolean d() {
        return isSuccess();
    }

    public boolean f() {
        return isTerminalExist();
    }

    public long e() {
        return getTid();
    }
}
