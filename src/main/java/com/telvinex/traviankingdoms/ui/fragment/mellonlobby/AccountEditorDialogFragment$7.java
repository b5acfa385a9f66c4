package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

/**
 * Callback for avatar data. An error closes the editor and returns to details.
 */
class AccountEditorDialogFragment$7 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$7(AccountEditorDialogFragment accounteditordialogfragment)
    {
        fragment = accounteditordialogfragment;
    }

    @Override
    public void onErrorResponse(BaseRequest baserequest, List list)
    {
        fragment.returnToAccountDetails();
    }

    @Override
    public void onResponse(BaseRequest baserequest, _ResponseBase _responsebase)
    {
        handleAvatarData(baserequest, (LobbyPlayerGetAvatarData)_responsebase);
    }

    public void handleAvatarData(BaseRequest baserequest, LobbyPlayerGetAvatarData lobbyplayergetavatardata)
    {
        // A null response leaves the picture panel hidden. The list is stored first because
        // populateAvatars iterates that field.
        if(lobbyplayergetavatardata != null)
        {
            fragment.avatarData = lobbyplayergetavatardata.getAvatarData();
            fragment.populateAvatars();
        }
    }
}
