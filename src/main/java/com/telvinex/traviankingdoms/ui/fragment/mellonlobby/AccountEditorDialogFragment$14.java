/*
 * Reply handler for the setAvatarName request sent by the name editor's save. On success it passes
 * localized text to Crouton and returns to the account details. An error reply does nothing, so
 * the editor stays open with its current selection.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect.Error;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.custom.crouton.Crouton;
import com.telvinex.traviankingdoms.ui.custom.crouton.Style;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

class AccountEditorDialogFragment$14 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$14(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseRequest request, _ResponseBase response)
    {
        Crouton.a(fragment.getActivity(), Loca.getString(2131167035), Style.e).b();
        fragment.returnToAccountDetails();
    }

    @Override
    public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> list)
    {
    }

}
