/*
 * Reply handler for the setAvatar request sent when an avatar tile is tapped. Success and error
 * replies both call returnToAccountDetails, which reloads the details screen and leaves this
 * editor.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect.Error;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

class AccountEditorDialogFragment$13 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$13(AccountEditorDialogFragment fragment)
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
        fragment.returnToAccountDetails();
    }

}
