// Stand-in for MPAndroidChart's YAxis (library not served): holds the settings it is given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean drawTopYLabelEntry = true;
    private float axisMinimum;
    /**
     * This defaults to 0 percent here, while MPAndroidChart's YAxis defaults to 10.
     */
    private float spaceTop;

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** Room above the tallest bar, in percent of its height. */
    public float getSpaceTop() {
        return spaceTop;
    }

    public void setSpaceTop(float percent) {
        spaceTop = percent;
    }
}
