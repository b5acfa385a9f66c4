/*
 * Opens the rally point send-back screen in a React root view. The Troops object passed under the
 * "Troop" extra is turned into JSON and handed, together with session data and the "OverviewType"
 * extra, to the MainContainer component with type RallyPoint_TroopSendBack. Failures while
 * building the view are logged, not rethrown.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.util.JSONHelper;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;

public class ReactSendTroopBackActivity extends ReactBaseActivity {

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Stays null when there are no extras or no Troop extra, and is then passed as a null
        // troop property.
        String troopsJson = null;
        if (extras != null) {
            if (extras.getSerializable("Troop")!=null) {
                troopsJson = JSONHelper.convertJson((Troops) extras.getSerializable("Troop"));
            }
        }

        try {
            mReactInstanceManager = SharedReactInstanceManager.getInstance();
            mRootView = new ReactRootView(this);

            Bundle bundle = new Bundle();
            bundle.putString("gameworldUrl", SessionManager.getSelectedGameWorld().getGameWorldUrl());
            bundle.putString("sessionKey", SessionManager.getSessionId());
            bundle.putLong("playerId", SessionManager.getPlayerId());
            bundle.putString("troop", troopsJson);
            // Bundle.getInt returns 0 when the OverviewType key is absent.
            bundle.putInt("overviewType", extras.getInt("OverviewType"));
            bundle.putString("type", "RallyPoint_TroopSendBack");

            mRootView.startReactApplication(mReactInstanceManager, "MainContainer", bundle);
            setContentView(mRootView);
        }
        catch (Exception e) {
            TRLog.e(e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
