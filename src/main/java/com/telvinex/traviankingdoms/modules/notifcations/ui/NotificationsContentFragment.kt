/*
 * Shows one tab of notifications as a list, filtered and sorted by time. onViewCreated reads the
 * display type from the arguments before calling super, and initContent builds the adapter with
 * it. onStart starts a Loader with id 0 for the cached notifications and, on the timed tab only, a
 * PLAYER model load whose result toggles the adapter header. onStop tears both down, and each
 * restart first stops the previous loads so listeners never stack.
 */
package com.telvinex.traviankingdoms.modules.notifcations.ui

import android.os.Bundle
import android.view.View

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getNotifications
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.TravianLoaderListener
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType
import com.telvinex.traviankingdoms.model.extensions.NotificationTypes
import com.telvinex.traviankingdoms.model.extensions.booleanValue
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.modules.notifcations.adapter.NotificationsAdapter
import com.telvinex.traviankingdoms.modules.notifcations.controller.NotificationsController
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment

import java.util.Date

class NotificationsContentFragment : BaseMergeAdapterContentFragment() {
	/**
	 * Set to TYPE_NORMAL in onViewCreated, but it becomes null if arguments exist without
	 * EXTRA_COLLECTION_TYPE.
	 */
	private var displayType: NotificationDisplayType? = null
	private var adapter: NotificationsAdapter? = null
	private val loaderListener: TravianLoaderListener = object : SimpleTravianLoaderListener() {
		override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
			if (modelType == ModelType.PLAYER) {
				if (data == null || data.isEmpty()) {
					return
				}
				val player = TravianLoaderManager.filterModels(data, Player::class.java)[0]
				// The header is shown only while the first filtered player is not activated.
				adapter!!.setHeaderVisible(player.isActivated?.booleanValue != true)
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		displayType = NotificationDisplayType.TYPE_NORMAL
		if (arguments != null) {
			displayType = requireArguments().getSerializable("EXTRA_COLLECTION_TYPE") as NotificationDisplayType?
		}
		super.onViewCreated(view, savedInstanceState)
	}

	/**
	 * Keeps a notification only when its type is an integer that is not in hiddenNotifications,
	 * and its expireTime is either 0 (no expiry) or a positive time still after now. For example,
	 * 0 is kept, a negative value is dropped, and a past time is dropped.
	 */
	private fun isNotificationVisible(notification: Notifications): Boolean {
		val isInteger = notification.type.isInteger
		if (isInteger) {
			for (hiddenType in NotificationTypes.hiddenNotifications) {
				if (hiddenType.type == notification.type.asInteger) {
					return false
				}
			}
			if (notification.expireTime.serverTimeUTC != 0L) {
				if (notification.expireTime.serverTimeUTC <= 0 || !notification.expireTime.after(Date())) {
					return false
				}
			}
			return true
		}
		return false
	}

	private fun startLoading() {
		// Stopping first unregisters the PLAYER listener and destroys loader 0, so repeated starts
		// do not add duplicate callbacks.
		stopLoading()
		if (isActivityFinished()) return

		if (displayType == NotificationDisplayType.TYPE_TIMED) {
			TravianLoaderManager.instance.loadModels(arrayOf<IModelType>(ModelType.PLAYER), loaderListener)
		}
		val manager = LoaderManager.getInstance(this)
		// Destroying before initLoader makes onCreateLoader run again, rather than reusing an
		// existing loader and its old result.
		manager.destroyLoader(0)
		manager.initLoader(0, null, object : LoaderManager.LoaderCallbacks<List<Notifications>> {
			override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<Notifications> {
				val controller = TravianController.getCacheController()
				// Relies on displayType having been set, which happens in onViewCreated before
				// onStart.
				return controller.getNotifications(displayType!!)
			}

			override fun onLoadFinished(loader: Loader<List<Notifications>>, data: List<Notifications>?) {
				val models: List<Notifications> = TravianLoaderManager.filterModels(data, Notifications::class.java)
				val filteredModels: MutableList<Notifications> = ArrayList()
				for (model in models) {
					if (isNotificationVisible(model)) {
						filteredModels.add(model)
					}
				}
				// Sorts in ascending order by time, so the oldest notification is listed first.
				filteredModels.sortWith { notification, otherNotification ->
					notification.time.compareTo(otherNotification.time)
				}
				adapter!!.setItems(filteredModels)
			}

			override fun onLoaderReset(loader: Loader<List<Notifications>>) {}
		})
	}

	private fun stopLoading() {
		TravianLoaderManager.instance.unregisterAllModels(loaderListener)
		LoaderManager.getInstance(this).destroyLoader(0)
	}

	override fun initContent() {
		adapter = NotificationsAdapter(activity, displayType)
		addListAdapter(adapter)
		adapter!!.setOnItemClickListener(object : NotificationsAdapter.OnItemClickListener {
			override fun onIconClick(view: View) {}
			override fun onItemClick(view: View, notification: Notifications) {
				// The result of isNotTimerNotification is passed on as the actions argument of
				// handleNotificationClick.
				val actions = NotificationsController.isNotTimerNotification(notification)
				NotificationsController.handleNotificationClick(activity as AbstractTravianActivity?, notification, displayType, actions)
			}
		})
	}

	/**
	 * Loading follows the started lifecycle: it begins here and stops in onStop, so no load
	 * callbacks reach a stopped fragment.
	 */
	override fun onStart() {
		super.onStart()
		startLoading()
	}

	override fun onStop() {
		super.onStop()
		stopLoading()
	}

	companion object
}
