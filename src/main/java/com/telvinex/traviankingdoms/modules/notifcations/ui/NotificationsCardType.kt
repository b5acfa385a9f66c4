/*
 * Describes the notifications card as a tabbed card with a list skeleton and two tabs, both
 * hosting NotificationsContentFragment. openCard builds the description through nested builder
 * lambdas: buildTabbedCard, then addContentFragments, then one configure method per tab. It hands
 * the result to CardManager. The two tabs differ only in their title and in the
 * NotificationDisplayType stored under EXTRA_COLLECTION_TYPE, which the fragment reads back to
 * choose what to load.
 */
package com.telvinex.traviankingdoms.modules.notifcations.ui

import android.os.Bundle

import androidx.annotation.StringRes

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.TabbedCardDescription
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class NotificationsCardType : BaseCardType() {
	private fun buildTabbedCard(builder: TabbedCardDescription.Builder) {
		builder.setHeaderTextId { allTabTitle }
		builder.addFragments { addContentFragments(this) }
		builder.setSkeleton { skeleton }
	}

	@get:StringRes
	private val allTabTitle: Int
		get() = R.string.E043

	private fun addContentFragments(fragments: TabbedCardDescription.Builder.ContentFragmentDescriptionListBuilder) {
		fragments.addSingleFragment(NotificationsContentFragment::class.java) { configureNormalTab(this) }
		// Tabs appear in call order, so the normal tab comes first and the timed tab second.
		fragments.addSingleFragment(NotificationsContentFragment::class.java) { configureTimedTab(this) }
	}

	// Normal
	private fun configureNormalTab(builder: SingleContentFragmentDescription.Builder) {
		builder.setTextId { normalTabTitle }
		builder.configureBundle { putNormalType(this) }
	}

	@get:StringRes
	private val normalTabTitle: Int
		get() = R.string.E043

	private fun putNormalType(bundle: Bundle) {
		// This key must match the string NotificationsContentFragment reads in onViewCreated, or
		// that fragment ends up with a null display type.
		bundle.putSerializable("EXTRA_COLLECTION_TYPE", NotificationDisplayType.TYPE_NORMAL)
	}

	// Timed
	private fun configureTimedTab(builder: SingleContentFragmentDescription.Builder) {
		builder.setTextId { timedTabTitle }
		builder.configureBundle { putTimedType(this) }
	}

	@get:StringRes
	private val timedTabTitle: Int
		get() = R.string.E050

	private fun putTimedType(bundle: Bundle) {
		bundle.putSerializable("EXTRA_COLLECTION_TYPE", NotificationDisplayType.TYPE_TIMED)
	}

	private val skeleton: Skeleton
		get() = Skeleton.LIST

	fun openCard(activity: AbstractTravianActivity) {
		// The description is built anew on every open rather than kept between openings.
		val description = tabbedCardDescription { buildTabbedCard(this) }
		CardManager.showTabbedCard(description, this, activity)
	}
}
