// Stand-in for the WilliamChart library (com.db.chart), which is not served: one line of points
// that ChartViews draws.
package com.db.chart.model;

import java.util.ArrayList;
import java.util.Arrays;

/** Labelled points of one line, with its colour, thickness and smoothing. */
public class LineSets {
    private final ArrayList<String> labels = new ArrayList<>();
    private float[] values = new float[0];
    private int color = 0xFF000000;
    private boolean smooth;
    private float thickness = 4f;

    public void addPoint(String label, float value) {
        labels.add(label);
        values = Arrays.copyOf(values, values.length + 1);
        values[values.length - 1] = value;
    }

    /** Replaces the values; the labels stay. */
    public void updateValues(float[] newValues) {
        values = newValues.clone();
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public float[] getValues() {
        return values;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isSmooth() {
        return smooth;
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public float getThickness() {
        return thickness;
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }
}
