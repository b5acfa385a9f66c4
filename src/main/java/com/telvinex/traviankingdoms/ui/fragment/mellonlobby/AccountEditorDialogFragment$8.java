/*
 * Receives the image for one tile built in populateAvatars and keeps that tile's image view and
 * spinner. A non-null bitmap goes to the UI thread only while the fragment is still added. Errors
 * and null bitmaps leave the half-transparent placeholder and the spinner as they are.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvinex.traviankingdoms.connection.lobby.AvatarImageListener;

class AccountEditorDialogFragment$8 implements AvatarImageListener {
    final AccountEditorDialogFragment fragment;

    final ProgressBar progressBar;

    final ImageView avatarView;

    AccountEditorDialogFragment$8(AccountEditorDialogFragment fragment, ImageView avatarView, ProgressBar progressBar)
    {
        this.fragment = fragment;
        this.avatarView = avatarView;
        this.progressBar = progressBar;
    }

    @Override
    public void onError()
    {
    }

    @Override
    public void onReceiveBitmap(Bitmap bitmap)
    {
        if(fragment.isAdded() && bitmap != null)
        {
            fragment.getActivity().runOnUiThread(new AccountEditorDialogFragment$8$1(this, bitmap));
            return;
        } else
        {
            return;
        }
    }

}
