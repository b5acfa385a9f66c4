/*
 * Binds a content box layout that is inflated straight into a caller's parent and exposes four
 * views: a content ConstraintLayout, a countdown header text, the header's background view and its
 * icon. inflate adds the layout's views to parent and then binds against parent itself, so the
 * parent becomes this binding's root. bind can also be called alone on a view that already holds
 * these children. A missing child makes bind throw a NullPointerException naming that id.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class WgContainerConstraintContentboxBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final CountdownTextView header;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView headerIcon;

  private WgContainerConstraintContentboxBinding(@NonNull View rootView,
      @NonNull ConstraintLayout content, @NonNull CountdownTextView header,
      @NonNull View headerBackground, @NonNull ImageView headerIcon) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.headerBackground = headerBackground;
    this.headerIcon = headerIcon;
  }

  @NonNull
  public static WgContainerConstraintContentboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the non-null annotation is not enforced at run time, and parent is
    // both the inflation target and the root that gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why binding is then
    // done on parent rather than on a separate root.
    inflater.inflate(R.layout.wg_container_constraint_contentbox, parent);
    return bind(parent);
  }

  @NonNull
  public static WgContainerConstraintContentboxBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in the order content, header, header_background, header_icon. The first one
    // missing breaks out with id still set to it.
    missingId: {
      id = R.id.content;
      ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.header;
      CountdownTextView header = (CountdownTextView) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView headerIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      return new WgContainerConstraintContentboxBinding(rootView, content, header, headerBackground,
          headerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
