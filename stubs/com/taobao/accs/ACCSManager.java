// Stand-in for the ACCS channel of Alibaba push (com.taobao.accs): holds the context the push stand-in registered with.
package com.taobao.accs;

import android.content.Context;

/** The push channel's shared state; mContext is the application context once push is registered. */
public class ACCSManager {
    public static Context mContext;
}
