/*
 * Shows one hero adventure in a card overlay. createLayoutOverride inflates the adventure layout,
 * keeps its duration, cost and location views and its info button in fields, and hands the root
 * and a ViewOverrides slot map to the base class. bindAdventure fills the title and enables the
 * action only when HeroModelHelper reports the adventure available and the hero is null or idle.
 * It also shows the hero's status, the quest reward and the quest duration. The info button, wired
 * in onCreateView, opens a description popup for the adventure type from the last bind, and
 * onDestroyView drops binding so the bound slots return null.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.databinding.OvAdventureBinding;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Quest;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.ui.adapter.HeroAdventureAdapter;
import com.telvinex.traviankingdoms.ui.custom.popup.AdventureDescriptionPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class HeroAdventuresOverlayFragment extends AbstractSimpleCardOverlayFragment {

    private TextView statusText;
    private TextView timeText;
    private TextView rewardText;
    private LinearLayout statusLayout;

    private OvAdventureBinding binding;
    /**
     * Set only by bindAdventure and read by the info button listener, so clicks before the first
     * bind do nothing.
     */
    private HeroAdventureAdapter.AdventureType adventureType;
    private Button actionButton;

    /**
     * A null hero skips the busy-status block. A null quest leaves the reward hidden and keeps
     * whatever duration text an earlier bind set.
     */
    public void bindAdventure(Hero hero, HeroAdventureAdapter.AdventureType adventureType, Quest quest) {
        if (getTitleView() != null) {
            getTitleView().setText(Loca.getString("QuestHeader_" + adventureType.id));
        }
        this.adventureType = adventureType;
        boolean available = HeroModelHelper.isAdventureAvailable(hero, adventureType.id);

        // Availability sets the action first and the idle check below can only switch it off, so
        // the action ends up enabled only for an available adventure with a null or idle hero.
        setActionEnabled(available);
        if (getActionButton() != null) {
            if (available) {
                getActionButton().setText(2131886491);
            } else {
                getActionButton().setText(2131886480);
            }
        }
        // Hidden first so a status shown for a busy hero in an earlier bind does not stay on
        // screen when an idle hero is bound.
        if (statusLayout != null) {
            statusLayout.setVisibility(View.GONE);
        }

        // A busy hero cannot start an adventure, so show its status instead.
        if (hero != null && hero.getStatus() != Hero.HeroStatus.IDLE) {
            if (statusLayout != null) {
                statusLayout.setVisibility(View.VISIBLE);
            }
            if (statusText != null) {
                String heroStatus = HeroModelHelper.getHeroStatus(hero);
                statusText.setText(heroStatus);
            }
            setActionEnabled(false);
        }

        // Reset for the same reason, so a reward from an earlier bind is not left showing when
        // this quest is null.
        if (rewardText != null) {
            rewardText.setVisibility(View.GONE);
        }
        if (quest != null) {
            if(rewardText != null) {
                Integer int_ = quest.getData().getInteger();
                // A quest with no reward amount is shown as 0 instead of passing null to the
                // formatter.
                if (int_ == null) {
                    int_ = 0;
                }
                rewardText.setText(Loca.getString(2131889484, "value", TravianNumberFormat.Format.format(int_)));
                rewardText.setVisibility(View.VISIBLE);
            }
        }
        if (timeText != null) {
            if (quest != null) {
                // The progress value is multiplied by 1000 before formatting, so 90 reaches the
                // formatter as 90000.
                timeText.setText(AbsoluteTimeFormat.HHMMSS.format(quest.getProgress() * 1000));
            }
        }
    }


    /**
     * Slots returning null have no counterpart in this layout. The bound slots also return null
     * once onDestroyView has cleared binding.
     */
    private class ViewOverrides implements AbstractSimpleCardOverlayFragment.ViewOverrides {
        @Override
        public View getDetailView() {
            if (binding != null) {
                return binding.headerBox;
            }
            return null;
        }

        @Override
        public View getSecondaryView() {
            return null;
        }
        @Override
        public CountdownButton getActionButton() {
            if (binding != null) {
                return binding.okButton;
            }
            return null;
        }
        @Override
        public Button getButton() {
            return null;
        }
        @Override
        public TextView getTitleView() {
            if (binding != null) {
                return binding.titleText;
            }
            return null;
        }
        @Override
        public TextView getMessageView() {
            return null;
        }
        @Override
        public View getMessageContainer() {
            if (binding != null) {
                return binding.warningContainer;
            }
            return null;
        }
        @Override
        public View getPrimaryView() {
            return null;
        }
        @Override
        public View getPlaceholderView() {
            return null;
        }
        @Override
        public View getContentView() {
            return null;
        }
        @Override
        public TravianSlider getSlider() {
            return null;
        }
        @Override
        public int getSliderValue() {
            // Delegates to the interface's DefaultImpls helper, so this layout keeps the shared
            // default slider value.
            return AbstractSimpleCardOverlayFragment.ViewOverrides.DefaultImpls.getSliderValue(this);
        }
    }



    @Override
    protected AbstractSimpleCardOverlayFragment.LayoutOverride createLayoutOverride(LayoutInflater inflater, ViewGroup container) {
        // Not attached to container here, because the root goes back to the base class inside the
        // LayoutOverride.
        binding = OvAdventureBinding.inflate(inflater, container, false);

        // The layout's duration, cost and location views hold the adventure time, the reward and
        // the hero status, and the info button, not okButton, opens the description.
        timeText = binding.durationText;
        rewardText = binding.costText;
        statusText = binding.heroLocationText;
        actionButton = binding.infoButton;
        statusLayout = binding.locationContainer;

        return new AbstractSimpleCardOverlayFragment.LayoutOverride(binding.getRoot(), new ViewOverrides());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Until bindAdventure runs, the button shows the same text as the available case.
        if (getActionButton() != null) {
            getActionButton().setText(2131886491);
        }
        // actionButton is assigned only in createLayoutOverride, so that must already have run by
        // this point.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adventureType != null) {
                    AdventureDescriptionPopup descriptionPopup = new AdventureDescriptionPopup(adventureType, getView());
                    descriptionPopup.showWithAnimation();
                }
            }
        });

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super so the ViewOverrides getters return null rather than views of the
        // destroyed layout.
        binding = null;
    }
}
