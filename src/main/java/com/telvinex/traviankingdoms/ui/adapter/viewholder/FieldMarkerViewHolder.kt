/*
 * Fills a field-marker cell with coordinates taken from the cell id, the marker text, a time label
 * relative to now, the creator's name, the visibility target and an open/closed icon. The
 * visibility target is a player, a kingdom or a society. Name lookups in NameService return a
 * result at once, and that result is shown immediately. Each lookup also takes a callback, whose
 * result, if it is ever invoked, is posted through TravianApplication and applied by the companion
 * helpers to the same TextView. Clickable names open player or kingdom info cards on the
 * playground activity when one exists. inflateCell creates the view that must match the CellType
 * the holder is constructed with.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.TextViewCompat

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.card.type.KingdomInfoCardType
import com.telvinex.traviankingdoms.card.type.PlayerInfoCardType
import com.telvinex.traviankingdoms.databinding.CellFieldMarkerBinding
import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getTimeLabelForDifference
import com.telvinex.traviankingdoms.util.services.NameService

/**
 * view must come from inflateCell with the same type, because CELL_MARKER binds it with
 * CellFieldMarkerBinding.
 */
class FieldMarkerViewHolder(val view: View, val type: CellType) {
	enum class CellType {
		CELL_EMPTY, CELL_MARKER
	}

	private var boundMarker: FieldMarker? = null

	private fun openKingdomCard(kingdomId: Int) {
		// When either the application instance or its playground activity is null, no card opens
		// and the click does nothing.
		val activity = TravianApplication.getInstance()?.playgroundActivity
		if (activity != null) {
			KingdomInfoCardType(kingdomId)
					.show(activity)
		}
	}

	private fun openPlayerCard(playerId: Int) {
		val activity = TravianApplication.getInstance()?.playgroundActivity
		if (activity != null) {
			PlayerInfoCardType(playerId).show(activity)
		}
	}

	/**
	 * Text, appearance and listener are always set together, so whichever helper runs last decides
	 * the TextView's whole look and behaviour. This is what lets a later callback overwrite the
	 * first result cleanly.
	 */
	private fun setClickableText(textView: TextView, text: String, styleResId: Int, onClickListener: View.OnClickListener?) {
		textView.text = text
		TextViewCompat.setTextAppearance(textView, styleResId)
		textView.setOnClickListener(onClickListener)
	}

	/**
	 * The drawable goes on the start side: on the right in RTL layouts and on the left otherwise.
	 * A resource id of 0 means no drawable, which is how the creator name is shown.
	 */
	private fun setClickableTextWithDrawable(textView: TextView, text: String, startCompoundDrawable: Int, onClickListener: View.OnClickListener?) {
		setClickableText(textView, text, R.style.FieldMessagesText_Clickable, onClickListener)

		if (DeviceUtil.isLayoutRTL(textView.context)) {
			textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, startCompoundDrawable, 0)
		} else {
			textView.setCompoundDrawablesWithIntrinsicBounds(startCompoundDrawable, 0, 0, 0)
		}
	}

	private fun setPlainText(textView: TextView, textId: Int) {
		textView.setText(textId)
		TextViewCompat.setTextAppearance(textView, R.style.FieldMessagesText)
		// The listener is cleared so that a name which was clickable before stops opening a card.
		textView.setOnClickListener(null)
	}

	private fun setEmptyText(textView: TextView) {
		// The dash appears when a lookup has no entry; it gets the plain style and no listener.
		setClickableText(textView, "-", R.style.FieldMessagesText, null)
	}

	/**
	 * A null marker, and the CELL_EMPTY type, leave the view untouched.
	 */
	fun bind(marker: FieldMarker?) {
		if (marker != null) {
			boundMarker = marker
			when (type) {
				CellType.CELL_EMPTY -> {

				}
				CellType.CELL_MARKER -> {
					val binding = CellFieldMarkerBinding.bind(view)

					//fill coords
					binding.mapCellText.text = id2Coord(marker.cellId).toString()

					//fill text
					binding.messageText.text = marker.text

					//fill time
					binding.timeText.text = getTimeLabelForDifference(marker.timestamp, TravianDate())

					//resolve creator
					val creatorPlayerId = marker.creatorPlayerId
					// The callback captures this holder and creatorText, so a late result replaces
					// whatever the immediate result showed below.
					val creatorPlayer = NameService.getPlayerName(creatorPlayerId) { resolvedPlayerId, playerName, isDeleted ->
						resolveCreatorName(this, binding.creatorText, creatorPlayerId, resolvedPlayerId, playerName, isDeleted)

					}

					//display creator
					when (creatorPlayer) {
						NameService.NoEntry -> setEmptyText(binding.creatorText)
						is NameService.PlayerName -> {
							if (!creatorPlayer.isDeleted) {
								// The creator is shown without an icon (drawable 0), and a click
								// opens the creator's player card.
								setClickableTextWithDrawable(binding.creatorText, creatorPlayer.name, 0, { onPlayerClick(this, creatorPlayerId, it) })
							} else {
								setPlainText(binding.creatorText, R.string.messages_player_deleted)
							}
						}
					}


					// Drawables are cleared first because setPlainText does not touch them.
					// Without this, "you", society or "deleted" could keep an icon from an earlier
					// bind.
					binding.visibilityText.setCompoundDrawables(null,null,null,null)

					//resolve target entity
					if (marker.playerId > 0) {
						// The current player's own marker shows the plain "you" label, with no
						// lookup and no card.
						if (marker.playerId == PlayerHelper.getPlayer().playerId) {
							setPlainText(binding.visibilityText, R.string.general_you)
						} else {
							val player = NameService.getPlayerName(marker.playerId) { resolvedPlayerId, playerName, isDeleted ->
								resolvePlayerName(this, binding.visibilityText, marker, resolvedPlayerId, playerName, isDeleted)
							}
							when (player) {
								NameService.NoEntry -> setEmptyText(binding.visibilityText)
								is NameService.PlayerName -> {
									if (!player.isDeleted) {
										setClickableTextWithDrawable(binding.visibilityText, player.name, R.drawable.ic_player, { onMarkerPlayerCardClick(this, marker, it) })
									} else {
										setPlainText(binding.visibilityText, R.string.messages_player_deleted)
									}
								}
							}
						}
					} else if (marker.kingdomId > 0) {
						val kingdomName = NameService.getKingdomName(marker.kingdomId) { resolvedKingdomId, kingdomName, isValid ->
							resolveKingdomName(this, binding.visibilityText, marker, resolvedKingdomId, kingdomName, isValid)
						}
						when (kingdomName) {
							NameService.NoEntry -> {
								// A missing kingdom entry shows the kingdom-deleted text, whereas
								// a missing player entry shows a dash.
								setPlainText(binding.visibilityText, R.string.messages_kingdom_deleted)
							}
							is NameService.ValidatedName -> {
								if (kingdomName.isValid) {
									setClickableTextWithDrawable(binding.visibilityText, kingdomName.name, R.drawable.ic_kingdom_small, { onMarkerKingdomClick(this, marker, it) })
								} else {
									setPlainText(binding.visibilityText, R.string.messages_kingdom_deleted)
								}
							}
						}
					} else if (marker.societyId > 0) {
						setPlainText(binding.visibilityText, R.string.marker_visibility_society)
					} else {
						//should never happen
						setEmptyText(binding.visibilityText)
						// This runs when none of the three ids is positive: the text becomes a
						// dash and an error is logged.
						TRLog.e(FieldMarkerViewHolder::class.java, "Couldn't set visibility for field marker")
					}

					// isClosed read through booleanValue selects the hide icon; anything else
					// selects the visible icon.
					binding.visibilityIcon.setImageResource(if (marker.isClosed.booleanValue) R.drawable.ic_hide else R.drawable.ic_visible)
				}
			}
		}
	}

	companion object {
		/**
		 * attachToRoot is false, so parent only supplies layout parameters and the caller adds the
		 * view itself.
		 */
		fun inflateCell(context: Context, type: CellType, parent: ViewGroup?, ): View {
			val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

			val view = inflater.inflate(when (type) {
				CellType.CELL_EMPTY  -> R.layout.cell_field_marker_empty
				CellType.CELL_MARKER -> R.layout.cell_field_marker
			}, parent, false)
			return view
		}

		private fun resolveCreatorName(viewHolder: FieldMarkerViewHolder, view: TextView, playerId: Int, resolvedPlayerId: Int, playerName: String, isDeleted: Boolean) {
			// The name is applied through TravianApplication.postDelayedOnHandler rather than
			// directly inside the NameService callback.
			TravianApplication.postDelayedOnHandler({
				if (viewHolder.boundMarker?.creatorPlayerId == playerId && resolvedPlayerId == playerId) {
					applyPlayerName(isDeleted, viewHolder, view, playerName, playerId)
				}
			})
		}

		/**
		 * This mirrors the creator display in bind: a deleted player gets plain text, and any
		 * other player gets a clickable name without an icon that opens the player card.
		 */
		private fun applyPlayerName(playerIsDeleted: Boolean, viewHolder: FieldMarkerViewHolder, view: TextView, playerName: String, playerId: Int) {
			if (playerIsDeleted) {
				viewHolder.setPlainText(view, R.string.messages_player_deleted)
			} else {
				viewHolder.setClickableTextWithDrawable(view, playerName, 0, { onCreatorClick(viewHolder, playerId, it) })
			}
		}

		private fun onCreatorClick(viewHolder: FieldMarkerViewHolder, playerId: Int, view: View) {
			viewHolder.openPlayerCard(playerId)
		}

		private fun onPlayerClick(viewHolder: FieldMarkerViewHolder, playerId: Int, view: View) {
			viewHolder.openPlayerCard(playerId)
		}

		/**
		 * Same rules as in bind for the visibility target, with the player icon; a click opens the
		 * card for the marker's playerId.
		 */
		private fun applyMarkerPlayerName(playerIsDeleted: Boolean, viewHolder: FieldMarkerViewHolder, view: TextView, playerName: String, fieldMarker: FieldMarker) {
			if (playerIsDeleted) {
				viewHolder.setPlainText(view, R.string.messages_player_deleted)
			} else {
				viewHolder.setClickableTextWithDrawable(view, playerName, R.drawable.ic_player, { onMarkerPlayerClick(viewHolder, fieldMarker, it) })
			}
		}

		private fun resolvePlayerName(viewHolder: FieldMarkerViewHolder, view: TextView, fieldMarker: FieldMarker, resolvedPlayerId: Int, playerName: String, isDeleted: Boolean) {
			TravianApplication.postDelayedOnHandler({
				if (viewHolder.boundMarker === fieldMarker && resolvedPlayerId == fieldMarker.playerId) {
					applyMarkerPlayerName(isDeleted, viewHolder, view, playerName, fieldMarker)
				}
			})
		}

		private fun onMarkerPlayerClick(viewHolder: FieldMarkerViewHolder, fieldMarker: FieldMarker, view: View) {
			viewHolder.openPlayerCard(fieldMarker.playerId)
		}

		private fun onMarkerPlayerCardClick(viewHolder: FieldMarkerViewHolder, fieldMarker: FieldMarker, view: View) {
			viewHolder.openPlayerCard(fieldMarker.playerId)
		}

		/**
		 * Once posted, a valid kingdom gets a clickable name with the kingdom icon, and an invalid
		 * one gets the kingdom-deleted text.
		 */
		private fun resolveKingdomName(viewHolder: FieldMarkerViewHolder, view: TextView, fieldMarker: FieldMarker, resolvedKingdomId: Int, kingdomName: String, isValid: Boolean) {
			TravianApplication.postDelayedOnHandler({
				if (viewHolder.boundMarker === fieldMarker && resolvedKingdomId == fieldMarker.kingdomId) {
					applyKingdomName(isValid, viewHolder, view, kingdomName, fieldMarker)
				}
			})
		}

		private fun applyKingdomName(isValid: Boolean, viewHolder: FieldMarkerViewHolder, view: TextView, kingdomName: String, fieldMarker: FieldMarker) {
			if (isValid) {
				viewHolder.setClickableTextWithDrawable(view, kingdomName, R.drawable.ic_kingdom_small, { onKingdomClick(viewHolder, fieldMarker, it) })
			} else {
				viewHolder.setPlainText(view, R.string.messages_kingdom_deleted)
			}
		}

		private fun onKingdomClick(viewHolder: FieldMarkerViewHolder, fieldMarker: FieldMarker, view: View) {
			// The kingdom id is read from the marker captured at bind time, not from the TextView.
			viewHolder.openKingdomCard(fieldMarker.kingdomId)
		}

		private fun onMarkerKingdomClick(viewHolder: FieldMarkerViewHolder, fieldMarker: FieldMarker, view: View) {
			viewHolder.openKingdomCard(fieldMarker.kingdomId)
		}
	}
}
