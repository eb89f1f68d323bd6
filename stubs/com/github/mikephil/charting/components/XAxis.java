// Stand-in for MPAndroidChart's XAxis (library not served): holds the settings it is given.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private float granularity;
    private boolean avoidFirstLastClipping;
    private int labelCount;
    private float labelRotationAngle;
    private IndexAxisValueFormatter valueFormatter;
    /**
     * BOTTOM is the default and the only position here, while MPAndroidChart's XAxis defaults to
     * TOP.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public float getGranularity() {
        return granularity;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public float getLabelRotationAngle() {
        return labelRotationAngle;
    }

    public void setLabelRotationAngle(float angle) {
        labelRotationAngle = angle;
    }

    public IndexAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public XAxisPosition getPosition() {
        return position;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
