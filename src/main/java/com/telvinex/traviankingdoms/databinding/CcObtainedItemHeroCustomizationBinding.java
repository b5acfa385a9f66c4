/*
 * Binds the cc_obtained_item_hero_customization layout, pairing an ImageView colour preview with a
 * HeroCustomizationPreview under a ConstraintLayout root. inflate builds the layout and passes it
 * to bind. bind either returns both views or throws and names the missing one.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.hero.HeroCustomizationPreview;

public final class CcObtainedItemHeroCustomizationBinding {
  private final ConstraintLayout rootView;

  public final ImageView colorPreview;

  public final HeroCustomizationPreview customizationPreview;

  private CcObtainedItemHeroCustomizationBinding(ConstraintLayout rootView,
      ImageView colorPreview,
      HeroCustomizationPreview customizationPreview) {
    this.rootView = rootView;
    this.colorPreview = colorPreview;
    this.customizationPreview = customizationPreview;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CcObtainedItemHeroCustomizationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cc_obtained_item_hero_customization, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CcObtainedItemHeroCustomizationBinding bind(View rootView) {
    // Looks up every child view; the first missing one is reported by its resource name.
    int id;
    // color_preview is checked before customization_preview, which decides which ID the exception
    // names when both are absent.
    missingId: {
      id = R.id.color_preview;
      ImageView colorPreview = ViewBindings.findChildViewById(rootView, id);
      if (colorPreview == null) {
        break missingId;
      }

      id = R.id.customization_preview;
      // The result type is inferred from this assignment, so a view with this ID of another class
      // fails here with ClassCastException instead of the missing-view message.
      HeroCustomizationPreview customizationPreview = ViewBindings.findChildViewById(rootView, id);
      if (customizationPreview == null) {
        break missingId;
      }

      return new CcObtainedItemHeroCustomizationBinding((ConstraintLayout) rootView, colorPreview,
          customizationPreview);
    }
    // The name comes from the failing lookup's ID, for example one ending in
    // id/customization_preview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
