// Stand-in for Play services' Size: a camera preview's width and height in pixels.
package com.google.android.gms.common.images;

/**
 * Unlike Play services' Size, whose equals compares width and height, this keeps Object's equals.
 */
public class Size {
    private final int width, height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
