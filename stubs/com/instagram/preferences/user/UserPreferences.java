// Stand-in for the host app's preferences, in memory.
package com.instagram.preferences.user;

public class UserPreferences {
    private static final UserPreferences instance = new UserPreferences();
    private int videoRecordingHintCount;

    public static UserPreferences getInstance() {
        return instance;
    }

    public int getVideoRecordingHintCount() {
        return videoRecordingHintCount;
    }

    public void incrementVideoRecordingHintCount() {
        videoRecordingHintCount++;
    }
}
