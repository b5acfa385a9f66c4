/*
 * Describes a tabbed card: a header label, two or more content tabs, which tab is selected at
 * first, the card type and a required skeleton. The Builder collects tabs through a nested list
 * builder, where each single or tabbed tab is built and checked at once, and build() then checks
 * the card as a whole. The description travels as a Parcelable whose write order the Parcel
 * constructor mirrors.
 */
package com.telvinex.traviankingdoms.card.description

import android.os.Parcel
import android.os.Parcelable
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.exception.BuilderException

class TabbedCardDescription private constructor(
    val fragments: ArrayList<ContentFragmentDescription>,
    val headerText: String?,
    val headerTextId: Int?,
    val selectedFragmentPosition: Int,
    val tabbedCardType: TabbedCardType,
    override val skeleton: Skeleton
) : FragmentDescription {

    /**
     * Android uses this CREATOR to rebuild the card after it has been passed through a Parcel or a
     * Bundle.
     */
    companion object CREATOR : Parcelable.Creator<TabbedCardDescription> {
        override fun createFromParcel(parcel: Parcel): TabbedCardDescription {
            return TabbedCardDescription(parcel)
        }

        override fun newArray(size: Int): Array<TabbedCardDescription?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The fields are read in the same order writeToParcel writes them. Tab elements are restored
     * with the class loader of ContentFragmentDescription.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelableArray(ContentFragmentDescription::class.java.classLoader)
            ?.toList() as ArrayList<ContentFragmentDescription>,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        TabbedCardType.valueOf(parcel.readString() ?: TabbedCardType.DEFAULT.name),
        parcel.readSerializable() as Skeleton
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each tab is written as its own Parcelable, together with its class name, so single and
        // tabbed tabs come back as their own types.
        parcel.writeParcelableArray(fragments.toTypedArray(), 0)
        parcel.writeString(headerText)
        parcel.writeValue(headerTextId)
        parcel.writeInt(selectedFragmentPosition)
        // The type is stored by name, so renaming a TabbedCardType constant breaks reading parcels
        // that were written before the rename.
        parcel.writeString(tabbedCardType.name)
        parcel.writeSerializable(skeleton)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Builder {

        private var headerText: String? = null
        private var headerTextId: Int? = null
        /**
         * The position defaults to 0, the first tab.
         */
        private var selectedFragmentPosition: Int = 0
        private var skeleton: Skeleton? = null
        private val fragments = ArrayList<ContentFragmentDescription>()
        /**
         * The type stays DEFAULT unless setType is called.
         */
        private var type: TabbedCardType = TabbedCardType.DEFAULT

        /**
         * The checks run in order, header then tab count then position then skeleton, so only the
         * first failure is reported. Example: with three tabs, position 2 passes and position 3
         * throws because 3 > 2.
         */
        fun build(): TabbedCardDescription {
            if (headerText == null && headerTextId == null) {
                throw BuilderException("Either headerText or headerTextId must be set!")
            }

            if (fragments.size < 2) {
                throw BuilderException("At least two fragments must be added!")
            }

            if (selectedFragmentPosition > fragments.size - 1) {
                throw BuilderException("selectedFragmentPosition is higher than the amount of fragment!")
            }

            return TabbedCardDescription(
                fragments,
                headerText,
                headerTextId,
                selectedFragmentPosition,
                type,
                skeleton ?: throw BuilderException("skeleton must be set!")
            )
        }

        /**
         * The tabs are added to the tabs already collected, so repeated calls accumulate in call
         * order and that order sets the tab positions.
         */
        fun addFragments(lambda: ContentFragmentDescriptionListBuilder.() -> Unit) {
            val contentFragmentDescriptionListBuilder = ContentFragmentDescriptionListBuilder()
            contentFragmentDescriptionListBuilder.lambda()
            fragments.addAll(contentFragmentDescriptionListBuilder.fragments)
        }

        fun setHeaderText(lambda: () -> String?) {
            headerText = lambda()
        }

        fun setHeaderTextId(lambda: () -> Int?) {
            headerTextId = lambda()
        }

        /**
         * The value is checked only in build(), after all tabs have been added.
         */
        fun setSelectedFragmentPosition(lambda: () -> Int) {
            selectedFragmentPosition = lambda()
        }

        /**
         * Unlike a single tab, a card must have a skeleton, and build() throws without one.
         */
        fun setSkeleton(lambda: () -> Skeleton) {
            skeleton = lambda()
        }

        fun setType(lambda: () -> TabbedCardType) {
            type = lambda()
        }

        /**
         * Receiver for the addFragments lambda; its list is copied into the card builder after the
         * lambda returns.
         */
        class ContentFragmentDescriptionListBuilder {

            val fragments = ArrayList<ContentFragmentDescription>()

            /**
             * Adds a description that is already built, with no extra checks.
             */
            fun addFragment(lambda: () -> ContentFragmentDescription) {
                fragments.add(lambda())
            }

            /**
             * The tab is built as soon as its lambda returns, so a BuilderException from it comes
             * out of addFragments and not out of the card's build().
             */
            fun addSingleFragment(
                clazz: Class<out BaseContentFragment>,
                lambda: SingleContentFragmentDescription.Builder.() -> Unit
            ) {
                val singleContentFragmentDescriptionBuilder =
                    SingleContentFragmentDescription.Builder(clazz)
                singleContentFragmentDescriptionBuilder.lambda()
                val singleContentFragmentDescription =
                    singleContentFragmentDescriptionBuilder.build()
                fragments.add(singleContentFragmentDescription)
            }

            /**
             * A nested tabbed tab is also built at once and stored as a ContentFragmentDescription
             * beside the single tabs.
             */
            fun addTabbedFragment(lambda: TabbedFragmentDescription.Builder.() -> Unit) {
                val tabbedFragmentDescriptionBuilder = TabbedFragmentDescription.Builder()
                tabbedFragmentDescriptionBuilder.lambda()
                val tabbedFragmentDescription = tabbedFragmentDescriptionBuilder.build()
                fragments.add(tabbedFragmentDescription)
            }
        }
    }
}
