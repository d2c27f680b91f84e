// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

/** Kind of message element. */
public enum TIMElemType {
    Invalid, Text
}
