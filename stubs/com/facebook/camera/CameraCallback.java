// Stand-in for the host app's camera callback.
package com.facebook.camera;

public interface CameraCallback<T> {
    void onSuccess(T result);

    void onFailure(Exception e);
}
