/*
 * Binds the four resource-amount views of the marketplace buy/sell resource selector layout to
 * typed fields, with a ContentBoxView as the root. Callers either inflate the layout through
 * inflate, which always funnels into bind, or pass an already inflated view to bind directly. bind
 * looks up each child by id in a fixed order, and the instance is built only when all four are
 * found, so every public field is non-null once construction succeeds. The object holds no state
 * beyond these view references.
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
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;

public final class MergeCellMarketplaceBuySellResourcesSelectorBinding {
  /**
   * Reached through getRoot; bind casts the given view to ContentBoxView, so a layout whose top
   * view has another type fails with a ClassCastException.
   */
  @NonNull
  private final ContentBoxView rootView;

  @NonNull
  public final AmountOfTotalView marketplaceBuySellResourcesSelectorClayBtn;

  @NonNull
  public final AmountOfTotalView marketplaceBuySellResourcesSelectorCropBtn;

  @NonNull
  public final AmountOfTotalView marketplaceBuySellResourcesSelectorIronBtn;

  @NonNull
  public final AmountOfTotalView marketplaceBuySellResourcesSelectorWoodBtn;

  private MergeCellMarketplaceBuySellResourcesSelectorBinding(@NonNull ContentBoxView rootView,
      @NonNull AmountOfTotalView marketplaceBuySellResourcesSelectorClayBtn,
      @NonNull AmountOfTotalView marketplaceBuySellResourcesSelectorCropBtn,
      @NonNull AmountOfTotalView marketplaceBuySellResourcesSelectorIronBtn,
      @NonNull AmountOfTotalView marketplaceBuySellResourcesSelectorWoodBtn) {
    this.rootView = rootView;
    this.marketplaceBuySellResourcesSelectorClayBtn = marketplaceBuySellResourcesSelectorClayBtn;
    this.marketplaceBuySellResourcesSelectorCropBtn = marketplaceBuySellResourcesSelectorCropBtn;
    this.marketplaceBuySellResourcesSelectorIronBtn = marketplaceBuySellResourcesSelectorIronBtn;
    this.marketplaceBuySellResourcesSelectorWoodBtn = marketplaceBuySellResourcesSelectorWoodBtn;
  }

  @NonNull
  public ContentBoxView getRoot() {
    return rootView;
  }

  @NonNull
  public static MergeCellMarketplaceBuySellResourcesSelectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere; the caller must add getRoot to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MergeCellMarketplaceBuySellResourcesSelectorBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root's layout params suit that parent; attaching
    // is done by the check below, and attachToParent true needs a non-null parent because addView
    // is called on it.
    View root = inflater.inflate(R.layout.merge_cell_marketplace_buy_sell_resources_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MergeCellMarketplaceBuySellResourcesSelectorBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return. For example, if
    // the clay view is found but the crop view is not, the break leaves id set to the crop id, and
    // the message below names that resource. Lookups stop at the first miss, so only one missing
    // view is ever reported.
    missingId: {
      id = R.id.marketplace_buy_sell_resources_selector_clayBtn;
      AmountOfTotalView marketplaceBuySellResourcesSelectorClayBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceBuySellResourcesSelectorClayBtn == null) {
        break missingId;
      }

      id = R.id.marketplace_buy_sell_resources_selector_cropBtn;
      AmountOfTotalView marketplaceBuySellResourcesSelectorCropBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceBuySellResourcesSelectorCropBtn == null) {
        break missingId;
      }

      id = R.id.marketplace_buy_sell_resources_selector_ironBtn;
      AmountOfTotalView marketplaceBuySellResourcesSelectorIronBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceBuySellResourcesSelectorIronBtn == null) {
        break missingId;
      }

      id = R.id.marketplace_buy_sell_resources_selector_woodBtn;
      AmountOfTotalView marketplaceBuySellResourcesSelectorWoodBtn = ViewBindings.findChildViewById(rootView, id);
      if (marketplaceBuySellResourcesSelectorWoodBtn == null) {
        break missingId;
      }

      return new MergeCellMarketplaceBuySellResourcesSelectorBinding((ContentBoxView) rootView,
          marketplaceBuySellResourcesSelectorClayBtn, marketplaceBuySellResourcesSelectorCropBtn,
          marketplaceBuySellResourcesSelectorIronBtn, marketplaceBuySellResourcesSelectorWoodBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
