/*
 * Receives the result of a runtime permission request and records it in the controller's static
 * counters and preferences. With action 0 the result is a map of requested permissions. The code
 * marks that a request has happened and works out which of the video, audio and storage groups
 * were asked for. For each of those groups that is still not granted, it raises that group's
 * decline counter and persists it. Any other action is treated as the location request: when
 * location permissions are held, GPS use is switched on and location updates start.
 */
package app.camera;

import android.os.Build;

import java.util.Map;
import java.util.Set;

import androidx.activity.result.ActivityResultCallback;

import app.camera.prefs.PrefsHolder;
import util.IntegerUtils;

/** Handles permission request results; {@code action} selects which request is answered. */
public final class PermissionCallback implements ActivityResultCallback {

    /**
     * Value 0 answers the combined video, audio and storage request; every other value is handled
     * as the location request.
     */
    public final int action;
    public final CameraController controller;

    public PermissionCallback(CameraController controller, int action) {
        this.action = action;
        this.controller = controller;
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (this.action) {
            case 0:
                // The result is read as a map keyed by permission name; only the keys are
                // examined, so a group counts as requested whether or not it was granted.
                Map results = (Map) result;
                final String[] storage = CameraController.storagePermissions;
                final String[] audio = CameraController.audioPermissions;
                final String[] video = CameraController.videoPermissions;
                // Recorded before any checks, so the request is remembered even when nothing in it
                // was declined.
                controller.permissionRequested = Boolean.TRUE;
                controller.prefs.putBooleanPref("permission_request", true);
                boolean videoRequested = false;
                boolean audioRequested = false;
                boolean storageRequested = false;
                for (Map.Entry entry : (Set<Map.Entry>) results.entrySet()) {
                    if (video[0].equals(entry.getKey())) {
                        videoRequested = true;
                    }
                    // Matches the first two audio permission names, so audioPermissions must hold
                    // at least two entries; video and storage match on their first entry only.
                    for (int i = 0; i < 2; i++) {
                        if (audio[i].equals(entry.getKey())) {
                            audioRequested = true;
                        }
                    }
                    if (storage[0].equals(entry.getKey())) {
                        storageRequested = true;
                    }
                }
                // Count requests the user declined
                if (videoRequested && !controller.hasPermissions(video)) {
                    // Grant state is re-read through hasPermissions rather than taken from the map
                    // values; the new counter goes into the static field first and is then
                    // persisted, so the stored and in-memory values match.
                    CameraController.nongrantedVideoCount =
                            IntegerUtils.increment(CameraController.nongrantedVideoCount, 1);
                    PrefsHolder prefs = controller.prefs;
                    Integer count = CameraController.nongrantedVideoCount;
                    prefs.putIntPref("nongranted_video_request_count", count);
                }
                if (audioRequested && !controller.hasPermissions(audio)) {
                    CameraController.nongrantedAudioCount =
                            IntegerUtils.increment(CameraController.nongrantedAudioCount, 1);
                    PrefsHolder prefs = controller.prefs;
                    Integer count = CameraController.nongrantedAudioCount;
                    prefs.putIntPref("nongranted_audio_request_count", count);
                }
                // Storage declines are counted only below API level 30; on newer devices a
                // declined storage request leaves this counter unchanged.
                if (Build.VERSION.SDK_INT < 30 && storageRequested && !controller.hasPermissions(storage)) {
                    CameraController.nongrantedStorageCount =
                            IntegerUtils.increment(CameraController.nongrantedStorageCount, 1);
                    PrefsHolder prefs = controller.prefs;
                    Integer count = CameraController.nongrantedStorageCount;
                    prefs.putIntPref("nongranted_storage_request_count", count);
                    return;
                }
                return;
            default:
                String[] locationPermissions = CameraController.locationPermissions;
                // If hasPermissions does not report the location permissions as held, nothing
                // changes.
                if (controller.hasPermissions(locationPermissions)) {
                    // The flag is set before prepareLocation runs and is persisted before
                    // startLocation is called.
                    CameraController.useGpsLocation = 1;
                    controller.prepareLocation();
                    PrefsHolder prefs = controller.prefs;
                    Integer useGps = CameraController.useGpsLocation;
                    prefs.putIntPref("use_gps_location", useGps);
                    controller.startLocation();
                    return;
                }
                return;
        }
    }
}
