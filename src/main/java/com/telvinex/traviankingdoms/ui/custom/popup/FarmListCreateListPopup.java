/*
 * Lets the user type a farm list name and either creates a new list or renames an existing one
 * through the farm list controller. The constructor picks the mode, and the edit constructor also
 * prefills the form. Each text change reruns updateSubmitState, which enables the save button only
 * for names of 1 to 15 characters. Clicking save sends the matching request to one shared
 * listener, which closes the popup on success or shows the localized errors one per line.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.PopupContentFarmlistCreateBinding;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.util.ErrorUtilsKt;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class FarmListCreateListPopup extends AbstractPopup {

    /**
     * CREATE comes from the one-argument constructor and EDIT from the one taking a FarmList;
     * submit picks the request from it.
     */
    enum EditMode {
        CREATE, EDIT
    }

    private final EditMode mode;
    /**
     * Set only by the edit constructor and stays null when creating; only the edit request reads
     * it.
     */
    private Integer listId;

    protected SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitState();
        }
    };

    private View errorContainer;
    private TextView errorText;

    private ContentBoxView headerBox;
    private TravianTextInputLayout nameInput;
    private RequestButton submitButton;

    /**
     * Shared by the create and edit requests, so both report errors and success in the same way.
     */
    private final SimpleRequestListener requestListener = new SimpleRequestListener<Unit>() {
        @Override
        public void onErrorResponse(List<ResponseError> errors) {
            List<String> errorStrings = new ArrayList<>();
            if (errors != null) {
                for (ResponseError err : errors) {
                    // Errors without a localized text are dropped, so a list holding only such
                    // errors leaves the message empty.
                    CharSequence errorString = ErrorUtilsKt.getLocalizedError(err);
                    if (errorString != null) {
                        errorStrings.add(errorString.toString());
                    }
                }
            }

            errorText.setText(TextUtils.join(System.getProperty("line.separator"), errorStrings.toArray()));
            // A null or empty error list, or one with no usable text, gives empty text and hides
            // the container.
            if (errorText.getText().length() > 0) {
                errorContainer.setVisibility(View.VISIBLE);
            } else {
                errorContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResponse(Unit response) {
            dismissAnimated(true);
        }
    };

    public FarmListCreateListPopup(View container) {
        super(container);
        mode = EditMode.CREATE;
        inflateViews();
    }

    public FarmListCreateListPopup(View container, FarmList list) {
        super(container);
        listId = list.getListId();
        mode = EditMode.EDIT;
        inflateViews();
        // fillForm uses headerBox and nameInput, which are only assigned in populateContent, so it
        // has to run after inflateViews.
        fillForm(list.getListName());
    }

    private void fillForm(String listName) {
        // Replaces the create header set in populateContent with the edit texts.
        setHeaderText(Loca.getString(2131888006));
        headerBox.setHeader(Loca.getString(2131888007));
        nameInput.getEditText().setText(listName);
        nameInput.setHint(Loca.getString(2131888007));
    }

    /**
     * Action if user clicks ok
     */
    public void submit() {
        // Hides any earlier error before the new request; the listener shows it again if the
        // request fails.
        errorContainer.setVisibility(View.GONE);
        if (mode == EditMode.CREATE) {
            TravianController.farmListController().createList(nameInput.getText()).executeAsync(requestListener);
        } else if (mode == EditMode.EDIT) {
            TravianController.farmListController().editList(nameInput.getText(), listId).executeAsync(requestListener);
        }

    }

    /**
     * Enables or disables the submit button
     */
    protected void updateSubmitState() {
        // The field error is cleared only while the user is typing in the field.
        if (nameInput.getEditText().hasFocus()) {
            nameInput.setError(null);
        }

        // Example: an empty name disables the button, 15 characters enable it, and 16 disable it
        // again.
        submitButton.setEnabled(!TextUtils.isEmpty(nameInput.getText()) && nameInput.getText().length() <= 15);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_content_farmlist_create;
    }

    @Override
    protected void populateContent() {
        PopupContentFarmlistCreateBinding binding = PopupContentFarmlistCreateBinding.bind(contentView);
        errorContainer = binding.warningContainer;
        errorText = binding.warningText;
        headerBox = binding.listLayout;
        nameInput = binding.newListInput;
        submitButton = binding.saveButton;
        submitButton.setOnClickListener(this::onSubmitClick);
        setHeaderText(Loca.getString(2131888004));
        nameInput.addTextWatcher(textWatcher);
        submitButton.requestFocus();
        // Starts disabled because the field is empty until the first text change runs
        // updateSubmitState.
        submitButton.setEnabled(false);
    }

    private void onSubmitClick(View view) {
        submit();
    }
}
