/*
 * Starts the game full screen with MainView as the whole content. On each stop it logs an
 * analytics event carrying the completed-level count.
 */
package com.dalrivel.orange;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public class MainActivity extends Activity {
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(new MainView(this));

        //Firebase analytics
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        Bundle bundle = new Bundle();
        // Read from MainView's static counter, which the view restores from a file when it is
        // constructed.
        bundle.putInt("LEVELS_COMPLETED", MainView.COMPLETED_LEVELS);
        mFirebaseAnalytics.logEvent("EVENT_CLOSED_APP", bundle);

    }
}
