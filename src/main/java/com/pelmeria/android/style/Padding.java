package com.pelmeria.android.style;

/**
 * Four edge sizes in dp. The short constructors follow the CSS order: all edges; vertical and
 * horizontal; top, horizontal and bottom.
 */
public class Padding {
    public float top;
    public float left;
    public float bottom;
    public float right;

    public Padding(float all) {
        this(all, all, all, all);
    }

    public Padding(float vertical, float horizontal) {
        this(vertical, horizontal, vertical, horizontal);
    }

    public Padding(float top, float horizontal, float bottom) {
        this(top, horizontal, bottom, horizontal);
    }

    public Padding(float top, float left, float bottom, float right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
