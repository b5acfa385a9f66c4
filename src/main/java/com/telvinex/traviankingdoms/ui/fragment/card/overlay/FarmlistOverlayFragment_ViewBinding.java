/*
 * Binds the farm list overlay's troop table and six image buttons from the layout to the
 * fragment's fields, and routes each view's clicks to the matching fragment handler. The
 * constructor runs the parent binding first. Then for each id it finds the required view, casts it
 * into the fragment field, keeps the view in a field of its own and attaches a debouncing click
 * listener. unbind reverses this: it clears the fragment fields, detaches every listener and only
 * then calls the parent unbind.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;

public class FarmlistOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private FarmlistOverlayFragment target;

  /**
   * The views are kept only so unbind can remove their click listeners; the troop table is among
   * them because it routes to onEditTroopsClicked.
   */
  private View view2131297199;
  private View view2131297198;
  private View view2131297197;
  private View view2131297194;
  private View view2131297196;
  private View view2131297192;
  private View view2131297193;

  public FarmlistOverlayFragment_ViewBinding(final FarmlistOverlayFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the description string names the
    // field and method for that failure message.
    view = Utils.findRequiredView(source, R.id.farmlist_troopTable, "field 'mTroopTable' and method 'onEditTroopsClicked'");
    target.mTroopTable = Utils.castView(view, R.id.farmlist_troopTable, "field 'mTroopTable'", TravianInfoTable.class);
    view2131297199 = view;
    // The debouncing listener ignores a click that arrives before it has reset from the previous
    // one, so a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditTroopsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.farmlist_sendRaidBtn, "field 'btnSendRaid' and method 'onSendRaidButtonClicked'");
    target.btnSendRaid = Utils.castView(view, R.id.farmlist_sendRaidBtn, "field 'btnSendRaid'", ImageButton.class);
    view2131297198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendRaidButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.farmlist_multiSelectBtn, "field 'btnMultiSelection' and method 'onMultiSelectionButtonClicked'");
    target.btnMultiSelection = Utils.castView(view, R.id.farmlist_multiSelectBtn, "field 'btnMultiSelection'", ImageButton.class);
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMultiSelectionButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.farmlist_editListBtn, "field 'btnEditList' and method 'onEditListButtonClicked'");
    target.btnEditList = Utils.castView(view, R.id.farmlist_editListBtn, "field 'btnEditList'", ImageButton.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditListButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.farmlist_moveVillageBtn, "field 'btnMoveVillage' and method 'onMoveVillageButtonClicked'");
    target.btnMoveVillage = Utils.castView(view, R.id.farmlist_moveVillageBtn, "field 'btnMoveVillage'", ImageButton.class);
    view2131297196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoveVillageButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.farmlist_copyVillageBtn, "field 'btnCopyVillage' and method 'onCopyVillageButtonClicked'");
    target.btnCopyVillage = Utils.castView(view, R.id.farmlist_copyVillageBtn, "field 'btnCopyVillage'", ImageButton.class);
    view2131297192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyVillageButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.farmlist_deleteBtn, "field 'btnDelete' and method 'onDeleteButtonClicked'");
    target.btnDelete = Utils.castView(view, R.id.farmlist_deleteBtn, "field 'btnDelete'", ImageButton.class);
    view2131297193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FarmlistOverlayFragment target = this.target;
    // A second unbind fails here instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTroopTable = null;
    target.btnSendRaid = null;
    target.btnMultiSelection = null;
    target.btnEditList = null;
    target.btnMoveVillage = null;
    target.btnCopyVillage = null;
    target.btnDelete = null;

    // Listeners are removed so these views no longer call into the fragment after unbinding.
    view2131297199.setOnClickListener(null);
    view2131297199 = null;
    view2131297198.setOnClickListener(null);
    view2131297198 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
    view2131297192.setOnClickListener(null);
    view2131297192 = null;
    view2131297193.setOnClickListener(null);
    view2131297193 = null;

    // The parent unbind comes last, mirroring the constructor, which calls the parent first.
    super.unbind();
  }
}
