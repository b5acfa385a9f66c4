/*
 * Lets the user add a guest account to the avatar of the given game world, or change one in edit
 * mode. Game worlds for that world's country are loaded asynchronously into a spinner. Submit is
 * enabled either by a name plus a selected world, or by a valid email. On submit, the request goes
 * to the dual controller in edit mode and to the sitter controller otherwise; success closes the
 * screen and server errors appear under the email field. Views are bound in onCreateView, while
 * listeners and the spinner adapter are set up in onViewCreated.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.Sitter_Duals;

import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.mellon.MellonController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.CellSimpleTextviewBinding;
import com.telvinex.traviankingdoms.databinding.FrSitterAddSitterDialogBinding;
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld;
import com.telvinex.traviankingdoms.model.lobby.gen.Player;
import com.telvinex.traviankingdoms.ui.adapter.AddSitterGameWorldAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.SimpleTextWatcher;

import java.util.List;
import java.util.regex.Pattern;

public class AddGuestAccountFragment extends BaseMellonFragment implements AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener<GameWorld>{
    private FrSitterAddSitterDialogBinding binding;
    private TravianSpinner gameWorldSpinner;
    private TravianTextInputLayout nameInput;
    private TravianTextInputLayout emailInput;
    private Button submitButton;
    // Spinner stuff
    private View spinnerRootView;
    private TextView spinnerLabel;
    // AdapterStuff
    private AddSitterGameWorldAdapter worldAdapter;
    /**
     * Supplies the avatar identifier sent on submit and the country used to load game worlds. It
     * stays null when the no-argument constructor is used.
     */
    private MellonController.IGameWorld gameWorld;
    private boolean isEditMode = false;

    public AddGuestAccountFragment() {}

    public AddGuestAccountFragment(@Nullable MellonController.IGameWorld gameWorld, boolean isEditMode) {
        if (gameWorld != null) {
            this.gameWorld = gameWorld;
        }
        this.isEditMode = isEditMode;
    }

    @Override
    public void setPlayer(@Nullable Player player) {

    }

    @Override
    public void setLoadingState(boolean isLoading) {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FrSitterAddSitterDialogBinding.inflate(inflater, container, false);
        bindViews(binding);
        spinnerRootView = CellSimpleTextviewBinding.inflate(inflater, null, false).getRoot();
        LoaderManager.getInstance(this).initLoader(0, null, new LoaderManager.LoaderCallbacks<List<GameWorld>>() {
            @NonNull
            @Override
            public Loader onCreateLoader(int id, @Nullable Bundle args) {
                // A world without a country falls back to an empty country code, so the loader
                // request never receives null.
                String cc = gameWorld.getGameWorldCountry();
                return CacheControllerKt.getGameWorlds(cc == null ? "" : cc);
            }

            @Override
            public void onLoadFinished(@NonNull Loader<List<GameWorld>> loader, List<GameWorld> data) {
                // A null result leaves the spinner without an adapter. worldAdapter itself is
                // created in onViewCreated, which runs after onCreateView returns.
                if (data != null) {
                    worldAdapter.setWorlds(data);
                    gameWorldSpinner.setAdapter(worldAdapter);
                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<List<GameWorld>> loader) {

            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        spinnerRootView = gameWorldSpinner.getView();
        spinnerLabel = spinnerRootView.findViewById(R.id.baseSpinner_textView);

        // Both fields share one watcher, so any edit to the name or the email re-runs validation
        // and the submit-button check.
        nameInput.addTextWatcher(textWatcher);
        emailInput.addTextWatcher(textWatcher);

        submitButton.setOnClickListener(submitListener);

        worldAdapter = new AddSitterGameWorldAdapter(getActivity());
        worldAdapter.setItemClickListener(this);

        // The back button closes the screen through onSubmitClicked without sending anything.
        binding.closeButton.setOnClickListener(this::onSubmitClicked);
        submitButton.setEnabled(false);

        View avatarContainer = binding.addSitterAvatarName;
        TextView headerTextView = binding.editorTitle;

        // Edit mode uses the edit texts and shows the avatar container. Add mode hides the
        // container with GONE, so it takes no space in the layout.
        if (isEditMode) {
            headerTextView.setText(Loca.getString(R.string.strFrSitterAddSitterEditTitle));
            submitButton.setText(Loca.getString(R.string.strFrSitterAddSitterEditTitle));
            spinnerLabel.setText(Loca.getString(R.string.strFrSitterAddSitterDropdownEditTitle));
            avatarContainer.setVisibility(View.VISIBLE);
        } else {
            headerTextView.setText(Loca.getString(R.string.strFrSitterAddSitterAddTitle));
            submitButton.setText(Loca.getString(R.string.strFrSitterAddSitterAddTitle));
            spinnerLabel.setText(Loca.getString(R.string.strFrSitterAddSitterDropdownTitle));
            avatarContainer.setVisibility(View.GONE);
        }
    }


    private void bindViews(FrSitterAddSitterDialogBinding b) {
        gameWorldSpinner = b.addSitterGameWorldDropDown;
        nameInput = b.addSitterAvatarName;
        emailInput = b.addSitterEmail;
        submitButton = b.addSitterAddButton;
    }

    private final SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            validateEmail();
        }
    };

    @Override
    public void onItemClick(int position, AbstractTravianSpinnerAdapter adapter) {
        GameWorld data = worldAdapter.getItem(position);

        spinnerLabel.setText(data.getWorldName());
        gameWorldSpinner.getPopupOverlay().dismiss();

        updateSubmitEnabled();
    }

    /**
     * Holds the last result of validateEmail. When true, it enables submit on its own, and the
     * submit request sends the email instead of the name.
     */
    private boolean emailValid = false;

    private void validateEmail() {
        EditText emailInputEditText = emailInput.getEditText();

        // Validation runs only while the email field has focus, so typing in the name field keeps
        // the previous emailValid value.
        if (emailInputEditText.hasFocus()) {
            String emailText = emailInput.getText();

            Pattern pattern = Patterns.EMAIL_ADDRESS;
            if (!pattern.matcher(emailText).matches()) {
                emailInput.setError(Loca.getString(R.string.strTextEditEmailAddressError));

                emailValid = false;
            } else {
                emailInput.setError(null);

                emailValid = true;
            }
        }
        // Runs even when the email field lacks focus, so edits to the name still update the
        // button.
        updateSubmitEnabled();
    }

    /**
     * The checks run in order and later ones win. Name "Bob" with a world whose getItem is
     * non-null enables the button. Name "" with no such world disables it, unless emailValid is
     * true, in which case the last line enables it anyway.
     */
    private void updateSubmitEnabled(){
        if(nameInput.getText().isEmpty()) submitButton.setEnabled(false);
        if(worldAdapter.getItem(worldAdapter.getSelectedPosition()) == null) submitButton.setEnabled(false);
        if(worldAdapter.getItem(worldAdapter.getSelectedPosition()) != null && !nameInput.getText().isEmpty()) submitButton.setEnabled(true);
        if(emailValid) submitButton.setEnabled(true);
    }

    private void onSubmitClicked(View v) {
        closeDialog();
    }

    private final View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Disabling first stops repeated taps while the request runs. Nothing here re-enables
            // the button; only a later text change or world selection does.
            submitButton.setEnabled(false);
            nameInput.clearFocus();
            emailInput.clearFocus();

            final int identifier = gameWorld.getAvatarIdentifier();

            Integer guestUserAccountIdentifier;
            String email = "";
            String name = "";
            // A valid email takes priority: the request carries the email, an empty name and no
            // account id. Otherwise it carries the name, the selected world's consumers id and an
            // empty email.
            if (emailValid) {
                email = emailInput.getText();
                guestUserAccountIdentifier = null;
            } else {
                name = nameInput.getText();
                guestUserAccountIdentifier = worldAdapter.getItem(worldAdapter.getSelectedPosition()).getConsumersId();
            }

            // EditTab
            if (isEditMode) {
                // A null guest id is sent as -1, so the email path always passes -1.
                LobbyController.dualController().add(identifier, guestUserAccountIdentifier != null ? guestUserAccountIdentifier : -1, name, email)
                        .executeAsync(new SimpleRequestListener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        closeDialog();
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> errors) {
                        for (ResponseError error : errors) {
                            // Each server message is passed to Loca.getString as a key with its
                            // dots replaced by underscores, so "error.name" becomes "error_name".
                            // Each error overwrites the previous one, so only the last is shown.
                            emailInput.setError(Loca.getString(error.getMessage().replace(".", "_")));
                        }

                        // Clearing emailValid means the next submit sends the name instead, unless
                        // the email field is validated again.
                        emailValid = false;
                    }
                });
            } else {
                LobbyController.sitterController().add(identifier, guestUserAccountIdentifier != null ? guestUserAccountIdentifier : -1, name, email)
                        .executeAsync(new SimpleRequestListener<Boolean>() {
                    @Override
                    public void onResponse(Boolean response) {
                        closeDialog();
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> errors) {
                        // Sitter.add can be called with email or playerName
                        for (ResponseError error : errors) {
                            emailInput.setError(Loca.getString(error.getMessage().replace(".", "_")));
                        }
                        emailValid = false;
                    }
                });
            }
        }
    };

    protected void closeDialog() {
        // Skips closing when getLoginActivity() returns null, for example when a response arrives
        // after the fragment has left its activity.
        if (getLoginActivity() != null) {
            getLoginActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
