/*
 * Declares a memberless marker interface, giving notification payload types a shared supertype.
 */
package com.telvinex.traviankingdoms.modules.notifcations.payload.base

interface INotificationPayload
