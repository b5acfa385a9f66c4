package com.telvinex.traviankingdoms;

/**
 * Holds int ids for string resources, and nothing else. The class is abstract, so it is never
 * instantiated and is only a namespace for the ids. Every field is a static final int with a
 * constant initializer, so javac copies each value into any class that reads it. If a value here
 * changes, callers compiled earlier keep the old number until they are recompiled too. Each value
 * must match an entry in the app's resource table. Passing an id that is not there to
 * Resources.getString throws Resources.NotFoundException rather than returning null or an empty
 * string.
 */
public abstract class R$string {

    /**
     * All ids in this class share the upper 16 bits 0x7f12. Only the low 16 bits differ, and they
     * rise by exactly one per field in declaration order. This first id ends in 0x02e7 and the
     * last ends in 0x0445: 0x0445 - 0x02e7 + 1 = 351 values for 351 fields, so no two fields share
     * an id and none is skipped. Inserting a name anywhere shifts every later id by one.
     */
    public static final int Building_EffectDescriptionShort_0_29 = 0x7f1202e7;

    /**
     * The order is plain character order of the names, not numeric order of their suffixes.
     * "_0_29" sorts before "_0_3" because '2' < '3', so 0x7f1202e7 is followed by 0x7f1202e8 here.
     */
    public static final int Building_EffectDescriptionShort_0_3 = 0x7f1202e8;

    /**
     * "_0_30" follows "_0_3" because the shorter name is a prefix of the longer one. The id goes
     * from 0x7f1202e8 to 0x7f1202e9.
     */
    public static final int Building_EffectDescriptionShort_0_30 = 0x7f1202e9;

    public static final int Building_EffectDescriptionShort_0_31 = 0x7f1202ea;

    public static final int Building_EffectDescriptionShort_0_32 = 0x7f1202eb;

    public static final int Building_EffectDescriptionShort_0_33 = 0x7f1202ec;

    public static final int Building_EffectDescriptionShort_0_34 = 0x7f1202ed;

    public static final int Building_EffectDescriptionShort_0_35 = 0x7f1202ee;

    public static final int Building_EffectDescriptionShort_0_36 = 0x7f1202ef;

    public static final int Building_EffectDescriptionShort_0_38 = 0x7f1202f0;

    public static final int Building_EffectDescriptionShort_0_39 = 0x7f1202f1;

    /**
     * "_0_4" comes after "_0_39" for the same character-order reason. Code that loops over a
     * numeric suffix cannot step through these ids by adding one to the previous id.
     */
    public static final int Building_EffectDescriptionShort_0_4 = 0x7f1202f2;

    public static final int Building_EffectDescriptionShort_0_41 = 0x7f1202f3;

    public static final int Building_EffectDescriptionShort_0_42 = 0x7f1202f4;

    public static final int Building_EffectDescriptionShort_0_43 = 0x7f1202f5;

    public static final int Building_EffectDescriptionShort_0_44 = 0x7f1202f6;

    public static final int Building_EffectDescriptionShort_0_45 = 0x7f1202f7;

    public static final int Building_EffectDescriptionShort_0_5 = 0x7f1202f8;

    public static final int Building_EffectDescriptionShort_0_6 = 0x7f1202f9;

    public static final int Building_EffectDescriptionShort_0_7 = 0x7f1202fa;

    public static final int Building_EffectDescriptionShort_0_8 = 0x7f1202fb;

    public static final int Building_EffectDescriptionShort_0_9 = 0x7f1202fc;

    /**
     * The "_1_" names start only after every "_0_" name in the same group. That is why 0x7f1202fd
     * follows the last "_0_" entry, 0x7f1202fc.
     */
    public static final int Building_EffectDescriptionShort_1_23 = 0x7f1202fd;

    public static final int Building_EffectDescriptionShort_1_24 = 0x7f1202fe;

    /**
     * Building_EffectInQueue sits between the EffectDescriptionShort and EffectUnit groups because
     * 'I' < 'U'. A name that is not part of a numbered family still takes its place in the single
     * sequence.
     */
    public static final int Building_EffectInQueue = 0x7f1202ff;

    public static final int Building_EffectUnit_0_1 = 0x7f120300;

    public static final int Building_EffectUnit_0_10 = 0x7f120301;

    public static final int Building_EffectUnit_0_11 = 0x7f120302;

    public static final int Building_EffectUnit_0_14 = 0x7f120303;

    public static final int Building_EffectUnit_0_15 = 0x7f120304;

    public static final int Building_EffectUnit_0_19 = 0x7f120305;

    public static final int Building_EffectUnit_0_2 = 0x7f120306;

    public static final int Building_EffectUnit_0_20 = 0x7f120307;

    public static final int Building_EffectUnit_0_21 = 0x7f120308;

    public static final int Building_EffectUnit_0_23 = 0x7f120309;

    public static final int Building_EffectUnit_0_24 = 0x7f12030a;

    public static final int Building_EffectUnit_0_27 = 0x7f12030b;

    public static final int Building_EffectUnit_0_28 = 0x7f12030c;

    public static final int Building_EffectUnit_0_29 = 0x7f12030d;

    public static final int Building_EffectUnit_0_3 = 0x7f12030e;

    public static final int Building_EffectUnit_0_30 = 0x7f12030f;

    public static final int Building_EffectUnit_0_31 = 0x7f120310;

    public static final int Building_EffectUnit_0_32 = 0x7f120311;

    public static final int Building_EffectUnit_0_33 = 0x7f120312;

    public static final int Building_EffectUnit_0_34 = 0x7f120313;

    public static final int Building_EffectUnit_0_35 = 0x7f120314;

    public static final int Building_EffectUnit_0_36 = 0x7f120315;

    public static final int Building_EffectUnit_0_38 = 0x7f120316;

    public static final int Building_EffectUnit_0_39 = 0x7f120317;

    public static final int Building_EffectUnit_0_4 = 0x7f120318;

    public static final int Building_EffectUnit_0_41 = 0x7f120319;

    public static final int Building_EffectUnit_0_42 = 0x7f12031a;

    public static final int Building_EffectUnit_0_43 = 0x7f12031b;

    public static final int Building_EffectUnit_0_44 = 0x7f12031c;

    public static final int Building_EffectUnit_0_45 = 0x7f12031d;

    public static final int Building_EffectUnit_0_5 = 0x7f12031e;

    public static final int Building_EffectUnit_0_6 = 0x7f12031f;

    public static final int Building_EffectUnit_0_7 = 0x7f120320;

    public static final int Building_EffectUnit_0_8 = 0x7f120321;

    public static final int Building_EffectUnit_0_9 = 0x7f120322;

    public static final int Building_EffectUnit_1_23 = 0x7f120323;

    public static final int Building_EffectUnit_1_24 = 0x7f120324;

    public static final int Building_EffectUsage_45 = 0x7f120325;

    /**
     * Building_EffectValueShort_* is listed before Building_EffectValue_* because 'S' (0x53) sorts
     * before '_' (0x5F). The prefix that looks shorter therefore gets the higher ids, 0x7f12034c
     * onward.
     */
    public static final int Building_EffectValueShort_0_1 = 0x7f120326;

    public static final int Building_EffectValueShort_0_10 = 0x7f120327;

    public static final int Building_EffectValueShort_0_11 = 0x7f120328;

    public static final int Building_EffectValueShort_0_14 = 0x7f120329;

    public static final int Building_EffectValueShort_0_15 = 0x7f12032a;

    public static final int Building_EffectValueShort_0_17 = 0x7f12032b;

    public static final int Building_EffectValueShort_0_19 = 0x7f12032c;

    public static final int Building_EffectValueShort_0_2 = 0x7f12032d;

    public static final int Building_EffectValueShort_0_20 = 0x7f12032e;

    public static final int Building_EffectValueShort_0_21 = 0x7f12032f;

    public static final int Building_EffectValueShort_0_23 = 0x7f120330;

    public static final int Building_EffectValueShort_0_24 = 0x7f120331;

    public static final int Building_EffectValueShort_0_27 = 0x7f120332;

    public static final int Building_EffectValueShort_0_28 = 0x7f120333;

    public static final int Building_EffectValueShort_0_29 = 0x7f120334;

    public static final int Building_EffectValueShort_0_3 = 0x7f120335;

    public static final int Building_EffectValueShort_0_30 = 0x7f120336;

    public static final int Building_EffectValueShort_0_31 = 0x7f120337;

    public static final int Building_EffectValueShort_0_32 = 0x7f120338;

    public static final int Building_EffectValueShort_0_33 = 0x7f120339;

    public static final int Building_EffectValueShort_0_34 = 0x7f12033a;

    public static final int Building_EffectValueShort_0_35 = 0x7f12033b;

    public static final int Building_EffectValueShort_0_36 = 0x7f12033c;

    public static final int Building_EffectValueShort_0_38 = 0x7f12033d;

    public static final int Building_EffectValueShort_0_39 = 0x7f12033e;

    public static final int Building_EffectValueShort_0_4 = 0x7f12033f;

    public static final int Building_EffectValueShort_0_41 = 0x7f120340;

    public static final int Building_EffectValueShort_0_42 = 0x7f120341;

    public static final int Building_EffectValueShort_0_43 = 0x7f120342;

    public static final int Building_EffectValueShort_0_44 = 0x7f120343;

    public static final int Building_EffectValueShort_0_45 = 0x7f120344;

    public static final int Building_EffectValueShort_0_46 = 0x7f120345;

    public static final int Building_EffectValueShort_0_5 = 0x7f120346;

    public static final int Building_EffectValueShort_0_6 = 0x7f120347;

    public static final int Building_EffectValueShort_0_7 = 0x7f120348;

    public static final int Building_EffectValueShort_0_8 = 0x7f120349;

    public static final int Building_EffectValueShort_0_9 = 0x7f12034a;

    /**
     * Not every suffix appears in every group, so ids with the same suffix sit at different
     * offsets in each group. Building_EffectValueShort_1_24 is 0x7f12034b, while
     * Building_EffectUnit_1_24 is 0x7f120324. An id in one group cannot be derived from an id in
     * another by a fixed offset.
     */
    public static final int Building_EffectValueShort_1_24 = 0x7f12034b;

    public static final int Building_EffectValue_0_1 = 0x7f12034c;

    public static final int Building_EffectValue_0_10 = 0x7f12034d;

    public static final int Building_EffectValue_0_11 = 0x7f12034e;

    public static final int Building_EffectValue_0_14 = 0x7f12034f;

    public static final int Building_EffectValue_0_15 = 0x7f120350;

    public static final int Building_EffectValue_0_17 = 0x7f120351;

    public static final int Building_EffectValue_0_19 = 0x7f120352;

    public static final int Building_EffectValue_0_2 = 0x7f120353;

    public static final int Building_EffectValue_0_20 = 0x7f120354;

    public static final int Building_EffectValue_0_21 = 0x7f120355;

    public static final int Building_EffectValue_0_23 = 0x7f120356;

    public static final int Building_EffectValue_0_24 = 0x7f120357;

    public static final int Building_EffectValue_0_27 = 0x7f120358;

    public static final int Building_EffectValue_0_28 = 0x7f120359;

    public static final int Building_EffectValue_0_29 = 0x7f12035a;

    public static final int Building_EffectValue_0_3 = 0x7f12035b;

    public static final int Building_EffectValue_0_30 = 0x7f12035c;

    public static final int Building_EffectValue_0_31 = 0x7f12035d;

    public static final int Building_EffectValue_0_32 = 0x7f12035e;

    public static final int Building_EffectValue_0_33 = 0x7f12035f;

    public static final int Building_EffectValue_0_34 = 0x7f120360;

    public static final int Building_EffectValue_0_35 = 0x7f120361;

    public static final int Building_EffectValue_0_36 = 0x7f120362;

    public static final int Building_EffectValue_0_38 = 0x7f120363;

    public static final int Building_EffectValue_0_39 = 0x7f120364;

    public static final int Building_EffectValue_0_4 = 0x7f120365;

    public static final int Building_EffectValue_0_41 = 0x7f120366;

    public static final int Building_EffectValue_0_42 = 0x7f120367;

    public static final int Building_EffectValue_0_43 = 0x7f120368;

    public static final int Building_EffectValue_0_44 = 0x7f120369;

    public static final int Building_EffectValue_0_45 = 0x7f12036a;

    public static final int Building_EffectValue_0_5 = 0x7f12036b;

    public static final int Building_EffectValue_0_6 = 0x7f12036c;

    public static final int Building_EffectValue_0_7 = 0x7f12036d;

    public static final int Building_EffectValue_0_8 = 0x7f12036e;

    public static final int Building_EffectValue_0_9 = 0x7f12036f;

    public static final int Building_EffectValue_1_23 = 0x7f120370;

    public static final int Building_EffectValue_1_24 = 0x7f120371;

    public static final int Building_EffectValue_1_46 = 0x7f120372;

    /**
     * Building_Effect_* follows every Building_EffectValue* name because '_' (0x5F) is greater
     * than 'V' (0x56).
     */
    public static final int Building_Effect_0_1 = 0x7f120373;

    public static final int Building_Effect_0_10 = 0x7f120374;

    public static final int Building_Effect_0_11 = 0x7f120375;

    public static final int Building_Effect_0_14 = 0x7f120376;

    public static final int Building_Effect_0_15 = 0x7f120377;

    public static final int Building_Effect_0_17 = 0x7f120378;

    public static final int Building_Effect_0_19 = 0x7f120379;

    public static final int Building_Effect_0_2 = 0x7f12037a;

    public static final int Building_Effect_0_20 = 0x7f12037b;

    public static final int Building_Effect_0_21 = 0x7f12037c;

    public static final int Building_Effect_0_23 = 0x7f12037d;

    public static final int Building_Effect_0_24 = 0x7f12037e;

    public static final int Building_Effect_0_27 = 0x7f12037f;

    public static final int Building_Effect_0_28 = 0x7f120380;

    public static final int Building_Effect_0_29 = 0x7f120381;

    public static final int Building_Effect_0_3 = 0x7f120382;

    public static final int Building_Effect_0_30 = 0x7f120383;

    public static final int Building_Effect_0_31 = 0x7f120384;

    public static final int Building_Effect_0_32 = 0x7f120385;

    public static final int Building_Effect_0_33 = 0x7f120386;

    public static final int Building_Effect_0_34 = 0x7f120387;

    public static final int Building_Effect_0_35 = 0x7f120388;

    public static final int Building_Effect_0_36 = 0x7f120389;

    public static final int Building_Effect_0_38 = 0x7f12038a;

    public static final int Building_Effect_0_39 = 0x7f12038b;

    public static final int Building_Effect_0_4 = 0x7f12038c;

    public static final int Building_Effect_0_41 = 0x7f12038d;

    public static final int Building_Effect_0_42 = 0x7f12038e;

    public static final int Building_Effect_0_43 = 0x7f12038f;

    public static final int Building_Effect_0_44 = 0x7f120390;

    public static final int Building_Effect_0_45 = 0x7f120391;

    public static final int Building_Effect_0_46 = 0x7f120392;

    public static final int Building_Effect_0_5 = 0x7f120393;

    public static final int Building_Effect_0_6 = 0x7f120394;

    public static final int Building_Effect_0_7 = 0x7f120395;

    public static final int Building_Effect_0_8 = 0x7f120396;

    public static final int Building_Effect_0_9 = 0x7f120397;

    /**
     * A "_1_" entry can be the only one of its kind in a group. Here it directly follows "_0_9",
     * taking 0x7f120398 after 0x7f120397.
     */
    public static final int Building_Effect_1_46 = 0x7f120398;

    public static final int Building_InUpgrade = 0x7f120399;

    public static final int Building_InstantCompletion = 0x7f12039a;

    public static final int Building_InstantCompletionDescription = 0x7f12039b;

    public static final int Building_Level = 0x7f12039c;

    public static final int Building_LootableResources = 0x7f12039d;

    /**
     * The LvlChangeDescription group runs from 0x7f12039e to 0x7f1203c2. Its suffix set is not the
     * same as that of the Effect or EffectUnit groups, so a caller picking an id by suffix has to
     * handle a name that has no field here.
     */
    public static final int Building_LvlChangeDescription_0_1 = 0x7f12039e;

    public static final int Building_LvlChangeDescription_0_10 = 0x7f12039f;

    public static final int Building_LvlChangeDescription_0_11 = 0x7f1203a0;

    public static final int Building_LvlChangeDescription_0_14 = 0x7f1203a1;

    public static final int Building_LvlChangeDescription_0_15 = 0x7f1203a2;

    public static final int Building_LvlChangeDescription_0_17 = 0x7f1203a3;

    public static final int Building_LvlChangeDescription_0_19 = 0x7f1203a4;

    public static final int Building_LvlChangeDescription_0_2 = 0x7f1203a5;

    public static final int Building_LvlChangeDescription_0_20 = 0x7f1203a6;

    public static final int Building_LvlChangeDescription_0_21 = 0x7f1203a7;

    public static final int Building_LvlChangeDescription_0_23 = 0x7f1203a8;

    public static final int Building_LvlChangeDescription_0_27 = 0x7f1203a9;

    public static final int Building_LvlChangeDescription_0_28 = 0x7f1203aa;

    public static final int Building_LvlChangeDescription_0_29 = 0x7f1203ab;

    public static final int Building_LvlChangeDescription_0_3 = 0x7f1203ac;

    public static final int Building_LvlChangeDescription_0_30 = 0x7f1203ad;

    public static final int Building_LvlChangeDescription_0_31 = 0x7f1203ae;

    public static final int Building_LvlChangeDescription_0_32 = 0x7f1203af;

    public static final int Building_LvlChangeDescription_0_33 = 0x7f1203b0;

    public static final int Building_LvlChangeDescription_0_34 = 0x7f1203b1;

    public static final int Building_LvlChangeDescription_0_35 = 0x7f1203b2;

    public static final int Building_LvlChangeDescription_0_36 = 0x7f1203b3;

    public static final int Building_LvlChangeDescription_0_38 = 0x7f1203b4;

    public static final int Building_LvlChangeDescription_0_39 = 0x7f1203b5;

    public static final int Building_LvlChangeDescription_0_4 = 0x7f1203b6;

    public static final int Building_LvlChangeDescription_0_41 = 0x7f1203b7;

    public static final int Building_LvlChangeDescription_0_42 = 0x7f1203b8;

    public static final int Building_LvlChangeDescription_0_43 = 0x7f1203b9;

    public static final int Building_LvlChangeDescription_0_44 = 0x7f1203ba;

    public static final int Building_LvlChangeDescription_0_45 = 0x7f1203bb;

    public static final int Building_LvlChangeDescription_0_46 = 0x7f1203bc;

    public static final int Building_LvlChangeDescription_0_5 = 0x7f1203bd;

    public static final int Building_LvlChangeDescription_0_6 = 0x7f1203be;

    public static final int Building_LvlChangeDescription_0_7 = 0x7f1203bf;

    public static final int Building_LvlChangeDescription_0_8 = 0x7f1203c0;

    public static final int Building_LvlChangeDescription_0_9 = 0x7f1203c1;

    public static final int Building_LvlChangeDescription_1_46 = 0x7f1203c2;

    public static final int Building_NextLevels = 0x7f1203c3;

    public static final int Building_NotBuildYet = 0x7f1203c4;

    public static final int Building_NotYetUsable = 0x7f1203c5;

    public static final int Building_NothingInQueue = 0x7f1203c6;

    public static final int Building_Prerequisite_None = 0x7f1203c7;

    public static final int Building_Prerequisites = 0x7f1203c8;

    public static final int Building_Reconstruct = 0x7f1203c9;

    public static final int Building_ResearchQueue_Mobile = 0x7f1203ca;

    public static final int Building_Resource_Cost = 0x7f1203cb;

    public static final int Building_Rubble = 0x7f1203cc;

    public static final int Building_Rubble_Pile = 0x7f1203cd;

    public static final int Building_ShortDescription_Rubble = 0x7f1203ce;

    public static final int Building_StorageDescription_45 = 0x7f1203cf;

    /**
     * Names that extend another name with a further "_" part sort directly after it. "_45" is
     * 0x7f1203cf, then "_45_MultipleTreasuries" is 0x7f1203d0 and "_45_Normal" is 0x7f1203d1.
     */
    public static final int Building_StorageDescription_45_MultipleTreasuries = 0x7f1203d0;

    public static final int Building_StorageDescription_45_Normal = 0x7f1203d1;

    public static final int Building_Town_Advantages = 0x7f1203d2;

    public static final int Building_Town_AdvantagesList = 0x7f1203d3;

    public static final int Building_Town_Description = 0x7f1203d4;

    public static final int Building_UpgradeCostsTooltip_Action_AddToQueue = 0x7f1203d5;

    public static final int Building_UpgradeCostsTooltip_Action_QueueIsFull = 0x7f1203d6;

    public static final int Building_UpgradeCostsTooltip_Action_UnlockSlot = 0x7f1203d7;

    public static final int Building_UpgradeCostsTooltip_Action_UpgradeInSlot = 0x7f1203d8;

    public static final int Building_UpgradeCostsTooltip_Action_UpgradeNotPossible = 0x7f1203d9;

    public static final int Building_UpgradeCostsTooltip_Info_Deconstruction = 0x7f1203da;

    public static final int Building_UpgradeCostsTooltip_Info_NotEnoughResources = 0x7f1203db;

    public static final int Building_UpgradeCostsTooltip_Info_QueueIsFull = 0x7f1203dc;

    public static final int Building_UpgradeCostsTooltip_Info_UpgradeToMaxLevel = 0x7f1203dd;

    public static final int Building_UpgradeCostsTooltip_Info_WaitOrUnlock = 0x7f1203de;

    public static final int Building_WholeEffect_23 = 0x7f1203df;

    public static final int Building_WholeEffect_4 = 0x7f1203e0;

    /**
     * Lower-case names come after all upper-case ones with the same prefix because 'a' (0x61) >
     * 'W' (0x57). Building_allCrannies therefore follows Building_WholeEffect_4.
     */
    public static final int Building_allCrannies = 0x7f1203e1;

    public static final int Building_npcTrader_Tooltip_Insignificant = 0x7f1203e2;

    public static final int Building_npcTrader_Tooltip_Manual = 0x7f1203e3;

    public static final int Building_npcTrader_Tooltip_NotNeeded = 0x7f1203e4;

    public static final int Building_npcTrader_Tooltip_NotPossible = 0x7f1203e5;

    public static final int Building_npcTrader_Tooltip_Possible = 0x7f1203e6;

    public static final int Building_npcTrader_Tooltip_PossibleButNoEnoughRes = 0x7f1203e7;

    public static final int Building_npcTrader_Tooltip_PossibleWithVoucher = 0x7f1203e8;

    public static final int Building_npcTrader_Tooltip_PossibleWithVoucherButNoEnoughRes = 0x7f1203e9;

    public static final int Building_npcTrader_Tooltip_WWVillage = 0x7f1203ea;

    public static final int Building_onlyQueue = 0x7f1203eb;

    /**
     * Button_* names start here because "Bu" sorts after "Bui" only once the third character is
     * compared: 't' > 'i'. The sequence simply continues from 0x7f1203eb to 0x7f1203ec.
     */
    public static final int Button_Abort = 0x7f1203ec;

    public static final int Button_Accept = 0x7f1203ed;

    public static final int Button_Add = 0x7f1203ee;

    public static final int Button_AttacksKingdom = 0x7f1203ef;

    public static final int Button_Back = 0x7f1203f0;

    public static final int Button_Build = 0x7f1203f1;

    public static final int Button_BuildWithMasterBuilder = 0x7f1203f2;

    public static final int Button_Cancel = 0x7f1203f3;

    public static final int Button_Celebration = 0x7f1203f4;

    public static final int Button_Chat_Close = 0x7f1203f5;

    public static final int Button_Chat_Open = 0x7f1203f6;

    public static final int Button_Chat_Report = 0x7f1203f7;

    public static final int Button_Close = 0x7f1203f8;

    public static final int Button_Decline = 0x7f1203f9;

    public static final int Button_Delete = 0x7f1203fa;

    public static final int Button_Demolish = 0x7f1203fb;

    public static final int Button_Edit = 0x7f1203fc;

    public static final int Button_Forum = 0x7f1203fd;

    public static final int Button_Found = 0x7f1203fe;

    public static final int Button_GoToLobby = 0x7f1203ff;

    public static final int Button_HelpCenter = 0x7f120400;

    public static final int Button_Hide = 0x7f120401;

    public static final int Button_Igm = 0x7f120402;

    public static final int Button_Ok = 0x7f120403;

    public static final int Button_OwnProfile = 0x7f120404;

    public static final int Button_Redeem = 0x7f120405;

    public static final int Button_Reports = 0x7f120406;

    public static final int Button_Research = 0x7f120407;

    public static final int Button_Reset = 0x7f120408;

    public static final int Button_Save = 0x7f120409;

    public static final int Button_SendTroops = 0x7f12040a;

    public static final int Button_Settings = 0x7f12040b;

    public static final int Button_Share = 0x7f12040c;

    public static final int Button_Show = 0x7f12040d;

    public static final int Button_Societies = 0x7f12040e;

    public static final int Button_Statistics = 0x7f12040f;

    public static final int Button_Train = 0x7f120410;

    public static final int Button_Upgrade = 0x7f120411;

    public static final int Button_UpgradeBuilding = 0x7f120412;

    public static final int Button_UpgradeBuildingLong = 0x7f120413;

    public static final int Button_UpgradeToTown = 0x7f120414;

    public static final int CandyIconCandyAmount = 0x7f120415;

    /**
     * The three CardGame4of5 names share a prefix and are ordered by what follows it: "_Play" <
     * "_Title" < "_tooltip". The lower-case 't' puts the tooltip last.
     */
    public static final int CardGame_Button_CardGame4of5_Play = 0x7f120416;

    public static final int CardGame_Button_CardGame4of5_Title = 0x7f120417;

    public static final int CardGame_Button_CardGame4of5_tooltip = 0x7f120418;

    public static final int CardGame_Button_Continue = 0x7f120419;

    public static final int CardGame_Button_Continue_tooltip = 0x7f12041a;

    /**
     * Card descriptions run "_1", "_10" to "_19", "_2", "_20", "_21", "_3" to "_9". The card with
     * number n is not at 0x7f12041b + n - 1, so look the id up by field name.
     */
    public static final int CardGame_Card_Description_1 = 0x7f12041b;

    public static final int CardGame_Card_Description_10 = 0x7f12041c;

    public static final int CardGame_Card_Description_11 = 0x7f12041d;

    public static final int CardGame_Card_Description_12 = 0x7f12041e;

    public static final int CardGame_Card_Description_13 = 0x7f12041f;

    public static final int CardGame_Card_Description_14 = 0x7f120420;

    public static final int CardGame_Card_Description_15 = 0x7f120421;

    public static final int CardGame_Card_Description_16 = 0x7f120422;

    public static final int CardGame_Card_Description_17 = 0x7f120423;

    public static final int CardGame_Card_Description_18 = 0x7f120424;

    public static final int CardGame_Card_Description_19 = 0x7f120425;

    public static final int CardGame_Card_Description_2 = 0x7f120426;

    public static final int CardGame_Card_Description_20 = 0x7f120427;

    public static final int CardGame_Card_Description_21 = 0x7f120428;

    public static final int CardGame_Card_Description_3 = 0x7f120429;

    public static final int CardGame_Card_Description_4 = 0x7f12042a;

    public static final int CardGame_Card_Description_5 = 0x7f12042b;

    public static final int CardGame_Card_Description_6 = 0x7f12042c;

    public static final int CardGame_Card_Description_7 = 0x7f12042d;

    public static final int CardGame_Card_Description_8 = 0x7f12042e;

    public static final int CardGame_Card_Description_9 = 0x7f12042f;

    /**
     * CardGame_Card_Rates and CardGame_Card_Rates_Text fall between the Description and Title
     * groups, since 'R' sorts between 'D' and 'T'.
     */
    public static final int CardGame_Card_Rates = 0x7f120430;

    public static final int CardGame_Card_Rates_Text = 0x7f120431;

    public static final int CardGame_Card_Title_1 = 0x7f120432;

    public static final int CardGame_Card_Title_10 = 0x7f120433;

    public static final int CardGame_Card_Title_11 = 0x7f120434;

    public static final int CardGame_Card_Title_12 = 0x7f120435;

    public static final int CardGame_Card_Title_13 = 0x7f120436;

    public static final int CardGame_Card_Title_14 = 0x7f120437;

    public static final int CardGame_Card_Title_15 = 0x7f120438;

    public static final int CardGame_Card_Title_16 = 0x7f120439;

    public static final int CardGame_Card_Title_17 = 0x7f12043a;

    public static final int CardGame_Card_Title_18 = 0x7f12043b;

    public static final int CardGame_Card_Title_19 = 0x7f12043c;

    public static final int CardGame_Card_Title_2 = 0x7f12043d;

    public static final int CardGame_Card_Title_20 = 0x7f12043e;

    public static final int CardGame_Card_Title_21 = 0x7f12043f;

    public static final int CardGame_Card_Title_3 = 0x7f120440;

    public static final int CardGame_Card_Title_4 = 0x7f120441;

    public static final int CardGame_Card_Title_5 = 0x7f120442;

    public static final int CardGame_Card_Title_6 = 0x7f120443;

    public static final int CardGame_Card_Title_7 = 0x7f120444;

    /**
     * This is the highest id in the class, 0x7f120445. Its Title group uses the same character
     * order as the Description group above, so "_8" sits four ids after "_3".
     */
    public static final int CardGame_Card_Title_8 = 0x7f120445;
}
