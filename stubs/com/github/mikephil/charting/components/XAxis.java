// Stand-in for MPAndroidChart (com.github.mikephil.charting): a small line chart that draws its data, with the member names the app calls.
package com.github.mikephil.charting.components;

/** The horizontal axis. */
public class XAxis extends AxisBase {
    /** Where the x labels go. */
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition position = XAxisPosition.TOP;
    private boolean avoidFirstLastClipping;
    private float labelRotation;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    /** Keeps the first and last label inside the chart. */
    public void b(boolean avoid) {
        avoidFirstLastClipping = avoid;
    }

    public boolean isAvoidFirstLastClipping() {
        return avoidFirstLastClipping;
    }

    /** Label rotation in degrees. */
    public void i(float degrees) {
        labelRotation = degrees;
    }

    public float getLabelRotation() {
        return labelRotation;
    }
}
