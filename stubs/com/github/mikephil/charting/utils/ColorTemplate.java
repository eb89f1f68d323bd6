// Stand-in for MPAndroidChart's ColorTemplate (library not served): plain distinct colour sets of our own choosing.
package com.github.mikephil.charting.utils;

public final class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {0xFFE53935, 0xFFFB8C00, 0xFFFDD835, 0xFF43A047, 0xFF1E88E5};
    public static final int[] LIBERTY_COLORS = {0xFF80DEEA, 0xFF4DB6AC, 0xFF26A69A, 0xFF00897B, 0xFF00695C};
    public static final int[] MATERIAL_COLORS = {0xFF3F51B5, 0xFF009688, 0xFFFF9800, 0xFF9C27B0};
    public static final int[] PASTEL_COLORS = {0xFFFFB3BA, 0xFFFFDFBA, 0xFFFFFFBA, 0xFFBAFFC9, 0xFFBAE1FF};
    public static final int[] JOYFUL_COLORS = {0xFFFF4081, 0xFF7C4DFF, 0xFF00E5FF, 0xFF76FF03, 0xFFFFEA00};

    private ColorTemplate() {
    }
}
