/*
 * Callback run once queued media is sent, receiving that media.
 */
package com.rallero.wbh.directsharev2.ui;

interface PreviewStartedListener {
    void onPreviewStarted(PendingMedia media);
}
