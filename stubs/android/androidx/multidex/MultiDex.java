/*
 * Stand-in for androidx.multidex (Google's repository is not reachable). Since API 21 the
 * platform loads every dex itself, so install has nothing to do, as in the library.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
