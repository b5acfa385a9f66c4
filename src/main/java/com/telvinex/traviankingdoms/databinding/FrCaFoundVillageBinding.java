/*
 * Binds the fr_ca_found_village layout under a ConstraintLayout root. The root holds a
 * LockableScrollView, a Button, a ContentBoxView, a RadioGroup, two RadioButtons, a FrameLayout,
 * six ImageViews, two TextViews and four containers named after compass points. inflate builds the
 * tree and passes its root to bind, which resolves all nineteen IDs in a fixed order and throws on
 * the first one absent. Every public field is final and non-null once constructed, so callers can
 * use them without null checks.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView;

public final class FrCaFoundVillageBinding {
  /**
   * The root as cast at the end of bind; getRoot returns it.
   */
  private final ConstraintLayout rootView;

  public final LockableScrollView contentScrollView;

  public final Button foundVillageB;

  public final ContentBoxView foundVillageCb;

  /**
   * Resolved independently of the two RadioButton fields below. Each of the three IDs must exist
   * on its own for bind to succeed.
   */
  public final RadioGroup foundVillageFilter;

  public final FrameLayout foundVillageImageContainer;

  public final ImageView foundVillageIvBase;

  public final ImageView foundVillageIvE;

  public final ImageView foundVillageIvN;

  /**
   * Separate from foundVillageIvN. Both found_village_iv_n and found_village_iv_n1 are looked up,
   * and both must be present.
   */
  public final ImageView foundVillageIvN1;

  public final ImageView foundVillageIvS;

  public final ImageView foundVillageIvW;

  public final TextView foundVillageTvMapdirection;

  public final TextView foundVillageTvMapdirectionDescription;

  /**
   * The east and west containers are RelativeLayouts, while north and south are LinearLayouts. If
   * a view's class changes in the layout, the field type here must change too, or the cast in bind
   * throws ClassCastException.
   */
  public final RelativeLayout mapdirectionE;

  public final LinearLayout mapdirectionN;

  public final LinearLayout mapdirectionS;

  public final RelativeLayout mapdirectionW;

  public final RadioButton rbFoundVillageBest;

  public final RadioButton rbFoundVillageSelect;

  /**
   * Private, with bind as the only caller, so instances always come with all nineteen views found.
   */
  private FrCaFoundVillageBinding(ConstraintLayout rootView,
      LockableScrollView contentScrollView, Button foundVillageB,
      ContentBoxView foundVillageCb, RadioGroup foundVillageFilter,
      FrameLayout foundVillageImageContainer, ImageView foundVillageIvBase,
      ImageView foundVillageIvE, ImageView foundVillageIvN,
      ImageView foundVillageIvN1, ImageView foundVillageIvS,
      ImageView foundVillageIvW, TextView foundVillageTvMapdirection,
      TextView foundVillageTvMapdirectionDescription,
      RelativeLayout mapdirectionE, LinearLayout mapdirectionN,
      LinearLayout mapdirectionS, RelativeLayout mapdirectionW,
      RadioButton rbFoundVillageBest, RadioButton rbFoundVillageSelect) {
    this.rootView = rootView;
    this.contentScrollView = contentScrollView;
    this.foundVillageB = foundVillageB;
    this.foundVillageCb = foundVillageCb;
    this.foundVillageFilter = foundVillageFilter;
    this.foundVillageImageContainer = foundVillageImageContainer;
    this.foundVillageIvBase = foundVillageIvBase;
    this.foundVillageIvE = foundVillageIvE;
    this.foundVillageIvN = foundVillageIvN;
    this.foundVillageIvN1 = foundVillageIvN1;
    this.foundVillageIvS = foundVillageIvS;
    this.foundVillageIvW = foundVillageIvW;
    this.foundVillageTvMapdirection = foundVillageTvMapdirection;
    this.foundVillageTvMapdirectionDescription = foundVillageTvMapdirectionDescription;
    this.mapdirectionE = mapdirectionE;
    this.mapdirectionN = mapdirectionN;
    this.mapdirectionS = mapdirectionS;
    this.mapdirectionW = mapdirectionW;
    this.rbFoundVillageBest = rbFoundVillageBest;
    this.rbFoundVillageSelect = rbFoundVillageSelect;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. false is
   * passed to inflate so the returned view is this layout's root, not parent.
   */
  public static FrCaFoundVillageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_ca_found_village, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCaFoundVillageBinding bind(View rootView) {
    int id;
    // The label scopes every local. Breaking out skips the return and leaves id on the view that
    // failed.
    missingId: {
      id = R.id.content_scroll_view;
      LockableScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.found_village_b;
      Button foundVillageB = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageB == null) {
        break missingId;
      }

      id = R.id.found_village_cb;
      ContentBoxView foundVillageCb = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageCb == null) {
        break missingId;
      }

      id = R.id.found_village_filter;
      RadioGroup foundVillageFilter = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageFilter == null) {
        break missingId;
      }

      // The ID uses mixed case (imageContainer), and the lookup needs the exact resource name the
      // layout declares.
      id = R.id.found_village_imageContainer;
      FrameLayout foundVillageImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageImageContainer == null) {
        break missingId;
      }

      id = R.id.found_village_iv_base;
      ImageView foundVillageIvBase = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageIvBase == null) {
        break missingId;
      }

      id = R.id.found_village_iv_e;
      ImageView foundVillageIvE = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageIvE == null) {
        break missingId;
      }

      id = R.id.found_village_iv_n;
      ImageView foundVillageIvN = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageIvN == null) {
        break missingId;
      }

      // The lookup order matters only for error reporting. With both found_village_iv_n1 and
      // found_village_iv_s missing, only found_village_iv_n1 is reported.
      id = R.id.found_village_iv_n1;
      ImageView foundVillageIvN1 = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageIvN1 == null) {
        break missingId;
      }

      id = R.id.found_village_iv_s;
      ImageView foundVillageIvS = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageIvS == null) {
        break missingId;
      }

      id = R.id.found_village_iv_w;
      ImageView foundVillageIvW = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageIvW == null) {
        break missingId;
      }

      id = R.id.found_village_tv_mapdirection;
      TextView foundVillageTvMapdirection = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageTvMapdirection == null) {
        break missingId;
      }

      id = R.id.found_village_tv_mapdirection_description;
      TextView foundVillageTvMapdirectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (foundVillageTvMapdirectionDescription == null) {
        break missingId;
      }

      id = R.id.mapdirection_e;
      RelativeLayout mapdirectionE = ViewBindings.findChildViewById(rootView, id);
      if (mapdirectionE == null) {
        break missingId;
      }

      id = R.id.mapdirection_n;
      LinearLayout mapdirectionN = ViewBindings.findChildViewById(rootView, id);
      if (mapdirectionN == null) {
        break missingId;
      }

      id = R.id.mapdirection_s;
      LinearLayout mapdirectionS = ViewBindings.findChildViewById(rootView, id);
      if (mapdirectionS == null) {
        break missingId;
      }

      id = R.id.mapdirection_w;
      RelativeLayout mapdirectionW = ViewBindings.findChildViewById(rootView, id);
      if (mapdirectionW == null) {
        break missingId;
      }

      id = R.id.rb_found_village_best;
      RadioButton rbFoundVillageBest = ViewBindings.findChildViewById(rootView, id);
      if (rbFoundVillageBest == null) {
        break missingId;
      }

      id = R.id.rb_found_village_select;
      RadioButton rbFoundVillageSelect = ViewBindings.findChildViewById(rootView, id);
      if (rbFoundVillageSelect == null) {
        break missingId;
      }

      // The root cast is the last step. A wrong root type fails here only after all nineteen
      // lookups pass.
      return new FrCaFoundVillageBinding((ConstraintLayout) rootView, contentScrollView,
          foundVillageB, foundVillageCb, foundVillageFilter, foundVillageImageContainer,
          foundVillageIvBase, foundVillageIvE, foundVillageIvN, foundVillageIvN1, foundVillageIvS,
          foundVillageIvW, foundVillageTvMapdirection, foundVillageTvMapdirectionDescription,
          mapdirectionE, mapdirectionN, mapdirectionS, mapdirectionW, rbFoundVillageBest,
          rbFoundVillageSelect);
    }
    // Example: all views before mapdirection_e exist but mapdirection_e does not. id is then
    // R.id.mapdirection_e, and the NullPointerException message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
