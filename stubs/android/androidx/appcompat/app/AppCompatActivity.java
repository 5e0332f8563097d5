/*
 * Stand-in for AndroidX appcompat (Google's repository is not reachable): the app's activities'
 * base, a platform Activity; a Toolbar can serve as its action bar.
 */
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }
}
