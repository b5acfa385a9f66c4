/*
 * Hosts a single-choice grid of items above a resource overlay whose execute button acts on the
 * chosen item. onCreate reads either a building or a village and location id pair from the
 * arguments. onCreateView inflates the layout, binds the lazily created adapter, registers the
 * click listener and builds the overlay, so the overlay already exists when onViewCreated resumes
 * it. A click stores lastSelectionIndex, marks the adapter item and shows the overlay. Clicking
 * the same item again, pressing back, executing or pausing all route through
 * clearGridViewSelection, which resets the grid, the adapter and the index to -1. The empty and
 * warning labels are never shown while the progress bar is visible.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ProgressBar
import android.widget.TextView
import com.telvinex.traviankingdoms.databinding.FrCaGridBinding
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView
import com.telvinex.traviankingdoms.ui.custom.widget.scrollview.LockableScrollView
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Super class for fragments that use a grid view to show their content.
 * It also automatically loads a matching resource overlay fragment and updates it with respect to
 * the current selection of the user.
 */
abstract class BaseGridViewContentFragment<A : BaseConstructTrainResearchAdapter<*>, L, O : BaseResourceOverlayFragment> :
    BaseContentFragment() {
    /**
     * Argument keys read in onCreate: callers supply either EXTRA_BUILDING or both id keys.
     */
    companion object {

        const val EXTRA_VILLAGE_ID = "EXTRA_VILLAGE_ID"
        const val EXTRA_LOCATION_ID = "EXTRA_LOCATION_ID"
        const val EXTRA_BUILDING = "EXTRA_BUILDING"
    }

    /** Reference to the selected building instance. */
    protected var building: Building? = null
        /**
         * Set only from the arguments in onCreate; null means the fragment was opened with plain
         * ids rather than a building.
         */
        private set
    /**
     * Both ids stay 0 when there are no arguments or a key is absent, because Bundle.getInt
     * defaults to 0.
     */
    var villageId: Int = 0
        private set
    var locationId: Int = 0
        private set

    /** Reference to the resource overlay. The corresponding type can be inflated
     * by implementing the [createResourceOverlay] method. */
    protected lateinit var resourceOverlayFragment : O
        /**
         * Assigned in onCreateView through setupResourceOverlay; reading it earlier, for example
         * from onCreate, throws UninitializedPropertyAccessException.
         */
        private set

    /** The adapter that is used to render the list content. */
    private var baseConstructTrainResearchAdapter: A? = null

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter and every view
     * getter built on it throw outside that window.
     */
    private var _binding: FrCaGridBinding? = null

    /**
     * Backing list that subclasses fill through list; it is cleared every time the adapter is
     * attached to a grid.
     */
    private val arrayAdapterList: MutableList<L> = mutableListOf()

    /** The real view hierarchy instance. */
    private val binding: FrCaGridBinding
        get() = _binding!!

    /** The displayed grid view. */
    protected val gridView: ExpandGridView
        get() = binding.gridView

    /** Returns the message label. */
    private val emptyView: TextView
        get() = binding.emptyView

    /** Returns the warning message label. */
    private val errorView: TextView
        get() = binding.errorView

    /** The progress bar that shows loading state. */
    private val progressBar: ProgressBar
        get() = binding.progressBar

    /** Returns the root view of the layout hierarchy. */
    protected val rootView: LockableScrollView
        get() = binding.root

    /** Index of the currently selected grid view item. */
    protected var lastSelectionIndex = -1

    /** Returns the grid view's item checked position. */
    val checkedItemPosition: Int
        get() = gridView.checkedItemPosition

    /** Returns the the list adapter which is used as underlying data source. */
    val adapter: A?
        get() {
            // Created on first access and then reused, so one adapter serves every view the
            // fragment inflates; the cast to A is unchecked because of type erasure.
            if (baseConstructTrainResearchAdapter == null) {
                baseConstructTrainResearchAdapter = createAdapter() as A
            }
            return baseConstructTrainResearchAdapter
        }

    /** Returns the underlying data source. */
    val list: MutableList<L>
        get() = arrayAdapterList

    /**
     * Creates and returns the inflatable resource overlay.
     * @return The resource overlay instance to be inflated.
     */
    protected abstract fun createResourceOverlay(): BaseResourceOverlayFragment

    /**
     * Creates and returns the adapter for the grid view.
     * @return The adapter instance for the grid view.
     */
    protected abstract fun createAdapter(): BaseConstructTrainResearchAdapter<*>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // First, we have to unpack the necessary arguments.
        arguments?.let {
            // Next, check if we are dealing with building.
            building = it.getSerializable(EXTRA_BUILDING) as Building?

            // If it did not work, we are dealing with location instead.
            if (building == null) {
                // Without a building, both ids come straight from the arguments.
                villageId = it.getInt(EXTRA_VILLAGE_ID)
                locationId = it.getInt(EXTRA_LOCATION_ID)
            } else {
                // A building carries its own ids, which are used instead of any id arguments.
                villageId = building!!.villageId
                locationId = building!!.locationId
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container; the returned root is attached by the
        // fragment framework.
        _binding = FrCaGridBinding.inflate(inflater, container, false)

        // Configure grid view.
        gridView.run {
            isExpanded = true
            // Single choice mode lets setItemChecked and checkedItemPosition track exactly one
            // cell.
            choiceMode = GridView.CHOICE_MODE_SINGLE

            // Goes through the overridable setGridViewAdapter, which clears the backing list
            // before attaching the shared adapter.
            setGridViewAdapter(this)
            setOnItemClickListener(onGridViewItemClickListener)
        }

        // By default, do not show the empty message.
        emptyView.visibility = View.GONE

        // Create the resource overlay.
        setupResourceOverlay()

        // Tell subclass that the layout might have changed.
        gridView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            notifyCardContentChanged()
        }

        // Attach custom header and footer views.
        onInflateHeader(inflater, binding.headerContainer)
        onInflateFooter(inflater, binding.footerContainer)

        return binding.root
    }

    /**
     * Creates the overlay and configures it.
     */
    private fun setupResourceOverlay() {
        // The cast to O is unchecked; whatever createResourceOverlay returns becomes the instance
        // every later overlay call uses.
        resourceOverlayFragment = createResourceOverlay() as O

        resourceOverlayFragment.run {
            setPrimaryClickListener(onExecuteClickListener)
            setPrimaryLongClickListener(onExecuteLongClickListener)
            // Default label; subclasses may replace it once onViewCreated has run.
            setActionText(Loca.getString(2131952656))
            setDisplayWaitIcon(true)
            setShowCosts(false)

            // The move-troops callback only hides the overlay's loading state.
            onMoveTroopsButtonListener = {
                resourceOverlayFragment.hideLoading()
            }

            // Inside run, this refers to the overlay instance, not to the fragment.
            setOverlayFragment(this)
        }
    }

    /**
     * Called when a view should be added to the header container.
     * @param inflater Inflater instance to inflate cursom views.
     * @param container View group to which the new views should be added.
     */
    protected open fun onInflateHeader(inflater: LayoutInflater, container: ViewGroup) {}

    /**
     * Called when a view should be added to the footer container.
     * @param inflater Inflater instance to inflate cursom views.
     * @param container View group to which the new views should be added.
     */
    protected open fun onInflateFooter(inflater: LayoutInflater, container: ViewGroup) {}

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the destroyed views, while the adapter, the list and the
        // overlay field remain for the next onCreateView.
        _binding = null
    }

    // <editor-fold desc="Callbacks and listeners">

    /**
     * Called when the content of the header and footer of the card might have changed.
     */
    protected open fun notifyCardContentChanged() {}

    /**
     * Called when the underlying data of the grid adapter changes.
     */
    protected open fun onAdapterDataChanged() {}

    /** Clears the current selection and hides all UI relating to it. */
    protected open fun clearGridViewSelection() {
        setShowOverlay(false)
        gridView.run {
            // The current cell is unchecked before clearChoices so that both the checked state and
            // checkedItemPosition reset.
            setItemChecked(checkedItemPosition, false)
            clearChoices()
        }
        // -1 means no selection; onGridViewItemClick compares against it, so the next click on any
        // cell counts as a new selection.
        lastSelectionIndex = -1

        // Uses the backing field rather than adapter, so clearing never creates an adapter.
        baseConstructTrainResearchAdapter?.run {
            setSelectedPosition(-1)
            notifyDataSetChanged()
        }

        // The hook runs last, after the grid, the index and the adapter are reset.
        onClearSelection()
    }

    /** Called when the selection was cleared. */
    open fun onClearSelection() {}

    override fun onBackPressed() {
        // Back first dismisses an open selection, then still passes the event on to the base
        // class.
        if (isShowingOverlay) {
            clearGridViewSelection()
        }

        super.onBackPressed()
    }

    /**
     * Called when a grid view item was clicked.
     * @param adapterView Adapter view that called back.
     * @param view The item that was selected.
     * @param position Index of the selected item.
     * @param id ID of the selected item.
     */
    protected open fun onGridViewItemClick(adapterView: AdapterView<*>?,
                                           view: View,
                                           position: Int,
                                           id: Long) {
        // Example: clicking position 3 sets lastSelectionIndex to 3, and a second click on
        // position 3 clears it back to -1.
        if (lastSelectionIndex == position) {
            // Clicking the selected item again clears the selection.
            clearGridViewSelection()
        } else {
            TRLog.i(javaClass.simpleName, "Selected item with position $position")

            lastSelectionIndex = position

            // The item is marked in the adapter before the overlay is shown and before subclasses
            // react in onItemSelected.
            adapter!!.setSelectedPosition(position)

            // Show overlay.
            setShowOverlay(true)

            onItemSelected(adapterView, view, position, id)
        }
    }

    /**
     * Called when a grid view item was selected.
     * @param adapterView Adapter view that called back.
     * @param view The item that was selected.
     * @param position Index of the selected item.
     * @param id ID of the selected item.
     */
    open fun onItemSelected(adapterView: AdapterView<*>?,
                            view: View,
                            position: Int,
                            id: Long) {}

    /**
     * The grid view item click listener.
     * It's possible to add custom behaviour using the [onGridViewItemClick] method.
     */
    private val onGridViewItemClickListener = AdapterView.OnItemClickListener { adapterView, view, position, id ->
        onGridViewItemClick(adapterView, view, position, id)
    }

    /**
     * Called when the execute button of the overlay was clicked.
     * @param view The button view.
     */
    protected open fun onExecuteButtonClick(view: View) {
        // The default only deselects; the overriding version below calls super after sending its
        // request.
        clearGridViewSelection()
    }

    /**
     * The execute button click listener.
     * It's possible to add custom behaviour using the [onExecuteButtonClick] method.
     */
    private val onExecuteClickListener = View.OnClickListener { onExecuteButtonClick(it) }

    /**
     * Called when the execute button of the overlay was clicked for an extended period of time.
     * @param view The button view.
     */
    protected open fun onExecuteButtonLongClick(view: View) {
        clearGridViewSelection()
    }

    /**
     * The execute button long click listener.
     * It's possible to add custom behaviour using the [onExecuteButtonLongClick] method.
     */
    private val onExecuteLongClickListener = View.OnLongClickListener {
        onExecuteButtonLongClick(it)
        // Returning false leaves the long press unconsumed, so the framework may still deliver a
        // normal click on release.
        return@OnLongClickListener false
    }

    // </editor-fold desc="Callbacks and listeners">

    // <editor-fold desc="Event Handlers">

    /**
     * Called after the grid view has been created. Here you can configure its adapter.
     * @param gridView A reference to the created grid view instance.
     */
    protected open fun setGridViewAdapter(gridView: GridView) {
        // Each new view starts with an empty list until a subclass refills it; the adapter itself
        // is reused through the lazy getter.
        arrayAdapterList.clear()

        gridView.adapter = adapter
    }

    /**
     * Runs before the base class's own onViewCreated; resourceOverlayFragment is already assigned
     * by onCreateView at this point.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Resume overlay when getting back to foreground.
        resourceOverlayFragment.onResume()

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onPauseFragment() {
        super.onPauseFragment()

        // The selection is discarded and the overlay hidden before the overlay itself is paused.
        clearGridViewSelection()

        // Ensure that the overlay does not cause any trouble.
        resourceOverlayFragment.onPause()
    }
    // </editor-fold desc="Event Handlers">

    // <editor-fold desc="Surrogate methods">

    /**
     * Sets the message of the message label.
     * @param message A character sequence that describes the message.
     */
    protected fun setEmptyTextViewMessage(message: CharSequence?) {
        // Setting the text alone does not show the label; visibility is changed separately.
        emptyView.text = message
    }

    /**
     * Sets the message label's visibility.
     * The value can be one of the [View]'s constants.
     *
     * **Important:** The message label will only become visible if some message was previously
     * set using [setEmptyTextViewMessage].
     *
     * @param visibility The configured visibility.
     */
    protected fun setEmptyTextViewVisibility(visibility: Int) {
        // If the progress bar is still visible, we can't show that text view!
        if (visibility == View.VISIBLE && progressBar.visibility == View.VISIBLE) {
            // A request to show is ignored while loading; a request to hide always goes on to the
            // checks below.
            return
        }

        // Only update the label while attached to an activity, on the UI thread.
        if (activity != null) {
            val text = emptyView.text
            // With empty text nothing changes, whether the call asks to show or to hide.
            if (text.isNotEmpty()) {
                // The change is posted to the UI thread, so a caller on another thread may see it
                // applied later.
                requireActivity().runOnUiThread {
                    emptyView.visibility = visibility
                }
            }
        }
    }


    /**
     * Sets the visibility of the progress bar that indicates an action is still running.
     * Making the progress bar visible hides the message label.
     * @param visibility The configured visibility.
     */
    fun setProgressbarVisibility(visibility: Int) {
        // Does nothing while the fragment is detached from an activity.
        if (activity != null) {
            requireActivity().runOnUiThread {
                progressBar.visibility = visibility

                // Example: passing VISIBLE hides the empty label, but passing GONE leaves it
                // hidden until setEmptyTextViewVisibility is called again.
                if (visibility == View.VISIBLE) {
                    emptyView.visibility = View.GONE
                    errorView.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Sets the warning message of the warning text view.
     * @param message A character sequence that describes the message.
     */
    protected fun setWarningMessage(message: CharSequence?) {
        // Like the empty label, the text alone does not make the warning visible.
        errorView.text = message
    }

    /**
     * Sets the visibility of the warning message text view.
     * The value can be one of the [View]'s constants.
     *
     * **Important:** Use [setWarningMessage] first to set the displayed message.
     *
     * @param visibility The configured visibility.
     */
    protected fun setWarningMessageVisibility(visibility: Int) {
        // If the progress bar is still visible, we can't show that text view!
        if (visibility == View.VISIBLE && progressBar.visibility == View.VISIBLE) {
            // Showing the warning is refused while the progress bar is visible, the same as for
            // the empty label.
            return
        }

        // Only update the label while attached to an activity, on the UI thread.
        if (activity != null) {
            val text = errorView.text
            // Empty warning text leaves the visibility unchanged.
            if (text.isNotEmpty()) {
                requireActivity().runOnUiThread {
                    errorView.visibility = visibility
                }
            }
        }
    }

    // </editor-fold desc="Surrogate methods">
}
