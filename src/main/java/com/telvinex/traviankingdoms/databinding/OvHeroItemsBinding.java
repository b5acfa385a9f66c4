/*
 * Wraps the ov_hero_items layout: a LinearLayout root with nineteen required descendants, among
 * them text views, buttons, a RequestButton, a TravianSlider, a TravianInfoTable, plain View
 * separators and LinearLayout containers. inflate builds the tree and forwards it to bind. bind
 * resolves every child by ID in one fixed sequence, then either returns a binding whose public
 * fields are all set or throws, naming the first ID it could not find. The binding holds
 * references only and adds no state or behavior of its own.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public final class OvHeroItemsBinding {
  /**
   * Kept private and exposed through getRoot; it is the same view object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cellDetailHeaderBox;

  @NonNull
  public final Button cellHeroItemInfoBtn;

  /**
   * Typed as plain View, so only the View API is available through this field; the same holds for
   * the other divider and separator fields.
   */
  @NonNull
  public final View ovDetailsSeperator;

  @NonNull
  public final View ovDivider;

  @NonNull
  public final TextView ovHeroItemInfo;

  @NonNull
  public final TravianInfoTable ovHeroItemResourceTable;

  @NonNull
  public final TextView ovHeroItemResources;

  @NonNull
  public final Button ovItemcraftBtn;

  @NonNull
  public final RequestButton ovOkBtn;

  @NonNull
  public final View ovResourceSliderSeparator;

  @NonNull
  public final TravianSlider ovSlider;

  @NonNull
  public final TextView ovTitle;

  @NonNull
  public final LinearLayout ovTreasureDurationContainer;

  @NonNull
  public final View ovTreasureDurationDivider;

  @NonNull
  public final TextView ovTreasureDurationTv;

  @NonNull
  public final LinearLayout ovWarningContainer;

  @NonNull
  public final TextView ovWarningTv;

  @NonNull
  public final LinearLayout resourceContent;

  @NonNull
  public final LinearLayout sliderContent;

  private OvHeroItemsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellDetailHeaderBox, @NonNull Button cellHeroItemInfoBtn,
      @NonNull View ovDetailsSeperator, @NonNull View ovDivider, @NonNull TextView ovHeroItemInfo,
      @NonNull TravianInfoTable ovHeroItemResourceTable, @NonNull TextView ovHeroItemResources,
      @NonNull Button ovItemcraftBtn, @NonNull RequestButton ovOkBtn,
      @NonNull View ovResourceSliderSeparator, @NonNull TravianSlider ovSlider,
      @NonNull TextView ovTitle, @NonNull LinearLayout ovTreasureDurationContainer,
      @NonNull View ovTreasureDurationDivider, @NonNull TextView ovTreasureDurationTv,
      @NonNull LinearLayout ovWarningContainer, @NonNull TextView ovWarningTv,
      @NonNull LinearLayout resourceContent, @NonNull LinearLayout sliderContent) {
    this.rootView = rootView;
    this.cellDetailHeaderBox = cellDetailHeaderBox;
    this.cellHeroItemInfoBtn = cellHeroItemInfoBtn;
    this.ovDetailsSeperator = ovDetailsSeperator;
    this.ovDivider = ovDivider;
    this.ovHeroItemInfo = ovHeroItemInfo;
    this.ovHeroItemResourceTable = ovHeroItemResourceTable;
    this.ovHeroItemResources = ovHeroItemResources;
    this.ovItemcraftBtn = ovItemcraftBtn;
    this.ovOkBtn = ovOkBtn;
    this.ovResourceSliderSeparator = ovResourceSliderSeparator;
    this.ovSlider = ovSlider;
    this.ovTitle = ovTitle;
    this.ovTreasureDurationContainer = ovTreasureDurationContainer;
    this.ovTreasureDurationDivider = ovTreasureDurationDivider;
    this.ovTreasureDurationTv = ovTreasureDurationTv;
    this.ovWarningContainer = ovWarningContainer;
    this.ovWarningTv = ovWarningTv;
    this.resourceContent = resourceContent;
    this.sliderContent = sliderContent;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OvHeroItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but without attaching, so the call returns the
    // layout's own root, which bind must receive; adding it with addView afterwards places it in
    // the parent. A null parent is acceptable only with attachToParent false.
    View root = inflater.inflate(R.layout.ov_hero_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OvHeroItemsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is set before each search so the code after the
    // labeled block can report exactly which view was absent.
    int id;
    missingId: {
      id = R.id.cell_detail_headerBox;
      // findChildViewById searches the subtree below rootView but not rootView itself, so a
      // matching ID inside a nested container is still found. The typed local forces a cast, so a
      // view with the right ID but the wrong class throws ClassCastException instead of breaking
      // out.
      LinearLayout cellDetailHeaderBox = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailHeaderBox == null) {
        break missingId;
      }

      id = R.id.cell_hero_item_infoBtn;
      Button cellHeroItemInfoBtn = ViewBindings.findChildViewById(rootView, id);
      if (cellHeroItemInfoBtn == null) {
        break missingId;
      }

      id = R.id.ov_details_seperator;
      View ovDetailsSeperator = ViewBindings.findChildViewById(rootView, id);
      if (ovDetailsSeperator == null) {
        break missingId;
      }

      id = R.id.ov_divider;
      View ovDivider = ViewBindings.findChildViewById(rootView, id);
      if (ovDivider == null) {
        break missingId;
      }

      id = R.id.ovHeroItem_info;
      TextView ovHeroItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (ovHeroItemInfo == null) {
        break missingId;
      }

      id = R.id.ovHeroItem_resourceTable;
      TravianInfoTable ovHeroItemResourceTable = ViewBindings.findChildViewById(rootView, id);
      if (ovHeroItemResourceTable == null) {
        break missingId;
      }

      id = R.id.ovHeroItem_resources;
      TextView ovHeroItemResources = ViewBindings.findChildViewById(rootView, id);
      if (ovHeroItemResources == null) {
        break missingId;
      }

      id = R.id.ov_itemcraftBtn;
      Button ovItemcraftBtn = ViewBindings.findChildViewById(rootView, id);
      if (ovItemcraftBtn == null) {
        break missingId;
      }

      // ov_ok_btn must be a RequestButton in this layout; the NPC merchant binding looks up the
      // same ID as a RequestButton too.
      id = R.id.ov_ok_btn;
      RequestButton ovOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (ovOkBtn == null) {
        break missingId;
      }

      id = R.id.ov_resource_slider_separator;
      View ovResourceSliderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (ovResourceSliderSeparator == null) {
        break missingId;
      }

      id = R.id.ov_slider;
      TravianSlider ovSlider = ViewBindings.findChildViewById(rootView, id);
      if (ovSlider == null) {
        break missingId;
      }

      id = R.id.ov_title;
      TextView ovTitle = ViewBindings.findChildViewById(rootView, id);
      if (ovTitle == null) {
        break missingId;
      }

      id = R.id.ov_treasure_duration_container;
      LinearLayout ovTreasureDurationContainer = ViewBindings.findChildViewById(rootView, id);
      if (ovTreasureDurationContainer == null) {
        break missingId;
      }

      id = R.id.ov_treasure_duration_divider;
      View ovTreasureDurationDivider = ViewBindings.findChildViewById(rootView, id);
      if (ovTreasureDurationDivider == null) {
        break missingId;
      }

      id = R.id.ov_treasure_duration_tv;
      TextView ovTreasureDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (ovTreasureDurationTv == null) {
        break missingId;
      }

      id = R.id.ov_warning_container;
      LinearLayout ovWarningContainer = ViewBindings.findChildViewById(rootView, id);
      if (ovWarningContainer == null) {
        break missingId;
      }

      id = R.id.ov_warning_tv;
      TextView ovWarningTv = ViewBindings.findChildViewById(rootView, id);
      if (ovWarningTv == null) {
        break missingId;
      }

      id = R.id.resource_content;
      LinearLayout resourceContent = ViewBindings.findChildViewById(rootView, id);
      if (resourceContent == null) {
        break missingId;
      }

      id = R.id.slider_content;
      LinearLayout sliderContent = ViewBindings.findChildViewById(rootView, id);
      if (sliderContent == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned a view. The root cast requires the
      // layout's top element to be a LinearLayout, or it throws ClassCastException.
      return new OvHeroItemsBinding((LinearLayout) rootView, cellDetailHeaderBox, cellHeroItemInfoBtn,
          ovDetailsSeperator, ovDivider, ovHeroItemInfo, ovHeroItemResourceTable,
          ovHeroItemResources, ovItemcraftBtn, ovOkBtn, ovResourceSliderSeparator, ovSlider, ovTitle,
          ovTreasureDurationContainer, ovTreasureDurationDivider, ovTreasureDurationTv,
          ovWarningContainer, ovWarningTv, resourceContent, sliderContent);
    }
    // Runs only after a break, with id set to the first missing view in lookup order. For
    // instance, if only ov_slider is absent, the ten earlier views are found, the break leaves id
    // = R.id.ov_slider, and the message ends in :id/ov_slider.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps bind's @NonNull result contract; callers that want
    // to recover must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
