// Stand-in for MPAndroidChart's IndexAxisValueFormatter (library not served): axis labels by index.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = values.toArray(new String[0]);
    }

    public String[] getValues() {
        return values;
    }
}
