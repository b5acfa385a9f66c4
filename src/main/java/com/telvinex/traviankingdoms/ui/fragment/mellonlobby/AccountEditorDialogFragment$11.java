/*
 * Keeps account.newsletter in step with one channel checkbox. Checking adds the channel id once,
 * and unchecking removes it. onSaveClicked later sends the list.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.widget.CompoundButton;

class AccountEditorDialogFragment$11 implements CompoundButton.OnCheckedChangeListener {
    final AccountEditorDialogFragment fragment;
    final Integer channelId;

    AccountEditorDialogFragment$11(AccountEditorDialogFragment fragment, Integer channelId)
    {
        this.fragment = fragment;
        this.channelId = channelId;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if(isChecked)
        {
            if(!fragment.account.newsletter.contains(channelId))
            {
                fragment.account.newsletter.add(channelId);
            }
        } else
        {
            // remove(Object) with the Integer removes the id value, not an index.
            fragment.account.newsletter.remove(channelId);
        }
    }
}
