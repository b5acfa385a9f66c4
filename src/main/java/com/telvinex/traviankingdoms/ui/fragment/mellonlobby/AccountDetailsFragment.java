/*
 * Shows the signed-in account's details and opens an editor for each of them. On resume it reads
 * the session id from the key chain, fetches the account data and fills the buttons. If a lobby
 * player came in the arguments, it then registers for player image results and requests the image,
 * which arrives through loaderListener and is drawn by showPlayerImage. A click on any edit view
 * disables the buttons and opens the matching editor dialog. updateViews enables them again once
 * account data is present.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.jni.MellonController.V10;
import com.telvinex.traviankingdoms.jni.MellonController.V10.Account;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.TravianLoaderListener;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayer;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayerImage;
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.KeyChain;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class AccountDetailsFragment extends BaseFragment {
    Button mButtonAccountName;

    Button mButtonEmailAddress;

    Button mButtonPassword;

    Button mButtonNewsletter;

    ImageView mImageViewPlayerFace;

    /**
     * Set by the loader listener when a player image result arrives.
     */
    LobbyPlayerImage playerImage;
    private MellonController.V10.Account account;
    private String sessionId;
    /**
     * Read from the arguments on resume. It gates the image request and the enabling of the name
     * and picture views.
     */
    private LobbyPlayer lobbyPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_account_details, container, false);
        ButterKnife.bind(this, v);
        return v != null?v:super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * A single instance per fragment, so the object unregistered in onPause is the same one
     * registered in onResume.
     */
    private TravianLoaderManager.TravianLoaderListener loaderListener = new AccountDetailsFragment$1(this);


    @Override
    public void onPause() {
        super.onPause();
        TravianLoaderManager.getInstance().unregisterListener(loaderListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        sessionId = KeyChain.getInstance().get("MELLON_SESSIONID");
        // Without a session id nothing is fetched or redrawn, and lobbyPlayer keeps whatever value
        // it already held.
        if (sessionId != null && !sessionId.isEmpty()) {
            account = MellonController.V10.doGetAccountData(sessionId, null);
            if (getArguments() != null && getArguments().containsKey("extra_lobby_player")) {
                lobbyPlayer = (LobbyPlayer) getArguments().get("extra_lobby_player");
            }
            updateViews();
        }

        if (lobbyPlayer != null) {
            TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                    TravianLoaderManager.ModelType.LOBBY_PLAYER_IMAGE}, loaderListener);
            // The listener is registered before the request, so a result reported during this call
            // still reaches it.
            LobbyController.getInstance().requestPlayerImage(null);
        }

    }


    /**
     * decodes the image from the model and scales it to the density
     */
    void showPlayerImage(LobbyPlayerImage playerImage) {
        if (playerImage!=null && playerImage.getImageData() != null) {
            if (mImageViewPlayerFace != null) {
                // The image data is Base64 text decoded without line wrapping. Bytes that do not
                // decode to a bitmap leave the current image unchanged.
                byte[] decodedString = Base64.decode(playerImage.getImageData().getBytes(), 0, playerImage.getImageData().getBytes().length, Base64.NO_WRAP);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                if (decodedBitmap != null) {
                    // Scales by half the display density. Density 3.0 gives a factor of 1.5, so a
                    // 100 by 100 image becomes 150 by 150, and density 1.0 makes it 50 by 50.
                    float resolutionFactor = getActivity().getResources().getDisplayMetrics().density / 2.f;
                    Bitmap bitmap = Bitmap.createScaledBitmap(decodedBitmap, (int) (decodedBitmap.getWidth() * resolutionFactor), (int) (decodedBitmap.getHeight() * resolutionFactor), false);
                    mImageViewPlayerFace.setImageBitmap(bitmap);
                }
            }
        } else {
            // A missing image or missing image data shows the placeholder avatar.
            if (mImageViewPlayerFace != null)
                mImageViewPlayerFace.setImageResource(R.drawable.fpo_avatar);
        }

    }

    /**
     * Does nothing until account data is loaded. Fields whose values are empty keep their current
     * text. With three newsletter entries, the button reads the localized "on" text followed by
     * (3).
     */
    private void updateViews() {
        if (account != null) {
            setButtonsEnabled(true);

            if (lobbyPlayer != null && !TextUtils.isEmpty(lobbyPlayer.getAvatarName())) {
                mButtonAccountName.setText(lobbyPlayer.getAvatarName());
            }
            if (!TextUtils.isEmpty(account.email)) {
                mButtonEmailAddress.setText(account.email);
            }
            if (account.newsletter != null && account.newsletter.size() > 0) {
                String text = String.format("%s (%d)", Loca.getString(R.string.DesktopMellonOn), account.newsletter.size());
                mButtonNewsletter.setText(text);
            } else {
                mButtonNewsletter.setText(Loca.getString(R.string.DesktopMellonOff));
            }
        }
    }


    public void onMenuBackClicked() {
        getActivity().onBackPressed();
    }

    public void onEditClicked(View button) {
        // All edit views are disabled first, so a second tap cannot open another editor.
        // updateViews enables them again when it runs with account data present.
        setButtonsEnabled(false);

        // Each view id maps to one editor type, shown through the hosting activity. That activity
        // must be of the cast type, or the cast throws.
        if (button.getId() == R.id.mButtonAccountName) {
            ((MellonLoginActivity) getActivity()).showDialogFragment(AccountEditorDialogFragment.newInstance(AccountEditorDialogFragment$EditorType.NAME, lobbyPlayer));
        } else if (button.getId() == R.id.mButtonPassword) {
            ((MellonLoginActivity) getActivity()).showDialogFragment(AccountEditorDialogFragment.newInstance(AccountEditorDialogFragment$EditorType.PASSWORD, lobbyPlayer));
        } else if (button.getId() == R.id.mButtonEmailAddress) {
            ((MellonLoginActivity) getActivity()).showDialogFragment(AccountEditorDialogFragment.newInstance(AccountEditorDialogFragment$EditorType.EMAIL, lobbyPlayer));
        } else if (button.getId() == R.id.mButtonNewsletter) {
            ((MellonLoginActivity) getActivity()).showDialogFragment(AccountEditorDialogFragment.newInstance(AccountEditorDialogFragment$EditorType.NEWSLETTER, lobbyPlayer));
        }else if (button.getId() == R.id.mImageViewPlayerFace) {
            ((MellonLoginActivity) getActivity()).showDialogFragment(AccountEditorDialogFragment.newInstance(AccountEditorDialogFragment$EditorType.PICTURE, lobbyPlayer));
        }
    }

    /**
     * Refresh entry for callers outside the fragment. A null or empty id skips the fetch, but
     * updateViews still runs on whatever account is already held.
     */
    public void loadAccountData(String sessionId) {
        this.sessionId = sessionId;

        if (this.sessionId != null && !this.sessionId.isEmpty()) {
            account = MellonController.V10.doGetAccountData(this.sessionId, null);
        }
        updateViews();

    }

    /**
     * The name and picture views are enabled only when a lobby player is known; otherwise they are
     * forced off whatever enabled says. Expects the views to be bound.
     */
    public void setButtonsEnabled(final boolean enabled) {
        mButtonNewsletter.setEnabled(enabled);
        mButtonPassword.setEnabled(enabled);
        mButtonEmailAddress.setEnabled(enabled);
        if (lobbyPlayer != null) {
            mButtonAccountName.setEnabled(enabled);
            mImageViewPlayerFace.setEnabled(enabled);
        } else {
            mButtonAccountName.setEnabled(false);
            mImageViewPlayerFace.setEnabled(false);
        }
    }
}
