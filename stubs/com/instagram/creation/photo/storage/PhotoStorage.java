// Stand-in for the host app's photo storage.
package com.instagram.creation.photo.storage;

import java.io.File;

public class PhotoStorage {
    public static String getTempDirectoryPath() {
        return new File(System.getProperty("java.io.tmpdir"), "direct_camera").getPath();
    }
}
