/*
 * Binds the obtained-items layout, rooted in a ScrollView, to typed final fields. inflate builds
 * the layout and passes its root to bind, which finds nine required children by id. These are a
 * divider, a flavor text and a loading progress bar, plus three pairs of header TextView and
 * RecyclerView for hero items, hero customization items and various items. None is wrapped in a
 * nested binding; each is stored as found, and the first missing one ends the lookup with an
 * exception naming its id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCoObtainedItemBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView flavorText;

  @NonNull
  public final TextView heroCustomizationItemsHeader;

  /**
   * Each RecyclerView is stored bare, with no adapter or layout manager set here, so the caller
   * has to attach them before any items appear.
   */
  @NonNull
  public final RecyclerView heroCustomizationItemsRecyclerView;

  @NonNull
  public final TextView heroItemsHeader;

  @NonNull
  public final RecyclerView heroItemsRecyclerView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView variousItemsHeader;

  @NonNull
  public final RecyclerView variousItemsRecyclerView;

  private FrCoObtainedItemBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull TextView flavorText, @NonNull TextView heroCustomizationItemsHeader,
      @NonNull RecyclerView heroCustomizationItemsRecyclerView,
      @NonNull TextView heroItemsHeader, @NonNull RecyclerView heroItemsRecyclerView,
      @NonNull ProgressBar loadingProgressBar, @NonNull TextView variousItemsHeader,
      @NonNull RecyclerView variousItemsRecyclerView) {
    this.rootView = rootView;
    this.divider = divider;
    this.flavorText = flavorText;
    this.heroCustomizationItemsHeader = heroCustomizationItemsHeader;
    this.heroCustomizationItemsRecyclerView = heroCustomizationItemsRecyclerView;
    this.heroItemsHeader = heroItemsHeader;
    this.heroItemsRecyclerView = heroItemsRecyclerView;
    this.loadingProgressBar = loadingProgressBar;
    this.variousItemsHeader = variousItemsHeader;
    this.variousItemsRecyclerView = variousItemsRecyclerView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoObtainedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that root is the layout's own ScrollView, not parent, and parent
    // only lends layout parameters. The layout is added to parent by hand below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fr_co_obtained_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoObtainedItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this labeled block on a null result leaves
    // it naming the missing child. Checks follow alphabetical order of id name, from divider to
    // various_items_recycler_view.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flavor_text;
      TextView flavorText = ViewBindings.findChildViewById(rootView, id);
      if (flavorText == null) {
        break missingId;
      }

      id = R.id.hero_customization_items_header;
      TextView heroCustomizationItemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (heroCustomizationItemsHeader == null) {
        break missingId;
      }

      id = R.id.hero_customization_items_recycler_view;
      RecyclerView heroCustomizationItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (heroCustomizationItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.hero_items_header;
      TextView heroItemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (heroItemsHeader == null) {
        break missingId;
      }

      id = R.id.hero_items_recycler_view;
      RecyclerView heroItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (heroItemsRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.various_items_header;
      TextView variousItemsHeader = ViewBindings.findChildViewById(rootView, id);
      if (variousItemsHeader == null) {
        break missingId;
      }

      id = R.id.various_items_recycler_view;
      RecyclerView variousItemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (variousItemsRecyclerView == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException.
      return new FrCoObtainedItemBinding((ScrollView) rootView, divider, flavorText,
          heroCustomizationItemsHeader, heroCustomizationItemsRecyclerView, heroItemsHeader,
          heroItemsRecyclerView, loadingProgressBar, variousItemsHeader,
          variousItemsRecyclerView);
    }
    // Reached only by a break; a missing divider, for example, is reported as "Missing required
    // view with ID: com.telvinex.traviankingdoms:id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
