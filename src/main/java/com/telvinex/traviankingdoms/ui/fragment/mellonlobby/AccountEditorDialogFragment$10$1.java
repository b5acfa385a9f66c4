/*
 * Checked-change listener for one avatar-name radio button. It clears every radio in the
 * fragment's list and stores the name at this row's position as selectedAvatarName. It then sets
 * this button back to the state it reported.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.widget.CompoundButton;

import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetValidAvatarNames;

class AccountEditorDialogFragment$10$1 implements CompoundButton.OnCheckedChangeListener {
    final AccountEditorDialogFragment$10 owner;
    final LobbyPlayerGetValidAvatarNames names;
    final int position;

    AccountEditorDialogFragment$10$1(AccountEditorDialogFragment$10 owner, LobbyPlayerGetValidAvatarNames names, int position)
    {
        this.owner = owner;
        this.names = names;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        owner.fragment.uncheckAvatarRadios();
        // position indexes the same list that built the row, so the stored name matches the row's
        // label.
        owner.fragment.selectedAvatarName = (String)names.getValidAvatarNames().get(position);
        button.setChecked(isChecked);
    }
}
