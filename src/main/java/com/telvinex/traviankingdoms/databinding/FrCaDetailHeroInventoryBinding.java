/*
 * Wraps the fr_ca_detail_hero_inventory layout, whose LinearLayout root must hold one FrameLayout
 * with ID child_fragment_container. inflate creates the views and delegates to bind, which returns
 * the binding only if that child exists and otherwise throws naming the ID.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrCaDetailHeroInventoryBinding {
  private final LinearLayout rootView;

  /**
   * Found by ID under the root, so it is never null once a binding exists.
   */
  public final FrameLayout childFragmentContainer;

  private FrCaDetailHeroInventoryBinding(LinearLayout rootView,
      FrameLayout childFragmentContainer) {
    this.rootView = rootView;
    this.childFragmentContainer = childFragmentContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FrCaDetailHeroInventoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. The parent is attached to afterwards only
    // when asked, and must then be non-null.
    View root = inflater.inflate(R.layout.fr_ca_detail_hero_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrCaDetailHeroInventoryBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.child_fragment_container;
      FrameLayout childFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (childFragmentContainer == null) {
        break missingId;
      }

      // The root cast comes after the lookup, so a root that is not a LinearLayout throws
      // ClassCastException only once the child was found.
      return new FrCaDetailHeroInventoryBinding((LinearLayout) rootView, childFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
