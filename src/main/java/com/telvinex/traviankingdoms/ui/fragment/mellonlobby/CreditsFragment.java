/*
 * Builds the lobby's static credits screen. It inflates the credits layout, fills the title and
 * body with styled localized text, and wires the toolbar's back icon to the host activity's back
 * handling. The player and loading-state hooks that the base fragment requires are left empty,
 * because nothing on this screen depends on them.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.FrMellonCreditsBinding;
import com.telvinex.traviankingdoms.model.lobby.gen.Player;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class CreditsFragment extends BaseMellonFragment {
    public CreditsFragment() {}

    /**
     * Left empty because the credits content is the same for every player.
     */
    @Override
    public void setPlayer(@Nullable Player player) {
        
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrMellonCreditsBinding binding = FrMellonCreditsBinding.inflate(inflater, container, false);

        binding.imprintTg.setText(Loca.getSpannableString(R.string.strFrCreditsTitle));

        binding.mellonCreditsRab.setText(Loca.getSpannableString(R.string.strFrCreditsDetailic));

        binding.toolbar.setNavigationIcon(R.drawable.sel_btn_lobby_back);
        // The toolbar back icon goes through navigateBack, which calls the activity's
        // onBackPressed. Leaving the screen this way follows the same path as the device back key.
        binding.toolbar.setNavigationOnClickListener(this::navigateBack);

        return binding.getRoot();
    }

    private void navigateBack(View v) {
        getActivity().onBackPressed();
    }
}
