/*
 * Lets the user pick a village through an autocomplete dialog and add it to a farm list. Tapping
 * the search field opens an AutoCompletionDialog limited to village and coordinate results, and
 * that dialog shares searchListener with the embedded view. Choosing a result reloads the owning
 * player, then showSelectedResult fills the village and owner fields and picks a warning. A
 * village already in the list hides the details and disables adding. A village owned by someone in
 * the user's own kingdom only shows a warning. Adding sends a request that either closes the popup
 * or lists the errors.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.PopupContentFarmlistAddvillageBinding;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.util.ErrorUtilsKt;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;

import java.util.ArrayList;
import java.util.List;

public class FarmListAddVillagePopup extends AbstractPopup {
    private final FarmList farmList;
    public AutocompleteSearchView searchView;
    /**
     * The chosen result, or null after a clear. addVillageToFarmList reads it.
     */
    private AutocompleteSearchResult selectedResult;
    private final Fragment fragment;
    private final LoaderManager loaderManager;
    private ModelLoader loader;
    /**
     * Only replaced when a load returns a player. onClear does not reset it.
     */
    private Player selectedPlayer;
    /**
     * Shared by the search view and every AutoCompletionDialog opened from it, so a choice made in
     * the dialog arrives here.
     */
    private AutocompleteSearchView.OnAutocompleteSearchListener searchListener = new AutocompleteSearchView.OnAutocompleteSearchListener() {
        @Override
        public void onClear() {
            searchView.clearSearchTexts();
            // With a null result the details panel hides and nothing is selected to add.
            showSelectedResult(null);
        }

        @Override
        public void onResultSelected(final AutocompleteSearchResult result) {
            searchView.setStringSearchText(result.getName());
            // restartLoader drops any load still running under id 100, so only the latest
            // selection's player is fetched.
            loaderManager.restartLoader(100, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
                @Override
                public ModelLoader onCreateLoader(final int i, final Bundle bundle) {
                    loader = CacheControllerKt.playerLoader(TravianController.getCacheController(), result.getPlayerId());
                    return loader;
                }

                @Override
                public void onLoaderReset(final Loader loader) {
                }

                @Override
                public void onLoadFinished(final Loader loader, final List data) {
                    // A result from an older loader, or an empty one, keeps the previous player,
                    // but the selection is still shown.
                    if (FarmListAddVillagePopup.this.loader == loader
                        && data != null
                        && data.size() > 0) {
                        selectedPlayer = (Player) data.get(0);
                    }
                    showSelectedResult(result);
                }
            });
        }

        @Override
        public void onResultsVisibilityChanged(final boolean isShowing) {

        }

        @Override
        public void onSearchSubmitted(final String query) {

        }

        @Override
        public String formatNumberInput(final String searchText) {
            return null;
        }

        @Override
        public String getResultText(final AutocompleteSearchResult result) {
            // A name that already contains "|" is shown as is. Otherwise the coordinates are
            // appended, so "Alpha" at x 12, y -4 becomes "Alpha (12|-4)".
            String name = result.getName();
            if (!name.contains("|")) {
                name = (name + " (" + result.getX() + "|" + result.getY() + ")");
            }
            return name;
        }

        @Override
        public boolean matchesResult(final String searchTerm,
                                           final AutocompleteSearchResult result,
                                           final boolean forceInclude) {
            // Accepts every result for any search term.
            return true;
        }
    };
    private View statusPanel;
    private TextView errorText;
    private View detailsPanel;
    private KeyValueView villageField;
    private KeyValueView ownerField;
    private RequestButton addButton;

    public FarmListAddVillagePopup(final FarmList farmList, View attachedView, final Fragment fragment) {
        super(attachedView);
        this.farmList = farmList;
        this.fragment = fragment;
        loaderManager = fragment.getLoaderManager();

        inflateViews();
    }

    private void showSelectedResult(final AutocompleteSearchResult selectedResult) {
        // Each call starts with the warning hidden, and the checks below show it again where
        // needed.
        statusPanel.setVisibility(View.GONE);

        this.selectedResult = selectedResult;

        if (this.selectedResult == null) {
            detailsPanel.setVisibility(View.GONE);
        } else {
            detailsPanel.setVisibility(View.VISIBLE);
            villageField.setValue(this.selectedResult.getName());
            // Uses the loaded player's name when there is one. Otherwise it asks NameService,
            // whose listener re-runs this method 500 ms after the name is fetched so the owner
            // field can update.
            String ownerName = selectedPlayer != null
                    ? selectedPlayer.getName()
                    : NameService.getPlayerName(this.selectedResult.getPlayerId(),
                    new NameService.OnFetchedPlayerNameListener() {
                        @Override
                        public void onFetchedPlayerName(int playerId, String name, boolean readyForUse) {
                            TravianApplication.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Reads the field rather than the parameter, so it reflects
                                    // the selection current at that time, and a cleared selection
                                    // hides the details.
                                    showSelectedResult(FarmListAddVillagePopup.this.selectedResult);
                                }
                            }, 500);
                        }
                    })
                                            .getName();
            ownerField.setValue(ownerName);

            // Enabled first, so the duplicate check below is the only thing that disables it.
            addButton.setEnabled(true);
            // The village is already in the list, so the error replaces the details and adding is
            // blocked.
            if (this.farmList.getVillageIds().contains(selectedResult.getVillageId())) {
                errorText.setText(Loca.getString(2131887993));
                addButton.setEnabled(false);
                statusPanel.setVisibility(View.VISIBLE);
                detailsPanel.setVisibility(View.GONE);
            }

            // Shown only for a village not yet in the list whose loaded owner shares the user's
            // non-zero kingdom id. Adding stays allowed, and a kingdom id of 0 never triggers it.
            if (!this.farmList.getVillageIds().contains(selectedResult.getVillageId())
                && selectedPlayer != null
                && selectedPlayer.getKingdomId() != 0
                && selectedPlayer.getKingdomId() == PlayerHelper.getPlayer().getKingdomId()) {
                errorText.setText(Loca.getString(2131888025));
                statusPanel.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Does nothing when no result is selected or there is no farm list.
     */
    public void addVillageToFarmList() {
        statusPanel.setVisibility(View.GONE);
        if (this.selectedResult != null
            && farmList != null) {
            TravianController.getFarmListController().addEntry(selectedResult.getVillageId(), farmList.getListId())
                             .executeAsync(new SimpleRequestListener<Boolean>() {
                                 @Override
                                 public void onErrorResponse(final List errors) {
                                     // Errors with no localized text are skipped, and the rest are
                                     // joined one per line, so two errors give two lines.
                                     List messages = new ArrayList();
                                     if (errors != null) {
                                         for (final Object e : errors) {
                                             CharSequence error = ErrorUtilsKt.getLocalizedError((ResponseError) e);
                                             if (error != null) {
                                                 messages.add(error.toString());
                                             }
                                         }
                                     }
                                     errorText.setText(TextUtils.join(System.getProperty("line.separator"),
                                             messages.toArray()));

                                     // When no message is left the text is empty and the warning
                                     // stays hidden.
                                     if (errorText.getText().length() > 0) {
                                         statusPanel.setVisibility(View.VISIBLE);
                                     } else {
                                         statusPanel.setVisibility(View.GONE);
                                     }
                                 }

                                 @Override
                                 public void onResponse(final Boolean response) {
                                     // Any response closes the popup, whatever its Boolean value.
                                     dismissAnimated(true);
                                 }
                             });
        }
    }

    @Override
    protected void populateContent() {
        PopupContentFarmlistAddvillageBinding binding =
                PopupContentFarmlistAddvillageBinding.bind(contentView);
        statusPanel = binding.warningContainer;
        errorText = binding.warningTv;
        detailsPanel = binding.searchContent;
        villageField = binding.villageName;
        ownerField = binding.playerName;
        addButton = binding.saveButton;
        addButton.setOnClickListener(v -> onAddClick(v));
        setHeaderText(Loca.getString(2131888002));
        searchView = (AutocompleteSearchView) contentView.findViewById(R.id.pu_search_view);
        // Typing is turned off, so a village can only be chosen through the dialog opened by
        // tapping the field.
        searchView.setSearchEditTextEditable(false);
        searchView.setActivity(fragment.getActivity());
        searchView.setNumberSearchVisible(false);
        searchView.setStringSearchHint(Loca.getString(2131890980));
        searchView.setOnAutocompleteSearchListener(searchListener);
        searchView.findViewById(R.id.wg_searchview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // A new dialog is built on every tap, with the shared listener and the search
                // view's hint.
                AutoCompletionDialog autoCompletionDialog = new AutoCompletionDialog(fragment.getActivity(),
                        searchListener);
                AutocompleteSearchView.AutocompleteEnumFlag flag = new AutocompleteSearchView.AutocompleteEnumFlag();
                flag.add(AutocompleteSearchView.AutoCompleteSearchType.VILLAGE);
                flag.add(AutocompleteSearchView.AutoCompleteSearchType.COORDS);
                autoCompletionDialog.setHeaderText(Loca.getString(2131891494));
                autoCompletionDialog.setFilterFlags(flag);
                autoCompletionDialog.setSearchHint(searchView.getSearchHint());
                autoCompletionDialog.show();

            }
        });
        // Nothing is selected at first, so the details stay hidden and adding is disabled.
        detailsPanel.setVisibility(View.GONE);
        addButton.setEnabled(false);
    }

    private void onAddClick(final View v) {
        addVillageToFarmList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_content_farmlist_addvillage;
    }
}
