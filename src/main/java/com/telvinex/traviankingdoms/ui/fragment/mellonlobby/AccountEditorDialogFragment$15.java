/*
 * Reply handler for the setAvatar request sent by save in the picture editor with the fragment's
 * avatarId. Success reloads the account details and leaves the editor. An error reply is ignored,
 * so the editor stays open.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect.Error;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

class AccountEditorDialogFragment$15 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$15(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseRequest request, _ResponseBase response)
    {
        fragment.returnToAccountDetails();
    }

    @Override
    public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> list)
    {
    }

}
