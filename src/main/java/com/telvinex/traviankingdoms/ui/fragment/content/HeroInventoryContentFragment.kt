/*
 * Shows the hero's inventory as a filterable grid of items, with an overlay of actions for the
 * selected item. While the fragment is started it listens to the loader for the hero, the hero
 * items and the hero face. Once both hero and gender are known it builds the adapter chain, and
 * every loader update then refreshes the list. Tapping an item toggles a selection kept by id, and
 * each selection change rebuilds the overlay or opens a detail card. The overlay's action button
 * either routes to another card or sends a use-item request with the overlay's amount.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.CommunityChallengesCardType
import com.telvinex.traviankingdoms.card.type.HeroCardType
import com.telvinex.traviankingdoms.card.type.NPCMerchantCardType
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.databinding.FrCoHeroInventoryBinding
import com.telvinex.traviankingdoms.databinding.MergeCellHeroInventoryFiltersBinding
import com.telvinex.traviankingdoms.databinding.MergeCellJustTextBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.extensions.isDual
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.adapter.HeroItemAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HeroItemOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.launchOnceWhenStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.HeaderAdapter
import com.telvinex.traviankingdoms.util.ui.calculateColumnCount
import com.telvinex.traviankingdoms.util.ui.getGridLayoutManager
import com.telvinex.traviankingdoms.util.ui.getListDividerDecoration
import java.util.ArrayList

/**
 * Open so subclasses can override updateOverlay and reach overlay and itemsRecyclerView. Item taps
 * from HeroItemAdapter come back through onItemSelected.
 */
open class HeroInventoryContentFragment : BaseContentFragment(), HeroItemAdapter.HeroItemFragment {

    /**
     * Assigned in onCreateView; every view getter below reads through it, so none may run before
     * the view exists.
     */
    private lateinit var binding: FrCoHeroInventoryBinding

    /**
     * Both hero and gender must be non-null before setupAdapters builds anything; the loader
     * listener fills them in whatever order the models arrive.
     */
    private var hero: Hero? = null
    private var gender: HeroFace.GenderType? = null

    /**
     * Stays null until the first HERO_ITEMS load, and updateList returns early while it is null.
     */
    private var items: List<HeroItem>? = null
    private var filteredItems: List<HeroItem>? = null

    /**
     * -1 means no selection. The id is kept apart from selectedItem so the selection can be looked
     * up again by id in each newly loaded item list.
     */
    private var selectedItemId = 0
    var selectedItem: HeroItem? = null
        private set

    private var itemAdapter: HeroItemAdapter? = null

    /**
     * Created together with itemAdapter in setupAdapters. updateList only touches it after
     * checking itemAdapter, so it is set by then.
     */
    private lateinit var emptyAdapter: HeaderAdapter

    /**
     * Holds the last use-item request only so onStop can clean it up.
     */
    private var useItemRequest: BaseRequest<*>? = null

    /**
     * Guards the one-time RecyclerView setup, which first runs from updateList once all data is
     * present.
     */
    private var recyclerInitialized = false

    /**
     * Makes sure the grid layout manager is assigned only once, on the first layout with a real
     * width.
     */
    private var columnsLaidOut = false

    /**
     * Each model type updates its own state, then updateList runs for every callback. Example:
     * HERO arrives first and setupAdapters does nothing without gender. HERO_FACE then builds the
     * adapters. HERO_ITEMS finally lets the list show.
     */
    private val loaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.HERO) {
                if (data != null && !data.isEmpty()) {
                    // Only the first hero in the loaded list is used.
                    hero = TravianLoaderManager.filterModels(data, Hero::class.java)[0]
                    setupAdapters()
                }
            } else if (modelType === TravianLoaderManager.ModelType.HERO_ITEMS) {
                if (data != null) {
                    items =
                        TravianLoaderManager.filterModels(data, HeroItem::class.java)
                    // Handed to HeroModelHelper before selectItem, which goes on to updateOverlay
                    // and that helper's lookups.
                    HeroModelHelper.setHeroItems(items)
                    // Looks up the remembered id in the new list. If the item is gone,
                    // selectedItem becomes null and the overlay hides, but the id itself is kept.
                    selectItem(selectedItemId)
                }
            } else if (modelType === TravianLoaderManager.ModelType.HERO_FACE) {
                if (data != null && !data.isEmpty()) {
                    gender = TravianLoaderManager.filterModels(data, HeroFace::class.java)[0].gender
                    setupAdapters()
                }
            }
            updateList()
        }
    }

    /**
     * Copies the fields into locals so they smart-cast to non-null. Runs on each hero or face load
     * once both are set, so a later hero update replaces the whole adapter chain. The chain is the
     * hero header view, then the empty-text cell, then the items.
     */
    private fun setupAdapters() {
        val gender = gender
        val hero = hero
        if (gender != null && hero != null) {
            itemAdapter = HeroItemAdapter(gender, this, hero, true).also {
                emptyAdapter = HeaderAdapter(R.layout.merge_cell_just_text) { view ->
                    bindEmptyText(
                        view
                    )
                }
                // Isolated view types and isolated stable ids stop the three child adapters from
                // colliding on view type numbers or item ids.
                val config =
                    ConcatAdapter.Config.Builder().setIsolateViewTypes(true)
                        .setStableIdMode(ConcatAdapter.Config.StableIdMode.ISOLATED_STABLE_IDS).build()
                val adapter =
                    HeaderAdapter(R.layout.merge_cell_heroview)
                // The layout listener later casts this adapter back to ConcatAdapter to build the
                // grid layout manager.
                itemsRecyclerView.setAdapter(
                    ConcatAdapter(
                        config,
                        adapter,
                        emptyAdapter,
                        it
                    )
                )
            }
        }
    }

    /**
     * Binds the empty-text cell, which emptyAdapter shows only when the item list is empty.
     */
    private fun bindEmptyText(view: View) {
        val binding: MergeCellJustTextBinding = MergeCellJustTextBinding.bind(view)
        binding.root.setText(R.string.str_hero_inventory_empty)
    }

    private fun setupRecyclerView() {
        if (!recyclerInitialized) {
            recyclerInitialized = true
            val view = itemsRecyclerView

            view.setHasFixedSize(true)

            // The grid cannot be built here because the width may still be 0; layoutListener waits
            // for a real width.
            view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

            view.setItemAnimator(DefaultItemAnimator())

            view.addItemDecoration(getListDividerDecoration(view.context))
        }
    }

    private fun onDetailClick(view: View) {
        showItemDetail(selectedItem)
    }

    /**
     * All three filter handlers store the filter in the companion, drop the selection so no hidden
     * item stays selected, then rebuild the list.
     */
    private fun onFilterAllClick(view: View) {
        filterType = FilterType.ALL
        clearSelection()
        applyFilter()
    }

    private fun onFilterEquipmentClick(view: View) {
        filterType = FilterType.EQUIPMENT
        clearSelection()
        applyFilter()
    }

    private fun onFilterConsumablesClick(view: View) {
        filterType = FilterType.CONSUMABLES
        clearSelection()
        applyFilter()
    }

    private fun clearSelection() {
        selectItem(-1)
    }


    /**
     * Searches items linearly by id. Both -1 and an unknown id give a null selectedItem, yet
     * selectedItemId still takes the given value. The adapter highlight and the overlay are then
     * refreshed to match.
     */
    private fun selectItem(itemId: Int) {
        var heroItem: HeroItem? = null

        if (itemId != -1) {
            if (items != null) {
                for (info in items!!) {
                    if (info.id == itemId) {
                        heroItem = info
                        break
                    }
                }
            }
        }

        selectedItem = heroItem
        selectedItemId = itemId

        itemAdapter?.setSelectedId(itemId)
        updateOverlay()
    }

    /**
     * Tablet items open the upgrade-champion screen for their type. Every other item opens the
     * generic detail screen, with the item serialized under "extra_hero_item".
     */
    private fun showItemDetail(item: HeroItem?) {
        if (item == null) {
            return
        }

        val type = item.itemType

        if (type == HeroItemType.TABLET_CLAY.type || type == HeroItemType.TABLET_WOOD.type || type == HeroItemType.TABLET_STONE.type) {
            val type = HeroItemType.fromValue(item.itemType)
            val content = UpgradeChampionContentFragment.newTabletInstance(type)
            cardFragment.showDetailFragment(
                content,
                Loca.getString(R.string.hero_tablets_title)
            )
        } else {
            val bundle = Bundle()
            bundle.putSerializable("extra_hero_item", item)

            val content = HeroInventoryDetailContentFragment()
            content.setArguments(bundle)

            cardFragment.showDetailFragment(
                content,
                Loca.getHeroItemName(item.itemType)
            )
        }

        // Clearing afterwards hides the overlay through updateOverlay, so it is not left behind
        // under the detail screen.
        clearSelection()
    }


    /**
     * Tapping the selected item again deselects it. Example: with 12 selected, tapping 12 gives
     * -1, while tapping 15 selects 15.
     */
    private fun toggleItemSelection(heroItem: HeroItem) {
        if (heroItem.id == selectedItemId) {
            selectedItem = null
            selectedItemId = -1
        } else {
            selectedItem = heroItem
            selectedItemId = heroItem.id
        }

        itemAdapter?.setSelectedId(selectedItemId)
        updateOverlay()
    }

    /**
     * Synchronized on the fragment instance. It does nothing until items, adapter and hero all
     * exist, then swaps the progress bar for the list.
     */
    @Synchronized
    private fun updateList() {
        val items = items
        val itemAdapter: HeroItemAdapter? = itemAdapter

        if (items == null || itemAdapter == null || hero == null) {
            return
        }

        setupRecyclerView()

        val progressBar = this.progressBar
        progressBar.visibility = View.GONE

        val recyclerView = this.itemsRecyclerView
        recyclerView.visibility = View.VISIBLE

        val showEmpty = items.isEmpty()

        // An empty list shows the empty-text cell; the filtered items are submitted either way.
        if (!showEmpty) {
            emptyAdapter.showView(false)
        } else {
            emptyAdapter.showView(true)
        }
        applyFilter(false)
    }

    /**
     * Relies on selectedItem being set, since this listener is attached only inside updateOverlay
     * while an item is selected. Premium items act only for the NPC trader. Candy opens the
     * appearance editor unless the session is a sitter or dual, in which case it falls through to
     * the VIP shop. Every other item is used through the hero controller.
     */
    private fun onActionClick(view: View?) {
        if (HeroModelHelper.isHeroItemPremium(selectedItem!!.itemType)) {
            if (selectedItem!!.itemType == HeroItemType.NPC_TRADER.type) {
                // show the NPC merchant card
                val npcMerchant = NPCMerchantCardType()
                val activity = getActivity() as AbstractTravianActivity
                npcMerchant.showNpcMerchantCard(activity)
            }
        } else if (selectedItem!!.itemType == HeroItemType.CANDY.type) {
            val session = SessionManager.getSession()
            // A null session counts as neither sitter nor dual, so the appearance card opens.
            if (session == null || !session.isSitter()) {
                val session = SessionManager.getSession()
                if (session == null || !session.isDual()) {
                    HeroCardType(
                        HeroCardType.Fragments.Attributes(
                            HeroCardType.Fragments.Attributes.ChangeAppearanceMode.Show(HeroFace.Attribute.COSMETIC)
                        )
                    ).showCard(
                        getActivity() as AbstractTravianActivity
                    )

                    selectItem(this.selectedItemId)
                    TutorialManager.getInstance().onQuestButtonClicked(overlay.actionButton, this)

                    // Returns early because the selection refresh and tutorial call above already
                    // ran for this branch.
                    return
                }
            }

            val shopCard = PremiumShopCardType(PremiumShopCardType.Fragment.VIP_SHOP)
            shopCard.show(getActivity() as AbstractTravianActivity)
        } else if (selectedItem != null) {
            // The overlay amount is clamped to at least 1. Example: a slider at 0 sends a use
            // request for 1 item.
            var amount = overlay.getSliderValue2()

            if (amount <= 0) {
                amount = 1
            }

            // Sent asynchronously against the current village, and the result is not handled here;
            // new item data reaches the fragment through the loader listener.
            useItemRequest = TravianController.getHeroController().useItem(
                selectedItemId, amount, VillageModelHelper.getCurrentVillageId()
            ).executeAsync(null)
        }

        // Refreshes the overlay for the same id after the action and reports the action button to
        // the tutorial.
        selectItem(this.selectedItemId)
        TutorialManager.getInstance().onQuestButtonClicked(overlay.actionButton, this)
    }

    private val filtersBinding: MergeCellHeroInventoryFiltersBinding
        get() {
            return binding.filters
        }

    private val filtersLayout: LinearLayout
        get() {
            return filtersBinding.root
        }

    private val progressBar: ProgressBar
        get() {
            return binding.progressBar
        }

    override fun onItemSelected(heroItem: HeroItem) {
        toggleItemSelection(heroItem)
    }

    /**
     * Gives HeroItemAdapter the fragment lifecycle's coroutine scope.
     */
    override val lifecycleScope: LifecycleCoroutineScope get() {
        return lifecycle.coroutineScope
    }

    /**
     * A new instance is created in each onViewCreated and registered as this content's overlay.
     */
    lateinit var overlay: HeroItemOverlayFragment
        protected set

    /**
     * Items that need a detail card skip the overlay and open that card instead. Overlay setup is
     * deferred with launchOnceWhenStarted until the overlay is started, while the show and hide
     * calls below run right away.
     */
    protected open fun updateOverlay() {
        val selectedItem = selectedItem
        if (selectedItem != null) {
            if (HeroModelHelper.getItemRequiresDetailCard(selectedItem)) {
                showItemDetail(selectedItem)
                return
            }

            overlay.launchOnceWhenStarted {
                // Cleared on each refresh so a reason from a previously selected item does not
                // linger.
                overlay.setMessage("")

                // Use is the default primary action; the upgrade and tablet branches below may
                // replace it with the detail action.
                overlay.setActionClickListener(actionClickListener)

                val upgradableItems =
                    HeroModelHelper.getUpgradableItemsForItemId(selectedItem.itemType)
                // For upgradable items, healing potions and resource chests keep use as the
                // primary action and get detail as the secondary one. All other upgradable items
                // get detail as the primary action.
                if (upgradableItems.size > 0) {
                    if (selectedItem.itemType == HeroItemType.HEALING_POTION.type || HeroModelHelper.getItemIsResourceChest(
                            selectedItem
                        )
                    ) {
                        overlay.setSecondaryActionClickListener(detailClickListener)
                    } else {
                        overlay.setActionClickListener(detailClickListener)
                    }
                }

                val type = selectedItem.itemType
                // Fireworks and black powder open the community-challenge fireworks card as soon
                // as they are selected.
                if (type == HeroItemType.FIREWORKS.type || type == HeroItemType.SUPER_FIREWORKS.type) {
                    val type = CommunityChallengesCardType(
                        CommunityChallengesCardType.Fragment.FIREWORKS,
                        CommunityChallengesCardType.FireworksFragment.PREPARE_FIREWORKS
                    )
                    type.show(requireActivity() as AbstractTravianActivity)
                } else if (type == HeroItemType.BLACK_POWDER.type) {
                    val type = CommunityChallengesCardType(
                        CommunityChallengesCardType.Fragment.FIREWORKS,
                        CommunityChallengesCardType.FireworksFragment.UPGRADE_FIREWORKS
                    )
                    type.show(requireActivity() as AbstractTravianActivity)
                } else if (type == HeroItemType.TABLET_CLAY.type || type == HeroItemType.TABLET_WOOD.type || type == HeroItemType.TABLET_STONE.type) {
                    overlay.setActionClickListener(detailClickListener)
                }

                // Disabled items still show in the overlay, with HeroModelHelper's reason as info
                // text.
                val enabled = HeroModelHelper.isHeroItemEnabled(selectedItem, hero)

                overlay.setActionEnabled(enabled)

                if (!enabled) {
                    overlay.setMessage(HeroModelHelper.getUsableReason(selectedItem, hero))
                }

                overlay.setItem(hero, selectedItem)

                val slider = overlay.slider
                // A slider maximum of 0 is raised to 1, so the slider still has a range.
                if (slider != null && slider.max == 0) {
                    slider.max = 1
                }
            }

            // Calls setShowOverlay(true) only when the overlay is not already showing.
            if (!isShowingOverlay) {
                setShowOverlay(true)
            }
        } else {
            setShowOverlay(false)
        }
    }

    /**
     * Kept as fields so the same listener instances are reused on each overlay refresh.
     */
    private val actionClickListener: View.OnClickListener =
        View.OnClickListener { v -> onActionClick(v) }

    private val detailClickListener: View.OnClickListener =
        View.OnClickListener { v -> onDetailClick(v) }

    // Sets up the grid once the list has a width to derive the column count from
    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        object : ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every layout until the width is non-zero, then removes itself.
            // coerceAtLeast(1) keeps a column count of 0 from reaching the grid layout manager.
            override fun onGlobalLayout() {
                val recyclerView = this@HeroInventoryContentFragment.itemsRecyclerView

                if (recyclerView.width > 0 && !this@HeroInventoryContentFragment.columnsLaidOut) {
                    this@HeroInventoryContentFragment.columnsLaidOut = true
                    val columnCount = recyclerView.calculateColumnCount(
                        recyclerView.resources
                            .getDimensionPixelOffset(R.dimen.grid_item_size_heroitem),
                        recyclerView.resources
                            .getDimensionPixelOffset(R.dimen.grid_item_gap_small)
                    )

                    recyclerView.viewTreeObserver
                        .removeOnGlobalLayoutListener(this)

                    recyclerView.layoutManager = (recyclerView.adapter as ConcatAdapter).getGridLayoutManager(
                        requireContext(), columnCount.coerceAtLeast(1)
                    )
                }
            }
        }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FrCoHeroInventoryBinding.inflate(inflater, container, false)
        recyclerInitialized = false
        columnsLaidOut = false

        return binding.root
    }

    /**
     * Each resume checks the All button and drops the selection. filterType itself is left
     * unchanged.
     */
    override fun onResumeFragment() {
        super.onResumeFragment()

        filtersBinding.heroInventoryAll.isChecked = true

        selectItem(-1)

        updateList()
    }

    /**
     * Registered for all three model types only while started; onStop removes it, so no updates
     * arrive while stopped.
     */
    override fun onStart() {
        super.onStart()
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(
                TravianLoaderManager.ModelType.HERO,
                TravianLoaderManager.ModelType.HERO_ITEMS,
                TravianLoaderManager.ModelType.HERO_FACE
            ), loaderListener
        )
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        // Cleans up the last use-item request, if one was sent.
        if (useItemRequest != null) {
            useItemRequest!!.cleanup()
        }
    }

    /**
     * The tutorial hides the filter row. The checked button is restored from the companion
     * filterType, so a filter chosen earlier shows as checked.
     */
    public override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val all = filtersBinding.heroInventoryAll
        val equipment = filtersBinding.heroInventoryEquipment
        val consumbles = filtersBinding.heroInventoryConsumable

        if (TutorialManager.getInstance().isActive()
) {
            filtersLayout.visibility = View.GONE
        }

        when (filterType) {
            FilterType.CONSUMABLES -> consumbles
            FilterType.EQUIPMENT -> equipment
            FilterType.ALL -> all
        }.setChecked(true)

        all.setOnClickListener { v -> onFilterAllClick(v) }
        equipment.setOnClickListener { v -> onFilterEquipmentClick(v) }
        consumbles.setOnClickListener { v -> onFilterConsumablesClick(v) }

        overlay = HeroItemOverlayFragment()
        setOverlayFragment(overlay)
    }

    /**
     * Protected so subclasses can reach the list; it reads through binding, so it is valid only
     * while the view exists.
     */
    protected val itemsRecyclerView: RecyclerView
        get() {
            return binding.itemsRecyclerView
        }

    private enum class FilterType {
        ALL, EQUIPMENT, CONSUMABLES
    }

    /**
     * During the tutorial only treasure items are listed, whatever filter is set. The equipment
     * and consumables rules are exact opposites, so every item lands in exactly one of them.
     * Example: a stackable item with a non-instant slot is a consumable. updateList passes false,
     * as a data update leaves the overlay to selectItem.
     */
    private fun applyFilter(refreshOverlay: Boolean = true) {
        val filtered = ArrayList<HeroItem>()

        if (this.items != null) {
            if (TutorialManager.getInstance().isActive()
) {
                for (item in items!!) {
                    if (item.itemType == HeroItemType.TREASURES.type) {
                        filtered.add(item)
                    }
                }
            } else {
                when (filterType) {
                    FilterType.ALL -> filtered.addAll(items!!)

                    FilterType.EQUIPMENT -> {
                        for (item in items!!) {
                            if (item.slot != HeroItemSlotType.INSTANT_USE && !item.stackable) {
                                filtered.add(item)
                            }
                        }
                    }

                    FilterType.CONSUMABLES -> {
                        for (item in items!!) {
                            if (item.stackable || item.slot == HeroItemSlotType.INSTANT_USE) {
                                filtered.add(item)
                            }
                        }
                    }
                }
            }
        }

        // The result goes to the adapter, and updateOverlay runs after it; after a filter click
        // the selection is already cleared, so the overlay hides.
        filteredItems = filtered
        itemAdapter?.submitItems(filtered)

        if (refreshOverlay) updateOverlay()
    }

    companion object {
        // Shared by all instances, so the chosen filter is kept between screens
        private var filterType = FilterType.ALL
    }
}
