/*
 * Describes one content tab: which BaseContentFragment subclass to create, the arguments Bundle it
 * receives, its label, its skeleton and its padding flag. The Builder collects these through
 * lambda setters and checks them in build(). The Parcel constructor and writeToParcel convert the
 * description to and from a Parcel so it can be passed inside Bundles.
 */
package com.telvinex.traviankingdoms.card.description

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.exception.BuilderException

class SingleContentFragmentDescription private constructor(
    val fragmentClass: Class<out BaseContentFragment>,
    val arguments: Bundle?,
    text: String?,
    textId: Int?,
    skeleton: Skeleton?,
    removeContentPadding: Boolean
) : ContentFragmentDescription(text, textId, skeleton, removeContentPadding) {

    /**
     * Android finds this companion by the name CREATOR when it restores the class from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<SingleContentFragmentDescription> {

        override fun createFromParcel(
            parcel: Parcel
        ): SingleContentFragmentDescription {
            return SingleContentFragmentDescription(parcel)
        }

        override fun newArray(size: Int): Array<SingleContentFragmentDescription?> =
            arrayOfNulls(size)
    }

    /**
     * The reads must keep the exact order and kinds used in writeToParcel; swapping any two would
     * shift every later field.
     */
    constructor(
        parcel: Parcel
    ) : this(
        parcel.readSerializable() as Class<out BaseContentFragment>,
        parcel.readBundle(Bundle::class.java.classLoader),
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readSerializable() as Skeleton?,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(fragmentClass)
        parcel.writeBundle(arguments)
        parcel.writeString(text)
        // writeValue keeps a null textId separate from any number, which a plain writeInt could
        // not do.
        parcel.writeValue(textId)
        parcel.writeSerializable(skeleton)
        // A Boolean is stored as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (isRemoveContentPadding) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Builder(private val clazz: Class<out BaseContentFragment>) {

        private var bundle: Bundle? = null
        private var text: String? = null
        private var textId: Int? = null
        private var skeleton: Skeleton? = null
        private var removeContentPadding: Boolean? = null

        /**
         * The lambda runs at once, and a later call replaces the earlier bundle.
         */
        fun setBundle(lambda: () -> Bundle?) {
            bundle = lambda.invoke()
        }

        /**
         * Each call builds a new Bundle, so calling it twice drops the first set of entries
         * instead of merging them.
         */
        fun configureBundle(lambda: Bundle.() -> Unit) {
            val bundle = Bundle()
            bundle.lambda()
            this.bundle = bundle
        }

        /**
         * Throws BuilderException when text is null and textId equals 0; an unset
         * removeContentPadding becomes false.
         */
        fun build(): SingleContentFragmentDescription {
            if (text == null && textId == 0) {
                throw BuilderException("Either text or textId must be set!")
            }

            return SingleContentFragmentDescription(
                clazz,
                bundle,
                text,
                textId,
                skeleton,
                removeContentPadding ?: false
            )
        }

        fun setSkeleton(lambda: () -> Skeleton) {
            skeleton = lambda()
        }

        fun setText(lambda: () -> String?) {
            text = lambda()
        }

        fun setTextId(lambda: () -> Int?) {
            textId = lambda()
        }
    }
}
