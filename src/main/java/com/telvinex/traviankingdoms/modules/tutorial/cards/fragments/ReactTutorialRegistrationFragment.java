/*
 * Shows the React Native registration component over a black overlay background in the tutorial.
 * Its initial props are the selected game world's id, the stored session id and the avatar name
 * from the tutorial bundle. The account data fetched for the session id is kept in the account
 * field. Back presses go to the shared React instance manager when one exists.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.ReactBaseFragment;
import com.telvinex.traviankingdoms.util.KeyChain;
import com.telvinex.traviankingdoms.util.react.SharedReactInstanceManager;

public class ReactTutorialRegistrationFragment extends ReactBaseFragment
{
    /**
     * Refilled each time getIntialProps runs; it may be null when the lookup returns no account.
     */
    MellonController.V10.Account account;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mContentLayout.setBackgroundColor(getResources().getColor(R.color.black_overlay));
    }

    @Override
    public Bundle getIntialProps()
    {
        Bundle bundle = new Bundle();

        String sessionId = KeyChain.getInstance().get("MELLON_SESSIONID");
        account = MellonController.V10.doGetAccountData(sessionId, null);

        // Requires a selected game world: SessionManager must return one here, or this call fails.
        bundle.putString("gameWorldInstanceId", SessionManager.getSelectedGameWorld().getGameWorldId());
        bundle.putString("sessionId", sessionId);
        // Bundle.getString yields null when no player name has been stored under this key.
        bundle.putString("avatarName", TutorialManager.getInstance().getBundle().getString( "BUNDLE_PLAYER_NAME" ) );

        return bundle;
    }

    /**
     * With a shared React instance the back press is forwarded to it and the base result is
     * returned; without one, nothing is forwarded and true is returned.
     */
    @Override
    public boolean isBackHandled()
    {
        if (SharedReactInstanceManager.getInstance() != null)
        {
            SharedReactInstanceManager.getInstance().onBackPressed();
            return super.isBackHandled();
        } else
        {
            return true;
        }
    }

    @Override
    public String getMainComponentName()
    {
        return "Registration";
    }
}
