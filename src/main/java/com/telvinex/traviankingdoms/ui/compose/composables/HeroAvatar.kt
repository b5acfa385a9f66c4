/*
 * Draws a square hero portrait, either from face data or from a default drawable. The public entry
 * point takes a HeroFace. Only when its face map, gender and hair colour are all non-null does it
 * pass them to the data overload; otherwise it shows the placeholder. The data overload waits for
 * its own layout to report a pixel size. It then builds a bitmap of exactly that size on the IO
 * dispatcher and stores it in Compose state, which redraws the Box. Both paths share the same
 * square aspect ratio and optional border colour.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.graphics.Point
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the hero's face portrait. Falls back to [HeroAvatarPlaceholder]
 * when the face, gender or hair colour of the model is missing.
 */
@Composable
fun HeroAvatar(
    face: HeroFace,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true
) {
    // Copied into locals so the null checks below smart-cast them to non-null types.
    val faceMap = face.face
    val gender = face.gender
    val hairColor = face.hairColor
    if (faceMap != null && gender != null && hairColor != null) {
        HeroAvatar(
            face = faceMap,
            gender = gender,
            hairColor = hairColor,
            modifier = modifier,
            showBorder = showBorder
        )
    } else {
        HeroAvatarPlaceholder(modifier = modifier, showBorder = showBorder)
    }
}

/**
 * Renders the avatar from raw face-attribute data. The bitmap is built off the
 * main thread once the container size is known, sized to that container.
 */
@Composable
fun HeroAvatar(
    face: Map<HeroFace.Attribute, String>,
    gender: HeroFace.GenderType,
    hairColor: Int,
    modifier: Modifier = Modifier,
    showBorder: Boolean = true
) {
    // Keyed on the face inputs, so a new face resets this to null and the old portrait disappears
    // until the new bitmap is ready.
    var faceBitmap by remember(face, gender, hairColor) { mutableStateOf<ImageBitmap?>(null) }
    var containerSize by remember { mutableStateOf<ContainerSize?>(null) }
    val context = LocalContext.current

    LaunchedEffect(face, gender, hairColor, containerSize) {
        // Before the first layout reports a size there is nothing to size the bitmap to, so the
        // effect does nothing; the later size change relaunches it.
        val size = containerSize ?: return@LaunchedEffect
        withContext(Dispatchers.IO) {
            val bitmap = HeroImageFactory.createFaceBitmapSized(
                context,
                HeroImageFactory.HeroFaceImpl(face, gender, hairColor),
                size.toPoint(),
                true
            )
            // If the factory returns null, the state becomes null and the Box draws no image.
            faceBitmap = bitmap?.asImageBitmap()
        }
    }

    Box(
        modifier = modifier
            .then(
                Modifier
                    .aspectRatio(1f, matchHeightConstraintsFirst = false)
                    .onGloballyPositioned {
                        // Runs after each positioning; a changed size restarts the effect above
                        // and rebuilds the bitmap.
                        containerSize = ContainerSize(
                            width = it.size.width,
                            height = it.size.height
                        )
                    }
            )
            .then(if (showBorder) Modifier.border(0.5.dp, borderColor) else Modifier)
    ) {
        faceBitmap?.let {
            Image(bitmap = it, contentDescription = null)
        }
    }
}

/**
 * Default avatar shown when the hero's face, gender or hair colour is missing.
 */
@Composable
private fun HeroAvatarPlaceholder(
    modifier: Modifier = Modifier,
    showBorder: Boolean = true
) {
    Box(
        modifier = modifier
            .then(
                Modifier
                    .aspectRatio(1f, matchHeightConstraintsFirst = false)
                    .then(if (showBorder) Modifier.border(0.5.dp, borderColor) else Modifier)
            )
    ) {
        StableImage(
            resId = R.drawable.ic_lobby_avatar_default,
            modifier = Modifier.fillMaxSize()
        )
    }
}

/**
 * Converts the measured pixel size into the Point the bitmap factory expects.
 */
internal fun ContainerSize.toPoint(): Point = Point(width, height)

/** Colour of the optional avatar border. */
private val borderColor = Color(0xFF9A9389)
