// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.components;

/** A caption written at the chart's lower right corner. */
public class Description extends ComponentBase {
    private String text = "";

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public String getText() {
        return text;
    }
}
