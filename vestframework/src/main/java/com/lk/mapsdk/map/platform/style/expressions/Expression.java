/*
 * Builds style expressions as trees: each node holds an operator string and an Object array of
 * arguments, which may be numbers, strings, other expressions or arrays of them. The static
 * factories build the common forms. Nothing is evaluated here: layers store the tree as a property
 * value.
 */
package com.lk.mapsdk.map.platform.style.expressions;

import android.graphics.Color;

import java.util.Arrays;

/**
 * A style expression: an operator and its arguments, e.g. ["get", "line-color"] reads a
 * feature's property, ["interpolate", ["linear"], ["zoom"], 10, 1, 12, 2] scales with the zoom.
 */
public class Expression {
    private final String operator;
    private final Object[] arguments;

    /**
     * The varargs array is kept as given, not copied.
     */
    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments;
    }

    /** One input/output pair of an interpolation. */
    public static class Stop extends Expression {
        public Stop(Object input, Object output) {
            super("stop", input, output);
        }
    }

    public static Expression get(String key) {
        return new Expression("get", key);
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    /**
     * Splits a packed ARGB int into its channels, with alpha scaled to 0–1: 0x80FF0000 gives
     * rgba(255, 0, 0, 128/255 ≈ 0.502).
     */
    public static Expression color(int color) {
        return rgba(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255f);
    }

    public static Expression rgb(Number red, Number green, Number blue) {
        return new Expression("rgb", red, green, blue);
    }

    public static Expression rgba(Number red, Number green, Number blue, Number alpha) {
        return new Expression("rgba", red, green, blue, alpha);
    }

    public static Expression zoom() {
        return new Expression("zoom");
    }

    public static Expression heatmapDensity() {
        return new Expression("heatmap-density");
    }

    public static Expression lineProgress() {
        return new Expression("line-progress");
    }

    public static Expression geometryType() {
        return new Expression("geometry-type");
    }

    public static Expression linear() {
        return new Expression("linear");
    }

    public static Expression eq(Expression left, Expression right) {
        return new Expression("==", left, right);
    }

    /**
     * Builds a Stop, whose operator is "stop" and whose two arguments are the input and output.
     */
    public static Stop stop(Object input, Object output) {
        return new Stop(input, output);
    }

    /** The output of the first stop whose input equals the input's value, else the default. */
    public static Expression match(Expression input, Expression defaultOutput, Stop... stops) {
        // The stops array is passed as one argument, so arguments holds three items: the input,
        // the default and the Stop[] itself.
        return new Expression("match", input, defaultOutput, stops);
    }

    /**
     * As with match, the stops stay nested as a single third argument after the interpolation type
     * and the input.
     */
    public static Expression interpolate(Expression interpolation, Expression input, Expression... stops) {
        return new Expression("interpolate", interpolation, input, stops);
    }

    public String getOperator() {
        return operator;
    }

    public Object[] getArguments() {
        return arguments;
    }

    /**
     * Arrays.deepToString prints nested arrays and calls each expression's toString, so get("a")
     * prints ["get", [a]].
     */
    @Override
    public String toString() {
        return "[\"" + operator + "\", " + Arrays.deepToString(arguments) + "]";
    }
}
