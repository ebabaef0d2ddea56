/*
 * Click handler that forwards each flip-button tap to the view's flipCamera.
 */
package com.rallero.wbh.directsharev2.ui;

import android.view.View;

final class FlipButtonClickListener implements View.OnClickListener {
    private final DirectCameraView view;

    FlipButtonClickListener(final DirectCameraView view) {
        this.view = view;
    }

    public void onClick(final View v) {
        view.flipCamera();
    }
}
