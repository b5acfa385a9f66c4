/*
 * Abstract BaseMellonFragment subtype whose only member is a nested AccountDetailsCallbacks
 * interface with no methods.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base;

import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;

public abstract class BaseAccountEditorDialogFragment extends BaseMellonFragment{

    public interface AccountDetailsCallbacks {

    }

}
