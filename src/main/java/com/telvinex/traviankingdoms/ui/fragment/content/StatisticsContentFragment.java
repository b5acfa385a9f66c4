/*
 * Shows one ranking list (player, village or kingdom, with a sub type) taken from the fragment
 * arguments, and lets the user jump to an entry by name or by typed position. onCreate reads the
 * type, initContent builds the search cell and the StatisticsAdapter, and onViewCreated sets up
 * the search filter and hints on that search view. onStart asks the ranking controller for the
 * player's own rank to size the list and scroll to it. A selected search result triggers a second
 * rank lookup. Both requests are kept in fields so onStop can clean them up.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.RankingControllerKt;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.enums.RankingSubType;
import com.telvinex.traviankingdoms.model.enums.RankingType;
import com.telvinex.traviankingdoms.model.extensions.BooleanOrIntegerKt;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankAndCountResponse;
import com.telvinex.traviankingdoms.ui.adapter.StatisticsAdapter;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;

public class StatisticsContentFragment extends BaseMergeAdapterContentFragment {

    private StatisticsAdapter adapter;
    private RankingType rankingType;
    private RankingSubType subType;
    /**
     * Held only so onStop can clean up the own-rank lookup if it is still running.
     */
    private BaseRequest playerRankRequest;
    /**
     * Holds the latest search lookup. It is replaced on each selection, and onStop cleans it up.
     */
    private BaseRequest searchRequest;

    /**
     * Starts empty. onViewCreated adds the search types that fit the ranking type.
     */
    protected AutocompleteSearchView.AutocompleteEnumFlag searchFilter = new AutocompleteSearchView.AutocompleteEnumFlag();
    private AutocompleteSearchView searchView;

    protected String numberSearchHint = Loca.getString(2131956388);
    /**
     * Default string hint. onViewCreated overwrites it for player, kingdom and village rankings.
     */
    protected String stringSearchHint = Loca.getString(2131956928);
    /**
     * Shared by the inline search view and the popup dialog, so both paths end in the same
     * selection and scrolling logic.
     */
    private final AutocompleteSearchView.OnAutocompleteSearchListener autocompleteListener = new AutocompleteSearchView.OnAutocompleteSearchListener() {
        @Override
        public boolean matchesResult(String filterText, AutocompleteSearchResult source, boolean isNumberSearch) {
            if (isNumberSearch) {
                // For "12|34" the parts are "12" and "34", and a result matches if its x contains
                // "12" and its y contains "34". With no "|", only x is checked.
                String[] parts = filterText.split("\\|");

                if (parts.length > 0) {
                    boolean matchX = source.getX().toString().contains(parts[0]);
                    boolean matchY = parts.length < 2 || source.getY().toString().contains(parts[1]);

                    return matchX && matchY;
                }

                return false;
            }

            boolean found = source.getName().toLowerCase().contains(filterText.toLowerCase());

            // skip kingdoms whose king status lies in the future
            if (found && rankingType == RankingType.KINGDOM) {
                // kingStatus is read in seconds and scaled to milliseconds. A missing value gives
                // 0, the epoch, which is never after now, so the kingdom stays in the results.
                TravianDate expirationTime = new TravianDate(source.getData().optLong("kingStatus") * 1000);
                found = !(expirationTime.after(new Date()));
            }

            return found;
        }

        @Override
        public void onResultSelected(AutocompleteSearchResult result) {
            // Stays 0 for any ranking type other than player, village or kingdom.
            int id = 0;

            if (rankingType == RankingType.PLAYER) {
                id = result.getPlayerId();
            } else if (rankingType == RankingType.VILLAGE) {
                id = result.getVillageId();
            } else if (rankingType == RankingType.KINGDOM) {
                id = result.getKingdomId();
            }

            // Cleaning up the previous lookup keeps an older response from scrolling the list
            // after a newer selection.
            if (searchRequest != null) {
                searchRequest.cleanup();
            }

            // The true flag marks this as a search lookup. The own-rank lookup in onStart passes
            // false.
            searchRequest = RankingControllerKt.getRankAndCount(TravianController.getRankingController(), id, rankingType, subType, true)
                    .executeAsync(new SimpleRequestListener<GetRankAndCountResponse>() {
                        @Override
                        public void onResponse(GetRankAndCountResponse responseObject) {
                            expandableListView.requestFocusFromTouch();
                            // Posting defers the selection to a later pass of the UI thread, so it
                            // runs after the focus request.
                            expandableListView.post(() -> selectRank(responseObject));
                        }

                        private void selectRank(GetRankAndCountResponse responseObject) {
                            // The returned rank is passed to getAdapterItemPosition as it is,
                            // while a typed index is first reduced by one in selectIndex.
                            expandableListView.setSelection(getAdapterItemPosition(adapter, BooleanOrIntegerKt.getIntegerValue(responseObject.getRank())));
                        }
                    });

            // Puts the chosen name in the search field, so the field shows what the list jumped
            // to.
            searchView.setStringSearchText(result.getName());
        }

        @Override
        public void onResultsVisibilityChanged(boolean active) {

        }

        @Override
        public void onClear() {
            searchView.resetSearchFocus();
        }

        @Override
        public void onSearchSubmitted(String input) {
            try {
                int index = Integer.parseInt(input);

                // Values of 0 or below are ignored. Non-numbers only log a warning.
                if (index > 0) {
                    expandableListView.requestFocusFromTouch();
                    expandableListView.post(() -> selectIndex(index));
                }
            } catch (NumberFormatException e) {
                TRLog.w(getClass(), "Input text is not an Integer: " + input);
            }
        }

        @Override
        public String getResultText(AutocompleteSearchResult result) {
            return result.getName();
        }

        @Override
        public String formatNumberInput(String currentInput) {
            try {
                int index = Integer.parseInt(currentInput);

                if (index <= 0) {
                    int minimalValue = Math.min(1, adapter.getCount());

                    if (minimalValue > 0) {
                        return Integer.toString(minimalValue);
                    }
                } else if (index > adapter.getCount()) {
                    return "" + adapter.getCount();
                }
            } catch (NumberFormatException e) {
                TRLog.w(getClass(), "Input text is not an Integer: " + currentInput);
            }
            return null;
        }

        private void selectIndex(int index) {
            // Typed positions count from 1, so index 1 selects adapter item 0.
            expandableListView.setSelection(getAdapterItemPosition(adapter, index - 1));
        }
    };

    @Override
    protected void initContent() {

        // Needs rankingType and subType to have been read in onCreate, since the adapter below is
        // built with them.
        final View contentView = inflater.inflate(R.layout.merge_cell_autocompletesearch, null, false);
        setContentView(contentView);


        searchView = contentView.findViewById(R.id.cell_search_view);

        // open the search dialog on click
        searchView.findViewById(R.id.wg_searchview).setOnClickListener(this::showSearchDialog);
        searchView.setNumberSearchVisible(true);

        adapter = new StatisticsAdapter(requireActivity(), rankingType, subType);
        addListAdapter(adapter);
        // The list only scrolls to rows and never marks one as chosen.
        expandableListView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args == null) {
            // The ranking type and sub type come only from the arguments, so the fragment cannot
            // work without them.
            throw new IllegalStateException("arguments must be set!");
        }

        rankingType = (RankingType) args.getSerializable("EXTRA_RANKING_TYPE");
        subType = (RankingSubType) args.getSerializable("EXTRA_RANKING_SUBTYPE");
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs before the rank request, so the adapter is marked loaded even when the response
        // never arrives.
        adapter.markDataLoaded();

        this.playerRankRequest = RankingControllerKt.getRankAndCount(TravianController.getRankingController(), PlayerHelper.getPlayer().getPlayerId(), rankingType, subType, false)
                .executeAsync(new SimpleRequestListener<GetRankAndCountResponse>() {

                    @Override
                    public void onResponse(GetRankAndCountResponse responseObject) {
                        // The reported total sets how many rows the adapter offers. It is set
                        // before scrolling and before notifyDataSetChanged.
                        adapter.setMaxCount(responseObject.getNumberOfItems());

                        // scroll to the player's own rank
                        expandableListView.setSelection(getAdapterItemPosition(adapter, BooleanOrIntegerKt.getIntegerValue(responseObject.getRank())));
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();

        // Both requests may still be pending when the fragment stops, and cleaning them up stops
        // their listeners from touching the list afterwards.
        if (playerRankRequest != null) {
            playerRankRequest.cleanup();
        }
        if (searchRequest != null) {
            searchRequest.cleanup();
        }
        // Requires initContent to have set searchView.
        searchView.resetSearchFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Village rankings also allow coordinate search. Other ranking types leave the filter
        // empty and keep the default string hint.
        if (rankingType == RankingType.PLAYER) {
            searchFilter.add(AutocompleteSearchView.AutoCompleteSearchType.PLAYER);
            stringSearchHint = Loca.getString(2131956651);
        } else if (rankingType == RankingType.KINGDOM) {
            searchFilter.add(AutocompleteSearchView.AutoCompleteSearchType.KINGDOM);
            stringSearchHint = Loca.getString(2131956651);
        } else if (rankingType == RankingType.VILLAGE) {
            searchFilter.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE);
            searchFilter.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS);
            stringSearchHint = Loca.getString(2131956658);
        }

        searchView.setFilterOptions(searchFilter);
        searchView.setOnAutocompleteSearchListener(autocompleteListener);
        searchView.setNumberSearchHint(numberSearchHint);
        searchView.setStringSearchHint(stringSearchHint);
    }

    /**
     * Opens the popup with the same listener, filter and hint as the inline search view, so a pick
     * in the popup runs onResultSelected.
     */
    private void showSearchDialog(View view) {
        AutoCompletionDialog dialog = new AutoCompletionDialog(requireActivity(), searchView.getOnAutocompleteSearchListener());
        dialog.setFilterFlags(searchView.getFilterOptions());
        dialog.setSearchHint(searchView.getSearchHint());
        dialog.show();
    }
}
