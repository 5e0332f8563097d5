/*
 * Stand-in for AndroidX core (not served here): the platform calls behind DrawableCompat.
 */
package androidx.core.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {
    public static Drawable wrap(Drawable drawable) {
        // Mutates the drawable; AndroidX returns the drawable itself on API 23 and up.
        return drawable.mutate();
    }

    public static void setTint(Drawable drawable, int tint) {
        drawable.setTint(tint);
    }
}
