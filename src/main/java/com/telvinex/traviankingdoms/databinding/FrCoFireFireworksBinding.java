/*
 * Wraps the views of the fr_co_fire_fireworks layout in one object whose fields give typed,
 * non-null access to each child view. A caller either calls inflate, which builds the view tree
 * and hands its root to bind, or calls bind directly on a tree it already has. bind looks up every
 * required view by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Only when all are found does it call the private
 * constructor. Once built, the object holds the same view references for its whole life.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ConstraintContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.HeightJustifyingRecyclerView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

/**
 * Instances come only from bind, so every public field holds a view that was found and
 * type-checked when the object was made.
 */
public final class FrCoFireFireworksBinding {
  /**
   * Not looked up by id but cast from the argument to bind, so the layout root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView availableFireworksAvailable;

  @NonNull
  public final ConstraintContentBoxView availableFireworksContentBox;

  @NonNull
  public final View availableFireworksDivider;

  @NonNull
  public final TextView availableFireworksCount;

  @NonNull
  public final TextView availableFireworksDescription;

  @NonNull
  public final ImageView availableFireworksIcon;

  @NonNull
  public final TextView superFireworksCount;

  @NonNull
  public final TextView superFireworksDescription;

  @NonNull
  public final ImageView superFireworksIcon;

  @NonNull
  public final ScrollView contentScrollView;

  @NonNull
  public final ConstraintContentBoxView descriptionContentBox;

  /**
   * A nested binding rather than a view: it wraps the view with id fireworks_all_villages, and
   * that view's own children are reached through it.
   */
  @NonNull
  public final CcFireworksVillageBinding allVillages;

  @NonNull
  public final ConstraintContentBoxView fireworksStartContentBox;

  @NonNull
  public final CountdownTextView fireworksStartTextView;

  @NonNull
  public final HeightJustifyingRecyclerView fireworksVillages;

  @NonNull
  public final ConstraintContentBoxView fireworksVillagesContainer;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final Button upgradeFireworksButton;

  /**
   * Only stores its arguments; all lookup and checking happens in bind before this is called.
   */
  private FrCoFireFireworksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView availableFireworksAvailable,
      @NonNull ConstraintContentBoxView availableFireworksContentBox,
      @NonNull View availableFireworksDivider, @NonNull TextView availableFireworksCount,
      @NonNull TextView availableFireworksDescription, @NonNull ImageView availableFireworksIcon,
      @NonNull TextView superFireworksCount, @NonNull TextView superFireworksDescription,
      @NonNull ImageView superFireworksIcon, @NonNull ScrollView contentScrollView,
      @NonNull ConstraintContentBoxView descriptionContentBox,
      @NonNull CcFireworksVillageBinding allVillages,
      @NonNull ConstraintContentBoxView fireworksStartContentBox,
      @NonNull CountdownTextView fireworksStartTextView,
      @NonNull HeightJustifyingRecyclerView fireworksVillages,
      @NonNull ConstraintContentBoxView fireworksVillagesContainer,
      @NonNull ProgressBar loadingProgressBar, @NonNull Button upgradeFireworksButton) {
    this.rootView = rootView;
    this.availableFireworksAvailable = availableFireworksAvailable;
    this.availableFireworksContentBox = availableFireworksContentBox;
    this.availableFireworksDivider = availableFireworksDivider;
    this.availableFireworksCount = availableFireworksCount;
    this.availableFireworksDescription = availableFireworksDescription;
    this.availableFireworksIcon = availableFireworksIcon;
    this.superFireworksCount = superFireworksCount;
    this.superFireworksDescription = superFireworksDescription;
    this.superFireworksIcon = superFireworksIcon;
    this.contentScrollView = contentScrollView;
    this.descriptionContentBox = descriptionContentBox;
    this.allVillages = allVillages;
    this.fireworksStartContentBox = fireworksStartContentBox;
    this.fireworksStartTextView = fireworksStartTextView;
    this.fireworksVillages = fireworksVillages;
    this.fireworksVillagesContainer = fireworksVillagesContainer;
    this.loadingProgressBar = loadingProgressBar;
    this.upgradeFireworksButton = upgradeFireworksButton;
  }

  /**
   * Returns the view that bind received, which is the freshly inflated root when inflate was used.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, because the attach step calls
   * parent.addView without a null check.
   */
  @NonNull
  public static FrCoFireFireworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent, when given, to build layout parameters for the
    // root without adding it, so attaching is left to the flag below.
    View root = inflater.inflate(R.layout.fr_co_fire_fireworks, parent, false);
    // Attachment happens before bind, so if a view is missing the exception is thrown with the
    // root already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every required child of rootView by id in the order written below and fails on the
   * first one absent. For example, if both fireworks_start_text_view and upgrade_fireworks_button
   * are missing, only fireworks_start_text_view is reported, because it is checked first.
   */
  @NonNull
  public static FrCoFireFireworksBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks to the throw after it,
    // skipping the return at its end.
    missingId: {
      id = R.id.available_fireworks_available;
      // The result is assigned to the declared type, so a view with this id but another class
      // fails with a ClassCastException instead of the missing-view error.
      TextView availableFireworksAvailable = ViewBindings.findChildViewById(rootView, id);
      if (availableFireworksAvailable == null) {
        break missingId;
      }

      id = R.id.available_fireworks_content_box;
      ConstraintContentBoxView availableFireworksContentBox = ViewBindings.findChildViewById(rootView, id);
      if (availableFireworksContentBox == null) {
        break missingId;
      }

      id = R.id.available_fireworks_divider;
      View availableFireworksDivider = ViewBindings.findChildViewById(rootView, id);
      if (availableFireworksDivider == null) {
        break missingId;
      }

      id = R.id.available_fireworks_fireworks_count;
      TextView availableFireworksCount = ViewBindings.findChildViewById(rootView, id);
      if (availableFireworksCount == null) {
        break missingId;
      }

      id = R.id.available_fireworks_fireworks_description;
      TextView availableFireworksDescription = ViewBindings.findChildViewById(rootView, id);
      if (availableFireworksDescription == null) {
        break missingId;
      }

      id = R.id.available_fireworks_fireworks_icon;
      ImageView availableFireworksIcon = ViewBindings.findChildViewById(rootView, id);
      if (availableFireworksIcon == null) {
        break missingId;
      }

      id = R.id.available_fireworks_super_fireworks_count;
      TextView superFireworksCount = ViewBindings.findChildViewById(rootView, id);
      if (superFireworksCount == null) {
        break missingId;
      }

      id = R.id.available_fireworks_super_fireworks_description;
      TextView superFireworksDescription = ViewBindings.findChildViewById(rootView, id);
      if (superFireworksDescription == null) {
        break missingId;
      }

      id = R.id.available_fireworks_super_fireworks_icon;
      ImageView superFireworksIcon = ViewBindings.findChildViewById(rootView, id);
      if (superFireworksIcon == null) {
        break missingId;
      }

      id = R.id.content_scroll_view;
      ScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.description_content_box;
      ConstraintContentBoxView descriptionContentBox = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContentBox == null) {
        break missingId;
      }

      id = R.id.fireworks_all_villages;
      // Kept as a plain View because it is not stored directly; it is wrapped by
      // CcFireworksVillageBinding.bind just below.
      View allVillages = ViewBindings.findChildViewById(rootView, id);
      if (allVillages == null) {
        break missingId;
      }
      // Called right after the null check, so the nested binding is built only from a view that
      // exists; if this call throws, the ids after it are never checked.
      CcFireworksVillageBinding binding_allVillages = CcFireworksVillageBinding.bind(allVillages);

      id = R.id.fireworks_start_content_box;
      ConstraintContentBoxView fireworksStartContentBox = ViewBindings.findChildViewById(rootView, id);
      if (fireworksStartContentBox == null) {
        break missingId;
      }

      id = R.id.fireworks_start_text_view;
      CountdownTextView fireworksStartTextView = ViewBindings.findChildViewById(rootView, id);
      if (fireworksStartTextView == null) {
        break missingId;
      }

      id = R.id.fireworks_villages;
      HeightJustifyingRecyclerView fireworksVillages = ViewBindings.findChildViewById(rootView, id);
      if (fireworksVillages == null) {
        break missingId;
      }

      id = R.id.fireworks_villages_container;
      ConstraintContentBoxView fireworksVillagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (fireworksVillagesContainer == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.upgrade_fireworks_button;
      Button upgradeFireworksButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeFireworksButton == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast still throws a ClassCastException
      // if the root is not a ConstraintLayout.
      return new FrCoFireFireworksBinding((ConstraintLayout) rootView, availableFireworksAvailable,
          availableFireworksContentBox, availableFireworksDivider, availableFireworksCount,
          availableFireworksDescription, availableFireworksIcon, superFireworksCount,
          superFireworksDescription, superFireworksIcon, contentScrollView, descriptionContentBox,
          binding_allVillages, fireworksStartContentBox, fireworksStartTextView, fireworksVillages,
          fireworksVillagesContainer, loadingProgressBar, upgradeFireworksButton);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, for the
    // message. getResourceName itself throws Resources.NotFoundException for an id with no
    // resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, for example ending in
    // id/loading_progress_bar when only the progress bar is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
