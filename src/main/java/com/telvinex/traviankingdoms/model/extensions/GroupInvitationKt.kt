/*
 * Derives a reservation cancel time halfway between the reservation and relocation times.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.GroupInvitation

fun GroupInvitation.getReservationCancelTime(): Long {
    // Example: a reservation time of 1000 and a relocation time of 3000 give 2000.
    return reservationTime!!.time + (relocationTime!!.time - reservationTime!!.time) / 2
}
