package in.dortarix.godel.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

/**
 * The payment browser's own screen: it hosts one DortarixBrowserFragment, given this activity's
 * intent extras as its arguments. Reaching an end URL or cancelling finishes this activity only.
 */
public class DortarixBrowserActivity extends FragmentActivity {
    /**
     * Ids below 0x01000000 never clash with the ids aapt generates.
     */
    private static final int CONTAINER_ID = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(CONTAINER_ID);
        setContentView(container);
        if (savedInstanceState == null) {
            DortarixBrowserFragment fragment = new DortarixBrowserFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(CONTAINER_ID, fragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        ((DortarixBrowserFragment) getSupportFragmentManager().findFragmentById(CONTAINER_ID)).onBackPressed();
    }
}
