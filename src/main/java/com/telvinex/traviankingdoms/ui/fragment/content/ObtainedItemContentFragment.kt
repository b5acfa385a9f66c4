/*
 * Shows the items a player received through an obtained-item notification, grouped into various
 * items, hero items and hero customizations, each in its own grid. onCreate reads and checks the
 * notification argument and decodes its payload. onStart then either asks the loader for the hero
 * face or binds at once, and the loader listener binds once the face arrives. bindItems fills the
 * lists only once per view, guarded by contentPopulated. Tapping a customization toggles a selection that
 * the adapter, the overlay and the overlay's finish callback all share.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrCoObtainedItemBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.extensions.createPayloadObject
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.modules.notifcations.controller.NotificationsController
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import com.telvinex.traviankingdoms.ui.adapter.ObtainedItemHeroCustomizationAdapter
import com.telvinex.traviankingdoms.ui.adapter.ObtainedItemHeroItemAdapter
import com.telvinex.traviankingdoms.ui.adapter.ObtainedItemVariousItemAdapter
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.HeroCustomizationOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.ui.calculateColumnCount
import com.telvinex.traviankingdoms.util.ui.getListDividerDecoration
import com.telvinex.traviankingdoms.util.waitUntilThen

class ObtainedItemContentFragment : BaseContentFragment(), ObtainedItemHeroCustomizationAdapter.OnHeroCustomizationClickedListener {

    companion object

    // Required Arguments -------------------------------------------------------------------------

    private lateinit var notification: Notifications
    /**
     * Decoded from the notification in onCreate; its items and context are read in onStart,
     * onViewCreated and bindItems.
     */
    private lateinit var payload: ObtainedItemNotificationPayload

    // Runtime data models ------------------------------------------------------------------------

    private var heroFace: HeroFace? = null
    /**
     * Hash code of the selected customization, or -1 after a deselect; toggleCustomization
     * compares against it, so tapping the same entry twice clears the selection.
     */
    private var selectedCustomizationHash: Int = 0

    // Views --------------------------------------------------------------------------------------

    private var _binding: FrCoObtainedItemBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * through the !! operator.
     */
    private val binding get() = _binding!!

    /**
     * Created in onViewCreated, so applySelectionToOverlay must not run before the view exists.
     */
    private lateinit var overlay: HeroCustomizationOverlayFragment
    private var selectedCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization? = null
    private var heroCustomizationAdapter: ObtainedItemHeroCustomizationAdapter? = null

    // Data models --------------------------------------------------------------------------------

    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Only a non-empty HERO_FACE result is used, and its first element is taken as the
            // hero's face; bindItems then fills the hero sections or, if content is already
            // populated, only hides the loading indicator.
            if (modelType == TravianLoaderManager.ModelType.HERO_FACE && data?.isNotEmpty() == true) {
                heroFace = data[0] as HeroFace
                bindItems()
            }
        }
    }

    // State machine ------------------------------------------------------------------------------

    private var contentPopulated = false
    private var notificationDisplayed = false

    // Helpers for -activity/-overlay synchronization ---------------------------------------------

    private val overlayOnFinishedListener = object : HeroCustomizationOverlayFragment.OnFinishedListener {
        // Clears both selection fields and the adapter highlight; with the selection now null,
        // applySelectionToOverlay hides the overlay.
        override fun onFinished() {
            selectedCustomization = null
            selectedCustomizationHash = -1

            heroCustomizationAdapter?.setSelectedHash(-1)

            applySelectionToOverlay()
        }
    }

    // Lifecycle ----------------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing arguments or a missing notification key fail fast in onCreate rather than later
        // during binding.
        val args = arguments ?: throw IllegalStateException("arguments must be set")

        if (!args.containsKey("notification"))
            throw IllegalStateException("notification must be given as an argument")
        notification = args.getSerializable("notification") as Notifications
        // The type must be an integer equal to the OBTAINED_ITEM type; anything else throws
        // IllegalArgumentException.
        if (!notification.type.isInteger || notification.type.asInteger != NotificationType.OBTAINED_ITEM.type)
            throw IllegalArgumentException("notification must be of type ${NotificationType.OBTAINED_ITEM}")

        payload = notification.createPayloadObject(ObtainedItemNotificationPayload::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FrCoObtainedItemBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
        contentPopulated = false
    }

    override fun onResumeFragment() {
        super.onResumeFragment()

        // The flag makes the delete call run once, even when the fragment is resumed several
        // times.
        if (!notificationDisplayed) {
            notificationDisplayed = true
            NotificationsController.deleteNotification2(notification, NotificationDisplayType.TYPE_NORMAL)
        }
    }

    override fun onStart() {
        super.onStart()

        val items = payload.items
        // The hero face is only needed for its gender, which the hero item and customization
        // sections use; when both lists are null or empty, binding happens right away without
        // loading.
        if (items?.heroCustomization != null && items.heroCustomization!!.isNotEmpty() ||
            items?.heroItem != null && items.heroItem!!.isNotEmpty()) {
            TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.HERO_FACE), dataModelListener)
        } else {
            bindItems()
        }
    }

    override fun onStop() {
        super.onStop()

        // Unregistering here pairs with the loadModels call in onStart, so every start registers
        // the listener once.
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        payload.context.let {
            // Show a description for the context, hide it if there is none or it is generic
            if (it != null && it.typeAsEnum != ObtainedItemNotificationPayload.Context.Type.GENERIC)
                binding.flavorText.text = it.buildContextText()
            else
                binding.flavorText.visibility = View.GONE
        }
        // The indicator is shown only when there are items to wait for; bindItems hides it again.
        binding.loadingProgressBar.visibility = if (payload.items != null) View.VISIBLE else View.GONE

        overlay = HeroCustomizationOverlayFragment()
        setOverlayFragment(overlay)
    }

    // Internals ----------------------------------------------------------------------------------

    private fun bindItems() {
        // Hidden on every call, including repeated ones from later loads after content is already
        // populated.
        binding.loadingProgressBar.visibility = View.GONE

        // Populate only once
        if (contentPopulated) return
        // Set before the items check, so a payload without items also counts as populated and is
        // never rechecked.
        contentPopulated = true

        // Abort if the payload doesn't contain any items
        val items = payload.items ?: return

        // Extract info
        val various = items.various
        val heroItem = items.heroItem
        val heroCustomization = items.heroCustomization
        // A local copy lets the compiler smart-cast the mutable property to non-null after the
        // check below.
        val heroFace = heroFace

        // Populate the various items
        if (various != null && various.isNotEmpty()) {
            // The title is hidden for halloween mask compensations
            val showPresetContent = when (payload.context?.typeAsEnum) {
                // Only a compensation with the HALLOWEEN_MASK reason hides the title; every other
                // context type, or a null context, shows it.
                ObtainedItemNotificationPayload.Context.Type.COMPENSATION -> {
                    when (payload.context!!.reasonAsEnum) {
                        ObtainedItemNotificationPayload.Context.Reason.HALLOWEEN_MASK -> false
                    }
                }
                else -> true
            }
            binding.variousItemsHeader.visibility = if (showPresetContent) View.VISIBLE else View.GONE

            // The item count caps the column count in applyGridLayout.
            setupRecyclerView(binding.variousItemsRecyclerView, ObtainedItemVariousItemAdapter(various), various.count())
        }

        // Populate hero specific items
        // Abort if the hero cannot be identified
        if (heroFace == null) return

        // Extract the gender
        val heroGender = heroFace.gender!!

        // Populate the hero's own items
        if (heroItem != null && heroItem.isNotEmpty()) {
            binding.heroItemsHeader.visibility = View.VISIBLE

            // This adapter receives the hero's gender and the fragment's lifecycleScope along with
            // the items.
            setupRecyclerView(binding.heroItemsRecyclerView, ObtainedItemHeroItemAdapter(heroGender, heroItem, lifecycleScope), heroItem.count())
        }

        // Populate the hero's customizations
        if (heroCustomization != null && heroCustomization.isNotEmpty()) {
            binding.heroCustomizationItemsHeader.visibility = View.VISIBLE

            // Store the adapter in a variable because it's used in other places
            heroCustomizationAdapter = ObtainedItemHeroCustomizationAdapter(heroCustomization, this)
            // Kept in a field because toggleCustomization and the overlay finish callback update
            // its selectedHash.
            setupRecyclerView(binding.heroCustomizationItemsRecyclerView, heroCustomizationAdapter!!, heroCustomization.count())

            // Preview the first customization for the hero's gender if there aren't any other items present
            if ((various == null || various.isEmpty()) && (heroItem == null || heroItem.isEmpty())) {
                // The preview happens only when customizations are the only items; if none matches
                // the hero's gender, nothing is selected.
                val defaultCustomization = heroCustomization.firstOrNull { it.isForGender(heroGender) } ?: return
                toggleCustomization(defaultCustomization)
            }
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<*>, itemCount: Int) {
        recyclerView.visibility = View.VISIBLE
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(getListDividerDecoration(recyclerView.context))

        lifecycleScope.launchWhenCreated {
            // Wait until the view has a width before computing the column count
            waitUntilThen({ recyclerView.width > 0 }, 10L) {
                // The column count depends on the measured width, so the grid layout is applied
                // only after the width becomes positive.
                applyGridLayout(recyclerView, itemCount)
            }
        }
    }

    private fun applyGridLayout(view: RecyclerView, itemCount: Int) {
        val gridItemIdealSize = view.resources.getDimensionPixelOffset(R.dimen.grid_item_size_heroitem)
        val gridItemPadding = view.resources.getDimensionPixelOffset(R.dimen.grid_item_gap_small)

        // The result is clamped to the range from 1 to itemCount, so with 3 items a computed 5
        // becomes 3, and a computed 0 becomes 1.
        val columnCount = view.calculateColumnCount(gridItemIdealSize, gridItemPadding)
            .coerceAtLeast(1)
            .coerceAtMost(itemCount)

        // Set the layout manager
        view.layoutManager = GridLayoutManager(view.context, columnCount)
    }

    override fun onHeroCustomizationClicked(heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization) {
        toggleCustomization(heroCustomization)
    }

    private fun toggleCustomization(customization: ObtainedItemNotificationPayload.Items.HeroCustomization) {
        // On the first tap on A, the field is not A's hash, so A is selected and its hash stored;
        // a second tap on A matches, which clears the selection and stores -1.
        selectedCustomizationHash = if (customization.hashCode() == selectedCustomizationHash) {
            selectedCustomization = null
            -1
        } else {
            selectedCustomization = customization
            customization.hashCode()
        }

        // The adapter highlight is updated before the overlay, so both show the same selection.
        heroCustomizationAdapter?.setSelectedHash(selectedCustomizationHash)
        applySelectionToOverlay()
    }

    private fun applySelectionToOverlay() {
        val selected = selectedCustomization
        if (selected != null) {
            // The finish listener is set again before every show, so closing the overlay always
            // clears the selection.
            overlay.setOnFinishedListener(overlayOnFinishedListener)
            overlay.setHeroCustomization(selected)
            // When switching between customizations while the overlay is open, only its content
            // changes and the overlay is not shown a second time.
            if (!isShowingOverlay)
                setShowOverlay(true)
        } else {
            // With no selection, the overlay is hidden; this also runs when the overlay itself
            // reports that it has finished.
            setShowOverlay(false)
        }
    }
}
