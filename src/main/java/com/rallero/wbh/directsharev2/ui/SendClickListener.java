/*
 * Click handler for the shutter in send mode. It can fade the shutter back in, then sends its
 * pending media through the shared MediaSender, which runs the listener registered for that media.
 */
package com.rallero.wbh.directsharev2.ui;

import android.view.View;

import com.instagram.creation.capture.ViewAnimations;

final class SendClickListener implements View.OnClickListener {
    private final DirectCameraView view;
    private final PendingMedia pendingMedia;
    private final boolean animateShutter;

    SendClickListener(final DirectCameraView view, final PendingMedia pendingMedia, final boolean animateShutter) {
        this.view = view;
        this.pendingMedia = pendingMedia;
        this.animateShutter = animateShutter;
    }

    public void onClick(final View v) {
        if (animateShutter) {
            // cancel stops any running shutter animation, so the fade always starts from alpha 0.
            ViewAnimations.animate(view.shutterButton).cancel().alpha(0, 1).start();
        }
        MediaSender.getInstance().send(pendingMedia);
    }
}
