/*
 * Holds typed references for the cc_infobar layout, including four resource displays, a
 * gold/silver button and a hero area that are each bound through a nested binding class. inflate
 * creates the layout and passes it to bind, which walks thirty-six required IDs in a fixed order
 * and throws on the first absent one. When a found view is an included layout, bind immediately
 * hands it to that nested class's bind, so an error inside it surfaces before later IDs here are
 * checked. Only when every lookup passes does bind call the private constructor, so each view
 * reference is non-null.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;

/**
 * All fields are final and set once in the private constructor. A binding therefore describes one
 * inflated layout instance, and a new inflation needs a new binding.
 */
public final class CcInfobarBinding {
    /**
     * The layout root passed to bind, which casts it to ConstraintLayout, so the root element of
     * cc_infobar must be one.
     */
    private final ConstraintLayout rootView;
    public final FrameLayout endHeaderBackground;
    /**
     * One of six FrameLayout fields named after particle layers: gold, clay, crop, iron, wood and
     * silver. All six are required and found directly by ID, not through a nested binding.
     */
    public final FrameLayout goldParticleLayer;
    /**
     * clayDisplay, cropDisplay, ironDisplay and woodDisplay are four views bound by the same
     * nested class under different IDs. Their inner fields share names but refer to distinct view
     * instances.
     */
    public final IncResourceDisplayItemBinding clayDisplay;
    public final FrameLayout clayParticleLayer;
    public final IncResourceDisplayItemBinding cropDisplay;
    public final FrameLayout cropParticleLayer;
    /**
     * goldSilverButton and heroLayout hold nested bindings rather than views. bind creates them
     * from the views found under info_bar_gold_silver_button and info_bar_hero_layout.
     */
    public final IncGoldSilverButtonBinding goldSilverButton;
    public final IncInfoBarHeroLayoutBinding heroLayout;
    public final IncResourceDisplayItemBinding ironDisplay;
    public final FrameLayout ironParticleLayer;
    public final ImageView kingdomButton;
    public final ConstraintLayout infoBarLayout;
    public final ConstraintLayout middleHeader;
    public final TextView minimisedVillageName;
    /**
     * The Space fields are invisible spacers used only for positioning. bind still requires each
     * of them like any other view.
     */
    public final Space minimisedVillageNameSpace;
    /**
     * The three Group fields are ConstraintLayout helpers that apply visibility to the views they
     * reference. notResourcesGroup, villageGroup and worldEndedGroup are required even though they
     * draw nothing.
     */
    public final Group notResourcesGroup;
    public final ConstraintLayout resourceDisplay;
    public final View shadowOverlay;
    public final View shineOverlay;
    public final Group villageGroup;
    public final ImageButton villageNext;
    public final ImageButton villagePrev;
    public final TravianSpinner villageSpinner;
    public final IncResourceDisplayItemBinding woodDisplay;
    public final FrameLayout woodParticleLayer;
    /**
     * Declared as plain View, as are shadowOverlay and shineOverlay, so the views under these IDs
     * may be of any class without a cast error.
     */
    public final View worldEndedBanderoleLayout;
    public final Space worldEndedBanderoleSpace;
    public final ImageView worldEndedBanderoleSpacer;
    public final TextView worldEndedBanderoleText;
    public final Group worldEndedGroup;
    public final TextView worldEndedWinner;
    public final FrameLayout worldEndedWinnerBackground;
    public final Space worldEndedWinnerSpace;
    public final FrameLayout silverParticleLayer;
    public final Space silverParticleLayerSpace;
    public final FrameLayout startHeaderBackground;

    /**
     * Takes one argument per field, in declaration order. Many parameters share a type
     * (FrameLayout, Space, Group, IncResourceDisplayItemBinding), so swapping two of them would
     * compile yet wire the wrong view. Keep the argument list in bind aligned with this parameter
     * list.
     */
    private CcInfobarBinding(ConstraintLayout rootView, FrameLayout endHeaderBackground,
                             FrameLayout goldParticleLayer, IncResourceDisplayItemBinding clayDisplay,
                             FrameLayout clayParticleLayer, IncResourceDisplayItemBinding cropDisplay,
                             FrameLayout cropParticleLayer, IncGoldSilverButtonBinding goldSilverButton,
                             IncInfoBarHeroLayoutBinding heroLayout, IncResourceDisplayItemBinding ironDisplay,
                             FrameLayout ironParticleLayer, ImageView kingdomButton,
                             ConstraintLayout infoBarLayout, ConstraintLayout middleHeader,
                             TextView minimisedVillageName, Space minimisedVillageNameSpace,
                             Group notResourcesGroup, ConstraintLayout resourceDisplay,
                             View shadowOverlay, View shineOverlay, Group villageGroup,
                             ImageButton villageNext, ImageButton villagePrev, TravianSpinner villageSpinner,
                             IncResourceDisplayItemBinding woodDisplay, FrameLayout woodParticleLayer,
                             View worldEndedBanderoleLayout, Space worldEndedBanderoleSpace,
                             ImageView worldEndedBanderoleSpacer, TextView worldEndedBanderoleText,
                             Group worldEndedGroup, TextView worldEndedWinner,
                             FrameLayout worldEndedWinnerBackground, Space worldEndedWinnerSpace,
                             FrameLayout silverParticleLayer, Space silverParticleLayerSpace,
                             FrameLayout startHeaderBackground) {
        // Plain assignments with no checks; the constructor relies on bind having rejected every
        // null lookup.
        this.rootView = rootView;
        this.endHeaderBackground = endHeaderBackground;
        this.goldParticleLayer = goldParticleLayer;
        this.clayDisplay = clayDisplay;
        this.clayParticleLayer = clayParticleLayer;
        this.cropDisplay = cropDisplay;
        this.cropParticleLayer = cropParticleLayer;
        this.goldSilverButton = goldSilverButton;
        this.heroLayout = heroLayout;
        this.ironDisplay = ironDisplay;
        this.ironParticleLayer = ironParticleLayer;
        this.kingdomButton = kingdomButton;
        this.infoBarLayout = infoBarLayout;
        this.middleHeader = middleHeader;
        this.minimisedVillageName = minimisedVillageName;
        this.minimisedVillageNameSpace = minimisedVillageNameSpace;
        this.notResourcesGroup = notResourcesGroup;
        this.resourceDisplay = resourceDisplay;
        this.shadowOverlay = shadowOverlay;
        this.shineOverlay = shineOverlay;
        this.villageGroup = villageGroup;
        this.villageNext = villageNext;
        this.villagePrev = villagePrev;
        this.villageSpinner = villageSpinner;
        this.woodDisplay = woodDisplay;
        this.woodParticleLayer = woodParticleLayer;
        this.worldEndedBanderoleLayout = worldEndedBanderoleLayout;
        this.worldEndedBanderoleSpace = worldEndedBanderoleSpace;
        this.worldEndedBanderoleSpacer = worldEndedBanderoleSpacer;
        this.worldEndedBanderoleText = worldEndedBanderoleText;
        this.worldEndedGroup = worldEndedGroup;
        this.worldEndedWinner = worldEndedWinner;
        this.worldEndedWinnerBackground = worldEndedWinnerBackground;
        this.worldEndedWinnerSpace = worldEndedWinnerSpace;
        this.silverParticleLayer = silverParticleLayer;
        this.silverParticleLayerSpace = silverParticleLayerSpace;
        this.startHeaderBackground = startHeaderBackground;
    }

    /**
     * Returns the ConstraintLayout that bind received. When inflate was called without attaching,
     * this is the view the caller places into a hierarchy.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static CcInfobarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false still lets parent supply layout params, and the view
        // joins parent only if asked, through addView. A true flag with a null parent fails there
        // with a NullPointerException. The view is attached before bind validates it, so a
        // missing-view error leaves the inflated view inside parent.
        View root = inflater.inflate(R.layout.cc_infobar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CcInfobarBinding bind(View rootView) {
        // id always names the last ID tried. When any check fails, control falls through all the
        // closing braces to the throw with id unchanged, so the message names exactly the first
        // absent view. Example: with end_header_background and gold_particle_layer present but
        // info_bar_clay_display absent, id is R.id.info_bar_clay_display at the throw and no later
        // ID is looked up.
        int id;
        id = R.id.end_header_background;
        FrameLayout endHeaderBackground = ViewBindings.findChildViewById(rootView, id);
        if (endHeaderBackground != null) {
            id = R.id.gold_particle_layer;
            FrameLayout goldParticleLayer = ViewBindings.findChildViewById(rootView, id);
            if (goldParticleLayer != null) {
                id = R.id.info_bar_clay_display;
                // Included layouts are first fetched as plain View, then passed to the nested
                // class's bind. The null test here proves only that the root of the include
                // exists; its inner views are checked by the nested bind.
                View infoBarClayDisplay = ViewBindings.findChildViewById(rootView, id);
                if (infoBarClayDisplay != null) {
                    // Runs before info_bar_clay_particle_layer is looked up. If the nested bind
                    // throws, that exception leaves this method at once, and the throw at the end
                    // of this method is never reached.
                    IncResourceDisplayItemBinding clayDisplay = IncResourceDisplayItemBinding.bind(infoBarClayDisplay);
                    id = R.id.info_bar_clay_particle_layer;
                    FrameLayout clayParticleLayer = ViewBindings.findChildViewById(rootView, id);
                    if (clayParticleLayer != null) {
                        id = R.id.info_bar_crop_display;
                        View infoBarCropDisplay = ViewBindings.findChildViewById(rootView, id);
                        if (infoBarCropDisplay != null) {
                            IncResourceDisplayItemBinding cropDisplay = IncResourceDisplayItemBinding.bind(infoBarCropDisplay);
                            id = R.id.info_bar_crop_particle_layer;
                            FrameLayout cropParticleLayer = ViewBindings.findChildViewById(rootView, id);
                            if (cropParticleLayer != null) {
                                id = R.id.info_bar_gold_silver_button;
                                View infoBarGoldSilverButton = ViewBindings.findChildViewById(rootView, id);
                                if (infoBarGoldSilverButton != null) {
                                    // Follows the same pattern for the gold/silver button: found
                                    // under info_bar_gold_silver_button, bound by
                                    // IncGoldSilverButtonBinding and stored as goldSilverButton.
                                    // As with most fields here, the field name drops the info_bar
                                    // prefix of its ID.
                                    IncGoldSilverButtonBinding goldSilverButton = IncGoldSilverButtonBinding.bind(infoBarGoldSilverButton);
                                    id = R.id.info_bar_hero_layout;
                                    View infoBarHeroLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (infoBarHeroLayout != null) {
                                        // The hero area is bound by its own class. A failure
                                        // inside it stops bind before the iron display is looked
                                        // up. So an error naming an ID checked directly in this
                                        // method means every include checked before that ID bound
                                        // successfully.
                                        IncInfoBarHeroLayoutBinding heroLayout = IncInfoBarHeroLayoutBinding.bind(infoBarHeroLayout);
                                        id = R.id.info_bar_iron_display;
                                        View infoBarIronDisplay = ViewBindings.findChildViewById(rootView, id);
                                        if (infoBarIronDisplay != null) {
                                            IncResourceDisplayItemBinding ironDisplay = IncResourceDisplayItemBinding.bind(infoBarIronDisplay);
                                            id = R.id.info_bar_iron_particle_layer;
                                            FrameLayout ironParticleLayer = ViewBindings.findChildViewById(rootView, id);
                                            if (ironParticleLayer != null) {
                                                // The ID info_bar_kingdom_btn maps to kingdomButton.
                                                // Field names do not always repeat the ID, so search
                                                // by ID when matching a field to the layout.
                                                id = R.id.info_bar_kingdom_btn;
                                                ImageView kingdomButton = ViewBindings.findChildViewById(rootView, id);
                                                if (kingdomButton != null) {
                                                    id = R.id.info_bar_layout;
                                                    // infoBarLayout cannot be rootView itself, because
                                                    // findChildViewById searches only below the root. It
                                                    // is a separate ConstraintLayout somewhere in the
                                                    // subtree.
                                                    ConstraintLayout infoBarLayout = ViewBindings.findChildViewById(rootView, id);
                                                    if (infoBarLayout != null) {
                                                        id = R.id.info_bar_middle_header;
                                                        ConstraintLayout middleHeader = ViewBindings.findChildViewById(rootView, id);
                                                        if (middleHeader != null) {
                                                            id = R.id.info_bar_minimised_village_name;
                                                            TextView minimisedVillageName = ViewBindings.findChildViewById(rootView, id);
                                                            if (minimisedVillageName != null) {
                                                                id = R.id.info_bar_minimised_village_name_space;
                                                                Space minimisedVillageNameSpace = ViewBindings.findChildViewById(rootView, id);
                                                                if (minimisedVillageNameSpace != null) {
                                                                    id = R.id.info_bar_not_resources_group;
                                                                    Group notResourcesGroup = ViewBindings.findChildViewById(rootView, id);
                                                                    if (notResourcesGroup != null) {
                                                                        id = R.id.info_bar_resource_display;
                                                                        ConstraintLayout resourceDisplay = ViewBindings.findChildViewById(rootView, id);
                                                                        if (resourceDisplay != null) {
                                                                            id = R.id.info_bar_shadow_overlay;
                                                                            View shadowOverlay = ViewBindings.findChildViewById(rootView, id);
                                                                            if (shadowOverlay != null) {
                                                                                id = R.id.info_bar_shine_overlay;
                                                                                View shineOverlay = ViewBindings.findChildViewById(rootView, id);
                                                                                if (shineOverlay != null) {
                                                                                    id = R.id.info_bar_village_group;
                                                                                    Group villageGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (villageGroup != null) {
                                                                                        id = R.id.info_bar_village_next;
                                                                                        ImageButton villageNext = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (villageNext != null) {
                                                                                            id = R.id.info_bar_village_prev;
                                                                                            ImageButton villagePrev = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (villagePrev != null) {
                                                                                                id = R.id.info_bar_village_spinner;
                                                                                                // The generic lookup is assigned to TravianSpinner.
                                                                                                // If the view with this ID were of another class,
                                                                                                // the assignment would throw ClassCastException
                                                                                                // instead of returning null, so the type check here
                                                                                                // is implicit.
                                                                                                TravianSpinner villageSpinner = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (villageSpinner != null) {
                                                                                                    id = R.id.info_bar_wood_display;
                                                                                                    View infoBarWoodDisplay = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (infoBarWoodDisplay != null) {
                                                                                                        // The last of the four resource displays, bound the
                                                                                                        // same way as clay, crop and iron. It is checked
                                                                                                        // after the village controls, so the lookup order
                                                                                                        // does not group the displays together.
                                                                                                        IncResourceDisplayItemBinding woodDisplay = IncResourceDisplayItemBinding.bind(infoBarWoodDisplay);
                                                                                                        id = R.id.info_bar_wood_particle_layer;
                                                                                                        FrameLayout woodParticleLayer = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (woodParticleLayer != null) {
                                                                                                            id = R.id.info_bar_world_ended_banderole_layout;
                                                                                                            // Typed as View and checked only for null. The
                                                                                                            // banderole space, spacer and text that follow are
                                                                                                            // each required separately.
                                                                                                            View worldEndedBanderoleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (worldEndedBanderoleLayout != null) {
                                                                                                                id = R.id.info_bar_world_ended_banderole_space;
                                                                                                                Space worldEndedBanderoleSpace = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (worldEndedBanderoleSpace != null) {
                                                                                                                    id = R.id.info_bar_world_ended_banderole_spacer;
                                                                                                                    ImageView worldEndedBanderoleSpacer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (worldEndedBanderoleSpacer != null) {
                                                                                                                        id = R.id.info_bar_world_ended_banderole_text;
                                                                                                                        TextView worldEndedBanderoleText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (worldEndedBanderoleText != null) {
                                                                                                                            id = R.id.info_bar_world_ended_group;
                                                                                                                            // Required like the other two Group fields. A layout
                                                                                                                            // without it fails here, after all four banderole
                                                                                                                            // views were found.
                                                                                                                            Group worldEndedGroup = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (worldEndedGroup != null) {
                                                                                                                                id = R.id.info_bar_world_ended_winner;
                                                                                                                                TextView worldEndedWinner = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (worldEndedWinner != null) {
                                                                                                                                    id = R.id.info_bar_world_ended_winner_background;
                                                                                                                                    FrameLayout worldEndedWinnerBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (worldEndedWinnerBackground != null) {
                                                                                                                                        id = R.id.info_bar_world_ended_winner_space;
                                                                                                                                        Space worldEndedWinnerSpace = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (worldEndedWinnerSpace != null) {
                                                                                                                                            id = R.id.silver_particle_layer;
                                                                                                                                            // This ID and the two after it carry no info_bar
                                                                                                                                            // prefix, like the first two IDs checked. The order
                                                                                                                                            // of checks follows the constructor's parameter
                                                                                                                                            // order, so the reported missing view is the
                                                                                                                                            // earliest absent one in that order.
                                                                                                                                            FrameLayout silverParticleLayer = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (silverParticleLayer != null) {
                                                                                                                                                id = R.id.silver_particle_layer_space;
                                                                                                                                                Space silverParticleLayerSpace = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (silverParticleLayerSpace != null) {
                                                                                                                                                    id = R.id.start_header_background;
                                                                                                                                                    FrameLayout startHeaderBackground = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (startHeaderBackground != null) {
                                                                                                                                                        // Reached only when all thirty-six lookups and all
                                                                                                                                                        // six nested binds have succeeded. The root cast
                                                                                                                                                        // comes last, so a root of the wrong class throws
                                                                                                                                                        // ClassCastException, not the missing-view error.
                                                                                                                                                        return new CcInfobarBinding((ConstraintLayout) rootView
                                                                                                                                                                , endHeaderBackground,
                                                                                                                                                                goldParticleLayer,
                                                                                                                                                                clayDisplay,
                                                                                                                                                                clayParticleLayer,
                                                                                                                                                                cropDisplay,
                                                                                                                                                                cropParticleLayer,
                                                                                                                                                                goldSilverButton,
                                                                                                                                                                heroLayout,
                                                                                                                                                                ironDisplay,
                                                                                                                                                                ironParticleLayer,
                                                                                                                                                                kingdomButton,
                                                                                                                                                                infoBarLayout,
                                                                                                                                                                middleHeader,
                                                                                                                                                                minimisedVillageName,
                                                                                                                                                                minimisedVillageNameSpace,
                                                                                                                                                                notResourcesGroup,
                                                                                                                                                                resourceDisplay,
                                                                                                                                                                shadowOverlay,
                                                                                                                                                                shineOverlay,
                                                                                                                                                                villageGroup,
                                                                                                                                                                villageNext,
                                                                                                                                                                villagePrev
                                                                                                                                                                , villageSpinner,
                                                                                                                                                                woodDisplay,
                                                                                                                                                                woodParticleLayer,
                                                                                                                                                                worldEndedBanderoleLayout,
                                                                                                                                                                worldEndedBanderoleSpace,
                                                                                                                                                                worldEndedBanderoleSpacer,
                                                                                                                                                                worldEndedBanderoleText,
                                                                                                                                                                worldEndedGroup,
                                                                                                                                                                worldEndedWinner,
                                                                                                                                                                worldEndedWinnerBackground,
                                                                                                                                                                worldEndedWinnerSpace,
                                                                                                                                                                silverParticleLayer,
                                                                                                                                                                silverParticleLayerSpace,
                                                                                                                                                                startHeaderBackground);
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the shared exit for every failed null test. getResourceName renders the integer
        // ID in package:type/entry form, so for an absent spinner the name ends in
        // id/info_bar_village_spinner.
        String missingId = rootView.getResources().getResourceName(id);
        // It is thrown as an unchecked NullPointerException, so callers of inflate or bind are not
        // forced to handle it. Catching it would also catch unrelated NullPointerExceptions,
        // including one from a null parent in inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
