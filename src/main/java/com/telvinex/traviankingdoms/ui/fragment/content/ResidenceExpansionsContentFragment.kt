/*
 * Shows the expansion slots of a residence or palace under the unit training grid and limits how
 * many settlers and leaders can be trained. On start it locks the UI and fetches the village's
 * expansion list. It writes the founded village names into the first slots and then loads the
 * current village, unit queue, local and elsewhere troops, and the player. Each finished load
 * updates shared counters and redraws the free slots. The three slot views carry view holders in
 * their tags, so setupSlots must run before any label, name or slot fill, and stopping unregisters
 * the listener, cleans up the request and unlocks the UI.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.IncResidenceExpansionsBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.UnitTypes
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.ExpansionListEntry
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.UnitModelHelper
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter
import com.telvinex.traviankingdoms.ui.adapter.viewholder.ResidenceExpansionSlotViewHolder
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Extends the shared training screen with a footer of three expansion slots; building, adapter,
 * list, gridView and the resource overlay are inherited from the parent and used here without
 * being set.
 */
class ResidenceExpansionsContentFragment : TrainContentFragment() {
    /**
     * Null before onInflateFooter and after onDestroyView; asynchronous callbacks check it, so
     * results that arrive without a view are stored in fields but not drawn.
     */
    private var binding: IncResidenceExpansionsBinding? = null
    private var settlerIcon: Drawable? = null
    private var leaderIcon: Drawable? = null
    /**
     * Settler and leader counts from three sources, each reset by its own loader callback and
     * summed in refreshSlotViews, so a slot shows units that are away, queued or at home alike.
     */
    private var leadersElsewhere = 0
    private var settlersElsewhere = 0
    private var leadersInTraining = 0
    private var settlersInTraining = 0
    private var leadersLocal = 0
    private var settlersLocal = 0
    /**
     * Working counters copied from those sums on every refresh and then used up slot by slot in
     * fillSlot.
     */
    private var settlerSlots = 0
    private var leaderSlots = 0
    /**
     * Zero until fillSlotNames runs, then one more than the number of expansions shown, at most 4;
     * refreshSlotViews starts filling free slots at this one-based position.
     */
    private var visibleSlots = 0

    /**
     * Kept for fillSlotNames, which refreshSlotViews calls again while visibleSlots is still 0 or
     * already 4.
     */
    private var expansionList: List<ExpansionListEntry>? = null

    /**
     * Latest current village model and the only source of control points for getFreeControlPoints;
     * null until the loader delivers it.
     */
    private var village: Village? = null

    /**
     * Pending expansion list request, cleaned up in onStop.
     */
    private var request: BaseRequest<*>? = null

    /**
     * Receives each model type in a separate callback; every callback updates only its own fields
     * and then redraws all slots, so the view settles correctly whatever order the loads finish
     * in.
     */
    private val loaderListener: TravianLoaderManager.TravianLoaderListener =
        object : TravianLoaderManager.TravianLoaderListener {
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                // Empty or null results leave earlier values in place but still fall through to
                // the redraw below.
                if (data != null && !data.isEmpty()) {
                    if (modelType === TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                        village = data[0] as Village
                    } else if (modelType === TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS) {
                        val unitQueue = data[0] as UnitQueue

                        // Queued units are also handed to the adapter, keyed by the same building
                        // type that readQueuedUnits uses.
                        if (adapter != null) {
                            val unitQueueBuildingTypes: Map<Int, List<UnitQueue.BuildingTypes>> =
                                unitQueue.buildingTypes

                            adapter!!.setQueue(unitQueueBuildingTypes.get(building!!.buildingType.type))
                        }

                        readQueuedUnits(unitQueue)
                    } else if (modelType === TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL) {
                        countLocalTroops(
                            TravianLoaderManager.filterModels(
                                data,
                                Troops::class.java
                            )
                        )
                    } else if (modelType === TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE) {
                        countElsewhereTroops(
                            TravianLoaderManager.filterModels(
                                data,
                                Troops::class.java
                            )
                        )
                    } else if (modelType === TravianLoaderManager.ModelType.PLAYER) {
                        // The icons depend on the player's tribe, so they are only known once the
                        // player model arrives.
                        val mPlayer: Player? = data[0] as Player?
                        val mTribeId = mPlayer!!.tribeId

                        settlerIcon =
                            UnitModelHelper.getUnitIconDrawable(
                                activity,
                                mTribeId,
                                UnitTypes.SETTLER.type
                            )
                        leaderIcon =
                            UnitModelHelper.getUnitIconDrawable(
                                activity,
                                mTribeId,
                                UnitTypes.LEADER.type
                            )
                    }
                }

                // Loads can complete after onDestroyView, when the footer no longer exists.
                if (binding == null) {
                    return
                }

                refreshSlotViews()

                // The empty text is hidden first and shown again only when the adapter has no
                // entries.
                setEmptyTextViewVisibility(View.GONE)

                if (adapter != null && adapter!!.getCount() == 0) {
                    setEmptyTextViewVisibility(View.VISIBLE)
                }
            }

            override fun onLoaderReset() {
            }

            // The progress bar shown in onStart is hidden once every requested model type has
            // reported.
            override fun onAllLoadersFinished() {
                if (binding == null) {
                    return
                }

                setProgressbarVisibility(View.INVISIBLE)
            }
        }

    /**
     * Subtracts used control points from available ones, counting missing used points as zero; for
     * example, 5 available and 2 used give 3. Returns 0 while the village or its available points
     * are not loaded. It goes negative when more points are used than available, such as 2
     * available and 3 used giving -1.
     */
    private fun getFreeControlPoints(): Int {
        var freeControlPoints = 0

        if (village != null && village!!.availableControlPoints != null) {
            freeControlPoints = village!!.availableControlPoints!!.toInt() - (village!!.usedControlPoints ?: 0)
        }

        return freeControlPoints
    }

    /**
     * Drops the binding so that late callbacks see null and skip drawing.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    /**
     * Inflates the expansion slots attached to the parent's footer container; this is where
     * binding becomes non-null.
     */
    override fun onInflateFooter(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        ) {
        super.onInflateFooter(layoutInflater, viewGroup)

        binding = IncResidenceExpansionsBinding.inflate(layoutInflater, viewGroup, true)
    }

    /**
     * Throws while binding is null, so callers must run only between onInflateFooter and
     * onDestroyView.
     */
    private fun requireBinding(): IncResidenceExpansionsBinding {
        return binding!!
    }

    /**
     * After the parent handles the selection, the chosen list entry sets the slider limit through
     * showMaxTrainUnits.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        id: Long,
        ) {
        super.onItemSelected(parent, view, position, id)
        showMaxTrainUnits(list.get(position) as RecruitObjectArrayAdapter.BuildableRecruitObject?)
    }

    override fun onStart() {
        super.onStart()

        // The progress bar stays visible until onAllLoadersFinished, and the UI lock taken next
        // lasts until onStop.
        setProgressbarVisibility(View.VISIBLE)

        lockUi()
        // The model loads start only inside this response, so when the view exists, visibleSlots
        // is already set from the list before any loader result redraws the slots.
        request = TravianController.getBuildingController().getExpansionList(villageId)
            .executeAsync(object : SimpleRequestListener<List<ExpansionListEntry>>() {
                override fun onResponse(response: List<ExpansionListEntry>) {
                    expansionList = response

                    // Names are written only while the view exists; otherwise visibleSlots stays 0
                    // and refreshSlotViews writes them later from expansionList.
                    if (binding != null) {
                        fillSlotNames()
                        noSlotUpdate()
                    }

                    // The response can arrive after onStop, and loading then would register a
                    // listener that onStop has already unregistered.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        TravianLoaderManager.instance.loadModels(
                            arrayOf<TravianLoaderManager.IModelType>(
                                TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                                TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS,
                                TravianLoaderManager.ModelType.CURRENT_TROOPS_LOCAL,
                                TravianLoaderManager.ModelType.CURRENT_TROOPS_ELSEWHERE,
                                TravianLoaderManager.ModelType.PLAYER
                            ),
                            loaderListener
                        )
                    }
                }
            })
    }

    /**
     * Both counts are reset before reading, so a reload whose troops contain no leaders or
     * settlers yields zero rather than the previous value.
     */
    private fun countElsewhereTroops(troops: List<Troops?>) {
        leadersElsewhere = 0
        settlersElsewhere = 0
        for (troopsModel: Troops? in troops) {
            if (troopsModel!!.units
                    .containsKey(UnitTypes.LEADER.type)
            ) {
                leadersElsewhere +=
                    troopsModel!!.units.get(UnitTypes.LEADER.type)!!
            }

            if (troopsModel!!.units
                    .containsKey(UnitTypes.SETTLER.type)
            ) {
                settlersElsewhere +=
                    troopsModel.units.get(UnitTypes.SETTLER.type)!!
            }
        }
    }

    /**
     * Reads this building's queue entries; each unitType id is turned into a tribe-relative unit
     * number before it is compared with the leader and settler numbers.
     */
    private fun readQueuedUnits(unitQueue: UnitQueue) {
        leadersInTraining = 0
        settlersInTraining = 0

        val buildingTypes: Map<Int, List<UnitQueue.BuildingTypes>> =
            unitQueue.buildingTypes
        // If this building has no queue, both counts stay at zero.
        val buildingTypePyramids = buildingTypes.get(building!!.buildingType.type)
        if (buildingTypePyramids != null) {
            for (i in buildingTypePyramids) {
                val unitNr = TroopsModelHelper.idToUnitNr(
                    i.unitType,
                    PlayerHelper.getTribeId()
                )

                if (unitNr == UnitTypes.LEADER.type) {
                    leadersInTraining += i.count
                }

                if (unitNr == UnitTypes.SETTLER.type) {
                    settlersInTraining += i.count
                }
            }
        }
    }

    /**
     * Follows the same reset-then-read pattern as countElsewhereTroops, for troops in the village.
     */
    private fun countLocalTroops(troops: List<Troops?>) {
        leadersLocal = 0
        settlersLocal = 0
        for (troopsModel: Troops? in troops) {
            if (troopsModel!!.units.containsKey(UnitTypes.LEADER.type)
            ) {
                leadersLocal =
                    troopsModel!!.units.get(UnitTypes.LEADER.type)!!
            }

            if (troopsModel!!.units.containsKey(UnitTypes.SETTLER.type)
            ) {
                settlersLocal =
                    troopsModel!!.units.get(UnitTypes.SETTLER.type)!!
            }
        }
    }

    /**
     * All three slot accessors go through requireBinding, so they also need a live view.
     */
    private fun getFirstSlotRoot(): View {
        return requireBinding().slot1.root
    }

    private fun getSecondSlotRoot(): View {
        return requireBinding().slot2.root
    }

    private fun getThirdSlotRoot(): View {
        return requireBinding().slot3.root
    }

    /**
     * Stores a view holder in each slot root's tag; every later method reads holders back from the
     * tags, so this must run before fillSlotLabels, fillSlotNames and refreshSlotViews.
     */
    private fun setupSlots() {
        getFirstSlotRoot().setTag(ResidenceExpansionSlotViewHolder(getFirstSlotRoot()))
        getSecondSlotRoot().setTag(ResidenceExpansionSlotViewHolder(getSecondSlotRoot()))
        getThirdSlotRoot().setTag(ResidenceExpansionSlotViewHolder(getThirdSlotRoot()))

        val slots: MutableList<ResidenceExpansionSlotViewHolder> = mutableListOf(
            getFirstSlotRoot().getTag() as ResidenceExpansionSlotViewHolder,
            getSecondSlotRoot().getTag() as ResidenceExpansionSlotViewHolder,
            getThirdSlotRoot().getTag() as ResidenceExpansionSlotViewHolder
        )
        // Titles are numbered from 1, matching the one-based slot positions used in
        // refreshSlotViews.
        var index = 1
        for (slot: ResidenceExpansionSlotViewHolder in slots) {
            slot.getIndexView()
                .setText(Loca.getString(R.string.residenceSlot, "index", index))

            index++
        }
    }

    private fun showMaxTrainUnits(selectedUnit: RecruitObjectArrayAdapter.BuildableRecruitObject?) {
        // A null selection leaves the overlay unchanged.
        if (selectedUnit != null) {
            var max = getFreeControlPoints()

            // leaders may only use a third of the free control points
            if (TroopsModelHelper.idToUnitNr(
                    selectedUnit.getUnitType(),
                    PlayerHelper.getTribe().type
                ) == UnitTypes.LEADER.type
            ) {
                // Integer division: 7 free points give a leader maximum of 2, and 2 free points
                // give 0, which disables the train button below.
                max /= 3
            }

            // Deferred until the overlay fragment's lifecycle reaches CREATED, so its views exist
            // when the slider and button are set.
            resourceOverlayFragment.lifecycleScope.launchWhenCreated {
                resourceOverlayFragment.setMaxAmount(max)

                // Zero or negative free points always disable the button; otherwise the button
                // follows whether the selected unit is buildable.
                if (max <= 0) {
                    resourceOverlayFragment.setActionText(getResources().getText(R.string.noFreeControlPoints).toString())
                    resourceOverlayFragment.setActionEnabled(false)
                } else {
                    resourceOverlayFragment.setActionText(getResources().getText(R.string.train).toString())
                    resourceOverlayFragment.setActionEnabled(selectedUnit.isReady())
                }
            }
        }
    }

    /**
     * Writes expansion village names into the slots in list order, showing an empty name as the
     * text 0. It sets visibleSlots to the entry count plus one: no entries give 1, one entry gives
     * 2, and three or more give 4. Nothing happens while expansionList is null.
     */
    private fun fillSlotNames() {
        if (expansionList != null) {
            if (!expansionList!!.isEmpty()) {
                var name = expansionList!!.get(0).villageName
                val firstViewHolder =
                    getFirstSlotRoot().getTag() as ResidenceExpansionSlotViewHolder
                firstViewHolder.setInfo(
                    if (name.length == 0) "0" else name,
                    false,
                    R.style.text_style3
                )

                if (expansionList!!.size > 1) {
                    name = expansionList!!.get(1).villageName
                    val secondViewHolder =
                        getSecondSlotRoot().getTag() as ResidenceExpansionSlotViewHolder
                    secondViewHolder.setInfo(
                        if (name.length == 0) "0" else name,
                        false,
                        R.style.text_style3
                    )

                    if (expansionList!!.size > 2) {
                        name = expansionList!!.get(2).villageName
                        val thirdViewHolder =
                            getThirdSlotRoot().getTag() as ResidenceExpansionSlotViewHolder
                        thirdViewHolder.setInfo(
                            if (name.length == 0) "0" else name,
                            false,
                            R.style.text_style3
                        )

                        visibleSlots = 4
                    } else {
                        visibleSlots = 3
                    }
                } else {
                    visibleSlots = 2
                }
            } else {
                visibleSlots = 1
            }
        }
    }

    /**
     * Sets lock or unlock labels from the building level; fillSlotNames, which runs later,
     * overwrites the slots already used by expansions with village names.
     */
    private fun fillSlotLabels(level: Int) {
        val firstViewHolder = getFirstSlotRoot().getTag() as ResidenceExpansionSlotViewHolder
        val secondViewHolder = getSecondSlotRoot().getTag() as ResidenceExpansionSlotViewHolder
        val thirdViewHolder = getThirdSlotRoot().getTag() as ResidenceExpansionSlotViewHolder

        // A residence unlocks its first slot at level 10 and its second at level 20, and its third
        // slot always shows the palace label; any other building unlocks the slots at levels 10,
        // 15 and 20.
        if (building!!.buildingType === Building.BuildingType.RESIDENCE) {
            thirdViewHolder.setInfo(
                Loca.getString(R.string.settledPalace),
                false,
                R.style.text_style8
            )

            // At residence level 12, for example, the first slot is unlocked and the second still
            // shows the level 20 requirement.
            if (level >= 10) {
                firstViewHolder.setInfo(
                    Loca.getString(R.string.unlocked),
                    false,
                    R.style.text_style7
                )

                if (level >= 20) {
                    secondViewHolder.setInfo(
                        Loca.getString(R.string.unlocked),
                        false,
                        R.style.text_style7
                    )
                } else {
                    secondViewHolder.setInfo(
                        Loca.getString(R.string.lvl, "lvl", 20),
                        true,
                        R.style.text_style8
                    )
                }
            } else {
                secondViewHolder.setInfo(
                    Loca.getString(R.string.lvl, "lvl", 20),
                    true,
                    R.style.text_style8
                )

                firstViewHolder.setInfo(
                    Loca.getString(R.string.lvl, "lvl", 10),
                    true,
                    R.style.text_style8
                )
            }
        } else {
            // At level 16, for example, the first two slots are unlocked and the third still shows
            // the level 20 requirement.
            if (level >= 10) {
                firstViewHolder.setInfo(
                    Loca.getString(R.string.unlocked),
                    false,
                    R.style.text_style7
                )

                if (level >= 15) {
                    secondViewHolder.setInfo(
                        Loca.getString(R.string.unlocked),
                        false,
                        R.style.text_style7
                    )

                    if (level >= 20) {
                        thirdViewHolder.setInfo(
                            Loca.getString(R.string.unlocked),
                            false,
                            R.style.text_style7
                        )
                    } else {
                        thirdViewHolder.setInfo(
                            Loca.getString(R.string.lvl, "lvl", 20),
                            true,
                            R.style.text_style8
                        )
                    }
                } else {
                    thirdViewHolder.setInfo(
                        Loca.getString(R.string.lvl, "lvl", 20),
                        true,
                        R.style.text_style8
                    )

                    secondViewHolder.setInfo(
                        Loca.getString(R.string.lvl, "lvl", 15),
                        true,
                        R.style.text_style8
                    )
                }
            } else {
                thirdViewHolder.setInfo(
                    Loca.getString(R.string.lvl, "lvl", 20),
                    true,
                    R.style.text_style8
                )

                secondViewHolder.setInfo(
                    Loca.getString(R.string.lvl, "lvl", 15),
                    true,
                    R.style.text_style8
                )

                firstViewHolder.setInfo(
                    Loca.getString(R.string.lvl, "lvl", 10),
                    true,
                    R.style.text_style8
                )
            }
        }
    }

    /**
     * Reverses onStart: stops loader callbacks, cleans up the pending request and releases the UI
     * lock.
     */
    override fun onStop() {
        super.onStop()

        TravianLoaderManager.instance.unregisterAllModels(loaderListener)
        if (request != null) {
            request!!.cleanup()
        }

        unlockUi()
    }

    /**
     * The slots combine this village's expansion list with the CURRENT_* models, so the InfoBar's
     * village spinner, which changes the current village, is disabled while the fragment is
     * started.
     */
    private fun lockUi() {
        (activity as? AbstractPlaygroundActivity)?.infoBar?.setVillageSpinnerEnabled(false)
    }

    private fun unlockUi() {
        (activity as? AbstractPlaygroundActivity)?.infoBar?.setVillageSpinnerEnabled(true)
    }

    private fun noSlotUpdate() {}

    // Shows up to three settlers, or else one leader, in a free slot and uses them up
    private fun fillSlot(slotViewHolder: ResidenceExpansionSlotViewHolder) {
        // Settlers always take precedence, so leaders appear only in slots left over after all
        // settlers are placed.
        if (settlerSlots > 0) {
            slotViewHolder.getInfoView().setVisibility(View.GONE)
            slotViewHolder.getUnitIconsLayout().setVisibility(View.VISIBLE)
            slotViewHolder.getUnitIconView1()
                .setVisibility(View.VISIBLE)
            slotViewHolder.getUnitIconView1()
                .setImageDrawable(settlerIcon)
            if (settlerSlots > 1) {
                slotViewHolder.getUnitIconView2()
                    .setVisibility(View.VISIBLE)
                slotViewHolder.getUnitIconView2()
                    .setImageDrawable(settlerIcon)
                if (settlerSlots > 2) {
                    slotViewHolder.getUnitIconView3()
                        .setVisibility(View.VISIBLE)
                    slotViewHolder.getUnitIconView3()
                        .setImageDrawable(settlerIcon)
                    // This decrement and the two below use up one settler per icon shown; with 5
                    // settlers, the first free slot shows three icons and leaves 2, and the next
                    // slot shows two icons.
                    settlerSlots--
                } else {
                    slotViewHolder.getUnitIconView3()
                        .setVisibility(View.GONE)
                }
                settlerSlots--
            } else {
                slotViewHolder.getUnitIconView2().setVisibility(View.GONE)
                slotViewHolder.getUnitIconView3().setVisibility(View.GONE)
            }
            settlerSlots--
        } else {
            // Each leader takes a whole slot with one icon; when neither settlers nor leaders
            // remain, the slot shows its empty view.
            if (leaderSlots > 0) {
                slotViewHolder.getInfoView().setVisibility(View.GONE)
                slotViewHolder.getUnitIconsLayout().setVisibility(View.VISIBLE)
                slotViewHolder.getUnitIconView1()
                    .setVisibility(View.VISIBLE)
                slotViewHolder.getUnitIconView1()
                    .setImageDrawable(leaderIcon)
                leaderSlots--
            } else {
                slotViewHolder.getInfoView().setVisibility(View.VISIBLE)
                slotViewHolder.getUnitIconsLayout().setVisibility(View.GONE)
            }
            slotViewHolder.getUnitIconView2().setVisibility(View.GONE)
            slotViewHolder.getUnitIconView3().setVisibility(View.GONE)
        }
    }

    /**
     * Recomputes the working counters from all three sources each time, so units used up by
     * fillSlot never carry over between refreshes.
     */
    private fun refreshSlotViews() {
        if (binding == null) {
            return
        }
        settlerSlots =
            settlersElsewhere + settlersInTraining + settlersLocal
        leaderSlots =
            leadersElsewhere + leadersInTraining + leadersLocal


        val slots: MutableList<ResidenceExpansionSlotViewHolder> = mutableListOf(
            getFirstSlotRoot().getTag() as ResidenceExpansionSlotViewHolder,
            getSecondSlotRoot().getTag() as ResidenceExpansionSlotViewHolder,
            getThirdSlotRoot().getTag() as ResidenceExpansionSlotViewHolder
        )

        // visibleSlots 0 means names were never written, and 4 means every slot holds an
        // expansion; in both cases no free slot is filled in this call.
        if (visibleSlots > 3 || visibleSlots == 0) {
            fillSlotNames()
            noSlotUpdate()
        } else {
            // slots from visibleSlots on are not yet used by an expansion
            for (slotIndex in visibleSlots..3) {
                // With visibleSlots 2 (one expansion), for example, this fills list positions 1
                // and 2, the second and third slots.
                fillSlot(slots.get(slotIndex - 1))
            }
        }
    }

    /**
     * The slots are set up and labelled here, before onStart's request can write names over them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupSlots()
        fillSlotLabels(building!!.lvl)

        gridView.getLayoutTransition().setAnimateParentHierarchy(false)
    }
}
