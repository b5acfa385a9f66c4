/*
 * Binds every view the info bar needs onto an InfoBar and wires the previous and next village
 * buttons to its click handlers. The views include the resource displays and per-resource
 * production texts, the gold and silver counters, the village controls and spinner, the prestige
 * stars, the animation layers and the world-ended display. The constructor resolves each id once
 * and throws if any required view is missing or has the wrong class. unbind nulls all target
 * fields, then removes the two click listeners through the button references kept in this binding,
 * and it may run only once.
 */
package com.telvinex.traviankingdoms.ui.custom.hud;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.travianSpinner.TravianSpinner;

public class InfoBar_ViewBinding implements Unbinder {
  private InfoBar target;

  /**
   * Kept apart from target.mPrevButton because unbind nulls the target fields first and still
   * needs this view to remove its listener.
   */
  private View prevButtonView;

  /**
   * Same role as prevButtonView, for the next-village button.
   */
  private View nextButtonView;

  public InfoBar_ViewBinding(final InfoBar target, View source) {
    this.target = target;

    // Scratch variable reused for the two buttons that need both a field and a click listener.
    View view;
    target.mInfobarLayout = Utils.findRequiredView(source, R.id.infobar_layout, "field 'mInfobarLayout'");
    target.mInfobarContainer = Utils.findRequiredView(source, R.id.infobar_container, "field 'mInfobarContainer'");
    target.mInfobarCommunities = Utils.findRequiredView(source, R.id.infobar_communities_btn, "field 'mInfobarCommunities'");
    target.mResourceView = Utils.findRequiredView(source, R.id.infobar_resource_display, "field 'mResourceView'");
    target.mResourceProductionView = Utils.findRequiredView(source, R.id.infobar_production_display, "field 'mResourceProductionView'");
    target.mGoldSilverLayout = Utils.findRequiredViewAsType(source, R.id.infobar_gold_silver_display, "field 'mGoldSilverLayout'", LinearLayout.class);
    target.mGoldImageView = Utils.findRequiredViewAsType(source, R.id.infobar_gold_icon, "field 'mGoldImageView'", ImageView.class);
    target.mGoldTextView = Utils.findRequiredViewAsType(source, R.id.infobar_gold_txt, "field 'mGoldTextView'", TextView.class);
    target.mSilverImageView = Utils.findRequiredViewAsType(source, R.id.infobar_silver_icon, "field 'mSilverImageView'", ImageView.class);
    target.mSilverTextView = Utils.findRequiredViewAsType(source, R.id.infobar_silver_txt, "field 'mSilverTextView'", TextView.class);
    target.mVillageLayout = Utils.findRequiredViewAsType(source, R.id.infobar_village_layout, "field 'mVillageLayout'", LinearLayout.class);
    target.mKingdomButtonView = Utils.findRequiredViewAsType(source, R.id.infobar_kingdom_btn, "field 'mKingdomButtonView'", ImageView.class);
    target.mWoodView = Utils.findRequiredView(source, R.id.infobar_wood_display, "field 'mWoodView'");
    target.mClayView = Utils.findRequiredView(source, R.id.infobar_clay_display, "field 'mClayView'");
    target.mCropView = Utils.findRequiredView(source, R.id.infobar_crop_display, "field 'mCropView'");
    target.mIronView = Utils.findRequiredView(source, R.id.infobar_iron_display, "field 'mIronView'");
    target.mWoodProductionView = Utils.findRequiredViewAsType(source, R.id.infobar_wood_production, "field 'mWoodProductionView'", TextView.class);
    target.mClayProductionView = Utils.findRequiredViewAsType(source, R.id.infobar_clay_production, "field 'mClayProductionView'", TextView.class);
    target.mCropProductionView = Utils.findRequiredViewAsType(source, R.id.infobar_crop_production, "field 'mCropProductionView'", TextView.class);
    target.mIronProductionView = Utils.findRequiredViewAsType(source, R.id.infobar_iron_production, "field 'mIronProductionView'", TextView.class);
    // The three animation layers are bound as plain views, and nothing here attaches behavior to
    // them.
    target.mResourceAnimationLayer = Utils.findRequiredView(source, R.id.resources_animation_layer, "field 'mResourceAnimationLayer'");
    target.mGoldAnimationParticleLayer = Utils.findRequiredView(source, R.id.gold_particle_layer, "field 'mGoldAnimationParticleLayer'");
    target.mSilverAnimationParticleLayer = Utils.findRequiredView(source, R.id.silver_particle_layer, "field 'mSilverAnimationParticleLayer'");
    // The description names both the field and the handler method, so a missing view reports both
    // in its exception. castView then checks that the same view is an ImageButton.
    view = Utils.findRequiredView(source, R.id.infobar_village_prev, "field 'mPrevButton' and method 'onPrevVillageClick'");
    target.mPrevButton = Utils.castView(view, R.id.infobar_village_prev, "field 'mPrevButton'", ImageButton.class);
    prevButtonView = view;
    // DebouncingOnClickListener drops clicks that follow the first one until the main thread has
    // run its re-enable post. A rapid double tap therefore moves only one village, and this check
    // is shared across all such listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures target, which is why unbind must remove the listener as well as
        // null the fields.
        target.onPrevVillageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.infobar_village_next, "field 'mNextButton' and method 'onNextVillageClick'");
    target.mNextButton = Utils.castView(view, R.id.infobar_village_next, "field 'mNextButton'", ImageButton.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextVillageClick();
      }
    });
    // TravianSpinner is the app's own view type, so a plain spinner at this id would fail the type
    // check.
    target.mVillageSpinner = Utils.findRequiredViewAsType(source, R.id.infobar_village_btn, "field 'mVillageSpinner'", TravianSpinner.class);
    target.mPrestigeLayout = Utils.findRequiredViewAsType(source, R.id.heroDisplay_prestige_layout, "field 'mPrestigeLayout'", LinearLayout.class);
    target.mPrestigeStartFirstImageView = Utils.findRequiredViewAsType(source, R.id.heroDisplay_prestige_first, "field 'mPrestigeStartFirstImageView'", ImageView.class);
    target.mPrestigeStartSecondImageView = Utils.findRequiredViewAsType(source, R.id.heroDisplay_prestige_second, "field 'mPrestigeStartSecondImageView'", ImageView.class);
    target.mPrestigeStartThirdImageView = Utils.findRequiredViewAsType(source, R.id.heroDisplay_prestige_third, "field 'mPrestigeStartThirdImageView'", ImageView.class);
    target.mWorldEndedView = Utils.findRequiredView(source, R.id.infobar_world_ended_display, "field 'mWorldEndedView'");
    // Uses the same id that InfoBarWorldEndedViewHoder_ViewBinding binds to mWinnerTextView.
    target.mWorldEndedWinnerTextView = Utils.findRequiredViewAsType(source, R.id.infobar_world_ended_winner, "field 'mWorldEndedWinnerTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before any other step makes a second unbind throw at the check above,
    // instead of calling through the button views that were already nulled.
    this.target = null;

    target.mInfobarLayout = null;
    target.mInfobarContainer = null;
    target.mInfobarCommunities = null;
    target.mResourceView = null;
    target.mResourceProductionView = null;
    target.mGoldSilverLayout = null;
    target.mGoldImageView = null;
    target.mGoldTextView = null;
    target.mSilverImageView = null;
    target.mSilverTextView = null;
    target.mVillageLayout = null;
    target.mKingdomButtonView = null;
    target.mWoodView = null;
    target.mClayView = null;
    target.mCropView = null;
    target.mIronView = null;
    target.mWoodProductionView = null;
    target.mClayProductionView = null;
    target.mCropProductionView = null;
    target.mIronProductionView = null;
    target.mResourceAnimationLayer = null;
    target.mGoldAnimationParticleLayer = null;
    target.mSilverAnimationParticleLayer = null;
    target.mPrevButton = null;
    target.mNextButton = null;
    target.mVillageSpinner = null;
    target.mPrestigeLayout = null;
    target.mPrestigeStartFirstImageView = null;
    target.mPrestigeStartSecondImageView = null;
    target.mPrestigeStartThirdImageView = null;
    target.mWorldEndedView = null;
    target.mWorldEndedWinnerTextView = null;

    // Removing the listeners drops their reference to target. The button fields were already
    // nulled above, so these saved views are the only handle left.
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
  }
}
