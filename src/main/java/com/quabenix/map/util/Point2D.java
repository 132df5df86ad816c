package com.quabenix.map.util;

/**
 * A point in the plane; {@link Double} holds x (longitude) and y (latitude).
 */
public abstract class Point2D {

    public static class Double extends Point2D {
        public double x;
        public double y;

        public Double(double x, double y) {
            this.x = x;
            this.y = y;
        }
    }
}
