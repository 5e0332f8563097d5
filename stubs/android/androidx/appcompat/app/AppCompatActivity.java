/*
 * Stand-in for AndroidX appcompat (Google's repository is not reachable): the app's activities'
 * base, a FragmentActivity; a Toolbar can serve as its action bar.
 */
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        // Uses the platform action bar, not AppCompat's support action bar.
        setActionBar(toolbar);
    }
}
