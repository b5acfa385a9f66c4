/*
 * Shows a card where the player picks one of their hero items and upgrades it using this card's
 * item, then sends the upgrade request. On creation it binds the layout views and puts a
 * placeholder row in the spinner, with the upgrade button disabled. It then asks the loader
 * manager for the hero and the hero face. The loader callback fills the spinner adapter with
 * candidates ordered as ordinary items, then speed-bonus items while the hero is moving, then
 * max-level items. Picking an entry rebinds the spinner row and the level previews and enables the
 * button. Closing the card always unregisters the loader listener first.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.traviankingdoms.HeroItemUpgradeLevelComparator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.CellUpgradeItemSpinnerElementBinding;
import com.telvinex.traviankingdoms.databinding.FrHeroInventoryItemUpgradeBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType;
import com.telvinex.traviankingdoms.model.extensions.HeroItemKt;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.gen.HeroItemBaseUpgradeBonus;
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper;
import com.telvinex.traviankingdoms.ui.adapter.UpgradeItemSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.HeroItemAmountView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView;
import com.telvinex.traviankingdoms.ui.fragment.content.heroinventorydetail.base.HeroInventoryDetailFragment;
import com.telvinex.traviankingdoms.util.DynamicVariable;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ImageViewUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

public class HeroInventoryDetailItemUpgradeFragment
        extends HeroInventoryDetailFragment
        implements AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener
{
    private TextView                descriptionView;
    private TravianSpinner          spinner;
    /**
     * Three preview slots: the picked item at its current level, this card's item as the upgrade
     * material, and the picked item one level higher.
     */
    private HeroItemAmountView      currentLevelView, baseItemView, nextLevelView;
    private TextView                bonusText;
    private Button                  upgradeButton;

    private UpgradeItemSpinnerAdapter spinnerAdapter;
    /**
     * Stays MALE until a non-null hero face arrives from the loader; it chooses the gendered image
     * resources, so anything bound before then uses the male images.
     */
    private HeroFace.GenderType gender = HeroFace.GenderType.MALE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final FrHeroInventoryItemUpgradeBinding rv = FrHeroInventoryItemUpgradeBinding.inflate(inflater, container, false);
        // With no item there is nothing to upgrade, so the card is closed and the parent's view is
        // returned instead of the inflated binding; none of the view fields are assigned on this
        // path.
        if (heroItem == null)
        {
            TRLog.e("Missing HeroItem");
            TRLog.e("Closing DetailCard");
            closeCard();
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        descriptionView = rv.upgradeDescription;
        spinner = rv.upgradeItemSpinner;
        currentLevelView = rv.upgradeItemAmountView;
        baseItemView = rv.upgradeGemAmountView;
        nextLevelView = rv.resultItemAmountView;
        bonusText = rv.upgradeItemResultText;
        upgradeButton = rv.craftItemButton;

        spinnerAdapter = new UpgradeItemSpinnerAdapter(getActivity());
        spinner.setAdapter(spinnerAdapter);
        // The listener goes on the spinner's adapter after setAdapter, so picks in spinnerAdapter
        // reach onItemClick.
        spinner.adapter.setItemClickListener(this);

        // Results come back through loaderListener, one call per model type, and may arrive after
        // initViews has already run.
        TravianLoaderManager.getInstance().loadModels(
                new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.HERO,
                        TravianLoaderManager.ModelType.HERO_FACE
                },
                loaderListener
        );

        // initViews dereferences heroItem, which is known to be non-null at this point because of
        // the check above.
        initViews();

        return rv.getRoot();
    }


    /**
     * The index is ignored because refreshDetails reads the selection back from the adapter; the
     * button is enabled only here, since requestUpgrade needs a selected item.
     */
    @Override
    public void onItemClick(int i, AbstractTravianSpinnerAdapter abstractTravianSpinnerAdapter)
    {
        refreshDetails();
        spinner.getPopupOverlay().dismiss();
        upgradeButton.setEnabled(true);
    }

    /**
     * Unregistering before the parent closes the card keeps late loader results from refilling the
     * adapter of a closed card.
     */
    @Override
    protected void closeCard()
    {
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
        super.closeCard();
    }

    //region Private
    //----------------------------------------------------------------------------------------------

    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener()
    {
        // Builds the spinner list from the hero's upgradable items in three groups. For example,
        // with A as an ordinary item, B carrying a speed bonus while the hero moves, and C at max
        // level, the result is [A…, B…, C…]. The first two groups are each sorted with
        // HeroItemUpgradeLevelComparator, and the max-level group keeps its loader order.
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType dataType, final List resultList)
        {
            if (dataType == TravianLoaderManager.ModelType.HERO)
            {
                if (resultList != null && !resultList.isEmpty())
                {
                    // Only the first Hero in the filtered result is used.
                    Hero hero = (Hero) TravianLoaderManager.filterModels(resultList, Hero.class).get(0);

                    HeroItem source = heroItem;
                    // Without the card's item or a hero, the method returns and the adapter keeps
                    // whatever items it already had.
                    if (source == null || hero == null)
                        return;

                    List<HeroItem> possibleUpgradeItems = HeroModelHelper.getUpgradableItemsForItemId(source.getItemId());

                    List<HeroItem> items = new ArrayList<>();
                    List<HeroItem> maxLevelItems = new ArrayList<>();
                    List<HeroItem> heroMovingItems = new ArrayList<>();

                    for (HeroItem item : possibleUpgradeItems)
                    {
                        // This is an exact equality check. Max-level items stay selectable in the
                        // list, but they are moved to the end rather than dropped.
                        if (item.getUpgradeLevel() == TravianConstants.heroItemConfig.maxUpgrades)
                        {
                            maxLevelItems.add(item);
                            continue;
                        }

                        // Boolean.TRUE.equals treats a null isMoving the same as not moving.
                        if (Boolean.TRUE.equals(hero.isMoving()) && item.getHasSpeedBonus())
                        {
                            heroMovingItems.add(item);
                            continue;
                        }


                        items.add(item);
                    }

                    Collections.sort(items, new HeroItemUpgradeLevelComparator());
                    Collections.sort(heroMovingItems, new HeroItemUpgradeLevelComparator());
                    // The order of these appends is the final spinner order.
                    items.addAll(heroMovingItems);
                    items.addAll(maxLevelItems);

                    spinnerAdapter.setItems(items, hero);
                }
            }
            else if (dataType == TravianLoaderManager.ModelType.HERO_FACE)
            {
                if (resultList != null && !resultList.isEmpty())
                {
                    HeroFace heroFace = (HeroFace) TravianLoaderManager.filterModels(resultList, HeroFace.class).get(0);
                    spinnerAdapter.setHeroFace(heroFace);
                    // The adapter receives the face even when it is null, but gender changes only
                    // for a non-null face; views that are already bound keep their images until
                    // they are rebound.
                    if (heroFace != null) gender = heroFace.getGender();
                }
            }
        }
    };

    protected void refreshDetails()
    {
        // Called only after a spinner pick, so the adapter is expected to have a selection.
        HeroItem selectedItem = spinnerAdapter.getSelectedItem();
        bindElementView(selectedItem);
        bindItemDetails(selectedItem);
    }

    private void initViews()
    {
        // The placeholder row is inflated from the same layout as a spinner element, with only its
        // text visible. bindElementView later finds the image, text and amount ids in the
        // spinner's view and fills them.
        CellUpgradeItemSpinnerElementBinding eRv = CellUpgradeItemSpinnerElementBinding.inflate(LayoutInflater.from(getContext()));
        View emptyView = eRv.getRoot();

        emptyView.setBackground(ResourcesCompat.getDrawable(requireContext().getResources(), R.drawable.sel_btn_card_default, null));

        eRv.imageView.setVisibility(View.GONE);
        eRv.textView.setText(Loca.getString(2131954214));
        eRv.amountView.setVisibility(View.GONE);

        descriptionView.setText(Loca.getHeroItemUpgradeDescription(heroItem.getItemId()));
        bonusText.setText("");

        // Uses gender as it stands now, which is MALE unless the hero face load has already
        // finished.
        baseItemView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(gender, heroItem.getItemId()));

        spinner.setView(emptyView);
        // The button stays disabled until onItemClick, so an upgrade cannot be sent without
        // a selected target.
        upgradeButton.setEnabled(false);
        upgradeButton.setOnClickListener(view -> HeroInventoryDetailItemUpgradeFragment.this.requestUpgrade(view));
    }

    private void requestUpgrade(View view)
    {
        // Sends this card's item id as the first argument and the selected spinner item's id as
        // the second. Success and error both just close the card, so no error is shown from here.
        TravianController.getHeroController().upgradeItem(heroItem.getId(), spinnerAdapter.getSelectedItem().getId())
                .executeAsync(new SimpleRequestListener<Unit>()
                           {
                               @Override
                               public void onResponse(Unit result)
                               {
                                   HeroInventoryDetailItemUpgradeFragment.this.closeCard();
                               }

                               @Override
                               public void onErrorResponse(List errors)
                               {
                                   HeroInventoryDetailItemUpgradeFragment.this.closeCard();
                               }
                           }
        );
    }

    private void bindElementView(HeroItem item)
    {
        // These lookups rely on the spinner's view being the element layout that initViews
        // installed.
        ImageView imageView = spinner.getView().findViewById(R.id.upgradeItem_element_imageView);
        TextView textView = spinner.getView().findViewById(R.id.upgradeItem_element_textView);
        AmountOfTotalView amountView = spinner.getView().findViewById(R.id.upgradeItem_element_amountView);;

        textView.setText(Loca.getHeroItemName(item.getItemType()));

        imageView.setVisibility(View.VISIBLE);
        ImageViewUtilsKt.setImageResource(imageView, HeroModelHelper.getHeroItemImageResourceName(gender, item.getItemType()));

        // Shows the item's upgrade level against the configured maximum, both with brackets.
        amountView.setCurrentAmountWithBrackets(item.getUpgradeLevel());
        amountView.setTotalAmountWithBrackets(TravianConstants.heroItemConfig.maxUpgrades);
        amountView.setVisibility(View.VISIBLE);
    }

    private void bindItemDetails(HeroItem item)
    {
        String newText;

        currentLevelView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(gender, item.getItemType()));
        nextLevelView.setImageResName(HeroModelHelper.getHeroItemImageResourceName(gender, item.getItemType()));

        // Builds a map of this card's item bonuses keyed by bonus type; only the selected item's
        // bonuses that have a matching key here produce text.
        Map<HeroItemBonusType, HeroItemBaseUpgradeBonus> baseUpgradeBonusMap = HeroItemKt.toHeroItemBaseUpgradeBonusMap(heroItem.getBonuses());

        String maskText = "";
        // Each matching bonus becomes one localized line, with strength passed as x and modifier
        // as y; the lines are joined by appendText.
        for (Map.Entry<HeroItemBonusType, DynamicVariable> bonusesEntry : item.getBonuses().entrySet())
        {
            HeroItemBaseUpgradeBonus baseUpgradeBonus = baseUpgradeBonusMap.get(bonusesEntry.getKey());
            if (baseUpgradeBonus != null)
            {
                // A list-valued strength is indexed by tier minus one, so tier 1 reads element 0
                // and tier 3 reads element 2. A single value is used as is. A tier outside the
                // list's range makes get throw.
                Integer strength = baseUpgradeBonus.getStrength().isIntegerList() ? baseUpgradeBonus.getStrength().getAsIntegerList().get(item.getItemTier() - 1): Integer.valueOf(baseUpgradeBonus.getStrength().getAsInteger());
                // The modifier is null when the base bonus has none, and null is passed on to the
                // localizer as y.
                Integer modifier = baseUpgradeBonus.getModifier() != null ? (baseUpgradeBonus.getModifier().isIntegerList() ? baseUpgradeBonus.getModifier().getAsIntegerList().get(item.getItemTier() - 1) : Integer.valueOf(baseUpgradeBonus.getModifier().getAsInteger())) : null;

                newText = Loca.getHeroItemUpgradeBonus(
                    bonusesEntry.getKey(),
                    "x", strength,
                    "y", modifier
                );
                maskText = appendText(maskText, newText);
            }
        }

        this.bonusText.setText(maskText);

        // The previews differ only in level: an item at level 2 is shown as level 2 on the left
        // and level 3 on the right.
        currentLevelView.setUpgradeLevel(item, item.getUpgradeLevel());
        nextLevelView.setUpgradeLevel(item, item.getUpgradeLevel() + 1);
    }

    private String appendText(String sourceText, String append)
    {
        // Joins text with a blank line only between entries. A null append returns the source
        // unchanged, and a null source counts as empty. For example, "" plus "A" gives "A", and
        // "A" plus "B" gives "A\n\nB".
        String destinyText = sourceText;
        if (append != null)
        {
            if (destinyText == null) destinyText = "";
            if (!destinyText.isEmpty()) destinyText += "\n\n";
            destinyText += append;
        }
        return destinyText;
    }
    //----------------------------------------------------------------------------------------------
    //endregion
}
