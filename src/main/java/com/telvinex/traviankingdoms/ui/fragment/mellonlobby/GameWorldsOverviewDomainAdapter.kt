/*
 * Binds game-world view models into detail rows. Each row shows the world's name, player counts,
 * running days, speed settings, special-rules text and an animated background chosen from its
 * rules. Tapping a row opens an info dialog whose title, message and buttons depend on whether the
 * world is a test, mayhem or dynasty world, and for dynasty worlds on whether the player is
 * qualified. Confirming that dialog is the only path that reports a world to the registered
 * OnGameWorldClickListener. setWorld and setWorlds replace the whole list and trigger a redraw.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CellGameworldDetailBinding
import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.base.IGameWorldsPagerListViewModel.GameWorldViewModel
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.specialRulesText
import com.telvinex.traviankingdoms.util.localization.Loca
import org.joda.time.Days
import org.joda.time.LocalDate

class GameWorldsOverviewDomainAdapter(private val context: Context) : BaseAdapter() {

	/**
	 * The list starts empty, so getCount is 0 until setWorld or setWorlds is called.
	 */
	private var worlds: List<GameWorldViewModel> = ArrayList()
	private var clickListener: OnGameWorldClickListener? = null

	override fun getCount(): Int {
		return worlds.size
	}

	override fun getItem(position: Int): GameWorldViewModel? {
		// Positions past the end return null instead of throwing. getView then returns the row
		// without binding it.
		return if (position < worlds.size) worlds[position] else null
	}

	override fun getItemId(i: Int): Long {
		return i.toLong()
	}

	override fun getView(i: Int, view: View?, parent: ViewGroup): View {
		val item = getItem(i)

		var rootView: View
		val viewHolder: GameWorldsOverviewDomainViewHolder
		// A recycled row carries its holder in its tag, set when the row was first inflated, so
		// its bindings are reused.
		if (view != null) {
			rootView = view
			viewHolder = rootView.tag as GameWorldsOverviewDomainViewHolder
		} else {
			val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
			val binding = CellGameworldDetailBinding.inflate(inflater, parent, false)
			rootView = binding.root
			viewHolder = GameWorldsOverviewDomainViewHolder(binding)
			rootView.setTag(viewHolder)
		}

		if (item == null) {
			return rootView
		}

		val world = item.gameWorld
		val isQualified = item.isQualified

		// The listener is reassigned on every bind, so a recycled row opens the dialog for the
		// world it now shows.
		viewHolder.container.setOnClickListener {
			showWorldInfoDialog(world, isQualified, this, it)
		}
		selectBackgroundAnimation(viewHolder, world)

		viewHolder.titleText.text = world.worldName
		viewHolder.subtitleText.text = world.playersActive.toString()
		viewHolder.subtitleText.visibility = View.VISIBLE
		viewHolder.statusText.visibility = View.VISIBLE

		// Only worlds with a start time fill in and show the running-days text.
		if (world.worldStartTime != null) {
			val startDate = LocalDate(world.worldStartTime!!.time)
			val todayDate = LocalDate.fromDateFields(TravianDate())
			// daysBetween counts whole days from the start date to today. For example, a world
			// that started ten days ago fills the "days" placeholder with 10.
			val runningDays = Days.daysBetween(startDate, todayDate)
			viewHolder.worldNameText.text = Loca.getSpannableString(2131958115, arrayOf("days", TravianNumberFormat.Format.format(runningDays.days)))
			viewHolder.worldNameText.visibility = View.VISIBLE
			viewHolder.timeText.visibility = View.VISIBLE
		} else {
			viewHolder.worldNameText.visibility = View.GONE
			viewHolder.timeText.visibility = View.GONE
		}

		viewHolder.detailText.text = world.playersOnline.toString()
		viewHolder.detailText.visibility = View.VISIBLE
		viewHolder.linkText.visibility = View.VISIBLE

		// Placeholder arguments are passed as alternating name and value entries.
		viewHolder.playersText.text = Loca.getSpannableString(2131954775,
				arrayOf("speedGame", world.speedGame, "speedTroops", world.speedTroops))

		viewHolder.languageText.text = world.specialRulesText

		return rootView
	}

	fun setOnGameWorldClickListener(clickListener: OnGameWorldClickListener?) {
		this.clickListener = clickListener
	}

	fun setWorld(server: GameWorldViewModel) {
		// This stores a one-element immutable list. setWorlds instead keeps the caller's own list
		// without copying it.
		worlds = java.util.Collections.singletonList(server)
		notifyDataSetChanged()
	}

	fun setWorlds(data: List<GameWorldViewModel>) {
		worlds = data
		notifyDataSetChanged()

	}

	interface OnGameWorldClickListener {
		fun onGameWorldClicked(clickedServer: GameWorld?): Unit
	}

	companion object {

		@JvmStatic
		private fun showWorldInfoDialog(world: GameWorld,
		                                qualified: Boolean,
		                                adapter: GameWorldsOverviewDomainAdapter,
		                                v: View) {

			val dialog = TravianStandardDialog.newInstance(false)

			// Test worlds are recognised here by a name prefix, but selectBackgroundAnimation
			// matches "TEST" anywhere in the name. So a world named "mytest1" gets the test
			// background but the standard dialog.
			val isTestServer = world.worldName.startsWith("test", ignoreCase = true)
			val isMayhem = world.specialRules.contains("mayhem")
			val isDynasty = world.specialRules.contains("dynasty")

			// The checks run in a fixed order, so a test world that also has mayhem or dynasty
			// rules gets the test title and message.
			val title = when {
				isTestServer -> 2131954738
				isMayhem -> 2131954736
				isDynasty -> {
					if (qualified) 2131954734
					else 2131954733
				}
				else -> 2131957765
			}

			when {
				isTestServer -> {
					dialog.setSpannableMessage(Loca.getSpannableString(2131954737, arrayOf("world", world.worldName)))
				}
				isMayhem -> {
					dialog.setSpannableMessage(Loca.getSpannableString(2131954735, arrayOf("world", world.worldName)))
				}
				isDynasty -> {
					// The dynasty message embeds a terms-and-conditions link. LinkMovementMethod
					// makes links in the spanned text respond to taps.
					dialog.setMovementMethod(LinkMovementMethod.getInstance())
					dialog.setSpannableMessage(Loca.getSpannableString(
							if (qualified) {
								2131954730
							} else {
								2131954729
							} , arrayOf("world", world.worldName,
							"termsAndConditions", Loca.getString(2131954731),
							"termsAndConditionsURL", Loca.getString(2131954732)
					)))
				}
				else -> {
					dialog.setMessage(Loca.getString(2131954739, arrayOf("world", world.worldName)))
				}
			}
			dialog.setTitle(Loca.getString(title))
			// Unqualified dynasty worlds get a different label on this button. For them it only
			// closes the dialog, and they get no dismiss button.
			dialog.setSecondButton(Loca.getString(if (isDynasty && !qualified) 2131954741 else 2131957703)) { onDialogConfirm(adapter, isDynasty, qualified, world, dialog) }
			// This condition is equivalent to !isDynasty || qualified.
			if (!isDynasty || (isDynasty && qualified)) {
				dialog.setFirstButton(Loca.getString(2131955158)) { dismissDialog(dialog) }
			}
			dialog.showIn(adapter.context)
		}

		@JvmStatic
		private fun dismissDialog(dialog: TravianStandardDialog) = dialog.dismiss()

		@JvmStatic
		private fun onDialogConfirm(adapter: GameWorldsOverviewDomainAdapter,
		                            isDynasty: Boolean,
		                            qualified: Boolean,
		                            world: GameWorld,
		                            dialog: TravianStandardDialog) {
			// A world is reported only if the player may enter it. If no listener is registered,
			// confirming such a world leaves the dialog open.
			adapter.clickListener?.let {
				if (!isDynasty || (isDynasty && qualified)) {
					it.onGameWorldClicked(world)
					dialog.dismiss()
				}
			}
			// An unqualified dynasty world is never reported; confirming only closes the dialog.
			if (isDynasty && !qualified) {
				dialog.dismiss()
			}
		}

		/**
		 * Each branch sets the icon and returns, so the first match wins. The order is dynasty,
		 * then mayhem, halloween, birthday and nightPeace, and only after those the test-name,
		 * speed and standard looks. A world counts as fast when either its game speed or its troop
		 * speed exceeds 1.0, for example game 1.0 with troops 2.0. Winter selects the winter
		 * variant wherever one exists.
		 */
		private fun selectBackgroundAnimation(holder: GameWorldsOverviewDomainViewHolder, recommendedWorld: GameWorld) {

			val isWinter = recommendedWorld.specialRules.contains("winter")

			// With no special rules, the checks below are skipped and the world goes straight to
			// the name and speed checks.
			if (!recommendedWorld.specialRules.isEmpty()) {
				if (recommendedWorld.specialRules.contains("dynasty")) {
					// dynasty always use the same background
					holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_dynasty_animation)
					return
				}
				if (recommendedWorld.specialRules.contains("mayhem")) {
					// mayhem/winter always use the same background
					if (isWinter) {
						holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_mayhem_winter_animation)
					} else {
						holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_mayhem_animation)
					}
					return
				}

				// Halloween server or speed tricks always use the same background
				if (recommendedWorld.specialRules.contains("halloween")) {
					when {
						recommendedWorld.specialRules.contains("halloween_trick") -> {
							// speed halloween Trick
							holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_halloween_speed_trick_animation)
						}
						recommendedWorld.specialRules.contains("halloween_treat") -> {
							// speed halloween Treat
							holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_halloween_speed_treat_animation)
						}
						else -> {
							// standard halloween
							holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_halloween_animation)
						}
					}
					return
				}

				// A birthday world gets an icon only if it is night-peace, fast, and named with a
				// bbash1 or bbash2 prefix. In every other birthday case the checks below choose
				// the background.
				if (recommendedWorld.specialRules.contains("birthday")) {
					if (recommendedWorld.specialRules.contains("nightPeace")) {
						if (recommendedWorld.speedGame > 1.0f || recommendedWorld.speedTroops > 1.0f) {
							when {
								recommendedWorld.worldName.lowercase().startsWith("bbash1") -> {
									holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_birthday_night_speed_bbash1_animation)
									return
								}
								recommendedWorld.worldName.lowercase().startsWith("bbash2") -> {
									holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_birthday_night_speed_bbash2_animation)
									return
								}
							}
						}
					}
				}

				if (recommendedWorld.specialRules.contains("nightPeace")) {
					if (recommendedWorld.speedGame > 1.0f || recommendedWorld.speedTroops > 1.0f) {
						if (isWinter) {
							holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_night_speed_winter_animation)
						} else {
							holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_night_speed_animation)
						}
					} else {
						if (isWinter) {
							holder.setAnimatedIcon(R.drawable.gameworld_night_winter_base, R.drawable.gameworld_night_winter_animation)
						} else {
							holder.setAnimatedIcon(2131231981, R.drawable.gameworld_night_animation)
						}
					}
					return
				}
			}

			// This is reached by worlds with no special rules and by worlds whose rules match none
			// of the cases above, such as winter alone.
			if (recommendedWorld.worldName.contains("TEST", ignoreCase = true)) {
				holder.setAnimatedIcon(2131232065, R.drawable.gameworld_test_server_animation)
				return
			}

			if (recommendedWorld.speedGame > 1.0f || recommendedWorld.speedTroops > 1.0f) {
				if (isWinter) {
					holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_speed_winter_animation)
				} else {
					holder.setAnimatedIcon(android.R.color.transparent, R.drawable.gameworld_speed_animation)
				}
			} else {
				if (isWinter) {
					holder.setAnimatedIcon(R.drawable.gameworld_standard_winter_base, R.drawable.gameworld_standard_winter_animation)
				} else {
					holder.setAnimatedIcon(R.drawable.gameworld_standard_base, R.drawable.gameworld_standard_animation)
				}
			}
		}

	}
}
