/*
 * Draws the robber camp header as a full-width background image at a 3.05:1 ratio. When a task is
 * given, a sign chosen for that task is centered on top of it. The background reports its measured
 * pixel height into remembered state, and the sign's height is derived from that. Because of this,
 * the sign gets its real size only on the recomposition after the first layout pass. Layout
 * direction is forced to left-to-right for the whole header.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.RobberCamp.RobberCampTask
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage

@Composable
fun RobberCampRallyHeader(task: RobberCampTask?, modifier: Modifier = Modifier) {

    // Pixels, not dp; stays null until the background has been laid out, and while null the sign
    // is given zero height.
    var headerHeight: Int? by remember { mutableStateOf<Int?>(null) }
    
    // Forcing Ltr keeps the background and the centered sign arranged the same way in
    // right-to-left locales.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr,
    ) {
        Box(modifier = modifier.fillMaxWidth()) {
            StableImage(
                resId = R.drawable.bg_map_details_robber_camp,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(3.05f)
                    .onGloballyPositioned { coordinates -> headerHeight = coordinates.size.height }
            )

            // With a null task only the background is shown.
            task?.let {
                val density = LocalDensity.current
                // The when is exhaustive over RobberCampTask, so adding an enum value requires a
                // new sign case here.
                val sign = when (it) {
                    RobberCampTask.ATTACK -> R.drawable.bg_robber_camp_sign_attack
                    RobberCampTask.DEFEND_INFANTRY -> R.drawable.bg_robber_camp_sign_infantry_defense
                    RobberCampTask.DEFEND_CAVALRY -> R.drawable.bg_robber_camp_sign_cavalry_defense
                    RobberCampTask.RESOURCE -> R.drawable.bg_robber_camp_sign_resources
                }
                // Example: a background measured at 400 px gives 400 / 200 * 110 = 220 px,
                // converted to dp with the current density; the width then follows from the
                // 1.1454545 ratio, about 252 px.
                StableImage(
                    resId = sign,
                    modifier = Modifier
                        .align(Alignment.Center)
                        // Sign is 110/200 of the measured background height
                        .height(
                            headerHeight?.let { height ->
                                with(density) { ((height.toFloat() / 200 * 110).toDp()) }
                            } ?: 0.dp
                        )
                        .aspectRatio(1.1454545f)
                )
            }
        }
    }
}
