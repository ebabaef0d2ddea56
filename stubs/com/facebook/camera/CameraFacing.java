// Stand-in for the host app's camera facing.
package com.facebook.camera;

public enum CameraFacing {
    BACK,
    FRONT
}
