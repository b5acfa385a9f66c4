/*
 * Draws one cell of a lazy grid of hero face options. The cell at an index takes items[index],
 * wraps it in a container node and hands it to a show function chosen by the attribute type.
 * invoke forwards to renderItem, so an instance can be passed where a grid item lambda is
 * expected. Each click handler is cached in the composer and rebuilt only when the values it
 * captures change. Only cosmetic options check unlock and purchase state. The other branches
 * always attach a handler built from onOptionChosen and the item.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.Dp
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace

/** Renders one option cell of the hero face attribute options grid. */
class RenderGridItem(
  private val items: List<String>,
  private val unlockedCustomizations: Map<HeroFace.Attribute, List<String>>,
  private val attribute: HeroFaceDisplayAttribute,
  private val chosenOption: String,
  private val onOptionChosen: (String) -> Unit,
  private val purchasableCosmetics: Map<String, TravianConstants.HeroCustomizationsConfiguration.Purchasable>,
  private val gender: HeroFace.GenderType,
  private val hairColor: Int,
  private val heroCandyAmount: Int,
  private val onPurchasableOptionClicked: (HeroFace.Attribute, String, TravianConstants.HeroCustomizationsConfiguration.Purchasable) -> Unit
) : (LazyGridItemScope, Int, Composer, Int) -> Unit {

  /**
   * Bits of changed that already carry information are kept, and missing ones are filled in from
   * composer queries. The combined value then decides whether the cell body runs at all.
   */
  fun renderItem(
    scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int
  ) {
    // When changed has neither bit of mask 6 set, composer.U(scope) picks 4 or 2 to merge in. For
    // example, changed 0 with U true gives 4.
    var skipping = if ((changed and 6) == 0) {
      changed or (if (composer.U(scope)) 4 else 2)
    } else {
      changed
    }
    // The same is done for index with mask 0x30 and the values 32 or 16. So changed 0 with both
    // queries true ends at 36.
    if ((changed and 0x30) == 0) {
      skipping = skipping or
        (if (composer.d(index)) 32 else 16)
    }
    var isPurchasable = false
    // The body runs when the bits of mask 0x93 differ from 146. In the example, 36 masks to 0, so
    // the body runs. Otherwise only composer.L() is called and no cell content is emitted.
    if (composer.o((skipping and 0x93) != 146, skipping and 1)) {
      // The ComposerKt.P trace call here pairs with ComposerKt.O() at the end, and both are
      // guarded by the same ComposerKt.H() check.
      if (ComposerKt.H()) {
        ComposerKt.P(
          699646206,
          skipping,
          -1,
          "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:542)",
        )
      }
      // index comes from the grid and must lie within items.
      val item = items[index]
      composer.V(102482782)
      // A missing entry for this attribute counts as nothing unlocked.
      val unlockedOptions = unlockedCustomizations[attribute.attribute]
      val isPredefined = unlockedOptions?.contains(item) ?: false
      // Legacy attributes and the "None" option always count as unlocked. Any other item is
      // unlocked only if it is listed for its attribute. Only the cosmetic branch reads this
      // value.
      val isUnlocked = isPredefined || item == "None" || attribute.isLegacy
      val modifier: Modifier = Modifier
      val contentAlignment = Alignment
      // From here up to the when block, the container node is built: measurePolicy, localMap and
      // modifier2 are written into it through updater. Every branch then places its content with
      // BoxScopeInstance and contentAlignment.e().
      val measurePolicy = BoxKt.g(contentAlignment.o(), false)
      val compositeKeyHash = ComposablesKt.a(composer, 0)
      val localMap = composer.q()
      val modifier2 = ComposedModifierKt.f(composer, modifier)
      val uiNode = ComposeUiNode
      val function0 = uiNode.a()
      if (composer.j() !is Applier<*>) {
        ComposablesKt.c()
      }
      composer.G()
      if (composer.f()) {
        composer.K(function0)
      } else {
        composer.r()
      }
      val updater = Updater.a(composer)
      Updater.c(updater, measurePolicy, uiNode.e())
      Updater.c(updater, localMap, uiNode.g())
      val function2 = uiNode.b()
      // The composite key hash is written again only when updater.f() holds or the stored hash
      // differs from compositeKeyHash.
      if (updater.f() || updater.B() != compositeKeyHash) {
        updater.s(compositeKeyHash)
        updater.m(compositeKeyHash, function2)
      }
      Updater.c(updater, modifier2, uiNode.f())
      val boxScopeInstance = BoxScopeInstance

      // Each branch opens its own composer.V group with a distinct key and closes it with
      // composer.P(). All four branches size the cell with a Dp of 72.
      val attributeType = attribute.attribute
      when (attributeType) {
        HeroFace.Attribute.COLOR -> {
          composer.V(-2122741642)
          val chosen = item == chosenOption
          val size = SizeKt.p(modifier, Dp.m(72f))
          // remembered click handler, recreated when its captures change
          composer.V(-2122733179)
          // The two captures are combined with or rather than ||, so both composer.U calls always
          // run and neither check is skipped.
          val changedCaptures = composer.U(onOptionChosen) or composer.U(item)
          var onClick = composer.B()
          if (changedCaptures || onClick === Composer.a()) {
            onClick = SelectColorOption(onOptionChosen, item)
            composer.s(onClick)
          }
          composer.P()
          // Colour options receive only the item, the chosen flag and the modifier; gender and
          // hairColor are not passed.
          showHairColorOption(
            item, chosen,
            boxScopeInstance.a(ClickableKt.f(size, false, null, null, onClick as () -> Unit, 7, null), contentAlignment.e()),
            composer, 0, 0
          )
          composer.P()
        }

        HeroFace.Attribute.COSMETIC -> {
          composer.V(-1380037757)
          // An item is purchasable only when it is not "None", has an entry in
          // purchasableCosmetics and the attribute is not legacy.
          if (item != "None" && purchasableCosmetics.containsKey(item) && !attribute.isLegacy) {
            isPurchasable = true
          }
          // purchasableCosmetic is null for items without a purchase entry and is still passed on to
          // showCosmeticOption.
          val purchasableCosmetic = purchasableCosmetics[item]
          val chosen = item == chosenOption
          val size = SizeKt.p(modifier, Dp.m(72f))
          // clickModifier starts as the plain Modifier, so a cell that is neither unlocked nor
          // purchasable gets no click handler.
          var clickModifier: Modifier = modifier
          // Unlocking takes priority over purchase, so an item that is both unlocked and on sale
          // gets the onOptionChosen handler. For a non-legacy item missing from the unlocked list
          // but present in purchasableCosmetics, isUnlocked is false and isPurchasable is true.
          // The next branch then builds SelectPurchasableCosmeticOption with its entry purchasableCosmetic.
          if (isUnlocked) {
            composer.V(-2122700061)
            composer.V(-2122699751)
            val changedCaptures = composer.U(onOptionChosen) or composer.U(item)
            var onClick = composer.B()
            if (changedCaptures || onClick === Composer.a()) {
              onClick = SelectUnlockedCosmeticOption(onOptionChosen, item)
              composer.s(onClick)
            }
            composer.P()
            clickModifier = ClickableKt.f(clickModifier, false, null, null, onClick as () -> Unit, 7, null)
            composer.P()
          } else if (isPurchasable) {
            composer.V(-2122695077)
            composer.V(-2122694767)
            // Here the cached handler also depends on purchasableCosmetic, which is checked with composer.D rather
            // than composer.U.
            val changedCaptures = composer.U(onPurchasableOptionClicked) or composer.U(item) or
              composer.D(purchasableCosmetic)
            var onClick = composer.B()
            if (changedCaptures || onClick === Composer.a()) {
              onClick = SelectPurchasableCosmeticOption(onPurchasableOptionClicked, item, purchasableCosmetic)
              composer.s(onClick)
            }
            composer.P()
            clickModifier = ClickableKt.f(clickModifier, false, null, null, onClick as () -> Unit, 7, null)
            composer.P()
          } else {
            // The locked, non-purchasable path still opens and closes a group with nothing inside,
            // matching the V/P pairing of the other two paths.
            composer.V(-2122688141)
            composer.P()
          }
          // The cell receives both flags and heroCandyAmount along with purchasableCosmetic, and size and
          // clickModifier are chained through size.d.
          showCosmeticOption(
            item, gender, hairColor, chosen, isUnlocked, isPurchasable, purchasableCosmetic, heroCandyAmount,
            boxScopeInstance.a(size.d(clickModifier), contentAlignment.e()),
            composer, 0, 0
          )
          composer.P()
        }

        // These five attributes share one path that passes gender but not hairColor. Lock state is
        // not checked here, so every option gets a click handler.
        HeroFace.Attribute.EAR,
        HeroFace.Attribute.EYE,
        HeroFace.Attribute.EYEBROW,
        HeroFace.Attribute.MOUTH,
        HeroFace.Attribute.NOSE -> {
          composer.V(-2122677178)
          val detailAttribute = attribute.attribute
          val chosen = item == chosenOption
          val size = SizeKt.p(modifier, Dp.m(72f))
          composer.V(-2122665243)
          val changedCaptures = composer.U(onOptionChosen) or composer.U(item)
          var onClick = composer.B()
          if (changedCaptures || onClick === Composer.a()) {
            onClick = SelectDetailOption(onOptionChosen, item)
            composer.s(onClick)
          }
          composer.P()
          showAttributeDetailOption(
            detailAttribute, item, gender, chosen,
            boxScopeInstance.a(ClickableKt.f(size, false, null, null, onClick as () -> Unit, 7, null), contentAlignment.e()),
            composer, 0, 0
          )
          composer.P()
        }

        else -> {
          composer.V(-2122660966)
          val defaultAttribute = attribute.attribute
          val chosen = item == chosenOption
          val size = SizeKt.p(modifier, Dp.m(72f))
          composer.V(-2122647419)
          val changedCaptures = composer.U(onOptionChosen) or composer.U(item)
          var onClick = composer.B()
          if (changedCaptures || onClick === Composer.a()) {
            onClick = SelectDefaultOption(onOptionChosen, item)
            composer.s(onClick)
          }
          composer.P()
          showDefaultOption(
            defaultAttribute, item, gender, hairColor, chosen,
            boxScopeInstance.a(ClickableKt.f(size, false, null, null, onClick as () -> Unit, 7, null), contentAlignment.e()),
            composer, 0, 0
          )
          composer.P()
        }
      }
      // composer.u() and composer.P() close, in reverse order, what composer.G() and
      // composer.V(102482782) opened above.
      composer.u()
      composer.P()
      if (ComposerKt.H()) {
        ComposerKt.O()
      }
    } else {
      composer.L()
    }
  }

  /**
   * Lets the class stand in for a grid item lambda that takes the scope, the index, the composer
   * and the changed bits.
   */
  override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
    renderItem(scope, index, composer, changed)
  }
}
