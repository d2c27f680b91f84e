// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

/** Kind of conversation. */
public enum TIMConversationType {
    Invalid, C2C, Group, System
}
