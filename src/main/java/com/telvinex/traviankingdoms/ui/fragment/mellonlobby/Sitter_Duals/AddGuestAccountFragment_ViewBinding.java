/*
 * Looks up the seven views of the add-guest popup in an inflated layout by resource id and stores
 * them in fields of an AddGuestAccountFragment, then sets those fields back to null in unbind. The
 * constructor does every lookup at once, and unbind is the single teardown step, callable once per
 * instance.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.Sitter_Duals;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.travianSpinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout;

public class AddGuestAccountFragment_ViewBinding implements Unbinder {
  private AddGuestAccountFragment target;

  /**
   * Each lookup throws IllegalStateException naming the field when the id is absent from source or
   * the view is not of the requested class, so the layout must hold all seven ids with these
   * types.
   */
  public AddGuestAccountFragment_ViewBinding(AddGuestAccountFragment target, View source) {
    this.target = target;

    target.mHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_editor_title, "field 'mHeaderText'", TextView.class);
    target.mGameWorldSpinner = Utils.findRequiredViewAsType(source, R.id.addSitter_gameWorld_DropDown, "field 'mGameWorldSpinner'", TravianSpinner.class);
    target.mAvatarNameEditText = Utils.findRequiredViewAsType(source, R.id.addSitter_AvatarName, "field 'mAvatarNameEditText'", TravianTextInputLayout.class);
    target.mAvatarEmailEditText = Utils.findRequiredViewAsType(source, R.id.addSitter_eMail, "field 'mAvatarEmailEditText'", TravianTextInputLayout.class);
    target.mDualNote = Utils.findRequiredViewAsType(source, R.id.addDual_note, "field 'mDualNote'", TextView.class);
    target.mAddSitterButton = Utils.findRequiredViewAsType(source, R.id.addSitter_addButton, "field 'mAddSitterButton'", Button.class);
    target.mClosePopup = Utils.findRequiredViewAsType(source, R.id.pu_close_btn, "field 'mClosePopup'", ImageView.class);
  }

  @Override
  public void unbind() {
    AddGuestAccountFragment target = this.target;
    // target doubles as the bound flag: because it is nulled before the fields, any second unbind
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderText = null;
    target.mGameWorldSpinner = null;
    target.mAvatarNameEditText = null;
    target.mAvatarEmailEditText = null;
    target.mDualNote = null;
    target.mAddSitterButton = null;
    target.mClosePopup = null;
  }
}
