/*
 * Shows the TermsAndConditions React component with the session id read from KeyChain, but only
 * when the launching intent carries extras. Pressing back returns to LoginActivity: it starts from
 * the application's current activity with a slide transition, after first logging out of the game
 * lobby when that activity is a MellonLoginActivity.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.util.KeyChain;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;

public class ReactTermsAndConditionsActivity extends ReactBaseActivity {
    public static String TYPE_CONTAINER = "type_container";

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mRootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();

        // Without extras no root view is created and the activity shows no content.
        if (extras != null)
        {
            String type = extras.getString(TYPE_CONTAINER);

            try {
                mReactInstanceManager = SharedReactInstanceManager.getInstance();
                mRootView = new ReactRootView(this);

                Bundle bundle = new Bundle();
                bundle.putString("sessionId", KeyChain.getInstance().get("MELLON_SESSIONID"));

                mRootView.startReactApplication(mReactInstanceManager, "TermsAndConditions", bundle);
                setContentView(mRootView);
            } catch (Exception e) {
                TRLog.e(e.toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The base class first forwards the back press to React when a shared manager exists, or
        // else runs the platform back handling.
        super.onBackPressed();

        // The redirect uses the application's current activity and does nothing when there is
        // none.
        if (TravianApplication.getInstance().getCurrentActivity() != null) {

            final Activity defaultActivity = TravianApplication.getInstance().getCurrentActivity();

            if (defaultActivity instanceof MellonLoginActivity) ((MellonLoginActivity) defaultActivity).logoutFromGameLobby();

            // Starting LoginActivity and then finishing the current activity replaces it, with a
            // left-in, right-out animation.
            defaultActivity.startActivity(new Intent(defaultActivity, LoginActivity.class));
            defaultActivity.finish();
            defaultActivity.overridePendingTransition(R.anim.transition_left_in, R.anim.transition_right_out);
            // System.gc is only a hint to the virtual machine, not a guaranteed collection.
            System.gc();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
