/*
 * Looks up localized Android string resources by name, optionally with a numeric suffix, and
 * expands their {{...}} placeholders and [b], [br] and [list] markup into plain strings, spannable
 * text or Compose annotated text. The Loca object is a static façade. init stores one LocaInstance
 * built from a context, and nearly every method forwards to it, so init must run before any lookup
 * or the instance getter throws. Each lookup runs three stages in a fixed order.
 * replacePlaceholders applies the plain-text filters and simple substitutions. The BB-code pass
 * then applies the markup filters. Last, the spannable or annotated placeholder pass applies the
 * span-producing filters to the placeholders the first stage left. Format arguments arrive as
 * name/value pairs or maps and are rebuilt into a name map at each stage.
 */
package com.telvinex.traviankingdoms.util.localization

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.filter.Coords_Filter
import com.telvinex.traviankingdoms.util.localization.filter.FromNow_Filter
import com.telvinex.traviankingdoms.util.localization.filter.IconFilter
import com.telvinex.traviankingdoms.util.localization.filter.LineBreakFilter
import com.telvinex.traviankingdoms.util.localization.filter.Link_Filter
import com.telvinex.traviankingdoms.util.localization.filter.ListFilter
import com.telvinex.traviankingdoms.util.localization.filter.LocaFilter
import com.telvinex.traviankingdoms.util.localization.filter.Percent_Filter
import com.telvinex.traviankingdoms.util.localization.filter.PlayerLinkFilter
import com.telvinex.traviankingdoms.util.localization.filter.Ratio_Filter
import com.telvinex.traviankingdoms.util.localization.filter.SignedPercentFilter
import com.telvinex.traviankingdoms.util.localization.filter.Signed_Filter
import com.telvinex.traviankingdoms.util.localization.filter.SpannableFilter
import com.telvinex.traviankingdoms.util.localization.filter.VillageLink_Filter

import java.text.DateFormat
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern

object Loca {

    /**
     * Resolves "Hero_Item_<itemType>" through the singleton. If that key is missing, the result is
     * the bare "Hero_Item", because getStringPrivate falls back to the name without its postfix.
     */
    @JvmStatic
    fun getHeroItemName(itemType: Int): String {
        return getStringWithPostfix("Hero_Item", itemType)
    }

    @JvmStatic
    fun getHeroItemUpgradeHeader(itemType: Int): String {
        return getStringWithPostfix("Hero_Item_Upgrade", itemType)
    }

    /**
     * Uses the key returned by StringVersionMapper.getVersionedKey when a resource exists under
     * it, and otherwise formats the unversioned id. A null upgradeId still builds an id, which
     * then ends in "_null".
     */
    @JvmStatic
    fun getHeroItemUpgradeBonus(upgradeId: HeroItemBonusType?, vararg formatArgs: Any?): String {
        val id = "Hero_ItemUpgradeBonus_${upgradeId?.type}"
        return if (hasString(StringVersionMapper.getVersionedKey(id))) getString(
            StringVersionMapper.getVersionedKey(id),
            *formatArgs
        ) else getString(id, *formatArgs)
    }

    /**
     * Maps the four resource types to fixed resource ids. Null or any other type gives an empty
     * string.
     */
    @JvmStatic
    fun getResourceName(type: Resources.ResourcesType?): String {
        return when (type) {
            Resources.ResourcesType.WOOD -> getString(R.string.Resource_wood)
            Resources.ResourcesType.CLAY -> getString(R.string.Resource_clay)
            Resources.ResourcesType.IRON -> getString(R.string.Resource_iron)
            Resources.ResourcesType.CROP -> getString(R.string.Resource_crop)
            else -> ""
        }
    }

    /**
     * Builds "Tribe_<type>" and resolves it with the same postfix lookup as the other name
     * getters.
     */
    @JvmStatic
    fun getTribeName(tribe: TravianConstants.TribeId): String {
        return getStringWithPostfix("Tribe", tribe.type)
    }

    @JvmStatic
    fun getRoleName(role: Kingdom.KingdomRole): String {
        return getStringWithPostfix("Kingdom_Role", role.role)
    }

    /**
     * Passes the fixed name/value pair maxUpgrade=5, so a {{maxUpgrade}} placeholder in
     * "Hero_Item_UpgradeText_<itemType>" is filled. formatArgsToMap turns the 5 into text with
     * TravianNumberFormat.Format.
     */
    @JvmStatic
    fun getHeroItemUpgradeDescription(itemType: Int): String {
        return getStringWithPostfix("Hero_Item_UpgradeText", itemType, "maxUpgrade", 5)
    }

    /**
     * Uses the same versioned-key-first fallback as getHeroItemUpgradeBonus, keyed
     * "Hero_ItemBonus_<itemType>". A null itemType yields "Hero_ItemBonus_null".
     */
    @JvmStatic
    fun getHeroItemBonus(itemType: Int?, vararg formatArgs: Any?): String {
        val id = "Hero_ItemBonus_${itemType}"
        return if (hasString(StringVersionMapper.getVersionedKey(id))) getString(
            StringVersionMapper.getVersionedKey(id),
            *formatArgs
        ) else getString(id, *formatArgs)
    }

    /**
     * Formats serverTimeUTC in the default locale's short date style. A null date gives an empty
     * string.
     */
    @JvmStatic
    fun getDateShort(date: TravianDate?): String {
        if (date == null) return ""

        return DateFormat.getDateInstance(DateFormat.SHORT).format(Date(date.serverTimeUTC))
    }

    /**
     * dateStyle and timeStyle are java.text.DateFormat style constants such as SHORT or LONG.
     * serverTime chooses between a Date built from serverTimeUTC and the TravianDate object handed
     * straight to the formatter.
     */
    @JvmStatic
    fun getDateTimeFormat(date: TravianDate, dateStyle: Int, timeStyle: Int, serverTime: Boolean): String {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle).format(
            if (serverTime) Date(date.serverTimeUTC) else date
        )
    }

    @JvmStatic
    fun concatenate(vararg stringResIds: Int): CharSequence {
        return concatenate(false, *stringResIds)
    }

    /**
     * Resolves every id to a SpannableString before joining, so spans added by [b] markup or span
     * filters survive the join in _concatenate.
     */
    @JvmStatic
    fun concatenate(useLineBreaksInsteadOfSpaces: Boolean, vararg stringResIds: Int): CharSequence {
        val strings = mutableListOf<CharSequence>()

        for (resId in stringResIds) {
            strings.add(getSpannableString(resId))
        }

        return concatenate(useLineBreaksInsteadOfSpaces, *(strings.toTypedArray()))
    }

    @JvmStatic
    fun concatenate(vararg strings: CharSequence): CharSequence {
        return concatenate(false, *strings)
    }

    @JvmStatic
    fun concatenate(useLinebreaksInsteadOfSpaces: Boolean, vararg strings: CharSequence): CharSequence {
        return _concatenate(useLinebreaksInsteadOfSpaces, *strings)
    }

    /**
     * Picks one of seven description resources from the target type and the attitude. Only
     * SocietyAttitude.WHITE counts as positive, so any other attitude, null included, takes the
     * negative text. A null society, a null target type, or a SOCIETY target with a non-white
     * attitude gives an empty string.
     */
    @JvmStatic
    fun getSocietyTargetDescription(society: Society?): String {
        society?.targetType?.let {
            return when (society.targetType!!) {
                Society.SocietyTarget.VILLAGE -> {
                    if (society.attitude == Society.SocietyAttitude.WHITE) {
                        getString(R.string.Society_table_village_description)
                    } else {
                        getString(R.string.Society_table_village_description_negative)
                    }
                }

                Society.SocietyTarget.PLAYER -> {
                    if (society.attitude == Society.SocietyAttitude.WHITE) {
                        getString(R.string.Society_table_player_description)
                    } else {
                        getString(R.string.Society_table_player_description_negative)
                    }
                }

                Society.SocietyTarget.KINGDOM -> {
                    if (society.attitude == Society.SocietyAttitude.WHITE) {
                        getString(R.string.Society_table_alliance_description)
                    } else {
                        getString(R.string.Society_table_alliance_description_negative)
                    }
                }

                Society.SocietyTarget.SOCIETY -> {
                    if (society.attitude == Society.SocietyAttitude.WHITE) {
                        getString(R.string.Society_table_Society_description)
                    } else {
                        ""
                    }
                }
            }
        }
        return ""
    }

    /**
     * Tries keys from most to least specific. Example with prefix "Quest", questId 7 and tribeId
     * 2: it first checks "Quest_7_2". If that is missing and "Quest_7_King" exists, kings get that
     * key and everyone else gets "Quest_7_Governor", which is not checked for existence. Otherwise
     * the key stays "Quest_7". Whichever key wins is swapped for its "_Mobile" variant when that
     * resource exists. Only the key is returned, not the text.
     */
    @JvmStatic
    fun getQuestKey(prefix: String, questId: Int, player: Player): String {
        var id = "${prefix}_$questId"
        // first we check for most specific and than try next specification
        if (hasString("${prefix}_${questId}_${player.tribeId}"))
            id = "${prefix}_${questId}_${player.tribeId}"
        else if (hasString("${prefix}_${questId}_King")) {
            id = if (player.isKing) "${prefix}_${questId}_King" else "${prefix}_${questId}_Governor"
        }

        return if (hasString("${id}_Mobile")) "${id}_Mobile" else id
    }

    @JvmStatic
    fun getTribeName(tribeId: Int): String {
        return Loca.getStringWithPostfix("Tribe", tribeId)
    }

    /**
     * Converts the tribe-local unit number to a unit id with TroopsModelHelper.nrToUnitId before
     * looking up the name.
     */
    @JvmStatic
    fun getUnitNameForUnitNr(unitNr: Int, tribeId: Int): String {
        return instance!!.getUnitNameForUnitNr(unitNr, tribeId)
    }

    @JvmStatic
    fun getUnitNameForUnitId(unitId: Int): String {
        return instance!!.getUnitNameForUnitId(unitId)
    }

    @JvmStatic
    fun getBuildingName(notBuildable: GetBuildingListResponse.Buildings.NotBuildable): String {
        return getBuildingName(notBuildable.buildingType)
    }

    @JvmStatic
    fun getBuildingName(building: Building?): String {
        return building?.buildingType?.let { getBuildingName(it) } ?: ""
    }

    /**
     * Scans every BuildingType for one whose numeric type equals typeIndex. A null index, or one
     * with no matching entry, gives an empty string rather than the missing-key fallback.
     */
    @JvmStatic
    fun getBuildingName(typeIndex: Int?): String {
        Building.BuildingType.entries.forEach { type ->
            if (typeIndex != null && type.type == typeIndex)
                return getBuildingName(type)
        }
        return ""
    }

    /**
     * Resolves "Building_<type>". Null gives an empty string.
     */
    @JvmStatic
    fun getBuildingName(type: Building.BuildingType?): String {
        return if (type == null) "" else getStringWithPostfix("Building", type.type)
    }

    /**
     * Uses the same versioned-key-first fallback as the hero item bonus lookups, keyed
     * "Building_Description_<buildingType>".
     */
    @JvmStatic
    fun getBuildingDescription(buildingType: Int?, vararg formatArgs: Any?): String {
        val id = "Building_Description_$buildingType"
        return if (hasString(StringVersionMapper.getVersionedKey(id))) getString(
            StringVersionMapper.getVersionedKey(id),
            *formatArgs
        ) else getString(id, *formatArgs)
    }

    /**
     * Holds the single instance created by init. It is read only through the instance getter,
     * which rejects any use before init.
     */
    private var staticInstance: LocaInstance? = null

    /**
     * Calling init again replaces the instance, so all later lookups use the new context.
     */
    @JvmStatic
    fun init(applicationContext: Context) {
        staticInstance = LocaInstance(applicationContext)
    }

    /**
     * Throws instead of returning null. As a result, the instance!! calls in this object fail with
     * this message, not with a NullPointerException, when init has not run.
     */
    @JvmStatic
    val instance: LocaInstance?
        get() {
            if (staticInstance == null) {
                throw RuntimeException("You have to initialize the Loca singleton by calling Loca.init() before calling any other method!")
            }

            return staticInstance
        }

    /**
     * Reads the layout direction from the singleton's context. In right-to-left layouts the pieces
     * are appended in reverse order. Example: A, B, C gives "A B C" left-to-right and "C B A"
     * right-to-left, with "\n" in place of spaces when useLineBreaks is set. No separator follows
     * the last piece, and no arguments give an empty builder. The builder is returned as is, so
     * the pieces keep their spans.
     */
    @JvmStatic
    private fun _concatenate(useLineBreaks: Boolean, vararg strings: CharSequence): CharSequence {
        val context = instance!!.context
        val isRTL = DeviceUtil.isLayoutRTL(context)
        val stringBuilder = SpannableStringBuilder()
        if (isRTL) {
            for (i in (strings.size - 1) downTo 0) {
                stringBuilder.append(strings[i])
                if (i > 0) {
                    stringBuilder.append(if (useLineBreaks) "\n" else " ")
                }
            }
        } else {
            for (i in strings.indices) {
                stringBuilder.append(strings[i])
                if (i < strings.size - 1) {
                    if (useLineBreaks) {
                        stringBuilder.append("\n")
                    } else {
                        stringBuilder.append(" ")
                    }
                }
            }
        }
        return stringBuilder
    }

    /**
     * Builds a standalone LocaInstance that is not stored as the singleton. The object's own
     * methods keep using the instance from init.
     */
    fun createLocaInstance(context: Context): LocaInstance {
        return LocaInstance(context)
    }

    @JvmStatic
    fun getString(resourceIdName: String?, vararg formatArgs: Any?): String {
        return instance!!.getString(resourceIdName, *formatArgs)
    }

    /**
     * With format arguments the id is read directly, so a missing id's Resources.NotFoundException
     * reaches the caller. The argument-free overload further down catches it instead.
     */
    @JvmStatic
    fun getString(resourceId: Int, vararg formatArgs: Any?): String {
        return instance!!.getString(resourceId, *formatArgs)
    }

    @JvmStatic
    fun getSpannableString(resourceIdName: String?, vararg formatArgs: Any?): SpannableString {
        return instance!!.getSpannableString(resourceIdName, *formatArgs)
    }

    @JvmStatic
    fun getSpannableString(resourceId: Int, vararg formatArgs: Any?): SpannableString {
        return instance!!.getSpannableString(resourceId, *formatArgs)
    }

    @JvmStatic
    fun getSpannableStringWithPostfix(
        resourceIdName: String?,
        postfix: Int?,
        vararg formatArgs: Any?
    ): SpannableString {
        return instance!!.getSpannableStringWithPostfix(resourceIdName, postfix, *formatArgs)
    }

    @JvmStatic
    fun getStringWithPostfix(
        resourceIdName: String?,
        postfix: Int?,
        vararg formatArgs: Any?
    ): String {
        return instance!!.getStringWithPostfix(resourceIdName, postfix, *formatArgs)
    }

    /**
     * Resolves the id to its resource name first and then runs the name-based pipeline. An unknown
     * id is logged and gives an empty string.
     */
    @JvmStatic
    fun getString(resourceId: Int): String {
        return instance!!.getString(resourceId)
    }

    /**
     * Returns 0 when no resource exists under the versioned form of the name.
     */
    @JvmStatic
    fun getStringResId(resourceIdName: String): Int {
        return instance!!.getStringResId(resourceIdName)
    }

    @JvmStatic
    fun getStringResIdWithPostfix(resourceIdName: String, postfix: Int?): Int {
        return instance!!.getStringResIdWithPostfix(resourceIdName, postfix)
    }

    @JvmStatic
    fun getSpannableString(resourceId: Int): SpannableString {
        return instance!!.getSpannableString(resourceId)
    }

    @JvmStatic
    fun parseSpannableString(unformattedString: String?, vararg formatArgs: Any?): SpannableString {
        return instance!!.parseSpannableString(unformattedString, *formatArgs)
    }

    /**
     * Checks the exact key only. Unlike getStringResId, it does not apply StringVersionMapper.
     */
    @JvmStatic
    fun hasString(resourceIdName: String?): Boolean {
        return instance!!.hasString(resourceIdName)
    }

    fun hasStringWithPostfix(resourceIdName: String?, postfix: Int?): Boolean {
        return instance!!.hasStringWithPostfix(resourceIdName, postfix)
    }

    private fun getString(resourceIdName: String): String {
        return instance!!.getString(resourceIdName)
    }

    private fun getSpannableString(resourceIdName: String): SpannableString {
        return instance!!.getSpannableString(resourceIdName)
    }

    /**
     * Index of the regex group that holds the filter name. Groups 1 to 3 hold the placeholder's
     * arguments, so the argument loops run from 1 until GROUP_FILTER.
     */
    private const val GROUP_FILTER: Int = 4
    /**
     * Matches {{a}}, {{a, b, c}} or {{a | filter}}. A placeholder has up to three comma-separated
     * names made of letters, digits, underscores and dots, then an optional filter after a pipe.
     * Example: "{{time|HHMM}}" gives group 1 "time" and group 4 "HHMM". Group 1 always takes part
     * in a match, possibly as an empty string. Groups 2 to 4 are null when absent.
     */
    private val sFormatStringPattern: Pattern = Pattern.compile("\\{\\{" +
            "\\s*([A-Za-z_0-9.]*)\\s*" +
            "(?:,\\s*([A-Za-z_0-9.]*)\\s*)?" +
            "(?:,\\s*([A-Za-z_0-9.]*)\\s*)?" +
            "(?:\\s*\\|\\s*(\\w*)\\s*)?" +
            "\\}\\}"
    )

    /**
     * Non-greedy and without DOTALL, so a [b]...[/b] pair is matched only within one line, up to
     * the nearest closing tag.
     */
    private val sBBBoldPattern: Pattern = Pattern.compile("\\[b\\](.*?)\\[\\/b\\]")
    private val sBBLineBreakPattern: Pattern = Pattern.compile("\\[br\\]")
    /**
     * Non-greedy and limited to one line, like the bold pattern.
     */
    private val sBBListPattern: Pattern = Pattern.compile("\\[list\\](.*?)\\[\\/list\\]")

    /**
     * Plain-text filters used by replacePlaceholders, keyed by the name after the pipe. A name
     * missing from this map leaves the placeholder untouched for the spannable pass. fromNow and
     * countdown map to two separate FromNow_Filter objects.
     */
    private val filterMap: HashMap<String, LocaFilterInterface> = hashMapOf(
        "HHMM" to LocaFilter.HHMM_Filter(),
        "HHMMSS" to LocaFilter.HHMMSS_Filter(),
        "DDMMYYHHMMSS" to LocaFilter.DDMMYYHHMMSS_Filter(),
        "i18ndt" to LocaFilter.i18ndt_Filter(),
        "i18ndtshort" to LocaFilter.i18ndtshort_Filter(),
        "i18ndtdate" to LocaFilter.i18ndtdate_Filter(),
        "i18ndtdatetime" to LocaFilter.i18ndtdatetime_Filter(),
        "fromNow" to FromNow_Filter(),
        "countdown" to FromNow_Filter(),
        "villageLink" to VillageLink_Filter(),
        "coords" to Coords_Filter(),
        "percent" to Percent_Filter(),
        "signedPercent" to SignedPercentFilter(),
        "signed" to Signed_Filter(),
        "ratio" to Ratio_Filter()
    )

    /**
     * Span-producing filters for the later placeholder passes. Their names do not appear in
     * filterMap, and that is what keeps their placeholders alive through replacePlaceholders.
     */
    private val spannableFilterMap: HashMap<String, LocaCharSequenceFilterInterface> = hashMapOf(
        "icon" to IconFilter(),
        "bold" to SpannableFilter(1),
        "url" to Link_Filter(),
        "playerLink" to PlayerLinkFilter()
    )

    /**
     * Markup patterns paired with the filters that rewrite each match. The BB-code passes visit
     * entries in HashMap iteration order, which does not follow the order written here.
     */
    private val bbCodeFilterMap: HashMap<Pattern, LocaCharSequenceFilterInterface> = hashMapOf(
        sBBBoldPattern to SpannableFilter(1),
        sBBLineBreakPattern to LineBreakFilter(),
        sBBListPattern to ListFilter()
    )

    /**
     * Filters that rewrite the string around the current match and return the new text. The
     * matcher points at that match in the string passed in. params holds the resolved argument
     * values, or null when called from the BB-code passes.
     */
    interface LocaCharSequenceFilterInterface {
        fun filter(
            context: Context,
            unformattedLocaString: SpannableString,
            matcher: Matcher,
            params: List<Any>?
        ): SpannableString

        // Compose variant. Unless overridden, it hands the same arguments to
        // ComposeFilters.delegatePassThroughFilter.
        @Composable
        fun filter(
            context: Context,
            unformattedLocaString: ComposeString,
            matcher: Matcher,
            params: List<Any>?
        ): ComposeString {
            return ComposeFilters.delegatePassThroughFilter(
                this,
                context,
                unformattedLocaString,
                matcher,
                params
            )
        }
    }

    /**
     * Turns the resolved argument values of one placeholder into its replacement text. A null
     * return leaves the placeholder in place.
     */
    interface LocaFilterInterface {
        fun filter(params: MutableList<out Any?>?): String?
    }

    /**
     * Annotated text together with its inline content map. The non-filter placeholder replacement
     * changes only the string and carries the map along through copy.
     */
    data class ComposeString(
        val string: AnnotatedString,
        val inlineContent: Map<String, InlineTextContent>
    )

    /**
     * Does the actual lookup and formatting against one context's resources. Every formatted
     * lookup ends in one of the two getStringPrivate overloads.
     */
    class LocaInstance(context: Context) {
        /**
         * Keeps the application context rather than the context that was passed in.
         */
        val context: Context = context.applicationContext

        private fun getString(resourceIdName: String): String {
            return getStringPrivate(resourceIdName, null).toString()
        }

        private fun getSpannableString(resourceIdName: String): SpannableString {
            return SpannableString(getStringPrivate(resourceIdName, null))
        }

        fun getUnitNameForUnitNr(unitNr: Int, tribeId: Int): String {
            return getUnitNameForUnitId(
                TroopsModelHelper.nrToUnitId(
                    unitNr,
                    tribeId
                )
            )
        }

        /**
         * Non-negative ids resolve "Troop_<unitId>". Any negative id, for example -1, resolves the
         * fixed "Troop_hero" key.
         */
        fun getUnitNameForUnitId(unitId: Int): String {
            return if (unitId > -1) {
                getStringWithPostfix("Troop", unitId)
            } else {
                getString("Troop_hero")
            }
        }

        fun getStringResId(resourceIdName: String): Int {
            return getStringResIdPrivate(resourceIdName, null)
        }

        fun getStringResIdWithPostfix(resourceIdName: String, postfix: Int?): Int {
            return getStringResIdPrivate(resourceIdName, postfix)
        }

        fun getSpannableString(resourceId: Int): SpannableString {
            return getSpannableStringWithPostfix(resourceId, null)
        }

        /**
         * Runs the same three-stage pipeline as getStringPrivate, but on a string supplied by the
         * caller instead of a resource.
         */
        fun parseSpannableString(unformattedString: String?, vararg formatArgs: Any?): SpannableString {
            val intermediatedString: CharSequence = replaceSpannableBBCode(
                replacePlaceholders(
                    unformattedString,
                    *formatArgs
                )
            )!!

            return SpannableString(
                replaceSpannablePlaceholders(
                    intermediatedString,
                    *formatArgs
                )
            )
        }

        fun getString(resourceId: Int): String {
            return getStringWithPostfix(resourceId, null)
        }

        fun hasString(resourceIdName: String?): Boolean {
            return hasStringPrivate(resourceIdName, null)
        }

        fun hasStringWithPostfix(resourceIdName: String?, postfix: Int?): Boolean {
            return hasStringPrivate(resourceIdName, postfix)
        }

        fun getStringWithPostfix(resourceIdName: String?, postfix: Int?, vararg formatArgs: Any?): String {
            return getStringPrivate(resourceIdName, postfix, *formatArgs).toString()
        }

        fun getSpannableStringWithPostfix(resourceIdName: String?, postfix: Int?, vararg formatArgs: Any?): SpannableString {
            return SpannableString(getStringPrivate(resourceIdName, postfix, *formatArgs))
        }

        /**
         * Converts the id to its fully qualified resource name, which getIdentifier in
         * getStringPrivate accepts back with the postfix appended. An unknown id is logged and
         * gives an empty SpannableString.
         */
        private fun getSpannableStringWithPostfix(resourceId: Int, postfix: Int?, vararg formatArg: Any?): SpannableString {
            try {
                val resourceIdName = context.resources.getResourceName(resourceId)

                return SpannableString(getStringPrivate(resourceIdName, postfix, *formatArg))
            } catch (e: android.content.res.Resources.NotFoundException) {
                e.printStackTrace()
            }
            return SpannableString("")
        }

        /**
         * String counterpart of the method above. It returns an empty string for an unknown id.
         */
        private fun getStringWithPostfix(resourceId: Int, postfix: Int?, vararg formatArg: Any?): String {
            try {
                val resourceIdName = context.resources.getResourceName(resourceId)

                return getStringPrivate(resourceIdName, postfix, *formatArg).toString()
            } catch (e: android.content.res.Resources.NotFoundException) {
                e.printStackTrace()
            }
            return ""
        }

        fun getString(resourceIdName: String?, vararg formatArgs: Any?): String {
            return getStringPrivate(resourceIdName, null, *formatArgs).toString()
        }

        fun getString(resourceId: Int, vararg formatArgs: Any?): String {
            return getStringPrivate(resourceId, *formatArgs).toString()
        }

        fun getSpannableString(resourceId: Int, vararg formatArgs: Any?): SpannableString {
            return SpannableString(getStringPrivate(resourceId, *formatArgs))
        }

        fun getSpannableString(resourceIdName: String?, vararg formatArgs: Any?): SpannableString {
            return SpannableString(getStringPrivate(resourceIdName, null, *formatArgs))
        }

        /**
         * Returns an empty string for a null name. Otherwise the bare name is the fallback:
         * getIdentifier returns 0 for a missing key, Resources.getString(0) then throws
         * NotFoundException, and the catch keeps that name. Example: name "Building" with
         * idToAppend 99 and no Building_99 resource returns "Building", without the postfix.
         */
        private fun getStringPrivate(
            resourceIdName: String?,
            idToAppend: Int?,
            vararg formatArg: Any?
        ): CharSequence {
            var result: CharSequence = ""

            if (resourceIdName == null)
                return result

            result = resourceIdName

            val keyId = if (idToAppend != null) "${resourceIdName}_$idToAppend" else resourceIdName

            try {
                val rid = context.resources.getIdentifier(keyId, "string", context.packageName)

                result = getStringPrivate(rid, *formatArg)
            } catch (_: android.content.res.Resources.NotFoundException) {
            }

            return result
        }

        /**
         * The stage order matters. Plain filters run first and leave span placeholders alone.
         * BB-code then adds its spans. Only the last pass inserts spans for icon, bold, url and
         * playerLink.
         */
        private fun getStringPrivate(resourceId: Int, vararg formatArgs: Any?): CharSequence {
            val string = context.resources.getString(resourceId)
            val intermediatedString: CharSequence = replacePlaceholders(string, *formatArgs)!!

            val filteredString = replaceSpannableBBCode(intermediatedString)

            return replaceSpannablePlaceholders(filteredString, *formatArgs)
        }

        /**
         * Unlike the lookups in getStringPrivate, this applies StringVersionMapper to the full
         * key, postfix included. A missing resource yields 0.
         */
        private fun getStringResIdPrivate(resourceIdName: String, postfix: Int?): Int {
            var keyId = if (postfix != null) "${resourceIdName}_$postfix" else "$resourceIdName"

            keyId = StringVersionMapper.getVersionedKey(keyId)

            return context.resources.getIdentifier(keyId, "string", context.packageName)
        }

        /**
         * Tests the exact key without versioning. getIdentifier returns 0 for an unknown name,
         * which maps to false.
         */
        private fun hasStringPrivate(resourceIdName: String?, postfix: Int?): Boolean {
            if (resourceIdName == null)
                return false

            val keyId = if (postfix != null) "${resourceIdName}_$postfix" else resourceIdName

            try {
                val stringId = context.resources.getIdentifier(keyId, "string", context.packageName)

                return stringId != 0
            } catch (e: android.content.res.Resources.NotFoundException) {
                e.printStackTrace()
            }

            return false
        }

        /**
         * Stage one, on plain text. "%%" collapses to "%" and the literal {{b|r}} becomes a
         * newline before matching, so neither reaches the placeholder pattern. Each argument group
         * is looked up by name in the argument map. A name not in the map is used as literal text,
         * so "{{name}}" with no name argument becomes "name".
         */
        private fun replacePlaceholders(
            unformattedLocalizeString: String?,
            vararg formatArg: Any?
        ): String? {
            if (unformattedLocalizeString == null)
                return null

            var result: String = unformattedLocalizeString

            result = result.replace("%%", "%")

            result = result.replace("\\{\\{b\\|r\\}\\}".toRegex(), "\n")

            val paramsMap: HashMap<String?, Any?>? = formatArgsToMap(*formatArg)

            val matcher: Matcher = sFormatStringPattern.matcher(result)

            // The matcher keeps scanning the text as it was before any replacement in this loop.
            // String.replace swaps every identical occurrence, so a repeated placeholder is
            // replaced at its first match and later finds of it change nothing.
            while (matcher.find()) {
                val filterParams: MutableList<Any?> = ArrayList()

                var filteredResult: String? = ""

                for (i in 1..<GROUP_FILTER) {
                    val paramOrValue: String? = matcher.group(i)

                    // Param is used as a param name
                    if (paramsMap != null && paramsMap.containsKey(paramOrValue)) {
                        filterParams.add(paramsMap[paramOrValue])
                    } else {
                        if (paramOrValue != null)
                            filterParams.add(paramOrValue)
                    }
                }

                // Without a filter, the values are joined with ", ". Int values and integer
                // DynamicVariable values are formatted by TravianNumberFormat.Format_3. Example:
                // {{a, b}} with a mapped to "x" and b unmapped gives "x, b".
                for (current in filterParams) {
                    if (filteredResult!!.isNotEmpty()) {
                        filteredResult += ", "
                    }

                    var appendResult: String = ""

                    if (current is DynamicVariable) {
                        appendResult = if (current.isInteger)
                            TravianNumberFormat.Format_3.format(current.integer)
                        else
                            (current as Object).toString()
                    } else {
                        if (current is Int) {
                            appendResult = TravianNumberFormat.Format_3.format(current)
                        }
                        else  {
                            appendResult = current.toString()
                        }
                    }

                    filteredResult += appendResult
                }

                // With a filter name, filterMap decides the outcome. An unknown name, such as icon
                // or bold, sets the result to null so the placeholder survives for
                // replaceSpannablePlaceholders. A known filter receives the raw value list rather
                // than the joined text. If the filter throws IllegalArgumentException, the joined
                // text is used.
                if (filterParams.size != 0) {
                    /* does a filter exist? */
                    val filterName: String? = matcher.group(GROUP_FILTER)
                    if (filterName != null && filterName.isNotEmpty()) {
                        val filterKey: LocaFilterInterface? = filterMap.get(filterName)
                        if (filterKey == null) {
                            filteredResult = null
                        } else {
                            try {
                                filteredResult = filterKey.filter(filterParams)
                            } catch (_: IllegalArgumentException) {
                            }
                        }
                    }
                } else {
                    filteredResult = null
                }

                if (filteredResult != null) {
                    result = result.replace(matcher.group(), filteredResult)
                }
            }

            return result
        }

        /**
         * Stage three, on spannable text. The matcher is rebuilt from the current result each
         * round because filters return a new string, and i marks where the next search starts.
         * Unlike stage one, only map entries with non-null values are collected and literal names
         * are dropped. The exception is IconFilter, which also receives the text of the last
         * non-null group.
         */
        private fun replaceSpannablePlaceholders(
            unformattedLocalizeString: CharSequence?,
            vararg formatArg: Any?
        ): CharSequence {
            var result: SpannableString = SpannableString(unformattedLocalizeString)

            val paramMap: HashMap<String?, Any?>? = formatArgsToMap(*formatArg)
            var matcher: Matcher

            var i = 0

            while (true) {
                matcher = sFormatStringPattern.matcher(result)

                // This check runs before find(i) because find(i) throws IndexOutOfBoundsException
                // for a start past the text length, which can happen after a filter shortens the
                // string.
                if (i >= result.length) {
                    break
                }

                if (!matcher.find(i)) {
                    break
                }

                val filterParams: MutableList<Any> = ArrayList()

                var filteredResult: CharSequence = ""

                var paramOrValue: String = ""

                for (j in 1..<GROUP_FILTER) {
                    if (matcher.group(j) == null) {
                        continue
                    }

                    paramOrValue = matcher.group(j)!!

                    // Param is used as a param name
                    if (paramMap != null) {
                        val paramValue = paramMap[paramOrValue]
                        if (paramValue != null) {
                            filterParams.add(paramValue)
                        }
                    }
                }

                /* does a filter exist? */
                val filterName: String? = matcher.group(GROUP_FILTER)
                val filterKey: LocaCharSequenceFilterInterface? = spannableFilterMap.get(filterName)

                // After a non-icon filter, the search restarts at the same start, so that filter
                // must remove the placeholder there or the loop reaches it again. After the icon
                // filter, the search resumes at the old match end. If a filter throws
                // IllegalArgumentException, the search moves one character on and the placeholder
                // stays.
                i = matcher.start()

                if (filterKey != null) {
                    try {
                        // filter modifies our string and its position
                        // if we modified the icon find, we need to add the matched param to the list
                        if (filterKey is IconFilter) {
                            filterParams.add(paramOrValue)
                            i = matcher.end()
                        }

                        result = filterKey.filter(context, result, matcher, filterParams)
                        continue
                    } catch (_: IllegalArgumentException) {
                    }
                    i++
                    continue
                }

                // Without a filter, mapped values are joined with ", " and spliced over the match
                // through a SpannableStringBuilder, which keeps spans elsewhere in the text. A
                // placeholder with no mapped values is left as it is and skipped.
                i++

                for (current in filterParams) {
                    if (filteredResult.isNotEmpty()) {
                        filteredResult = "$filteredResult, "
                    }

                    var appendResult: String = ""

                    if (current is DynamicVariable) {
                        appendResult = if (current.isInteger)
                            TravianNumberFormat.Format_3.format(current.integer)
                        else
                            current.toString()
                    } else {
                        if (current is Int) {
                            appendResult = TravianNumberFormat.Format_3.format(current)
                        } else
                            appendResult = current.toString()
                    }

                    filteredResult = "$filteredResult$appendResult"
                }

                if (filteredResult.isNotEmpty()) {
                    val newString = SpannableStringBuilder(result)
                    newString.replace(matcher.start(), matcher.end(), filteredResult)
                    result = SpannableString(newString)
                }
            }

            return result
        }

        /**
         * Stage two. For each BB pattern it filters the first remaining match and re-matches the
         * new string, stopping only when the pattern no longer matches. Every filter used here
         * must therefore consume the tags it matched.
         */
        private fun replaceSpannableBBCode(unformattedLocalizeString: CharSequence?): CharSequence? {
            var result: SpannableString = SpannableString(unformattedLocalizeString)

             for (current in bbCodeFilterMap) {
                var matcher: Matcher = current.key.matcher(result)
                var filterKey: LocaCharSequenceFilterInterface = current.value

                while (matcher.find()) {
                    result = filterKey.filter(context, result, matcher, null)
                    matcher = current.key.matcher(result)
                }
            }

            return result
        }

        /**
         * Compose counterpart of getStringPrivate(Int). It runs the same plain-text stage, then
         * the BB-code and placeholder stages on an AnnotatedString that starts with empty inline
         * content. A missing id throws NotFoundException.
         */
        @Composable
        fun getComposeString(resourceId: Int, formatArgs: Array<Any?>): ComposeString {
            val string: String = context.resources.getString(resourceId)

            val intermediatedString: String = replacePlaceholders(string, *formatArgs)!!

            val composeString = ComposeString(AnnotatedString(intermediatedString), mapOf())

            val filteredString = replaceAnnotatedBBCode(composeString)

            return replaceAnnotatedPlaceholders(filteredString, *formatArgs)
        }

        /**
         * Mirrors replaceSpannablePlaceholders, with two differences. After any filter, the search
         * restarts one character past the old match start. A non-filter replacement is rebuilt
         * from the annotated slices before and after the match, so their existing styles are kept.
         */
        @Composable
        private fun replaceAnnotatedPlaceholders(
            string: ComposeString,
            vararg formatArgs: Any?
        ): ComposeString {
            val paramMap: HashMap<String?, Any?>? = formatArgsToMap(*formatArgs)

            var composeString: ComposeString = string

            var i: Int = 0

            while (true) {
                var matcher: Matcher = sFormatStringPattern.matcher(composeString.string)

                if (i >= composeString.string.length) {
                    break
                }

                if (!matcher.find(i)) {
                    break
                }

                val filterParams: MutableList<Any> = ArrayList()

                var filteredResult: String = ""
                var paramOrValue: String = ""

                for (j in 1..<GROUP_FILTER) {
                    if (matcher.group(j) == null) {
                        continue
                    }

                    paramOrValue = matcher.group(j)!!

                    // Param is used as a param name
                    if (paramMap != null) {
                        val paramValue = paramMap[paramOrValue]
                        if (paramValue != null) {
                            filterParams.add(paramValue)
                        }
                    }
                }

                /* does a filter exist? */
                val filterName: String? = matcher.group(GROUP_FILTER)
                val filterKey: LocaCharSequenceFilterInterface? = spannableFilterMap.get(filterName)

                val tmpStart: Int = matcher.start()

                if (filterKey != null) {
                    // filter modifies our string and its position
                    // if we modified the icon find, we need to add the matched param to the list
                    if (filterKey is IconFilter) {
                        filterParams.add(paramOrValue)
                    }

                    composeString = filterKey.filter(context, composeString, matcher, filterParams)
                    i = tmpStart + 1
                    continue
                } else {
                    i = tmpStart + 1
                }

                for (param in filterParams) {
                    if (filteredResult.isNotEmpty()) {
                        filteredResult = "$filteredResult, "
                    }

                    val appendResult = if (param is DynamicVariable) {
                        if (param.isInteger) {
                            TravianNumberFormat.Format_3.format(param.integer)
                        } else {
                            param.toString()
                        }
                    } else if (param is Int) {
                        TravianNumberFormat.Format_3.format(param)
                    } else {
                        param.toString()
                    }

                    filteredResult = "$filteredResult$appendResult"
                }

                if (filteredResult.isNotEmpty()) {
                    val newString = AnnotatedString.Builder()
                    if (matcher.start() > 0) {
                        newString.append(
                            composeString.string,
                            0,
                            matcher.start()
                        )
                    }
                    newString.append(filteredResult)
                    if (matcher.end() < composeString.string.length) {
                        newString.append(
                            composeString.string,
                            matcher.end(),
                            composeString.string.length
                        )
                    }

                    composeString = composeString.copy(
                        string = newString.toAnnotatedString()
                    )
                }
            }

            return composeString
        }

        /**
         * Same loop as replaceSpannableBBCode, run through each filter's Compose overload.
         */
        @Composable
        private fun replaceAnnotatedBBCode(string: ComposeString): ComposeString {
            var result: ComposeString = string

            for (current in bbCodeFilterMap) {
                var matcher: Matcher = current.key.matcher(result.string)
                val filterKey: LocaCharSequenceFilterInterface = current.value

                while (matcher.find()) {
                    result = filterKey.filter(context, result, matcher, null) as ComposeString
                    matcher = current.key.matcher(result.string)
                }
            }

            return result
        }

        /**
         * Resolves the same key as Loca.getHeroItemName, but against this instance's resources.
         */
        fun getHeroItemName(itemType: Int): String {
            return getStringWithPostfix("Hero_Item", itemType)
        }

        // Arguments are either maps of name to value or alternating name/value pairs.
        private fun formatArgsToMap(vararg formatArgs: Any?): HashMap<String?, Any?>? {
            // No arguments gives null, which the placeholder passes treat as an empty map.
            if (formatArgs.size == 0)
                return null

            val paramsMap = HashMap<String?, Any?>()

            var i = 0

            // Example: ("maxUpgrade", 5, mapOf("x" to "y")) maps maxUpgrade to
            // TravianNumberFormat.Format's text for 5 and x to "y". Numbers become formatted
            // strings here, before any placeholder pass sees them. A later pair or map entry with
            // the same name overwrites an earlier one.
            while (i < formatArgs.size) {
                val argObj: Any? = formatArgs[i]

                // we have a map
                if (argObj is Map<*, *>) {
                    // simply copy all entries
                    for (item in argObj.entries) {
                        val value: Any?

                        if (item.value is Number) {
                            value = TravianNumberFormat.Format.format(item.value as Number)
                        } else {
                            value = item.value
                        }

                        paramsMap[item.key as String?] = value
                    }
                } else {
                    try {
                        val paramName = argObj.toString()

                        i++

                        var paramValue: Any? = null

                        // A trailing name with no value ends the scan. A null value leaves the
                        // name unmapped.
                        if (i < formatArgs.size) {
                            paramValue = formatArgs[i]
                            if (paramValue is Number)
                                paramValue = TravianNumberFormat.Format.format(paramValue)
                        } else {
                            break
                        }

                        if (paramValue != null) {
                            paramsMap[paramName] = paramValue
                        }
                    } catch (_: ClassCastException) {
                    } catch (_: IndexOutOfBoundsException) {
                        return null
                    }
                }

                i++
            }

            return paramsMap
        }

    }
}
