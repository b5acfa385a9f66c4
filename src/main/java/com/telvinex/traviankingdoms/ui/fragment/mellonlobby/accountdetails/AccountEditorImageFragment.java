/*
 * Lets the player pick an avatar in an account editor dialog that has no confirm button. onStart
 * asks the lobby controller for the avatar list, and when it arrives populateContent builds one
 * row per avatar. Each row starts with a dimmed placeholder image and a spinner, and swaps in the
 * real image on the UI thread once BitmapUtil delivers it. Tapping a row notifies the editor
 * listener, sends the avatar id to the server and closes the editor without waiting for the reply.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.lobby.AvatarImageListener;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base.BaseAccountEditorDialogFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.BitmapUtil;

import java.util.List;

public class AccountEditorImageFragment extends BaseAccountEditorDialogFragment{
    /**
     * Null until the avatar data response arrives; populateContent does nothing while it is null.
     */
    List<LobbyPlayerGetAvatarData.AvatarData> avatars;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container){
        return null;
    }

    @Override
    protected String getTitle(){
        return Loca.getString(R.string.Settings_AvatarChange_Title);
    }

    @Override
    protected String getSubtitle(){
        return null;
    }

    @Override
    protected void clearContent(){

    }

    @Override
    protected void populateContent() {
        // Content stays hidden while rows are built and is shown again only after all rows are
        // added; with no avatars or no activity it stays hidden.
        setContentShown(false);
        if (avatars != null && getActivity() != null) {
            confirmButton.setVisibility(View.GONE);
            // Old rows are removed so a repeated call does not list avatars twice.
            contentLayout.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for(final LobbyPlayerGetAvatarData.AvatarData data : avatars) {
                View view = inflater.inflate(R.layout.listview_avatar, null);
                final ImageView imageView = (ImageView) view.findViewById(R.id.listview_avatar_image);
                final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.listview_avatar_progressbar);
                // The placeholder is drawn at half alpha with a spinner until a bitmap arrives; on
                // a failed load it stays that way.
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.fragment_society_player_infobox_avatar));
                imageView.setAlpha(0.5f);
                progressBar.setVisibility(View.VISIBLE);
                BitmapUtil.getAvatarImage(getActivity(), data.getId(), new AvatarImageListener() {
                    @Override
                    public void onAvatarLoaded(final Bitmap bitmap) {
                        // The isAdded check keeps a late callback from using getActivity after the
                        // fragment has left its activity; a null bitmap is ignored.
                        if (isAdded() && bitmap != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    imageView.setImageBitmap(bitmap);
                                    imageView.setAlpha(1.0f);
                                    progressBar.setVisibility(View.GONE);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAvatarLoadFailed() {

                    }
                });
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(editorListener != null) {
                            // The listener hears of the choice before the request is sent and the
                            // editor closes.
                            editorListener.onAvatarSelected(data.getId());
                        }
                        AccountEditorImageFragment.this.selectAvatar(data.getId());
                    }
                });

                contentLayout.addView(view);
            }
            setContentShown(true);
        }
    }

    @Override
    protected boolean hasConfirmButton() {
        return false;
    }

    @Override
    protected boolean onConfirm() {
        return true;
    }

    /**
     * The server's answer, success or error, is not acted on; the editor closes right after the
     * request is sent.
     */
    public void selectAvatar(long avatarID){
        LobbyController.getInstance().setAvatar(avatarID,new RequestListener() {
            @Override
            public void onResponse(BaseRequest request, _ResponseBase response) {
            }

            @Override
            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
            }
        });
        closeEditor();
    }

    @Override
    public void onStart(){
        // The request goes out on each start; a null response leaves the content hidden.
        LobbyController.getInstance().requestAvatarData(new SimpleRequestListener() {
            @Override
            public void onResponse(BaseRequest request, _ResponseBase response1) {
                handleAvatarData(request, (LobbyPlayerGetAvatarData) response1);
            }
            void handleAvatarData(BaseRequest request, LobbyPlayerGetAvatarData response){
                if(response != null) {
                    avatars = response.getAvatarData();
                    populateContent();
                }
            }
        });
        super.onStart();
    }
}
