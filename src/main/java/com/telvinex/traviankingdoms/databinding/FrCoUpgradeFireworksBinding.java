/*
 * Binds the fr_co_upgrade_fireworks layout to a holder of twenty-one required children under a
 * ConstraintLayout root. Three item rows (black powder, fireworks and super fireworks) each have a
 * label, an info Button and a HeroItemAmountView, and black powder and fireworks also have amount
 * texts. Plus and equals sign texts sit among these, along with a TravianSlider, a description
 * inside a ContentBoxView, a divider, an upgrade RequestButton with a Group and ProgressBar, and a
 * separate loading ProgressBar. inflate() builds the tree and forwards it to bind(), which alone
 * constructs instances and rejects the layout as soon as any of the twenty-one ids is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.HeroItemAmountView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;

public final class FrCoUpgradeFireworksBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blackPowderItemAmount;

  @NonNull
  public final Button blackPowderItemInfoButton;

  @NonNull
  public final TextView blackPowderItemLabel;

  /**
   * Each of the three HeroItemAmountView fields is found under its own id, so they are three
   * separate views even though they share a type.
   */
  @NonNull
  public final HeroItemAmountView blackPowderItemView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView description;

  @NonNull
  public final ContentBoxView descriptionContentBox;

  @NonNull
  public final TextView equalsSign;

  @NonNull
  public final TextView fireworksItemAmount;

  @NonNull
  public final Button fireworksItemInfoButton;

  @NonNull
  public final TextView fireworksItemLabel;

  @NonNull
  public final HeroItemAmountView fireworksItemView;

  /**
   * Separate from upgradeProgressBar: each is found under its own id, so changing one leaves the
   * other untouched.
   */
  @NonNull
  public final ProgressBar loadingDataProgressBar;

  @NonNull
  public final TextView plusSign;

  @NonNull
  public final TravianSlider slider;

  @NonNull
  public final Button superFireworksItemInfoButton;

  @NonNull
  public final TextView superFireworksItemLabel;

  @NonNull
  public final HeroItemAmountView superFireworksItemView;

  @NonNull
  public final RequestButton upgradeButton;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references at
   * once.
   */
  @NonNull
  public final Group upgradeGroup;

  @NonNull
  public final ProgressBar upgradeProgressBar;

  private FrCoUpgradeFireworksBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blackPowderItemAmount, @NonNull Button blackPowderItemInfoButton,
      @NonNull TextView blackPowderItemLabel, @NonNull HeroItemAmountView blackPowderItemView,
      @NonNull View bottomDivider, @NonNull TextView description,
      @NonNull ContentBoxView descriptionContentBox, @NonNull TextView equalsSign,
      @NonNull TextView fireworksItemAmount, @NonNull Button fireworksItemInfoButton,
      @NonNull TextView fireworksItemLabel, @NonNull HeroItemAmountView fireworksItemView,
      @NonNull ProgressBar loadingDataProgressBar, @NonNull TextView plusSign,
      @NonNull TravianSlider slider, @NonNull Button superFireworksItemInfoButton,
      @NonNull TextView superFireworksItemLabel,
      @NonNull HeroItemAmountView superFireworksItemView, @NonNull RequestButton upgradeButton,
      @NonNull Group upgradeGroup, @NonNull ProgressBar upgradeProgressBar) {
    this.rootView = rootView;
    this.blackPowderItemAmount = blackPowderItemAmount;
    this.blackPowderItemInfoButton = blackPowderItemInfoButton;
    this.blackPowderItemLabel = blackPowderItemLabel;
    this.blackPowderItemView = blackPowderItemView;
    this.bottomDivider = bottomDivider;
    this.description = description;
    this.descriptionContentBox = descriptionContentBox;
    this.equalsSign = equalsSign;
    this.fireworksItemAmount = fireworksItemAmount;
    this.fireworksItemInfoButton = fireworksItemInfoButton;
    this.fireworksItemLabel = fireworksItemLabel;
    this.fireworksItemView = fireworksItemView;
    this.loadingDataProgressBar = loadingDataProgressBar;
    this.plusSign = plusSign;
    this.slider = slider;
    this.superFireworksItemInfoButton = superFireworksItemInfoButton;
    this.superFireworksItemLabel = superFireworksItemLabel;
    this.superFireworksItemView = superFireworksItemView;
    this.upgradeButton = upgradeButton;
    this.upgradeGroup = upgradeGroup;
    this.upgradeProgressBar = upgradeProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrCoUpgradeFireworksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater take layout params from the parent;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fr_co_upgrade_fireworks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrCoUpgradeFireworksBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // Ids are checked in alphabetical order of their names. Example: with both slider and
      // upgrade_button missing, the exception names slider, and upgrade_button is reported only
      // once slider is present.
      id = R.id.black_powder_item_amount;
      TextView blackPowderItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (blackPowderItemAmount == null) {
        break missingId;
      }

      id = R.id.black_powder_item_info_button;
      Button blackPowderItemInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (blackPowderItemInfoButton == null) {
        break missingId;
      }

      id = R.id.black_powder_item_label;
      TextView blackPowderItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (blackPowderItemLabel == null) {
        break missingId;
      }

      id = R.id.black_powder_item_view;
      HeroItemAmountView blackPowderItemView = ViewBindings.findChildViewById(rootView, id);
      if (blackPowderItemView == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      // Typed lookups such as TextView or Button throw ClassCastException when the view with that
      // id is of another class; this plain View lookup accepts any class.
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.description_content_box;
      ContentBoxView descriptionContentBox = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContentBox == null) {
        break missingId;
      }

      id = R.id.equals_sign;
      TextView equalsSign = ViewBindings.findChildViewById(rootView, id);
      if (equalsSign == null) {
        break missingId;
      }

      id = R.id.fireworks_item_amount;
      TextView fireworksItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (fireworksItemAmount == null) {
        break missingId;
      }

      id = R.id.fireworks_item_info_button;
      Button fireworksItemInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (fireworksItemInfoButton == null) {
        break missingId;
      }

      id = R.id.fireworks_item_label;
      TextView fireworksItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (fireworksItemLabel == null) {
        break missingId;
      }

      id = R.id.fireworks_item_view;
      HeroItemAmountView fireworksItemView = ViewBindings.findChildViewById(rootView, id);
      if (fireworksItemView == null) {
        break missingId;
      }

      id = R.id.loading_data_progress_bar;
      ProgressBar loadingDataProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingDataProgressBar == null) {
        break missingId;
      }

      id = R.id.plus_sign;
      TextView plusSign = ViewBindings.findChildViewById(rootView, id);
      if (plusSign == null) {
        break missingId;
      }

      id = R.id.slider;
      TravianSlider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.super_fireworks_item_info_button;
      Button superFireworksItemInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (superFireworksItemInfoButton == null) {
        break missingId;
      }

      id = R.id.super_fireworks_item_label;
      TextView superFireworksItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (superFireworksItemLabel == null) {
        break missingId;
      }

      id = R.id.super_fireworks_item_view;
      HeroItemAmountView superFireworksItemView = ViewBindings.findChildViewById(rootView, id);
      if (superFireworksItemView == null) {
        break missingId;
      }

      id = R.id.upgrade_button;
      RequestButton upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.upgrade_group;
      Group upgradeGroup = ViewBindings.findChildViewById(rootView, id);
      if (upgradeGroup == null) {
        break missingId;
      }

      id = R.id.upgrade_progress_bar;
      ProgressBar upgradeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgressBar == null) {
        break missingId;
      }

      // Arguments must follow the private constructor's parameter order: the root, then the
      // twenty-one children, each already checked to be non-null above.
      return new FrCoUpgradeFireworksBinding((ConstraintLayout) rootView, blackPowderItemAmount,
          blackPowderItemInfoButton, blackPowderItemLabel, blackPowderItemView, bottomDivider,
          description, descriptionContentBox, equalsSign, fireworksItemAmount,
          fireworksItemInfoButton, fireworksItemLabel, fireworksItemView, loadingDataProgressBar,
          plusSign, slider, superFireworksItemInfoButton, superFireworksItemLabel,
          superFireworksItemView, upgradeButton, upgradeGroup, upgradeProgressBar);
    }
    // Formats the missing id as its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
