/*
 * Shows kingdom members from RankingWorldEndStats as a grid of hero cells, with the list handed to
 * BaseGridAdapter through setKingdomMembers. The create overrides supply the loading, empty,
 * placeholder and cell layouts, and fillGridViewCell fills one cell for one member. Each cell
 * shows the hero image at once, then asks SocketIO.nameService for the player name and writes it
 * later on the UI thread.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.app.Activity;
import android.content.Context;
import androidx.loader.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.jni.SocketIO;
import com.telvinex.traviankingdoms.model.responses.RankingWorldEndStats;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseGridAdapter;
import com.telvinex.traviankingdoms.ui.custom.hero.EoGWHeroView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EoGKingdomHeroAdapter extends BaseGridAdapter<RankingWorldEndStats.WorldEndStatsMember> {

  private Activity context;

  private LoaderManager mLoaderManager;

  public EoGKingdomHeroAdapter(Context context, LoaderManager loaderManager) {
    super(context);
    // The cast means the adapter must be built with an Activity, or it throws ClassCastException;
    // the Activity is needed for runOnUiThread.
    this.context = (Activity) context;
    this.mLoaderManager = loaderManager;
  }

  public void setKingdomMembers(List<RankingWorldEndStats.WorldEndStatsMember> kingdomMembers) {
    setData(kingdomMembers);
  }

  @Override
  protected ViewGroup createLoadingView(ViewGroup parent) {
    return (ViewGroup) mInflater.inflate(R.layout.cell_list_loading, parent, false);
  }

  @Override
  protected ViewGroup createEmptyView(ViewGroup parent) {
    return (ViewGroup) mInflater.inflate(R.layout.cell_list_empty, parent, false);
  }

  @Override
  protected ViewGroup createGridCellPlaceholderView(ViewGroup parent) {
    return (ViewGroup) mInflater.inflate(R.layout.cell_hero_item_placeholder, parent, false);
  }

  @Override
  protected ViewGroup createGridCellView(ViewGroup parent) {
    return (ViewGroup) EoGWHeroAdapter.GridItemViewHolder.inflate(mInflater, parent);
  }

  @Override
  protected void fillGridViewCell(RankingWorldEndStats.WorldEndStatsMember item, final ViewGroup view, int position, ViewGroup parent) {
    // The cast expects the tag to hold an EoGWHeroAdapter.GridItemViewHolder, matching the view
    // made by createGridCellView.
    final EoGWHeroAdapter.GridItemViewHolder gridItemViewHolder = (EoGWHeroAdapter.GridItemViewHolder) view.getTag();
    gridItemViewHolder.heroView.showHeroImage(item.getPlayerId().intValue());
    gridItemViewHolder.heroLayout.setEnabled(false);
    final String playerId = item.getPlayerId().toString();
    // The name view is tagged with the player id it is meant to show, so a late reply can check
    // the cell still belongs to that player.
    gridItemViewHolder.heroNameView.setTag(R.id.eogw_hero_name_textview, playerId);
    SocketIO.nameService(playerId, "askForName", new SocketIO.CallbackListener() {

      @Override
      public void onCallback(final JSONArray jsonArray) {
        // The callback may arrive off the UI thread, so the text update is posted to the
        // Activity's UI thread.
        if (context != null) {
          context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              // Example: a cell filled for player 12 is reused for player 34 before 12's reply
              // arrives; the tag now reads "34", so 12's name is dropped. An empty reply leaves
              // the text unchanged.
              if (jsonArray.length() > 0
                  && playerId.equals(gridItemViewHolder.heroNameView.getTag(R.id.eogw_hero_name_textview))) {
                JSONObject player = jsonArray.optJSONObject(0);
                // optString gives an empty string when the reply object has no "name" key.
                gridItemViewHolder.heroNameView.setText(player.optString("name"));
              }
            }
          });
        }
      }
    });

  }

  /**
   * Its fields are set and cleared by EoGKingdomHeroAdapter$GridItemViewHolder_ViewBinding;
   * fillGridViewCell above reads EoGWHeroAdapter.GridItemViewHolder instead.
   */
  public static class GridItemViewHolder {

    @BindView(R.id.eogw_hero_layout)
    View mHeroViewLayout;

    @BindView(R.id.eogw_hero_display)
    EoGWHeroView mHeroView;

    @BindView(R.id.eogw_hero_name_textview)
    TextView mHeroNameTextView;

  }
}
