/*
 * Binds the credits screen's two text views and wires the lobby back button to
 * CreditsFragment.onMenuBackClicked. The back view is held in a field so that unbind can detach
 * its listener. unbind throws if it is called twice.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinex.traviankingdoms.R;

public class CreditsFragment_ViewBinding implements Unbinder {
    private CreditsFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment itself has no field for this
     * view.
     */
    private View mLobbyMenuBackView;

    public CreditsFragment_ViewBinding(final CreditsFragment target, View source) {
        this.target = target;

        target.mImprintTravian = Utils.findRequiredViewAsType(source, R.id.imprint_tg, "field 'mImprintTravian'", TextView.class);
        target.mMellonCreditsRab = Utils.findRequiredViewAsType(source, R.id.mellon_credits_rab, "field 'mMellonCreditsRab'", TextView.class);
        // The description names only the method, because the view is used for its click and not
        // stored in the fragment.
        mLobbyMenuBackView = Utils.findRequiredView(source, R.id.lobby_menu_back, "method 'onMenuBackClicked'");
        // DebouncingOnClickListener drops clicks that follow too quickly after an accepted one, so
        // a fast double tap calls onMenuBackClicked only once.
        mLobbyMenuBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onMenuBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CreditsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImprintTravian = null;
        target.mMellonCreditsRab = null;

        // Removing the listener drops the anonymous class, and with it the captured fragment, from
        // the view.
        mLobbyMenuBackView.setOnClickListener(null);
        mLobbyMenuBackView = null;
    }
}
