/*
 * Packs the arguments for one face-option section into a function object, so they can be passed
 * where a one-argument callback is expected. Invoking it forwards all ten stored values plus the
 * given LazyGridScope to HeroCustomizationKt.addOptionItems and returns that call's result.
 */
package com.telvinex.traviankingdoms.ui.compose.composables;

import androidx.compose.foundation.lazy.grid.LazyGridScope;

import com.telvinex.traviankingdoms.model.gen.HeroFace;

import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class HeroCustomizationGridContent implements Function1 {
    public final List faceItems;
    public final Map faceMap;
    public final HeroFaceDisplayAttribute faceOptionAttribute;
    public final String faceTitle;
    public final Function1 faceUpdated;
    public final Map faceValues;
    public final HeroFace.GenderType gender;
    public final int heroId;
    public final int selectedItemId;
    public final Function3 itemContent;

    /**
     * Stores every argument as given; the fields are public and final, so the references are fixed
     * once the object is built.
     */
    public HeroCustomizationGridContent(List faceItems, Map faceMap, HeroFaceDisplayAttribute faceOptionAttribute, String faceTitle, Function1 faceUpdated, Map faceValues, HeroFace.GenderType gender, int heroId, int selectedItemId, Function3 itemContent) {
        this.faceItems = faceItems;
        this.faceMap = faceMap;
        this.faceOptionAttribute = faceOptionAttribute;
        this.faceTitle = faceTitle;
        this.faceUpdated = faceUpdated;
        this.faceValues = faceValues;
        this.gender = gender;
        this.heroId = heroId;
        this.selectedItemId = selectedItemId;
        this.itemContent = itemContent;
    }

    @Override
    public final Object invoke(Object obj) {
        return HeroCustomizationKt.addOptionItems(this.faceItems, this.faceMap, this.faceOptionAttribute, this.faceTitle, this.faceUpdated, this.faceValues, this.gender, this.heroId, this.selectedItemId, this.itemContent, (LazyGridScope) obj);
    }
}
