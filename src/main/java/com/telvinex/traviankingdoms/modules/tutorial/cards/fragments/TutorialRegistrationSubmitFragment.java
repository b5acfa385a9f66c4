/*
 * Lets a tutorial player either upgrade their current guest account or, if that fails, log into an
 * existing account. onCreateView picks the login type from which argument key is present: e-mail
 * mode shows validated input fields, and social modes hide them. onClickSubmit hides the keyboard
 * and dispatches to the matching submit method. Each submit method first attempts a native upgrade
 * with stored credentials and reports success to the activity and TutorialManager. Otherwise it
 * falls back to a login that stores MELLON_SESSIONID and posts BACK_TO_LOBBY. Native errors from
 * every call go through errorListener into warningTextView.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.event.GameEvent;
import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.KeyChain;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.tracking.SwrveManager;
import com.vk.sdk.VKAccessToken;

import java.util.Locale;

/**
 * Fragment that upgrades the current account or logs in via {@link com.telvinex.traviankingdoms.jni.MellonController},
 * using e-mail credentials or a Facebook, Google+ or VKontakte access token
 */
public class TutorialRegistrationSubmitFragment extends BaseFragment {

	/**
	 * The widget fields are package-private so the view injector in the same package can assign
	 * and reset them directly.
	 */
	TextView warningTextView;

	EditText emailEditText;

	EditText passwordEditText;

	EditText passwordConfirmEditText;

	TextView passwordErrorTextView;

	TextView passwordConfirmErrorTextView;

	Switch termsConditionsSwitch;

	Button submitButton;

	/**
	 * With LOGIN_NONE nothing is submitted, but the keyboard is still hidden for all three inputs.
	 */
	public void onClickSubmit(View v) {
		v.requestFocus();

		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(emailEditText.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordEditText.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordConfirmEditText.getWindowToken(), 0);

		if (loginType == LoginType.LOGIN_EMAIL) {
			// This native check runs in addition to the Patterns check in validateInput.
			// errorListener is passed so that a rejection can appear in warningTextView instead of
			// a submit happening.
			boolean emailValid = MellonController.V11.doIsEmailValid(emailEditText.getText().toString(), errorListener);

			if (emailValid) {
				submitEmail();
			}
		}
		else if (loginType == LoginType.LOGIN_FACEBOOK) {
			submitFacebook();
		}
		else if (loginType == LoginType.LOGIN_GOOGLEPLUS) {
			submitGooglePlus();
		}
		else if (loginType == LoginType.LOGIN_VKONTAKTE) {
			submitVkontakte();
		}
	}

	Button termsButton;

	public void onClickTerms(View v) {

		// The document is chosen by device language in lower case, for example a German locale
		// gives terms-de.pdf.
		final String termsUrl = String.format("http://terms.example/terms-%s.pdf", Locale.getDefault().getLanguage().toLowerCase());

		// The second button opens the PDF URL with ACTION_VIEW in an external app; the first
		// button only dismisses the dialog.
		TravianStandardDialog dialog = TravianStandardDialog.newInstance(false);

		dialog.setTitle(Loca.getString(2131167290));
		dialog.setMessage(Loca.getSpannableString(2131170839).toString());
		dialog.setSecondButton(Loca.getString(2131170712), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!termsUrl.isEmpty()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(termsUrl));
					startActivity(intent);
				}
			}
		});
		dialog.setFirstButton(Loca.getString(2131168439), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.showIn(getActivity());
	}

	Button privacyButton;

	/**
	 * Follows the same flow as onClickTerms but uses the privacy document and its own title. The
	 * message here is read as a plain string rather than a spannable.
	 */
	public void onClickPrivacy(View v) {

		final String privacyUrl = String.format("http://terms.example/privacy-%s.pdf", Locale.getDefault().getLanguage().toLowerCase());

		TravianStandardDialog dialog = TravianStandardDialog.newInstance(false);

		dialog.setTitle(Loca.getString(2131167296));
		dialog.setMessage(Loca.getString(2131170838));
		dialog.setSecondButton(Loca.getString(2131170712), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!privacyUrl.isEmpty()) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(privacyUrl));
					startActivity(intent);
				}
			}
		});
		dialog.setFirstButton(Loca.getString(2131168439), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.showIn(getActivity());
	}

	/**
	 * Stays LOGIN_NONE until onCreateView finds a known argument key. In that state submit does
	 * nothing, and the switch listener falls through to validateInput.
	 */
	private LoginType loginType = LoginType.LOGIN_NONE;

	/**
	 * Possible login types to verify and validate input
	 */
	private enum LoginType {
		LOGIN_EMAIL,
		LOGIN_FACEBOOK,
		LOGIN_GOOGLEPLUS,
		LOGIN_VKONTAKTE,
		LOGIN_NONE
	}

	public TutorialRegistrationSubmitFragment() {
		super();
	}

	/**
	 * Creates a new instance of a {@link TutorialRegistrationSubmitFragment}
	 * @param arguments the arguments for the fragment
	 * @return an instance of a {@link TutorialRegistrationSubmitFragment}
	 */
	public static TutorialRegistrationSubmitFragment newInstance(Bundle arguments) {
		// onCreateView calls getArguments() directly, so the bundle passed here must be non-null.
		// It should carry one of EXTRA_EMAIL, EXTRA_FB_ACCESS_TOKEN, EXTRA_GP_ACCESS_TOKEN or
		// EXTRA_VK_ACCESS_TOKEN for submit to act.
		TutorialRegistrationSubmitFragment fragment = new TutorialRegistrationSubmitFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(2130968768, container, false);

		// If inflation yields null, the base fragment's view is returned and no binding or
		// listeners are set up.
		if (view == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}

		ButterKnife.bind(this, view);

		// Social modes hide the credential fields, so the switch alone enables submit. E-mail and
		// LOGIN_NONE run the full validateInput instead.
		termsConditionsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (loginType == LoginType.LOGIN_FACEBOOK || loginType == LoginType.LOGIN_GOOGLEPLUS || loginType == LoginType.LOGIN_VKONTAKTE) {
					submitButton.setEnabled(isChecked);
				} else{
					validateInput();
				}
			}
		});

		// E-mail is checked first, so a social token key later in the same bundle overrides
		// loginType; the watchers attached here stay on the fields in that case.
		if (getArguments().containsKey("EXTRA_EMAIL")) {
			loginType = LoginType.LOGIN_EMAIL;

			passwordEditText.setTypeface(Typeface.DEFAULT);
			passwordConfirmEditText.setTypeface(Typeface.DEFAULT);

			emailEditText.addTextChangedListener(textWatcher);
			passwordEditText.addTextChangedListener(textWatcher);
			passwordConfirmEditText.addTextChangedListener(textWatcher);

			// setText comes after the watchers are attached, so validateInput runs at once for the
			// prefilled address.
			emailEditText.setText(getArguments().getString("EXTRA_EMAIL"));
		}

		if (getArguments().containsKey("EXTRA_FB_ACCESS_TOKEN")) {
			loginType = LoginType.LOGIN_FACEBOOK;

			// INVISIBLE keeps the fields' layout space, so the rest of the card does not shift.
			emailEditText.setVisibility(View.INVISIBLE);
			passwordEditText.setVisibility(View.INVISIBLE);
			passwordConfirmEditText.setVisibility(View.INVISIBLE);
		}
		else if (getArguments().containsKey("EXTRA_GP_ACCESS_TOKEN")) {
			loginType = LoginType.LOGIN_GOOGLEPLUS;

			emailEditText.setVisibility(View.INVISIBLE);
			passwordEditText.setVisibility(View.INVISIBLE);
			passwordConfirmEditText.setVisibility(View.INVISIBLE);
		}
		else if (getArguments().containsKey("EXTRA_VK_ACCESS_TOKEN")) {
			loginType = LoginType.LOGIN_VKONTAKTE;

			emailEditText.setVisibility(View.INVISIBLE);
			passwordEditText.setVisibility(View.INVISIBLE);
			passwordConfirmEditText.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	/**
	 * Revalidates the whole form after any character change in any of the three e-mail mode
	 * fields.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			validateInput();
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * Return code 6006 is ignored and leaves the warning unchanged. For any other code, the text
	 * is looked up with the MellonError prefix plus the code, and a generic string replaces it
	 * when empty.
	 */
	MellonController.OnErrorListener errorListener = new MellonController.OnErrorListener() {
		@Override
		public void onError(int returnCode) {
			if (returnCode != 6006) {
				String errorCodeString = Loca.getStringWithPostfix("MellonError", returnCode);
				errorCodeString = TextUtils.isEmpty(errorCodeString) ? Loca.getString(2131168244) : errorCodeString;
				warningTextView.setText(errorCodeString);
			}
		}
	};

	/**
	 * Enables the submit button only for valid input and shows password errors
	 */
	void validateInput() {
		// The button starts enabled, and each failing check disables it. Nothing re-enables it
		// later, so every check must pass. For example, a valid address with the switch on and
		// matching four-character passwords still ends disabled by the length rule.
		warningTextView.setText("");
		submitButton.setEnabled(true);

		if (TextUtils.isEmpty(emailEditText.getText())) {
			submitButton.setEnabled(false);
		}
		else {
			if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches())
				submitButton.setEnabled(false);
		}

		if (TextUtils.isEmpty(passwordEditText.getText()) || TextUtils.isEmpty(passwordConfirmEditText.getText())) {
			submitButton.setEnabled(false);
		}
		else {
			if (!passwordEditText.getText().toString().equals(passwordConfirmEditText.getText().toString())) {
				submitButton.setEnabled(false);
			}
		}

		if (!termsConditionsSwitch.isChecked()) {
			submitButton.setEnabled(false);
		}

		passwordErrorTextView.setText("");
		passwordErrorTextView.setVisibility(View.GONE);
		passwordConfirmErrorTextView.setText("");
		passwordConfirmErrorTextView.setVisibility(View.GONE);

		// Lengths 1 to 4 count as too short. An empty field shows no message here but was already
		// disabled by the emptiness check.
		if ((passwordEditText.getText().length() > 0) && (passwordEditText.getText().length() < 5)) {
			passwordErrorTextView.setText(Loca.getString(2131168317));
			passwordErrorTextView.setVisibility(View.VISIBLE);
			submitButton.setEnabled(false);
		}

		// The mismatch message also goes to passwordErrorTextView and overwrites the
		// short-password message when both apply. passwordConfirmErrorTextView is only cleared by
		// this method.
		if ((passwordEditText.getText().length() > 0) && (passwordConfirmEditText.getText().length() > 0) && (!passwordConfirmEditText.getText().toString().equals(passwordEditText.getText().toString()))) {
			passwordErrorTextView.setText(Loca.getString(2131168026));
			passwordErrorTextView.setVisibility(View.VISIBLE);
			submitButton.setEnabled(false);
		}
	}

	/**
	 * Submits email upgrade or login
	 */
	private void submitEmail() {

		// The upgrade uses the stored auth token to attach the typed e-mail and password to the
		// current account for the current game world.
		String userAuthToken = KeyChain.getInstance().get("MELLON_AUTH_TOKEN");
		String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		String country = getActivity().getResources().getConfiguration().locale.getCountry();

		boolean success = MellonController.V10.doUpgradeAccount(
			userAuthToken,
			emailEditText.getText().toString(),
			passwordEditText.getText().toString(),
			"android",
			androidId,
			country,
			SessionManager.getCurrentSession().getGameworldId(),
			"", errorListener
		);

		// SUCCESS!
		if (success) {
			// The activity cast assumes the host is an AbstractTravianActivity; any other host
			// throws ClassCastException.
			SwrveManager.getInstance().event("m.Tutorial.Registration.UpgradeDone");
			((AbstractTravianActivity) getActivity()).onRegistrationCompleted();
			TutorialManager.getInstance().onAccountUpgraded();
		}
		else {
			// A failed upgrade is treated as an existing e-mail account, so the same credentials
			// are used to log in instead.
			SessionManager.loginWithEmail(getActivity(), emailEditText.getText().toString(), passwordEditText.getText().toString(), null,
				new SessionManager.OnMellonLoginListener() {

					@Override
					public void onLoginSuccess(String sessionIdentifier) {

						// Only when a game world token comes back is the new session stored and
						// the user sent back to the lobby.
						String gameWorldToken = MellonController.V10.doGetGameworldToken(
							SessionManager.getCurrentSession().getGameworldId(), sessionIdentifier, errorListener
						);

						if (!TextUtils.isEmpty(gameWorldToken)) {

							// Only the session id is persisted, and commit writes it before the
							// lobby event is posted.
							KeyChain.getEditor()
								.edit("MELLON_SESSIONID", sessionIdentifier)
								.commit();

							TutorialManager.getInstance().onExistingAccountLogin();
							EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, TutorialRegistrationSubmitFragment.this));
						}
					}

					@Override
					public void onLoginFailed() {
					}
				});
		}
	}

	/**
	 * Submits facebook upgrade or login
	 */
	private void submitFacebook() {

		String userAuthToken = KeyChain.getInstance().get("MELLON_AUTH_TOKEN");
		String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

		String facebookAccessToken = getArguments().getString("EXTRA_FB_ACCESS_TOKEN");

		// An empty delivery info string means the upgrade did not happen, so the token is then
		// used to log into the account already linked to it.
		String deliverInfo = MellonController.V10.doUpgradeFacebook(
			userAuthToken, facebookAccessToken, "android", androidId,
			"", errorListener
		);

		if (TextUtils.isEmpty(deliverInfo)) {

			// Login
			String sessionIdentifier = MellonController.V10.doLoginFacebook(
				facebookAccessToken, "android", androidId,
				"", errorListener
			);

			// If login also returns empty, nothing else happens beyond what errorListener
			// displayed.
			if (!TextUtils.isEmpty(sessionIdentifier)) {
				KeyChain.getEditor()
					.edit("MELLON_SESSIONID", sessionIdentifier)
					.commit();

				TutorialManager.getInstance().onExistingAccountLogin();
				EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, TutorialRegistrationSubmitFragment.this));
			}
		}
		else {
			// SUCCESS!
			SwrveManager.getInstance().event("m.Tutorial.Registration.UpgradeDone");

			((AbstractTravianActivity) getActivity()).onRegistrationCompleted();
			TutorialManager.getInstance().onAccountUpgraded();
		}
	}

	/**
	* Submits googleplus upgrade or login
	*/
	private void submitGooglePlus() {

		String userAuthToken = KeyChain.getInstance().get("MELLON_AUTH_TOKEN");
		String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

		String googlePlusAccessToken = getArguments().getString("EXTRA_GP_ACCESS_TOKEN");

		// Follows the same upgrade-then-login flow as submitFacebook, using the Google token from
		// the arguments.
		String deliverInfo = MellonController.V10.doUpgradeGoogle(
			userAuthToken, googlePlusAccessToken, "android", androidId,
			"", errorListener
		);

		if (TextUtils.isEmpty(deliverInfo)) {

			// Login
			String sessionIdentifier = MellonController.V10.doLoginGoogle(
				googlePlusAccessToken, "android", androidId,
				"", errorListener
			);

			if (!TextUtils.isEmpty(sessionIdentifier)) {
				KeyChain.getEditor()
					.edit("MELLON_SESSIONID", sessionIdentifier)
					.commit();

				TutorialManager.getInstance().onExistingAccountLogin();
				EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, TutorialRegistrationSubmitFragment.this));
			}
		}
		else {
			// SUCCESS!
			SwrveManager.getInstance().event("m.Tutorial.Registration.UpgradeDone");

			((AbstractTravianActivity) getActivity()).onRegistrationCompleted();
			TutorialManager.getInstance().onAccountUpgraded();
		}
	}


	/**
	 * Submits vkontakte upgrade or login
	 */
	private void submitVkontakte() {

		KeyChain.getInstance().get("MELLON_AUTH_TOKEN");
		String androidId = Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		String sessionId = KeyChain.getInstance().get("MELLON_SESSIONID");
		// The SDK's current token is read here. The EXTRA_VK_ACCESS_TOKEN argument only selects
		// the mode and is not used as the token.
		VKAccessToken vkAccessToken = VKAccessToken.currentToken();

		String accessToken = vkAccessToken.accessToken;
		// userId must be numeric, because Integer.parseInt throws NumberFormatException otherwise.
		int uid = Integer.parseInt(vkAccessToken.userId);
		String email = vkAccessToken.email != null ? vkAccessToken.email : "";
		String osVersion = "";

		// Unlike the other upgrades, this one uses the stored session id rather than the auth
		// token and reports success as a boolean.
		boolean statusUpgrade = MellonController.V13.doUpgradeVkontakte(sessionId, accessToken, uid, email, osVersion, errorListener);

		// Falls back to login when there is no stored session or the upgrade failed. The upgrade
		// call is still made first even when sessionId is empty.
		if (TextUtils.isEmpty(sessionId) || !statusUpgrade) {
			String sessionIdentifier = MellonController.V10.doLoginVkontakte(accessToken, uid, "android", androidId, email, osVersion, errorListener);

			if (!TextUtils.isEmpty(sessionIdentifier)) {
				KeyChain.getEditor()
					.edit("MELLON_SESSIONID", sessionIdentifier)
					.commit();

				TutorialManager.getInstance().onExistingAccountLogin();
				EventBusManager.eventBus.post(new GameEvent(GameEvent.Types.BACK_TO_LOBBY, TutorialRegistrationSubmitFragment.this));
			}
		}
		else {
			SwrveManager.getInstance().event("m.Tutorial.Registration.UpgradeDone");

			((AbstractTravianActivity) getActivity()).onRegistrationCompleted();
			TutorialManager.getInstance().onAccountUpgraded();
		}
	}

	// Button to go back
	public void onClickNavigationBack(View v) {
		// Delegates to the activity's back handling, the same path the system back key takes.
		getActivity().onBackPressed();
	}

	@Override
	public boolean interruptOnBackPressed() {
		// SessionManager decides what back does here, and returning true reports the press as
		// handled.
		SessionManager.handleBackPressed(((AbstractTravianActivity)getActivity()).getActivityContext());
		return true;
	}
}
