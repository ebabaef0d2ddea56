/*
 * Shutter button with two modes. In shoot mode a tap takes a photo, and, when long-clicking is
 * enabled, a long press starts video recording that lifting or cancelling the touch stops. In send
 * mode a tap runs the send listener instead. setMode swaps the label and background color to match
 * the mode, and the recording flag links a long press to the later end of the same touch.
 */
package com.rallero.wbh.directsharev2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.facebook.R;

public class CameraButton extends Button {
    private CameraButtonMode mode;
    private OnTakePhotoListener onTakePhotoListener;
    private OnRecordVideoListener onRecordVideoListener;
    private View.OnClickListener onSendListener;
    private boolean recording;

    public CameraButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setMode(CameraButtonMode.READY_TO_SHOOT);
    }

    public interface OnTakePhotoListener {
        void onTakePhoto();
    }

    public interface OnRecordVideoListener {
        void onStartRecording();
        void onStopRecording();
    }

    public void setOnTakePhotoListener(final OnTakePhotoListener listener) {
        onTakePhotoListener = listener;
    }

    public void setOnRecordVideoListener(final OnRecordVideoListener listener) {
        onRecordVideoListener = listener;
    }

    public void setOnSendListener(final View.OnClickListener listener) {
        onSendListener = listener;
    }

    /**
     * Video recording depends on long-clickability: while it is off, touches never trigger
     * performLongClick.
     */
    public void setVideoRecordingEnabled(final boolean enabled) {
        setLongClickable(enabled);
    }

    public void setMode(final CameraButtonMode mode) {
        this.mode = mode;
        final boolean send = mode == CameraButtonMode.SEND;
        setText(send ? R.string.send : R.string.shoot);
        setBackgroundColor(getResources().getColor(send ? R.color.send : R.color.shoot));
    }

    public boolean performClick() {
        if (mode == CameraButtonMode.SEND) {
            onSendListener.onClick(this);
        } else if (onTakePhotoListener != null) {
            onTakePhotoListener.onTakePhoto();
        }
        // super still runs, so any OnClickListener set on the button fires as well.
        return super.performClick();
    }

    public boolean performLongClick() {
        if (mode == CameraButtonMode.READY_TO_SHOOT) {
            recording = true;
            onRecordVideoListener.onStartRecording();
            // Returning true marks the long press as handled, so the platform does not also treat
            // the later release as a tap.
            return true;
        }
        return super.performLongClick();
    }

    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();
        // This check runs before the platform handles the event, and the flag is cleared before
        // the callback so that a later touch end cannot stop recording twice.
        if (recording && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            recording = false;
            onRecordVideoListener.onStopRecording();
        }
        return super.onTouchEvent(event);
    }
}
