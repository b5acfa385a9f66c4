/*
 * Binds the trader info cell of the send-resources layout: a ContentBoxView root with four
 * key-value views for the available, needed, selling and transit entries. inflate creates the tree
 * and always passes it to bind, which fetches the four children by id in that order. The instance
 * is built only once all four are present, so each public field is non-null; otherwise bind throws
 * a NullPointerException naming the first id it could not find.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

public final class MergeCellResourcesSendTraderinfoBinding {
  /**
   * Exposed through getRoot; bind casts the incoming view to ContentBoxView, so the layout's top
   * view must be of that type.
   */
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final KeyValueView caSendresourcesTraderAvailable;

  @NonNull
  public final KeyValueView caSendresourcesTraderNeeded;

  @NonNull
  public final KeyValueView caSendresourcesTraderSelling;

  @NonNull
  public final KeyValueView caSendresourcesTraderTransit;

  private MergeCellResourcesSendTraderinfoBinding(@NonNull ContentBoxView rootView,
      @NonNull KeyValueView caSendresourcesTraderAvailable,
      @NonNull KeyValueView caSendresourcesTraderNeeded,
      @NonNull KeyValueView caSendresourcesTraderSelling,
      @NonNull KeyValueView caSendresourcesTraderTransit) {
    this.rootView = rootView;
    this.caSendresourcesTraderAvailable = caSendresourcesTraderAvailable;
    this.caSendresourcesTraderNeeded = caSendresourcesTraderNeeded;
    this.caSendresourcesTraderSelling = caSendresourcesTraderSelling;
    this.caSendresourcesTraderTransit = caSendresourcesTraderTransit;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellResourcesSendTraderinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCellResourcesSendTraderinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, as addView is called on it; the parent also
    // shapes the root's layout params during inflation.
    View root = inflater.inflate(R.layout.merge_cell_resources_send_traderinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellResourcesSendTraderinfoBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Every lookup writes id before searching, so a break leaves id on the failing view. For
    // example, if available and needed are found but selling is missing, the error names the
    // selling resource and transit is never checked.
    missingId: {
      id = R.id.ca_sendresources_trader_available;
      KeyValueView caSendresourcesTraderAvailable = ViewBindings.findChildViewById(rootView, id);
      if (caSendresourcesTraderAvailable == null) {
        break missingId;
      }

      id = R.id.ca_sendresources_trader_needed;
      KeyValueView caSendresourcesTraderNeeded = ViewBindings.findChildViewById(rootView, id);
      if (caSendresourcesTraderNeeded == null) {
        break missingId;
      }

      id = R.id.ca_sendresources_trader_selling;
      KeyValueView caSendresourcesTraderSelling = ViewBindings.findChildViewById(rootView, id);
      if (caSendresourcesTraderSelling == null) {
        break missingId;
      }

      id = R.id.ca_sendresources_trader_transit;
      KeyValueView caSendresourcesTraderTransit = ViewBindings.findChildViewById(rootView, id);
      if (caSendresourcesTraderTransit == null) {
        break missingId;
      }

      return new MergeCellResourcesSendTraderinfoBinding((ContentBoxView) rootView,
          caSendresourcesTraderAvailable, caSendresourcesTraderNeeded,
          caSendresourcesTraderSelling, caSendresourcesTraderTransit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
