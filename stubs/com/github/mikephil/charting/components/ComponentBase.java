// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** What every chart part has: on/off, offsets (dp), text typeface, size (sp) and colour. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private float xOffset = 5f;
    private float yOffset = 5f;
    private Typeface typeface;
    private float textSize = 10f;
    private int textColor = Color.BLACK;

    /** Shows or hides this part. */
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Horizontal offset of the text, in dp. */
    public void b(float dp) {
        xOffset = dp;
    }

    /** Vertical offset of the text, in dp. */
    public void c(float dp) {
        yOffset = dp;
    }

    public float getXOffset() {
        return xOffset;
    }

    public float getYOffset() {
        return yOffset;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** Text size in sp. */
    public void a(float sp) {
        textSize = sp;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Text colour. */
    public void a(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
