/*
 * Shows kingdom hierarchy change notifications in a list, where each row is either a loading
 * placeholder or a loaded event with zero, one or two players. The adapter owns one expansion map
 * keyed by view model, and every view holder reads and toggles that same map, so a row's expanded
 * state survives rebinding while its model stays equal. When a loaded row is bound, the adapter's
 * notification type and the player count choose a promotion, demotion, role swap or disbandment
 * layout. Localization keys are built from that type, the first player's role and the event
 * reason. Player clicks reach the caller's callback through weak references.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.graphics.Bitmap
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CellKingdomHierarchyChangeBinding
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.localization.filter.PlayerLinkFilter
import java.lang.ref.WeakReference

/**
 * The notification type is fixed for the whole adapter, so all rows share one layout family; an
 * unsupported type only fails when a loaded row is bound.
 */
class KingdomHierarchyChangeAdapter(
    private val notificationType: NotificationType,
    onPlayerClicked: (Int) -> Unit
) : DefaultPayloadListAdapter<KingdomHierarchyChangeAdapter.ViewModel, KingdomHierarchyChangeAdapter.ViewHolder>(diffCallback) {

    /**
     * modelId links a row across states, so a loading placeholder and the loaded event with the
     * same id are diffed as one item; time feeds the row header.
     */
    sealed interface ViewModel {
        val modelId: Int
        val time: TravianDate

        data class Loading(
            override val modelId: Int,
            override val time: TravianDate,
        ) : ViewModel
        /**
         * Equality covers every field, and the expansion map relies on it, so a Loaded model with
         * any changed field finds no stored state and shows collapsed. player[0] decides both the
         * description keys and the first slot; player[1] is read only for role swaps and
         * two-player descriptions.
         */
        data class Loaded(
            override val modelId: Int,
            val player: List<Player>,
            val reason: Notifications.KingdomEventReason,
            override val time: TravianDate,
            val kingdom: String,
        ) : ViewModel {
            /**
             * role is a raw integer that is appended to the description keys and mapped through
             * Kingdom.KingdomRole.fromValue to pick the name background.
             */
            data class Player(
                val id: Int,
                val name: String,
                val role: Int,
                val heroFace: Bitmap?,
            )
        }
    }

    /**
     * expandedViews is the adapter's own map instance, so a toggle in one holder is seen by any
     * holder that later binds an equal model.
     */
    class ViewHolder(
        private val binding: CellKingdomHierarchyChangeBinding,
        private val notificationType: NotificationType,
        private val expandedViews: HashMap<ViewModel, Boolean>,
        onPlayerClicked: (Int) -> Unit
    ) : BaseViewHolder<ViewModel>(binding.root) {

        /**
         * Each player handler sends only the player's id to the callback, and does nothing once
         * the weak reference has been cleared.
         */
        companion object {
            private fun onPromotedImageClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }
            private fun onPromotedNameClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }

            private fun onDemotedImageClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }

            private fun onDemotedNameClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }

            private fun onSwapFirstImageClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }

            private fun onSwapFirstNameClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }

            private fun onSwapSecondImageClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }

            private fun onSwapSecondNameClick(holder: ViewHolder, player: ViewModel.Loaded.Player, view: View) {
                holder.onPlayerClickedRef.get()?.invoke(player.id)
            }

            /**
             * A model with no entry counts as collapsed, so its first click stores true; later
             * clicks flip the stored value. The cast holds because this handler is attached only
             * in the Loaded branch of bind; a Loading model would throw ClassCastException.
             */
            private fun onToggleExpandClick(holder: ViewHolder, model: ViewModel, view: View) {
                if (holder.expandedViews.containsKey(model)) {
                    val expanded = holder.expandedViews[model]!!

                    holder.expandedViews[model] = !expanded
                } else {
                    holder.expandedViews[model] = true
                }
                holder.updateExpandState(model as ViewModel.Loaded)
            }
        }

        /**
         * These getters go back to the binding on every access and hold no state of their own.
         */
        private val backgroundImage: ImageView get() = binding.backgroundImage

        private val contentBox = binding.root

        private val shortDescription get() = binding.shortDescription

        private val longDescription get() = binding.longDescription

        private val expandIndicator get() = binding.expandIndicator

        private val progressBar get() = binding.progressBar

        private val firstPlayerGroup get() = binding.firstPlayerGroup

        private val firstPlayerImage get() = binding.firstPlayer

        private val firstPlayerName get() = binding.firstPlayerName

        private val promotionDemotionIconGroup get() = binding.promotionDemotionIconGroup

        private val promotionDemotionIcon get() = binding.promotionDemotionIcon

        private val swapIcon get() = binding.swapIcon

        private val secondPlayerGroup get() = binding.secondPlayerGroup

        private val secondPlayerImage get() = binding.secondPlayer

        private val secondPlayerName get() = binding.secondPlayerName

        /**
         * Only a weak reference is kept, so once nothing else holds the callback strongly, player
         * clicks do nothing.
         */
        private val onPlayerClickedRef = WeakReference(onPlayerClicked)


        init {
            // Only the long description gets a movement method, so only spans in it react to taps;
            // the short description is set from a plain string.
            longDescription.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * The header is set for both states, so a placeholder already shows its date.
         */
        override fun bind(item: ViewModel) {
            contentBox.header = Loca.getString(R.string.Notifications_BeforeDate,
                "date", item.time)

            progressBar.isVisible = item is ViewModel.Loading
            shortDescription.isVisible = item is ViewModel.Loaded
            expandIndicator.isVisible = item is ViewModel.Loaded

            // A loading row hides the expanded content directly and leaves the shared map alone,
            // so a stored state applies again once the loaded model arrives.
            if (item is ViewModel.Loading) {
                binding.expandedContent.isVisible = false
                contentBox.setOnClickListener(null)
            } else if (item is ViewModel.Loaded) {
                // The whole row is the toggle target, and this listener captures the current item,
                // so toggles always use the model that was bound last.
                contentBox.setOnClickListener { view ->
                    onToggleExpandClick(this, item, view)
                }
                bindNames(item)
                // Three types go through promotion-or-swap, three through demotion and two through
                // disbandment. Any other type throws IllegalStateException, but only for loaded
                // rows, since loading rows never reach this point.
                when (notificationType) {
                    NotificationType.DUKE_REQUEST_ACCEPTED -> bindPromotionOrSwap(item)
                    NotificationType.DUKE_ABDICATED -> bindDemotion(item)
                    NotificationType.KINGDOM_CHANGED_KING -> bindPromotionOrSwap(item)
                    NotificationType.UNITED_KINGDOM_VICEKING_RESIGNS -> bindDemotion(item)
                    NotificationType.UNITED_KINGDOM_DISSOLVES -> bindDisbandment()
                    NotificationType.KINGDOM_WAS_DISBANDED -> bindDisbandment()
                    NotificationType.VICEKING_REQUEST_WAS_ACCEPTED -> bindPromotionOrSwap(item)
                    NotificationType.DUKE_WAS_DISMISSED -> bindDemotion(item)
                    else -> throw IllegalStateException("$notificationType is not a kingdom change type")
                }


                // This runs after the layout is chosen so that a recycled view shows this model's
                // stored state and not the last row's.
                updateExpandState(item)
            }
        }

        /**
         * The same argument array is used for both texts. With two players it holds six elements:
         * playerName1, first link, playerName2, second link, kingdomName, kingdom name. With none,
         * or with more than two, only the kingdom name is passed.
         */
        private fun bindNames(item: ViewModel.Loaded) {
            // Alternating placeholder keys and values
            val shortArgs: Array<Any> = when (item.player.size) {
                1 -> arrayOf(
                    "playerName1", item.player[0].toPlayerLinkData(),
                    "kingdomName", item.kingdom,
                )
                2 -> arrayOf(
                    "playerName1", item.player[0].toPlayerLinkData(),
                    "playerName2", item.player[1].toPlayerLinkData(),
                    "kingdomName", item.kingdom,
                )
                else -> arrayOf("kingdomName", item.kingdom)
            }

            // The key comes from the type and the first player's role. For a first player with
            // role 2, the key ends in the type's value followed by _2.
            shortDescription.text = Loca.getString(
                item.shortDescriptionKey(notificationType),
                *shortArgs
            )
            longDescription.text = Loca.getSpannableString(
                item.longDescriptionKey(notificationType),
                *shortArgs
            )
        }

        /**
         * Only an entry that is present and true expands the row: the indicator turns 180 degrees
         * and the extra content shows. A missing or false entry resets the indicator to 0 degrees
         * and hides the content.
         */
        private fun updateExpandState(item: ViewModel.Loaded) {
            if (expandedViews.containsKey(item) && expandedViews[item]!!) {
                binding.expandIndicator.rotation = 180f
                binding.expandedContent.isVisible = true
            } else {
                binding.expandIndicator.rotation = 0f
                binding.expandedContent.isVisible = false
            }
        }

        /**
         * Only player[0] is shown. An empty player list throws IllegalArgumentException, which is
         * the zero-player path from bindPromotionOrSwap.
         */
        private fun bindPromotion(item: ViewModel.Loaded) {
            firstPlayerGroup.isVisible = true
            promotionDemotionIconGroup.isVisible = true
            swapIcon.isVisible = false
            secondPlayerGroup.isVisible = false

            backgroundImage.setImageResource(R.drawable.bg_kingdom_hierarchy_change_promotion)
            promotionDemotionIcon.setImageResource(R.drawable.ic_promotion)

            if (item.player.isNotEmpty()) {
                val player = item.player[0]
                firstPlayerImage.setImageBitmap(player.heroFace)
                firstPlayerImage.setOnClickListener { view -> onPromotedImageClick(this, player, view) }
                firstPlayerName.text = player.name
                firstPlayerName.setOnClickListener { view -> onPromotedNameClick(this, player, view) }
                firstPlayerName.setBackgroundResource(player.roleBackground)
            } else {
                throw IllegalArgumentException("Promotion notification needs to have a player")
            }
        }

        /**
         * Mirrors bindPromotion with the demotion images. Players after index 0 are ignored, and
         * an empty list throws.
         */
        private fun bindDemotion(item: ViewModel.Loaded) {
            firstPlayerGroup.isVisible = true
            promotionDemotionIconGroup.isVisible = true
            swapIcon.isVisible = false
            secondPlayerGroup.isVisible = false

            backgroundImage.setImageResource(R.drawable.bg_kingdom_hierarchy_change_demotion)
            promotionDemotionIcon.setImageResource(R.drawable.ic_demotion)

            if (item.player.isNotEmpty()) {
                val player = item.player[0]
                firstPlayerImage.setImageBitmap(player.heroFace)
                firstPlayerImage.setOnClickListener { view -> onDemotedImageClick(this, player, view) }
                firstPlayerName.text = player.name
                firstPlayerName.setOnClickListener { view -> onDemotedNameClick(this, player, view) }
                firstPlayerName.setBackgroundResource(player.roleBackground)
            } else {
                throw IllegalArgumentException("Demotion notification needs to have a player")
            }
        }

        /**
         * Only the background is set. The player images, names and icon keep whatever an earlier
         * binding put there, hidden behind the visibility flags.
         */
        private fun bindDisbandment() {
            firstPlayerGroup.isVisible = false
            promotionDemotionIconGroup.isVisible = false
            swapIcon.isVisible = false
            secondPlayerGroup.isVisible = false

            backgroundImage.setImageResource(R.drawable.bg_kingdom_hierarchy_change_disbandment)
        }

        /**
         * Two or more players give a swap. One player gives a promotion, and zero players also
         * goes to bindPromotion, which throws.
         */
        private fun bindPromotionOrSwap(item: ViewModel.Loaded) {
            if (item.player.size > 1) {
                bindRoleSwap(item)
            } else {
                bindPromotion(item)
            }
        }

        /**
         * player[0] fills the first slot and player[1] the second, each with its own role
         * background and click handlers; any further players are ignored.
         */
        private fun bindRoleSwap(item: ViewModel.Loaded) {
            firstPlayerGroup.isVisible = true
            promotionDemotionIconGroup.isVisible = false
            swapIcon.isVisible = true
            secondPlayerGroup.isVisible = true

            backgroundImage.setImageResource(R.drawable.bg_kingdom_hierarchy_change_role_swap)

            val player1: ViewModel.Loaded.Player
            if (item.player.isNotEmpty()) {
                player1 = item.player[0]
            } else {
                throw IllegalArgumentException("Demotion notification needs to have two players")
            }
            val player2: ViewModel.Loaded.Player
            if (item.player.size > 1) {
                player2 = item.player[1]
            } else {
                throw IllegalArgumentException("Demotion notification needs to have two players")
            }

            firstPlayerImage.setImageBitmap(player1.heroFace)
            firstPlayerImage.setOnClickListener { view -> onSwapFirstImageClick(this, player1, view) }
            secondPlayerImage.setImageBitmap(player2.heroFace)
            secondPlayerImage.setOnClickListener { view -> onSwapSecondImageClick(this, player2, view) }
            firstPlayerName.text = player1.name
            firstPlayerName.setOnClickListener { view -> onSwapFirstNameClick(this, player1, view) }
            firstPlayerName.setBackgroundResource(player1.roleBackground)
            secondPlayerName.text = player2.name
            secondPlayerName.setOnClickListener { view -> onSwapSecondNameClick(this, player2, view) }
            secondPlayerName.setBackgroundResource(player2.roleBackground)
        }
    }

    /**
     * Creating a view holder needs this callback to still be reachable; see onCreateViewHolder.
     */
    private val onPlayerClickedRef = WeakReference(onPlayerClicked)

    /**
     * Keys are whole models compared by equality. Entries are removed only when submitList gets a
     * single loaded item, so states for earlier models stay in the map otherwise.
     */
    private val expandedStates = HashMap<ViewModel, Boolean>()

    override fun submitList(list: List<ViewModel>?) {
        super.submitList(list)

        // A single loaded item starts out expanded
        if (list != null && list.size == 1) {
            val model = list.last()
            if (model is ViewModel.Loaded) {
                expandedStates.clear()
                expandedStates[model] = true
            }
        }
    }

    /**
     * Throws IllegalStateException when the callback has already been collected, instead of
     * building a holder whose clicks could never be delivered.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CellKingdomHierarchyChangeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return onPlayerClickedRef.get()?.let {
            ViewHolder(binding, notificationType, expandedStates, it)
        } ?: throw IllegalStateException("Creating view holder in dead fragment")
    }

    override fun bindItem(holder: ViewHolder, item: ViewModel) {
        holder.bind(item)
    }

}

/**
 * This object is a top-level value shared by every adapter instance, which is fine because it
 * holds no state.
 */
private val diffCallback = object : DefaultPayloadDiffCallback<KingdomHierarchyChangeAdapter.ViewModel>() {
    override fun areContentsTheSame(
        oldItem: KingdomHierarchyChangeAdapter.ViewModel,
        newItem: KingdomHierarchyChangeAdapter.ViewModel
    ): Boolean {
        // The data class equality compares every field, so replacing Loading with Loaded under the
        // same id counts as a content change and the row is rebound.
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: KingdomHierarchyChangeAdapter.ViewModel,
        newItem: KingdomHierarchyChangeAdapter.ViewModel
    ): Boolean {
        // Matched by modelId only, so a loading item and the loaded item with the same id count as the same item
        return oldItem.modelId == newItem.modelId
    }

    // The payload only records whether modelIds match: SameItem when they do, DifferentItem when
    // they don't.
    override fun getChangePayload(
        oldItem: KingdomHierarchyChangeAdapter.ViewModel,
        newItem: KingdomHierarchyChangeAdapter.ViewModel
    ): DefaultPayload =
        if (areItemsTheSame(oldItem, newItem)) DefaultPayload.SameItem else DefaultPayload.DifferentItem
}

private fun KingdomHierarchyChangeAdapter.ViewModel.Loaded.shortDescriptionKey(type: NotificationType): String =
    buildShortDescriptionKey(type, this)

private fun KingdomHierarchyChangeAdapter.ViewModel.Loaded.longDescriptionKey(type: NotificationType): String =
    buildLongDescriptionKey(type, this)

/**
 * The id and name are wrapped so the placeholder value can be rendered as a player link by the
 * localization filter.
 */
private fun KingdomHierarchyChangeAdapter.ViewModel.Loaded.Player.toPlayerLinkData(): PlayerLinkFilter.PlayerLinkData =
    PlayerLinkFilter.PlayerLinkData(id, name)

private val KingdomHierarchyChangeAdapter.ViewModel.Loaded.Player.roleBackground: Int
    @DrawableRes
    get() = getRoleBackgroundRes(this)

/**
 * A player list with no players, as in disbandment, uses role 0. For a type value T and a first
 * player with role 3, the key is Notification_KingdomEvent_Short_Description_T_3.
 */
private fun buildShortDescriptionKey(type: NotificationType, data: KingdomHierarchyChangeAdapter.ViewModel.Loaded): String {
    val playerRole: Int
    if (data.player.isNotEmpty()) {
        playerRole = data.player[0].role
    } else {
        playerRole = 0
    }
    return "Notification_KingdomEvent_Short_Description_" + type.type + "_" +
            playerRole
}

/**
 * Like the short key, plus the reason's value as a third part. With type value T, role 3 and
 * reason value 1, the result is Notification_KingdomEvent_Long_Description_T_3_1.
 */
private fun buildLongDescriptionKey(type: NotificationType, data: KingdomHierarchyChangeAdapter.ViewModel.Loaded): String {
    val playerRole: Int
    if (data.player.isNotEmpty()) {
        playerRole = data.player[0].role
    } else {
        playerRole = 0
    }
    return "Notification_KingdomEvent_Long_Description_" + type.type + "_" +
            playerRole + "_" +
            data.reason.reason
}

/**
 * FOUNDER and KING share the king name background; any other role from fromValue gets the member
 * background.
 */
@DrawableRes
private fun getRoleBackgroundRes(player: KingdomHierarchyChangeAdapter.ViewModel.Loaded.Player): Int {
    return when (Kingdom.KingdomRole.fromValue(player.role)) {
        Kingdom.KingdomRole.FOUNDER -> R.drawable.bg_kingdom_hierarchy_change_king_name
        Kingdom.KingdomRole.KING -> R.drawable.bg_kingdom_hierarchy_change_king_name
        else -> R.drawable.bg_kingdom_hierarchy_change_member_name
    }
}
