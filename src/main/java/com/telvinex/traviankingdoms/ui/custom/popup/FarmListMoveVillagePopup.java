/*
 * Lets the player pick one of their farm lists and either add a village to it or copy an existing
 * farm list entry into it, depending on the EditMode. The content setup starts the farm list
 * loader and builds a hidden warning footer. The loader callbacks then render one clickable cell
 * per list. A cell click disables every cell and sends an add or copy request. Success destroys
 * the loader, shows the cell's image and dismisses the popup after a delay; failure shows the
 * localized errors in the footer and re-enables the cells. The loader id ties these steps together
 * and is also destroyed on dismissal.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.PopupContentFarmlistMovevillageBinding;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.types.BooleanOrNull;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.ErrorUtilsKt;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu popup for viewing the farmLists
 */
public class FarmListMoveVillagePopup extends AbstractPopup {

    /**
     * Whether a village is added to a farm list or an existing entry is copied.
     */
    public enum EditMode {
        ADD,
        COPY
    }

    /**
     * List container
     */
    private ContentBoxView listContainer;

    /**
     * Id for this popup's farm list loader in the fragment's LoaderManager. populateContent passes
     * it together with loaderCallbacks, and dismissAnimated and both success handlers use it to
     * destroy that loader, so every one of these calls must use the same value.
     */
    private final int loaderId = 10;

    /**
     * Loader Callbacks for loading the farm lists
     */
    private final LoaderManager.LoaderCallbacks loaderCallbacks = new LoaderManager.LoaderCallbacks<List<FarmList>>() {
        @Override
        public ModelLoader onCreateLoader(int i, Bundle bundle) {
            return CacheControllerKt.getFarmLists(TravianController.getCacheController());
        }

        @Override
        public void onLoadFinished(Loader loader, final List lists) {
            // renderLists inflates and changes views, so the result is posted to the activity's UI
            // thread instead of running on whatever thread delivers it.
            fragment.getActivity().runOnUiThread(new Runnable() {
                                                     @Override
                                                     public void run() {
                                                         renderLists(lists);
                                                     }
                                                 }
            );

        }

        @Override
        public void onLoaderReset(Loader loader) {

        }
    };

    /**
     * Chooses which target field is read: ADD reads only village and COPY reads only
     * farmListEntry. The mode must match the constructor that filled that field, because the other
     * field is null.
     */
    private final EditMode mode;
    private final Fragment fragment;
    private final Village village;
    private final FarmListEntry farmListEntry;
    /**
     * Footer with the warning text, inflated in populateContent and kept GONE until a request
     * fails with at least one localizable error.
     */
    View footerView;
    TextView warningText;


    public FarmListMoveVillagePopup(FarmListEntry farmlistEntry, EditMode mode, View anchorView, Fragment fragment) {
        super(anchorView);
        // village stays null, so an instance made here must use COPY mode.
        this.village = null;
        this.farmListEntry = farmlistEntry;
        this.mode = mode;
        this.fragment = fragment;

        inflateViews();
    }

    public FarmListMoveVillagePopup(Village village, EditMode mode, View anchorView, Fragment fragment) {
        super(anchorView);
        this.village = village;
        // farmListEntry stays null, so an instance made here must use ADD mode.
        this.farmListEntry = null;
        this.mode = mode;
        this.fragment = fragment;

        inflateViews();
    }

    @Override
    public void dismissAnimated(boolean moveToStack) {

        // Destroys the loader only when one is registered under loaderId, so dismissing after a
        // success handler already destroyed it does nothing extra.
        if (fragment.getLoaderManager().getLoader(loaderId) != null) {
            fragment.getLoaderManager().destroyLoader(loaderId);
        }

        super.dismissAnimated(moveToStack);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_content_farmlist_movevillage;
    }

    @Override
    protected void populateContent() {
        PopupContentFarmlistMovevillageBinding binding = PopupContentFarmlistMovevillageBinding.bind(contentView);
        TextView headerTextView = binding.moveInfoText;
        listContainer = binding.farmlistContainer;

        setHeaderText(Loca.getString(R.string.farmlist_select_farmlist));

        if (mode == EditMode.ADD) {
            headerTextView.setText(Loca.getString(R.string.farmlist_village_selected_hint));
            // The same hint string is used twice: the hint text shows it without arguments, and
            // the box header fills its villageName placeholder with the selected village's name.
            listContainer.setHeader(Loca.getString(R.string.farmlist_village_selected_hint, "villageName", village.getName()));
        } else if (mode == EditMode.COPY) {
            headerTextView.setText(Loca.getString(R.string.farmlist_entry_selected_hint));
            listContainer.setHeader(Loca.getString(R.string.farmlist_entry_selected_hint, "villageName", farmListEntry.getVillageName()));
        }

        // Passes loaderCallbacks under loaderId, linking this popup to the onLoadFinished path
        // that renders the lists.
        fragment.getLoaderManager().initLoader(loaderId, null, loaderCallbacks);

        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        footerView = inflater.inflate(R.layout.inc_farmlist_movevillage_footer, null);
        addFooterView(footerView);

        warningText = (TextView)footerView.findViewById(R.id.pu_warning_tv);

        // The footer is added right away but hidden, so the layout holds no empty warning area
        // until an error arrives.
        footerView.setVisibility(View.GONE);

    }

    /**
     * Rebuilds the list from scratch each time the loader delivers, so repeated deliveries replace
     * the cells rather than add to them. It locks listContainer, the same lock the click handler
     * uses, so enabling and disabling never interleave with a rebuild.
     */
    private synchronized void renderLists(List lists){
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());

        synchronized (listContainer) {
            listContainer.removeAllViews();

            for (final FarmList l : (List<FarmList>) lists) {
                View v = inflater.inflate(R.layout.cell_farmlist_movevillage, null);
                final View layoutView = v.findViewById(R.id.cellFarmList_ClickLayout);
                layoutView.setOnClickListener(itemClickListener);
                // The FarmList is stored as the tag of the clickable layout; itemClickListener
                // reads it back from the clicked view to get the target list id.
                layoutView.setTag(l);

                TextView textView = (TextView) v.findViewById(R.id.cellFarmList_TextView);
                // Fills the name, used and total placeholders. For example, a list named "A" with
                // 3 entry ids and a maximum of 100 gets "A" for farmlistName, 3 for used and 100
                // for total.
                textView.setText(Loca.getSpannableString(R.string.farmlist_list_complete_name, "farmlistName", l.getListName(), "used", l.getEntryIds().size(), "total", l.getMaxEntriesCount()));

                listContainer.addView(v);
            }

            int childCount = listContainer.getChildCount();
            // Enables every new cell, clearing any disabled state left by an earlier click.
            for(int i = 0; i < childCount ; i++){
                listContainer.getChildAt(i).setEnabled(true);
            }
        }

    }
    /**
     * Runs one add or copy request per click. All cells are disabled first so no second request
     * can start while one is pending. Only the error path enables them again; on success they stay
     * disabled until the popup is dismissed.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            footerView.setVisibility(View.GONE);


            // Taken from the clicked cell before the request, so the response callback shows the
            // image in that cell.
            final ImageView cellImage = (ImageView)view.findViewById(R.id.cellFarmList_ImageView);
            synchronized (listContainer) {
                int childCount = listContainer.getChildCount();
                for(int i = 0; i < childCount ; i++){
                    listContainer.getChildAt(i).setEnabled(false);
                }
            }

            FarmList farmList = (FarmList)view.getTag();

            if (mode == EditMode.ADD) {
                TravianController.getFarmListController().addEntry(village.getVillageId(), farmList.getListId())
                        .executeAsync(new SimpleRequestListener<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {

                                // Stops the loader before dismissal so a late reload cannot
                                // re-render the list, and with it re-enable the cells, during the
                                // delay.
                                fragment.getLoaderManager().destroyLoader(loaderId);

                                cellImage.setVisibility(View.VISIBLE);
                                dismissDelayed(1000);
                            }

                            @Override
                            public void onErrorResponse(List<ResponseError> errors) {

                                // Errors with no localized text are skipped. For two errors where
                                // only one localizes, the footer shows one line; where none
                                // localize, the joined text is empty and the footer stays hidden.
                                List<CharSequence> warnTexts = new ArrayList<>();
                                for (ResponseError e: errors) {
                                    CharSequence t = ErrorUtilsKt.getLocalizedError(e);
                                    if (t != null) {
                                        warnTexts.add(t);
                                    }
                                }

                                // Joins the messages with the platform line separator, so each
                                // error gets its own line.
                                warningText.setText( TextUtils.join(System.getProperty("line.separator"), warnTexts.toArray()));

                                if(warningText.getText().length() > 0) {
                                    footerView.setVisibility(View.VISIBLE);
                                } else {
                                    footerView.setVisibility(View.GONE);
                                }

                                synchronized (listContainer) {
                                    int childCount = listContainer.getChildCount();
                                    for(int i = 0; i < childCount ; i++){
                                        listContainer.getChildAt(i).setEnabled(true);
                                    }
                                }
                            }
                        });

            } else if (mode == EditMode.COPY) {
                // Copies the entry's village and entry id into the chosen list; the COPY callback
                // receives a BooleanOrNull, not the Boolean used by ADD.
                TravianController.getFarmListController().copyEntry( farmListEntry.getVillageId(), farmList.getListId(), farmListEntry.getEntryId())
                        .executeAsync(new SimpleRequestListener<BooleanOrNull>() {
                            @Override
                            public void onResponse(BooleanOrNull response) {

                                fragment.getLoaderManager().destroyLoader(loaderId);

                                cellImage.setVisibility(View.VISIBLE);
                                dismissDelayed(1000);
                            }

                            @Override
                            public void onErrorResponse(List<ResponseError> errors) {

                                // Same error handling as the ADD branch: drop errors that do not
                                // localize, join the rest, show the footer only if text remains,
                                // then re-enable the cells.
                                List<CharSequence> warnTexts = new ArrayList<>();
                                for (ResponseError e: errors) {
                                    CharSequence t = ErrorUtilsKt.getLocalizedError(e);
                                    if (t != null) {
                                        warnTexts.add(t);
                                    }
                                }

                                warningText.setText( TextUtils.join(System.getProperty("line.separator"), warnTexts.toArray()));

                                if(warningText.getText().length() > 0) {
                                    footerView.setVisibility(View.VISIBLE);
                                } else {
                                    footerView.setVisibility(View.GONE);
                                }

                                synchronized (listContainer) {
                                    int childCount = listContainer.getChildCount();
                                    for(int i = 0; i < childCount ; i++){
                                        listContainer.getChildAt(i).setEnabled(true);
                                    }
                                }
                            }
                        });
            }
        }

    };

}
