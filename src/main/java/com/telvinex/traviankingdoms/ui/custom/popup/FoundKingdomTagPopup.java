/*
 * Shows a popup where the player enters a kingdom tag. A text watcher enables the found button
 * only while the tag has one to eight characters. A click on that button starts the coronation
 * ceremony for the stored village through a new KingdomController. The resulting request goes to
 * the abstract onCoronationCeremonyStarted, which subclasses implement to react to it.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.controllers.kingdom.KingdomController;
import com.telvinex.traviankingdoms.connection.controllers.kingdom.KingdomRequest;

public abstract class FoundKingdomTagPopup extends AbstractPopup {

    EditText mKingdomTagEditText;
    TextView warningTextView;
    Button foundKingdomButton;

    /**
     * Tags of this length or longer are rejected. For example, 8 characters enable the button and
     * 9 show the warning.
     */
    private final int CHARACTER_LIMIT = 9;

    private Long mVillageId;
    private KingdomRequest mKingdomRequest;

    /**
     * Constructor
     *
     * @param villageId Id of the village
     * @param popupView Popup view
     */
    public FoundKingdomTagPopup(Long villageId, View popupView) {
        super(popupView);
        this.mVillageId = villageId;

        // Called last so that the village id is already stored before the views are set up.
        inflateViews();
    }

    @Override
    protected void populateContent() {
        // Binding has to come before the watcher is added, because the watcher and its click
        // handler read the bound fields.
        ButterKnife.bind(this, contentView);
        mKingdomTagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() >= CHARACTER_LIMIT) {
                    warningTextView.setVisibility(View.VISIBLE);
                    foundKingdomButton.setEnabled(false);
                    foundKingdomButton.setOnClickListener(null);
                } else if (charSequence.length() <= 0) {
                    warningTextView.setVisibility(View.GONE);
                    foundKingdomButton.setEnabled(false);
                    foundKingdomButton.setOnClickListener(null);
                } else {
                    warningTextView.setVisibility(View.GONE);
                    foundKingdomButton.setEnabled(true);
                    // A new listener replaces the old one on every valid change. It reads the text
                    // when clicked, so the tag sent is whatever the field holds at that moment.
                    foundKingdomButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String kingdomTag = mKingdomTagEditText.getText().toString();
                            startCoronationCeremony(kingdomTag);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void startCoronationCeremony(String kingdomTag) {
        // The third argument is passed as null. The returned request is kept in mKingdomRequest
        // and is also handed to the hook.
        mKingdomRequest = new KingdomController().startCoronationCeremonyWithTag(mVillageId, kingdomTag, null);
        onCoronationCeremonyStarted(mKingdomRequest);
    }

    protected abstract void onCoronationCeremonyStarted(KingdomRequest request);

    @Override
    protected int getLayoutId() {
        return R.layout.pop_up_embasy_found_kingdom_tag;
    }
}
