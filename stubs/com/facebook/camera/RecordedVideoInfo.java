// Stand-in for the host app's recorded video info.
package com.facebook.camera;

public class RecordedVideoInfo {
    private final int width;
    private final int height;
    private final int orientation;

    public RecordedVideoInfo(final int width, final int height, final int orientation) {
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return orientation;
    }
}
