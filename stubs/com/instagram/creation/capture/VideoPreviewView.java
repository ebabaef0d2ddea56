// Stand-in for the host app's video preview.
package com.instagram.creation.capture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class VideoPreviewView extends VideoView {
    public VideoPreviewView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
