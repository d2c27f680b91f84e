// Stand-in for Tencent IM (com.tencent.imsdk): signs in locally and keeps messages in memory.
package com.tencent.imsdk;

/** A text part of a message. */
public class TIMTextElem extends TIMElem {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
