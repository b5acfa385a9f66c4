/*
 * Lists the members of a kingdom ranking in a popup, one cell per member with rank, name, village
 * count and population. populateContent shows a progress cell and starts loading the first
 * member's player. Each finished load starts the next one, so the loads run one at a time under
 * loader id 100 of the fragment's loader manager. After the last member, renderMemberCells
 * replaces the progress cell with the rows. Names come separately from a socket name service and
 * are set on the UI thread.
 */
package com.telvinex.traviankingdoms.ui.custom.popup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SocketIO;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.CacheControllerKt;
import com.telvinex.traviankingdoms.databinding.PopupContentEogwKingsBinding;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EoGKingdomMemberPopup extends AbstractPopup {

    /**
     * Taken from the fragment, and shared by every member load under the same loader id.
     */
    private final LoaderManager loaderManager;
    private final List loadedPlayers = new ArrayList();
    private final Fragment fragment;
    private final Ranking ranking;
    /**
     * The loader created most recently, compared in onLoadFinished to drop results from older
     * loaders.
     */
    private ModelLoader loader;

    /**
     * Replaced by the ranking's member list in populateContent.
     */
    private List members = new ArrayList();
    /**
     * Index of the member whose player is loading now. It also equals the number of entries
     * already in loadedPlayers.
     */
    private int memberIndex = 0;
    private ContentBoxView contentBox;

    public EoGKingdomMemberPopup(final Ranking Ranking, View attachedView, final Fragment fragment) {
        super(attachedView);
        final LoaderManager loaderManager = fragment.getLoaderManager();
        this.loaderManager = loaderManager;
        this.fragment = fragment;
        ranking = Ranking;
        inflateViews();
    }

    // Loads the members' players one after another; the cells are built once the last one is done.
    private void loadMemberPlayer(final Ranking.Members Members) {
        // initLoader reuses a live loader with the same id, so the old one is destroyed first to
        // force a new loader for this member's player id.
        loaderManager.destroyLoader(100);
        loaderManager.initLoader(100, null, new LoaderManager.LoaderCallbacks<List<Player>>() {
            @Override
            public ModelLoader onCreateLoader(final int i, final Bundle bundle) {
                loader = CacheControllerKt.playerLoader(TravianController.getCacheController(), Members.getPlayerId());
                return loader;
            }

            @Override
            public void onLoadFinished(final Loader loader, final List data) {
                // Only the result of the loader created last is kept. A load that returns nothing
                // keeps its member's place with null, so the chain still moves on.
                if (EoGKingdomMemberPopup.this.loader != loader) {
                    return;
                }
                if (data != null
                    && data.size() > 0) {
                    loadedPlayers.add((Player) data.get(0));
                } else {
                    loadedPlayers.add(null);
                }
                // With 3 members the index goes 0→1 and loads member 1, then 1→2 and loads member
                // 2, then 2→3 and renders, leaving 3 entries in loadedPlayers.
                memberIndex++;
                if (memberIndex < members.size()) {
                    Ranking.Members Member = (Ranking.Members) members.get(memberIndex);
                    loadMemberPlayer(Member);
                } else {
                    renderMemberCells();
                }
            }

            @Override
            public void onLoaderReset(final Loader loader) {
            }
        });
    }

    /**
     * Only the first object's "name" is used, and an empty array leaves the label unchanged.
     */
    private static void applyPlayerName(final JSONArray payload, final TextView targetLabel) {
        if (payload.length() > 0) {
            JSONObject info = payload.optJSONObject(0);

            targetLabel.setText(info.optString("name"));
        }
    }

    /**
     * The callback may come off the UI thread, so the label update is posted to the activity.
     * Without an activity the name is dropped.
     */
    private void postPlayerName(final TextView targetLabel, final JSONArray payload) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> applyPlayerName(payload, targetLabel));
        }
    }

    private synchronized void renderMemberCells() {

        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());

        synchronized (contentBox) {
            // Clears the progress cell added in populateContent, along with any earlier rows.
            contentBox.removeAllViews();

            // The cells read loadedPlayers.get(i) next to the i-th ranking member. This relies on
            // one loaded entry per member, in the same order; a null entry leaves the labels empty.
            for (int i = 0; i < ranking.getMembers().size(); i++) {
                Ranking.Members member = ranking.getMembers().get(i);

                View cell = inflater.inflate(R.layout.cell_eogw_king, null);
                contentBox.addView(cell);


                ((TextView) cell.findViewById(R.id.eogw_king_rank)).setText(Loca.getString(2131890758,
                        "value",
                        i + 1));
                TextView villagesLabel = (TextView) cell.findViewById(R.id.eogw_king_villages);
                TextView playerLabel = (TextView) cell.findViewById(R.id.eogw_king_name);
                TextView populationLabel = (TextView) cell.findViewById(R.id.eogw_king_population);


                // Each member gets its own name request, and each reply fills only this cell's
                // label.
                SocketIO.requestNameService(String.valueOf(member.getPlayerId()),
                        "askForName",
                        payload -> postPlayerName(playerLabel, payload));

                if (loadedPlayers.get(i) != null) {
                    villagesLabel.setText(TravianNumberFormat.Format.format(((Player) loadedPlayers.get(i))
                            .getVillages()
                            .size()));
                    populationLabel.setText(TravianNumberFormat.Format.format(((Player) loadedPlayers.get(i)).getPopulation()));
                }


                // A separator follows every cell, the last one included.
                contentBox.addView(inflater.inflate(R.layout.merge_cell_list_seperator, null));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.popup_content_eogw_kings;
    }

    @Override
    protected void populateContent() {
        PopupContentEogwKingsBinding binding = PopupContentEogwKingsBinding.bind(contentView);
        contentBox = binding.puKingsContainer;
        LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
        contentBox.addView(inflater.inflate(R.layout.merge_cell_progress, null));

        members = ranking.getMembers();
        // With no members no load starts and the progress cell stays.
        if (members.size() > 0) {
            loadMemberPlayer((Ranking.Members) members.get(memberIndex));
        }
    }
}
