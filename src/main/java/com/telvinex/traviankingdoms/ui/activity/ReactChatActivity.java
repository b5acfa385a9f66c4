/*
 * Hosts the chat screen in a React root view. It passes the selected game world URL, the session
 * key and the player id as launch properties to the MainContainer component, with type
 * ChatContainer. Any exception while building the view is logged, and the activity is then left
 * without that content.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;

public class ReactChatActivity extends ReactBaseActivity {
    public static String TYPE_CONTAINER = "type_container";

    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launch properties: the component name and the type value passed below choose what the
        // shared root shows.
        Bundle bundle = null;
        try {
            mReactInstanceManager = SharedReactInstanceManager.getInstance();
            mRootView = new ReactRootView(this);

            bundle = new Bundle();
            bundle.putString("gameworldUrl", SessionManager.getSelectedGameWorld().getGameWorldUrl());
            bundle.putString("sessionKey", SessionManager.getSessionId());
            bundle.putLong("playerId", SessionManager.getPlayerId());
            bundle.putString("type", "ChatContainer");

            mRootView.startReactApplication(mReactInstanceManager, "MainContainer", bundle);
            setContentView(mRootView);
        } catch (Exception e) {
            TRLog.e(e.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
