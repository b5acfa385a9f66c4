/*
 * Lists the hero's salable items in a grid and sells the selected one through an overlay. onStart
 * asks TravianLoaderManager for both hero items and the hero face, and loaderListener collects the
 * results. Items are kept only if their config marks them salable, and the hero face's gender is
 * used to build the adapter. Display waits until both items and adapter exist. Tapping an item
 * toggles selectedItemId, which drives the sell overlay. A one-shot global layout listener sizes
 * the grid once the list has a real width. onStop unregisters the loader and cleans up any sell
 * request.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.FrCoHeroOffersBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.types.UnitOrNull
import com.telvinex.traviankingdoms.ui.adapter.HeroItemAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SellHeroItemOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.ui.calculateColumnCount
import com.telvinex.traviankingdoms.util.ui.getListDividerDecoration

class HeroOffersContentFragment :  BaseContentFragment(), HeroItemAdapter.HeroItemFragment {

    override val lifecycleScope: LifecycleCoroutineScope
        get() = lifecycle.coroutineScope

    private var binding: FrCoHeroOffersBinding? = null
    private val emptyText: TextView get() = requireBinding().emptyText
    private val progressBar: ProgressBar get() = requireBinding().progressBar
    private val offersRecyclerView : RecyclerView get() = requireBinding().offersItemsRecyclerView

    // Properties
    private var items: List<HeroItem>? = null
    /**
     * Stays null until a non-empty HERO_FACE result arrives, and updateItemsVisibility waits for
     * it.
     */
    private var adapter: HeroItemAdapter? = null
    private var sellRequest: BaseRequest<*>? = null
    private lateinit var overlay: SellHeroItemOverlayFragment
    /**
     * Becomes true once the GridLayoutManager has been installed, so later layout passes do not
     * rebuild it.
     */
    private var gridLaidOut = false

    /**
     * -1 means nothing is selected, and the overlay is shown only for any other value.
     */
    private var selectedItemId: Int = -1

    private fun requireBinding(): FrCoHeroOffersBinding = binding!!

    // MARK Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FrCoHeroOffersBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The RecyclerView setup runs once the lifecycle has reached at least CREATED. Its layout
        // manager is added later by layoutListener, not here.
        lifecycleScope.launchWhenCreated {
            (offersRecyclerView).apply {
                setHasFixedSize(true)
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(getListDividerDecoration(context))
                viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }
        }

        // Overlay
        overlay = SellHeroItemOverlayFragment().apply {
            setState(SellHeroItemOverlayFragment.State.SELL)
            setActionClickListener(sellClickListener)
        }
        setOverlayFragment(overlay)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This must run before binding is cleared, because offersRecyclerView reads through
        // requireBinding().
        offersRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        gridLaidOut = false
        binding = null
    }

    override fun onResumeFragment() {
        super.onResumeFragment()

        // Every resume starts with no selection, which hides the overlay and clears the adapter's
        // highlight.
        selectedItemId = -1
        adapter?.setSelectedId(selectedItemId)
        updateItemsVisibility()
        updateOverlayVisibility()
    }

    override fun onStart() {
        super.onStart()
        // Results for the two model types can arrive in either order, and both go through
        // loaderListener.
        TravianLoaderManager.instance.loadModels(arrayOf<IModelType>(ModelType.HERO_ITEMS, ModelType.HERO_FACE), loaderListener)
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(loaderListener)

        sellRequest?.cleanup()
    }

    // MARK: View
    private val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Before the first measure, the width is 0, and a column count computed from it would
            // be meaningless.
            if ((binding == null) || offersRecyclerView.width <= 0 || gridLaidOut) {
                return
            }

            gridLaidOut = true
            val inventoryRecyclerView = offersRecyclerView
            // The listener removes itself, so only the first layout with a usable width is
            // handled.
            inventoryRecyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            val calculatedColumnCount = inventoryRecyclerView.calculateColumnCount(
                inventoryRecyclerView.resources.getDimensionPixelOffset(R.dimen.grid_item_size_heroitem),
                inventoryRecyclerView.resources.getDimensionPixelOffset(R.dimen.grid_item_gap_small)
            )

            inventoryRecyclerView.layoutManager = GridLayoutManager(
                inventoryRecyclerView.context,
                calculatedColumnCount
            )
        }
    }

    // MARK: Actions
    private val sellClickListener = View.OnClickListener { v -> onSellClick(v) }

    private fun onSellClick(v: View) {
        // Items that are not stackable always sell one unit; for stackable items, the overlay
        // slider gives the quantity.
        val amount = if (overlay.heroItem.stackable) overlay.getSliderValue() else 1
        val soldItem = overlay.heroItem
        sellRequest = TravianController.getAuctionsController().sellItem(overlay.heroItem.id, amount).executeAsync(object : SimpleRequestListener<UnitOrNull>() {
            override fun onResponse(response: UnitOrNull) {
                // Reset selection
                if (soldItem.id == selectedItemId) {
                    selectedItemId = -1
                }
                updateOverlayVisibility()

                // An item whose amount is 1 is gone after the sale, so it is marked DELETED
                // locally.
                if (soldItem.amount == 1) {
                    soldItem.localState = HeroItem.LocalState.DELETED
                }
            }
        })
    }

    /**
     * Tapping the selected item again clears the selection. Tapping a different item selects it
     * and points the overlay at it. For example, with 5 selected, tapping 5 gives -1 and hides the
     * overlay, while tapping 7 gives 7 and shows the overlay for item 7.
     */
    @Synchronized
    private fun toggleSelection(heroItem: HeroItem) {
        selectedItemId = if (heroItem.id == selectedItemId) {
            -1
        } else {
            overlay.heroItem = heroItem
            heroItem.id
        }

        adapter?.setSelectedId(selectedItemId)

        updateOverlayVisibility()
    }

    private fun updateOverlayVisibility() {
        setShowOverlay(selectedItemId != -1)
    }

    /**
     * This returns early until both the filtered items and the adapter exist, so the progress bar
     * stays visible until both loads have finished.
     */
    @Synchronized
    private fun updateItemsVisibility() {
        val items = this.items ?: return
        val adapter = this.adapter ?: return

        progressBar.visibility = View.GONE

        // An empty list shows the empty text and leaves the adapter's contents untouched.
        if (!items.isEmpty()) {
            offersRecyclerView.visibility = View.VISIBLE
            emptyText.visibility = View.GONE

            adapter.submitItems(items)
        } else {
            offersRecyclerView.visibility = View.GONE
            emptyText.visibility = View.VISIBLE
        }
    }

    override fun onItemSelected(heroItem: HeroItem) {
        toggleSelection(heroItem)
    }

    // MARK: Loader
    private val loaderListener = object: SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            if (modelType == ModelType.HERO_ITEMS) {
                data?.let { elements ->
                    this@HeroOffersContentFragment.items =
                        TravianLoaderManager.filterModels<HeroItem>(elements, HeroItem::class.java)
                            .filter { item ->
                                TravianConstants.heroItemConfig.items[item.itemType]?.salable == true
                            }
                }
            } else if (modelType == ModelType.HERO_FACE) {
                data?.let {
                    // The first HeroFace's gender is used, and each new HERO_FACE result replaces
                    // the adapter.
                    if (!it.isEmpty()) {
                        val heroFace = TravianLoaderManager.filterModels<HeroFace>(it, HeroFace::class.java)[0]
                        adapter = HeroItemAdapter(heroFace.gender!!, this@HeroOffersContentFragment)
                        offersRecyclerView.adapter = adapter
                    }
                }
            }

            // This runs after either model type arrives, so whichever load finishes second
            // triggers the display.
            updateItemsVisibility()
        }
    }
}
