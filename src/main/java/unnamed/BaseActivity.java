package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens, on AppCompat.
 */
public class BaseActivity extends AppCompatActivity {
}
