/*
 * Posted by the avatar image listener because view changes must run on the UI thread. It replaces
 * the placeholder drawable that populateAvatars set with the received bitmap.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Shows the loaded image at full opacity and hides the spinner.
 */
class AccountEditorDialogFragment$8$1 implements Runnable {
    final AccountEditorDialogFragment$8 owner;
    final Bitmap bitmap;

    AccountEditorDialogFragment$8$1(AccountEditorDialogFragment$8 owner, Bitmap bitmap)
    {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run()
    {
        owner.avatarView.setImageBitmap(bitmap);
        owner.avatarView.setAlpha(1.0F);
        owner.progressBar.setVisibility(View.GONE);
    }
}
