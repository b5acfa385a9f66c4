/*
 * Binds the ac_tribepicker layout, whose root is a FrameLayout, to six required children,
 * including a ViewPager with a CircleIndicator and an ExpandableContentBox. Both inflate overloads
 * end in bind, which checks each child in turn and throws on the first one that is absent. The
 * binding only holds references and adds no behaviour of its own.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.tutorial.ExpandableContentBox;

import me.relex.circleindicator.CircleIndicator;

public final class AcTribepickerBinding {
  /**
   * Unlike the ConstraintLayout-rooted bindings, the root type here is FrameLayout, so bind casts
   * to it and getRoot returns it.
   */
  private final FrameLayout rootView;

  public final Button backButton;

  public final Button chooseButton;

  public final ImageView tribeBanderoleView;

  /**
   * An app-defined view type; the lookup in bind casts to it, so a different class under
   * tribepicker_contentbox fails with a ClassCastException.
   */
  public final ExpandableContentBox tribepickerContentBox;

  public final ViewPager tribepickerPager;

  public final CircleIndicator tribepickerPagerIndicator;

  private AcTribepickerBinding(FrameLayout rootView, Button backButton, Button chooseButton,
      ImageView tribeBanderoleView, ExpandableContentBox tribepickerContentBox,
      ViewPager tribepickerPager, CircleIndicator tribepickerPagerIndicator) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.chooseButton = chooseButton;
    this.tribeBanderoleView = tribeBanderoleView;
    this.tribepickerContentBox = tribepickerContentBox;
    this.tribepickerPager = tribepickerPager;
    this.tribepickerPagerIndicator = tribepickerPagerIndicator;
  }

  public static AcTribepickerBinding inflate(LayoutInflater inflater) {
    return AcTribepickerBinding.inflate(inflater, null, false);
  }

  public static AcTribepickerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind then searches.
    View view = inflater.inflate(R.layout.ac_tribepicker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(view);
    }
    return AcTribepickerBinding.bind(view);
  }

  public static AcTribepickerBinding bind(View rootView) {
    // id holds the view being looked up, so the error names the first missing one.
    int id;
    missingId: {
      // Lookup order decides which ID is reported: with both buttons missing, btn_tribepicker_back
      // is named.
      id = R.id.btn_tribepicker_back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_tribepicker_choose;
      Button chooseButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseButton == null) {
        break missingId;
      }

      id = R.id.tribe_banderole_view;
      ImageView tribeBanderoleView = ViewBindings.findChildViewById(rootView, id);
      if (tribeBanderoleView == null) {
        break missingId;
      }

      id = R.id.tribepicker_contentbox;
      ExpandableContentBox tribepickerContentBox = ViewBindings.findChildViewById(rootView, id);
      if (tribepickerContentBox == null) {
        break missingId;
      }

      id = R.id.tribepicker_pager;
      ViewPager tribepickerPager = ViewBindings.findChildViewById(rootView, id);
      if (tribepickerPager == null) {
        break missingId;
      }

      id = R.id.tribepicker_pagerindicator;
      CircleIndicator tribepickerPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tribepickerPagerIndicator == null) {
        break missingId;
      }

      // All six children are known to be non-null here; the cast fails if the layout root is not a
      // FrameLayout.
      return new AcTribepickerBinding((FrameLayout) rootView, backButton, chooseButton,
          tribeBanderoleView, tribepickerContentBox, tribepickerPager, tribepickerPagerIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public FrameLayout getRoot() {
    return rootView;
  }
}
