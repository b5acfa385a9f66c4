/*
 * Fills a map cell's village detail views from a MapDetails and a Village: general village info,
 * the tribute table, the header slots and the world wonder progress. The owning fragment passes in
 * view bindings through the setters. setVillageBinding must run before any drawing, because
 * updateVillageDetails writes to that lateinit binding whenever details are present. showDetails
 * only stores data; showVillage and refresh are what redraw, and both end in updateVillageDetails.
 * Taps on player, kingdom and collect go through the companion functions, which open info cards or
 * start an async tribute fetch.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.helper

import android.view.View
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.type.KingdomInfoCardType
import com.telvinex.traviankingdoms.card.type.PlayerInfoCardType
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.databinding.MergeCellDetailHeaderBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoTributesBinding
import com.telvinex.traviankingdoms.databinding.MergeCellInfoVillageBinding
import com.telvinex.traviankingdoms.databinding.MergeCellWorldWonderLevelBinding
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.base.BaseMapCellDetailContentFragment
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca

class MapVillageFragmentHelper(
    fragment: Fragment,
    details: MapDetails,
    private var village: Village?,
    private val coordinates: Coordinates?
): MapCellDetailHelper {

    /**
     * The cast throws ClassCastException for any other fragment type; the card openers use this
     * typed reference to reach the hosting activity.
     */
    private val fragment: BaseMapCellDetailContentFragment = fragment as BaseMapCellDetailContentFragment

    /**
     * Nullable because showDetails accepts null; updateVillageDetails then returns at once and
     * leaves the views as they were.
     */
    private var details: MapDetails? = details

    /**
     * Reading this before setVillageBinding throws UninitializedPropertyAccessException.
     */
    private lateinit var villageDetailsBinding: MergeCellInfoVillageBinding
    /**
     * The tribute, wonder and header sections are optional; while a binding is null, the safe
     * calls skip that section's drawing.
     */
    private var tributesBinding: MergeCellInfoTributesBinding? = null
    private var worldWonderBinding: MergeCellWorldWonderLevelBinding? = null
    private var headerBinding: MergeCellDetailHeaderBinding? = null

    override fun reset() {

    }

    /**
     * Stores the details without redrawing; they appear on the next showVillage or refresh.
     */
    override fun showDetails(details: MapDetails?) {
        this.details = details
    }

    override fun showVillage(village: Village?) {
        // A null village is ignored, so the previously stored village and the drawn views stay as
        // they are.
        if(village == null) return

        this.village = village

        tributesBinding?.let {
            // The table is shown first so a reused view hidden earlier comes back; the return
            // below leaves only the let, so a village without tributes still reaches
            // updateVillageDetails.
            it.cellDetailTributeTable.visibility = View.VISIBLE

            val tributes = village.tributes
            if( tributes == null ){
                it.cellDetailTributeTable.visibility = View.GONE
                return@let
            }

            // Cells 0 to 2 take wood, clay and iron from the tributes map; cell 3 takes treasures
            // from a separate village field.
            it.cellDetailTributeTable.setCell(
                0,
                R.drawable.ic_wood,
                TravianNumberFormat.Format_1.format(tributes[Resources.ResourcesType.WOOD])
            )
            it.cellDetailTributeTable.setCell(
                1,
                R.drawable.ic_clay,
                TravianNumberFormat.Format_1.format(tributes[Resources.ResourcesType.CLAY])
            )
            it.cellDetailTributeTable.setCell(
                2,
                R.drawable.ic_iron,
                TravianNumberFormat.Format_1.format(tributes[Resources.ResourcesType.IRON])
            )
            it.cellDetailTributeTable.setCell(
                3,
                R.drawable.ic_treasures,
                TravianNumberFormat.Format_1.format(village.tributeTreasures)
            )

            // Fills the "amount" and "total" placeholders with the summed tributes and the
            // village's tribute capacity.
            it.cellDetailTributeCapacity.setValue(Loca.getString(R.string.int_hash_int, "amount", tributes.sum, "total", village.tributesCapacity))

            // A missing threshold counts as 0; for example, a sum of 300 against a required 500
            // disables the button, while 300 against null enables it.
            var requiredAmountToFetch = village.tributesRequiredToFetch ?: 0
            it.cellDetailTributeCollect.isEnabled = tributes.sum >= requiredAmountToFetch

            // The listener captures this village object, so a tap fetches for the village shown at
            // bind time.
            it.cellDetailTributeCollect.setOnClickListener { view ->
                requestTributes(village, view)
            }
        }

        updateVillageDetails()
    }

    override fun showPlayer(player: Player?) {
        // Do nothing
    }

    /**
     * Writes zero into every tribute cell and the capacity, then redraws the details section from
     * the stored data.
     */
    override fun refresh() {
        tributesBinding?.apply {
            cellDetailTributeTable.setCell(0, R.drawable.ic_wood,       TravianNumberFormat.Format_1.format(0))
            cellDetailTributeTable.setCell(1,  R.drawable.ic_clay,        TravianNumberFormat.Format_1.format(0))
            cellDetailTributeTable.setCell(2,  R.drawable.ic_iron,         TravianNumberFormat.Format_1.format(0))
            cellDetailTributeTable.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(0))

            cellDetailTributeCapacity.setValue(Loca.getString(R.string.int_hash_int, "amount", 0, "total", 0))
        }
        updateVillageDetails()
    }

    private fun updateVillageDetails() {
        val details = this.details ?: return

        // A null tribe gives an empty label instead of a lookup.
        this.villageDetailsBinding.tribeValue.text = when(details.tribe){
            null -> ""
            else -> Loca.getTribeName(details.tribe!!)
        }

        this.villageDetailsBinding.populationValue.text = TravianNumberFormat.Format_1.format(details.population)

        // The player label and value are hidden together when the cell has no player name.
        if( details.playerName != null ) {
            this.villageDetailsBinding.playerLabel.visibility = View.VISIBLE
            this.villageDetailsBinding.playerValue.visibility = View.VISIBLE

            this.villageDetailsBinding.playerValue.text = details.playerName
        } else {
            this.villageDetailsBinding.playerLabel.visibility = View.GONE
            this.villageDetailsBinding.playerValue.visibility = View.GONE
        }

        // A null or empty tag shows the no-kingdom text in the non-clickable style and drops the
        // listener, so a recycled view cannot open an earlier kingdom.
        if( details.kingdomTag == null || details.kingdomTag == "" ) {
            this.villageDetailsBinding.kingdomValue.text = Loca.getString(R.string.yyintbind_titlepage_no_kingdom)
            TextViewCompat.setTextAppearance(this.villageDetailsBinding.kingdomValue, R.style.MapCellDetailVillageDetailValue)

            this.villageDetailsBinding.kingdomValue.setOnClickListener(null)
        } else {
            this.villageDetailsBinding.kingdomValue.text = details.kingdomTag
            TextViewCompat.setTextAppearance(this.villageDetailsBinding.kingdomValue, R.style.MapCellDetailVillageDetailValueClickable)

            // The lambda captures this details snapshot, so the card uses its kingdomId even if
            // details change later.
            this.villageDetailsBinding.kingdomValue.setOnClickListener { openKingdomInfo(details, this, it) }
        }

        // The kingdom row is shown in both branches, so it always ends up visible.
        this.villageDetailsBinding.kingdomLabel.visibility = View.VISIBLE
        this.villageDetailsBinding.kingdomValue.visibility = View.VISIBLE

        this.tributesBinding?.takeIf { village?.tributes == null }?.apply {
            cellDetailTributeTable.setCell(0, R.drawable.ic_wood,       TravianNumberFormat.Format_1.format(0))
            cellDetailTributeTable.setCell(1,  R.drawable.ic_clay,        TravianNumberFormat.Format_1.format(0))
            cellDetailTributeTable.setCell(2,  R.drawable.ic_iron,         TravianNumberFormat.Format_1.format(0))
            cellDetailTributeTable.setCell(3, R.drawable.ic_treasures, TravianNumberFormat.Format_1.format(0))

            cellDetailTributeCapacity.setValue(Loca.getString(R.string.int_hash_int, "amount", TravianNumberFormat.Format.format(0), "total", TravianNumberFormat.Format.format(0)))
        }

        // NPC status decides whether the wonder bonus slot in the header is shown.
        val isNPC = PlayerHelper.isNPC(details.playerId)

        this.headerBinding?.apply {
            if( details.isWonder == true ) {
                // The header root's tag must hold a MapCellHeaderHelper, or this cast throws.
                val helper = this.root.tag as MapCellHeaderHelper
                if( !isNPC ) {
                    helper.setBoxVisibility(1, View.VISIBLE)
                    helper.setBoxImage(1, R.drawable.ic_laurel_gold)

                    // wwValues must be non-null whenever isWonder is true; the bonus is scaled by
                    // 100, so 0.05 is formatted as 5.
                    helper.setBoxText(1, Loca.getSpannableString(R.string.intbind_world_wonder_bonus, "value", TravianNumberFormat.Format.format(details.wwValues!!.bonus * 100)))
                    helper.setBoxRank(1, TravianNumberFormat.Format.format(details.wwValues!!.rank))
                } else {
                    helper.setBoxVisibility(1, View.INVISIBLE)
                }
                // For wonders, slots 2 and 3 are hidden whatever the owner type.
                helper.setBoxVisibility(2, View.INVISIBLE)
                helper.setBoxVisibility(3, View.INVISIBLE)
            }
        }

        this.worldWonderBinding?.apply {
            if( details.isWonder == true ) {
                // The level is used directly as the progress value and as "amount" against a fixed
                // total of 100; a null level throws here.
                this.progressBar.progress = details.wwValues!!.level!!
                this.progressText.text = Loca.getSpannableString(R.string.world_wonder_level, "amount", details.wwValues!!.level, "total", 100)
            }
        }
    }

    /**
     * Also attaches the player tap handler, so the row opens a card only after this binding is
     * set.
     */
    fun setVillageBinding(villageBinding: MergeCellInfoVillageBinding) {
        this.villageDetailsBinding = villageBinding

        this.villageDetailsBinding.playerValue.setOnClickListener { openPlayerInfo(this, it) }
    }

    fun setTributesBinding(tributesBinding: MergeCellInfoTributesBinding) {
        this.tributesBinding = tributesBinding
    }

    fun setHeaderBinding(headerBinding: MergeCellDetailHeaderBinding) {
        this.headerBinding = headerBinding
    }

    fun setWorldWonderBinding(worldWonderBinding: MergeCellWorldWonderLevelBinding) {
        this.worldWonderBinding = worldWonderBinding
    }

    companion object {
        @JvmStatic
        private fun openPlayerInfo(helper: MapVillageFragmentHelper, view: View) {
            // Needs stored details with a non-null playerId, and a hosting activity of type
            // AbstractTravianActivity; otherwise this throws.
            val playerInfoIntent = PlayerInfoCardType(helper.details!!.playerId!!)
            playerInfoIntent.show(helper.fragment.activity as AbstractTravianActivity)
        }

        @JvmStatic
        private fun openKingdomInfo(details: MapDetails, helper: MapVillageFragmentHelper, view: View) {
            // Throws if the tag was non-empty but kingdomId is null.
            val kingdomType = KingdomInfoCardType(details.kingdomId!!)
            kingdomType.show(helper.fragment.activity as AbstractTravianActivity)
        }

        @JvmStatic
        private fun requestTributes(village: Village, view: View) {
            // Requests tributes for this single village, sent from the player's current village;
            // the null callback means nothing here reacts to the result.
            val ids = ArrayList<Int>().apply { add(village.villageId) }
            TravianController.getTroopsController().fetchTributesForVillages(VillageModelHelper.getCurrentVillageId(), ids).executeAsync(null)
        }
    }

}
