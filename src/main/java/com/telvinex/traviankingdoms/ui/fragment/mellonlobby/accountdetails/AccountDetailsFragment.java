/*
 * Shows the lobby's account details screen, with one button per account field and a tappable
 * avatar image, all injected by the generated view binding. A single click handler maps the
 * clicked view's id to a matching editor dialog and asks the hosting activity to show it as a
 * modal. The newsletter button runs its update at once instead of opening a dialog. The back
 * control hands off to the activity's own back handling. Both handlers cast the host to
 * MellonTabbedActivity, so attaching this fragment to any other activity makes a click fail with a
 * ClassCastException.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.manager.LobbyManager;
import com.telvinex.traviankingdoms.ui.activity.MellonTabbedActivity;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.AccountDetails.base.BaseAccountEditorDialogFragment;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;
import com.telvinex.traviankingdoms.util.MellonRoutines;

public class AccountDetailsFragment extends BaseMellonFragment implements BaseAccountEditorDialogFragment.AccountDetailsCallbacks {

    @BindView(R.id.b_account_name)
    Button mButtonAccountName;
    @BindView(R.id.b_email_address)
    Button mButtonEmailAddress;
    @BindView(R.id.b_password)
    Button mButtonPassword;
    @BindView(R.id.b_newsletter)
    Button mButtonNewsletter;
    @BindView(R.id.iv_face)
    ImageView mImageViewPlayerFace;
    @BindView(R.id.imageProgress)
    ProgressBar mImageProgress;

    /**
     * Click listener for: <br>
     * |Edit Account|Edit Mail|Edit Password|Edit Newsletter|Edit Avatar <br>
     * R.id.b_account_name, R.id.b_email_address, R.id.b_password, R.id.b_newsletter, R.id.iv_face
     *
     * @param view the clicked view
     */
    @OnClick({R.id.b_account_name, R.id.b_email_address, R.id.b_password, R.id.b_newsletter, R.id.iv_face})
    public void onEditClicked(View view) {
        // Stays null on the newsletter path and for any id the switch does not list, so the check
        // after the switch then shows no modal.
        DialogFragment editorFragment = null;

        switch (view.getId()) {
            case R.id.b_account_name:
                editorFragment = new AccountEditorUserNameFragment();
                break;
            case R.id.b_email_address:
                editorFragment = new AccountEditorEmailFragment();
                break;
            case R.id.b_password:
                // The password editor depends on the current lobby player: any non-null Facebook
                // value selects the Facebook variant. The lobby player is read fresh on each
                // click, so a login change applies on the next tap.
                if (LobbyManager.getInstance().getLobbyPlayer().getFacebook() != null) {
                    // User is logged in with Facebook
                    editorFragment = new AccountEditorFacebookFragment();
                } else {
                    // User is not logged in with Facebook
                    editorFragment = new AccountEditorPasswordFragment();
                }
                break;
            case R.id.b_newsletter:
                // Given the activity directly, with no dialog, so editorFragment stays null here.
                MellonRoutines.updateNewsletter(getActivity());
                break;
            case R.id.iv_face:
                editorFragment = new AccountEditorAvatarFragment();

                break;
        }

        // Only one modal is requested per click; the null and false arguments go to
        // showEditorModal unchanged.
        if (editorFragment != null)
            ((MellonTabbedActivity) getActivity()).showEditorModal(editorFragment, null, false);
    }

    /**
     * Bound to a view the fragment keeps no field for, so only the click listener refers to it.
     */
    @OnClick(R.id.lobby_menu_back)
    public void onMenuBackClicked() {
        ((MellonTabbedActivity) getActivity()).onBackPressed();
    }
}
