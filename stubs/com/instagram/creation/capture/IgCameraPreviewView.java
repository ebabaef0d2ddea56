// Stand-in for the host app's camera preview: no camera; a frame is what this view shows.
package com.instagram.creation.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.camera.CameraCallback;
import com.facebook.camera.CameraFacing;
import com.facebook.camera.RecordedVideoInfo;

import java.io.File;
import java.io.IOException;

public class IgCameraPreviewView extends View {
    private OnPreviewStartedListener onPreviewStartedListener;
    private CameraFacing facing = CameraFacing.BACK;
    private boolean previewing;
    private File recordingFile;

    public IgCameraPreviewView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPreviewStartedListener {
        void onPreviewStarted(CameraFacing facing);
    }

    public interface PreviewFrameCallback {
        void onPreviewFrame(Bitmap frame, int rotation);
    }

    public void setOnPreviewStartedListener(final OnPreviewStartedListener listener) {
        onPreviewStartedListener = listener;
    }

    public void openCamera() {
        previewing = true;
        onPreviewStartedListener.onPreviewStarted(facing);
    }

    public void releaseCamera() {
        previewing = false;
        recordingFile = null;
    }

    public void pausePreview() {
        previewing = false;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void switchCamera() {
        facing = facing == CameraFacing.BACK ? CameraFacing.FRONT : CameraFacing.BACK;
        openCamera();
    }

    public void requestPreviewFrame(final PreviewFrameCallback callback) {
        if (previewing) {
            final Bitmap frame = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(frame));
            callback.onPreviewFrame(frame, 0);
        }
    }

    public void setRecording(final boolean recording) {
        setKeepScreenOn(recording);
    }

    public void startRecording(final CameraCallback<Void> callback, final File file) {
        try {
            file.createNewFile();
        } catch (final IOException e) {
            callback.onFailure(e);
            return;
        }
        recordingFile = file;
        callback.onSuccess(null);
    }

    public void stopRecording(final CameraCallback<RecordedVideoInfo> callback, final CameraCallback other) {
        if (recordingFile == null) {
            callback.onFailure(new IllegalStateException("not recording"));
            return;
        }
        recordingFile = null;
        callback.onSuccess(new RecordedVideoInfo(getWidth(), getHeight(), 0));
    }
}
