/*
 * Gives typed access to the views of the fr_ca_residence_culture_points layout. inflate builds the
 * layout, optionally adds it to a parent, and passes the root to bind. bind resolves each required
 * child by id and hands them all to the private constructor, together with the root cast to
 * ConstraintLayout. Fields are final and set only in that constructor, so a returned binding holds
 * a non-null reference for every view. The views are of mixed types: TextViews, ContentBoxView
 * containers, images, a LinearLayout, a ResidenceCulturePointsView and a ProgressBar, and each
 * must match its declared type in the layout.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.compose.composables.ResidenceCulturePointsView;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

public final class FrCaResidenceCulturePointsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the id ca_residence_culture_points_culture_points_per_day_active_village. The field
   * names drop the ca_residence_culture_points_ prefix that most ids here carry.
   */
  @NonNull
  public final TextView culturePointsPerDayActiveVillage;

  @NonNull
  public final ContentBoxView culturePointsPerDayBox;

  @NonNull
  public final TextView culturePointsPerDayHero;

  @NonNull
  public final TextView culturePointsPerDayOtherVillages;

  @NonNull
  public final TextView culturePointsPerDayOverall;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Located by the id textView12, not by an id that matches its name. Likewise slotsTotalLabel
   * uses textView14, townCountLabel uses textView16 and villageCountLabel uses textView18, so
   * renaming those ids in the layout breaks the lookups while the field names stay the same.
   */
  @NonNull
  public final TextView slotsCountLabel;

  /**
   * Bound from the id ca_residence_culture_points_slotsBox.
   */
  @NonNull
  public final ContentBoxView slotsInUseBox;

  @NonNull
  public final TextView slotsInUseByTown;

  @NonNull
  public final TextView slotsInUseByVillage;

  @NonNull
  public final TextView slotsTotalLabel;

  /**
   * textView3, textView5 and textView7 keep the names of their layout ids.
   */
  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView townCountLabel;

  @NonNull
  public final TextView usedSlotsTotal;

  @NonNull
  public final TextView usedSlotsTownCount;

  @NonNull
  public final TextView usedSlotsVillageCount;

  /**
   * Bound from used_culture_point_slots_box, a different id from the one behind slotsInUseBox.
   */
  @NonNull
  public final ContentBoxView usedSlotsBox;

  @NonNull
  public final TextView villageCountLabel;

  /**
   * Looked up under culture_points_view like the other views, so the layout must declare a
   * ResidenceCulturePointsView there.
   */
  @NonNull
  public final ResidenceCulturePointsView culturePointsView;

  /**
   * Found by loading_progress_bar, and it is the last view bind resolves.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  /**
   * Parameters follow the lookup order of bind, not the field declaration order. For example,
   * culturePointsPerDayBox comes eleventh here although it is declared second. Many of them are
   * TextViews, so a misordered argument would compile and silently swap views.
   */
  private FrCaResidenceCulturePointsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView culturePointsPerDayActiveVillage,
      @NonNull TextView culturePointsPerDayHero,
      @NonNull TextView culturePointsPerDayOtherVillages,
      @NonNull TextView culturePointsPerDayOverall, @NonNull ContentBoxView slotsInUseBox,
      @NonNull TextView slotsInUseByTown, @NonNull TextView slotsInUseByVillage,
      @NonNull TextView usedSlotsTotal, @NonNull TextView usedSlotsTownCount,
      @NonNull TextView usedSlotsVillageCount, @NonNull ContentBoxView culturePointsPerDayBox,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout,
      @NonNull TextView slotsCountLabel, @NonNull TextView slotsTotalLabel,
      @NonNull TextView townCountLabel, @NonNull TextView villageCountLabel,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView textView7,
      @NonNull ContentBoxView usedSlotsBox, @NonNull ResidenceCulturePointsView culturePointsView,
      @NonNull ProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.culturePointsPerDayActiveVillage = culturePointsPerDayActiveVillage;
    this.culturePointsPerDayHero = culturePointsPerDayHero;
    this.culturePointsPerDayOtherVillages = culturePointsPerDayOtherVillages;
    this.culturePointsPerDayOverall = culturePointsPerDayOverall;
    this.slotsInUseBox = slotsInUseBox;
    this.slotsInUseByTown = slotsInUseByTown;
    this.slotsInUseByVillage = slotsInUseByVillage;
    this.usedSlotsTotal = usedSlotsTotal;
    this.usedSlotsTownCount = usedSlotsTownCount;
    this.usedSlotsVillageCount = usedSlotsVillageCount;
    this.culturePointsPerDayBox = culturePointsPerDayBox;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.slotsCountLabel = slotsCountLabel;
    this.slotsTotalLabel = slotsTotalLabel;
    this.townCountLabel = townCountLabel;
    this.villageCountLabel = villageCountLabel;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.usedSlotsBox = usedSlotsBox;
    this.culturePointsView = culturePointsView;
    this.loadingProgressBar = loadingProgressBar;
  }

  /**
   * Returns the ConstraintLayout that bind received, which is the view to attach or to return as
   * the screen's content.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCaResidenceCulturePointsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent provide layout params. Attaching is then done only
    // by the explicit addView, and only when requested.
    View root = inflater.inflate(R.layout.fr_ca_residence_culture_points, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all 24 views in a fixed order and aborts at the first one missing. id is set before
   * each lookup, so the error names the failing view. Lookups search the children of rootView,
   * while the root itself is taken by cast and must be a ConstraintLayout.
   */
  @NonNull
  public static FrCaResidenceCulturePointsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. It is read only on the failure path after the block, to
    // build the message.
    int id;
    // Each break skips the remaining lookups and the return, and lands on the throw below.
    missingId: {
      id = R.id.ca_residence_culture_points_culture_points_per_day_active_village;
      TextView culturePointsPerDayActiveVillage = ViewBindings.findChildViewById(rootView, id);
      if (culturePointsPerDayActiveVillage == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_culture_points_per_day_hero;
      TextView culturePointsPerDayHero = ViewBindings.findChildViewById(rootView, id);
      if (culturePointsPerDayHero == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_culture_points_per_day_other_villages;
      TextView culturePointsPerDayOtherVillages = ViewBindings.findChildViewById(rootView, id);
      if (culturePointsPerDayOtherVillages == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_culture_points_per_day_overall;
      TextView culturePointsPerDayOverall = ViewBindings.findChildViewById(rootView, id);
      if (culturePointsPerDayOverall == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_slotsBox;
      ContentBoxView slotsInUseBox = ViewBindings.findChildViewById(rootView, id);
      if (slotsInUseBox == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_used_slots_slots_in_use_by_town;
      TextView slotsInUseByTown = ViewBindings.findChildViewById(rootView, id);
      if (slotsInUseByTown == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_used_slots_slots_in_use_by_village;
      TextView slotsInUseByVillage = ViewBindings.findChildViewById(rootView, id);
      if (slotsInUseByVillage == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_used_slots_total;
      TextView usedSlotsTotal = ViewBindings.findChildViewById(rootView, id);
      if (usedSlotsTotal == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_used_slots_town_count;
      TextView usedSlotsTownCount = ViewBindings.findChildViewById(rootView, id);
      if (usedSlotsTownCount == null) {
        break missingId;
      }

      id = R.id.ca_residence_culture_points_used_slots_village_count;
      TextView usedSlotsVillageCount = ViewBindings.findChildViewById(rootView, id);
      if (usedSlotsVillageCount == null) {
        break missingId;
      }

      id = R.id.culture_points_per_day_box;
      ContentBoxView culturePointsPerDayBox = ViewBindings.findChildViewById(rootView, id);
      if (culturePointsPerDayBox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The lookup by textView12 fills slotsCountLabel. The variable name, not the id, becomes the
      // field.
      id = R.id.textView12;
      TextView slotsCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (slotsCountLabel == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView slotsTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (slotsTotalLabel == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView townCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (townCountLabel == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView villageCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (villageCountLabel == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.used_culture_point_slots_box;
      ContentBoxView usedSlotsBox = ViewBindings.findChildViewById(rootView, id);
      if (usedSlotsBox == null) {
        break missingId;
      }

      id = R.id.culture_points_view;
      ResidenceCulturePointsView culturePointsView = ViewBindings.findChildViewById(rootView, id);
      if (culturePointsView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      // Reached only when all lookups returned a view, so every argument satisfies the
      // constructor's @NonNull parameters.
      return new FrCaResidenceCulturePointsBinding((ConstraintLayout) rootView,
          culturePointsPerDayActiveVillage, culturePointsPerDayHero, culturePointsPerDayOtherVillages,
          culturePointsPerDayOverall, slotsInUseBox, slotsInUseByTown, slotsInUseByVillage,
          usedSlotsTotal, usedSlotsTownCount, usedSlotsVillageCount, culturePointsPerDayBox,
          imageView, imageView2, linearLayout, slotsCountLabel, slotsTotalLabel, townCountLabel,
          villageCountLabel, textView3, textView5, textView7, usedSlotsBox, culturePointsView,
          loadingProgressBar);
    }
    // Example message when the overall count view is absent: "Missing required view with ID:
    // com.telvinex.traviankingdoms:id/ca_residence_culture_points_culture_points_per_day_overall".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind, and of inflate, which
    // returns bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
