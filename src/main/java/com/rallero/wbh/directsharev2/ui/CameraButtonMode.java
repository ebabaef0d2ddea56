/*
 * Shutter states: ready to capture, or holding captured media to send.
 */
package com.rallero.wbh.directsharev2.ui;

public enum CameraButtonMode {
    READY_TO_SHOOT,
    SEND
}
