/*
 * Exposes the WebView and toolbar of the fr_mellon_imprint layout under its LinearLayout root.
 * inflate creates the views and hands the root to bind, which finds both children by id and
 * returns them together, or throws naming the first one that is absent.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class FrMellonImprintBinding {
  private final LinearLayout rootView;

  public final WebView imprintWebView;

  public final Toolbar toolbar;

  private FrMellonImprintBinding(LinearLayout rootView, WebView imprintWebView,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.imprintWebView = imprintWebView;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FrMellonImprintBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching happens below and only on
    // request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fr_mellon_imprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrMellonImprintBinding bind(View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The web view is searched before the toolbar, so if both are absent the exception names
    // imprint_web_view and the toolbar lookup never runs.
    missingId: {
      id = R.id.imprint_web_view;
      WebView imprintWebView = ViewBindings.findChildViewById(rootView, id);
      if (imprintWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind gets a root of another type, even after both
      // children were found.
      return new FrMellonImprintBinding((LinearLayout) rootView, imprintWebView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
