/*
 * Shows a card for upgrading one selected hero item by consuming another item the player picks
 * from a spinner. Hero and hero face data arrive through a loader listener: hero data fills the
 * spinner with candidate items in a fixed order, and face data sets the gender used to choose item
 * images. Picking an item redraws the spinner header and the before/after upgrade chain, and
 * enables the upgrade button. The button sends the upgrade request, and the card closes once any
 * response or error comes back. The loader listener is unregistered on close and when the view is
 * destroyed.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.HeroItemUpgradeLevelComparator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.UpgradeItemSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.travianSpinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.travianSpinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.HeroItemAmountView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HeroInventoryDetailItemUpgradeFragment extends HeroInventoryDetailFragment implements AbstractTravianSpinnerAdapter.SpinnerItemClick {

    TextView mItemDescription;

    TravianSpinner mItemSpinner;

    HeroItemAmountView mUpgradeItemAmountView;

    HeroItemAmountView mUpgradeGemAmountView;

    HeroItemAmountView mResultItemAmountView;

    TextView mResultTextView;

    Button mUpgradeItemButton;

    /**
     * Built in onCreateView before the loader listener is registered, because onLoadFinished
     * writes hero data and the hero face into it.
     */
    private UpgradeItemSpinnerAdapter mItemSpinnerAdapter;
    /**
     * Candidates for the current item, rebuilt on each HERO load and then reordered into a
     * separate list for the adapter.
     */
    private List<HeroItem> mPossibleSourceItems;

    LinearLayout mUpgradeItemLevelView;
    LinearLayout mResultItemLevelView;

    private HeroFace mHeroFace;
    /**
     * Stays MALE until HERO_FACE data arrives, so images drawn before then use the male asset.
     */
    private HeroFace.Gender mGender = HeroFace.Gender.MALE;
    private Hero mHero;


    public HeroInventoryDetailItemUpgradeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from container are not applied here.
        View rootView = inflater.inflate(R.layout.fr_hero_inventory_item_upgrade, null, false);

        // Without a selected item there is nothing to upgrade, so the card closes and the base
        // view is returned; binding and listener registration are skipped.
        if (mSelectedHeroItem == null) {
            TRLog.e("Missing HeroItem");
            TRLog.e("Closing DetailCard");

            requestClose();

            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // Must run before initViews, which uses the fields this binding fills.
        ButterKnife.bind(this, rootView);

        mItemSpinnerAdapter = new UpgradeItemSpinnerAdapter(getActivity());
        mItemSpinner.setAdapter(mItemSpinnerAdapter);
        // Registers this fragment as the click callback, so choosing an entry reaches
        // onSpinnerItemClicked.
        mItemSpinner.mAdapter.setListItemInterface(this);

        // Hero data fills the spinner list and the hero face sets mGender; the listener stays
        // registered until requestClose or onDestroyView unregisters it.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.HERO,
                TravianLoaderManager.ModelType.HERO_FACE
        }, mDataModelListener);

        // Runs with the current mGender, which is MALE unless face data has already been
        // delivered.
        initViews();

        return rootView;
    }

    private void initViews() {

        // Placeholder header for the spinner, with image and amount hidden and only prompt text
        // shown; updateSpinnerView later fills this same view through mItemSpinner.getView().
        View itemSpinnerView = LayoutInflater.from(getActivity()).inflate(R.layout.cell_upgrade_item_spinner_element, null);
        itemSpinnerView.setBackground(getActivity().getResources().getDrawable(R.drawable.sel_btn_card_default));
        ImageView itemSpinnerElementImageView = ButterKnife.findById(itemSpinnerView, R.id.upgradeItem_element_imageView);
        TextView itemSpinnerElementTextView = ButterKnife.findById(itemSpinnerView, R.id.upgradeItem_element_textView);
        AmountOfTotalView itemSpinnerElementAmountView = ButterKnife.findById(itemSpinnerView, R.id.upgradeItem_element_amountView);
        itemSpinnerElementImageView.setVisibility(View.GONE);
        itemSpinnerElementTextView.setText(Loca.getString(R.string.Hero_Item_Upgrade_Placeholder));
        itemSpinnerElementAmountView.setVisibility(View.GONE);


        TextView upgradeDescription = mItemDescription;
        upgradeDescription.setText(Loca.getHeroItemUpgradeDescription(mSelectedHeroItem.getItemId()));

        TextView upgradeResultDescription = mResultTextView;
        upgradeResultDescription.setText("");

        // The gem slot shows the image of the item being upgraded, looked up by its item id.
        mUpgradeGemAmountView.setImageResName(HeroModelHelper.getHeroItemImageAssetName(mGender, getActivity(), mSelectedHeroItem.getItemId()));

        mItemSpinner.setView(itemSpinnerView);

        // Stays disabled until an item is picked in the spinner, so the click handler always has a
        // selected item to send.
        mUpgradeItemButton.setEnabled(false);

        // Both level rows share one id and are found inside their own amount view, which keeps the
        // lookups apart.
        mUpgradeItemLevelView = ButterKnife.findById(mUpgradeItemAmountView, R.id.hero_item_ugrade_level);
        mResultItemLevelView = ButterKnife.findById(mResultItemAmountView, R.id.hero_item_ugrade_level);


        mUpgradeItemButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the upgrade of the selected card item, consuming the item chosen in the
                // spinner; success and error both close the card.
                TravianController.getHeroController().upgradeItem(
                        mSelectedHeroItem.getId(),
                        mItemSpinnerAdapter.getSelectedItem().getId(),

                        new RequestListener() {
                            @Override
                            public void onResponse(BaseRequest br, _ResponseBase response) {
                                requestClose();
                            }

                            @Override
                            public void onErrorResponse(BaseRequest br, List<ResponseDirect.Error> errors) {
                                requestClose();
                            }
                        });

            }
        });
    }

    /**
     * Reads the spinner's current selection and redraws the header and the upgrade chain from it.
     */
    protected void update() {

        HeroItem selectedItem = mItemSpinnerAdapter.getSelectedItem();
        updateSpinnerView(selectedItem);
        updateUpgradeChain(selectedItem);
    }

    @Override
    protected void requestClose() {

        // Removed before the base close so no later loader callback writes into this card.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        super.requestClose();
    }

    @Override
    public void onDestroyView() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        super.onDestroyView();
    }

    @Override
    public void onSpinnerItemClicked(int position, AbstractTravianSpinnerAdapter adapter) {
        update();

        // Dismissed after update, so the header already shows the new choice when the popup
        // closes.
        mItemSpinner.getPopupOverlay().dismiss();

        mUpgradeItemButton.setEnabled(true);
    }

    private void updateSpinnerView(HeroItem selectedItem) {

        // Child views are looked up again on every call inside the header view that initViews
        // installed.
        ImageView itemSpinnerElementImageView = ButterKnife.findById(mItemSpinner.getView(), R.id.upgradeItem_element_imageView);
        TextView itemSpinnerElementTextView = ButterKnife.findById(mItemSpinner.getView(), R.id.upgradeItem_element_textView);
        AmountOfTotalView itemSpinnerElementAmountView = ButterKnife.findById(mItemSpinner.getView(), R.id.upgradeItem_element_amountView);

        itemSpinnerElementTextView.setText(Loca.getHeroItemName(selectedItem.getItemType()));

        itemSpinnerElementImageView.setVisibility(View.VISIBLE);
        BitmapCache.loadBitmapFromAssets(HeroModelHelper.getHeroItemImageAssetName(mGender, getActivity(), selectedItem.getItemType()),
                itemSpinnerElementImageView);

        // Shows the item's current upgrade level out of 5, the same level at which the HERO load
        // moves items to the end of the list.
        itemSpinnerElementAmountView.setCurrentAmountWithBrackets(selectedItem.getUpgradeLevel());
        itemSpinnerElementAmountView.setTotalAmountWithBrackets(5);
        itemSpinnerElementAmountView.setVisibility(View.VISIBLE);
    }

    private void updateUpgradeChain(HeroItem selectedItem) {

        // Both slots show the chosen item's image; only the level rows differ.
        mUpgradeItemAmountView.setImageResName(HeroModelHelper.getHeroItemImageAssetName(mGender, getActivity(), selectedItem.getItemType()));
        mResultItemAmountView.setImageResName(HeroModelHelper.getHeroItemImageAssetName(mGender, getActivity(), selectedItem.getItemType()));

        String heroItemDescription = "";
        String bonusText;

        // One text block per bonus type: base bonus times current upgrade level; for example a
        // base of 5 at level 2 gives 10.
        for (Map.Entry<HeroItem.BonusType, DynamicVariable> bonusEntry : selectedItem.getBaseUpgradeBonus().entrySet()) {
            bonusText = Loca.getHeroItemUpgradeBonus(bonusEntry.getKey().type, "x", bonusEntry.getValue().getInteger() * selectedItem.getUpgradeLevel());
            heroItemDescription = addDescriptionBlock(heroItemDescription, bonusText);
        }
        mResultTextView.setText(heroItemDescription);

        // The left view shows the current level and the right view shows the next one; for example
        // level 2 shows 2 and 3.
        mUpgradeItemAmountView.showUpgrades(selectedItem, selectedItem.getUpgradeLevel().intValue());
        mResultItemAmountView.showUpgrades(selectedItem, selectedItem.getUpgradeLevel().intValue() + 1);
    }

    /**
     * Appends textToAdd with a blank line between blocks: "" plus "A" gives "A", and "A" plus "B"
     * gives "A\n\nB". A null textToAdd returns the input unchanged, and a null input is treated as
     * empty.
     */
    private String addDescriptionBlock(String itemDescriptionText, String textToAdd) {

        if (textToAdd != null) {

            if (itemDescriptionText == null) {
                itemDescriptionText = "";
            }

            if (itemDescriptionText.length() > 0) {
                itemDescriptionText += "\n\n";
            }

            itemDescriptionText += textToAdd;
        }

        return itemDescriptionText;
    }

    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.SimpleTravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<CacheModel> data) {

            // Only the first model in each list is used, both for the hero and for the face.
            if (type == TravianLoaderManager.ModelType.HERO) {

                if (data != null && data.size() > 0) {

                    List<Hero> HeroList = TravianLoaderManager.convertModelList(data, Hero.class);
                    mHero = HeroList.get(0);

                    if (mSelectedHeroItem != null && mHero != null) {

                        // Candidate items depend only on the selected item's id; the hero is
                        // needed for the moving check and for the adapter.
                        mPossibleSourceItems = HeroModelHelper.getUpgradableItemsForItemId(mSelectedHeroItem.getItemId().intValue());

                        // sort items
                        List<HeroItem> sortedItems = new ArrayList<>();
                        List<HeroItem> disabledItems = new ArrayList<>();
                        List<HeroItem> vitalityItems = new ArrayList<>();


                        // Items at upgrade level 5 go to the end unsorted. While the hero is
                        // moving, items with a speed bonus come after the rest. All other items
                        // come first, ordered by the upgrade-level comparator.
                        for (HeroItem item : mPossibleSourceItems) {

                            if (item.getUpgradeLevel() == 5) {
                                disabledItems.add(item);
                            } else if (mHero.getIsMoving() && item.getHasSpeedBonus()) {
                                vitalityItems.add(item);
                            } else {
                                sortedItems.add(item);
                            }
                        }

                        Collections.sort(sortedItems, new HeroItemUpgradeLevelComparator());
                        Collections.sort(vitalityItems, new HeroItemUpgradeLevelComparator());

                        sortedItems.addAll(vitalityItems);
                        sortedItems.addAll(disabledItems);

                        mItemSpinnerAdapter.setData(sortedItems, mHero);
                    }
                }

            } else if (type == TravianLoaderManager.ModelType.HERO_FACE) {

                if (data != null && data.size() > 0) {

                    List<HeroFace> heroFaceList = TravianLoaderManager.convertModelList(data, HeroFace.class);
                    mHeroFace = heroFaceList.get(0);
                    // The adapter gets the face even when it is null; mGender changes only for a
                    // non-null face.
                    mItemSpinnerAdapter.setHeroFace(mHeroFace);

                    if (mHeroFace != null) {
                        mGender = (mHeroFace.isMale()) ? HeroFace.Gender.MALE : HeroFace.Gender.FEMALE;
                    }
                }
            }
        }
    };
}
