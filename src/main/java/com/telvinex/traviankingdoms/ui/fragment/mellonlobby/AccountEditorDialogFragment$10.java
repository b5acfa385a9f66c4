package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetValidAvatarNames;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;

import java.util.List;

/**
 * Receives the valid names and adds one radio row per name to the name editor. Each radio is kept
 * in avatarRadioButtons so a selection can clear the others.
 */
class AccountEditorDialogFragment$10 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$10(AccountEditorDialogFragment accountEditorDialogFragment)
    {
        fragment = accountEditorDialogFragment;
    }

    @Override
    public void onResponse(BaseRequest baserequest, _ResponseBase _responsebase)
    {
        showAvatarNames(baserequest, (LobbyPlayerGetValidAvatarNames)_responsebase);
    }

    public void showAvatarNames(BaseRequest baserequest, LobbyPlayerGetValidAvatarNames lobbyplayergetvalidavatarnames)
    {
        // A null response adds no rows.
        if(lobbyplayergetvalidavatarnames!=null) {
            for(int i = 0; i < lobbyplayergetvalidavatarnames.getValidAvatarNames().size(); i++)
            {
                LayoutInflater layoutinflater = LayoutInflater.from(fragment.getActivity());
                View v = layoutinflater.inflate(0x7f0400bb, null);
                TextView textView = (TextView)v.findViewById(R.id.channelname);
                textView.setText((CharSequence)lobbyplayergetvalidavatarnames.getValidAvatarNames().get(i));
                RadioButton radiobutton = (RadioButton)v.findViewById(0x7f0c0069);
                fragment.avatarRadioButtons.add(radiobutton);
                radiobutton.setOnCheckedChangeListener(new AccountEditorDialogFragment$10$1(this, lobbyplayergetvalidavatarnames, i));
                v.setOnClickListener(new AccountEditorDialogFragment$10$2(this, lobbyplayergetvalidavatarnames, i, radiobutton));
                fragment.nameEditor.addView(v);
            }

        }
    }

    /**
     * Errors are ignored here. The name panel and save button stay visible with no rows.
     */
    @Override
    public void onErrorResponse(BaseRequest baserequest, List list)
    {
    }
}
