// Stand-in for Google Maps' CircleOptions: the centre, radius (metres) and colours of a circle to add.
package com.google.android.gms.maps.model;

public class CircleOptions {
    LatLng center;
    double radius;
    int fillColor, strokeColor = 0xFF000000;
    float strokeWidth = 10f;

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
