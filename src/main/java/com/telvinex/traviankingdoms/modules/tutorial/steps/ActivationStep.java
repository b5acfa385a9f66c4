/*
 * Tutorial step that opens the account-activation screen. It reads the session id from the key
 * chain, looks up account data and passes the e-mail address in the fragment's arguments. endStep
 * does nothing, so the step never removes the screen itself.
 */
package com.telvinex.traviankingdoms.modules.tutorial.steps;

import android.os.Bundle;

import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialsStep;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.TutorialActivateAccountFragment;
import com.telvinex.traviankingdoms.util.KeyChain;

public class ActivationStep extends TutorialsStep {

    public ActivationStep(){
        super();
    }

    @Override
    public void startStep(AbstractPlaygroundActivity activity) {

        String sessionID =  KeyChain.getInstance().get("MELLON_SESSIONID");
        MellonController.V10.Account account = MellonController.getInstance().getAccountDataBlocking(sessionID, new MellonController.SimpleMellonErrorListener() {
            @Override
            public void onError(int errorCode) {
            }
        });
        TutorialActivateAccountFragment tutorialActivateAccountFragment = new TutorialActivateAccountFragment();
        Bundle arguments = new Bundle();
        // Without account data the arguments stay empty and the screen opens with no prefilled
        // address.
        if(account != null) {
            arguments.putString("extra_e_mail", account.getEmail());
        }
        tutorialActivateAccountFragment.setArguments(arguments);
        activity.showFragment(tutorialActivateAccountFragment, true);


    }

    @Override
    public void endStep() {

    }

    @Override
    public void setPreviousResources() {

    }
}
