/*
 * Shows a popup in which the player picks another kingdom and a treaty type, then sends a treaty
 * offer to the server. The popup is its own autocomplete listener. Tapping the search field opens
 * a dialog that searches only kingdoms, and a chosen result sets selectedKingdomId, while the
 * radio group sets treatyType. The confirm button is enabled once both are known, and clearing the
 * search disables it again. An active diplomacy cooldown on the given kingdom disables the BND
 * option until its countdown ends. Server errors appear as localized lines in a warning view, and
 * success dismisses the popup.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.PopUpKingdomDiplomacyOfferTreatyBinding;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.KingdomTreaty;
import com.telvinex.traviankingdoms.model.responses.kingdomtreaty.OfferResponse;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.ErrorUtilsKt;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class KingdomOfferTreatyPopup extends AbstractPopup implements AutocompleteSearchView.OnAutocompleteSearchListener
{
    private AutocompleteSearchView searchView;
    private RadioGroup treatyGroup;
    private Button confirmButton;

    /**
     * Kingdom id chosen in the search, or -1 while none is chosen; onTreatyTypeChanged tests this
     * sentinel before enabling the confirm button.
     */
    private int selectedKingdomId = -1;
    /**
     * Set only by onTreatyTypeChanged; it starts as WAR because the group is checked to the war
     * button after its listener is registered.
     */
    private KingdomTreaty.TreatyType treatyType;
    private final Fragment fragment;
    private final Kingdom kingdom;
    private final GlobalTick globalTick;

    public KingdomOfferTreatyPopup(View anchorView, Fragment fragment, Kingdom kingdom, GlobalTick globalTick)
    {
        super(anchorView);
        this.fragment = fragment;
        this.kingdom = kingdom;
        this.globalTick = globalTick;
        // The fields are assigned before inflateViews() because populating the content reads
        // fragment, kingdom and globalTick.
        inflateViews();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.pop_up_kingdom_diplomacy_offer_treaty;
    }

    @Override
    protected void populateContent()
    {
        PopUpKingdomDiplomacyOfferTreatyBinding views = PopUpKingdomDiplomacyOfferTreatyBinding.bind(contentView);
        searchView = views.etOtherKingdomTag;
        treatyGroup = views.rgKingdomTreatyType;
        confirmButton = views.buttonOfferKingdomTreaty;

        setHeaderText(Loca.getString(R.string.modal_kingdomDiplomacy_title));
        searchView.setStringSearchHint(Loca.getString(R.string.modal_kingdomDiplomacy_body_kingdomSearchPlaceholder));

        //Set autocomplete view data
        searchView.setActivity(fragment.getActivity());
        searchView.setNumberSearchVisible(false);
        searchView.setOnAutocompleteSearchListener(this);
        searchView.setMinStringSearchQueryLength(1);
        // Tapping the search widget opens a separate search dialog instead of typing in place, and
        // its selection comes back through onResultSelected.
        searchView.findViewById(R.id.wg_searchview).setOnClickListener(KingdomOfferTreatyPopup.this::showKingdomSearchDialog);

        // The listener is registered before check(), so the initial check runs onTreatyTypeChanged
        // and treatyType starts as WAR rather than null.
        treatyGroup.setOnCheckedChangeListener(KingdomOfferTreatyPopup.this::onTreatyTypeChanged);
        treatyGroup.check(R.id.rb_kingdom_diplomacy_war);

        CountdownTextView countdownTextView = views.countdownText;
        // A cooldown counts only when it is present and its server time is positive; a missing
        // cooldown or a time of zero leaves BND selectable.
        if(kingdom.getDiplomacy().getCooldown() != null && kingdom.getDiplomacy().getCooldown().getServerTimeUTC() > 0)
        {
            //Cooldown until new BND treaty can be proposed
            countdownTextView.setVisibility(View.VISIBLE);

            countdownTextView.startResourceCountdown(R.string.construction_text_bnd_cooldown,"cooldown", kingdom.getDiplomacy().getCooldown().getTime(), globalTick);
            countdownTextView.setCountdownListener(new CountdownTextView.OnCountdownListener()
            {
                @Override
                public void onCountdownTick(long timeLeft)
                {

                }

                @Override
                public void onCountdownFinished()
                {
                    //Cooldown finished
                    countdownTextView.setVisibility(View.GONE);
                    views.rbKingdomDiplomacyBnd.setEnabled(true);
                    countdownTextView.clearCountdown();
                }
            });
            // BND stays disabled until onCountdownFinished enables it again; WAR is checked by
            // default, so the disabled button is not the current selection.
            views.rbKingdomDiplomacyBnd.setEnabled(false);
        }
        else
        {
            //No cooldown
            countdownTextView.setVisibility(View.GONE);
            views.rbKingdomDiplomacyBnd.setEnabled(true);
            countdownTextView.clearCountdown();
        }

        // The binding is captured so that an error response can write into its warning view.
        confirmButton.setOnClickListener(v -> sendOffer(views, v));
    }

    private void showKingdomSearchDialog(View v)
    {
        AutoCompletionDialog autoCompletionDialog = new AutoCompletionDialog(anchorView.getContext(), this);
        autoCompletionDialog.setMinQueryLength(1);
        AutocompleteSearchView.AutocompleteEnumFlag autoCompleteFlags = new AutocompleteSearchView.AutocompleteEnumFlag();
        autoCompleteFlags.add(AutocompleteSearchView.AutoCompleteSearchType.KINGDOM);
        autoCompletionDialog.setHeaderText(Loca.getString(R.string.modal_kingdomSearch_title));
        autoCompletionDialog.setFilterFlags(autoCompleteFlags);
        autoCompletionDialog.setSearchHint(searchView.getSearchHint());

        autoCompletionDialog.show();
    }

    private void onTreatyTypeChanged(RadioGroup group, int checkedId)
    {
        if(checkedId == R.id.rb_kingdom_diplomacy_war)
        {
            treatyType = KingdomTreaty.TreatyType.WAR;
        }
        else if(checkedId == R.id.rb_kingdom_diplomacy_bnd)
        {
            treatyType = KingdomTreaty.TreatyType.BND;
        }
        else if(checkedId == R.id.rb_kingdom_diplomacy_nap)
        {
            treatyType = KingdomTreaty.TreatyType.NAP;
        }

        // Changing the treaty type enables confirmation only when a kingdom is already chosen; a
        // checked id matching none of the three buttons leaves the previous treatyType in place.
        if(selectedKingdomId != -1)
        {
            confirmButton.setEnabled(true);
        }
    }

    //Button onClick listener for send offer
    private void sendOffer(PopUpKingdomDiplomacyOfferTreatyBinding views, View v)
    {
        // Sends the current selectedKingdomId and treatyType; both code paths that enable the
        // confirm button set these values first.
        TravianController.getKingdomTreatyController().offer(selectedKingdomId, treatyType)
                .executeAsync(new SimpleRequestListener<OfferResponse>()
                {
                    @Override
                    public void onResponse(OfferResponse response)
                    {
                        // A successful offer closes the popup, and nothing else is updated here.
                        dismissAnimated(true);
                    }

                    @Override
                    public void onErrorResponse(List<ResponseError> errors)
                    {
                        // The base listener's error handling runs first, and then the messages are
                        // also shown inline.
                        super.onErrorResponse(errors);

                        List<CharSequence> errorMessages = new ArrayList<>();
                        for(ResponseError error : errors)
                        {
                            CharSequence message = ErrorUtilsKt.getLocalizedError(error);
                            // Errors without a localized text are dropped, so two errors of which
                            // only one has a translation give a single line, and with none the
                            // warning becomes visible but empty.
                            if(message != null)
                            {
                               errorMessages.add(message);
                            }
                        }
                        views.warning.setVisibility(View.VISIBLE);
                        // The messages are joined with the platform line separator, one error per
                        // line.
                        views.warning.setText(TextUtils.join(System.getProperty("line.separator"), errorMessages.toArray()));
                    }
                });
    }

    @Override
    public void onClear()
    {
        searchView.clearSearchTexts();
        confirmButton.setEnabled(false);
        // Resetting to -1 keeps a later change of treaty type from enabling the button again for a
        // kingdom that is no longer selected.
        selectedKingdomId = -1;
    }

    @Override
    public void onResultSelected(AutocompleteSearchResult autocompleteSearchResult)
    {
        searchView.setStringSearchText(autocompleteSearchResult.getName());
        // The name is shown even when it is empty, but the id is stored only for a non-empty name
        // while a treaty button is checked; otherwise the previous selectedKingdomId remains.
        if(autocompleteSearchResult.getName() != null && !autocompleteSearchResult.getName().isEmpty())
        {
            if(treatyGroup.getCheckedRadioButtonId() != -1)
            {
                confirmButton.setEnabled(true);
                selectedKingdomId = autocompleteSearchResult.getKingdomId();
            }

        }
    }

    @Override
    public void onSearchSubmitted(String s)
    {

    }

    @Override
    public boolean matchesResult(String query, AutocompleteSearchResult autocompleteSearchResult, boolean isCoordinates)
    {
        // Records the query on each result and returns true for every result.
        autocompleteSearchResult.setQuery(query);
        return true;
    }

    @Override
    public String getResultText(AutocompleteSearchResult autocompleteSearchResult)
    {
        return autocompleteSearchResult.getName();
    }

    @Override
    public String formatNumberInput(String query)
    {
        // Returns null for every query.
        return null;
    }

    @Override
    public void onResultsVisibilityChanged(boolean useFullscreen)
    {

    }
}
