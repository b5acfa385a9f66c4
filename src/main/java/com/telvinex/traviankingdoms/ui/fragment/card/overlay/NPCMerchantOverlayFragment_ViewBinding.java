/*
 * Binds the NPC merchant overlay's lock button from the inflated view into the fragment's
 * mLockButton field, after the parent binding has bound the shared overlay views.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class NPCMerchantOverlayFragment_ViewBinding extends AbstractSimpleCardOverlayFragment_ViewBinding {
  private NPCMerchantOverlayFragment target;

  public NPCMerchantOverlayFragment_ViewBinding(NPCMerchantOverlayFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mLockButton = Utils.findRequiredViewAsType(source, R.id.ov_npc_merchant_lock_button, "field 'mLockButton'", Button.class);
  }
}
