/*
 * Start screen that shows the logo on the themed background. From the launching intent it reads a
 * deep-link redirect path, when the intent carries data, and a crash-restart timestamp extra. The
 * logo is loaded with Picasso in onResume, and that request is cancelled in onStop.
 */
package com.rensator.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.chat.dialogs.RedirectParser;
import app.ui.handlers.BaseActivity;
import app.util.MessageTextFormatter;
import com.squareup.picasso.Picasso;

import com.kpn.zorgmessenger.R;

import java.util.Date;

public class RootActivity extends BaseActivity {

    public static final String TAG = RootActivity.class.getSimpleName();

    public ImageView logoView;

    @Override
    public int getThemeColor() {
        return MessageTextFormatter.getColorCompat(this.getResources(), R.color.activity_background);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);

        this.toggleOrientation();

        RelativeLayout rootLayout = findViewById(R.id.root_activity_layout);
        // The layout has two variants with different root ids, so the second id is tried when the
        // first is missing.
        if(rootLayout == null) {
            rootLayout = findViewById(R.id.root_activity_large_layout);
        }
        rootLayout.setBackgroundColor(
                MessageTextFormatter.getColorCompat(
                        this.getResources(), R.color.activity_background));

        final Intent intent = this.getIntent();
        if(intent != null) {

            // If starting from deep link get data from intent data
            if(intent.getData() != null) {
                // redirectUrlSuffix is set only for intents that carry a data URI, that is,
                // deep-link launches.
                this.redirectUrlSuffix = RedirectParser.extractRedirectPath(this, intent);
            }

            final Bundle bundle = intent.getExtras();
            if(bundle != null) {
                final long restartFromCrash = bundle.getLong(
                        this.getResources().getString(R.string.key_restarted_from_crash), 0);
                // A timestamp is present only when the extra is greater than its default of 0.
                if(restartFromCrash > 0) {
                    final Date crashDate = new Date(restartFromCrash);
                }
            }
        }
        this.logoView = rootLayout.findViewById(R.id.image_view_logo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loading on every resume and cancelling in onStop ties each request to one visible
        // period; the null argument means no completion callback is used.
        if(this.logoView != null) {
            final Picasso picasso = Picasso.get();
            picasso.load(R.drawable.logo_big).into(this.logoView, null);
        }
    }

    @Override
    public void onStop(){
        super.onStop();
        if(this.logoView != null) {
            Picasso.get().cancelRequest(this.logoView);
        }
    }
}
