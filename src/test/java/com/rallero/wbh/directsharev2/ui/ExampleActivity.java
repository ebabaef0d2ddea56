/*
 * Minimal host activity for the tests. It makes a DirectCameraView its whole content and wires one
 * Listeners object to all three host callback interfaces. It resumes the camera in onResume and
 * releases it in onPause before the platform pause. A back press goes to the camera first and
 * finishes the activity only when handleBack returns false.
 */
package com.rallero.wbh.directsharev2.ui;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ExampleActivity extends Activity {
    final Listeners listeners = new Listeners();
    DirectCameraView cameraView;

    protected void onCreate(final Bundle state) {
        super.onCreate(state);
        cameraView = new DirectCameraView(this);
        cameraView.setCameraActionListener(listeners);
        cameraView.setGalleryListener(listeners);
        cameraView.setMediaPreviewListener(listeners);
        setContentView(cameraView);
    }

    protected void onResume() {
        super.onResume();
        cameraView.resume();
    }

    protected void onPause() {
        cameraView.release();
        super.onPause();
    }

    public void onBackPressed() {
        if (!cameraView.handleBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Records each callback name in arrival order, plus the last sent media, for the tests'
     * assertions.
     */
    static final class Listeners implements CameraActionListener, GalleryListener, MediaPreviewListener {
        final List<String> events = new ArrayList<String>();
        PendingMedia sent;

        private void print(final String event) {
            System.out.println(event);
            events.add(event);
        }

        public void onSendMedia(final PendingMedia media) {
            sent = media;
            print("onSendMedia " + media.file);
        }

        public void onBackPressed() { print("onBackPressed"); }
        public void onGalleryShown() { print("onGalleryShown"); }
        public void onGalleryHidden() { print("onGalleryHidden"); }
        public void onPreviewShown() { print("onPreviewShown"); }
        public void onPreviewHidden() { print("onPreviewHidden"); }
    }
}
