/*
 * Hosts the hero customization composable inside an Android View. Callers set the observable
 * properties, and Content draws from their current values. Nothing is drawn until both heroFace
 * and heroCustomizations are non-null. The unlocked map comes from the legacy part of the global
 * customization config.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace

class HeroCustomizationView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(
  context, attrs, defStyle
) {

  /**
   * Each property is backed by mutableStateOf, so a new value set by the caller is picked up by
   * Content when it composes again.
   */
  var heroFace by mutableStateOf<HeroFace?>(null)

  var heroCustomizations: Map<HeroFace.Attribute, List<Int>>? by
  mutableStateOf(null)

  var initialAttribute: HeroFaceDisplayAttribute? by
  mutableStateOf(null)

  var heroCandyAmount: Int by mutableStateOf(0)

  /**
   * Both callbacks default to no-op lambdas, so they can be invoked before a caller assigns real
   * ones.
   */
  var onSaveFace:
    (HeroFace.GenderType, Int, Map<HeroFace.Attribute, String>) -> Unit by mutableStateOf(
    { _, _, _ -> }
  )

  var onPurchasableOptionClicked:
    (HeroFace.Attribute, String, TravianConstants.HeroCustomizationsConfiguration.Purchasable) -> Unit
  by mutableStateOf({ _, _, _ -> })

  /**
   * This map is read once, when the view is constructed, and is empty if heroCustomizationsConfig
   * is null. Later config changes are not seen by this view.
   */
  private val unlockedCustomizations =
    TravianConstants.heroCustomizationsConfig?.legacy ?: mapOf()

  @Composable
  override fun Content() {
    // Copying into locals lets the null checks smart-cast the delegated properties. Until both are
    // set, Content emits nothing.
    val heroFace = heroFace
    val heroCustomizations = heroCustomizations
    if (heroFace != null && heroCustomizations != null) {
      HeroCustomization(
        heroFace = heroFace,
        heroCustomizations = heroCustomizations,
        attribute = initialAttribute,
        legacyCustomizations = unlockedCustomizations,
        heroCandyAmount = heroCandyAmount,
        onSaveFace = { gender, faceMap, hairColor -> onSaveFace(gender, hairColor, faceMap) },
        onPurchasableOptionClicked = onPurchasableOptionClicked,
        modifier = Modifier.fillMaxSize()
      )
    }
  }
}
