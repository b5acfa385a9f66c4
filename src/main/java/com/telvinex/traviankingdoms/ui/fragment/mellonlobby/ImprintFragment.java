/*
 * Shows the imprint page in a WebView inside the lobby. The page address carries a language string
 * taken from the context. The WebView gets a transparent background and JavaScript, and the
 * toolbar back icon calls k() on the login activity's back-press dispatcher. Player and loading
 * updates from the base fragment are ignored.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.FrMellonImprintBinding;
import com.telvinex.traviankingdoms.model.lobby.gen.Player;
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment;
import com.telvinex.traviankingdoms.util.WebViewUtils;

public class ImprintFragment extends BaseMellonFragment {
    /**
     * Left empty because the imprint page does not depend on the player.
     */
    @Override
    public void setPlayer(@Nullable Player player) {
        
    }

    @Override
    public void setLoadingState(boolean isLoading) {
        
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrMellonImprintBinding binding = FrMellonImprintBinding.inflate(inflater, container, false);

        binding.imprintWebView.loadUrl(getImprintUrl());
        binding.imprintWebView.setBackgroundColor(0); // Hides WebView background
        binding.imprintWebView.getSettings().setJavaScriptEnabled(true);
        binding.toolbar.setNavigationIcon(R.drawable.sel_btn_lobby_back);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);

        return binding.getRoot();
    }

    /**
     * Appends the language string from WebViewUtils as the lang query parameter, so the page
     * follows that language. The color parameter is always the same fixed value.
     */
    private String getImprintUrl() {
        return "https://www.lobby.example/imprint.php?color=white&lang=" + WebViewUtils.getLanguageString(getContext());
    }

    private void onNavigationClick(View v) {
        getLoginActivity().getOnBackPressedDispatcher().onBackPressed();
    }
}
