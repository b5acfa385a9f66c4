/*
 * Edits the troop counts of the entries in a set of farm lists. populateContent binds the troop
 * grid and the slider, starts a loader for the entries of listIds and fires a cache request for
 * them. When the loader delivers a non-empty result, it is destroyed and showEntries preselects
 * the troops if all entries agree, or else shows a warning and clears the selection. Tapping a row
 * points the slider at that unit's count, and slider changes are written back to the adapter.
 * Confirm sends the adapter's selection for all lists, and success dismisses the popup, which also
 * destroys the loader.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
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
import com.telvinex.traviankingdoms.databinding.PopupContentFarmlistTroopsBinding;
import com.telvinex.traviankingdoms.loader.custom.FarmListEntryLoader;
import com.telvinex.traviankingdoms.model.extensions.FarmListEntryKt;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.ui.adapter.FarmListEditTroopsAdapter;
import com.telvinex.traviankingdoms.ui.adapter.SendTroopsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.ErrorUtilsKt;
import com.telvinex.traviankingdoms.util.ScreenUtil;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public class FarmListEditTroopsPopup extends AbstractPopup {

    /**
     * One id is used to start the loader and to destroy it in onLoadFinished and
     * dismissAnimated. All three uses must match.
     */
    private final int loaderId = 20;
    /**
     * Raw set of list ids, used by the loader and the cache request, and copied into a list for
     * editTroops.
     */
    final private Set listIds;
    private final Fragment fragment;
    /**
     * Target for slider changes of the selected row. It is null before any row is chosen and for a
     * moment inside selectRow.
     */
    private TravianSlider.OnValueChangeListener valueListener;

    /**
     * Handed to the adapter as the starting selection. Nothing in this class adds to it.
     */
    final private Map unitCounts = new HashMap();

    private SendTroopsAdapter adapter;
    /**
     * Row view that is currently selected; null means no row, which hides the slider.
     */
    private View selectedView;

    private TravianSlider slider;
    private View messageContainer;
    private TextView messageText;
    private RequestButton confirmButton;

    final private LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<List<FarmListEntry>>() {
        @Override
        public Loader<List<FarmListEntry>> onCreateLoader(int id, Bundle args) {
            return new FarmListEntryLoader(listIds);
        }

        @Override
        public void onLoadFinished(Loader<List<FarmListEntry>> loader, List<FarmListEntry> data) {
            // destroy the loader so the entries are shown only once
            if (data.size() > 0) {
                // The null check here and in dismissAnimated means whichever runs second finds no
                // loader and skips the destroy.
                if (fragment.getLoaderManager().getLoader(loaderId) != null) {
                    fragment.getLoaderManager().destroyLoader(loaderId);
                }
                showEntries(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<List<FarmListEntry>> loader) {

        }
    };

    /**
     * The slider keeps this one listener for its whole life, so swapping valueListener changes
     * which row gets updates without registering again.
     */
    private void onSliderValueChanged(int value, boolean isDragging) {
        if (valueListener != null) {
            valueListener.onValueChanged(value, isDragging);
        }
    }

    private void updateConfirmEnabled() {
        // Confirm is enabled only when the adapter's total selected count is non-zero.
        boolean isAllowed = adapter.getTotalSelected() != 0;
        confirmButton.setEnabled(isAllowed);
    }

    /**
     * Loads the row's stored count into the slider, then installs a listener that writes slider
     * changes to unitNumber.
     */
    private void selectRow(final View container, final int unitNumber, final int available) {
        if (container != null) {
            int value = adapter.getSelectedCount(unitNumber);
            // reset listener, so that setValue does not trigger it
            valueListener = null;
            slider.setValue(value);
            valueListener = new TravianSlider.OnValueChangeListener() {
                @Override
                public void onValueChanged(int value, boolean canceled) {
                    // Stores the slider's current value for this row's unit, then checks the
                    // confirm state again.
                    adapter.setSelectedCount(unitNumber, slider.getValue());
                    updateConfirmEnabled();
                    if (selectedView != null) {
                        // Waits 300 ms, then scrolls so that the selected row is fully visible
                        // again.
                        TravianApplication.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ScrollView scrollView = getContentScrollView();
                                if (scrollView != null) {
                                    // Row edges are measured inside the scroll view and moved by
                                    // its top, so they can be compared with scrollY.
                                    int viewWindowTop = ScreenUtil.getRelativeTop(selectedView, scrollView) - scrollView.getTop();
                                    int viewWindowBottom = ScreenUtil.getRelativeBottom(selectedView, scrollView) - scrollView.getTop();
                                    int viewLeft = 0;

                                    // Example: with the row top at 100 and scrollY at 250, it
                                    // scrolls to 100. With the bottom at 900, scrollY at 200 and a
                                    // height of 600 (visible bottom 800), it scrolls to
                                    // 200+900-800=300.
                                    if (viewWindowTop < scrollView.getScrollY()) {
                                        scrollView.scrollTo(viewLeft, viewWindowTop);
                                    } else if (viewWindowBottom > scrollView.getScrollY() + scrollView.getHeight()) {
                                        int scrolledBottom = scrollView.getScrollY() + scrollView.getHeight();
                                        scrollView.scrollTo(viewLeft, scrollView.getScrollY() + viewWindowBottom - scrolledBottom);
                                    }
                                }
                            }
                        }, 300);
                    }
                }
            };
        }
    }

    private void updateSliderVisibility() {
        int visibility = selectedView != null ? View.VISIBLE : View.GONE;
        if (slider.getVisibility() != visibility) {
            slider.setVisibility(visibility);
        }
    }

    public FarmListEditTroopsPopup(Set listIds, View container, Fragment fragment) {
        super(container);
        this.listIds = listIds;
        this.fragment = fragment;
        this.inflateViews();
    }

    /**
     * Called only with the loader's non-empty data.
     */
    private void showEntries(List<FarmListEntry> data) {
        messageContainer.setVisibility(View.GONE);
        if (data.size() == 0) {
            // no entries
            messageContainer.setVisibility(View.VISIBLE);
            messageText.setText(Loca.getString(2131888019));
            confirmButton.setEnabled(false);
            return;
        }

        // The first entry's units are the reference, and its counts are preselected.
        FarmListEntry.Units selected = data.get(0).getUnits();
        adapter.setSelected(FarmListEntryKt.toMap(selected));
        for (FarmListEntry entry : data) {
            // One mismatch is enough to show the warning and clear the selection, so the loop
            // stops there.
            if (!entry.getUnits().equals(selected)) {
                // entries have different troops
                messageContainer.setVisibility(View.VISIBLE);
                messageText.setText(Loca.getString(2131888018));
                adapter.setSelected(new HashMap());
                break;
            }
        }
        updateConfirmEnabled();
    }

    public void sendTroops() {
        messageContainer.setVisibility(View.GONE);
        // The selection map comes from the adapter, so it holds the slider values entered for each
        // unit.
        TravianController.farmListController().editTroops(new ArrayList(listIds), adapter.getSelected()).executeAsync(new SimpleRequestListener<Unit>() {

            @Override
            public void onErrorResponse(List<ResponseError> errors) {
                List<String> errorStrings = new ArrayList<>();
                if (errors != null) {
                    for (ResponseError err : errors) {
                        CharSequence errorString = ErrorUtilsKt.getLocalizedError(err);
                        if (errorString != null) {
                            errorStrings.add(errorString.toString());
                        }
                    }
                }

                // Joins the localized errors one per line. Errors without text are skipped, and
                // empty text hides the container.
                messageText.setText(TextUtils.join(System.getProperty("line.separator"), errorStrings.toArray()));
                if (messageText.getText().length() > 0) {
                    messageContainer.setVisibility(View.VISIBLE);
                } else {
                    messageContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(Unit response) {
                dismissAnimated(true);
            }
        });
    }

    @Override
    public void dismissAnimated(boolean runAction) {
        // The loader is destroyed before the popup closes so that no further results reach
        // showEntries.
        LoaderManager loaderManager = LoaderManager.getInstance(fragment);
        if (loaderManager.getLoader(loaderId) != null) {
            loaderManager.destroyLoader(loaderId);
        }
        super.dismissAnimated(runAction);
    }

    @Override
    protected void populateContent() {
        PopupContentFarmlistTroopsBinding binding = PopupContentFarmlistTroopsBinding.bind(contentView);
        slider = binding.slider;
        ExpandGridView troopsTable = binding.troopsTable;
        messageContainer = binding.warningContainer;
        messageText = binding.warningText;
        confirmButton = binding.saveButton;
        setHeaderText(Loca.getString(2131887991));

        // The slider covers 0 to 9999 for every unit, whatever the row's available total.
        slider.setRange(0, 9999);
        slider.setValue(0);
        slider.setOnValueChangeListener(this::onSliderValueChanged);
        adapter = new FarmListEditTroopsAdapter(getMainView().getContext());
        confirmButton.setOnClickListener(this::onConfirmClick);
        troopsTable.setAdapter(adapter);
        troopsTable.setExpanded(true);
        troopsTable.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        troopsTable.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs before selectRow replaces valueListener, so anything it reports still goes
                // to the previously selected row.
                slider.commitInput();
                // if tapping on the same row again, deselect it
                if (adapter.getSelectedPosition() == position) {
                    selectedView = null;
                    // Setting position to -1 clears the adapter's selected position and skips the
                    // scroll below.
                    position = -1;
                } else {
                    selectRow(view, adapter.getUnitType(position), adapter.getUnitTotal(adapter.getUnitType(position)));
                    selectedView = view;
                }
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();

                // Scrolls only when a row was selected, after the same 300 ms delay and with the
                // same rules as the slider listener.
                if (position >= 0) {
                    TravianApplication.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ScrollView scrollView = getContentScrollView();
                            if (scrollView != null) {
                                int viewWindowTop = ScreenUtil.getRelativeTop(view, scrollView) - scrollView.getTop();
                                int viewWindowBottom = ScreenUtil.getRelativeBottom(view, scrollView) - scrollView.getTop();
                                int viewLeft = 0;

                                if (viewWindowTop < scrollView.getScrollY()) {
                                    scrollView.scrollTo(viewLeft, viewWindowTop);
                                } else if (viewWindowBottom > scrollView.getScrollY() + scrollView.getHeight()) {
                                    int scrolledBottom = scrollView.getScrollY() + scrollView.getHeight();
                                    scrollView.scrollTo(viewLeft, scrollView.getScrollY() + viewWindowBottom - scrolledBottom);
                                }
                            }
                        }
                    }, 300);
                }

                // Shows the slider when a row is selected and hides it after a deselect.
                updateSliderVisibility();
            }
        });
        // At start no row is selected, so the slider is hidden.
        updateSliderVisibility();
        adapter.setSelected(unitCounts);
        updateConfirmEnabled();
        // Its results arrive in loaderCallbacks.onLoadFinished under the same loaderId that is
        // destroyed later.
        LoaderManager.getInstance(fragment).initLoader(loaderId, null, loaderCallbacks);

        // Sent with no listener, so this class ignores its result.
        CacheControllerKt.farmListEntriesRequest(TravianController.cacheController(), listIds).executeAsync(null);
    }

    private void onConfirmClick(View view) {
        sendTroops();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_content_farmlist_troops;
    }
}
