/*
 * Reply handler for the avatar-data request sent when the picture editor opens. A non-null reply
 * is stored as fragment.avatarData, and populateAvatars then builds one tappable tile per entry.
 * An error reply leaves the editor through returnToAccountDetails.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

class AccountEditorDialogFragment$7 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$7(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(BaseRequest request, List list)
    {
        fragment.returnToAccountDetails();
    }

    @Override
    public void onResponse(BaseRequest request, _ResponseBase response)
    {
        handleAvatarData(request, (LobbyPlayerGetAvatarData)response);
    }

    public void handleAvatarData(BaseRequest request, LobbyPlayerGetAvatarData avatarData)
    {
        // A null reply skips populateAvatars, so pictureEditor is not made visible.
        if(avatarData != null)
        {
            fragment.avatarData = avatarData.getAvatarData();
            fragment.populateAvatars();
        }
    }
}
