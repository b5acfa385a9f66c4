/*
 * Wraps the views of the skip-tutorial layout in one immutable holder. inflate builds the tree
 * from R.layout.fr_skip_tutorial and passes its root to bind. bind resolves each required child by
 * id in a fixed order and either constructs the holder or throws, naming the first id it could not
 * find. Callers keep the returned object, read its public fields and show getRoot().
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrSkipTutorialBinding {
  /**
   * Kept private and reached through getRoot(); only bind creates instances, and its cast makes
   * this the inflated ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView headerCopy;

  @NonNull
  public final Button skipTutorialButton;

  @NonNull
  public final ImageView villageIcon;

  private FrSkipTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView description,
      @NonNull TextView header, @NonNull TextView headerCopy, @NonNull Button skipTutorialButton,
      @NonNull ImageView villageIcon) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentContainer = contentContainer;
    this.description = description;
    this.header = header;
    this.headerCopy = headerCopy;
    this.skipTutorialButton = skipTutorialButton;
    this.villageIcon = villageIcon;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrSkipTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while the call
    // still returns the layout's own root rather than the parent, which bind needs; attaching is
    // then done by hand.
    View root = inflater.inflate(R.layout.fr_skip_tutorial, parent, false);
    // attachToParent true with a null parent throws NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrSkipTutorialBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, reported below.
    int id;
    missingId: {
      id = R.id.cancel_button;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when rootView is not a ViewGroup, in which case this first check already fails with
      // cancel_button.
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header;
      TextView headerCopy = ViewBindings.findChildViewById(rootView, id);
      if (headerCopy == null) {
        break missingId;
      }

      id = R.id.skip_tutorial_button;
      Button skipTutorialButton = ViewBindings.findChildViewById(rootView, id);
      if (skipTutorialButton == null) {
        break missingId;
      }

      id = R.id.village_icon;
      ImageView villageIcon = ViewBindings.findChildViewById(rootView, id);
      if (villageIcon == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new FrSkipTutorialBinding((ConstraintLayout) rootView, cancelButton, contentContainer,
          description, header, headerCopy, skipTutorialButton, villageIcon);
    }
    // id still holds the lookup that broke out; getResourceName turns it into package:type/entry
    // form, so a missing village icon is reported with a name ending in id/village_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
