/*
 * Lists villages with fireworks actions, one row per village, and forwards taps on the name,
 * coordinates and fireworks buttons to a Listener that each row holds through a weak reference.
 * Each row's item is one of three kinds. Default villages show their name as a link and get
 * working buttons. Conquered and Destroyed villages show a fixed label, disabled buttons, and a
 * lost notice in place of the amount bar. Because rows are recycled, each when branch in bind sets
 * or clears every listener and visibility that the other branch may have changed.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CcFireworksVillageBinding
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.applyVillageState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel
import java.lang.ref.WeakReference
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

internal class FireworksVillagesAdapter(private val listener: Listener) : DefaultPayloadListAdapter<IFireFireworksViewModel.FireworksVillage.Village, FireworksVillagesAdapter.ViewHolder>(
	DIFF_CALLBACK
) {
	/**
	 * Callbacks for row taps; the ids and coordinates they receive come from the bound item.
	 */
	interface Listener {
		fun onVillageClick(id: Int, coordinates: Coordinates)
		fun onCoordinatesClick(coordinates: Coordinates)
		fun onFireworksClick(type: IFireFireworksViewModel.FireworksType, villageId: Int)
	}

	class ViewHolder(
		private val binding: CcFireworksVillageBinding,
		listener: Listener
	) : BaseViewHolder<IFireFireworksViewModel.FireworksVillage.Village>(binding.root) {
		/**
		 * Weak reference, so a tap that arrives after the listener is gone does nothing instead of
		 * calling it.
		 */
		private val listenerRef = WeakReference(listener)

		private val coordinatesView: TextView get() = binding.fireworksVillageCoordinates
		private val amountView: TextView get() = binding.fireworksVillageAmount
		private val barContainer: ConstraintLayout get() = binding.fireworksVillageBarContainer
		private val fireworksButton: Button get() = binding.fireworksVillageFireworksButton
		private val lostView: TextView get() = binding.fireworksVillageFireworksLost
		private val nameView: TextView get() = binding.fireworksVillageVillageName
		private val progressBar: ProgressBar get() = binding.loadingProgressBar
		private val superFireworksButton: Button get() = binding.fireworksVillageSuperFireworksButton

		override fun bind(item: IFireFireworksViewModel.FireworksVillage.Village) {
			// Conquered and Destroyed rows show a localized status string instead of a village
			// name, since only Default items carry a name.
			val name = when (item) {
				is IFireFireworksViewModel.FireworksVillage.Conquered ->
					binding.root.resources.getString(R.string.t2_general_Conquered)
				is IFireFireworksViewModel.FireworksVillage.Destroyed ->
					binding.root.resources.getString(R.string.t2_general_Destroyed)
				is IFireFireworksViewModel.FireworksVillage.Default -> item.villageName
			}
			nameView.text = name
			val appearance = when (item) {
				is IFireFireworksViewModel.FireworksVillage.Conquered,
				is IFireFireworksViewModel.FireworksVillage.Destroyed -> R.style.FireFireworksText_Destroyed
				is IFireFireworksViewModel.FireworksVillage.Default -> R.style.FireFireworksText_Link
			}
			// Lost villages get the destroyed style, and Default villages get the link style.
			TextViewCompat.setTextAppearance(nameView, appearance)
			when (item) {
				is IFireFireworksViewModel.FireworksVillage.Default -> {
					nameView.setOnClickListener { view ->
						listenerRef.get()?.also {
							it.onVillageClick(
								item.villageId,
								item.coordinates
							)
						}
					}
				}
				is IFireFireworksViewModel.FireworksVillage.Conquered,
				is IFireFireworksViewModel.FireworksVillage.Destroyed -> {
					// Cleared so that a recycled row which last showed a Default village stops
					// reporting village clicks.
					nameView.setOnClickListener(null)
				}
			}
			coordinatesView.text = item.coordinates.toString()
			// Coordinates stay clickable for every kind of village.
			coordinatesView.setOnClickListener { view ->
				listenerRef.get()?.also { it.onCoordinatesClick(item.coordinates) }
			}
			when (item) {
				is IFireFireworksViewModel.FireworksVillage.Default -> {
					// Default rows leave the remaining bar, button and progress state to
					// applyVillageState, while the other kinds set it directly below.
					binding.applyVillageState(item)
				}
				else -> {}
			}
			when (item) {
				is IFireFireworksViewModel.FireworksVillage.Default -> {
					fireworksButton.setOnClickListener { view ->
						listenerRef.get()?.also {
							it.onFireworksClick(
								IFireFireworksViewModel.FireworksType.FIREWORKS,
								item.villageId
							)
						}
					}
					superFireworksButton.setOnClickListener { view ->
						listenerRef.get()?.also {
							it.onFireworksClick(
								IFireFireworksViewModel.FireworksType.SUPER_FIREWORKS,
								item.villageId
							)
						}
					}
				}
				is IFireFireworksViewModel.FireworksVillage.Conquered,
				is IFireFireworksViewModel.FireworksVillage.Destroyed -> {
					// The buttons stay visible but are disabled and have no listener, and the
					// progress bar is hidden. A lost village therefore shows the actions without
					// allowing them.
					fireworksButton.visibility = View.VISIBLE
					superFireworksButton.visibility = View.VISIBLE
					progressBar.visibility = View.GONE
					fireworksButton.isEnabled = false
					superFireworksButton.isEnabled = false
					fireworksButton.setOnClickListener(null)
					superFireworksButton.setOnClickListener(null)
				}
			}
			// The amount bar and the lost notice never show together. Default rows show the bar
			// and the amount, and the other kinds show only the notice.
			when (item) {
				is IFireFireworksViewModel.FireworksVillage.Default -> {
					barContainer.visibility = View.VISIBLE
					amountView.visibility = View.VISIBLE
					lostView.visibility = View.GONE
				}
				is IFireFireworksViewModel.FireworksVillage.Conquered,
				is IFireFireworksViewModel.FireworksVillage.Destroyed -> {
					barContainer.visibility = View.GONE
					amountView.visibility = View.GONE
					lostView.visibility = View.VISIBLE
				}
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = CcFireworksVillageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		// Each holder receives the adapter's listener and keeps only a weak reference to it.
		return ViewHolder(binding, listener)
	}

	override fun bindItem(holder: ViewHolder, item: IFireFireworksViewModel.FireworksVillage.Village) {
		holder.bind(item)
	}
}

/**
 * Matches rows by village id, so a village that changes state (for example Default to Conquered)
 * is updated in place rather than removed and re-added.
 */
private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<IFireFireworksViewModel.FireworksVillage.Village>() {

    override fun areItemsTheSame(
            oldItem: IFireFireworksViewModel.FireworksVillage.Village,
            newItem: IFireFireworksViewModel.FireworksVillage.Village
    ): Boolean {
        return oldItem.villageId == newItem.villageId
    }

    override fun areContentsTheSame(
            oldItem: IFireFireworksViewModel.FireworksVillage.Village,
            newItem: IFireFireworksViewModel.FireworksVillage.Village
    ): Boolean {
        // Conquered and Destroyed items only need the same type to count as unchanged. Default
        // items also compare the listed fields, and a change in any of them rebinds the row.
        return oldItem.villageId == newItem.villageId && when (oldItem) {
            is IFireFireworksViewModel.FireworksVillage.Conquered ->
                newItem is IFireFireworksViewModel.FireworksVillage.Conquered
            is IFireFireworksViewModel.FireworksVillage.Default -> {
                newItem is IFireFireworksViewModel.FireworksVillage.Default &&
                        oldItem.villageName == newItem.villageName &&
                        oldItem.fireworks == newItem.fireworks &&
                        oldItem.superFireworks == newItem.superFireworks &&
                        oldItem.max == newItem.max &&
                        oldItem.isFireworksButtonEnabled == newItem.isFireworksButtonEnabled &&
                        oldItem.isSuperFireworksButtonEnabled == newItem.isSuperFireworksButtonEnabled &&
                        oldItem.showLoadingIndicator == newItem.showLoadingIndicator
            }
            is IFireFireworksViewModel.FireworksVillage.Destroyed ->
                newItem is IFireFireworksViewModel.FireworksVillage.Destroyed
        }
    }

    override fun getChangePayload(
            oldItem: IFireFireworksViewModel.FireworksVillage.Village,
            newItem: IFireFireworksViewModel.FireworksVillage.Village
    ): DefaultPayload {
        // DiffUtil only asks for a payload after areItemsTheSame matched, so SameItem is the
        // expected result here. DifferentItem only comes from a direct call with unrelated items.
        return if (areItemsTheSame(oldItem, newItem)) DefaultPayload.SameItem else DefaultPayload.DifferentItem
    }
}
