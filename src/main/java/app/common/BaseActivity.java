/*
 * Abstract activity base whose destroy hook only hands off to the AppCompat superclass.
 */
package app.common;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
