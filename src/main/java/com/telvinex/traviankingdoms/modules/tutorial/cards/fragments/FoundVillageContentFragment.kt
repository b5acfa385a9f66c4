/*
 * Runs a tutorial card where the player chooses where a new village is founded: either the
 * recommended "best" spot or one of four compass directions picked by tapping regions of a map
 * image. A radio group switches between the two modes. Best mode enables the found button at once,
 * while select mode keeps it disabled until a map region is tapped. The chosen Direction is held
 * in the direction field, and pressing the button writes its code into the tutorial bundle, then
 * either ends the tutorial or starts the robber-hunting quest. Every view getter depends on the
 * binding, which exists only between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.modules.tutorial.cards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrCaFoundVillageBinding
import com.telvinex.traviankingdoms.modules.quests.tutorial.HuntRobbersQuest
import com.telvinex.traviankingdoms.modules.tutorial.TutorialAnimationManager
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca

class FoundVillageContentFragment : BaseContentFragment() {

    companion object {}

    /**
     * The code is the value stored in the tutorial bundle; NONE (-1) means nothing is chosen and
     * makes the found button do nothing.
     */
    enum class Direction(val code: Int) {
        NONE(-1),
        BEST(0), NORTH(1), EAST(2), WEST(3), SOUTH(4);

        companion object {
            /**
             * Linear search over all constants, falling back to NONE for an unknown code, so
             * fromCode(3) gives WEST and fromCode(7) gives NONE.
             */
            fun fromCode(directionCode: Int): Direction {
                for (value in values()) {
                    val direction = value
                    if (direction.code == directionCode) {
                        return direction
                    }
                }
                return NONE
            }
        }
    }

    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: FrCaFoundVillageBinding? = null

    /**
     * Current choice; showDirectionArrow is the only writer and onFoundVillageButtonClicked the
     * reader.
     */
    private var direction: Direction = Direction.NONE
    /**
     * Decides whether confirming ends the tutorial or starts the next quest.
     */
    private var skipTutorial: Boolean = false
    /**
     * Built from the current binding on each access, so it must not be read before onCreateView
     * has inflated the binding or after onDestroyView.
     */
    private val arrowViews: List<ImageView>
        get() = createArrowViews()
    /**
     * One listener serves all map regions and tells them apart by view id in
     * onMapDirectionClicked.
     */
    private val mapDirectionClickListener = View.OnClickListener { v: View -> onMapDirectionClicked(v) }

    /**
     * Throws a NullPointerException when read before onCreateView or after onDestroyView.
     */
    private val binding: FrCaFoundVillageBinding
        get() = _binding!!

    private val contentBox: ContentBoxView
        get() = this.binding.foundVillageCb

    private val foundVillageButton: Button
        get() = this.binding.foundVillageB

    private val filterGroup: RadioGroup
        get() = this.binding.foundVillageFilter

    private val imageContainer: FrameLayout
        get() = this.binding.foundVillageImageContainer

    private val baseImage: ImageView
        get() = this.binding.foundVillageIvBase

    private val arrowViewN: ImageView
        get() = this.binding.foundVillageIvN

    private val arrowViewE: ImageView
        get() = this.binding.foundVillageIvE

    private val arrowViewS: ImageView
        get() = this.binding.foundVillageIvS

    private val arrowViewW: ImageView
        get() = this.binding.foundVillageIvW

    private val titleView: TextView
        get() = this.binding.foundVillageTvMapdirection

    private val descriptionView: TextView
        get() = this.binding.foundVillageTvMapdirectionDescription

    private val directionNorthView: LinearLayout
        get() = this.binding.mapdirectionN

    private val directionEastView: RelativeLayout
        get() = this.binding.mapdirectionE

    private val directionWestView: RelativeLayout
        get() = this.binding.mapdirectionW

    private val directionSouthView: LinearLayout
        get() = this.binding.mapdirectionS

    // Indexed as north, east, west, south
    private fun createArrowViews(): List<ImageView> {
        // The order is relied on by showDirectionArrow, which uses index 0 for north, 1 east, 2
        // west, 3 south.
        return listOf(arrowViewN, arrowViewE, arrowViewW, arrowViewS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key yields false, which leads to the quest path.
        this.skipTutorial = arguments?.getBoolean("EXTRA_SKIP_TUTORIAL") ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The root is not attached here because the fragment machinery adds the returned view
        // itself.
        this._binding = FrCaFoundVillageBinding.inflate(inflater, container, false)

        // The radio group drives the mode switch; checking an entry calls selectBestDirection or
        // selectNoDirection.
        this.filterGroup.setOnCheckedChangeListener { group, checkedId -> onFilterChanged(group, checkedId) }
        this.foundVillageButton.setOnClickListener { v -> this.onFoundVillageButtonClicked(v) }

        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep destroyed views alive.
        this._binding = null
    }

    override fun onResumeFragment() {
        super.onResumeFragment()

        // Every resume resets the card to best mode, so a direction tapped earlier is discarded.
        this.selectBestDirection()
    }

    override fun onStart() {
        super.onStart()

        // Hide the close button
        cardFragment.setShowCloseButton(false)
    }

    /**
     * Ids other than the two radio buttons are ignored.
     */
    private fun onFilterChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_found_village_best -> this.selectBestDirection()
            R.id.rb_found_village_select -> this.selectNoDirection()
        }
    }

    private fun selectBestDirection() {
        // Passing false installs no click listeners on the map regions.
        this.setMapClickEnabled(false)

        val direction = Direction.BEST

        this.foundVillageButton.isEnabled = true
        this.updateTexts(direction)
        // BEST falls into the empty branch of showDirectionArrow, so this stores BEST as the
        // choice and shows no arrow.
        this.showDirectionArrow(direction)
        this.hideDirectionArrows()
        this.baseImage.setImageResource(R.drawable.bg_tut_mapdirection_best)

        // Posting runs the glow in a later main-thread message, after the view changes above have
        // been applied.
        this.foundVillageButton.post {
            highlightFoundVillageButton()
        }
    }

    private fun highlightFoundVillageButton() {
        TutorialAnimationManager.getInstance().showGlowOn(foundVillageButton)
    }

    private fun selectNoDirection() {
        this.setMapClickEnabled(true)

        // Storing NONE makes the found button return early even if it were enabled.
        val direction = Direction.NONE

        this.foundVillageButton.isEnabled = false
        this.updateTexts(direction)
        this.showDirectionArrow(direction)
        this.hideDirectionArrows()
        this.baseImage.setImageResource(R.drawable.bg_tut_mapdirection)

        // Removes any glow left on the button from best mode or an earlier tap.
        TutorialAnimationManager.getInstance().hide()
    }

    /**
     * Maps each tapped region to a direction code: east 2, north 1, south 4, west 3.
     * showDirectionArrow then stores that direction and shows only its arrow, and the button is
     * enabled and glows. A view id with no branch here changes nothing.
     */
    private fun onMapDirectionClicked(v: View) {
        when (v.id) {
            R.id.mapdirection_e -> {
                this.arrowViewE.visibility = View.VISIBLE
                this.showDirectionArrow(Direction.fromCode(2))
                this.updateTexts(Direction.fromCode(2))
                TutorialAnimationManager.getInstance().showGlowOn(foundVillageButton)
                this.foundVillageButton.isEnabled = true
            }
            R.id.mapdirection_n -> {
                this.arrowViewN.visibility = View.VISIBLE
                this.showDirectionArrow(Direction.fromCode(1))
                this.updateTexts(Direction.fromCode(1))
                TutorialAnimationManager.getInstance().showGlowOn(foundVillageButton)
                this.foundVillageButton.isEnabled = true
            }
            R.id.mapdirection_s -> {
                this.arrowViewS.visibility = View.VISIBLE
                this.showDirectionArrow(Direction.fromCode(4))
                this.updateTexts(Direction.fromCode(4))
                TutorialAnimationManager.getInstance().showGlowOn(foundVillageButton)
                this.foundVillageButton.isEnabled = true
            }
            R.id.mapdirection_w -> {
                this.arrowViewW.visibility = View.VISIBLE
                this.showDirectionArrow(Direction.fromCode(3))
                this.updateTexts(Direction.fromCode(3))
                TutorialAnimationManager.getInstance().showGlowOn(foundVillageButton)
                this.foundVillageButton.isEnabled = true
            }
        }
    }

    /**
     * Only BEST and NONE set the header, so a compass direction keeps the "select" header set by
     * NONE. The shared image text has its "[br]" markers turned into newlines, while NONE sets its
     * text straight from the resource without Loca.
     */
    private fun updateTexts(direction: Direction) {
        when (direction) {
            Direction.BEST -> {
                this.contentBox.setHeader(Loca.getString(R.string.tutorial_cards_foundvillage_heading_best))
                this.titleView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetitle_best)
                this.descriptionView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetext).replace("[br]", "\n")
            }

            Direction.EAST -> {
                this.titleView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetitle_east)
                this.descriptionView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetext).replace("[br]", "\n")
            }

            Direction.NORTH -> {
                this.titleView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetitle_north)
                this.descriptionView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetext).replace("[br]", "\n")
            }

            Direction.SOUTH -> {
                this.titleView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetitle_south)
                this.descriptionView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetext).replace("[br]", "\n")
            }

            Direction.WEST -> {
                this.titleView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetitle_west)
                this.descriptionView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetext).replace("[br]", "\n")
            }

            Direction.NONE -> {
                this.contentBox.setHeader(Loca.getString(R.string.tutorial_cards_foundvillage_heading_select))
                this.titleView.text = Loca.getString(R.string.tutorial_cards_foundvillage_imagetitle_select)
                this.descriptionView.setText(R.string.tutorial_cards_foundvillage_imagetext_select)
            }
        }
    }

    private fun showDirectionArrow(direction: Direction) {
        // This is the only write to the direction field, so any path that shows an arrow also
        // records the choice.
        this.direction = direction

        // Hiding all arrows first ensures at most one is visible.
        this.hideDirectionArrows()

        // BEST and NONE match the empty else branch and leave every arrow hidden.
        when (direction) {
            Direction.NORTH -> {
                this.arrowViews[0].visibility = View.VISIBLE
            }

            Direction.EAST -> {
                this.arrowViews[1].visibility = View.VISIBLE
            }

            Direction.WEST -> {
                this.arrowViews[2].visibility = View.VISIBLE
            }

            Direction.SOUTH -> {
                this.arrowViews[3].visibility = View.VISIBLE
            }

            else -> {
            }
        }
    }

    private fun hideDirectionArrows() {
        // INVISIBLE rather than GONE keeps each arrow's space, so the map layout does not shift.
        for (arrowView in this.arrowViews) {
            arrowView.visibility = View.INVISIBLE
        }
    }

    /**
     * With true, the shared listener is attached to all four regions and the image container.
     */
    private fun setMapClickEnabled(touchEnabled: Boolean) {
        if (touchEnabled) {
            directionNorthView.setOnClickListener(this.mapDirectionClickListener)
            directionEastView.setOnClickListener(this.mapDirectionClickListener)
            directionSouthView.setOnClickListener(this.mapDirectionClickListener)
            directionWestView.setOnClickListener(this.mapDirectionClickListener)
            imageContainer.setOnClickListener(this.mapDirectionClickListener)
        } else {
            directionNorthView.setOnClickListener(null)
            directionEastView.setOnClickListener(null)
            directionSouthView.setOnClickListener(null)
            directionWestView.setOnClickListener(null)
            imageContainer.setOnClickListener(null)
            this.imageContainer.setOnTouchListener(null)
        }
    }

    private fun onFoundVillageButtonClicked(view: View) {
        // Confirming without a choice does nothing.
        if (this.direction == Direction.NONE)
            return

        TutorialAnimationManager.getInstance().hide()

        // Stores the numeric code, for example WEST as 3 or BEST as 0.
        TutorialManager.getInstance().getBundle().putInt("BUNDLE_MAP_DIRECTION", direction.code)

        if (skipTutorial) {
            // End tutorial
            TutorialManager.getInstance().refreshStep()
        } else {
            // The cast throws a ClassCastException if the hosting activity is not an
            // AbstractPlaygroundActivity.
            TutorialManager.getInstance().startWithQuest(requireActivity() as AbstractPlaygroundActivity, HuntRobbersQuest(null))
        }
    }

}
