/*
 * Renders the body of a relocation report as two stacked content boxes. The first box shows a bold
 * line filled with the destination and source coordinates, followed by two fixed explanatory
 * texts. The second box sums the loot amounts. If that sum is positive, it shows a four-cell
 * resource grid. Otherwise, it shows a no-loot message.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTable
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItemData
import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableText
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.reduceOrDefault

/**
 * Both destId and sourceId must be non-null, and so must every loot amount, because each is read
 * with the not-null operator and a null would throw.
 */
@Composable
fun ReportItemBodyRelocation(
    reportBody: ReportBody,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {


      Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

          // The caller's modifier is applied to the outer column only; each of the two boxes
          // fills its width.
          contentBoxWithHeaderText(modifier = Modifier.fillMaxWidth(), headerText = stringResource(R.string.reports_relocate_header)) {
              Column(
                  modifier = Modifier.fillMaxWidth(),
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.Start
              ) {
                  // The localized template takes named placeholders paired with values. Here
                  // destVillageId and srcVillageId receive the ids converted through id2Coord.
                  Text(
                      text =
                      loca.getString(R.string.reports_relocate_body,
                          "destVillageId", id2Coord(reportBody.destId!!),
                          "srcVillageId",id2Coord(reportBody.sourceId!!)),
                      modifier = Modifier
                      .fillMaxWidth()
                      .padding(LayoutValues.smallSpacing),
                      fontWeight = FontWeight.Bold
                  )
                  // The small spacers separate the three texts, and the extra-small one pads the
                  // bottom of the box.
                  Spacer(Modifier.height(LayoutValues.smallSpacing))
                  Text(
                      text = stringResource(R.string.reports_relocate_gets_body_1),
                      modifier = Modifier.fillMaxWidth()
                  )
                  Spacer(Modifier.height(LayoutValues.smallSpacing))
                  Text(
                      text = stringResource(R.string.reports_relocate_gets_body_2),
                      modifier = Modifier.fillMaxWidth()
                  )
                  Spacer(Modifier.height(LayoutValues.extraSmallSpacing))
              }
          }

          Spacer(Modifier.height(LayoutValues.smallSpacing))
          contentBoxWithHeaderText(modifier = Modifier.fillMaxWidth(), headerText = stringResource(R.string.reports_body_loot_header)) {

              // Each amount is read as an integer; a null loot list leaves this null instead of
              // throwing.
              val loot = reportBody.loot?.map { it.amount!!.asInteger }
              // A sum is computed with 0 as the default, for example amounts 120, 0, 35, 0 give
              // 155.
              val sum = loot?.let { it.reduceOrDefault(0) { acc, i -> acc + i } }

              // A null loot list or a zero sum both fall through to the no-loot text, so all-zero
              // amounts show no grid.
              if( (sum ?: 0) > 0) {
                  val lootList = reportBody.loot!!
                  // Every grid value is formatted with the same Format_1 number format.
                  val format1 = TravianNumberFormat.Format_1
                  // The grid reads fixed indices 0 to 3 as lumber, clay, iron and crop. A list
                  // shorter than four entries throws here, while entries past the fourth add to
                  // the sum but are never shown.
                  TravianInfoTable(
                      itemData = listOf(
                          TravianInfoTableItemData(R.drawable.lumber_big, TravianInfoTableText.CharSequence(format1.format(lootList[0].amount!!.asInteger))),
                          TravianInfoTableItemData(R.drawable.clay_big, TravianInfoTableText.CharSequence(format1.format(lootList[1].amount!!.asInteger))),
                          TravianInfoTableItemData(R.drawable.iron_big, TravianInfoTableText.CharSequence(format1.format(lootList[2].amount!!.asInteger))),
                          TravianInfoTableItemData(R.drawable.crop_big, TravianInfoTableText.CharSequence(format1.format(lootList[3].amount!!.asInteger))),
                          ),
                      modifier = Modifier.fillMaxWidth()
                  )
              } else
                  Text(
                  text = stringResource(R.string.reports_relocate_no_loot), modifier = Modifier
                      .fillMaxWidth()
                      .padding(LayoutValues.smallSpacing)
              )
          }

      }

}
