/*
 * Shows the React Native account-activation component over a black overlay background in the
 * tutorial. Its initial props carry the stored session id and, when account data comes back for
 * that session, the account's email.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.os.Bundle;
import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.base.ReactBaseFragment;
import com.telvinex.traviankingdoms.util.KeyChain;

public class ReactTutorialActivateFragment extends ReactBaseFragment
{

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Runs after the base class has handled the created view.
        mContentLayout.setBackgroundColor(getResources().getColor(R.color.black_overlay));
    }

    @Override
    public Bundle getIntialProps()
    {
        String sessionId = KeyChain.getInstance().get("MELLON_SESSIONID");
        MellonController.V10.Account account = MellonController.V10.doGetAccountData(sessionId, null);

        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        // If no account comes back, the props hold only the session id.
        if (account != null) bundle.putString("email", account.email);

        return bundle;
    }

    @Override
    public String getMainComponentName()
    {
        return "Activation";
    }
}
