/*
 * Extension functions that give any AbstractTravianActivity short calls for permission work: each
 * one passes its arguments unchanged to the activity's own permission handler, so the handler
 * holds all listener and grant state. The add and remove calls are declared suspend, so they can
 * only be called from a coroutine or another suspend function.
 */
package com.telvinex.traviankingdoms.util

import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

/**
 * The vararg permissions are spread back into the handler call, so the listener is registered for
 * every permission passed.
 */
suspend fun AbstractTravianActivity.addPermissionRequestListener(listener: PermissionHandler.PermissionRequestListener,
                                                         vararg permissions: PermissionHandler.Permissions) : Unit  =
    getPermissionHandler().addPermissionRequestListener(listener, *permissions)

fun AbstractTravianActivity.getPermissionDenialState(permission: PermissionHandler.Permissions) : PermissionHandler.PermissionDenialState  = getPermissionHandler().getPermissionDenialState(permission)

fun AbstractTravianActivity.isPermissionGranted(permission: PermissionHandler.Permissions) : Boolean = getPermissionHandler().isPermissionGranted(permission)

suspend fun AbstractTravianActivity.removePermissionRequestListener(listener: PermissionHandler.PermissionRequestListener,
                                                            vararg permissions: PermissionHandler.Permissions) : Unit =
    getPermissionHandler().removePermissionRequestListener(listener, *permissions)

fun AbstractTravianActivity.requestPermission(permission: PermissionHandler.Permissions) : Unit = getPermissionHandler().requestPermission(permission)

/**
 * This overload takes no permissions and hands only the listener to the handler.
 */
suspend fun AbstractTravianActivity.removePermissionRequestListener(listener: PermissionHandler.PermissionRequestListener) : Unit =
    getPermissionHandler().removePermissionRequestListener(listener)

/**
 * These keys are private to this file.
 */
private const val PERMISSION_PREFERENCES = "PERMISSION_PREFERENCES"

private const val PERMISSION_GRANTED = "PERMISSION_GRANTED"
