/*
 * Holds the fireworks frame data, the shared random source and the sprite constants used by
 * FireworksUtils. It also holds FieldMarker checks that tell whether a marker is fireworks and
 * whether it is upcoming or running for the current village. The JvmName keeps the Java class
 * named FireworksUtilsKt rather than FireworksUtilsKtKt.
 */
@file:JvmName("FireworksUtilsKt")

package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.AnimatedSprite.AnimationFrame
import java.util.Date
import kotlin.random.Random

internal val random = Random

/**
 * Each inner list is one animation. Here it has 21 frames: the first image is drawn at shrinking
 * yOffsets of 375, 125, 62.5 and 0. The last image repeats with rising yOffset and alpha falling
 * through 179, 125 and 87.
 */
internal val fireworks = listOf(
        listOf(
                AnimationFrame(R.drawable.firework_01_00, yOffset = 3*125f),
                AnimationFrame(R.drawable.firework_01_00, yOffset = 125f),
                AnimationFrame(R.drawable.firework_01_00, yOffset = 125f/2),
                AnimationFrame(R.drawable.firework_01_00),
                AnimationFrame(R.drawable.firework_01_01),
                AnimationFrame(R.drawable.firework_01_02),
                AnimationFrame(R.drawable.firework_01_03),
                AnimationFrame(R.drawable.firework_01_04),
                AnimationFrame(R.drawable.firework_01_05),
                AnimationFrame(R.drawable.firework_01_06),
                AnimationFrame(R.drawable.firework_01_07),
                AnimationFrame(R.drawable.firework_01_08),
                AnimationFrame(R.drawable.firework_01_09),
                AnimationFrame(R.drawable.firework_01_10),
                AnimationFrame(R.drawable.firework_01_11),
                AnimationFrame(R.drawable.firework_01_12),
                AnimationFrame(R.drawable.firework_01_13),
                AnimationFrame(R.drawable.firework_01_14),
                AnimationFrame(R.drawable.firework_01_14, yOffset = 25f, alpha = 179),
                AnimationFrame(R.drawable.firework_01_14, yOffset = 50f, alpha = 125),
                AnimationFrame(R.drawable.firework_01_14, yOffset = 75f, alpha = 87)
        )
)

internal const val FIREWORKS_FRAME_TIME = 100

internal const val FIREWORKS_SCALE_FACTOR = 0.9f

fun FieldMarker.isFireworksMarker() = creatorPlayerId == FIREWORKS_CREATOR_PLAYER_ID

/**
 * A fireworks marker belongs to a village when its cellId equals the current village id.
 */
internal fun FieldMarker.isFireworksMarkerForCurrentVillage() =
        isFireworksMarker() && cellId == VillageModelHelper.getCurrentVillageId()

/**
 * A null timestamp gives false, because null == true is false.
 */
fun FieldMarker.isFutureFireworksMarkerForCurrentVillage() =
        isFireworksMarkerForCurrentVillage() && timestamp?.after(Date()) == true

fun FieldMarker.isRunningFireworksMarkerForCurrentVillage(): Boolean {
    val timestamp = timestamp ?: return false
    // Running means the start has passed and the end is still ahead of System.currentTimeMillis.
    // The end is the timestamp's serverTimeUTC plus duration × 1000, so a duration of 30 runs for
    // 30000 ms.
    return isFireworksMarkerForCurrentVillage() && timestamp.before(Date()) && duration > 0 && (timestamp.serverTimeUTC + duration * 1000) > System.currentTimeMillis()
}

const val FIREWORKS_CREATOR_PLAYER_ID = 50
