/*
 * Abstract base for lobby fragments shown by MellonLoginActivity: subclasses supply a
 * loading-state toggle and accept a Player, while the interaction flag and back handling are fixed
 * for all of them.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base;

import com.telvinex.traviankingdoms.model.lobby.gen.Player;
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;

/**
 * Abstract base Fragment for "MELLON specific Fragments"
 */
public abstract class BaseMellonFragment extends BaseFragment {

    /**
     * Always false and final, so no lobby fragment can enable interaction.
     */
    public final boolean isInteractionEnabled() { return false; }

    /**
     * Sets or resets the loading state of the UI.
     */
    public abstract void setLoadingState(boolean state);

    protected MellonLoginActivity getLoginActivity() { return (MellonLoginActivity) getActivity(); }

    /**
     * Final and only delegates, so every subclass keeps BaseFragment's back handling.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    public abstract void setPlayer(Player player);
}
