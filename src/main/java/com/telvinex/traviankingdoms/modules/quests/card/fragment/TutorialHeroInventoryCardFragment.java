/*
 * Wraps the hero inventory card for the tutorial and reports content changes to the tutorial
 * manager, both when a hero item is selected and whenever the overlay's seek bar progress changes.
 */
package com.telvinex.traviankingdoms.modules.quests.card.fragment;

import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSeekBar;
import com.telvinex.traviankingdoms.ui.fragment.card.HeroInventoryCardFragment;

public class TutorialHeroInventoryCardFragment extends HeroInventoryCardFragment {

    @Override
    protected void selectHeroItem(long insertId, boolean replaceItem) {
        super.selectHeroItem(insertId, replaceItem);

        TutorialManager.getInstance().notifyCardContentChanged(this);

        // @overwrite
        mOverlay.setOnSeekBarChangeListener(new TravianSeekBar.SimpleOnProgressChangeListener() {
            @Override
            public void onProgressChanged(TravianSeekBar seekBar, int progress, boolean fromUser) {

                TutorialManager.getInstance().notifyCardContentChanged(TutorialHeroInventoryCardFragment.this);
            }
        });
    }
}
