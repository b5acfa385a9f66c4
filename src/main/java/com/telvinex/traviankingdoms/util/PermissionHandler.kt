/*
 * Wraps Android runtime permission requests for one activity and passes each result on to the
 * listeners registered for that permission. A preference entry named after the permission marks a
 * denial and is cleared on grant. Together with the rationale flag, it tells a first denial apart
 * from a permanent one.
 */
package com.telvinex.traviankingdoms.util

import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit

import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PermissionHandler(private val activity: AbstractTravianActivity) {

    enum class Permissions(val permission: String) {
        /**
         * Up to Android 12L, notifications need no runtime permission. On those versions a
         * placeholder string is used, which the checks and requests treat as already granted.
         */
        POST_NOTIFICATIONS(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) PERMISSION_GRANTED else Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Registration happens in the property initializer because registerForActivityResult must be
     * called before the activity starts. The handler therefore has to be created early in the
     * activity's life.
     */
    private val requestPermissionLaunchers: Map<Permissions, ActivityResultLauncher<String>> = mapOf(
        Permissions.POST_NOTIFICATIONS to activity.registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { onPermissionRequestResult(Permissions.POST_NOTIFICATIONS, it) }
    )

    private val preferences: SharedPreferences = activity.getSharedPreferences(PERMISSION_PREFERENCES, Context.MODE_PRIVATE)

    private val listenerMap = mutableMapOf<Permissions, MutableSet<PermissionRequestListener>>()

    private val listenerMapMutex = Mutex()

    /**
     * On a denial, the marker is written before the state is computed, so that
     * getPermissionDenialState can see it when the listeners are told.
     */
    private fun onPermissionRequestResult(permission: Permissions, isGranted: Boolean) {
        if (isGranted) {
            listenerMap[permission]?.forEach { it.onPermissionRequestGranted(permission) }
            preferences.edit {
                remove(permission.name)
            }
        } else {
            preferences.edit { putBoolean(permission.name, false) }
            val state = getPermissionDenialState(permission)
            listenerMap[permission]?.forEach { it.onPermissionRequestDenied(permission, state) }
        }
    }

    /**
     * Example: after a first refusal the system still offers a rationale, giving DENIED_ONCE. Once
     * no rationale is offered, the stored marker gives DENIED_PERMANENTLY. With neither, the
     * result is NEVER_DENIED.
     */
    fun getPermissionDenialState(permission: Permissions): PermissionDenialState {
        return if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission.permission)) {
            PermissionDenialState.DENIED_ONCE
        } else {
            if (preferences.contains(permission.name)) {
                PermissionDenialState.DENIED_PERMANENTLY
            } else {
                PermissionDenialState.NEVER_DENIED
            }
        }
    }

    fun isPermissionGranted(permission: Permissions): Boolean {
        // The placeholder case also clears any stored denial marker.
        if (permission.permission == PERMISSION_GRANTED) {
            preferences.edit { remove(permission.name) }
            return true
        } else {
            return ContextCompat.checkSelfPermission(
                activity,
                permission.permission
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    suspend fun addPermissionRequestListener(listener: PermissionRequestListener, permissions: Array<Permissions>) {
        listenerMapMutex.withLock {
            permissions.forEach {
                // A set is created per permission the first time a listener is added, and a
                // listener added twice is kept once.
                if (listenerMap.containsKey(it)) {
                    listenerMap[it]!!.add(listener)
                } else {
                    listenerMap[it] = mutableSetOf(listener)
                }
            }
        }
    }

    suspend fun removePermissionRequestListener(listener: PermissionRequestListener, permissions: Array<Permissions>) {
        listenerMapMutex.withLock {
            permissions.forEach {
                listenerMap[it]?.remove(listener)
            }
        }
    }

    suspend fun removePermissionRequestListener(listener: PermissionRequestListener) {
        listenerMapMutex.withLock {
            listenerMap.forEach {
                it.value.remove(listener)
            }
        }
    }

    fun requestPermission(permission: Permissions) {
        if (permission.permission == PERMISSION_GRANTED) return
        // Every Permissions entry needs a launcher in requestPermissionLaunchers, or this call
        // throws.
        requestPermissionLaunchers[permission]?.launch(permission.permission) ?: throw IllegalStateException("No request launcher defined for permission ${permission.name}")
    }

    enum class PermissionDenialState {
        NEVER_DENIED,
        DENIED_ONCE,
        DENIED_PERMANENTLY
    }

    interface PermissionRequestListener {
        fun onPermissionRequestGranted(permission: Permissions)
        fun onPermissionRequestDenied(permission: Permissions, denialState: PermissionDenialState)
    }
}

/*
 * Short calls for any AbstractTravianActivity: each passes its arguments on to the activity's own
 * permission handler, so the handler holds all listener and grant state.
 */

/**
 * The vararg permissions are passed on as one array, so the listener is registered for every
 * permission passed.
 */
suspend fun AbstractTravianActivity.addPermissionRequestListener(listener: PermissionHandler.PermissionRequestListener,
                                                         vararg permissions: PermissionHandler.Permissions) : Unit  =
    permissionHandler.addPermissionRequestListener(listener, arrayOf(*permissions))

fun AbstractTravianActivity.getPermissionDenialState(permission: PermissionHandler.Permissions) : PermissionHandler.PermissionDenialState  = permissionHandler.getPermissionDenialState(permission)

fun AbstractTravianActivity.isPermissionGranted(permission: PermissionHandler.Permissions) : Boolean = permissionHandler.isPermissionGranted(permission)

suspend fun AbstractTravianActivity.removePermissionRequestListener(listener: PermissionHandler.PermissionRequestListener,
                                                            vararg permissions: PermissionHandler.Permissions) : Unit =
    permissionHandler.removePermissionRequestListener(listener, arrayOf(*permissions))

fun AbstractTravianActivity.requestPermission(permission: PermissionHandler.Permissions) : Unit = permissionHandler.requestPermission(permission)

/**
 * This overload takes no permissions and hands only the listener to the handler.
 */
suspend fun AbstractTravianActivity.removePermissionRequestListener(listener: PermissionHandler.PermissionRequestListener) : Unit =
    permissionHandler.removePermissionRequestListener(listener)

/**
 * The preference file name and the placeholder permission string, private to this file.
 */
private const val PERMISSION_PREFERENCES = "PERMISSION_PREFERENCES"

private const val PERMISSION_GRANTED = "PERMISSION_GRANTED"
