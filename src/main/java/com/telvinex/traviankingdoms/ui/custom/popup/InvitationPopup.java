/*
 * Lets the player pick another player through an autocomplete search dialog, add a message and
 * send a society invitation. The search listener tracks the selected name and enables the submit
 * button only while a non-empty name is selected. Sending stores the pending request, and
 * dismissal cleans that request up and hides the keyboard. A successful response dismisses the
 * popup.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.PopupContentInvitationBinding;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.gen.Group;
import com.telvinex.traviankingdoms.model.gen.Society;
import com.telvinex.traviankingdoms.model.responses.society.InviteResponse;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * Popup for inviting a player to a society
 */
public class InvitationPopup
        extends AbstractPopup
{
    /** Society to associate invitations to */
    private final Society society;

    /** GroupType of the society */
    private final Group.GroupType groupType;

    // --- References ---

    /** Searchview with auto completion dialog */
    private AutocompleteSearchView searchView;

    /** Message input field */
    private EditText inputField;

    /** Button to confirm the entry */
    private Button submitButton;

    /** Name of the player that the invitation will be sent to */
    private String selectedName;

    /** Pending request to cancel if the popup is dismissed */
    private BaseRequest pendingRequest;

    /**
     * Constructor to instantiate from code
     *
     * @param society           society to send the invitation to
     * @param anchorView        view that the popup should center the arrow on
     */
    public InvitationPopup(Society society, View anchorView)
    {
        super(anchorView);

        this.society = society;
        // Always SECRET_SOCIETY, so the type check in sendInvitation always passes for instances
        // built here.
        this.groupType = Group.GroupType.SECRET_SOCIETY;

        inflateViews();
    }

    // --- Listener ---

    /**
     * Search listener triggered on selecting an autocomplete result.
     */
    private AutocompleteSearchView.OnAutocompleteSearchListener searchListener = new AutocompleteSearchView.OnAutocompleteSearchListener() {
        @Override
        public void onClear() {
            // Clearing resets the selection and disables submit, so sendInvitation cannot run with
            // a stale name.
            searchView.clearSearchTexts();
            selectedName = null;
            submitButton.setEnabled(false);
        }

        @Override
        public void onSearchSubmitted(String query) {}
        @Override
        public String getResultText(AutocompleteSearchResult result) {
            return result.getName();
        }

        @Override
        public String formatNumberInput(String expression) { return null; }

        @Override
        public boolean matchesResult(String query, AutocompleteSearchResult result, boolean singleResult) {
            // A single result is always accepted. Otherwise the query must appear anywhere in the
            // name, ignoring case, and results in the current village are left out: "ab" matches
            // "Abel" unless Abel's village id is the current village id.
            if (singleResult) return true;

            return result.getName().toLowerCase().contains(query.toLowerCase())
                    && (result.getVillageId() != VillageModelHelper.getCurrentVillageId());
        }

        @Override
        public void onResultSelected(AutocompleteSearchResult result) {
            selectedName = result.getName();
            searchView.setStringSearchText(result.getName());
            // Submit is enabled only for a non-empty name, which keeps the guard in sendInvitation
            // from being the only check.
            submitButton.setEnabled(selectedName != null && selectedName.length() > 0);
        }

        @Override
        public void onResultsVisibilityChanged(boolean visible) {}
    };

    // --- Utility Methods ---

    /**
     * Shows an AutoCompletionDialog providing a search box player names.
     *
     * @param v     view that triggered the click
     */
    private void showPlayerSearchDialog(View v)
    {
        AutoCompletionDialog dialog = new AutoCompletionDialog(anchorView.getContext(), searchListener);

        // Restricts the dialog to player results only.
        AutocompleteSearchView.AutocompleteEnumFlag filterFlags = new AutocompleteSearchView.AutocompleteEnumFlag();
        filterFlags.add(AutocompleteSearchView.AutoCompleteSearchType.PLAYER);
        dialog.setHeaderText(Loca.getString(R.string.hintnew_alliance_newinvite_button));
        dialog.setFilterFlags(filterFlags);
        dialog.setSearchHint(searchView.getSearchHint());

        dialog.show();
    }

    /**
     * Updates the input method and selects the provided editable text field
     *
     * @param view
     * @param motionEvent
     * @return
     */
    private boolean onInputTouched(View view, MotionEvent motionEvent)
    {
        setKeyboardVisible(inputField, true);
        // Returning true marks the touch as handled; focus and the keyboard are requested in
        // setKeyboardVisible instead.
        return true;
    }

    /**
     * Sends the invitation to the server and closes the dialog on success.
     *
     * @param v     view that triggered the click
     */
    private void sendInvitation(View v)
    {
        // Does nothing until a result has been selected.
        if (selectedName == null) return;

        if (groupType == Group.GroupType.SECRET_SOCIETY) {
            // The request is kept in pendingRequest so that dismissing the popup before the
            // response arrives can clean it up.
            pendingRequest = TravianController.getSocietyController().invite(society.getGroupId(), groupType, selectedName, inputField.getText().toString())
                    .executeAsync(new InvitationListener(this));
        }
    }

    /**
     * Controls the visibility of the keyboard
     *
     * @param isVisible     true if the keyboard should be shown, otherwise false
     */
    private void setKeyboardVisible(final View focusView, final boolean isVisible)
    {
        InputMethodManager imm = (InputMethodManager) anchorView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The hide path works on inputField and ignores focusView, which is why dismissAnimated
        // can pass null.
        if (!isVisible)
        {
            inputField.setFocusable(false);
            inputField.clearFocus();

            // isInEditMode is true in the layout editor preview, where the input method service
            // calls are skipped.
            if (!rootView.isInEditMode()) {
                imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
            }
        }
        else
        {
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();

            if (!rootView.isInEditMode()) {
                imm.showSoftInput(focusView, 0);
            }
        }
    }

    // --- Abstract methods and overrides ---

    @Override
    protected int getLayoutId() {
        return R.layout.popup_content_invitation;
    }

    @Override
    public void dismissAnimated(boolean moveToStack)
    {
        // Cleans up any request still tracked before dismissing, including one that has already
        // completed.
        if (pendingRequest != null) {
            pendingRequest.cleanup();
        }

        super.dismissAnimated(moveToStack);
        // Hides the keyboard after the base dismissal, removing focus from the message field.
        setKeyboardVisible(null, false);
    }

    @Override
    protected void populateContent()
    {
        PopupContentInvitationBinding inflated = PopupContentInvitationBinding.bind(contentView);

        this.searchView = inflated.playersSearch;
        this.inputField = inflated.messageInput;
        this.submitButton = inflated.submitButton;

        // Initialize popup elements
        setHeaderText(Loca.getString(R.string.newinvite_alliance_title));

        // The search field cannot be typed into; a tap on it opens the player search dialog
        // instead.
        searchView.setSearchEditTextEditable(false);
        searchView.setActivity((Activity) anchorView.getContext());
        // Number search is hidden, matching formatNumberInput, which returns null.
        searchView.setNumberSearchVisible(false);
        searchView.setStringSearchHint(Loca.getString(R.string.overview_card_player_name));
        searchView.setOnAutocompleteSearchListener(searchListener);

        // Setup onClick which loads the player search view
        searchView.findViewById(R.id.wg_searchview).setOnClickListener(this::showPlayerSearchDialog);

        // When the editable text is touched, the soft keyboard will be shown
        inputField.setOnTouchListener(this::onInputTouched);

        // Add click handler for submit button
        submitButton.setOnClickListener(this::sendInvitation);
        // Starts disabled; only onResultSelected with a non-empty name enables it.
        submitButton.setEnabled(false);

        // A PopupWindow must be focusable for its EditText to take keyboard input; update()
        // applies the changed flag to the popup that is already set up.
        getPopupWindow().setFocusable(true);
        getPopupWindow().update();
    }

    // --- Sub classes ---

    /**
     * Post request listener on sent invitations. Closes the popup dialog on success.
     */
    private class InvitationListener
            extends SimpleRequestListener<InviteResponse>
    {
        private InvitationPopup popup;

        public InvitationListener(InvitationPopup popup) {
            this.popup = popup;
        }

        /**
         * Closes the popup once the invitation was sent.
         */
        @Override
        public void onResponse(InviteResponse response) {
            // Dismisses with moveToStack true; the base dismissal is reached through the popup's
            // own override, so the request cleanup and keyboard hiding run as well.
            popup.dismissAnimated(true);
        }
    }
}
