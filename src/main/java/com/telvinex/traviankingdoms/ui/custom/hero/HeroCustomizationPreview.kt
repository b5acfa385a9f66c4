/*
 * Previews one hero face customization. The caller picks an attribute and a type string, and the
 * loader manager supplies the current hero face. Once all three are known, the face is copied with
 * a gender chosen by getGenderForAttribute and handed to HeroImageFactory, and the resulting view
 * replaces all children. Both setCustomization and attaching to a window trigger a refresh and a
 * loader registration, and detaching unregisters the listener.
 */
package com.telvinex.traviankingdoms.ui.custom.hero

import android.content.Context
import com.telvinex.traviankingdoms.model.cache.CacheModel
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.extensions.getGenderForAttribute
import com.telvinex.traviankingdoms.model.gen.HeroFace

class HeroCustomizationPreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Keeps only the first face of a non-empty result. A null or empty result keeps the last face
     * received.
     */
    private val loaderListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (modelType === TravianLoaderManager.ModelType.HERO_FACE) {
                if (data != null && data.isNotEmpty()) {
                    face = data[0] as HeroFace
                    refreshPreview()
                }
            }
        }
    }
    private var type: String? = null
    private var attribute: HeroFace.Attribute? = null
    private var face: HeroFace? = null
    private var loaderRegistered: Boolean = false;

    /**
     * Returns silently until attribute, type and face are all set, so calls made before the loader
     * answers draw nothing. Working on a copy leaves the stored face with its own gender.
     */
    private fun refreshPreview() {
        val attr = attribute ?: return
        val type = type ?: return
        val hero = face ?: return
        val theCopy = hero.copy(
            gender = getGenderForAttribute(hero.gender, attr, type)
        )
        val preview = HeroImageFactory.buildAttributePreview(context, theCopy, attr, type)
        removeAllViews()
        addView(preview)
    }

    /**
     * The flag keeps the listener from being passed to loadModels twice when both setCustomization
     * and onAttachedToWindow call this.
     */
    private fun registerLoader() {
        if (loaderRegistered) return
        loaderRegistered = true
        TravianLoaderManager.instance.loadModels(
            arrayOf(TravianLoaderManager.ModelType.HERO_FACE),
            loaderListener
        )
    }

    /**
     * Set attribute and type of the value to preview
     */
    fun setCustomization(attribute: HeroFace.Attribute, type: String) {
        // Both values are stored before refreshing because refreshPreview reads them from the
        // fields.
        this.type = type
        this.attribute = attribute

        refreshPreview()
        registerLoader()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            refreshPreview()
            registerLoader()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!isInEditMode) {
            TravianLoaderManager.instance.unregisterAllModels(loaderListener)
            loaderRegistered = false
        }
    }

    /**
     * Shows a silhouette in edit mode.
     */
    init {
        if (isInEditMode) {
            val imageView = ImageView(context)
            imageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            imageView.setBackgroundResource(R.drawable.hero_female_face_silhouette_big)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            addView(imageView)
        } else {
            refreshPreview()
        }
    }
}
