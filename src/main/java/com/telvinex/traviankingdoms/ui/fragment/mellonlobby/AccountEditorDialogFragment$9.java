/*
 * Click listener on one avatar tile. It passes that avatar's id to changeAvatar, which requests
 * the change at once, without the save button, and leaves the editor when the reply arrives.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;

import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData.AvatarData;

class AccountEditorDialogFragment$9 implements android.view.View.OnClickListener {
    final AccountEditorDialogFragment fragment;
    final LobbyPlayerGetAvatarData.AvatarData avatarData;

    AccountEditorDialogFragment$9(AccountEditorDialogFragment fragment, LobbyPlayerGetAvatarData.AvatarData avatarData)
    {
        this.fragment = fragment;
        this.avatarData = avatarData;
    }

    @Override
    public void onClick(View view)
    {
        fragment.changeAvatar(avatarData.getId().longValue());
    }
}
