package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect.Error;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

/**
 * Callback for changeAvatar. Success and error both return to details, so a failure shows no
 * message here.
 */
class AccountEditorDialogFragment$13 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$13(AccountEditorDialogFragment accountEditorDialogFragment)
    {
        fragment = accountEditorDialogFragment;
    }

    @Override
    public void onResponse(BaseRequest baserequest, _ResponseBase _responsebase)
    {
        fragment.returnToAccountDetails();
    }

    @Override
    public void onErrorResponse(BaseRequest baserequest, List<ResponseDirect.Error> list)
    {
        fragment.returnToAccountDetails();
    }

}
