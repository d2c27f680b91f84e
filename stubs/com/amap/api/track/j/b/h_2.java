// Stand-in for the AMap SDK (com.amap.api.track.j.b): the terminal request under its obfuscated name.
package com.amap.api.track.j.b;

import com.amap.api.track.query.model.QueryTerminalRequest;

public class h_2 extends QueryTerminalRequest {
    public h_2(long serviceId, String terminal) {
        super(serviceId, terminal);
    }
}
