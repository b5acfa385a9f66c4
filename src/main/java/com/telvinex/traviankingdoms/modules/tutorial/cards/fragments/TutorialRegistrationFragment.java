/*
 * Tutorial card where the player registers by email or by a Facebook, Google or VK sign-in. Email
 * is checked through MellonController and leads to the submit card or, for error code 5400, to the
 * login card. Social callbacks mostly just record socialType and socialLoginReady, and onResume
 * then opens the submit card with the matching bundle extra. A Google token that arrives while
 * resumed opens it at once. VK results come through a listener registered on the activity between
 * onStart and onStop, and Facebook results come through this fragment's onActivityResult. onStop
 * drops any pending login and re-enables the buttons.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.evralin.util.KeyboardUtil;
import com.telvinex.traviankingdoms.jni.MellonController;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.GoogleApiUtils;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.tracking.SwrveManager;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKError;

public class TutorialRegistrationFragment extends BaseFragment {

	// Views are assigned by TutorialRegistrationFragment$$ViewInjector
	Button continueButton;
	EditText emailEditText;
	TextView warningTextView;
	LoginButton fbLoginButton;
	Button gpLoginButton;
	Button vkLoginButton;

	/**
	 * Facebook login results reach the LoginButton callback only when onActivityResult passes them
	 * to this manager.
	 */
	CallbackManager callbackManager;
	/**
	 * socialType is set in the same callbacks that set socialLoginReady to true, so a ready login
	 * always has a type other than NONE.
	 */
	SocialType socialType;
	boolean socialLoginReady;
	/**
	 * Starts true, so a Google token that arrives before the first onResume is deferred and not
	 * shown at once.
	 */
	private boolean isPaused;

	public TutorialRegistrationFragment() {
		callbackManager = CallbackManager.Factory.create();
		socialType = SocialType.NONE;
		socialLoginReady = false;
		isPaused = true;
	}

	private enum SocialType {
		FACEBOOK, GOOGLEPLUS, VKONTAKTE, NONE
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130968766, container, false);
		// In the null branch binding and the setup calls are skipped, so the view fields stay
		// null; setButtonsEnabled tolerates that.
		if (view == null) {
			view = super.onCreateView(inflater, container, savedInstanceState);
		} else {
			// Must run before the setup calls, which dereference the bound buttons.
			ButterKnife.bind(this, view);

			//Facebook
			setupFacebookLogin();

			//Google
			setupGoogleLogin();

			//Vk
			setupVkLogin();

			// Email input
			emailEditText.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					continueButton.setEnabled(true);
					if (TextUtils.isEmpty(emailEditText.getText())) continueButton.setEnabled(false);
					if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.getText()).matches())
						continueButton.setEnabled(false);
				}

				@Override
				public void afterTextChanged(Editable s) {

				}

			});

			SwrveManager.getInstance().event("m.Tutorial.Registration.Open");
		}

		return view;
	}

	AbstractTravianActivity.OnActivityResultListener activityResultListener = new AbstractTravianActivity.OnActivityResultListener() {
		@Override
		public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
			// When VKSdk.onActivityResult returns true the result was meant for VK; the buttons
			// are re-enabled and true is returned so the activity treats it as handled.
			if (VKSdk.onActivityResult(requestCode, resultCode, data, vkCallback)) {
				setButtonsEnabled(true);
				return true;
			} else {
				return false;
			}
		}
	};

	VKCallback vkCallback = new VKCallback<VKAccessToken>() {
		@Override
		public void onResult(VKAccessToken res) {
			// A null token changes nothing; otherwise VK is marked pending for onResume to act on.
			if (res != null) {
				res.e();
				socialType = SocialType.VKONTAKTE;
				socialLoginReady = true;
			}
		}

		@Override
		public void onError(VKError vkError) {
			if (vkError != null) {
				// Only logs; the buttons are re-enabled by the activity result listener, not here.
				TRLog.e(getClass(), vkError.toString(), new RuntimeException(vkError.toString()));
			}
		}
	};

	private GoogleApiUtils.GetIdTokenListener idTokenListener = new GoogleApiUtils.GetIdTokenListener() {
		@Override
		public void onGetIdTokenListener(String idToken) {
			GoogleApiUtils googleApiUtils = ((AbstractTravianActivity) getActivity()).getGoogleApiUtils();
			if (googleApiUtils != null) googleApiUtils.setup(null);

			if (idToken != null) {
				// While paused, the submit card is not opened here; onResume does it and takes the
				// token from getCurrentToken, not from this idToken.
				if (isPaused) {
					socialType = SocialType.GOOGLEPLUS;
					socialLoginReady = true;
				} else {
					Bundle bundle = new Bundle();
					bundle.putSerializable("EXTRA_GP_ACCESS_TOKEN", idToken);
					((AbstractTravianActivity) getActivity()).showFragment(TutorialRegistrationSubmitFragment.newInstance(bundle), true);
				}
			}
		}
	};

	private GoogleApiUtils.GoogleApiHandler googleApiHandler = new GoogleApiUtils.GoogleApiHandler() {

		@Override
		public void onConnected(Bundle bundle) {
			final GoogleApiUtils googleApiUtils = ((AbstractTravianActivity) getActivity()).getGoogleApiUtils();
			// Runs the ID-token fetch as a task whose result arrives in idTokenListener.
			new GoogleApiUtils.GetIdTokenTask(googleApiUtils, idTokenListener).execute();
		}

		@Override
		public void onConnectionSuspended(int i) {

		}

		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {

		}

		@Override
		public void onConnectionCanceled() {
			// Only cancellation re-enables the buttons; after a suspension or failure they stay
			// disabled until onStop.
			setButtonsEnabled(true);
		}
	};


	@Override
	public void onStart() {
		super.onStart();
		((AbstractPlaygroundActivity) getActivity()).addOnActivityResultListener(activityResultListener);
	}

	@Override
	public void onStop() {
		((AbstractPlaygroundActivity) getActivity()).removeOnActivityResultListener(activityResultListener);
		// Clears any pending login, so a login that completed but was not acted on before onStop
		// is dropped.
		socialType = SocialType.NONE;
		socialLoginReady = false;
		setButtonsEnabled(true);
		super.onStop();
	}

	@Override
	public void onPause() {
		isPaused = true;
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		GoogleApiUtils googleApiUtils = ((AbstractTravianActivity) getActivity()).getGoogleApiUtils();
		isPaused = false;
		// Activity results arrive before onResume, so a login callback fired by a returning
		// sign-in screen has already set the flag. Example: Facebook onSuccess sets FACEBOOK, and
		// this opens the submit card with EXTRA_FB_ACCESS_TOKEN. VK passes only a true flag, not a
		// token. The flag stays set until onStop.
		if (socialLoginReady) {
			Bundle bundle = new Bundle();
			switch (socialType) {
				case GOOGLEPLUS:
					bundle.putSerializable("EXTRA_GP_ACCESS_TOKEN", googleApiUtils.getCurrentToken());
					break;
				case VKONTAKTE:
					bundle.putBoolean("EXTRA_VK_ACCESS_TOKEN", true);
					break;
				case FACEBOOK:
					bundle.putSerializable("EXTRA_FB_ACCESS_TOKEN", AccessToken.a().b());
					break;
			}
			((AbstractPlaygroundActivity) getActivity()).showFragment(TutorialRegistrationSubmitFragment.newInstance(bundle), true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The returned boolean is not used; results Facebook does not claim are simply ignored.
		if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
		} else {
			//Ignore
		}
	}


	public void onClickContinueButton(View v) {
		KeyboardUtil.hideKeyboard(getActivity());

		Bundle bundle = new Bundle();
		// The same email bundle goes to the submit card or, on code 5400, to the login card.
		bundle.putString("EXTRA_EMAIL", emailEditText.getText().toString());

		// A true result opens the submit card; errors arrive through onError, where any code other
		// than 5400 is shown as the localized "MellonError" text with that code as postfix.
		if (MellonController.V11.doIsEmailValid(emailEditText.getText().toString(), new MellonController.OnErrorListener() {
			@Override
			public void onError(int code) {
				if (code == 5400) {
					((AbstractTravianActivity) getActivity()).showFragment(TutorialRegistrationLoginFragment.newInstance(bundle), true);
				} else {
					warningTextView.setText(Loca.getStringWithPostfix("MellonError", code));
				}
			}
		})) {
			((AbstractTravianActivity) getActivity()).showFragment(TutorialRegistrationSubmitFragment.newInstance(bundle), true);
		}
	}

	void setButtonsEnabled(boolean state) {
		// Each button is checked for null because this also runs from onStop and from callbacks
		// when binding may not have happened.
		if (fbLoginButton != null) {
			fbLoginButton.setEnabled(state);
		}
		if (gpLoginButton != null) {
			gpLoginButton.setEnabled(state);
		}
		if (vkLoginButton != null) {
			vkLoginButton.setEnabled(state);
		}
	}

	void setupFacebookLogin() {
		fbLoginButton.setCompoundDrawables(null, null, null, null);
		// Requests the email permission; setFragment makes the login result come back to this
		// fragment's onActivityResult.
		fbLoginButton.setReadPermissions("email");
		fbLoginButton.setFragment(this);
		fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				// Success does not re-enable the buttons; navigation waits for onResume.
				TRLog.d("Facebook::onSuccess");
				TRLog.d("Facebook::Permissions : " + loginResult.b());
				socialType = SocialType.FACEBOOK;
				socialLoginReady = true;
			}

			@Override
			public void onCancel() {
				setButtonsEnabled(true);
			}

			@Override
			public void onError(FacebookException e) {
				setButtonsEnabled(true);
			}
		});
	}

	private void setupGoogleLogin() {
		gpLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disables all social buttons so a second sign-in cannot start; they come back on
				// cancel or in onStop.
				setButtonsEnabled(false);
				((AbstractTravianActivity) getActivity()).getGoogleApiUtils().setup(googleApiHandler);
				((AbstractTravianActivity) getActivity()).getGoogleApiUtils().resolveSignin(idTokenListener);
			}
		});
	}

	private void setupVkLogin() {
		vkLoginButton.setCompoundDrawables(null, null, null, null);

		vkLoginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buttons stay disabled until the VK result passes through activityResultListener.
				setButtonsEnabled(false);
				VKSdk.login(getActivity(), "email");
			}
		});
	}
}
