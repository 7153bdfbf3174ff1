package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bridge: androidx AppCompatActivity under the name that the decompiled activities extend. It maps
 * the minified handleNavigateUp() onto onSupportNavigateUp(); it holds no logic of the app.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public boolean onSupportNavigateUp() {
        return handleNavigateUp();
    }

    public boolean handleNavigateUp() {
        return super.onSupportNavigateUp();
    }
}
