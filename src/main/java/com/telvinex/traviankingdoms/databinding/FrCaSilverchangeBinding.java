/*
 * Binds the fr_ca_silverchange layout, whose root must be a LinearLayout, to three typed fields:
 * an expandable list, a loading spinner and a text view. inflate builds the layout and passes its
 * root to bind, which looks the three children up in that order and throws for the first one
 * absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;

public final class FrCaSilverchangeBinding {
  private final LinearLayout rootView;

  public final BaseExpandableListView list;

  public final ProgressBar loadingSpinner;

  public final TextView oldBalance;

  private FrCaSilverchangeBinding(LinearLayout rootView, BaseExpandableListView list,
      ProgressBar loadingSpinner, TextView oldBalance) {
    this.rootView = rootView;
    this.list = list;
    this.loadingSpinner = loadingSpinner;
    this.oldBalance = oldBalance;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so the returned view is the layout root; parent must be non-null when
   * attachToParent is true, since the root is then added to it by hand.
   */
  public static FrCaSilverchangeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_ca_silverchange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the list and spinner exist but ca_silverchange_oldbalance does not, id still holds that
   * last id at the break, and the exception names it.
   */
  public static FrCaSilverchangeBinding bind(View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ca_silverchange_list;
      BaseExpandableListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ca_silverchange_loading_spinner;
      ProgressBar loadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loadingSpinner == null) {
        break missingId;
      }

      id = R.id.ca_silverchange_oldbalance;
      TextView oldBalance = ViewBindings.findChildViewById(rootView, id);
      if (oldBalance == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the given view is a LinearLayout, and it is
      // reached only after all three children were found.
      return new FrCaSilverchangeBinding((LinearLayout) rootView, list, loadingSpinner, oldBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
