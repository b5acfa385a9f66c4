/*
 * Builds layered hero face portraits from a face description map, either as a stack of ImageViews
 * in a FrameLayout or drawn into a Bitmap. Both paths first pick a base face drawable by gender,
 * the Halloween flag and size. They then turn each attribute entry into a drawable resource name
 * and skip attributes hidden by the active cosmetic's rules. Finally they order the layers by
 * ATTRIBUTE_LAYER_ORDER, so higher numbers sit on top. Drawables are found by name at runtime, so
 * a missing attribute resource is logged or dropped instead of aborting the build. The Halloween
 * flag and the cosmetic rules come from shared static configuration in TravianConstants.
 */
package com.telvinex.traviankingdoms.ui.custom.hero;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.android.tools.r8.RecordTag;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.TravianConstants.HeroCustomizationsConfiguration;
import com.telvinex.traviankingdoms.model.enums.HairColor;
import com.telvinex.traviankingdoms.model.extensions.HeroFaceKt;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Hero.HeroStatus;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.HeroFace.Attribute;
import com.telvinex.traviankingdoms.model.gen.HeroFace.GenderType;
import com.telvinex.traviankingdoms.ui.adapter.RecordStringHelper;
import com.telvinex.traviankingdoms.ui.adapter.RecordHashHelper;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.TRLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holds static factory methods and the small input types they take.
 */
public abstract class HeroImageFactory {

    /**
     * Maps hair color codes to the suffix appended to hair and male beard resource names. The
     * value from IHeroFace.getHairColorIndex is used directly as the key, so it must be one of
     * these codes.
     */
    public static final SparseArray<String> HAIR_COLOR_NAMES = new SparseArray<String>() {
        {
            put(HairColor.BLACK.getColor(), "black");
            put(HairColor.BROWN.getColor(), "brown");
            put(HairColor.GREY.getColor(), "grey");
            put(HairColor.RED.getColor(), "red");
            put(HairColor.YELLOW.getColor(), "yellow");
            put(HairColor.BLUEBLACK.getColor(), "blueblack");
            put(HairColor.BRIGHTBROWN.getColor(), "brightbrown");
            put(HairColor.WHITEBLONDE.getColor(), "whiteblonde");
            put(HairColor.LIGHTGREY.getColor(), "lightgrey");
            put(HairColor.PINK.getColor(), "pink");
            put(HairColor.OMBRE_PINK.getColor(), "ombre_pink");
            put(HairColor.BLUE.getColor(), "blue");
            put(HairColor.OMBRE_BLUE.getColor(), "ombre_blue");
            put(HairColor.OMBRE_WINE.getColor(), "ombre_wine");
            put(HairColor.PURPLE.getColor(), "purple");
            put(HairColor.OMBRE_PURPLE.getColor(), "ombre_purple");
        }
    };

    /**
     * Stacking order of face layers: a higher value is drawn above a lower one, and the base face
     * uses 0 so it always lies beneath. Every attribute present in a face map must have an entry
     * here, because both build paths unbox the looked-up value to an int.
     */
    private static final HashMap<String, Integer> ATTRIBUTE_LAYER_ORDER;

    static {
        ATTRIBUTE_LAYER_ORDER = new HashMap<String, Integer>() {
            {
                put(Attribute.EAR.getAttribute(), 1);
                put("face", 2);
                put(Attribute.EYE.getAttribute(), 3);
                put(Attribute.EYEBROW.getAttribute(), 4);
                put(Attribute.MOUTH.getAttribute(), 6);
                put(Attribute.BEARD.getAttribute(), 7);
                put(Attribute.NOSE.getAttribute(), 8);
                put(Attribute.HAIR.getAttribute(), 9);
                put(Attribute.COSMETIC.getAttribute(), 10);
            }
        };
    }

    /**
     * Only the hero's status is needed, and only to decide whether the dead portrait is shown.
     */
    public interface IHero {
        HeroStatus getStatus();
    }

    /**
     * Reads the status once at construction, so later changes to the Hero are not reflected.
     */
    public static class HeroImpl implements IHero {
        private final HeroStatus status;

        public HeroImpl(Hero hero) {
            this.status = hero.getStatus();
        }

        @Override
        public HeroStatus getStatus() {
            return status;
        }
    }

    /**
     * Input for both build paths: attribute-to-option map, hair color index and gender; a null map
     * or gender makes them return null.
     */
    public interface IHeroFace {
        Map<Attribute, String> getFace();
        Integer getHairColorIndex();
        GenderType getGender();
    }

    public static class HeroFaceImpl implements IHeroFace {
        private final Map<Attribute, String> face;
        private final GenderType gender;
        /**
         * Kept as an int, so the HeroFace constructor turns a missing hair color into 0.
         */
        private final int hairColor;

        public HeroFaceImpl(Map<Attribute, String> face, GenderType gender, int hairColor) {
            this.face = face;
            this.gender = gender;
            this.hairColor = hairColor;
        }

        public HeroFaceImpl(HeroFace face) {
            this.face = face.getFace();
            this.gender = face.getGender();
            this.hairColor = face.getHairColor() != null ? face.getHairColor() : 0;
        }

        @Override
        public Map<Attribute, String> getFace() {
            return face;
        }

        @Override
        public Integer getHairColorIndex() {
            return hairColor;
        }

        @Override
        public GenderType getGender() {
            return gender;
        }

    }

    /**
     * Shows one attribute option over a plain silhouette. The silhouette is added first, then one
     * full-size ImageView per name from HeroFaceKt.getPreviewFileStrings, stacked in array order
     * with no layer sorting. A name that matches no drawable gives id 0, which makes getDrawable
     * throw NotFoundException; that layer is logged and left out, and the rest still appear.
     */
    static ViewGroup buildAttributePreview(Context context, HeroFace heroFace, Attribute attribute, String customizationName) {
        FrameLayout parentView = new FrameLayout(context);
        FrameLayout.LayoutParams parentViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        boolean isMale = heroFace.getGender() == GenderType.MALE;
        // Margins are given in dp and scaled by screen density; at density 2 an LTR male face gets
        // left 4, right 8 and bottom 18 pixels.
        float scale = context.getResources().getDisplayMetrics().density;
        if(DeviceUtil.isLayoutRTL(context)) {
            parentViewLayoutParams.setMargins((int)(scale * 6), 0, (int)(scale * 0), (int)(scale * 9));
        } else {
            parentViewLayoutParams.setMargins((int)(scale * 2), 0, (int)(scale * 4), (int)(scale * 9));
        }
        // Female faces replace the male margins entirely, with a larger bottom inset of 12 dp.
        if (!isMale) {
            if(DeviceUtil.isLayoutRTL(context)) {
                parentViewLayoutParams.setMargins((int)(scale * 4), 0, (int)(scale * 2), (int)(scale * 12));
            } else {
                parentViewLayoutParams.setMargins(0, 0, (int)(scale * 6), (int)(scale * 12));
            }
        }
        parentView.setLayoutParams(parentViewLayoutParams);

        ImageView backgroundView = new ImageView(context);
        backgroundView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);

        if (isMale) { backgroundView.setImageResource(R.drawable.hero_male_face_silhouette_big); }
        else { backgroundView.setImageResource(R.drawable.hero_female_face_silhouette_big); }


        parentView.addView(backgroundView);

        java.util.List<String> customizationStrings = HeroFaceKt.getPreviewFileStrings(heroFace, attribute, customizationName);

        for (String customization: customizationStrings) {
            try {
                ImageView attrView = new ImageView(context);
                attrView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                attrView.setScaleType(ImageView.ScaleType.FIT_XY);
                attrView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), getDrawableId(context, customization), null));
                parentView.addView(attrView);
            } catch (Resources.NotFoundException e) {
                TRLog.e(HeroImageFactory.class.getName(), "customization not found: " + customization);
            }
        }

        return parentView;
    }

    /**
     * Default entry point: normal-size drawables and no dead portrait.
     */
    public static ViewGroup createFaceView(Context context, IHero hero, IHeroFace heroFace, boolean skipIconFlip) {
        return createFaceViewSized(context, hero, heroFace, skipIconFlip, false);
    }
    /**
     * Passing true for size switches every drawable name, base and attributes alike, to its "_big"
     * variant.
     */
    public static ViewGroup createFaceViewSized(Context context, IHero hero, IHeroFace heroFace, boolean skipIconFlip, boolean size) {
        return buildFaceView(context, hero, heroFace, skipIconFlip, size, false);
    }

    /**
     * Returns null when the face, its map or its gender is missing. Otherwise it adds the base
     * face and one ImageView per visible attribute, tags each with its layer number, then reorders
     * children by tag. Here mirrorHorizontal only decides whether a dead hero gets the dead
     * portrait; no view is flipped.
     */
    public static ViewGroup buildFaceView(Context context, IHero hero, IHeroFace heroFace, boolean skipIconFlip, boolean size, boolean mirrorHorizontal) {
        if (heroFace != null
                && heroFace.getFace() != null
                && heroFace.getGender() != null) {
            FrameLayout parentView = new FrameLayout(context);
            FrameLayout.LayoutParams parentViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            boolean isMale = heroFace.getGender() == GenderType.MALE;

            // With skipIconFlip true the parent gets no layout params of its own, so none of these
            // margins apply and the container's defaults are used.
            if (!skipIconFlip) {
                float scale = context.getResources().getDisplayMetrics().density;
                if(DeviceUtil.isLayoutRTL(context)) {
                    parentViewLayoutParams.setMargins((int)(scale * 6), 0, (int)(scale * 0), (int)(scale * 9));
                } else {
                    parentViewLayoutParams.setMargins((int)(scale * 2), 0, (int)(scale * 4), (int)(scale * 9));
                }
                if (!isMale) {
                    if(DeviceUtil.isLayoutRTL(context)) {
                        parentViewLayoutParams.setMargins((int)(scale * 4), 0, (int)(scale * 2), (int)(scale * 12));
                    } else {
                        parentViewLayoutParams.setMargins(0, 0, (int)(scale * 6), (int)(scale * 12));
                    }
                }
                parentView.setLayoutParams(parentViewLayoutParams);
            }

            boolean isHalloween = TravianConstants.specialRuleConfig.isHalloweenActive();
            // REVIVING counts as dead as well as DEAD; a null hero or status counts as alive.
            boolean isHeroDead = hero != null && hero.getStatus() != null
                    && (hero.getStatus() == HeroStatus.DEAD || hero.getStatus() == HeroStatus.REVIVING);

            ImageView baseFaceView = new ImageView(context);
            baseFaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            baseFaceView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The dead portrait needs both a dead hero and mirrorHorizontal. It always uses the
            // non-Halloween "0_dead" base, ignores size and every attribute, and is neither tagged
            // nor sorted.
            if(isHeroDead && mirrorHorizontal) {
                baseFaceView.setImageDrawable(context.getResources().getDrawable(getDrawableId(context, getPlainFaceBaseName(isMale) + "0_dead")));
                parentView.addView(baseFaceView);

            } else {
                // Example: female, Halloween, size true gives "hero_halloween_female_face0_big".
                String faceBaseKey = getFaceBaseName(isMale, isHalloween) + "0";
                if(size) {
                    faceBaseKey += "_big";
                }

                baseFaceView.setImageDrawable(context.getResources().getDrawable(getDrawableId(context, faceBaseKey)));
                // Tag 0 keeps the base face below every attribute layer after the sort below.
                baseFaceView.setTag(0);
                parentView.addView(baseFaceView);

                // Empty by default, so without a cosmetic or a matching rule nothing is hidden.
                List<String> rules = new ArrayList<>();
                Map<Attribute, String> selectedFace = heroFace.getFace();
                boolean hasCosmeticOption = selectedFace.containsKey(Attribute.COSMETIC);

                if (hasCosmeticOption) {
                    // A cosmetic's rule lists attribute strings it covers, and those attributes
                    // get no layer. heroCustomizationsConfig is read here without a null check, so
                    // it must be loaded before this path runs.
                    HeroCustomizationsConfiguration.OptionRules optionRules = TravianConstants.heroCustomizationsConfig.rules.get(Attribute.COSMETIC.getAttribute());
                    if (optionRules != null) {
                        HeroCustomizationsConfiguration.OptionRules.Rules rule = optionRules.getRulesFor(heroFace.getFace().get(Attribute.COSMETIC));
                        if (rule != null) {
                            rules = rule.hiddenAttributes;
                        }
                    }
                }

                for (Map.Entry<Attribute, String> e : heroFace.getFace().entrySet()) {
                    Attribute key = e.getKey();
                    String value = e.getValue();
                    if (rules.contains(key.getAttribute()) && hasCosmeticOption) {
                        // Face customization is hidden by a rule. Skipping.
                        continue;
                    }

                    // Adds the hair color suffix for hair, and for beard only on male faces,
                    // unless the value is "none". A "none" value still yields a name and a lookup,
                    // and is only logged if no drawable of that name exists.
                    String partString = e.getKey() + e.getValue();
                    if (!e.getValue().equals("none")) {
                        if (e.getKey().equals(Attribute.HAIR)) {
                            partString += "_" + HAIR_COLOR_NAMES.get(heroFace.getHairColorIndex());
                        }
                        if (isMale && e.getKey().equals(Attribute.BEARD)) {
                            partString += "_" + HAIR_COLOR_NAMES.get(heroFace.getHairColorIndex());
                        }
                    }
                    String attributPartString = partString.toLowerCase(Locale.US);
                    // Example: a male Halloween hair entry becomes "hero_halloween_male_face_"
                    // plus the lowercased part, "_", the color name, and "_big" when size is set.
                    attributPartString = getAttributePrefix(isMale, isHalloween, e.getKey()) + "_" + attributPartString;
                    if(size) {
                        attributPartString += "_big";
                    }
                    try {
                        ImageView attrView = new ImageView(context);
                        attrView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        attrView.setScaleType(ImageView.ScaleType.FIT_XY);
                        attrView.setImageDrawable(context.getResources().getDrawable(getDrawableId(context, attributPartString)));

                        // The tag carries the layer so the later sort can restore z-order whatever
                        // order the map iterates in.
                        int layer = ATTRIBUTE_LAYER_ORDER.get(e.getKey().getAttribute());
                        attrView.setTag(layer);
                        parentView.addView(attrView);
                    } catch (Resources.NotFoundException e1) {
                        TRLog.e(HeroImageFactory.class.getName(), "face image not found: " + attributPartString);
                    }
                }

                // Children are copied out first because bringToFront reorders the parent's child
                // list. Collections.sort is stable and ascending, so the highest tag is brought to
                // front last and drawn on top, while equal tags keep their insertion order.
                List<View> views = new ArrayList<>();
                for (int i = 0; i < parentView.getChildCount(); i++) {
                    views.add(parentView.getChildAt(i));
                }
                Collections.sort(views, (v1, v2) -> compareByLayerTag(v1, v2));
                for (View view : views) {
                    view.bringToFront();
                }
            }
            parentView.invalidate();
            return parentView;
        }
        return null;
    }

    /**
     * Always the non-Halloween base name, used only for the dead portrait.
     */
    private static String getPlainFaceBaseName(boolean isMale) {
        return getFaceBaseName(isMale, false);
    }

    private static String getFaceBaseName(boolean isMale, boolean isHalloween) {
        String baseKey;
        if (isMale) {
            if (isHalloween) {
                baseKey = "hero_halloween_male_face";
            } else {
                baseKey = "hero_male_face";
            }
        } else {
            if (isHalloween) {
                baseKey = "hero_halloween_female_face";
            } else {
                baseKey = "hero_female_face";
            }
        }
        return baseKey;
    }

    /**
     * Halloween artwork exists only for some parts. For males these are ear, eye, eyebrow, hair,
     * mouth and nose; females have the same except hair. Beard, cosmetic and any other attribute
     * keep the plain prefix even when Halloween is active.
     */
    public static String getAttributePrefix(boolean isMale, boolean isHalloween, Attribute attr) {
        String attrPrefix;
        if (isMale) {
            if (isHalloween) {
                switch (attr) {
                    case EAR:
                    case EYE:
                    case EYEBROW:
                    case HAIR:
                    case MOUTH:
                    case NOSE:
                        attrPrefix = "hero_halloween_male_face";
                        break;

                    default:
                        attrPrefix = "hero_male_face";
                        break;
                }
            } else {
                attrPrefix = "hero_male_face";
            }
        } else {
            if (isHalloween) {
                switch (attr) {
                    case EAR:
                    case EYE:
                    case EYEBROW:
                    case MOUTH:
                    case NOSE:
                        attrPrefix = "hero_halloween_female_face";
                        break;

                    default:
                        attrPrefix = "hero_female_face";
                        break;
                }
            } else {
                attrPrefix = "hero_female_face";
            }
        }
        return attrPrefix;
    }

    /**
     * Looks up a drawable by name in the app's own package and returns 0 when none matches.
     * Callers either test for 0 or let getDrawable throw on it.
     */
    private static int getDrawableId(Context context, String drawableName) {
        return context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
    }

    // Orders views by the layer number stored in their tag.
    private static int compareByLayerTag(View view, View otherView) {
        // Both tags must be non-null Integers; in the sorted branch every child gets one before
        // the sort runs.
        return ((Integer) view.getTag()).compareTo((Integer) otherView.getTag());
    }

/**
 * Normal-size bitmap with the same layers as the view path.
 */
public static Bitmap createFaceBitmap(Context context, IHeroFace heroFace, Point pointSize) {
    return createFaceBitmapSized(context, heroFace, pointSize, false);
}
    /**
     * Paints the same layers as buildFaceView into a new ARGB_8888 bitmap, or returns null on
     * missing face data. Unlike the view path it has no dead portrait and skips "none" values
     * entirely. An attribute name with no drawable (id 0) is dropped silently, and both configs
     * are null-checked before use.
     */
    public static Bitmap createFaceBitmapSized(Context context, IHeroFace heroFace, Point pointSize, boolean size) {
        if (heroFace != null
                && heroFace.getFace() != null
                && heroFace.getGender() != null) {
            // pointSize.x and .y must be positive; Bitmap.createBitmap throws
            // IllegalArgumentException otherwise.
            Bitmap bitmap = Bitmap.createBitmap(pointSize.x, pointSize.y, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);

            boolean isMale = heroFace.getGender() == GenderType.MALE;
            boolean isHalloween = TravianConstants.specialRuleConfig != null ? TravianConstants.specialRuleConfig.isHalloweenActive() : false;

            String baseKey = getFaceBaseName(isMale, isHalloween) + "0";
            if(size) {
                baseKey += "_big";
            }
            // The base name is not checked against 0, so that drawable must exist for the size and
            // Halloween state in use.
            Drawable baseDrawable = context.getResources().getDrawable(getDrawableId(context, baseKey));
            List<PriorityListItem<Drawable>> layers = new ArrayList<>();

            // Priority 0 keeps the base face beneath every attribute layer.
            layers.add(new PriorityListItem<>(0, baseDrawable));

            List<String> rules = new ArrayList<>();
            Map<Attribute, String> selectedFace = heroFace.getFace();
            boolean hasCosmeticOption = selectedFace.containsKey(Attribute.COSMETIC);

            if (hasCosmeticOption) {
                HeroCustomizationsConfiguration.OptionRules optionRules = null;
                HeroCustomizationsConfiguration config = TravianConstants.heroCustomizationsConfig;
                if (config != null) {
                    optionRules = config.rules.get(Attribute.COSMETIC.getAttribute());
                }
                if (optionRules != null) {
                    HeroCustomizationsConfiguration.OptionRules.Rules rule = optionRules.getRulesFor(heroFace.getFace().get(Attribute.COSMETIC));
                    if (rule != null) {
                        rules = rule.hiddenAttributes;
                    }
                }
            }

            for (Map.Entry<Attribute, String> e : heroFace.getFace().entrySet()) {
                if (rules.contains(e.getKey().getAttribute()) && hasCosmeticOption) {
                    // Face customization is hidden by a rule. Skipping.
                    continue;
                }
                String partString = e.getKey() + e.getValue();
                if (!e.getValue().equals("none")) {
                    if (e.getKey().equals(Attribute.HAIR)) {
                        partString += "_" + HAIR_COLOR_NAMES.get(heroFace.getHairColorIndex());
                    }
                    if (isMale && e.getKey().equals(Attribute.BEARD)) {
                        partString += "_" + HAIR_COLOR_NAMES.get(heroFace.getHairColorIndex());
                    }
                    String attributPartString = partString.toLowerCase(Locale.US);
                    attributPartString = getAttributePrefix(isMale, isHalloween, e.getKey()) + "_" + attributPartString;
                    if(size) {
                        attributPartString += "_big";
                    }
                    int id = getDrawableId(context, attributPartString);
                    if (id != 0) {
                        Drawable attrView = context.getResources().getDrawable(id);
                        int layer = ATTRIBUTE_LAYER_ORDER.get(e.getKey().getAttribute());
                        layers.add(new PriorityListItem<>(layer, attrView));
                    }
                }
            }

            // Stable ascending sort, so drawing in list order paints higher layers over lower ones
            // and equal layers in insertion order.
            Collections.sort(layers);
            for (PriorityListItem<Drawable> layer : layers) {
                // Every layer is stretched to the whole canvas, so all parts are drawn in the same
                // frame and line up only if their artwork shares one.
                layer.getDrawable().setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layer.getDrawable().draw(canvas);
            }

            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Pairs a drawable with the layer priority it is sorted by.
     * @param <T> type of the held drawable
     */
    private static final class PriorityListItem<T> extends RecordTag implements Comparable<PriorityListItem<T>> {
        /**
         * Sort key taken from ATTRIBUTE_LAYER_ORDER, or 0 for the base face.
         */
        private final int priority;
        private final T drawable;

        private PriorityListItem(int priority, T drawable) {
            this.priority = priority;
            this.drawable = drawable;
        }

        public T getDrawable() {
            return this.drawable;
        }

        /**
         * True only for another item of exactly this class whose priority and drawable are both
         * equal, the drawable compared by equals through Arrays.equals.
         */
        private boolean isEqualTo(Object o) {
            if (o == null) {
                return false;
            }
            Class<?> otherClass = o.getClass();
            if (PriorityListItem.class != otherClass) {
                return false;
            }
            return Arrays.equals(recordComponents(), ((PriorityListItem<?>) o).recordComponents());
        }

        private Object[] recordComponents() {
            return new Object[]{priority, drawable};
        }

        @Override
        public final boolean equals(Object o) {
            return isEqualTo(o);
        }

        @Override
        public final int hashCode() {
            // Hashes the same two components that equals compares, so equal items always hash
            // alike.
            return RecordHashHelper.hash(PriorityListItem.class, recordComponents());
        }

        @Override
        public final String toString() {
            return RecordStringHelper.format(recordComponents(), PriorityListItem.class, "a;b");
        }

        /**
         * Orders by priority alone, using Integer.compare so large values cannot overflow. Two
         * items with the same priority but different drawables compare as 0 yet are not equal;
         * sorting a List keeps both, which is all this code needs.
         */
        @Override
        public int compareTo(PriorityListItem<T> o) {
            return Integer.compare(this.priority, o.priority);
        }
    }
}
