/*
 * Shows the details of one hero item in a detail card. fillMergeAdapter inflates a header layout
 * that holds a child-fragment container. Each activation reads the HeroItem from the arguments,
 * sets the header to the item's localized name and puts the factory-built fragment into that
 * container. The data-loading hooks do nothing.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseDetailCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.HeroInventoryDetailFragmentFactory;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class HeroInventoryDetailCardFragment  extends BaseDetailCardFragment {

    /**
     * Argument key; its value is read back with getSerializable and cast to HeroItem.
     */
    public static String EXTRA_HERO_ITEM = "extra_hero_item";

    /* container stuff */

    FrameLayout mChildFragmentContainer = null;

    /* displayed data */

    HeroItem mSelectedHeroItem = null;

    public HeroInventoryDetailCardFragment() {
        super();
    }

    @Override
    protected void fillMergeAdapter() {
        View headerView = mInflater.inflate(R.layout.fr_ca_detail_hero_inventory, null, false);
        ButterKnife.bind(headerView);
        mChildFragmentContainer = ButterKnife.findById(headerView, R.id.child_fragment_container);

        addView(headerView);

        update();
    }

    @Override
    protected void startDataLoading() {

    }

    @Override
    protected void stopDataLoading() {

    }

    @Override
    public void onCardActivated(boolean isCurrentlyAnimatingCardPop) {
        super.onCardActivated(isCurrentlyAnimatingCardPop);

        mSelectedHeroItem = (HeroItem) getArguments().getSerializable(EXTRA_HERO_ITEM);

        // Returns early if there is no item, or if fillMergeAdapter has not yet set the container;
        // the header and child fragment then stay as they were.
        if (mSelectedHeroItem == null || mChildFragmentContainer == null) {
            return;
        }

        setHeaderText(Loca.getHeroItemName(mSelectedHeroItem.getItemType()));

        // inject later displayed fragment
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        // replace rather than add, so repeated activations swap the child fragment instead of
        // stacking another one.
        fragmentTransaction.replace(mChildFragmentContainer.getId(),
                HeroInventoryDetailFragmentFactory.create(mSelectedHeroItem));
        fragmentTransaction.commit();
    }

    @Override
    public void onCardDeactivated() {
        super.onCardDeactivated();
    }

    @Override
    protected void setContentDescription() {
    }

    private void update() {

    }
}
