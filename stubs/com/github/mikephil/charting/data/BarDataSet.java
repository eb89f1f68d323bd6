// Stand-in for MPAndroidChart's BarDataSet (library not served): the entries, label and colours it is given.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
        // A set starts with one grey colour here, while MPAndroidChart's data sets start with a
        // light blue.
        colors.add(Color.GRAY);
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    /** Each colour gets the given alpha, kept within 0..255. */
    public void setColors(int[] colors, int alpha) {
        int a = Math.max(0, Math.min(255, alpha));
        this.colors.clear();
        for (int c : colors) {
            this.colors.add((a << 24) | (c & 0x00FFFFFF));
        }
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

}
