/*
 * Renders the expanded body of one report as a vertical stack of optional sections, then a
 * favorite toggle button and, for eligible reports, a copy-link button. Private predicates read
 * the header's display type and the body's named modules to decide which sections appear, and
 * every shown section is followed by a small spacer, so the order of the if blocks is the
 * on-screen order. The share link is assembled by buildReportLink from the header id, a two-digit
 * collection index, a two-digit notification code from getNotificationTypeCode and the header's
 * security code.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.model.enums.AdventureDisplayType
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.enums.ReportRole
import com.telvinex.traviankingdoms.model.extensions.COLLECTION_TYPE_COLLECTIONS
import com.telvinex.traviankingdoms.model.extensions.NotificationTypes
import com.telvinex.traviankingdoms.model.extensions.id
import com.telvinex.traviankingdoms.model.extensions.isRole
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButton
import com.telvinex.traviankingdoms.ui.compose.composables.TravianButtonType
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

/**
 * Holds no state of its own: the name maps and hero faces are handed down to the section
 * renderers, and every click is reported through the callbacks (player clicks carry the player id,
 * village clicks the village, and the copy callback receives the finished link string).
 */
@Composable
fun ReportItemBody(
 reportHeader: ReportHeader,
 reportBody: ReportBody,
 showMarkAsFavoriteButton: Boolean,
 playerClearance: Int,
 playerNames: Map<Int, NameService.Name.Player>,
 villageNames: Map<Int, NameService.Name.Village>,
 heroFaces: Map<Int, HeroFace>,
 loca: Loca.LocaInstance,
 onMarkAsFavoriteButtonClicked: () -> Unit,
 onCopyReportLinkButtonClicked: (String) -> Unit,
 onPlayerNameClicked: (PlayerId) -> Unit,
 onVillageNameClicked: (IBaseReportViewModel.Village) -> Unit,
 modifier: Modifier = Modifier
) {
 val layoutValues = LayoutValues

 Column(modifier = modifier.padding(bottom = layoutValues.smallSpacing)) {
  // The loot total shows only for farm-list raids that have targets; the same test guards the
  // target list further down, so for these reports the loot summary sits above the troops and the
  // targets sit below them.
  if ((reportHeader.displayType == DisplayType.FARMLIST_RAID ||
    reportHeader.displayType == DisplayType.FARMLIST_RAID_COMPLETE) &&
    !reportBody.targets.isNullOrEmpty()) {
   renderTotalLoot(reportBody, loca, modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }
  if (shouldShowTroops(reportHeader, reportBody)) {
   reportItemBodyTroops(reportHeader, reportBody, playerNames, loca,  modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }
  // A SUPPORT report joins this section only with a positive supply; a null supply counts as 0, so
  // it is hidden.
  if (reportHeader.displayType == DisplayType.ADVENTURE ||
   reportHeader.displayType == DisplayType.ANIMALS_CAPTURE ||
   (reportHeader.displayType == DisplayType.SUPPORT && (reportBody.supply ?: 0) > 0) ||
   reportHeader.displayType == DisplayType.TRADE
  ) {
   ReportItemBodyAdventure(
    reportHeader = reportHeader,
    reportBody = reportBody,
    loca = loca,
    modifier = Modifier.fillMaxWidth()
   )
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }
  if (hasGeneralInfo(reportHeader, reportBody)) {
   ReportItemBodyGeneralInfo(
    reportHeader = reportHeader,
    reportBody = reportBody,
    loca = loca,
    modifier = Modifier.fillMaxWidth()
   )
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }
  if (hasOtherInfo(reportHeader, reportBody)) {
   ReportItemBodyOtherInfo(reportHeader, reportBody, loca, modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }
  if (showsBountyInfo(reportHeader, reportBody)) {
   ReportItemBodyBounty(reportHeader, reportBody, loca, modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }
   if (reportHeader.displayType == DisplayType.FIGHT && reportBody.tributeBounty != null) {
    renderTribute(reportBody, modifier = Modifier.fillMaxWidth())
    Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
   }

  // The damage module must match its name exactly, while the healed and wounded checks below use
  // contains, so any module whose name merely includes those words also triggers them.
  if (reportHeader.displayType == DisplayType.FIGHT && reportBody.modules?.any { it.name == ReportModuleName.DAMAGE.toString()} == true) {
   ReportItemBodyDestruction(reportBody, loca, modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }
  if (reportHeader.displayType == DisplayType.FARMLIST_RAID || reportHeader.displayType == DisplayType.FARMLIST_RAID_COMPLETE) {
   if (reportBody.targets.isNullOrEmpty().not()) {
    reportItemBodyTargets(reportBody.targets, villageNames, loca, onVillageNameClicked, modifier = Modifier.fillMaxWidth())
    Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
   }
  }
  if (reportHeader.displayType == DisplayType.RELOCATION) {
   ReportItemBodyRelocation(reportBody, loca, modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }

  if (reportBody.modules?.any { it.name.contains(ReportModuleName.HEALED.toString())} == true) {
   ReportItemBodyHealedTroops(reportBody, loca, modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }

  if (reportBody.modules?.any { it.name.contains(ReportModuleName.WOUNDED.toString())} == true) {
   renderWoundedTroops(reportBody, loca, modifier = Modifier.fillMaxWidth())
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }

  if (reportHeader.displayType == DisplayType.ROBBER_CAMP) {
   renderRobberCampReport(
    reportHeader,
    reportBody,
    playerClearance,
    playerNames,
    villageNames,
    heroFaces,
    loca,
    onPlayerNameClicked,
    modifier = Modifier.fillMaxWidth()
   )
   Spacer(modifier = Modifier.height(layoutValues.smallSpacing))
  }

  // The label and the button style both switch on showMarkAsFavoriteButton; when it is true the
  // button uses the CANCEL style.
  val buttonLabel = stringResource(if (showMarkAsFavoriteButton) 2131956564 else 2131956563)

  val buttonType = if (showMarkAsFavoriteButton) TravianButtonType.CANCEL else TravianButtonType.DEFAULT
  TravianButton(
   text = buttonLabel,
   true,
   onClick = onMarkAsFavoriteButtonClicked,
   modifier = Modifier.height(50.dp).fillMaxWidth(),
   type = buttonType
  )

  // The copy button is added only when isReportShareable passes, with a tiny spacer above it
  // instead of the usual small one.
  if (isReportShareable(reportHeader)) {
   Spacer(modifier = Modifier.height(layoutValues.tinySpacing))
   val copyButtonLabel = stringResource(2131956474)
   // The link is built inside the click lambda, not during composition, so buildReportLink and its
   // non-null assertion on the security code run only when the button is tapped.
   val copyButtonOnClick = {
    onCopyReportLinkButtonClicked(buildReportLink(reportHeader, reportBody))
   }
   TravianButton(
    text = copyButtonLabel,
    true,
    onClick = copyButtonOnClick,
    modifier = Modifier.height(50.dp).fillMaxWidth()
   )
  }
 }
}

private fun buildReportLink(reportHeader: ReportHeader, reportBody: ReportBody) : String {
 // indexOf gives the collection's position, or -1 when it is absent; prefixing "0" and keeping the
 // last two characters pads it, e.g. 3 gives "03", 12 gives "012" and then "12", and -1 gives
 // "0-1" and then "-1".
 val middleCodeIndex = COLLECTION_TYPE_COLLECTIONS.indexOf(reportHeader.collection)
 val middleCode = "0$middleCodeIndex"
 val middleCodeStr = middleCode.substring(middleCode.length - 2, middleCode.length)
 val firstCode = reportHeader.id

 val endCodeType = getNotificationTypeCode(reportHeader, reportBody)

 // Throws NullPointerException when the header has no security code.
 val lastCode = reportHeader.securityCode!!

 return "$firstCode$middleCodeStr$endCodeType$lastCode"
}

/**
 * Works out separate attacker and defender notification types from the header's troop sums, picks
 * the one that matches the viewer's own role, falls back to the header's stored notificationType,
 * and returns it as a two-character code.
 */
private fun getNotificationTypeCode(reportHeader: ReportHeader, reportBody: ReportBody) : String {
 val role = reportHeader.ownRole?.asString
 var attackerNotificationType: NotificationType? = null
 var defenderNotificationType: NotificationType? = null

 if ((reportHeader.displayType == DisplayType.FIGHT ||
   reportHeader.displayType == DisplayType.SPY ||
   reportHeader.displayType == DisplayType.SUPPORT_ATTACKED ||
   reportHeader.displayType == DisplayType.ANIMALS_CAPTURE ||
   reportHeader.displayType == DisplayType.PEACE) && reportBody.modules != null) {
  if (reportHeader.displayType != DisplayType.ANIMALS_CAPTURE &&
   reportHeader.displayType != DisplayType.PEACE &&
   reportHeader.displayType != DisplayType.VACATION) {
   // Defender result: losses equal to the full troop count mean LOST_WITH_LOSSES and partial
   // losses mean WON_WITH_LOSSES. With no losses, having troops means WON_WITHOUT_LOSSES. With no
   // defending troops, the outcome turns on whether the attacker lost everything. E.g.
   // defenderTroopSum 10 and loss 10 gives LOST_WITH_LOSSES, while loss 4 gives WON_WITH_LOSSES.
   // The equality tests compare the nullable sums directly, without the 0 default.
   defenderNotificationType = if ((reportHeader.defenderTroopLossSum ?: 0) > 0) {
    if (reportHeader.defenderTroopLossSum == reportHeader.defenderTroopSum)
     NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES
    else
     NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES
   } else {
    if ((reportHeader.defenderTroopSum ?: 0) > 0) {
     NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES
    } else {
     if (reportHeader.attackerTroopLossSum == reportHeader.attackerTroopSum) {
      NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES
     } else {
      NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES
     }
    }
   }

   // Attacker result: any loss, or an attacker troop sum of exactly 0, takes the first branch,
   // where loss equal to sum means LOST. E.g. sum 0 and loss 0 gives LOST, sum 8 and loss 3 gives
   // WON_WITH_LOSSES, and sum 8 with a null loss gives WON_WITHOUT_LOSSES.
   var attackerType = when {
    (reportHeader.attackerTroopLossSum ?: 0) > 0 || reportHeader.attackerTroopSum == 0 -> {
     if (reportHeader.attackerTroopLossSum == reportHeader.attackerTroopSum)
      NotificationType.REPORT_ATTACKER_LOST
     else
      NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES
    }
    else -> {
     NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES
    }
   }

   // Spy reports overwrite the defender type from the attacker's outcome. A defender viewer gets
   // WON_WITH_LOSSES unless the attacker lost everything. Otherwise only the two attacker "won"
   // outcomes change it, and an attacker LOST keeps the troop-based value.
   if (reportHeader.displayType == DisplayType.SPY) {
    if (reportHeader.ownRole?.isRole(ReportRole.ROLE_DEFENDER) == true) {
     defenderNotificationType = if (attackerType != NotificationType.REPORT_ATTACKER_LOST)
      NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES
     else
      NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES
    } else {
     if (attackerType == NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES)
      defenderNotificationType = NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES
     if (attackerType == NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES)
      defenderNotificationType = NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES
    }
    // shift the attacker result into the matching spy notification range
    attackerNotificationType = NotificationType.fromValue(attackerType.type +
     (NotificationType.REPORT_SPY_SUCCESS_UNDETECTED.type - NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES.type))
   } else {
    // Fight and support-attacked reports use the attacker type unchanged.
    attackerNotificationType = attackerType
   }
  } else if (reportHeader.displayType == DisplayType.PEACE || reportHeader.displayType == DisplayType.VACATION) {
   defenderNotificationType = NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES
  }

  // A non-null peaceType overrides whatever attacker type was chosen above, but only for display
  // types in the outer branch that have a non-null module list.
  if (reportHeader.peaceType != null) {
   attackerNotificationType = NotificationType.REPORT_WORLD_PEACE
  }
 } else if (reportHeader.displayType == DisplayType.ADVENTURE) {
  // Adventures always count as an attacker win without losses; no defender type is set, so a
  // defender viewer ends up with the header's stored type.
  attackerNotificationType = NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES
 }

 // Roles are compared as strings. A null or unrecognized role is neither attacker nor defender, so
 // the header's stored notificationType is used.
 var displayNotificationType = attackerNotificationType
 if (role != ReportRole.ROLE_ATTACKER.role) {
  displayNotificationType = if (role == ReportRole.ROLE_DEFENDER.role) {
   defenderNotificationType
  } else {
   NotificationType.fromValue(reportHeader.notificationType)
  }
 }

 // A null choice also falls back to the stored type. Padding works like the collection index: type
 // 3 gives "03", type 15 gives "015" and then "15", and any value of 100 or more keeps only its
 // last two digits.
 var notificationTypeCode = "0${(displayNotificationType ?: NotificationType.fromValue(reportHeader.notificationType)).type}"
 notificationTypeCode = notificationTypeCode.substring(notificationTypeCode.length - 2, notificationTypeCode.length)

 return notificationTypeCode
}

/**
 * Matches module names exactly; a null module list yields false.
 */
private fun hasModule(body: ReportBody, name: ReportModuleName): Boolean {
 return body.modules?.any { module -> module.name == name.toString() } ?: false
}

/**
 * Reads the role from the body, not the header; a missing role counts as no match.
 */
private fun isOwnRole(body: ReportBody, role: ReportRole): Boolean {
 return body.ownRole?.isRole(role) ?: false
}

/**
 * Without a current player the id stays -1, so the report counts as involving the player only if a
 * header player id is also -1.
 */
private fun isReportShareable(header: ReportHeader) : Boolean {
 val player: Player? = PlayerHelper.getPlayer()
 var playerId = -1
 if (player != null) {
  playerId = player.playerId
 }
 val isPlayerInvolved: Boolean = (header.sourcePlayerId == playerId) || (header.destPlayerId == playerId)
 val shareableCollections: List<CollectionType> = listOf(CollectionType.PERSONAL, CollectionType.FAVORITE)

 // Every condition must hold: not a support-attacked report, the player is source or destination,
 // the report sits in the personal or favorite collection, its notification type is a fight or spy
 // type, and it is unshared or was shared by this player.
 return (header.displayType != DisplayType.SUPPORT_ATTACKED) &&
  isPlayerInvolved &&
  shareableCollections.contains(header.collection) &&
  NotificationTypes.fightAndSpyReportTypes.any{it.type == header.notificationType} &&
  (header.sharedBy == null || header.sharedBy == playerId)
}

/**
 * Decides whether the bounty section appears. Adventures need at least one loot item of a listed
 * type. Fights need both a body bounty and a positive header bounty. Spy reports need the
 * attacker's view with spied resources. Trade reports always qualify.
 */
private fun showsBountyInfo(reportHeader: ReportHeader, reportBody: ReportBody): Boolean {
 val spyMod = reportBody.modules?.find { it.name == ReportModuleName.SPY.toString() }
 if (reportHeader.displayType == DisplayType.ADVENTURE && !reportBody.loot.isNullOrEmpty()) {
  val adventureTypes = listOf(
   AdventureDisplayType.LOOT_TYPE_EQUIPMENT,
   AdventureDisplayType.LOOT_TYPE_RESOURCES,
   AdventureDisplayType.LOOT_TYPE_SILVER,
   AdventureDisplayType.LOOT_TYPE_TROOPS,
   AdventureDisplayType.LOOT_TYPE_CONSUMABLE
  )
  // Each loot type is mapped through optFromValue, and only the five listed adventure loot kinds
  // qualify.
  if (reportBody.loot.any { lootItem ->
    AdventureDisplayType.optFromValue(lootItem.type) in adventureTypes
   }) {
   return true
  }
 }
 if (reportHeader.displayType == DisplayType.FIGHT && reportBody.bounty != null && (reportHeader.bounty ?: 0) > 0) {
  return true
 }
 if ((reportHeader.displayType == DisplayType.SPY && spyMod != null && isOwnRole(reportBody, ReportRole.ROLE_ATTACKER) && spyMod.body.resources != null) ||
  reportHeader.displayType == DisplayType.TRADE) {
  return true
 }
 return false
}

/**
 * General info appears for adventures not marked won (false or null), for fights carrying any of
 * the listed text-style modules, for some spy reports, and always for peace and vacation reports.
 */
private fun hasGeneralInfo(reportHeader: ReportHeader, reportBody: ReportBody): Boolean {
 if (reportHeader.displayType == DisplayType.ADVENTURE) {
  if (reportBody.won != true) {
   return true
  }
 }

 if (reportHeader.displayType == DisplayType.FIGHT) {
  if (reportBody.modules?.any { module ->
    module.name == ReportModuleName.ACCEPTANCE.toString() ||
    module.name == ReportModuleName.TEXTLINE.toString() ||
    module.name == ReportModuleName.RESCUE.toString() ||
    module.name == ReportModuleName.CHICKEN_BOOTS.toString() ||
    module.name == ReportModuleName.EVASION.toString()
   } == true) {
   return true
  }
 }

 if (reportHeader.displayType == DisplayType.SPY) {
  if (hasModule(reportBody, ReportModuleName.SPY)) {
   if (isOwnRole(reportBody, ReportRole.ROLE_ATTACKER)) {
    if (hasModule(reportBody, ReportModuleName.TEXTLINE) ||
     reportBody.modules!!.first { it.name == ReportModuleName.SPY.toString() }.body.noSurvivors == true) {
     return true
    }
   } else {
    // A spy report seen from any non-attacker role always shows general info once a SPY module
    // exists.
    return true
   }
  }
 }

 if (reportHeader.displayType == DisplayType.PEACE || reportHeader.displayType == DisplayType.VACATION) {
  return true
 }
 return false
}

/**
 * Other info covers fight carry capacity, treasures and stolen goods, plus spied treasure, hiding
 * and defence details, the latter only for the spying attacker.
 */
private fun hasOtherInfo(reportHeader: ReportHeader, reportBody: ReportBody): Boolean {
 val spyMod = reportBody.modules?.find { it.name == ReportModuleName.SPY.toString() }
 if (reportHeader.displayType == DisplayType.FIGHT) {
  if (reportHeader.capacity != null && reportHeader.capacity > 0) {
   return true
  }
  if (reportBody.treasures != null) {
   return true
  }
  if (reportBody.stolenGoods != null) {
   return true
  }
 }
 if (reportHeader.displayType == DisplayType.SPY) {
  if (spyMod != null && isOwnRole(reportBody, ReportRole.ROLE_ATTACKER)) {
   // A null treasures value defaults to -1 and is skipped, while an explicit 0 still shows the
   // section.
   if ((spyMod.body.treasures ?: -1) >= 0) {
    return true
   }
   if ((spyMod.body.hiddenByAllCrannies ?: 0) > 0) {
    return true
   }
   if ((spyMod.body.hiddenByTreasury ?: 0) > 0) {
    return true
   }
   if (!spyMod.body.defence.isNullOrEmpty()) {
    return true
   }
  }
 }
 return false
}

/**
 * Troops show for the listed fight-like and movement types. Animal-capture reports show them only
 * when a CAPTURE module exists, and every other type hides them.
 */
private fun shouldShowTroops(reportHeader: ReportHeader, reportBody: ReportBody): Boolean {
 return when (reportHeader.displayType) {
  DisplayType.SUPPORT, DisplayType.TROOP_RELEASE, DisplayType.FIGHT, DisplayType.SPY,
  DisplayType.PEACE, DisplayType.SUPPORT_ATTACKED, DisplayType.FARMLIST_RAID,
  DisplayType.FARMLIST_RAID_COMPLETE, DisplayType.VACATION -> true

  DisplayType.ANIMALS_CAPTURE -> reportBody.modules?.any { it.name == ReportModuleName.CAPTURE.toString() } == true
  else -> false
 }
}
