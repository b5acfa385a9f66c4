/*
 * Describes a tabbed card: a tab style, at least two child fragment descriptions, a title given as
 * text or as a resource id, the tab selected first, an optional skeleton and a padding flag.
 * Instances come only from Builder, which gathers child descriptions through the nested list
 * builder and checks them in build(). Descriptions are passed around as Parcelables, and the
 * parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.telvinex.traviankingdoms.card.description

import android.os.Parcel
import android.os.Parcelable
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.exception.BuilderException

class TabbedFragmentDescription private constructor(
    val tabType: TabbedContentFragmentType,
    val fragments: ArrayList<SingleContentFragmentDescription>,
    text: String?,
    textId: Int?,
    val selectedPosition: Int,
    skeleton: Skeleton?,
    removeContentPadding: Boolean
) : ContentFragmentDescription(text, textId, skeleton, removeContentPadding) {
    /**
     * The cast of the read array's list to ArrayList is unchecked, hence the suppression; textId
     * comes back through readValue so a written null stays null, and the padding flag is decoded
     * from its 1/0 int.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as TabbedContentFragmentType,
        parcel.readArray(SingleContentFragmentDescription::class.java.classLoader)?.toList() as ArrayList<SingleContentFragmentDescription>,
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readInt(),
        parcel.readSerializable() as Skeleton?,
        parcel.readInt() != 0)

    override fun describeContents() = 0

    /**
     * Android needs a static CREATOR to rebuild instances from a parcel; it just delegates to the
     * parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TabbedFragmentDescription> {
        override fun createFromParcel(parcel: Parcel): TabbedFragmentDescription {
            return TabbedFragmentDescription(parcel)
        }

        override fun newArray(size: Int): Array<TabbedFragmentDescription?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(tabType)
        parcel.writeArray(fragments.toTypedArray<SingleContentFragmentDescription?>())
        parcel.writeString(text)
        // writeValue is used instead of writeInt so that a null textId stays distinct from 0.
        parcel.writeValue(textId)
        parcel.writeInt(selectedPosition)
        parcel.writeSerializable(skeleton)
        parcel.writeInt(if (isRemoveContentPadding) 1 else 0)
    }

    class Builder constructor() {
        private var text: String? = null
        private var textId: Int? = null
        private var selectedPosition: Int = 0
        private var skeleton: Skeleton? = null
        /**
         * Nullable so that an unset value can be told apart; build() turns null into false.
         */
        private var removeContentPadding: Boolean? = null
        private var tabType: TabbedContentFragmentType = TabbedContentFragmentType.Default
        private val fragments: ArrayList<SingleContentFragmentDescription> = ArrayList()

        /**
         * Checks run in order: a missing title fails first, then fewer than two fragments, then a
         * selected position past the end, so with 3 fragments position 2 passes and 3 throws.
         */
        fun build(): TabbedFragmentDescription {
            if (text == null && textId == null) {
                throw BuilderException("Either text or textId must be set!")
            }
            if (fragments.size < 2) {
                throw BuilderException("At least two fragments must be added!")
            } else if (selectedPosition > fragments.size - 1) {
                throw BuilderException("selectedFragmentPosition is higher than the amount of fragment!")
            }
            return TabbedFragmentDescription(tabType, fragments, text, textId, selectedPosition,
                skeleton, removeContentPadding ?: false)
        }

        /**
         * Appends to any fragments added before, so repeated calls add tabs in call order.
         */
        fun addFragments(lambda: ContentFragmentDescriptionListBuilder.() -> Unit) {
            val builder = ContentFragmentDescriptionListBuilder()
            lambda(builder)
            fragments.addAll(builder.fragments)
        }

        /**
         * Each setter runs its lambda at once and stores the result; it is not deferred until
         * build().
         */
        fun setSelectedPosition(lambda: () -> Int) {
            selectedPosition = lambda.invoke()
        }

        fun setText(lambda: () -> String?) {
            text = lambda.invoke()
        }

        fun setTextId(lambda: () -> Int?) {
            textId = lambda.invoke()
        }

        fun setTabType(lambda: () -> TabbedContentFragmentType) {
            tabType = lambda.invoke()
        }

        /**
         * Collects child descriptions for one addFragments call; the outer builder copies its list
         * when the lambda returns.
         */
        class ContentFragmentDescriptionListBuilder constructor() {
            val fragments: ArrayList<SingleContentFragmentDescription> = ArrayList()

            /**
             * The child builder is built right away, so any error it throws surfaces at this call,
             * and call order becomes tab order.
             */
            fun addFragment(
                clazz: Class<out BaseContentFragment>,
                lambda: SingleContentFragmentDescription.Builder.() -> Unit
            ) {
                val builder = SingleContentFragmentDescription.Builder(clazz)
                lambda(builder)
                fragments.add(builder.build())
            }
        }
    }
}
