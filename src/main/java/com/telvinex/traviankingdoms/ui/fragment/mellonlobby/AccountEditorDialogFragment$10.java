/*
 * Handles the reply to the valid-avatar-names request made by the name editor. For each returned
 * name it inflates a row, sets the label, and adds the row's radio to the fragment's
 * avatarRadioButtons. It attaches a checked-change listener and a row click listener, both of
 * which store the chosen name, and appends the row to nameEditor. Error replies are ignored, which
 * leaves the editor without rows.
 */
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

class AccountEditorDialogFragment$10 extends RequestListener {
    final AccountEditorDialogFragment fragment;

    AccountEditorDialogFragment$10(AccountEditorDialogFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BaseRequest request, _ResponseBase response)
    {
        showAvatarNames(request, (LobbyPlayerGetValidAvatarNames)response);
    }

    public void showAvatarNames(BaseRequest request, LobbyPlayerGetValidAvatarNames avatarNames)
    {
        // A null reply adds no rows, and neither does an empty name list.
        if(avatarNames!=null) {
            for(int i = 0; i < avatarNames.getValidAvatarNames().size(); i++)
            {
                LayoutInflater layoutinflater = LayoutInflater.from(fragment.getActivity());
                View v = layoutinflater.inflate(0x7f0400bb, null);
                TextView textView = (TextView)v.findViewById(R.id.channelname);
                textView.setText((CharSequence)avatarNames.getValidAvatarNames().get(i));
                RadioButton radiobutton = (RadioButton)v.findViewById(0x7f0c0069);
                // showNameEditor clears this list before it sends the request, so the list holds
                // only the radios of these rows.
                fragment.avatarRadioButtons.add(radiobutton);
                radiobutton.setOnCheckedChangeListener(new AccountEditorDialogFragment$10$1(this, avatarNames, i));
                v.setOnClickListener(new AccountEditorDialogFragment$10$2(this, avatarNames, i, radiobutton));
                fragment.nameEditor.addView(v);
            }

        }
    }

    @Override
    public void onErrorResponse(BaseRequest request, List list)
    {
    }
}
