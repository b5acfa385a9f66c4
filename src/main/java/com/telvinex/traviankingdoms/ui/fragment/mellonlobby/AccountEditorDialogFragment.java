/*
 * One fragment that edits a single part of the lobby account, chosen by EditorType: avatar
 * picture, avatar name, password, email or newsletter channels. newInstance stores the type and
 * the LobbyPlayer as arguments. onCreateView binds the views, reads the session id from KeyChain
 * and calls loadArguments, which fetches the account and lets showEditor reveal one section. Field
 * listeners drive validateForm and the save button, and onSaveClicked sends the change through
 * MellonController or LobbyController. Successful saves call returnToAccountDetails, which reloads
 * the details fragment and backs out; onDestroy also reloads it.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.jni.MellonController.OnErrorListener;
import com.telvinex.traviankingdoms.jni.MellonController.V10;
import com.telvinex.traviankingdoms.jni.MellonController.V10.Account;
import com.telvinex.traviankingdoms.jni.MellonController.V10.ChannelData;
import com.telvinex.traviankingdoms.jni.MellonController.V11;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayer;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData;
import com.telvinex.traviankingdoms.model.responses.LobbyPlayerGetAvatarData.AvatarData;
import com.telvinex.traviankingdoms.ui.custom.crouton.Crouton;
import com.telvinex.traviankingdoms.ui.custom.crouton.Style;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.KeyChain;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountEditorDialogFragment extends BaseFragment {

    /**
     * Argument key for the editor type. The lobby player uses a literal key in both newInstance
     * and loadArguments.
     */
    private static String editorTypeKey = "extra_editor_type";

    /**
     * The view injector fills these view fields and its reset clears them. They are
     * package-private so that class can set them.
     */
    FrameLayout background;

    LinearLayout pictureEditor;

    LinearLayout pictureContainer;

    LinearLayout nameEditor;

    LinearLayout passwordEditor;

    LinearLayout passwordFacebookInfo;

    LinearLayout emailEditor;

    LinearLayout newsletterEditor;

    TextView emptyView;

    Button saveButton;

    /**
     * Account data fetched in loadArguments; while it is null, showEditor shows nothing. The
     * newsletter editor edits its newsletter list in place, and saving sends the whole object.
     */
    MellonController.V10.Account account;

    /**
     * Set only by the avatar-data reply handler and read by populateAvatars.
     */
    List<LobbyPlayerGetAvatarData.AvatarData> avatarData;

    /**
     * Every method that reads this field treats null as NONE.
     */
    AccountEditorDialogFragment$EditorType editorType;

    private LobbyPlayer lobbyPlayer;

    private String sessionId;

    /**
     * Name picked in the name editor. It stays null until a row is chosen and is sent by save as
     * it is.
     */
    String selectedAvatarName;

    //Email
    EditText newEmail;
    /**
     * Looked up only in showEmailEditor; getEmailValidationCode returns 0 while these are null.
     */
    EditText confirmEmail;
    EditText emailPassword;
    private TextView newEmailError;
    private TextView confirmEmailError;
    private TextView emailPasswordError;

    //Password
    EditText oldPassword;
    /**
     * Looked up from passwordEditor only in showPasswordEditor, so they are null otherwise;
     * verifyOldPassword checks for that.
     */
    EditText newPassword;
    EditText confirmPassword;
    private TextView oldPasswordError;
    private TextView newPasswordError;
    private TextView confirmPasswordError;

    /**
     * Radios of the name rows, unchecked together before a name is stored. Cleared when the name
     * editor opens.
     */
    List<RadioButton> avatarRadioButtons = new ArrayList<>();

    /**
     * A new or confirm password of 1 to 4 characters gets the too-short error; an empty field is
     * not flagged.
     */
    private int minPasswordLength = 5;
    /**
     * Written by validateForm and read by the text watcher between validation runs.
     */
    boolean passwordTooShort = false;

    /**
     * Set when a passwordless account asks to create a password. onSaveClicked then tries an
     * account upgrade before the normal dispatch.
     */
    boolean facebookPasswordRequested = false;

    private long avatarId = 0L;

    /**
     * Passed to each MellonController call so that failures show a localized error.
     */
    private MellonController.OnErrorListener errorListener = new AccountEditorDialogFragment$1(this);

    /**
     * These focus, key and text listeners are single instances attached to all three fields of the
     * shown password or email editor.
     */
    private View.OnFocusChangeListener focusListener = new AccountEditorDialogFragment$3(this);

    private View.OnKeyListener keyListener = new AccountEditorDialogFragment$4(this);

    private TextWatcher textWatcher = new AccountEditorDialogFragment$5(this);

    /**
     * Static bridge that lets the separate listener class reach the private showErrorDialog.
     */
    static void showErrorDialog(AccountEditorDialogFragment fragment, String title, String message)
    {
        fragment.showErrorDialog(title, message);
    }

    /**
     * Builds a dialog with a fixed localized title and the given message, plus one button that
     * dismisses it, and shows it in the activity.
     */
    private void showErrorDialog(String title, String message)
    {
        TravianStandardDialog alert = TravianStandardDialog.newInstance(false);
        alert.setTitle(Loca.getString(2131169197));
        alert.setMessage(message);
        alert.setSecondButton(Loca.getString(2131165838), new AccountEditorDialogFragment$2(this, alert));

        alert.showIn(getActivity());
    }

    /**
     * Full validation run on Enter or on a focus change. It resets the error labels and labels
     * too-short passwords, bad email syntax and mismatched pairs. It then enables save only when
     * the pair matches and the old or email password is non-empty.
     */
    final void validateForm()
    {
        //Password
        if(editorType==null)
        {
            editorType = AccountEditorDialogFragment$EditorType.NONE;
        }
        if(editorType==AccountEditorDialogFragment$EditorType.PASSWORD)
        {
            // Save starts disabled, and each run recomputes it along with passwordTooShort.
            saveButton.setEnabled(false);

            passwordTooShort = false;

            oldPasswordError.setVisibility(View.GONE);
            newPasswordError.setVisibility(View.GONE);
            confirmPasswordError.setVisibility(View.GONE);

            // Example with the minimum of 5: "abc" (length 3) is flagged as too short, while "" is
            // skipped, so an untouched field shows no error.
            if (newPassword.getText().length() > 0 && newPassword.getText().length() < minPasswordLength)
            {
                newPasswordError.setText(Loca.getString(2131167369));
                newPasswordError.setVisibility(View.VISIBLE);
                passwordTooShort = true;
            }

            if (confirmPassword.getText().length() > 0 && confirmPassword.getText().length() < minPasswordLength)
            {
                confirmPasswordError.setText(Loca.getString(2131167369));
                confirmPasswordError.setVisibility(View.VISIBLE);
                passwordTooShort = true;
            }

            // The mismatch text replaces a too-short message on the same label, but
            // passwordTooShort stays set.
            if (newPassword.getText().length() > 0 && confirmPassword.getText().length() > 0 && !newPassword.getText().toString().equals(confirmPassword.getText().toString()))
            {
                newPasswordError.setText(Loca.getString(2131167351));
                newPasswordError.setVisibility(View.VISIBLE);
            }

            if (newPassword.getText().length() > 0 && confirmPassword.getText().length() > 0 && !confirmPassword.getText().toString().equals(newPassword.getText().toString()))
            {
                confirmPasswordError.setText(Loca.getString(2131167351));
                confirmPasswordError.setVisibility(View.VISIBLE);
            }

            // Example: old "x" with new and confirm both "hello" enables save; new "hello" with
            // confirm "hellp" does not.
            if (confirmPassword.getText().toString().equals(newPassword.getText().toString()) && oldPassword.getText().toString().length() > 0 && !passwordTooShort)
            {
                saveButton.setEnabled(true);
            }
        }
        else if(editorType==AccountEditorDialogFragment$EditorType.EMAIL)
        {
            saveButton.setEnabled(false);

            newEmailError.setVisibility(View.GONE);
            confirmEmailError.setVisibility(View.GONE);

            // Patterns.EMAIL_ADDRESS checks only the syntax; the server check happens in
            // onSaveClicked.
            if(newEmail.getText().length()>0&&!android.util.Patterns.EMAIL_ADDRESS.matcher(newEmail.getText()).matches())
            {
                saveButton.setEnabled(false);
                newEmailError.setText(Loca.getString(2131167367));
                newEmailError.setVisibility(View.VISIBLE);
            }

            if(confirmEmail.getText().length()>0&&!android.util.Patterns.EMAIL_ADDRESS.matcher(confirmEmail.getText()).matches())
            {
                saveButton.setEnabled(false);
                confirmEmailError.setText(Loca.getString(2131167367));
                confirmEmailError.setVisibility(View.VISIBLE);
            }

            // The mismatch text replaces any syntax message on the same label.
            if(newEmail.getText().length()>0&&confirmEmail.getText().length()>0&&!newEmail.getText().toString().equals(confirmEmail.getText().toString()))
            {
                newEmailError.setText(Loca.getString(2131167098));
                newEmailError.setVisibility(View.VISIBLE);
            }

            if(newEmail.getText().length()>0&&confirmEmail.getText().length()>0&&!confirmEmail.getText().toString().equals(newEmail.getText().toString()))
            {
                confirmEmailError.setText(Loca.getString(2131167098));
                confirmEmailError.setVisibility(View.VISIBLE);
            }

            if(confirmEmail.getText().toString().equals(newEmail.getText().toString())&&emailPassword.getText().toString().length()> 0)
            {
                saveButton.setEnabled(true);
            }
        }
    }

    /**
     * The values travel as fragment arguments, so they survive re-creation; loadArguments reads
     * them back.
     */
    public static AccountEditorDialogFragment newInstance(AccountEditorDialogFragment$EditorType type, LobbyPlayer lobbyPlayer)
    {
        Bundle args = new Bundle();

        args.putSerializable(editorTypeKey, type);
        args.putSerializable("extra_lobby_player", lobbyPlayer);

        AccountEditorDialogFragment f = new AccountEditorDialogFragment();

        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching to the container; the caller adds the view itself.
        View v = inflater.inflate(2130968692, container, false);

        ButterKnife.bind(this, v);

        if (v == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        background.setOnClickListener(new AccountEditorDialogFragment$6(this));

        // Read before loadArguments because the account fetch and every later request use this
        // session id.
        sessionId = KeyChain.getInstance().get("MELLON_SESSIONID");

        loadArguments();

        return v;
    }

    /**
     * Resets the type to NONE. Only when both arguments are present does it read the type and the
     * player and fetch the account, which the call returns directly. If an argument is missing,
     * account stays null and showEditor shows nothing.
     */
    public void loadArguments() {

        editorType = AccountEditorDialogFragment$EditorType.NONE;

        if (getArguments() != null && getArguments().containsKey(editorTypeKey) && getArguments().containsKey("extra_lobby_player")) {
            editorType = (AccountEditorDialogFragment$EditorType) getArguments().getSerializable(editorTypeKey);

            account = MellonController.V10.doGetAccountData(sessionId,null);

            lobbyPlayer = (LobbyPlayer)getArguments().getSerializable("extra_lobby_player");
        }

        showEditor();
    }

    /**
     * Shows a section only when account data and a non-empty session id exist. Picture and name
     * also need the lobby player. Picture waits for the avatar-data reply, and name builds its
     * rows when the names arrive. Password and email show the setup info instead when an access
     * token exists but the account has no password.
     */
    private void showEditor() {

        if (account != null && sessionId != null && !sessionId.isEmpty()) {
            if (editorType == null) {
                editorType = AccountEditorDialogFragment$EditorType.NONE;
            }

            if (editorType == AccountEditorDialogFragment$EditorType.PICTURE && lobbyPlayer!=null) {
                LobbyController.getInstance().requestAvatarData(new AccountEditorDialogFragment$7(this));
            } else if (editorType == AccountEditorDialogFragment$EditorType.NAME && lobbyPlayer!=null) {
                showNameEditor();
            } else if(editorType == AccountEditorDialogFragment$EditorType.PASSWORD) {
                if(AccessToken.getCurrentAccessToken()!=null && !account.hasPassword) //Logged in with Facebook and no password set up yet.
                {
                    showFacebookInfo();
                }
                else
                {
                    showPasswordEditor();
                }
            } else if(editorType == AccountEditorDialogFragment$EditorType.EMAIL) {
                if(AccessToken.getCurrentAccessToken()!=null && !account.hasPassword) //Logged in with Facebook and no password set up yet.
                {
                    showFacebookInfo();
                }
                else
                {
                    showEmailEditor();
                }
            } else if(editorType == AccountEditorDialogFragment$EditorType.NEWSLETTER) {
                showNewsletterEditor();
            }
        }
    }

    //Lists the available avatars; tapping one changes the avatar.
    final void populateAvatars()
    {
        // Does nothing once the fragment is detached, since inflation and image loading need the
        // activity.
        if(getActivity()!=null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // Each tile starts with a placeholder at half alpha and a visible spinner, and its
            // image listener replaces both.
            for (LobbyPlayerGetAvatarData.AvatarData avatarData : avatarData) {
                View avatarView = inflater.inflate(2130968621,null);

                ImageView avatarImageView = (ImageView)avatarView.findViewById(R.id.avatar_view_image);
                final ProgressBar avatarProgressBar = (ProgressBar)avatarView.findViewById(R.id.avatar_view_progress);

                avatarImageView.setImageDrawable(getActivity().getResources().getDrawable(2130838790));
                avatarImageView.setAlpha(0.5f);

                avatarProgressBar.setVisibility(View.VISIBLE);

                // Each tile gets its own listener holding that tile's views, so images can arrive
                // in any order.
                BitmapUtil.getAvatarImage(getActivity(), avatarData.getId(), new AccountEditorDialogFragment$8(this, avatarImageView, avatarProgressBar));

                avatarView.setOnClickListener(new AccountEditorDialogFragment$9(this, avatarData));

                pictureContainer.addView(avatarView);
            }

            // Made visible only after the tiles are added, so a null or failed avatar reply never
            // shows this section.
            pictureEditor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads the details fragment on every destroy, including after returnToAccountDetails has
     * already done so. It therefore also refreshes when the user backs out without saving.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        BaseFragment f = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(AccountDetailsFragment.class.getSimpleName());
        if(f!=null&&f instanceof AccountDetailsFragment)
        {
            ((AccountDetailsFragment)f).loadAccountData(sessionId);
        }
    }

    /**
     * Clears the radio list before requesting names, because the reply handler adds one row and
     * one radio per name. The save button shows at once while the rows load.
     */
    private void showNameEditor() {
        avatarRadioButtons.clear();

        LobbyController.getInstance().requestValidAvatarNames(new AccountEditorDialogFragment$10(this));
        saveButton.setVisibility(View.VISIBLE);
        nameEditor.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up the three password fields and their error labels, attaches the shared listeners and
     * shows the section with save disabled. Called from showEditor and from the password-setup
     * click.
     */
    final void showPasswordEditor()
    {
        saveButton.setEnabled(false);

        oldPassword = (EditText)passwordEditor.findViewById(R.id.old_password);
        newPassword = (EditText)passwordEditor.findViewById(R.id.new_password);
        confirmPassword = (EditText)passwordEditor.findViewById(R.id.confirm_password);

        oldPasswordError = (TextView)passwordEditor.findViewById(R.id.old_password_error);
        newPasswordError = (TextView)passwordEditor.findViewById(R.id.new_password_error);
        confirmPasswordError = (TextView)passwordEditor.findViewById(R.id.confirm_password_error);

        //Once a Facebook password was requested, the old password row is hidden.
        if(facebookPasswordRequested)
        {
            View oldPasswordLabel = passwordEditor.findViewById(R.id.old_password_label);
            oldPasswordLabel.setVisibility(View.GONE);
        }

        // Text watchers update only the save button; Enter and focus changes run the full
        // validateForm, including the error labels.
        oldPassword.addTextChangedListener(textWatcher);
        newPassword.addTextChangedListener(textWatcher);
        confirmPassword.addTextChangedListener(textWatcher);

        oldPassword.setOnKeyListener(keyListener);
        newPassword.setOnKeyListener(keyListener);
        confirmPassword.setOnKeyListener(keyListener);

        oldPassword.setOnFocusChangeListener(focusListener);
        newPassword.setOnFocusChangeListener(focusListener);
        confirmPassword.setOnFocusChangeListener(focusListener);

        saveButton.setVisibility(View.VISIBLE);
        passwordEditor.setVisibility(View.VISIBLE);
    }

    /**
     * Email counterpart of showPasswordEditor; the password field here is the account password
     * sent along with the change.
     */
    private void showEmailEditor()
    {
        saveButton.setEnabled(false);

        newEmail = (EditText)emailEditor.findViewById(R.id.new_email);
        confirmEmail = (EditText)emailEditor.findViewById(R.id.confirm_email);
        emailPassword = (EditText)emailEditor.findViewById(R.id.password);

        newEmailError = (TextView)emailEditor.findViewById(R.id.new_email_error);
        confirmEmailError = (TextView)emailEditor.findViewById(R.id.confirm_email_error);
        emailPasswordError = (TextView)emailEditor.findViewById(R.id.password_error);

        newEmail.addTextChangedListener(textWatcher);
        confirmEmail.addTextChangedListener(textWatcher);
        emailPassword.addTextChangedListener(textWatcher);

        newEmail.setOnKeyListener(keyListener);
        confirmEmail.setOnKeyListener(keyListener);
        emailPassword.setOnKeyListener(keyListener);

        newEmail.setOnFocusChangeListener(focusListener);
        confirmEmail.setOnFocusChangeListener(focusListener);
        emailPassword.setOnFocusChangeListener(focusListener);

        emailEditor.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one checkbox row per subscription channel for the account's country, checked when its
     * id is already in account.newsletter. With no channels the empty text shows instead, and save
     * stays hidden.
     */
    private void showNewsletterEditor()
    {
        // A missing list becomes an empty one, so the checkbox listeners and the contains check
        // have a list to work on.
        if(account.newsletter==null)
        {
            account.newsletter = new ArrayList<>();
        }

        List<MellonController.V10.ChannelData> channels =
                MellonController.V10.doGetAvailableSubscriptionChannels(sessionId,
                        account.country,"",null);

        if(channels!=null&&channels.size()> 0) {
            for (int i = 0; i < channels.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());

                View v = inflater.inflate(2130968764, null);

                Integer channelId = channels.get(i).channelId;
                String channelName = channels.get(i).name;

                boolean hasName = false;

                // Example: a channel whose name is null gets a disabled box with no listener, so
                // its entry in account.newsletter stays as it was.
                if(!TextUtils.isEmpty(channelName)) {
                    hasName = true;
                }
                else
                    channelName = Loca.getString("", new Object[0]);

                TextView text = (TextView) v.findViewById(R.id.channelname);

                text.setText(channelName);

                final CheckBox checkbox = (CheckBox) v.findViewById(R.id.cb_newsletter);

                if(hasName)
                {
                    checkbox.setChecked(account.newsletter.contains(channelId));

                    checkbox.setOnCheckedChangeListener(new AccountEditorDialogFragment$11(this, channelId));
                }
                else
                {
                    checkbox.setEnabled(false);
                }

                newsletterEditor.addView(v);
            }

            newsletterEditor.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }
        else
        {
            emptyView.setText(Loca.getString(2131167102));
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown instead of the password or email editor when an access token exists and the account
     * has no password. Its button opens the password editor in setup mode.
     */
    private void showFacebookInfo()
    {
        Button facebookPasswordButton = (Button)passwordFacebookInfo.findViewById(R.id.facebook_password);

        facebookPasswordButton.setOnClickListener(new AccountEditorDialogFragment$12(this));

        passwordFacebookInfo.setVisibility(View.VISIBLE);
    }

    /**
     * Called by both name-row listeners before a new name is stored.
     */
    final void uncheckAvatarRadios()
    {
        for (RadioButton rb : avatarRadioButtons) {
            rb.setChecked(false);
        }
    }

    /**
     * Sends the avatar change immediately with the tapped tile's id; the reply handler leaves the
     * editor whether or not it succeeds.
     */
    public void changeAvatar(final long id)
    {

        LobbyController.getInstance().setAvatar(Long.valueOf(id), new AccountEditorDialogFragment$13(this));

    }

    /**
     * Dispatches on the editor type. Email and newsletter set sent from the controller's result,
     * and password sets it from the verification result; only a true sent leaves the editor here.
     * Name and picture saves leave from their reply handlers instead.
     */
    public void onSaveClicked() {
        boolean sent = false;

        // In setup mode, a passing verification upgrades the account with the stored email and
        // this device's ANDROID_ID, then returns while staying in the editor. A failed
        // verification falls through to the dispatch below.
        if(facebookPasswordRequested)
        {
            if(verifyOldPassword()) {
                final String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                if (MellonController.V11.doUpgradeAccount(sessionId, account.email, newPassword.getText().toString(), "android", deviceId, "", errorListener)) {
                    Crouton.a(getActivity(), Loca.getString(2131167050), Style.e).b();
                }
                return;
            }
        }


        if (editorType == null) {
            editorType = AccountEditorDialogFragment$EditorType.NONE;
        }

        if (editorType == AccountEditorDialogFragment$EditorType.NAME)
        {
            LobbyController.getInstance().setAvatarName(selectedAvatarName, new AccountEditorDialogFragment$14(this));
        }
        else if (editorType == AccountEditorDialogFragment$EditorType.PICTURE)
        {
            LobbyController.getInstance().setAvatar(Long.valueOf(avatarId), new AccountEditorDialogFragment$15(this));
        } else if(editorType==AccountEditorDialogFragment$EditorType.EMAIL) {

            //First we validate the new email.
            int emailValidationCode = getEmailValidationCode();

            boolean emailValidated = false;

            //Codes 5400 and 1 are accepted.
            if(emailValidationCode == 5400 || emailValidationCode == 1) {
                emailValidated = true;
            }

            //If validation succeeds, we proceed.
            if(emailValidated) {
                // A successful change passes the text to Crouton and opens the dialog with the
                // same message; sent then makes the fragment return.
                sent = MellonController.V10.doChangeEmail(sessionId, newEmail.getText().toString(), emailPassword.getText().toString(), "", errorListener);
                if (sent) {
                    Crouton.a(getActivity(), Loca.getString(2131167031), Style.e).b();
                    showErrorDialog(null, Loca.getString(2131167031));
                }
            }
        } else if(editorType == AccountEditorDialogFragment$EditorType.PASSWORD) {
            boolean pwVerified = true;

            // Only instant accounts verify the new password first; other accounts go straight to
            // the change call with pwVerified true.
            if(account.isInstant) {
                pwVerified = verifyOldPassword();
            }

            sent = pwVerified;

            if(pwVerified){
                if(MellonController.V10.doChangePassword(sessionId, oldPassword.getText().toString(), newPassword.getText().toString(), errorListener)) {
                    final String deviceId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
                    // After the change, a fresh login uses the new password. A returned session id
                    // replaces the stored one in KeyChain, so later requests and the details
                    // reload use it.
                    String newSessionId = MellonController.V10.doLogin(account.email, newPassword.getText().toString(), "android", deviceId, errorListener);
                    if (newSessionId != null) {
                        sessionId = newSessionId;
                        KeyChain.getEditor().edit("MELLON_SESSIONID", sessionId).commit();
                    }
                    Crouton.a(getActivity(), Loca.getString(2131167050), Style.e).b();
                    showErrorDialog(null, Loca.getString(2131167050));
                }
            }

        } else if(editorType == AccountEditorDialogFragment$EditorType.NEWSLETTER) {
            // Sends the whole account object, including the newsletter list as the checkboxes left
            // it.
            sent = MellonController.V10.doSetAccountData(account, null, sessionId, errorListener);
            if(sent) {
                Crouton.a(getActivity(), Loca.getString(2131167040), Style.e).b();
            }
        }

        // Example: an email change with validation code 1 and doChangeEmail returning true sets
        // sent, so the editor closes; a code of 0 leaves it open.
        if(sent) returnToAccountDetails();
    }

    /**
     * Returns 0 when the email fields were never looked up or the two addresses differ; otherwise
     * returns the code from doIsEmailValidV2.
     */
    private int getEmailValidationCode() {
        int retCode = 0;

        if(newEmail==null||confirmEmail==null) {
            return retCode;
        }

        String email = newEmail.getText().toString();
        String confirmation = confirmEmail.getText().toString();

        if(email.equals(confirmation)){

            retCode = MellonController.V11.doIsEmailValidV2(email,errorListener);

        }
        return retCode;
    }

    /**
     * Verifies the new password, not the old field. It returns false when the fields were never
     * looked up. A mismatch between new and confirm shows an error and returns false. Otherwise it
     * returns the server verification result.
     */
    private boolean verifyOldPassword() {
        boolean ret = false;

        if(oldPassword==null||newPassword==null||confirmPassword==null) {
            return ret;
        }

        final String newPw = newPassword.getText().toString();

        if(!newPw.equals(confirmPassword.getText().toString())) {
            Crouton.a(getActivity(), Loca.getString(2131167046), Style.d).b();

        } else {
            ret = MellonController.V10.doPasswordVerification(sessionId,newPw,errorListener);

        }

        return ret;
    }

    /**
     * Asks the details fragment, found by its class-name tag, to reload with the current session
     * id, which may be new after a password change. It then backs out of this editor through the
     * activity.
     */
    public void returnToAccountDetails() {

        BaseFragment f = (BaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(AccountDetailsFragment.class.getSimpleName());
        if(f!=null&&f instanceof AccountDetailsFragment)
        {
            ((AccountDetailsFragment)f).loadAccountData(sessionId);
        }

        getActivity().onBackPressed();

    }


}
