/*
 * Hosts a non-cancelable NotificationLikeDialog and passes it the name from the launching intent
 * under the same KEY_NAME key. The dialog is shown only on a fresh create. After recreation the
 * fragment manager restores the earlier dialog, and the newly built one is never shown.
 */
package com.zalverex.kolot.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalverex.kolot.R;
import com.zalverex.kolot.ui.dialog.NotificationLikeDialog;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotificationLikeActivity extends AppCompatActivity {

    public static final String KEY_NAME = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_like);

        String name = "";
        if(getIntent() != null) {
            // getStringExtra returns null when the extra is missing, so name can still be null
            // despite the empty-string default.
            name = getIntent().getStringExtra(KEY_NAME);
        }

        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);

        NotificationLikeDialog like = new NotificationLikeDialog();
        like.setArguments(bundle);
        like.setCancelable(false);
        // Skipping show on recreation keeps a second copy of the dialog from stacking on the
        // restored one.
        if (savedInstanceState == null) {
            like.show(getSupportFragmentManager(), "like");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
