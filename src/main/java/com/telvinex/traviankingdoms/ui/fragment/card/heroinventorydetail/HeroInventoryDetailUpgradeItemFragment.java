/*
 * Base for hero item upgrade cards: it inflates a layout chosen by the subclass, wires the merge
 * button and the amount slider, and leaves the item logic to subclass hooks. Moving the slider
 * passes the slider value to updateAmountValues, and pressing the button calls
 * onMergeButtonClicked. Between onStart and onStop the fragment listens for hero face data, keeps
 * the first loaded HeroFace in mHeroFace and redraws icons through updateIcons. update() refreshes
 * icons and slider together. If no hero item is selected when the view is created, the card asks
 * to close and returns the parent's view instead.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.ui.custom.widget.HeroItemAmountView;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSeekBar;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.List;

public abstract class HeroInventoryDetailUpgradeItemFragment extends HeroInventoryDetailFragment {

    protected TextView mUpgradeDescriptionTextView;
    protected HeroItemAmountView mSourceItemAmount;
    protected HeroItemAmountView mUpgradeItemAmount;
    protected HeroItemAmountView mResultItemAmount;

    protected TravianSlider mSlider;
    protected HeroFace mHeroFace;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a selected item there is nothing to upgrade, so the card requests its own close
        // and returns the parent's view rather than the upgrade layout.
        if (mSelectedHeroItem == null) {
            // No HeroItem -> cancel
            TRLog.e("Missing HeroItem");
            TRLog.e("Closing DetailCard");
            requestClose();
            return super.onCreateView(inflater, container, savedInstanceState);
        } else {
            // Inflated with no parent, so the view is not attached here and any layout params on
            // the root of the subclass layout are not applied.
            View inflatedFragment = inflater.inflate(getLayoutResId(), null, false);
            ButterKnife.bind(inflatedFragment);

            // Every subclass layout must contain all of these ids, since the button and slider
            // found below are used at once and would fail if missing.
            mUpgradeDescriptionTextView = (TextView) ButterKnife.findById(inflatedFragment, R.id.itemcraft_upgrade_description);

            mSourceItemAmount = (HeroItemAmountView) ButterKnife.findById(inflatedFragment, R.id.source_item_amount_view);
            mUpgradeItemAmount = (HeroItemAmountView) ButterKnife.findById(inflatedFragment, R.id.upgrade_item_amount_view);
            mResultItemAmount = (HeroItemAmountView) ButterKnife.findById(inflatedFragment, R.id.result_item_amount_view);

            mSlider = (TravianSlider) ButterKnife.findById(inflatedFragment, R.id.amountSlider);

            Button mergeButton = (Button) ButterKnife.findById(inflatedFragment, R.id.btn_craft_item);
            mergeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMergeButtonClicked();
                }
            });

            mSlider.setOnSliderBarChangeListener(sliderChangeListener);

            return inflatedFragment;
        }

    }

    /**
     * Every progress change, whether from the user or from code, reaches updateAmountValues with
     * seekBar.getValue() rather than the raw progress argument.
     */
    private TravianSeekBar.OnProgressChangeListener sliderChangeListener = new TravianSeekBar.OnProgressChangeListener() {

        @Override
        public void onProgressChanged(TravianSeekBar seekBar, int progress, boolean fromUser) {
            updateAmountValues(seekBar.getValue());
        }

        @Override
        public void onStartTrackingTouch(TravianSeekBar seekBar) {
            // Do Nothing
        }

        @Override
        public void onStopTrackingTouch(TravianSeekBar seekBar) {
            // Do Nothing
        }
    };

    /**
     * Only HERO_FACE results with at least one entry are used: the first converted face replaces
     * mHeroFace, then icons are redrawn. A null or empty result keeps the previous face.
     */
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<CacheModel> data) {
            if (modelType == TravianLoaderManager.ModelType.HERO_FACE) {
                if (data != null && data.size() > 0) {
                    List<HeroFace> heroFaceList = TravianLoaderManager.convertModelList(data, HeroFace.class);
                    mHeroFace = heroFaceList.get(0);
                    updateIcons();
                }
            }
        }

        @Override
        public void onLoaderReset() {
            // Not needed
        }

        @Override
        public void onAllLoadersFinished() {
            // Not needed
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Listens only for HERO_FACE; the matching unregister in onStop removes the listener
        // again, so registration follows the started state.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.HERO_FACE,
        }, mDataModelListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
    }

    /**
     * Can run before any hero face has loaded, in which case updateIcons sees mHeroFace as null.
     */
    public void update(){
        updateIcons();
        updateSlider();
    }

    /**
     * Hooks each subclass supplies: the merge action, slider setup, amount display for a slider
     * value, icon drawing and the layout resource to inflate.
     */
    protected abstract void onMergeButtonClicked();
    protected abstract void updateSlider();
    protected abstract void updateAmountValues(int progress);
    protected abstract void updateIcons();
    protected abstract int getLayoutResId();
}
