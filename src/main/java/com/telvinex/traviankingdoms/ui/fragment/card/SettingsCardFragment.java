/*
 * Builds the settings card by inflating its layout and having ButterKnife fill the switch,
 * spinner, web view and credits-container fields from it. The data-loading hooks are empty, so the
 * card loads nothing, and nothing here reads or changes the bound views.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;

public class SettingsCardFragment extends BaseContentCardFragment {

    /**
     * These fields are package-private so the generated SettingsCardFragment_ViewBinding in the
     * same package can assign them directly.
     */
    Switch mBuildingReadySwitch;
    Switch mMusicSwitch;
    Switch mSoundSwitch;
    Switch mHeroDiesSwitch;
    Switch mOasisConqueredSwitch;
    Switch mSendTroopsSwitch;
    Switch mHeroBeginsAdventureSwitch;
    Switch mHeroComesBackSwitch;
    Switch mTroopsComeBackSwitch;
    Spinner mShareOnlineStateSpinner;
    WebView mCreditsWebView;
    LinearLayout mCreditsButtonLinearLayout;

    @Override
    protected void startDataLoading() {

    }

    @Override
    protected void stopDataLoading() {

    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("settings card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fr_ca_settings, container);
        // ButterKnife.bind creates SettingsCardFragment_ViewBinding for this fragment, and its
        // constructor fills every field above from mainView.
        ButterKnife.bind(SettingsCardFragment.this, mainView);


    }

}
