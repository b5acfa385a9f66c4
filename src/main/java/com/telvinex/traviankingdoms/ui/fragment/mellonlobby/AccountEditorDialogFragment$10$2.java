/*
 * Click listener for a whole avatar-name row, so tapping the label also selects. It clears all
 * radios, stores the name at this row's position as selectedAvatarName and checks the row's radio
 * button.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.RadioButton;

import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetValidAvatarNames;

class AccountEditorDialogFragment$10$2 implements android.view.View.OnClickListener {
    final AccountEditorDialogFragment$10 owner;
    final LobbyPlayerGetValidAvatarNames names;
    final int position;
    final RadioButton button;

    AccountEditorDialogFragment$10$2(AccountEditorDialogFragment$10 owner, LobbyPlayerGetValidAvatarNames names, int position, RadioButton button)
    {
        this.owner = owner;
        this.names = names;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        owner.fragment.uncheckAvatarRadios();
        owner.fragment.selectedAvatarName = (String)names.getValidAvatarNames().get(position);
        // The radio was just unchecked, so checking it fires its checked-change listener, which
        // repeats the clear-and-store steps.
        button.setChecked(true);
    }
}
