/*
 * Shows one ranking list and lets the user jump within it. startDataLoading asks the server for
 * the logged-in player's rank and the total count, sets the adapter's max count from that total,
 * and scrolls the list to the player's row. onInflateView sets up the search view's filters and
 * hints for the ranking type and registers the listener. The listener either matches search
 * results by name or by X|Y text, jumps to a typed rank, or fetches the rank of a chosen result
 * and scrolls to it. stopDataLoading cleans up both requests.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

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
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseStatisticsCardFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;

public class StatisticsCardFragment extends BaseStatisticsCardFragment<StatisticsAdapter> {

    /**
     * Filled in onInflateView from the ranking type and passed to the search view as its filter
     * options.
     */
    protected AutocompleteSearchView.AutocompleteEnumFlag mQueryFlags = new AutocompleteSearchView.AutocompleteEnumFlag();

    /**
     * Rank lookup for the search result the user chose. It is replaced on each selection, and the
     * previous one is cleaned up first.
     */
    private BaseRequest<?> mRankingRequest;
    /**
     * Rank-and-count lookup for the logged-in player, started in startDataLoading.
     */
    private BaseRequest<?> mPlayerRankingRequest;
    protected String mRankHintText =  Loca.getString(R.string.Rank);
    /**
     * Default string-search hint, which onInflateView overwrites for the PLAYER, KINGDOM and
     * VILLAGE types.
     */
    protected String mQueryHintText = Loca.getString(R.string.Statistics_RankOrName);

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("statistics card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Any other ranking type adds no search flags and keeps both default hints.
        if(getRankingType() == RankingType.PLAYER) {
            mQueryFlags.add(AutocompleteSearchView.AutoCompleteSearchType.PLAYER);
            mQueryHintText = Loca.getString(R.string.SearchName_Name);
        }
        else if(getRankingType() == RankingType.KINGDOM) {
            mQueryFlags.add(AutocompleteSearchView.AutoCompleteSearchType.KING);
            mQueryHintText = Loca.getString(R.string.SearchName_Name);
        }
        else if(getRankingType() == RankingType.VILLAGE) {
            mQueryFlags.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE);
            // Village rankings accept both village names and coordinates.
            mQueryFlags.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS);
            mQueryHintText = Loca.getString(R.string.Search_Village);
        }

        getAutocompleteSearchView().setFilterOptions(mQueryFlags);
        getAutocompleteSearchView().setOnAutocompleteSearchListener(autoCompleteListener);

        getAutocompleteSearchView().setNumberSearchHint(mRankHintText);
        getAutocompleteSearchView().setStringSearchHint(mQueryHintText);
    }

    @Override
    protected void startDataLoading() {
        getAdapter().markDataLoaded();

        // Uses the logged-in player's id with this card's type and subtype. The last argument is
        // false here but true for a selected search result.
        mPlayerRankingRequest = RankingControllerKt.getRankAndCount(TravianController.getRankingController(),
                PlayerHelper.getPlayer().getPlayerId(),
                getRankingType(),
                getRankingSubtype(),
                false).executeAsync(
                new SimpleRequestListener<GetRankAndCountResponse>() {
                    @Override
                    public void onResponse(GetRankAndCountResponse response) {
                        // A null response is ignored, so the adapter keeps its previous max count
                        // and position.
                        if(response != null) {
                            getAdapter().setMaxCount(response.getNumberOfItems());   // maximum (Rank)
                            // The rank comes back as a BooleanOrInteger, so it is turned into an
                            // int before getRowNr maps it to a list row.
                            mContentList.setSelection(getRowNr(getAdapter(), BooleanOrIntegerKt.getIntegerValue(response.getRank())));
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    @Override
    protected void stopDataLoading() {
        // Either request may still be null if loading never started or no result was selected.
        if(mPlayerRankingRequest != null)
            mPlayerRankingRequest.cleanup();

        if(mRankingRequest != null)
            mRankingRequest.cleanup();
    }

    /**
     * Search: Callback for search results
     * Rank will be set from 1 to length of ranking
     */
    AutocompleteSearchView.OnAutocompleteSearchListener autoCompleteListener = new AutocompleteSearchView.OnAutocompleteSearchListener() {
        @Override
        public void onClear() {
            getAutocompleteSearchView().resetSearchFocus();
        }

        @Override
        public boolean matchesResult(String searchQuery, AutocompleteSearchResult searchResult, boolean isRankSearch) {
            // The query is split at "|" into an X part and a Y part. A result matches if its X
            // contains the first part and its Y the second. For example, "12|3" matches X 120 with
            // Y 35.
            if(isRankSearch) {
                // The "|" is escaped because split takes a regex. A query of just "|" splits into
                // an empty array, so it matches nothing. "12|" yields only "12", which leaves Y
                // unrestricted.
                String[] rankXY = searchQuery.split("\\|");
                if(rankXY.length > 0) {
                    boolean matchesX = searchResult.getX().toString().contains(rankXY[0]);
                    boolean matchesY = true;
                    if(rankXY.length > 1)
                        matchesY = searchResult.getY().toString().contains(rankXY[1]);

                    return matchesX && matchesY;
                }

                return false;
            }
            else {
                // Name search is a case-insensitive substring match.
                boolean contains = searchResult.getName().toLowerCase().contains(searchQuery.toLowerCase());
                if(contains) {
                    if(getRankingType() == RankingType.KINGDOM) {
                        // filter kings with free status
                        return !new TravianDate(searchResult.getData().optLong("kingStatus") * 1000).after(new Date());
                    }
                }
                else {
                    return contains;
                }
                return contains;
            }
        }

        @Override
        public void onResultSelected(AutocompleteSearchResult searchResult) {
            // Ranking types other than the three handled here request id 0.
            int idToRequest = 0;

            if (getRankingType() == RankingType.PLAYER || getRankingType() == RankingType.KINGDOM) {
                idToRequest = searchResult.getPlayerId();
            } else if (getRankingType() == RankingType.VILLAGE) {
                idToRequest = searchResult.getVillageId();
            }

            // Cancels an earlier pending lookup so that only the latest selection moves the list.
            if (mRankingRequest != null) {
                mRankingRequest.cleanup();
            }

            mRankingRequest = RankingControllerKt.getRankAndCount(TravianController.getRankingController(),
                    idToRequest,
                    getRankingType(),
                    getRankingSubtype(),
                    true).executeAsync(
                    new SimpleRequestListener<GetRankAndCountResponse>() {
                        @Override
                        public void onResponse(GetRankAndCountResponse response) {
                            if (response != null) {
                                // Only scrolls. Unlike the first load, it leaves the adapter's max
                                // count unchanged.
                                mContentList.setSelection(getRowNr(getAdapter(), BooleanOrIntegerKt.getIntegerValue(response.getRank())));
                            }
                        }
                    });

            // Puts the chosen name into the search field.
            getAutocompleteSearchView().setStringSearchText(searchResult.getName());
        }

        @Override
        public String getResultText(AutocompleteSearchResult searchResult) {
            return searchResult.getName();
        }

        @Override
        public String formatNumberInput(String inputText) {
            // Returns null when the number is acceptable. Otherwise it returns the clamped value
            // as text. With 50 rows, "0" gives "1" and "80" gives "50". With 0 rows, "0" gives
            // min(1, 0) = 0, so null. Text that is not a number is logged and returns null.
            String error = null;

            try {
                Integer number = Integer.parseInt(inputText);

                if (number <= 0) {
                    Integer nextNr = Math.min(1, getAdapter().getCount());
                    if (nextNr > 0)
                        error = nextNr.toString();
                } else if (number > getAdapter().getCount()) {
                    error = "" + getAdapter().getCount();
                }
            } catch (NumberFormatException e) {
                TRLog.w(getClass(), "Input text is not an Integer: " + inputText);
            }

            return error;
        }

        @Override
        public void onSearchSubmitted(String searchNumberText) {
            try {
                Integer number = Integer.parseInt(searchNumberText);

                // Zero and negative ranks are ignored. Rank n is looked up as n - 1 before
                // getRowNr.
                if (number > 0) {
                    mContentList.setSelection(getRowNr(getAdapter(), number - 1)); // set selection before current item
                }
            } catch (NumberFormatException e) {
                TRLog.w(getClass(), "Input text is not an Integer: " + searchNumberText);
            }
        }

        @Override
        public void onResultsVisibilityChanged(boolean searchResultsNotEmpty) {

        }

    };

    @Override
    protected StatisticsAdapter createAdapter(Context context, RankingType rankingType, RankingSubType rankingSubtype) {
        // Ignores the passed context, type and subtype, and uses the activity and the fragment's
        // own getters instead.
        return  new StatisticsAdapter(getActivity(), getRankingType(), getRankingSubtype());
    }
}
