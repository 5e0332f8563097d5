/*
 * Stand-in for AndroidX core (not served here): the platform call behind EnvironmentCompat.
 */
package androidx.core.os;

import android.os.Environment;

import java.io.File;

public class EnvironmentCompat {
    public static final String MEDIA_UNKNOWN = "unknown";

    public static String getStorageState(File path) {
        return Environment.getExternalStorageState(path);
    }
}
