/*
 * Base for hero-item crafting detail screens: it inflates a layout chosen by the subclass, binds
 * three amount views and a slider, and sends slider moves and craft clicks to abstract hooks. When
 * heroItem is missing, onCreateView closes the detail card and inflates nothing. While the
 * fragment is started it loads the HERO_FACE model, stores the first result in heroFace and calls
 * onHeroFaceLoaded. onStop unregisters the listener, so no loader callback reaches the fragment
 * after it stops.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.ui.custom.widget.HeroItemAmountView;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.List;

public abstract class HeroInventoryDetailUpgradeItemFragment extends HeroInventoryDetailFragment
{

    /**
     * Stays null until a HERO_FACE load delivers a non-empty list, so subclass hooks run through
     * refresh may still see null.
     */
    protected HeroFace heroFace                                 = null;

    protected TextView descriptionView                          = null;

    protected HeroItemAmountView sourceAmountView               = null;

    protected HeroItemAmountView upgradeAmountView              = null;

    protected HeroItemAmountView resultAmountView               = null;

    protected TravianSlider amountSlider                        = null;

    protected Button upgradeButton                              = null;

    /**
     * The fromUser flag is dropped, so user drags and programmatic value changes both reach
     * onAmountChanged.
     */
    private final TravianSlider.OnValueChangeListener valueChangeListener =
            (value, fromUser) -> onSliderValueChanged(value, fromUser);

    private void onSliderValueChanged(int value, boolean fromUser) {
        onAmountChanged(value);
    }

    private void onCraftClicked(View view) {
        onCraftItem();
    }

    protected abstract void onCraftItem();
    protected abstract void onAmountChanged(int value);
    protected abstract int getLayoutId();
    protected abstract void onHeroFaceLoaded();
    protected abstract void updateCraftPreview();
    /**
     * Calls onHeroFaceLoaded before updateCraftPreview, so face-dependent state is rebuilt before
     * the preview is drawn.
     */
    public void refresh()
    {
        onHeroFaceLoaded();
        updateCraftPreview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without a heroItem the view fields stay null, and the superclass view is returned in
        // place of the crafting layout.
        if (heroItem == null)
        {
            TRLog.e("Missing HeroItem");
            TRLog.e("Closing DetailCard");

            closeDetailCard();
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View v = inflater.inflate(getLayoutId(), null, false);
        descriptionView                         = v.findViewById(R.id.itemcraft_upgrade_description);

        sourceAmountView                        = v.findViewById(R.id.source_item_amount_view);
        upgradeAmountView                       = v.findViewById(R.id.upgrade_item_amount_view);
        resultAmountView                        = v.findViewById(R.id.result_item_amount_view);
        amountSlider                            = v.findViewById(R.id.amountSlider);
        upgradeButton                           = v.findViewById(R.id.btn_craft_item);
        upgradeButton.setOnClickListener((view) -> onCraftClicked(view));
        // From here on, every slider change runs onAmountChanged in the subclass.
        amountSlider.setOnValueChangeListener(valueChangeListener);
        return v;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registered in onStart and removed in onStop, so loader results are only handled while
        // the fragment is started.
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.IModelType[]{TravianLoaderManager.ModelType.HERO_FACE},loaderListener);
    }

    @SuppressWarnings("unchecked")
    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List models) {
            if(type == TravianLoaderManager.ModelType.HERO_FACE) {
                if(models != null && !models.isEmpty()) {
                    // Only HeroFace entries are kept, and the first one is taken as the hero face.
                    List<HeroFace> faces = TravianLoaderManager.filterModels(models, HeroFace.class);
                    heroFace = faces.get(0);
                    onHeroFaceLoaded();
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoaderReset() {

        }
    };

    @Override
    public void onStop() {
        super.onStop();
        // Uses the same listener instance that onStart registered, so exactly that registration is
        // removed.
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
    }

}
