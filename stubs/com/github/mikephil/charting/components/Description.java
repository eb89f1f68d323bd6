// Stand-in for MPAndroidChart's chart Description (library not served): text and text size.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * The text defaults to empty, unlike MPAndroidChart, whose default text is "Description
     * Label".
     */
    private String text = "";
    private float textSize;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float size) {
        textSize = size;
    }
}
