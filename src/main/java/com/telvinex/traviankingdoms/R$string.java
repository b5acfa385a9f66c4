/*
 * Gives each of the app's string entries a fixed int id, held as public static final int constants
 * on one abstract class. Every value has 0x7f12 as its top 16 bits, so only the low 16 bits tell
 * the entries apart. Some runs are written in hexadecimal and others in decimal, which the
 * compiler treats the same way; 0x7f120000 is 2131886080 in decimal. Inside a run, the low part
 * follows the character-code order of the field names, so the spelling of a name decides its
 * number and the order of declarations in the source does not.
 */
package com.telvinex.traviankingdoms;

/**
 * Declared abstract, so the class is never instantiated, and callers read its constants through
 * the class name, for example R$string.Button_Ok. The dollar sign is an ordinary Java identifier
 * character, so R$string is a single top-level class name. Each field is static final with a
 * literal initializer, so the compiler copies the number into every class that uses it. A value
 * changed here therefore reaches those classes only after they are recompiled as well.
 */
public abstract class R$string {
  /**
   * This is the lowest id in the file: 0x7f120000 minus the shared 0x7f120000 prefix leaves index
   * 0, and the decimal form is 2131886080. Every later value can be read the same way. For
   * example, Achievements_achievementText_62 further down is 0x7f120172, which is index 0x172, or
   * 370.
   */
  public static final int Academy_NoAdditionalResearch = 0x7f120000;
  /**
   * NoAdditionalResearch sorts before NothingSelected. After the shared "No", the next characters
   * are 'A' (65) and 't' (116), so this field gets 0x7f120001, one above its neighbour.
   */
  public static final int Academy_NothingSelected = 0x7f120001;
  public static final int Academy_RequirementsNotFullfilled = 0x7f120002;
  public static final int Accounts_Permission_Rationale = 0x7f120003;
  /**
   * A name that is a strict prefix of another sorts first, so Accounts_Permission_Rationale
   * (0x7f120003) comes directly before this longer name, which gets 0x7f120004.
   */
  public static final int Accounts_Permission_Rationale_Phone_Settings = 0x7f120004;
  /**
   * The bare word Achievements gets 0x7f120005. It follows the Accounts_ names because "Acc" and
   * "Ach" differ at 'c' < 'h', and it precedes every Achievements_ name because a name sorts
   * before any longer name it is a prefix of.
   */
  public static final int Achievements = 0x7f120005;
  public static final int Achievements_AchievementComplete = 0x7f120006;
  public static final int Achievements_AchievementsCompleted = 0x7f120007;
  public static final int Achievements_Award = 0x7f120008;
  public static final int Achievements_Button_Collect_Full = 0x7f120009;
  public static final int Achievements_Button_Collect_Small = 0x7f12000a;
  /**
   * The eight Category names have single-digit suffixes of equal length, so their text order
   * matches their numeric order. Category_n is 0x7f12000b + n; for example, Category_5 on the line
   * below 20 is 0x7f120010.
   */
  public static final int Achievements_Category_0 = 0x7f12000b;
  public static final int Achievements_Category_1 = 0x7f12000c;
  public static final int Achievements_Category_2 = 0x7f12000d;
  public static final int Achievements_Category_3 = 0x7f12000e;
  public static final int Achievements_Category_4 = 0x7f12000f;
  public static final int Achievements_Category_5 = 0x7f120010;
  public static final int Achievements_Category_6 = 0x7f120011;
  public static final int Achievements_Category_7 = 0x7f120012;
  /**
   * CollectRewards (0x7f120013) comes straight after Category_7 (0x7f120012) because "Ca" sorts
   * before "Co" at 'a' < 'o'.
   */
  public static final int Achievements_CollectRewards = 0x7f120013;
  public static final int Achievements_Complete = 0x7f120014;
  public static final int Achievements_Completed = 0x7f120015;
  /**
   * Complete (0x14), Completed (0x15) and CompletedHeadline (0x16) form a chain in which each name
   * is a prefix of the next, so they take consecutive ids in order of length.
   */
  public static final int Achievements_CompletedHeadline = 0x7f120016;
  public static final int Achievements_CurrentBest = 0x7f120017;
  /**
   * Description_1 is 0x7f120018, but Description_2 is 0x7f120023, eleven ids later. The ten names
   * _10 to _19 sort between them as text and take 0x19 through 0x22. The suffix number therefore
   * cannot be used to compute the id.
   */
  public static final int Achievements_Description_1 = 0x7f120018;
  public static final int Achievements_Description_10 = 0x7f120019;
  public static final int Achievements_Description_11 = 0x7f12001a;
  public static final int Achievements_Description_12 = 0x7f12001b;
  public static final int Achievements_Description_13 = 0x7f12001c;
  public static final int Achievements_Description_14 = 0x7f12001d;
  public static final int Achievements_Description_15 = 0x7f12001e;
  public static final int Achievements_Description_16 = 0x7f12001f;
  public static final int Achievements_Description_17 = 0x7f120020;
  public static final int Achievements_Description_18 = 0x7f120021;
  public static final int Achievements_Description_19 = 0x7f120022;
  public static final int Achievements_Description_2 = 0x7f120023;
  public static final int Achievements_Description_20 = 0x7f120024;
  public static final int Achievements_Description_21 = 0x7f120025;
  public static final int Achievements_Description_22 = 0x7f120026;
  public static final int Achievements_Description_23 = 0x7f120027;
  public static final int Achievements_Description_24 = 0x7f120028;
  public static final int Achievements_Description_25 = 0x7f120029;
  public static final int Achievements_Description_26 = 0x7f12002a;
  public static final int Achievements_Description_27 = 0x7f12002b;
  public static final int Achievements_Description_28 = 0x7f12002c;
  public static final int Achievements_Description_29 = 0x7f12002d;
  public static final int Achievements_Description_3 = 0x7f12002e;
  public static final int Achievements_Description_30 = 0x7f12002f;
  public static final int Achievements_Description_31 = 0x7f120030;
  public static final int Achievements_Description_32 = 0x7f120031;
  public static final int Achievements_Description_33 = 0x7f120032;
  public static final int Achievements_Description_34 = 0x7f120033;
  public static final int Achievements_Description_35 = 0x7f120034;
  public static final int Achievements_Description_36 = 0x7f120035;
  public static final int Achievements_Description_37 = 0x7f120036;
  public static final int Achievements_Description_38 = 0x7f120037;
  public static final int Achievements_Description_39 = 0x7f120038;
  /**
   * The same text ordering repeats for each leading digit. Description_3 is 0x2e, then _30 to _39
   * take 0x2f to 0x38, so Description_4 lands at 0x2e + 11 = 0x39, as written here.
   */
  public static final int Achievements_Description_4 = 0x7f120039;
  public static final int Achievements_Description_40 = 0x7f12003a;
  public static final int Achievements_Description_41 = 0x7f12003b;
  public static final int Achievements_Description_42 = 0x7f12003c;
  public static final int Achievements_Description_43 = 0x7f12003d;
  public static final int Achievements_Description_44 = 0x7f12003e;
  public static final int Achievements_Description_45 = 0x7f12003f;
  public static final int Achievements_Description_46 = 0x7f120040;
  public static final int Achievements_Description_47 = 0x7f120041;
  public static final int Achievements_Description_48 = 0x7f120042;
  public static final int Achievements_Description_49 = 0x7f120043;
  public static final int Achievements_Description_5 = 0x7f120044;
  public static final int Achievements_Description_50 = 0x7f120045;
  public static final int Achievements_Description_51 = 0x7f120046;
  public static final int Achievements_Description_52 = 0x7f120047;
  public static final int Achievements_Description_53 = 0x7f120048;
  public static final int Achievements_Description_54 = 0x7f120049;
  public static final int Achievements_Description_55 = 0x7f12004a;
  public static final int Achievements_Description_56 = 0x7f12004b;
  public static final int Achievements_Description_57 = 0x7f12004c;
  public static final int Achievements_Description_58 = 0x7f12004d;
  public static final int Achievements_Description_59 = 0x7f12004e;
  public static final int Achievements_Description_6 = 0x7f12004f;
  public static final int Achievements_Description_60 = 0x7f120050;
  public static final int Achievements_Description_61 = 0x7f120051;
  public static final int Achievements_Description_62 = 0x7f120052;
  /**
   * Description_62_hasKingdom (0x53) sits between _62 (0x52) and _63 (0x54). The plain _62 is its
   * prefix and comes first, and "62_" sorts before "63" because '2' < '3'.
   */
  public static final int Achievements_Description_62_hasKingdom = 0x7f120053;
  public static final int Achievements_Description_63 = 0x7f120054;
  /**
   * The two _63 variants follow _63 (0x54): hasAlliance takes 0x55 and hasKingdom takes 0x56,
   * since 'A' < 'K'.
   */
  public static final int Achievements_Description_63_hasAlliance = 0x7f120055;
  public static final int Achievements_Description_63_hasKingdom = 0x7f120056;
  public static final int Achievements_Description_64 = 0x7f120057;
  public static final int Achievements_Description_65 = 0x7f120058;
  public static final int Achievements_Description_66 = 0x7f120059;
  public static final int Achievements_Description_7 = 0x7f12005a;
  public static final int Achievements_Description_8 = 0x7f12005b;
  /**
   * Description_9 closes the run at 0x5c. The run spans 0x18 to 0x5c, which is 69 ids: 66 numbered
   * names plus the three hasKingdom or hasAlliance variants.
   */
  public static final int Achievements_Description_9 = 0x7f12005c;
  /**
   * DropdownCaption takes 0x5d, directly after Description_9, because "De" sorts before "Dr".
   */
  public static final int Achievements_DropdownCaption = 0x7f12005d;
  public static final int Achievements_Level = 0x7f12005e;
  public static final int Achievements_Reward = 0x7f12005f;
  /**
   * SelectedCategory_0 to _7 take 0x60 to 0x67 and mirror Category_0 to _7 at 0x0b to 0x12.
   * Matching fields are always 0x55 (85) apart; for example, Category_3 is 0x0e and
   * SelectedCategory_3 is 0x63.
   */
  public static final int Achievements_SelectedCategory_0 = 0x7f120060;
  public static final int Achievements_SelectedCategory_1 = 0x7f120061;
  public static final int Achievements_SelectedCategory_2 = 0x7f120062;
  public static final int Achievements_SelectedCategory_3 = 0x7f120063;
  public static final int Achievements_SelectedCategory_4 = 0x7f120064;
  public static final int Achievements_SelectedCategory_5 = 0x7f120065;
  public static final int Achievements_SelectedCategory_6 = 0x7f120066;
  public static final int Achievements_SelectedCategory_7 = 0x7f120067;
  /**
   * The spellings are kept as they stand: SpacialCategoryInfo takes 0x68 and SpecialCatagory takes
   * 0x69, because "Spa" sorts before "Spe".
   */
  public static final int Achievements_SpacialCategoryInfo = 0x7f120068;
  public static final int Achievements_SpecialCatagory = 0x7f120069;
  /**
   * The Title run (0x6a to 0xae) has the same 69 names as the Description run, so Title_n equals
   * Description_n + 0x52 for every suffix. For example, Description_9 is 0x5c and Title_9 is 0xae,
   * and Description_62_hasKingdom is 0x53 while Title_62_hasKingdom is 0xa5.
   */
  public static final int Achievements_Title_1 = 0x7f12006a;
  public static final int Achievements_Title_10 = 0x7f12006b;
  public static final int Achievements_Title_11 = 0x7f12006c;
  public static final int Achievements_Title_12 = 0x7f12006d;
  public static final int Achievements_Title_13 = 0x7f12006e;
  public static final int Achievements_Title_14 = 0x7f12006f;
  public static final int Achievements_Title_15 = 0x7f120070;
  public static final int Achievements_Title_16 = 0x7f120071;
  public static final int Achievements_Title_17 = 0x7f120072;
  public static final int Achievements_Title_18 = 0x7f120073;
  public static final int Achievements_Title_19 = 0x7f120074;
  public static final int Achievements_Title_2 = 0x7f120075;
  public static final int Achievements_Title_20 = 0x7f120076;
  public static final int Achievements_Title_21 = 0x7f120077;
  public static final int Achievements_Title_22 = 0x7f120078;
  public static final int Achievements_Title_23 = 0x7f120079;
  public static final int Achievements_Title_24 = 0x7f12007a;
  public static final int Achievements_Title_25 = 0x7f12007b;
  public static final int Achievements_Title_26 = 0x7f12007c;
  public static final int Achievements_Title_27 = 0x7f12007d;
  public static final int Achievements_Title_28 = 0x7f12007e;
  public static final int Achievements_Title_29 = 0x7f12007f;
  public static final int Achievements_Title_3 = 0x7f120080;
  public static final int Achievements_Title_30 = 0x7f120081;
  public static final int Achievements_Title_31 = 0x7f120082;
  public static final int Achievements_Title_32 = 0x7f120083;
  public static final int Achievements_Title_33 = 0x7f120084;
  public static final int Achievements_Title_34 = 0x7f120085;
  public static final int Achievements_Title_35 = 0x7f120086;
  public static final int Achievements_Title_36 = 0x7f120087;
  public static final int Achievements_Title_37 = 0x7f120088;
  public static final int Achievements_Title_38 = 0x7f120089;
  public static final int Achievements_Title_39 = 0x7f12008a;
  public static final int Achievements_Title_4 = 0x7f12008b;
  public static final int Achievements_Title_40 = 0x7f12008c;
  public static final int Achievements_Title_41 = 0x7f12008d;
  public static final int Achievements_Title_42 = 0x7f12008e;
  public static final int Achievements_Title_43 = 0x7f12008f;
  public static final int Achievements_Title_44 = 0x7f120090;
  public static final int Achievements_Title_45 = 0x7f120091;
  public static final int Achievements_Title_46 = 0x7f120092;
  public static final int Achievements_Title_47 = 0x7f120093;
  public static final int Achievements_Title_48 = 0x7f120094;
  public static final int Achievements_Title_49 = 0x7f120095;
  public static final int Achievements_Title_5 = 0x7f120096;
  public static final int Achievements_Title_50 = 0x7f120097;
  public static final int Achievements_Title_51 = 0x7f120098;
  public static final int Achievements_Title_52 = 0x7f120099;
  public static final int Achievements_Title_53 = 0x7f12009a;
  public static final int Achievements_Title_54 = 0x7f12009b;
  public static final int Achievements_Title_55 = 0x7f12009c;
  public static final int Achievements_Title_56 = 0x7f12009d;
  public static final int Achievements_Title_57 = 0x7f12009e;
  public static final int Achievements_Title_58 = 0x7f12009f;
  public static final int Achievements_Title_59 = 0x7f1200a0;
  public static final int Achievements_Title_6 = 0x7f1200a1;
  public static final int Achievements_Title_60 = 0x7f1200a2;
  public static final int Achievements_Title_61 = 0x7f1200a3;
  public static final int Achievements_Title_62 = 0x7f1200a4;
  /**
   * Worked check of the 0x52 offset: Description_62_hasKingdom is 0x7f120053, and 0x53 + 0x52 =
   * 0xa5, which is this field's value.
   */
  public static final int Achievements_Title_62_hasKingdom = 0x7f1200a5;
  public static final int Achievements_Title_63 = 0x7f1200a6;
  public static final int Achievements_Title_63_hasAlliance = 0x7f1200a7;
  public static final int Achievements_Title_63_hasKingdom = 0x7f1200a8;
  public static final int Achievements_Title_64 = 0x7f1200a9;
  public static final int Achievements_Title_65 = 0x7f1200aa;
  public static final int Achievements_Title_66 = 0x7f1200ab;
  public static final int Achievements_Title_7 = 0x7f1200ac;
  public static final int Achievements_Title_8 = 0x7f1200ad;
  public static final int Achievements_Title_9 = 0x7f1200ae;
  /**
   * TotalCompleted (0xaf) and TotalPrestige (0xb0) follow Title_9 (0xae) because "Ti" sorts before
   * "To", and they keep C before P.
   */
  public static final int Achievements_TotalCompleted = 0x7f1200af;
  public static final int Achievements_TotalPrestige = 0x7f1200b0;
  /**
   * Names whose segment after Achievements_ starts with a lowercase letter come after all the
   * uppercase ones, so achievementName_1 takes 0xb1, right after TotalPrestige. Its run matches
   * the Title run name for name, and achievementName_n equals Title_n + 0x47 (71). For example,
   * Title_9 is 0xae and achievementName_9 is 0xf5.
   */
  public static final int Achievements_achievementName_1 = 0x7f1200b1;
  public static final int Achievements_achievementName_10 = 0x7f1200b2;
  public static final int Achievements_achievementName_11 = 0x7f1200b3;
  public static final int Achievements_achievementName_12 = 0x7f1200b4;
  public static final int Achievements_achievementName_13 = 0x7f1200b5;
  public static final int Achievements_achievementName_14 = 0x7f1200b6;
  public static final int Achievements_achievementName_15 = 0x7f1200b7;
  public static final int Achievements_achievementName_16 = 0x7f1200b8;
  public static final int Achievements_achievementName_17 = 0x7f1200b9;
  public static final int Achievements_achievementName_18 = 0x7f1200ba;
  public static final int Achievements_achievementName_19 = 0x7f1200bb;
  public static final int Achievements_achievementName_2 = 0x7f1200bc;
  public static final int Achievements_achievementName_20 = 0x7f1200bd;
  public static final int Achievements_achievementName_21 = 0x7f1200be;
  public static final int Achievements_achievementName_22 = 0x7f1200bf;
  public static final int Achievements_achievementName_23 = 0x7f1200c0;
  public static final int Achievements_achievementName_24 = 0x7f1200c1;
  public static final int Achievements_achievementName_25 = 0x7f1200c2;
  public static final int Achievements_achievementName_26 = 0x7f1200c3;
  public static final int Achievements_achievementName_27 = 0x7f1200c4;
  public static final int Achievements_achievementName_28 = 0x7f1200c5;
  public static final int Achievements_achievementName_29 = 0x7f1200c6;
  public static final int Achievements_achievementName_3 = 0x7f1200c7;
  public static final int Achievements_achievementName_30 = 0x7f1200c8;
  public static final int Achievements_achievementName_31 = 0x7f1200c9;
  public static final int Achievements_achievementName_32 = 0x7f1200ca;
  public static final int Achievements_achievementName_33 = 0x7f1200cb;
  public static final int Achievements_achievementName_34 = 0x7f1200cc;
  public static final int Achievements_achievementName_35 = 0x7f1200cd;
  public static final int Achievements_achievementName_36 = 0x7f1200ce;
  public static final int Achievements_achievementName_37 = 0x7f1200cf;
  public static final int Achievements_achievementName_38 = 0x7f1200d0;
  public static final int Achievements_achievementName_39 = 0x7f1200d1;
  public static final int Achievements_achievementName_4 = 0x7f1200d2;
  public static final int Achievements_achievementName_40 = 0x7f1200d3;
  public static final int Achievements_achievementName_41 = 0x7f1200d4;
  public static final int Achievements_achievementName_42 = 0x7f1200d5;
  public static final int Achievements_achievementName_43 = 0x7f1200d6;
  public static final int Achievements_achievementName_44 = 0x7f1200d7;
  public static final int Achievements_achievementName_45 = 0x7f1200d8;
  public static final int Achievements_achievementName_46 = 0x7f1200d9;
  public static final int Achievements_achievementName_47 = 0x7f1200da;
  public static final int Achievements_achievementName_48 = 0x7f1200db;
  public static final int Achievements_achievementName_49 = 0x7f1200dc;
  public static final int Achievements_achievementName_5 = 0x7f1200dd;
  public static final int Achievements_achievementName_50 = 0x7f1200de;
  public static final int Achievements_achievementName_51 = 0x7f1200df;
  public static final int Achievements_achievementName_52 = 0x7f1200e0;
  public static final int Achievements_achievementName_53 = 0x7f1200e1;
  public static final int Achievements_achievementName_54 = 0x7f1200e2;
  public static final int Achievements_achievementName_55 = 0x7f1200e3;
  public static final int Achievements_achievementName_56 = 0x7f1200e4;
  public static final int Achievements_achievementName_57 = 0x7f1200e5;
  public static final int Achievements_achievementName_58 = 0x7f1200e6;
  public static final int Achievements_achievementName_59 = 0x7f1200e7;
  public static final int Achievements_achievementName_6 = 0x7f1200e8;
  public static final int Achievements_achievementName_60 = 0x7f1200e9;
  public static final int Achievements_achievementName_61 = 0x7f1200ea;
  public static final int Achievements_achievementName_62 = 0x7f1200eb;
  /**
   * A check of the 0x47 offset: Title_62_hasKingdom is 0xa5, and 0xa5 + 0x47 = 0xec, which is the
   * value here.
   */
  public static final int Achievements_achievementName_62_hasKingdom = 0x7f1200ec;
  public static final int Achievements_achievementName_63 = 0x7f1200ed;
  public static final int Achievements_achievementName_63_hasAlliance = 0x7f1200ee;
  public static final int Achievements_achievementName_63_hasKingdom = 0x7f1200ef;
  public static final int Achievements_achievementName_64 = 0x7f1200f0;
  public static final int Achievements_achievementName_65 = 0x7f1200f1;
  public static final int Achievements_achievementName_66 = 0x7f1200f2;
  public static final int Achievements_achievementName_7 = 0x7f1200f3;
  public static final int Achievements_achievementName_8 = 0x7f1200f4;
  public static final int Achievements_achievementName_9 = 0x7f1200f5;
  /**
   * achievementProgressLabel follows achievementName because 'N' < 'P'. This run has 66 ids (0xf6
   * to 0x137) because it declares no hasKingdom or hasAlliance variants. So up to _62 it sits 0x45
   * above achievementName (_1: 0xb1 to 0xf6), but the offset then shrinks.
   */
  public static final int Achievements_achievementProgressLabel_1 = 0x7f1200f6;
  public static final int Achievements_achievementProgressLabel_10 = 0x7f1200f7;
  public static final int Achievements_achievementProgressLabel_11 = 0x7f1200f8;
  public static final int Achievements_achievementProgressLabel_12 = 0x7f1200f9;
  public static final int Achievements_achievementProgressLabel_13 = 0x7f1200fa;
  public static final int Achievements_achievementProgressLabel_14 = 0x7f1200fb;
  public static final int Achievements_achievementProgressLabel_15 = 0x7f1200fc;
  public static final int Achievements_achievementProgressLabel_16 = 0x7f1200fd;
  public static final int Achievements_achievementProgressLabel_17 = 0x7f1200fe;
  public static final int Achievements_achievementProgressLabel_18 = 0x7f1200ff;
  public static final int Achievements_achievementProgressLabel_19 = 0x7f120100;
  public static final int Achievements_achievementProgressLabel_2 = 0x7f120101;
  public static final int Achievements_achievementProgressLabel_20 = 0x7f120102;
  public static final int Achievements_achievementProgressLabel_21 = 0x7f120103;
  public static final int Achievements_achievementProgressLabel_22 = 0x7f120104;
  public static final int Achievements_achievementProgressLabel_23 = 0x7f120105;
  public static final int Achievements_achievementProgressLabel_24 = 0x7f120106;
  public static final int Achievements_achievementProgressLabel_25 = 0x7f120107;
  public static final int Achievements_achievementProgressLabel_26 = 0x7f120108;
  public static final int Achievements_achievementProgressLabel_27 = 0x7f120109;
  public static final int Achievements_achievementProgressLabel_28 = 0x7f12010a;
  public static final int Achievements_achievementProgressLabel_29 = 0x7f12010b;
  public static final int Achievements_achievementProgressLabel_3 = 0x7f12010c;
  public static final int Achievements_achievementProgressLabel_30 = 0x7f12010d;
  public static final int Achievements_achievementProgressLabel_31 = 0x7f12010e;
  public static final int Achievements_achievementProgressLabel_32 = 0x7f12010f;
  public static final int Achievements_achievementProgressLabel_33 = 0x7f120110;
  public static final int Achievements_achievementProgressLabel_34 = 0x7f120111;
  public static final int Achievements_achievementProgressLabel_35 = 0x7f120112;
  public static final int Achievements_achievementProgressLabel_36 = 0x7f120113;
  public static final int Achievements_achievementProgressLabel_37 = 0x7f120114;
  public static final int Achievements_achievementProgressLabel_38 = 0x7f120115;
  public static final int Achievements_achievementProgressLabel_39 = 0x7f120116;
  public static final int Achievements_achievementProgressLabel_4 = 0x7f120117;
  public static final int Achievements_achievementProgressLabel_40 = 0x7f120118;
  public static final int Achievements_achievementProgressLabel_41 = 0x7f120119;
  public static final int Achievements_achievementProgressLabel_42 = 0x7f12011a;
  public static final int Achievements_achievementProgressLabel_43 = 0x7f12011b;
  public static final int Achievements_achievementProgressLabel_44 = 0x7f12011c;
  public static final int Achievements_achievementProgressLabel_45 = 0x7f12011d;
  public static final int Achievements_achievementProgressLabel_46 = 0x7f12011e;
  public static final int Achievements_achievementProgressLabel_47 = 0x7f12011f;
  public static final int Achievements_achievementProgressLabel_48 = 0x7f120120;
  public static final int Achievements_achievementProgressLabel_49 = 0x7f120121;
  public static final int Achievements_achievementProgressLabel_5 = 0x7f120122;
  public static final int Achievements_achievementProgressLabel_50 = 0x7f120123;
  public static final int Achievements_achievementProgressLabel_51 = 0x7f120124;
  public static final int Achievements_achievementProgressLabel_52 = 0x7f120125;
  public static final int Achievements_achievementProgressLabel_53 = 0x7f120126;
  public static final int Achievements_achievementProgressLabel_54 = 0x7f120127;
  public static final int Achievements_achievementProgressLabel_55 = 0x7f120128;
  public static final int Achievements_achievementProgressLabel_56 = 0x7f120129;
  public static final int Achievements_achievementProgressLabel_57 = 0x7f12012a;
  public static final int Achievements_achievementProgressLabel_58 = 0x7f12012b;
  public static final int Achievements_achievementProgressLabel_59 = 0x7f12012c;
  public static final int Achievements_achievementProgressLabel_6 = 0x7f12012d;
  public static final int Achievements_achievementProgressLabel_60 = 0x7f12012e;
  public static final int Achievements_achievementProgressLabel_61 = 0x7f12012f;
  /**
   * The offset to achievementName changes here: achievementName_62 is 0xeb and this field is 0x130
   * (gap 0x45), achievementName_63 is 0xed and _63 below is 0x131 (gap 0x44), and at _64 the gap
   * is 0xf0 to 0x132 (0x42). A fixed offset between these two runs holds only up to _62.
   */
  public static final int Achievements_achievementProgressLabel_62 = 0x7f120130;
  public static final int Achievements_achievementProgressLabel_63 = 0x7f120131;
  public static final int Achievements_achievementProgressLabel_64 = 0x7f120132;
  public static final int Achievements_achievementProgressLabel_65 = 0x7f120133;
  public static final int Achievements_achievementProgressLabel_66 = 0x7f120134;
  public static final int Achievements_achievementProgressLabel_7 = 0x7f120135;
  public static final int Achievements_achievementProgressLabel_8 = 0x7f120136;
  /**
   * ProgressLabel_9 closes this run at 0x137, which is 0xf6 + 65, matching 66 names.
   */
  public static final int Achievements_achievementProgressLabel_9 = 0x7f120137;
  /**
   * achievementText starts at 0x138, the id right after ProgressLabel_9, because 'P' < 'T' in the
   * segment after "achievement".
   */
  public static final int Achievements_achievementText_1 = 0x7f120138;
  public static final int Achievements_achievementText_10 = 0x7f120139;
  public static final int Achievements_achievementText_11 = 0x7f12013a;
  public static final int Achievements_achievementText_12 = 0x7f12013b;
  public static final int Achievements_achievementText_13 = 0x7f12013c;
  public static final int Achievements_achievementText_14 = 0x7f12013d;
  public static final int Achievements_achievementText_15 = 0x7f12013e;
  public static final int Achievements_achievementText_16 = 0x7f12013f;
  public static final int Achievements_achievementText_17 = 0x7f120140;
  public static final int Achievements_achievementText_18 = 0x7f120141;
  public static final int Achievements_achievementText_19 = 0x7f120142;
  public static final int Achievements_achievementText_2 = 0x7f120143;
  public static final int Achievements_achievementText_20 = 0x7f120144;
  public static final int Achievements_achievementText_21 = 0x7f120145;
  public static final int Achievements_achievementText_22 = 0x7f120146;
  public static final int Achievements_achievementText_23 = 0x7f120147;
  public static final int Achievements_achievementText_24 = 0x7f120148;
  public static final int Achievements_achievementText_25 = 0x7f120149;
  public static final int Achievements_achievementText_26 = 0x7f12014a;
  public static final int Achievements_achievementText_27 = 0x7f12014b;
  public static final int Achievements_achievementText_28 = 0x7f12014c;
  public static final int Achievements_achievementText_29 = 0x7f12014d;
  public static final int Achievements_achievementText_3 = 0x7f12014e;
  public static final int Achievements_achievementText_30 = 0x7f12014f;
  public static final int Achievements_achievementText_31 = 0x7f120150;
  public static final int Achievements_achievementText_32 = 0x7f120151;
  public static final int Achievements_achievementText_33 = 0x7f120152;
  public static final int Achievements_achievementText_34 = 0x7f120153;
  public static final int Achievements_achievementText_35 = 0x7f120154;
  public static final int Achievements_achievementText_36 = 0x7f120155;
  public static final int Achievements_achievementText_37 = 0x7f120156;
  public static final int Achievements_achievementText_38 = 0x7f120157;
  public static final int Achievements_achievementText_39 = 0x7f120158;
  public static final int Achievements_achievementText_4 = 0x7f120159;
  public static final int Achievements_achievementText_40 = 0x7f12015a;
  public static final int Achievements_achievementText_41 = 0x7f12015b;
  public static final int Achievements_achievementText_42 = 0x7f12015c;
  public static final int Achievements_achievementText_43 = 0x7f12015d;
  public static final int Achievements_achievementText_44 = 0x7f12015e;
  public static final int Achievements_achievementText_45 = 0x7f12015f;
  public static final int Achievements_achievementText_46 = 0x7f120160;
  public static final int Achievements_achievementText_47 = 0x7f120161;
  public static final int Achievements_achievementText_48 = 0x7f120162;
  public static final int Achievements_achievementText_49 = 0x7f120163;
  public static final int Achievements_achievementText_5 = 0x7f120164;
  public static final int Achievements_achievementText_50 = 0x7f120165;
  public static final int Achievements_achievementText_51 = 0x7f120166;
  public static final int Achievements_achievementText_52 = 0x7f120167;
  public static final int Achievements_achievementText_53 = 0x7f120168;
  public static final int Achievements_achievementText_54 = 0x7f120169;
  public static final int Achievements_achievementText_55 = 0x7f12016a;
  public static final int Achievements_achievementText_56 = 0x7f12016b;
  public static final int Achievements_achievementText_57 = 0x7f12016c;
  public static final int Achievements_achievementText_58 = 0x7f12016d;
  public static final int Achievements_achievementText_59 = 0x7f12016e;
  public static final int Achievements_achievementText_6 = 0x7f12016f;
  public static final int Achievements_achievementText_60 = 0x7f120170;
  public static final int Achievements_achievementText_61 = 0x7f120171;
  /**
   * Trace of this id: text_6 is 0x16f, text_60 is 0x170, text_61 is 0x171, so text_62 is 0x172,
   * which is index 370 from the 0x7f120000 prefix.
   */
  public static final int Achievements_achievementText_62 = 0x7f120172;


    /**
     * This run continues the same numbering: 0x7f1202e7 is index 743. EffectDescriptionShort_0_29
     * comes before _0_3 (0x2e8) because "0_2" sorts before "0_3", whatever the digits after them.
     */
    public static final int Building_EffectDescriptionShort_0_29 = 0x7f1202e7;

    /**
     * _0_3 takes 0x2e8 and is a prefix of _0_30, so _0_30 follows at 0x2e9, then _0_31 and the
     * rest up to _0_36.
     */
    public static final int Building_EffectDescriptionShort_0_3 = 0x7f1202e8;

    public static final int Building_EffectDescriptionShort_0_30 = 0x7f1202e9;

    public static final int Building_EffectDescriptionShort_0_31 = 0x7f1202ea;

    public static final int Building_EffectDescriptionShort_0_32 = 0x7f1202eb;

    public static final int Building_EffectDescriptionShort_0_33 = 0x7f1202ec;

    public static final int Building_EffectDescriptionShort_0_34 = 0x7f1202ed;

    public static final int Building_EffectDescriptionShort_0_35 = 0x7f1202ee;

    public static final int Building_EffectDescriptionShort_0_36 = 0x7f1202ef;

    /**
     * After _0_36 (0x2ef) the next declared name is _0_38 at 0x2f0. Ids step once per declared
     * name, not once per suffix number, so a suffix that no field uses does not consume an id.
     */
    public static final int Building_EffectDescriptionShort_0_38 = 0x7f1202f0;

    public static final int Building_EffectDescriptionShort_0_39 = 0x7f1202f1;

    /**
     * _0_4 takes 0x2f2: it sorts after _0_39 (0x2f1) because '3' < '4', and before _0_41 (0x2f3)
     * because it is that name's prefix.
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
     * Names whose middle number is 1 follow every name with middle number 0, so _1_23 takes 0x2fd,
     * one above _0_9 (0x2fc).
     */
    public static final int Building_EffectDescriptionShort_1_23 = 0x7f1202fd;

    public static final int Building_EffectDescriptionShort_1_24 = 0x7f1202fe;

    /**
     * EffectInQueue (0x2ff) sits between the EffectDescriptionShort run and the EffectUnit run,
     * because after "Effect" the letters are 'D' < 'I' < 'U'.
     */
    public static final int Building_EffectInQueue = 0x7f1202ff;

    /**
     * EffectUnit_0_1 is 0x7f120300, index 768 = 3 × 256. The EffectUnit run covers 0x300 to 0x324,
     * which is 37 ids.
     */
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

    /**
     * EffectUsage_45 (0x325) follows every EffectUnit name because "Uni" sorts before "Usa" at 'n'
     * < 's'.
     */
    public static final int Building_EffectUsage_45 = 0x7f120325;

    /**
     * EffectValueShort sorts before EffectValue_ because 'S' (83) is lower than '_' (95). This run
     * therefore takes 0x326 to 0x34b (38 ids), and the EffectValue_ run follows.
     */
    public static final int Building_EffectValueShort_0_1 = 0x7f120326;

    public static final int Building_EffectValueShort_0_10 = 0x7f120327;

    public static final int Building_EffectValueShort_0_11 = 0x7f120328;

    public static final int Building_EffectValueShort_0_14 = 0x7f120329;

    public static final int Building_EffectValueShort_0_15 = 0x7f12032a;

    /**
     * ValueShort declares _0_17 between _0_15 and _0_19, and the EffectUnit run does not. So the
     * distance between same-suffix fields grows from 0x26 (for example, _0_1: 0x300 vs 0x326) to
     * 0x27 (for example, _0_19: 0x305 vs 0x32c).
     */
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

    /**
     * _0_46 (0x345) follows _0_45 (0x344) and precedes _0_5 (0x346), because "0_46" and "0_5"
     * differ at '4' < '5'.
     */
    public static final int Building_EffectValueShort_0_46 = 0x7f120345;

    public static final int Building_EffectValueShort_0_5 = 0x7f120346;

    public static final int Building_EffectValueShort_0_6 = 0x7f120347;

    public static final int Building_EffectValueShort_0_7 = 0x7f120348;

    public static final int Building_EffectValueShort_0_8 = 0x7f120349;

    public static final int Building_EffectValueShort_0_9 = 0x7f12034a;

    /**
     * _1_24 closes the ValueShort run at 0x34b, since every middle-number-0 name sorts first.
     * EffectValue_0_1 takes the next id, 0x34c.
     */
    public static final int Building_EffectValueShort_1_24 = 0x7f12034b;

    /**
     * EffectValue_ runs from 0x34c to 0x372, which is 39 ids, one more than ValueShort because it
     * also declares _1_23 and _1_46.
     */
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

    /**
     * The three middle-number-1 names take the last three ids of this run: _1_23 is 0x370, _1_24
     * is 0x371 and _1_46 is 0x372.
     */
    public static final int Building_EffectValue_1_23 = 0x7f120370;

    public static final int Building_EffectValue_1_24 = 0x7f120371;

    public static final int Building_EffectValue_1_46 = 0x7f120372;

    /**
     * Effect_ names come after every EffectXxx name because '_' (95) is higher than any uppercase
     * letter, including 'V' (86). So Effect_0_1 takes 0x373, right after EffectValue_1_46.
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
     * Effect_1_46 closes the Effect_ run at 0x398. The run spans 0x373 to 0x398, which is 38 ids.
     */
    public static final int Building_Effect_1_46 = 0x7f120398;

    /**
     * InUpgrade (0x399) precedes InstantCompletion (0x39a). After "In", 'U' is 85 and 's' is 115,
     * so the uppercase letter comes first.
     */
    public static final int Building_InUpgrade = 0x7f120399;

    public static final int Building_InstantCompletion = 0x7f12039a;

    public static final int Building_InstantCompletionDescription = 0x7f12039b;

    /**
     * Level (0x39c) precedes LootableResources (0x39d), which precedes the LvlChangeDescription
     * run ("Le" < "Lo" < "Lv").
     */
    public static final int Building_Level = 0x7f12039c;

    public static final int Building_LootableResources = 0x7f12039d;

    /**
     * LvlChangeDescription_ runs from 0x39e to 0x3c2, which is 37 ids, with the same text ordering
     * of suffixes as the Effect runs.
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

    /**
     * NextLevels is 0x3c3, then NotBuildYet (0x3c4), NotYetUsable (0x3c5) and NothingInQueue
     * (0x3c6). NotYetUsable precedes NothingInQueue because 'Y' (89) is lower than 'h' (104).
     */
    public static final int Building_NextLevels = 0x7f1203c3;

    public static final int Building_NotBuildYet = 0x7f1203c4;

    public static final int Building_NotYetUsable = 0x7f1203c5;

    public static final int Building_NothingInQueue = 0x7f1203c6;

    /**
     * Prerequisite_None (0x3c7) precedes Prerequisites (0x3c8) because '_' (95) is lower than 's'
     * (115).
     */
    public static final int Building_Prerequisite_None = 0x7f1203c7;

    public static final int Building_Prerequisites = 0x7f1203c8;

    public static final int Building_Reconstruct = 0x7f1203c9;

    public static final int Building_ResearchQueue_Mobile = 0x7f1203ca;

    public static final int Building_Resource_Cost = 0x7f1203cb;

    /**
     * Rubble (0x3cc) is a prefix of Rubble_Pile, so it comes immediately before it at 0x3cd.
     */
    public static final int Building_Rubble = 0x7f1203cc;

    public static final int Building_Rubble_Pile = 0x7f1203cd;

    public static final int Building_ShortDescription_Rubble = 0x7f1203ce;

    /**
     * StorageDescription_45 (0x3cf) precedes its _MultipleTreasuries (0x3d0) and _Normal (0x3d1)
     * variants, which sort by 'M' < 'N'.
     */
    public static final int Building_StorageDescription_45 = 0x7f1203cf;

    public static final int Building_StorageDescription_45_MultipleTreasuries = 0x7f1203d0;

    public static final int Building_StorageDescription_45_Normal = 0x7f1203d1;

    public static final int Building_Town_Advantages = 0x7f1203d2;

    public static final int Building_Town_AdvantagesList = 0x7f1203d3;

    public static final int Building_Town_Description = 0x7f1203d4;

    /**
     * The UpgradeCostsTooltip names split into Action_ (0x3d5 to 0x3d9) and Info_ (0x3da to
     * 0x3de), since 'A' < 'I'; inside each group the remaining words sort by character code.
     */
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

    /**
     * WholeEffect_23 (0x3df) precedes WholeEffect_4 (0x3e0) because '2' < '4', even though 23 is
     * the larger number.
     */
    public static final int Building_WholeEffect_23 = 0x7f1203df;

    public static final int Building_WholeEffect_4 = 0x7f1203e0;

    /**
     * allCrannies starts with a lowercase letter after Building_, so it follows every
     * uppercase-led Building_ name and takes 0x3e1, right after WholeEffect_4.
     */
    public static final int Building_allCrannies = 0x7f1203e1;

    /**
     * The npcTrader_Tooltip_ names take 0x3e2 to 0x3ea. Possible comes before
     * PossibleButNoEnoughRes because it is that name's prefix, and that name comes before
     * PossibleWithVoucher because 'B' < 'W'.
     */
    public static final int Building_npcTrader_Tooltip_Insignificant = 0x7f1203e2;

    public static final int Building_npcTrader_Tooltip_Manual = 0x7f1203e3;

    public static final int Building_npcTrader_Tooltip_NotNeeded = 0x7f1203e4;

    public static final int Building_npcTrader_Tooltip_NotPossible = 0x7f1203e5;

    public static final int Building_npcTrader_Tooltip_Possible = 0x7f1203e6;

    public static final int Building_npcTrader_Tooltip_PossibleButNoEnoughRes = 0x7f1203e7;

    public static final int Building_npcTrader_Tooltip_PossibleWithVoucher = 0x7f1203e8;

    public static final int Building_npcTrader_Tooltip_PossibleWithVoucherButNoEnoughRes = 0x7f1203e9;

    public static final int Building_npcTrader_Tooltip_WWVillage = 0x7f1203ea;

    /**
     * onlyQueue (0x3eb) is the last Building_ id; Button_Abort follows at 0x3ec because "Bui"
     * sorts before "But".
     */
    public static final int Building_onlyQueue = 0x7f1203eb;

    public static final int Button_Abort = 0x7f1203ec;

    public static final int Button_Accept = 0x7f1203ed;

    public static final int Button_Add = 0x7f1203ee;

    public static final int Button_AttacksKingdom = 0x7f1203ef;

    public static final int Button_Back = 0x7f1203f0;

    /**
     * Build (0x3f1) is a prefix of BuildWithMasterBuilder, so they take adjacent ids 0x3f1 and
     * 0x3f2.
     */
    public static final int Button_Build = 0x7f1203f1;

    public static final int Button_BuildWithMasterBuilder = 0x7f1203f2;

    public static final int Button_Cancel = 0x7f1203f3;

    public static final int Button_Celebration = 0x7f1203f4;

    /**
     * Chat_Close (0x3f5) and Chat_Open (0x3f6) follow Celebration (0x3f4) because "Ce" < "Ch". The
     * plain Close comes later at 0x3f8, since "Cha" sorts before "Clo".
     */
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

    /**
     * UpgradeBuilding (0x412) is a prefix of UpgradeBuildingLong (0x413). UpgradeToTown (0x414)
     * follows both because 'B' < 'T'.
     */
    public static final int Button_UpgradeBuilding = 0x7f120412;

    public static final int Button_UpgradeBuildingLong = 0x7f120413;

    public static final int Button_UpgradeToTown = 0x7f120414;

    /**
     * CandyIconCandyAmount takes 0x415, between the Button_ names and the CardGame_ names ("Bu" <
     * "Ca", and "Can" < "Car").
     */
    public static final int CandyIconCandyAmount = 0x7f120415;

    /**
     * The CardGame4of5 button names take 0x416 to 0x418 in the order Play, Title, tooltip, because
     * 'P' < 'T' < 't'.
     */
    public static final int CardGame_Button_CardGame4of5_Play = 0x7f120416;

    public static final int CardGame_Button_CardGame4of5_Title = 0x7f120417;

    public static final int CardGame_Button_CardGame4of5_tooltip = 0x7f120418;

    /**
     * Button_Continue (0x419) follows the Button_CardGame4of5 names because "Ca" sorts before
     * "Co".
     */
    public static final int CardGame_Button_Continue = 0x7f120419;

    public static final int CardGame_Button_Continue_tooltip = 0x7f12041a;

    /**
     * Card_Description_1 is 0x41b and the run ends with _9 at 0x42f, which makes 21 ids for the
     * suffixes 1 to 21.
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

    /**
     * Trace: _1 is 0x41b, _10 to _19 take 0x41c to 0x425, so _2 is 0x426, followed by _20 (0x427),
     * _21 (0x428) and _3 (0x429).
     */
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
     * Card_Rates (0x430) and its longer Card_Rates_Text (0x431) sit between the Description and
     * Title runs because 'D' < 'R' < 'T'.
     */
    public static final int CardGame_Card_Rates = 0x7f120430;

    public static final int CardGame_Card_Rates_Text = 0x7f120431;

    /**
     * Card_Title_n equals Card_Description_n + 0x17 (23): the 21 descriptions plus the two Rates
     * names come in between. For example, Description_8 is 0x42e and Title_8 below is 0x445.
     */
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
     * Card_Title_8 is 0x445, index 1093. Title_9 takes 0x446, the next id.
     */
    public static final int CardGame_Card_Title_8 = 0x7f120445;


	// Card game (CardGame_*)
	public static final int CardGame_Card_Title_9 = 0x7f120446;
	/**
	 * ClickContinue (0x447) follows every CardGame_Card_ name because "Ca" sorts before "Cl".
	 */
	public static final int CardGame_ClickContinue = 0x7f120447;
	/**
	 * FreePlayIndicator_Tooltip (0x448) precedes FreePlaysLeft (0x449): after "FreePlay", 'I' is
	 * 73 and 's' is 115.
	 */
	public static final int CardGame_FreePlayIndicator_Tooltip = 0x7f120448;
	public static final int CardGame_FreePlaysLeft = 0x7f120449;
	public static final int CardGame_NextFreePlay = 0x7f12044a;
	/**
	 * PlayCardgameSingle (0x44b) precedes PlayForFree (0x44c) because 'C' < 'F'.
	 */
	public static final int CardGame_PlayCardgameSingle = 0x7f12044b;
	public static final int CardGame_PlayForFree = 0x7f12044c;
	/**
	 * Select_Button_Select (0x44d) precedes Select_Button_Unselect (0x44e) because 'S' < 'U'.
	 */
	public static final int CardGame_Select_Button_Select = 0x7f12044d;
	public static final int CardGame_Select_Button_Unselect = 0x7f12044e;
	/**
	 * The TextBubble_ names take 0x44f to 0x453. The lowercase play4of5 is last, after Welcome,
	 * because every uppercase letter has a lower code than 'p'.
	 */
	public static final int CardGame_TextBubble_ChooseCard = 0x7f12044f;
	public static final int CardGame_TextBubble_ContinuePlay = 0x7f120450;
	public static final int CardGame_TextBubble_DiscardedCards = 0x7f120451;
	public static final int CardGame_TextBubble_Welcome = 0x7f120452;
	public static final int CardGame_TextBubble_play4of5 = 0x7f120453;
	/**
	 * Top_Bar_Card_Selection closes the CardGame_ names at 0x454, because "Te" sorts before "To".
	 * CardIconAmount then takes 0x455, since "CardG" < "CardI".
	 */
	public static final int CardGame_Top_Bar_Card_Selection = 0x7f120454;

	// Card (Card*)
	public static final int CardIconAmount = 0x7f120455;

	// Celebrations (Celebrations*, CelebrationEndTime)
	public static final int CelebrationEndTime = 0x7f120456;
	/**
	 * Celebrations (0x457) comes after CelebrationEndTime (0x456) because after "Celebration", 'E'
	 * (69) is lower than 's' (115).
	 */
	public static final int Celebrations = 0x7f120457;

	// Cell Details (CellDetails_*)
	public static final int CellDetails_AbandonedValleyDetails_Title = 0x7f120458;
	/**
	 * CellDetails_ follows Celebrations because "Cele" sorts before "Cell".
	 * AbandonedValleyDetails_Title takes 0x458 and ButtonSelect takes 0x459.
	 */
	public static final int CellDetails_ButtonSelect = 0x7f120459;
	public static final int CellDetails_CenterMap = 0x7f12045a;
	/**
	 * ChargeDetail_Active (0x45b) is a prefix of ChargeDetail_Active_Last (0x45c), so they are
	 * adjacent.
	 */
	public static final int CellDetails_ChargeDetail_Active = 0x7f12045b;
	public static final int CellDetails_ChargeDetail_Active_Last = 0x7f12045c;
	public static final int CellDetails_ChargeDetail_ClearedBy = 0x7f12045d;
	public static final int CellDetails_ChargeDetail_Locked = 0x7f12045e;
	public static final int CellDetails_ChargeDetail_NotCleared = 0x7f12045f;
	public static final int CellDetails_ChargeDetail_Title = 0x7f120460;
	/**
	 * CropDetails (0x461) precedes CulturePoints (0x462) because "Cr" < "Cu".
	 */
	public static final int CellDetails_CropDetails = 0x7f120461;
	public static final int CellDetails_CulturePoints = 0x7f120462;
	public static final int CellDetails_DefendingTroops = 0x7f120463;
	public static final int CellDetails_IncomingAttack = 0x7f120464;
	public static final int CellDetails_Loot = 0x7f120465;
	/**
	 * The MenhirDetails_ names take 0x466 to 0x46b in character order: Cancel_Invitation,
	 * Cancel_Relocation, Description_Body, Description_Title, Open_Invitation, Title.
	 */
	public static final int CellDetails_MenhirDetails_Cancel_Invitation = 0x7f120466;
	public static final int CellDetails_MenhirDetails_Cancel_Relocation = 0x7f120467;
	public static final int CellDetails_MenhirDetails_Description_Body = 0x7f120468;
	public static final int CellDetails_MenhirDetails_Description_Title = 0x7f120469;
	public static final int CellDetails_MenhirDetails_Open_Invitation = 0x7f12046a;
	public static final int CellDetails_MenhirDetails_Title = 0x7f12046b;
	public static final int CellDetails_NextNPCAttack = 0x7f12046c;
	/**
	 * OasisDetails (0x46d) and OasisDetails_Title (0x46e) come before every Oasis_ name, because
	 * after "Oasis" the letter 'D' (68) is lower than '_' (95).
	 */
	public static final int CellDetails_OasisDetails = 0x7f12046d;
	public static final int CellDetails_OasisDetails_Title = 0x7f12046e;
	/**
	 * The Oasis_ names run from 0x46f to 0x48b, which is 29 ids, starting with AmountPerHour.
	 */
	public static final int CellDetails_Oasis_AmountPerHour = 0x7f12046f;
	public static final int CellDetails_Oasis_Bonus = 0x7f120470;
	public static final int CellDetails_Oasis_DefBonus = 0x7f120471;
	public static final int CellDetails_Oasis_Influence = 0x7f120472;
	public static final int CellDetails_Oasis_Influence_OutOfReach = 0x7f120473;
	public static final int CellDetails_Oasis_Name = 0x7f120474;
	public static final int CellDetails_Oasis_NatureDescription = 0x7f120475;
	public static final int CellDetails_Oasis_NatureOwner = 0x7f120476;
	public static final int CellDetails_Oasis_NoKingdom = 0x7f120477;
	public static final int CellDetails_Oasis_OasisDetails_Bonus = 0x7f120478;
	public static final int CellDetails_Oasis_OasisDetails_Rank = 0x7f120479;
	/**
	 * The Production_Button_Assign group takes 0x47a to 0x47d: the plain name first, then
	 * _NoEmbassy_Tooltip ('N' < 'T'), then _TooFarAway_Tooltip before _Tooltip ("TooF" < "Tool").
	 */
	public static final int CellDetails_Oasis_Production_Button_Assign = 0x7f12047a;
	public static final int CellDetails_Oasis_Production_Button_Assign_NoEmbassy_Tooltip = 0x7f12047b;
	public static final int CellDetails_Oasis_Production_Button_Assign_TooFarAway_Tooltip = 0x7f12047c;
	public static final int CellDetails_Oasis_Production_Button_Assign_Tooltip = 0x7f12047d;
	public static final int CellDetails_Oasis_Production_NoTroops = 0x7f12047e;
	public static final int CellDetails_Oasis_Production_NotInKingdom = 0x7f12047f;
	public static final int CellDetails_Oasis_Production_OtherKingdom = 0x7f120480;
	public static final int CellDetails_Oasis_Production_OutOfReach = 0x7f120481;
	/**
	 * Production_Title_Conquest (0x482) precedes Production_Title_Production (0x483) because 'C' <
	 * 'P'.
	 */
	public static final int CellDetails_Oasis_Production_Title_Conquest = 0x7f120482;
	public static final int CellDetails_Oasis_Production_Title_Production = 0x7f120483;
	public static final int CellDetails_Oasis_Production_Total = 0x7f120484;
	public static final int CellDetails_Oasis_Production_Troops = 0x7f120485;
	public static final int CellDetails_Oasis_Production_Unassigned = 0x7f120486;
	/**
	 * Production_Village (0x487) is a prefix of Production_Village_Mobile (0x488). Production_Wild
	 * follows at 0x489.
	 */
	public static final int CellDetails_Oasis_Production_Village = 0x7f120487;
	public static final int CellDetails_Oasis_Production_Village_Mobile = 0x7f120488;
	public static final int CellDetails_Oasis_Production_Wild = 0x7f120489;
	public static final int CellDetails_Oasis_Ranking_Tooltip_TotalInfluence = 0x7f12048a;
	public static final int CellDetails_Oasis_Ranking_Tooltip_TroopsInfluence = 0x7f12048b;
	/**
	 * PerHour (0x48c) follows the Oasis_ names because 'O' < 'P'.
	 */
	public static final int CellDetails_PerHour = 0x7f12048c;
	public static final int CellDetails_SelectableActions_Reports = 0x7f12048d;
	public static final int CellDetails_SelectableActions_SendMerchant = 0x7f12048e;
	public static final int CellDetails_SelectableActions_SendTroops = 0x7f12048f;
	/**
	 * SelectableActions_Settle (0x490) precedes SendTroops (0x491) because "Sel" sorts before
	 * "Sen".
	 */
	public static final int CellDetails_SelectableActions_Settle = 0x7f120490;
	public static final int CellDetails_SendTroops = 0x7f120491;
	public static final int CellDetails_SettleDescription = 0x7f120492;
	public static final int CellDetails_SettleDetails = 0x7f120493;
	/**
	 * Tribute_Capacity_Divider (0x494) precedes Tribute_Title (0x495) because 'C' < 'T'.
	 */
	public static final int CellDetails_Tribute_Capacity_Divider = 0x7f120494;
	public static final int CellDetails_Tribute_Title = 0x7f120495;
	/**
	 * VillageDetails (0x496) precedes its five suffixed forms, which take 0x497 to 0x49a because
	 * the plain name is their prefix.
	 */
	public static final int CellDetails_VillageDetails = 0x7f120496;
	public static final int CellDetails_VillageDetails_Owner = 0x7f120497;
	public static final int CellDetails_VillageDetails_Population = 0x7f120498;
	public static final int CellDetails_VillageDetails_Title = 0x7f120499;
	public static final int CellDetails_VillageDetails_Tribe = 0x7f12049a;
	/**
	 * WildernessDetails_Title is 0x49b. WonderOfTheWorldDetails_Title (0x49c) precedes the
	 * WonderOfWorld_ names (0x49d to 0x4a0) because after "WonderOf", 'T' < 'W'.
	 */
	public static final int CellDetails_WildernessDetails_Title = 0x7f12049b;
	public static final int CellDetails_WonderOfTheWorldDetails_Title = 0x7f12049c;
	public static final int CellDetails_WonderOfWorld_Bonus = 0x7f12049d;
	public static final int CellDetails_WonderOfWorld_Levels = 0x7f12049e;
	public static final int CellDetails_WonderOfWorld_Progress_Divider = 0x7f12049f;
	public static final int CellDetails_WonderOfWorld_Rank = 0x7f1204a0;
	/**
	 * The lowercase-led names button_settle (0x4a1), button_settle_tooltip (0x4a2), distribution,
	 * oasisBonus and tributes (0x4a5) close the CellDetails_ run, after every uppercase-led
	 * CellDetails_ name.
	 */
	public static final int CellDetails_button_settle = 0x7f1204a1;
	public static final int CellDetails_button_settle_tooltip = 0x7f1204a2;
	public static final int CellDetails_distribution = 0x7f1204a3;
	public static final int CellDetails_oasisBonus = 0x7f1204a4;
	public static final int CellDetails_tributes = 0x7f1204a5;

	// Chat (Chat_*)
	public static final int Chat_AcceptFriend = 0x7f1204a6;
	/**
	 * AddFriend (0x4a7) follows AcceptFriend (0x4a6) because "Acc" sorts before "Add".
	 * AcceptFriend is the first Chat_ id, since "Ce" < "Ch".
	 */
	public static final int Chat_AddFriend = 0x7f1204a7;
	/**
	 * BannedFromMessaging_AnswerPlaceholder (0x4a8) precedes the two Tooltip_ variants, which take
	 * 0x4a9 (Infinite) and 0x4aa (Until).
	 */
	public static final int Chat_BannedFromMessaging_AnswerPlaceholder = 0x7f1204a8;
	public static final int Chat_BannedFromMessaging_Tooltip_Infinite = 0x7f1204a9;
	public static final int Chat_BannedFromMessaging_Tooltip_Until = 0x7f1204aa;
	public static final int Chat_Beginner = 0x7f1204ab;
	public static final int Chat_CancelFriend = 0x7f1204ac;
	public static final int Chat_CantAddFriend = 0x7f1204ad;
	public static final int Chat_ClickToAnswer = 0x7f1204ae;
	public static final int Chat_CloseSearch = 0x7f1204af;
	/**
	 * Insert_Link_Coordinates (0x4b1) precedes Insert_Link_Dialog_Title_Coordinates (0x4b2)
	 * because after "Insert_Link_", 'C' < 'D'.
	 */
	public static final int Chat_Composition_Field_Hint = 0x7f1204b0;
	public static final int Chat_Composition_Insert_Link_Coordinates = 0x7f1204b1;
	public static final int Chat_Composition_Insert_Link_Dialog_Title_Coordinates = 0x7f1204b2;
	public static final int Chat_Composition_Insert_Link_Dialog_Title_Kingdom = 0x7f1204b3;
	public static final int Chat_Composition_Insert_Link_Dialog_Title_Player = 0x7f1204b4;
	public static final int Chat_Composition_Insert_Link_Dialog_Title_Village = 0x7f1204b5;
	public static final int Chat_Composition_Insert_Link_Kingdom = 0x7f1204b6;
	public static final int Chat_Composition_Insert_Link_Player = 0x7f1204b7;
	public static final int Chat_Composition_Insert_Link_Title = 0x7f1204b8;
	public static final int Chat_Composition_Insert_Link_Village = 0x7f1204b9;
	public static final int Chat_Composition_Player_Deleted = 0x7f1204ba;
	/**
	 * The Composition_Style_ names take 0x4bb to 0x4bf in plain alphabetical order (Bold,
	 * Highlight, Italic, Strikethrough, Underlined), because all five start with an uppercase
	 * letter.
	 */
	public static final int Chat_Composition_Style_Bold = 0x7f1204bb;
	public static final int Chat_Composition_Style_Highlight = 0x7f1204bc;
	public static final int Chat_Composition_Style_Italic = 0x7f1204bd;
	public static final int Chat_Composition_Style_Strikethrough = 0x7f1204be;
	public static final int Chat_Composition_Style_Underlined = 0x7f1204bf;
	/**
	 * The Conversation_Action_ names span 0x4c0 to 0x4d0, which is 17 ids, ending with
	 * View_Profile.
	 */
	public static final int Chat_Conversation_Action_Add_As_Friend = 0x7f1204c0;
	public static final int Chat_Conversation_Action_Close_Conversation = 0x7f1204c1;
	public static final int Chat_Conversation_Action_Copy_Message = 0x7f1204c2;
	/**
	 * Copy_Message is 0x4c2, and its three suffixed forms follow at 0x4c3 (Clip_Label), 0x4c4
	 * (Report_Link_Removed) and 0x4c5 (Toast_Message), ordered C < R < T.
	 */
	public static final int Chat_Conversation_Action_Copy_Message_Clip_Label = 0x7f1204c3;
	public static final int Chat_Conversation_Action_Copy_Message_Report_Link_Removed = 0x7f1204c4;
	public static final int Chat_Conversation_Action_Copy_Message_Toast_Message = 0x7f1204c5;
	public static final int Chat_Conversation_Action_Copy_Player_Name = 0x7f1204c6;
	public static final int Chat_Conversation_Action_Copy_Player_Name_Clip_Label = 0x7f1204c7;
	public static final int Chat_Conversation_Action_Copy_Player_Name_Toast_Message = 0x7f1204c8;
	public static final int Chat_Conversation_Action_Create_Private_Chat = 0x7f1204c9;
	public static final int Chat_Conversation_Action_Hide_Conversation = 0x7f1204ca;
	public static final int Chat_Conversation_Action_Ignore_Player = 0x7f1204cb;
	public static final int Chat_Conversation_Action_Leave_Chat = 0x7f1204cc;
	public static final int Chat_Conversation_Action_Re_Open_Conversation = 0x7f1204cd;
	public static final int Chat_Conversation_Action_Report_Conversation = 0x7f1204ce;
	public static final int Chat_Conversation_Action_Report_Player = 0x7f1204cf;
	public static final int Chat_Conversation_Action_View_Profile = 0x7f1204d0;
	/**
	 * Conversation_Closed (0x4d1) follows every Conversation_Action_ name because 'A' < 'C'.
	 */
	public static final int Chat_Conversation_Closed = 0x7f1204d1;
	public static final int Chat_Conversation_Join_Chat_Button = 0x7f1204d2;
	public static final int Chat_Conversation_Join_Chat_Explanation = 0x7f1204d3;
	public static final int Chat_Conversation_Report_Conversation_Ignore_Player = 0x7f1204d4;
	public static final int Chat_Conversation_Report_Conversation_Reason_Hint = 0x7f1204d5;
	public static final int Chat_Conversation_Title = 0x7f1204d6;
	/**
	 * Conversation_With_1, _5 and _7 take the adjacent ids 0x4d7, 0x4d8 and 0x4d9, although their
	 * suffixes are not adjacent numbers.
	 */
	public static final int Chat_Conversation_With_1 = 0x7f1204d7;
	public static final int Chat_Conversation_With_5 = 0x7f1204d8;
	public static final int Chat_Conversation_With_7 = 0x7f1204d9;
	/**
	 * CreateNewMessage (0x4da) follows the Conversation_ names because "Con" sorts before "Cre".
	 */
	public static final int Chat_CreateNewMessage = 0x7f1204da;
	public static final int Chat_CurrentlyOnline = 0x7f1204db;
	public static final int Chat_DeclineFriend = 0x7f1204dc;
	public static final int Chat_DeleteConversation = 0x7f1204dd;
	public static final int Chat_Friends = 0x7f1204de;
	public static final int Chat_Global = 0x7f1204df;
	public static final int Chat_GroupChat = 0x7f1204e0;
	public static final int Chat_GroupDisabled_Kingdom = 0x7f1204e1;
	public static final int Chat_GroupDisabled_Societies = 0x7f1204e2;
	public static final int Chat_HasNotReadMessage = 0x7f1204e3;
	public static final int Chat_HasReadMessage = 0x7f1204e4;
	/**
	 * IgmSystemTitle (0x4e5) and IgmSystem_Title (0x4e6) are separate fields with separate ids.
	 * 'T' (84) is lower than '_' (95), so the name without the underscore comes first.
	 */
	public static final int Chat_IgmSystemTitle = 0x7f1204e5;
	public static final int Chat_IgmSystem_Title = 0x7f1204e6;
	/**
	 * Ignore_Checkbox (0x4e7) follows both Igm names because "Igm" sorts before "Ign".
	 */
	public static final int Chat_Ignore_Checkbox = 0x7f1204e7;
	public static final int Chat_Ignore_Description = 0x7f1204e8;
	public static final int Chat_Ignore_Placeholder = 0x7f1204e9;
	public static final int Chat_Ignore_Player = 0x7f1204ea;
	public static final int Chat_Ignore_WindowName = 0x7f1204eb;
	/**
	 * IsNotActivated (0x4ec) follows the Ignore_ names because "Ig" sorts before "Is".
	 */
	public static final int Chat_IsNotActivated = 0x7f1204ec;
	public static final int Chat_JoinButton = 0x7f1204ed;
	public static final int Chat_JoinButtonTooltip = 0x7f1204ee;
	/**
	 * JoinKingdomToAnswer (0x4ef) precedes JoinToAnswer (0x4f0) because 'K' < 'T'.
	 */
	public static final int Chat_JoinKingdomToAnswer = 0x7f1204ef;
	public static final int Chat_JoinToAnswer = 0x7f1204f0;
	public static final int Chat_KingdomChat = 0x7f1204f1;
	public static final int Chat_LeaveChat = 0x7f1204f2;
	public static final int Chat_LoadOlderMessages = 0x7f1204f3;
	public static final int Chat_Message = 0x7f1204f4;
	public static final int Chat_NeedToJoinChatRoom = 0x7f1204f5;
	public static final int Chat_New = 0x7f1204f6;
	public static final int Chat_NoKingdom = 0x7f1204f7;
	public static final int Chat_NotConnected = 0x7f1204f8;
	public static final int Chat_NotConnectedTitle = 0x7f1204f9;
	/**
	 * Notification_1 to _4 take 0x4fa to 0x4fd; with single digits, Notification_n is 0x7f1204f9 +
	 * n.
	 */
	public static final int Chat_Notification_1 = 0x7f1204fa;
	public static final int Chat_Notification_2 = 0x7f1204fb;
	public static final int Chat_Notification_3 = 0x7f1204fc;
	public static final int Chat_Notification_4 = 0x7f1204fd;
	public static final int Chat_OnlyForAdmin = 0x7f1204fe;
	public static final int Chat_Open = 0x7f1204ff;
	public static final int Chat_OpenProfile = 0x7f120500;
	public static final int Chat_Options_Dropdown_Tooltip = 0x7f120501;
	/**
	 * Other_Player_Deleted (0x502) is a prefix of Other_Player_Deleted_PlaceHolder (0x503), so
	 * they are adjacent.
	 */
	public static final int Chat_Other_Player_Deleted = 0x7f120502;
	public static final int Chat_Other_Player_Deleted_PlaceHolder = 0x7f120503;
	/**
	 * The Overview_ names take 0x504 to 0x51b, grouped by the word after Overview_: Kingdom, New,
	 * Private, Public, Society, Time.
	 */
	public static final int Chat_Overview_Kingdom_Main_Header = 0x7f120504;
	public static final int Chat_Overview_Kingdom_No_Kingdom = 0x7f120505;
	public static final int Chat_Overview_Kingdom_Other_Header = 0x7f120506;
	public static final int Chat_Overview_Kingdom_Tab = 0x7f120507;
	public static final int Chat_Overview_New_Chat_Button = 0x7f120508;
	public static final int Chat_Overview_Private_New_Private_Chat = 0x7f120509;
	public static final int Chat_Overview_Private_New_Private_Chat_Search_Hint = 0x7f12050a;
	public static final int Chat_Overview_Private_No_Private_Chat = 0x7f12050b;
	public static final int Chat_Overview_Private_No_Private_Chat_Banned = 0x7f12050c;
	public static final int Chat_Overview_Private_Tab = 0x7f12050d;
	public static final int Chat_Overview_Public_Beginner = 0x7f12050e;
	public static final int Chat_Overview_Public_Beginner_Language = 0x7f12050f;
	public static final int Chat_Overview_Public_Global = 0x7f120510;
	public static final int Chat_Overview_Public_Global_Language = 0x7f120511;
	public static final int Chat_Overview_Public_Tab = 0x7f120512;
	public static final int Chat_Overview_Society_Main_Header = 0x7f120513;
	public static final int Chat_Overview_Society_New_Society_Chat = 0x7f120514;
	public static final int Chat_Overview_Society_No_Society = 0x7f120515;
	public static final int Chat_Overview_Society_Other_Header = 0x7f120516;
	public static final int Chat_Overview_Society_Tab = 0x7f120517;
	/**
	 * Overview_Time_ takes 0x518 to 0x51b in the order Days, Hours, Just_Now, Minutes, which is
	 * alphabetical, not ordered by duration.
	 */
	public static final int Chat_Overview_Time_Days = 0x7f120518;
	public static final int Chat_Overview_Time_Hours = 0x7f120519;
	public static final int Chat_Overview_Time_Just_Now = 0x7f12051a;
	public static final int Chat_Overview_Time_Minutes = 0x7f12051b;
	public static final int Chat_PendingRequests = 0x7f12051c;
	public static final int Chat_PersonsReadMessage = 0x7f12051d;
	public static final int Chat_PrivateChat = 0x7f12051e;
	public static final int Chat_Receiver = 0x7f12051f;
	public static final int Chat_RemoveFriend = 0x7f120520;
	public static final int Chat_ReportIcon_Tooltip = 0x7f120521;
	public static final int Chat_Report_Player = 0x7f120522;
	public static final int Chat_SearchPlaceHolder = 0x7f120523;
	public static final int Chat_SendMessage = 0x7f120524;
	public static final int Chat_StartConversation = 0x7f120525;
	public static final int Chat_StartConversation_Tooltip = 0x7f120526;
	/**
	 * The four Status_ names take 0x527 to 0x52a as PlayerAFK, PlayerNA, PlayerOffline,
	 * PlayerOnline, because 'A' < 'N' < 'O' and "Off" < "Onl".
	 */
	public static final int Chat_Status_PlayerAFK = 0x7f120527;
	public static final int Chat_Status_PlayerNA = 0x7f120528;
	public static final int Chat_Status_PlayerOffline = 0x7f120529;
	public static final int Chat_Status_PlayerOnline = 0x7f12052a;
	/**
	 * The Time_ names run from 0x52b to 0x530. Today (0x52e) precedes Tomorrow (0x52f) because
	 * "Tod" < "Tom", and Yesterday is last.
	 */
	public static final int Chat_Time_JustNow = 0x7f12052b;
	public static final int Chat_Time_Last7Days = 0x7f12052c;
	public static final int Chat_Time_OlderThan7Days = 0x7f12052d;
	public static final int Chat_Time_Today = 0x7f12052e;
	public static final int Chat_Time_Tomorrow = 0x7f12052f;
	public static final int Chat_Time_Yesterday = 0x7f120530;
	public static final int Chat_Tooltip_Beginner = 0x7f120531;
	public static final int Chat_Tooltip_Global = 0x7f120532;
	public static final int Chat_Tooltip_Kingdom = 0x7f120533;
	public static final int Chat_Tooltip_Society = 0x7f120534;
	public static final int Chat_TypingNotification = 0x7f120535;
	public static final int Chat_UnreadInfo_NewMessages = 0x7f120536;
	public static final int Chat_WriteNewMessage = 0x7f120537;
	/**
	 * chat takes 0x538, the last Chat_ id, because lowercase 'c' follows every uppercase letter.
	 * ChoseBuilding (0x539) follows because "Chat_" < "Chos".
	 */
	public static final int Chat_chat = 0x7f120538;

	// Building (ChoseBuilding)
	public static final int ChoseBuilding = 0x7f120539;

	// Climber (Climber)
	public static final int Climber = 0x7f12053a;

	// Combat Simulator (CombatSimulator_*)
	public static final int CombatSimulator_AttackType = 0x7f12053b;
	/**
	 * Equipment_None (0x53c) follows AttackType (0x53b) because 'A' < 'E'. CombatSimulator_
	 * follows Climber (0x53a) because "Cl" < "Co".
	 */
	public static final int CombatSimulator_Equipment_None = 0x7f12053c;
	public static final int CombatSimulator_ExtendedMode = 0x7f12053d;
	public static final int CombatSimulator_Losses = 0x7f12053e;
	public static final int CombatSimulator_Mounted = 0x7f12053f;
	public static final int CombatSimulator_NatarBonus = 0x7f120540;
	public static final int CombatSimulator_Result = 0x7f120541;
	/**
	 * The Statistics_Caption_ names end in lowercase words, so they sort among themselves as
	 * amount, crop, resources, strength, time, and take 0x542 to 0x546.
	 */
	public static final int CombatSimulator_Statistics_Caption_amount = 0x7f120542;
	public static final int CombatSimulator_Statistics_Caption_crop = 0x7f120543;
	public static final int CombatSimulator_Statistics_Caption_resources = 0x7f120544;
	public static final int CombatSimulator_Statistics_Caption_strength = 0x7f120545;
	public static final int CombatSimulator_Statistics_Caption_time = 0x7f120546;
	/**
	 * Statistics_LostUnits (0x547) follows every Statistics_Caption_ name because 'C' < 'L'.
	 */
	public static final int CombatSimulator_Statistics_LostUnits = 0x7f120547;
	/**
	 * addSupport (0x548) is the first lowercase-led CombatSimulator_ name, so it follows all the
	 * uppercase-led ones.
	 */
	public static final int CombatSimulator_addSupport = 0x7f120548;
	public static final int CombatSimulator_applyLosses = 0x7f120549;
	/**
	 * buildingDamage_0 and _1 take 0x54a and 0x54b, and catapultTarget_1 and _2 take 0x54c and
	 * 0x54d, because 'b' < 'c'.
	 */
	public static final int CombatSimulator_buildingDamage_0 = 0x7f12054a;
	public static final int CombatSimulator_buildingDamage_1 = 0x7f12054b;
	public static final int CombatSimulator_catapultTarget_1 = 0x7f12054c;
	public static final int CombatSimulator_catapultTarget_2 = 0x7f12054d;
	/**
	 * heroDefBonus (0x54e), heroFightStrength (0x54f) and heroOffBonus (0x550) sort by 'D' < 'F' <
	 * 'O'.
	 */
	public static final int CombatSimulator_heroDefBonus = 0x7f12054e;
	public static final int CombatSimulator_heroFightStrength = 0x7f12054f;
	public static final int CombatSimulator_heroOffBonus = 0x7f120550;
	public static final int CombatSimulator_masonLevel = 0x7f120551;
	public static final int CombatSimulator_moatLevel = 0x7f120552;
	public static final int CombatSimulator_palaceLevel = 0x7f120553;
	/**
	 * simulate, troopAmount, unitLevel, wallDamage and wallLevel close this run at 0x554 to 0x558;
	 * wallDamage precedes wallLevel because 'D' < 'L'.
	 */
	public static final int CombatSimulator_simulate = 0x7f120554;
	public static final int CombatSimulator_troopAmount = 0x7f120555;
	public static final int CombatSimulator_unitLevel = 0x7f120556;
	public static final int CombatSimulator_wallDamage = 0x7f120557;
	public static final int CombatSimulator_wallLevel = 0x7f120558;

	// Coming Soon (ComingSoon)
	public static final int ComingSoon = 0x7f120559;

	// Communities (Communities_*)
	public static final int Communities_SecretSociety_Leader = 0x7f12055a;
	/**
	 * SecretSociety_Member (0x55b) follows SecretSociety_Leader (0x55a) because 'L' < 'M'. The
	 * Communities_ names follow ComingSoon (0x559) because "Comi" < "Comm".
	 */
	public static final int Communities_SecretSociety_Member = 0x7f12055b;

	// Community Challenges (Community_Challenges_*)
	public static final int Community_Challenges_AlreadyAchieved = 0x7f12055c;
	/**
	 * Each Birthday_Bash challenge has a Description and a Title field, and Description always
	 * takes the lower id ('D' < 'T'). For example, CatapultsConstructed takes 0x55d and 0x55e.
	 */
	public static final int Community_Challenges_Birthday_Bash_CatapultsConstructed_Description = 0x7f12055d;
	public static final int Community_Challenges_Birthday_Bash_CatapultsConstructed_Title = 0x7f12055e;
	public static final int Community_Challenges_Birthday_Bash_CitiesFounded_Description = 0x7f12055f;
	public static final int Community_Challenges_Birthday_Bash_CitiesFounded_Title = 0x7f120560;
	public static final int Community_Challenges_Birthday_Bash_FireworksPrepared_Description = 0x7f120561;
	public static final int Community_Challenges_Birthday_Bash_FireworksPrepared_Title = 0x7f120562;
	public static final int Community_Challenges_Birthday_Bash_SuperFireworksPrepared_Description = 0x7f120563;
	public static final int Community_Challenges_Birthday_Bash_SuperFireworksPrepared_Title = 0x7f120564;
	/**
	 * Card_Header (0x565), Collect (0x566) and Collected (0x567) sit between the Birthday_Bash and
	 * Halloween names because 'B' < 'C' < 'H'.
	 */
	public static final int Community_Challenges_Card_Header = 0x7f120565;
	public static final int Community_Challenges_Collect = 0x7f120566;
	public static final int Community_Challenges_Collected = 0x7f120567;
	/**
	 * The Halloween_ names form seven Description and Title pairs, 0x568 to 0x575. SmithyUpgrades,
	 * Spiders and StolenGoods come last in that order because "Sm" < "Sp" < "St".
	 */
	public static final int Community_Challenges_Halloween_Bats_Description = 0x7f120568;
	public static final int Community_Challenges_Halloween_Bats_Title = 0x7f120569;
	public static final int Community_Challenges_Halloween_DailyQuests_Description = 0x7f12056a;
	public static final int Community_Challenges_Halloween_DailyQuests_Title = 0x7f12056b;
	public static final int Community_Challenges_Halloween_DefeatRobbers_Description = 0x7f12056c;
	public static final int Community_Challenges_Halloween_DefeatRobbers_Title = 0x7f12056d;
	public static final int Community_Challenges_Halloween_HeroLevels_Description = 0x7f12056e;
	public static final int Community_Challenges_Halloween_HeroLevels_Title = 0x7f12056f;
	public static final int Community_Challenges_Halloween_SmithyUpgrades_Description = 0x7f120570;
	public static final int Community_Challenges_Halloween_SmithyUpgrades_Title = 0x7f120571;
	public static final int Community_Challenges_Halloween_Spiders_Description = 0x7f120572;
	public static final int Community_Challenges_Halloween_Spiders_Title = 0x7f120573;
	public static final int Community_Challenges_Halloween_StolenGoods_Description = 0x7f120574;
	public static final int Community_Challenges_Halloween_StolenGoods_Title = 0x7f120575;

	// Confirm (Confirm)
	public static final int Confirm = 0x7f120576;

	// Confirm Candy Usage (ConfirmCandyUsage_*)
	public static final int ConfirmCandyUsage_Description_heroCustomization = 0x7f120577;

	// Confirm Gold Usage (ConfirmGoldUsage_*)
	public static final int ConfirmGoldUsage_Button_Confirm = 0x7f120578;
	/**
	 * Button_Unlock (0x579) follows Button_Confirm (0x578) because 'C' < 'U'. Confirm (0x576) and
	 * ConfirmCandyUsage_ (0x577) come before because each is a prefix of a longer name.
	 */
	public static final int ConfirmGoldUsage_Button_Unlock = 0x7f120579;
	/**
	 * Description_NPCTrader (0x57a) precedes Description_buildingMasterSlot (0x57b) because the
	 * uppercase 'N' is lower than 'b'.
	 */
	public static final int ConfirmGoldUsage_Description_NPCTrader = 0x7f12057a;
	public static final int ConfirmGoldUsage_Description_buildingMasterSlot = 0x7f12057b;
	/**
	 * cardgame4of5 (0x57c) precedes cardgameSingle (0x57d) because the digit '4' (52) is lower
	 * than 'S' (83).
	 */
	public static final int ConfirmGoldUsage_Description_cardgame4of5 = 0x7f12057c;
	public static final int ConfirmGoldUsage_Description_cardgameSingle = 0x7f12057d;
	public static final int ConfirmGoldUsage_Description_finishNow = 0x7f12057e;
	public static final int ConfirmGoldUsage_Description_heroCustomization = 0x7f12057f;
	public static final int ConfirmGoldUsage_Description_traderSlot = 0x7f120580;
	/**
	 * DisableHint (0x581), MasterBuilderHint (0x582) and Title (0x583) follow the Description_
	 * names because 'D' then 'i' sorts after "De", and 'M' < 'T'.
	 */
	public static final int ConfirmGoldUsage_DisableHint = 0x7f120581;
	public static final int ConfirmGoldUsage_MasterBuilderHint = 0x7f120582;
	public static final int ConfirmGoldUsage_Title = 0x7f120583;

	// Connecting (Connecting_*, Connection_*)
	public static final int Connecting_to_GameWorld_Header = 0x7f120584;
	/**
	 * Connecting_to_Server_Info (0x585) follows Connecting_to_GameWorld_Header (0x584) because 'G'
	 * < 'S'.
	 */
	public static final int Connecting_to_Server_Info = 0x7f120585;
	/**
	 * The Connection_ names follow the Connecting_ names because "Connecti" + 'n' sorts before
	 * "Connecti" + 'o'. Their ids are 0x586 and 0x587.
	 */
	public static final int Connection_Loss_BackToLoginScreen = 0x7f120586;
	/**
	 * Connection_Loss_Header is 0x7f120587, which is index 1415.
	 */
	public static final int Connection_Loss_Header = 0x7f120587;

    /**
     * This run uses decimal literals and the modifier order final static, and both mean the same
     * as the hex, static final form. To convert, subtract 2131886080: 2131887767 − 2131886080 =
     * 1687 = 0x697, so this value is 0x7f120697.
     */
    public final static int Embassy_Oases_NoOasesInReach = 2131887767;

    /**
     * 2131887768 is one above the previous field, so it is 0x7f120698. In decimal runs, adjacent
     * names differ by exactly 1.
     */
    public final static int Embassy_Oases_TableHeader_Collectable = 2131887768;

    public final static int Embassy_Oases_Tooltip_Delivery = 2131887769;

    public final static int Embassy_Oases_Tooltip_Production_Headline = 2131887770;

    public final static int Embassy_Oases_Tooltip_Rank = 2131887771;

    /**
     * The Oasis_ names (from 2131887772) follow the Oases_ names because "Oase" sorts before
     * "Oasi".
     */
    public final static int Embassy_Oasis_Available = 2131887772;

    /**
     * Available (2131887772) is a prefix of AvailableAt (2131887773), so they are adjacent.
     */
    public final static int Embassy_Oasis_AvailableAt = 2131887773;

    public final static int Embassy_Oasis_DropdownAssignOasis = 2131887774;

    public final static int Embassy_Oasis_IsWild = 2131887775;

    public final static int Embassy_Oasis_NoFreeOasis = 2131887776;

    public final static int Embassy_Oasis_NotAssigned = 2131887777;

    public final static int Embassy_Oasis_OasesInRange = 2131887778;

    public final static int Embassy_Oasis_OasisSlots = 2131887779;

    public final static int Embassy_Oasis_Resource_Bonus = 2131887780;

    public final static int Embassy_Oasis_UsedByVillage = 2131887781;

    /**
     * ShowRadius (2131887782) precedes SlotForOasis (2131887783) because "Sh" < "Sl".
     */
    public final static int Embassy_ShowRadius = 2131887782;

    public final static int Embassy_SlotForOasis = 2131887783;

    /**
     * EnoughResAt (2131887784) follows every Embassy_ name because "Em" < "En".
     */
    public final static int EnoughResAt = 2131887784;

    /**
     * The EnterBetaKey_ names take 2131887785 to 2131887789; Key (2131887788) precedes KeyValid
     * (2131887789) because it is its prefix. They follow EnoughResAt because "Eno" < "Ent".
     */
    public final static int EnterBetaKey_CheckKey = 2131887785;

    public final static int EnterBetaKey_CreateAvatar = 2131887786;

    public final static int EnterBetaKey_Headline = 2131887787;

    public final static int EnterBetaKey_Key = 2131887788;

    public final static int EnterBetaKey_KeyValid = 2131887789;

    /**
     * Error is 2131887790. 2131887790 − 2131886080 = 1710 = 0x6ae, so the hex form is 0x7f1206ae.
     * It precedes every Error_ name as their prefix.
     */
    public final static int Error = 2131887790;

    /**
     * AlreadyInGroup (2131887791) precedes AlreadyInSociety (2131887792) because 'G' < 'S'.
     */
    public final static int Error_AlreadyInGroup = 2131887791;

    public final static int Error_AlreadyInSociety = 2131887792;

    /**
     * Error_AlreadyInvited here (2131887793) and Error_alreadyInvited further down (2131887917)
     * differ only in the case of one letter. Java identifiers are case-sensitive, so they are two
     * separate fields 124 ids apart.
     */
    public final static int Error_AlreadyInvited = 2131887793;

    public final static int Error_BidTooLow = 2131887794;

    public final static int Error_BuildingInQueue = 2131887795;

    public final static int Error_BuildingMaxLevel = 2131887796;

    public final static int Error_BuildingQueueFull = 2131887797;

    public final static int Error_CancelNAPOrBNDFirst = 2131887798;

    public final static int Error_CancelWarFirst = 2131887799;

    public final static int Error_CeremonyInProgress = 2131887800;

    public final static int Error_ConditionNotMet = 2131887801;

    public final static int Error_EmailInUse = 2131887802;

    /**
     * EmptyResources (2131887803) follows EmailInUse (2131887802) because "Ema" < "Emp".
     */
    public final static int Error_EmptyResources = 2131887803;

    /**
     * The four Error_FarmList names take 2131887804 to 2131887807. DefaultLimitReach precedes
     * LimitReach because 'D' < 'L'.
     */
    public final static int Error_FarmListDefaultLimitReach = 2131887804;

    public final static int Error_FarmListLimitReach = 2131887805;

    public final static int Error_FarmListMinTroops = 2131887806;

    public final static int Error_FarmListVillageInList = 2131887807;

    public final static int Error_FieldMessageTooLong = 2131887808;

    public final static int Error_GenericErrorSolution = 2131887809;

    public final static int Error_GenericErrorTitle = 2131887810;

    public final static int Error_HelpCenterError = 2131887811;

    public final static int Error_HeroCantBeRedeployed = 2131887812;

    public final static int Error_HeroCantBeRedeployedUnlessSupporting = 2131887813;

    public final static int Error_HeroNotIdle = 2131887814;

    public final static int Error_InvalidFormat = 2131887815;

    public final static int Error_InvalidName = 2131887816;

    public final static int Error_InvalidPassword = 2131887817;

    public final static int Error_InvalidRequest = 2131887818;

    public final static int Error_InvalidTarget = 2131887819;

    /**
     * InvitationOutdated (2131887820) follows InvalidTarget (2131887819) because "Inva" < "Invi".
     */
    public final static int Error_InvitationOutdated = 2131887820;

    /**
     * IsDuke (2131887821), IsKing, IsOwnDuke and IsViceKing (2131887824) sort by the letter after
     * "Is": D < K < O < V.
     */
    public final static int Error_IsDuke = 2131887821;

    public final static int Error_IsKing = 2131887822;

    public final static int Error_IsOwnDuke = 2131887823;

    public final static int Error_IsViceKing = 2131887824;

    public final static int Error_ItemChanged = 2131887825;

    public final static int Error_KingdomChangeDenied = 2131887826;

    public final static int Error_KingdomNotFound = 2131887827;

    /**
     * LinkTooLong (2131887828) precedes LinkTooShort (2131887829) because 'L' < 'S'.
     */
    public final static int Error_LinkTooLong = 2131887828;

    public final static int Error_LinkTooShort = 2131887829;

    public final static int Error_Map_DirectionSelection = 2131887830;

    /**
     * MaxMovementsPerTargetReached (2131887831) precedes MaxMovementsReached (2131887832) because
     * 'P' < 'R'.
     */
    public final static int Error_MaxMovementsPerTargetReached = 2131887831;

    public final static int Error_MaxMovementsReached = 2131887832;

    public final static int Error_MinimumSilverForExchange = 2131887833;

    /**
     * NPCTradeTooLow (2131887834) precedes NameExists (2131887835). After 'N', the uppercase 'P'
     * (80) is lower than 'a' (97).
     */
    public final static int Error_NPCTradeTooLow = 2131887834;

    public final static int Error_NameExists = 2131887835;

    public final static int Error_NameTooLong = 2131887836;

    public final static int Error_NameTooShort = 2131887837;

    /**
     * NameTooSimilarToACoordinate (2131887838) follows NameTooShort (2131887837) because "Sh" <
     * "Si".
     */
    public final static int Error_NameTooSimilarToACoordinate = 2131887838;

    /**
     * NightPeace (2131887839) is a prefix of NightPeaceOrigin (840) and NightPeaceTarget (841),
     * which follow in 'O' < 'T' order.
     */
    public final static int Error_NightPeace = 2131887839;

    public final static int Error_NightPeaceOrigin = 2131887840;

    public final static int Error_NightPeaceTarget = 2131887841;

    /**
     * The NoXxx names (2131887842 to 2131887847) precede the NotXxx names, starting with
     * NotAvailableInWW at 2131887848, because after "No" any uppercase letter is lower than 't'.
     */
    public final static int Error_NoDuke = 2131887842;

    public final static int Error_NoFreeDukeSlot = 2131887843;

    public final static int Error_NoGovernor = 2131887844;

    public final static int Error_NoKing = 2131887845;

    public final static int Error_NoRallyPoint = 2131887846;

    public final static int Error_NoSendResourcesToOthersInFirst7Days = 2131887847;

    public final static int Error_NotAvailableInWW = 2131887848;

    public final static int Error_NotEnoughCulturePoints = 2131887849;

    public final static int Error_NotEnoughGold = 2131887850;

    public final static int Error_NotEnoughMerchants = 2131887851;

    /**
     * NotEnoughRes (2131887852) is a prefix of NotEnoughResources (2131887853), so the shorter
     * name takes the lower id.
     */
    public final static int Error_NotEnoughRes = 2131887852;

    public final static int Error_NotEnoughResources = 2131887853;

    public final static int Error_NotEnoughSettlers = 2131887854;

    public final static int Error_NotEnoughSilver = 2131887855;

    public final static int Error_NotEnoughUnits = 2131887856;

    public final static int Error_NotFound = 2131887857;

    public final static int Error_NotInTop3 = 2131887858;

    public final static int Error_NotOnlySettlers = 2131887859;

    public final static int Error_NotOnlySpies = 2131887860;

    public final static int Error_NpcOfferInvalid = 2131887861;

    public final static int Error_OfferMaxRatio = 2131887862;

    public final static int Error_OfferNotFound = 2131887863;

    public final static int Error_OfferSameResource = 2131887864;

    public final static int Error_OwnKingdom = 2131887865;

    public final static int Error_PlayerInVacationActivation = 2131887866;

    public final static int Error_PlayerNameTooLong = 2131887867;

    public final static int Error_PlayerNotFound = 2131887868;

    public final static int Error_PlayerOnVacation = 2131887869;

    public final static int Error_PlayerRelocated = 2131887870;

    public final static int Error_PlayerWillBeOnVacation = 2131887871;

    /**
     * PushingProtectionRadingLimit_1 to _7 take 2131887872 to 2131887878, so _n is 2131887871 + n.
     * The names are used as they stand.
     */
    public final static int Error_PushingProtectionRadingLimit_1 = 2131887872;

    public final static int Error_PushingProtectionRadingLimit_2 = 2131887873;

    public final static int Error_PushingProtectionRadingLimit_3 = 2131887874;

    public final static int Error_PushingProtectionRadingLimit_4 = 2131887875;

    public final static int Error_PushingProtectionRadingLimit_5 = 2131887876;

    public final static int Error_PushingProtectionRadingLimit_6 = 2131887877;

    public final static int Error_PushingProtectionRadingLimit_7 = 2131887878;

    public final static int Error_PushingProtectionSupplyingTroopsLimit = 2131887879;

    public final static int Error_PushingProtectionTradingCantCreateOffer = 2131887880;

    /**
     * The Trading names take 2131887880 to 2131887884: CantCreateOffer, LessThan200,
     * MaxBiggerPlayer, MaxSmallerPlayer, WrongOffer, ordered C < L < M < W and then B < S.
     */
    public final static int Error_PushingProtectionTradingLessThan200 = 2131887881;

    public final static int Error_PushingProtectionTradingMaxBiggerPlayer = 2131887882;

    public final static int Error_PushingProtectionTradingMaxSmallerPlayer = 2131887883;

    public final static int Error_PushingProtectionTradingWrongOffer = 2131887884;

    /**
     * The PushingProtection_ names (from 2131887885) follow every PushingProtectionXxx name
     * because '_' (95) is higher than any uppercase letter. _Trading (886) is a prefix of
     * _TradingAndSupplyingTroops (887).
     */
    public final static int Error_PushingProtection_SupplyingTroops = 2131887885;

    public final static int Error_PushingProtection_Trading = 2131887886;

    public final static int Error_PushingProtection_TradingAndSupplyingTroops = 2131887887;

    public final static int Error_RelocationPlayerProtection = 2131887888;

    public final static int Error_ReportAlreadyShared = 2131887889;

    public final static int Error_RewardBuildingBetweenCertainLevels = 2131887890;

    public final static int Error_RobbersAlreadyAttacked = 2131887891;

    public final static int Error_RobbersCurrentAttack = 2131887892;

    public final static int Error_SendResourcesCurrentVillage = 2131887893;

    public final static int Error_SendTroopsCurrentVillage = 2131887894;

    public final static int Error_TagExists = 2131887895;

    public final static int Error_TagTooLong = 2131887896;

    public final static int Error_TagTooShort = 2131887897;

    /**
     * TargetOnVacation (2131887898) is a prefix of TargetOnVacationNoTime (2131887899).
     */
    public final static int Error_TargetOnVacation = 2131887898;

    public final static int Error_TargetOnVacationNoTime = 2131887899;

    public final static int Error_TargetOwnVillage = 2131887900;

    public final static int Error_TargetRelocated = 2131887901;

    public final static int Error_TextTooLong = 2131887902;

    public final static int Error_TimeExceeded = 2131887903;

    public final static int Error_TooManySettlers = 2131887904;

    public final static int Error_TradeRouteInvalidTarget = 2131887905;

    public final static int Error_TreatyAlreadyExists = 2131887906;

    public final static int Error_TributeCooldown = 2131887907;

    public final static int Error_UnionNotConnected = 2131887908;

    public final static int Error_UnionOtherMinAge = 2131887909;

    public final static int Error_UnionOtherUnited = 2131887910;

    /**
     * UnknownLoginWithMellon (2131887911) follows the three Union names because "Uni" < "Unk".
     */
    public final static int Error_UnknownLoginWithMellon = 2131887911;

    public final static int Error_ValueMustBeGreaterThanZero = 2131887912;

    public final static int Error_VillageAlreadyInFarmList = 2131887913;

    public final static int Error_VillageNotFound = 2131887914;

    /**
     * WorldWonderMinimumUnitsRequired (2131887915) is the last uppercase-led Error_ id. The
     * lowercase-led names start at accountAlreadyExists, 2131887916.
     */
    public final static int Error_WorldWonderMinimumUnitsRequired = 2131887915;

    public final static int Error_accountAlreadyExists = 2131887916;

    public final static int Error_alreadyInvited = 2131887917;

    public final static int Error_alreadyPlayInTheSameGameWorld = 2131887918;

    public final static int Error_apiIsOutDated = 2131887919;

    public final static int Error_emailIsNotAllowedByBlackList = 2131887920;

    /**
     * emailIsNotValid (2131887921) follows emailIsNotAllowedByBlackList (2131887920) because 'A' <
     * 'V'.
     */
    public final static int Error_emailIsNotValid = 2131887921;

    public final static int Error_errorSendingEmail = 2131887922;

    public final static int Error_generalError = 2131887923;

    public final static int Error_messageIsNotAllowedByBlackList = 2131887924;

    public final static int Error_messageIsTooLongOrTooShort = 2131887925;

    public final static int Error_nameIsNotAllowedByBlackList = 2131887926;

    public final static int Error_nameIsTooLongOrTooShort = 2131887927;

    public final static int Error_ownNameIsNotAllowedByBlackList = 2131887928;

    public final static int Error_ownNameIsTooLongOrTooShort = 2131887929;

    public final static int Error_playerInNoobProtection = 2131887930;

    public final static int Error_selfInvitationNotPossible = 2131887931;

    public final static int Error_sitterNotEnoughRights = 2131887932;

    /**
     * sitterNotEnoughRightsOnlyBetweenOwnVillages (2131887933) precedes
     * sitterNotEnoughtRightsNeedsMinRatio1 (2131887934). After "Enough", 'R' (82) is lower than
     * 't' (116). The spellings are kept as they stand.
     */
    public final static int Error_sitterNotEnoughRightsOnlyBetweenOwnVillages = 2131887933;

    public final static int Error_sitterNotEnoughtRightsNeedsMinRatio1 = 2131887934;

    public final static int Error_targetHasLimitation = 2131887935;

    public final static int Error_targetHasLimitationDetailed = 2131887936;

    public final static int Error_targetInNoobProtection = 2131887937;

    public final static int Error_targetInSuspension = 2131887938;

    public final static int Error_targetInSuspensionDetailed = 2131887939;

    public final static int Error_tooManyInvitations = 2131887940;

    public final static int Error_tooManyReportStrikes = 2131887941;

    /**
     * wrongCredentialsPassword (2131887942) is the last Error_ id. ExchangeOffice_ follows because
     * "Err" sorts before "Exc".
     */
    public final static int Error_wrongCredentialsPassword = 2131887942;

    public final static int ExchangeOffice_Description = 2131887943;

    public final static int ExchangeOffice_changeGoldToSilver = 2131887944;

    public final static int ExchangeOffice_changeSilverToGold = 2131887945;

    public final static int ExchangeOffice_exchange = 2131887946;

    /**
     * exchangeGold (2131887947) is a prefix of exchangeGoldToSilverDisabled (948) and
     * exchangeGoldToSilverNow (949), which sort by 'D' < 'N'.
     */
    public final static int ExchangeOffice_exchangeGold = 2131887947;

    public final static int ExchangeOffice_exchangeGoldToSilverDisabled = 2131887948;

    public final static int ExchangeOffice_exchangeGoldToSilverNow = 2131887949;

    public final static int ExchangeOffice_exchangeSilverToGoldDisabled = 2131887950;

    public final static int ExchangeOffice_exchangeSilverToGoldNow = 2131887951;

    public final static int ExchangeOffice_success_GoldToSilver = 2131887952;

    public final static int ExchangeOffice_success_SilverToGold = 2131887953;

    /**
     * title (2131887954) is the last ExchangeOffice_ id, after success_SilverToGold (953), because
     * 's' < 't'.
     */
    public final static int ExchangeOffice_title = 2131887954;

    /**
     * ExpansionSlots_ follows ExchangeOffice_ because "Exc" < "Exp". The Celebration_ names (955
     * to 958) come before the CulturePerDay_ names (959 to 964) because "Ce" < "Cu".
     */
    public final static int ExpansionSlots_Celebration_BigCelebrations = 2131887955;

    public final static int ExpansionSlots_Celebration_Description = 2131887956;

    public final static int ExpansionSlots_Celebration_Headline = 2131887957;

    public final static int ExpansionSlots_Celebration_SmallCelebrations = 2131887958;

    public final static int ExpansionSlots_CulturePerDay_ActiveVillage = 2131887959;

    public final static int ExpansionSlots_CulturePerDay_Description = 2131887960;

    public final static int ExpansionSlots_CulturePerDay_Headline = 2131887961;

    public final static int ExpansionSlots_CulturePerDay_Hero = 2131887962;

    public final static int ExpansionSlots_CulturePerDay_OtherVillages = 2131887963;

    public final static int ExpansionSlots_CulturePerDay_Overall = 2131887964;

    /**
     * The ExpansionList_ names run from 2131887965 to 2131887980. The three lowercase-led ones,
     * available_required_culturepoints, index and slotindex, take the last three ids.
     */
    public final static int ExpansionSlots_ExpansionList_AvailableIn = 2131887965;

    public final static int ExpansionSlots_ExpansionList_FreeSlot = 2131887966;

    public final static int ExpansionSlots_ExpansionList_NextCultureSlots = 2131887967;

    /**
     * NotAvailable (968), NotEnoughSlots (969) and NotEnoughSlotsAvailable (970) are adjacent: 'A'
     * < 'E', and the shorter name of each prefix pair comes first.
     */
    public final static int ExpansionSlots_ExpansionList_NotAvailable = 2131887968;

    public final static int ExpansionSlots_ExpansionList_NotEnoughSlots = 2131887969;

    public final static int ExpansionSlots_ExpansionList_NotEnoughSlotsAvailable = 2131887970;

    public final static int ExpansionSlots_ExpansionList_OccupiedSlots = 2131887971;

    public final static int ExpansionSlots_ExpansionList_OnlyPalace = 2131887972;

    public final static int ExpansionSlots_ExpansionList_Quantity = 2131887973;

    public final static int ExpansionSlots_ExpansionList_Slots = 2131887974;

    public final static int ExpansionSlots_ExpansionList_SlotsUsed = 2131887975;

    public final static int ExpansionSlots_ExpansionList_Unlocked = 2131887976;

    public final static int ExpansionSlots_ExpansionList_Unlocks = 2131887977;

    public final static int ExpansionSlots_ExpansionList_available_required_culturepoints = 2131887978;

    public final static int ExpansionSlots_ExpansionList_index = 2131887979;

    public final static int ExpansionSlots_ExpansionList_slotindex = 2131887980;

    /**
     * ExternalLogin (2131887981) precedes its three suffixed names (982 to 984) and follows
     * ExpansionSlots_ because "Exp" < "Ext".
     */
    public final static int ExternalLogin = 2131887981;

    public final static int ExternalLogin_CreateHeadline = 2131887982;

    public final static int ExternalLogin_SiteKey = 2131887983;

    public final static int ExternalLogin_YourKey = 2131887984;

    /**
     * AddToList (2131887985) is a prefix of AddToList_Toggle (986). AllUnderAttack (987) follows
     * because "Ad" < "Al".
     */
    public final static int FarmList_AddToList = 2131887985;

    public final static int FarmList_AddToList_Toggle = 2131887986;

    public final static int FarmList_AllUnderAttack = 2131887987;

    public final static int FarmList_Button_editTroops = 2131887988;

    public final static int FarmList_Button_startRaid = 2131887989;

    public final static int FarmList_CopyToOtherList = 2131887990;

    public final static int FarmList_EditTroops_Headline = 2131887991;

    public final static int FarmList_EditTroops_description = 2131887992;

    /**
     * FarmList_Error_FarmListVillageInList (2131887993) is a separate field from
     * Error_FarmListVillageInList (2131887807); their names differ, so each has its own id.
     */
    public final static int FarmList_Error_FarmListVillageInList = 2131887993;

    public final static int FarmList_Error_InvalidRequest = 2131887994;

    public final static int FarmList_Error_NoTroopsAssigned = 2131887995;

    public final static int FarmList_Error_PlusAccount = 2131887996;

    public final static int FarmList_Error_TargetOwnVillage = 2131887997;

    public final static int FarmList_Error_targetHasLimitation = 2131887998;

    public final static int FarmList_Error_targetInNoobProtection = 2131887999;

    /**
     * 2131888000 − 2131886080 = 1920 = 0x780, so this decimal value is 0x7f120780.
     */
    public final static int FarmList_Error_targetInSuspension = 2131888000;

    public final static int FarmList_LastSent = 2131888001;

    public final static int FarmList_ListAddVillage_headline = 2131888002;

    public final static int FarmList_ListCreation_NewList = 2131888003;

    public final static int FarmList_ListCreation_headline = 2131888004;

    public final static int FarmList_ListCreation_listNamePlaceholder = 2131888005;

    public final static int FarmList_ListEdit_headline = 2131888006;

    public final static int FarmList_ListEdit_listName = 2131888007;

    public final static int FarmList_ListOverview_AddHint = 2131888008;

    /**
     * ListOverview_LastStarted (2131888009) is a prefix of ListOverview_LastStarted_Mobile
     * (2131888010).
     */
    public final static int FarmList_ListOverview_LastStarted = 2131888009;

    public final static int FarmList_ListOverview_LastStarted_Mobile = 2131888010;

    public final static int FarmList_ListOverview_NewFarmList = 2131888011;

    public final static int FarmList_ListOverview_PlusHint = 2131888012;

    public final static int FarmList_ListOverview_Title = 2131888013;

    public final static int FarmList_List_AddVillage = 2131888014;

    public final static int FarmList_MoveDown = 2131888015;

    public final static int FarmList_MoveUp = 2131888016;

    public final static int FarmList_NoAttack = 2131888017;

    public final static int FarmList_Notice_MultipleVillages_App = 2131888018;

    public final static int FarmList_Notice_NothingSelected_App = 2131888019;

    public final static int FarmList_Notice_notEnoughTroops = 2131888020;

    public final static int FarmList_SomeAttacks = 2131888021;

    public final static int FarmList_StillInNoobProtection = 2131888022;

    public final static int FarmList_Tooltip_AssignedTroops = 2131888023;

    public final static int FarmList_Tooltip_CurrentAttacks = 2131888024;

    public final static int FarmList_Tooltip_FriendWarning = 2131888025;

    public final static int FarmList_Tooltip_LastRaidSuccess = 2131888026;

    public final static int FarmList_Tooltip_NightPeace = 2131888027;

    /**
     * NightPeaceWarning_1 (2131888028) and _2 (029) follow Tooltip_NightPeace (027), which is
     * their prefix.
     */
    public final static int FarmList_Tooltip_NightPeaceWarning_1 = 2131888028;

    public final static int FarmList_Tooltip_NightPeaceWarning_2 = 2131888029;

    public final static int FarmList_Tooltip_PlayerOnVacation = 2131888030;

    public final static int FarmList_Tooltip_PlayerRelocatedRecently = 2131888031;

    public final static int FarmList_Tooltip_SomeTargetInNoobProtection = 2131888032;

    public final static int FarmList_Tooltip_SomeTargetInRelocationProtection = 2131888033;

    public final static int FarmList_Tooltip_SomeTargetOnVacation = 2131888034;

    public final static int FarmList_Tooltip_SomeTargetWithMaxMovements = 2131888035;

    public final static int FarmList_Tooltip_TargetInRelocationProtection = 2131888036;

    public final static int FarmList_Tooltip_TargetOnVacation = 2131888037;

    public final static int FarmList_Tooltip_TroopsWarning = 2131888038;

    public final static int FarmList_Tooltip_VacationMode = 2131888039;

    public final static int FarmList_Tooltip_VacationWarning = 2131888040;

    /**
     * Tooltip_addVillage (2131888041) follows every uppercase-led Tooltip_ name, the last of which
     * is VacationWarning (040).
     */
    public final static int FarmList_Tooltip_addVillage = 2131888041;

    public final static int FarmList_Tooltip_carryStatus = 2131888042;

    public final static int FarmList_Tooltip_createList = 2131888043;

    public final static int FarmList_Tooltip_distance = 2131888044;

    public final static int FarmList_Tooltip_editList = 2131888045;

    public final static int FarmList_Tooltip_listLimitReached = 2131888046;

    public final static int FarmList_Tooltip_noListSelected = 2131888047;

    public final static int FarmList_Tooltip_noVillageSelected = 2131888048;

    public final static int FarmList_Tooltip_openList = 2131888049;

    public final static int FarmList_Tooltip_villageLimitReached = 2131888050;

    public final static int FarmList_Tooltip_villages = 2131888051;

    /**
     * TroopBar_TotalUnits (2131888052) follows the Tooltip_ names because "To" < "Tr".
     */
    public final static int FarmList_TroopBar_TotalUnits = 2131888052;

    public final static int FarmList_UnderAttack = 2131888053;

    public final static int FarmList_VillageListHeader_Mobile = 2131888054;

    public final static int FarmList_VillageList_AddPopup_Header = 2131888055;

    public final static int FarmList_VillageList_CopyPopup_Header = 2131888056;

    /**
     * VillageList_EntryTitle (2131888057) is a prefix of EntryTitleToday (058).
     */
    public final static int FarmList_VillageList_EntryTitle = 2131888057;

    public final static int FarmList_VillageList_EntryTitleToday = 2131888058;

    public final static int FarmList_VillageList_NoEntries = 2131888059;

    public final static int FarmList_VillageTitle = 2131888060;

    public final static int FarmList_Warning_MultipleVillages = 2131888061;

    /**
     * Feature_NotPossibleInDeletion (2131888062) follows every FarmList_ name because "Fa" < "Fe".
     */
    public final static int Feature_NotPossibleInDeletion = 2131888062;

    public final static int FieldMarker_DowngradeToVillage = 2131888063;

    public final static int FieldMarker_GovernorRelocate = 2131888064;

    public final static int FieldMarker_InactiveVillage = 2131888065;

    public final static int FieldMarker_InvitePlayer = 2131888066;

    public final static int FieldMarker_KingRelocate = 2131888067;

    public final static int FieldMarker_KingdomJoin = 2131888068;

    public final static int FieldMarker_KingdomLeave = 2131888069;

    public final static int FieldMarker_NearestKing = 2131888070;

    public final static int FieldMarker_SettledVillage = 2131888071;

    /**
     * TimeAgo_1 to _4 take 2131888072 to 2131888075, so TimeAgo_n is 2131888071 + n.
     */
    public final static int FieldMarker_TimeAgo_1 = 2131888072;

    public final static int FieldMarker_TimeAgo_2 = 2131888073;

    public final static int FieldMarker_TimeAgo_3 = 2131888074;

    public final static int FieldMarker_TimeAgo_4 = 2131888075;

    public final static int FieldMarker_TreasuryActivated = 2131888076;

    public final static int FieldMarker_TreasuryDeactivated = 2131888077;

    public final static int FieldMarker_UpgradeToTown = 2131888078;

    public final static int FieldMarker_VillageConquered = 2131888079;

    /**
     * Field_Markers_ names (from 2131888080) follow every FieldMarker_ name because after "Field",
     * 'M' (77) is lower than '_' (95).
     */
    public final static int Field_Markers_Choose_Duration_Header = 2131888080;

    public final static int Field_Markers_Choose_Player_Header = 2131888081;

    public final static int Field_Markers_Choose_Player_Prompt = 2131888082;

    public final static int Field_Markers_Choose_Society_Header = 2131888083;

    public final static int Field_Markers_Duration = 2131888084;

    /**
     * Field_Markers_Empty (085) follows Field_Markers_Duration (084) because 'D' < 'E'.
     */
    public final static int Field_Markers_Empty = 2131888085;

    public final static int Field_Markers_Message_Prompt = 2131888086;

    /**
     * FinishNow_Build is 2131888087. CantInstantComplete (088) is a prefix of
     * CantInstantComplete_CropDiet (089).
     */
    public final static int FinishNow_Build = 2131888087;

    public final static int FinishNow_CantInstantComplete = 2131888088;

    public final static int FinishNow_CantInstantComplete_CropDiet = 2131888089;

    public final static int FinishNow_Demolish = 2131888090;

    public final static int FinishNow_Dismantle = 2131888091;

    public final static int FinishNow_FinishFollowingOrders = 2131888092;

    /**
     * MasterBuilder (2131888093) is a prefix of MasterBuilder_NotEnoughResources (094).
     */
    public final static int FinishNow_MasterBuilder = 2131888093;

    public final static int FinishNow_MasterBuilder_NotEnoughResources = 2131888094;

    public final static int FinishNow_NeedsNPCTrader = 2131888095;

    public final static int FinishNow_NotEnoughResources = 2131888096;

    public final static int FinishNow_NotNeeded = 2131888097;

    public final static int FinishNow_NothingToComplete = 2131888098;

    public final static int FinishNow_Research = 2131888099;

    public final static int FinishNow_Training = 2131888100;

    /**
     * Footer_Text (2131888101) is a prefix of TextGameRules (102) and TextImprint (103), which
     * sort by 'G' < 'I'.
     */
    public final static int Footer_Text = 2131888101;

    public final static int Footer_TextGameRules = 2131888102;

    /**
     * Footer_TextImprint: 2131888103 − 2131886080 = 2023 = 0x7e7, so it is 0x7f1207e7.
     */
    public final static int Footer_TextImprint = 2131888103;

        /**
         * This run is written in hex again. 0x7f120930 is index 0x930 = 2352, and 2131886080 +
         * 2352 = 2131888432 in decimal.
         */
        public static final int Hero_Item_114 = 0x7f120930;
        public static final int Hero_Item_115 = 0x7f120931;
        public static final int Hero_Item_116 = 0x7f120932;
        public static final int Hero_Item_117 = 0x7f120933;
        public static final int Hero_Item_118 = 0x7f120934;
        public static final int Hero_Item_119 = 0x7f120935;
        /**
         * Hero_Item_12 (0x936) sits between _119 (0x935) and _120 (0x937). "119" sorts before "12"
         * at '1' < '2', and "12" is the prefix of "120".
         */
        public static final int Hero_Item_12 = 0x7f120936;
        public static final int Hero_Item_120 = 0x7f120937;
        public static final int Hero_Item_121 = 0x7f120938;
        public static final int Hero_Item_122 = 0x7f120939;
        public static final int Hero_Item_123 = 0x7f12093a;
        public static final int Hero_Item_124 = 0x7f12093b;
        public static final int Hero_Item_125 = 0x7f12093c;
        public static final int Hero_Item_126 = 0x7f12093d;
        public static final int Hero_Item_127 = 0x7f12093e;
        public static final int Hero_Item_128 = 0x7f12093f;
        public static final int Hero_Item_129 = 0x7f120940;
        /**
         * Hero_Item_13 (0x941) follows _129 (0x940) for the same reason and precedes _130 (0x942).
         */
        public static final int Hero_Item_13 = 0x7f120941;
        public static final int Hero_Item_130 = 0x7f120942;
        public static final int Hero_Item_131 = 0x7f120943;
        public static final int Hero_Item_132 = 0x7f120944;
        public static final int Hero_Item_133 = 0x7f120945;
        public static final int Hero_Item_134 = 0x7f120946;
        public static final int Hero_Item_135 = 0x7f120947;
        public static final int Hero_Item_136 = 0x7f120948;
        public static final int Hero_Item_137 = 0x7f120949;
        public static final int Hero_Item_138 = 0x7f12094a;
        public static final int Hero_Item_139 = 0x7f12094b;
        public static final int Hero_Item_14 = 0x7f12094c;
        public static final int Hero_Item_140 = 0x7f12094d;
        public static final int Hero_Item_141 = 0x7f12094e;
        public static final int Hero_Item_142 = 0x7f12094f;
        public static final int Hero_Item_143 = 0x7f120950;
        public static final int Hero_Item_144 = 0x7f120951;
        public static final int Hero_Item_145 = 0x7f120952;
        public static final int Hero_Item_146 = 0x7f120953;
        public static final int Hero_Item_147 = 0x7f120954;
        public static final int Hero_Item_148 = 0x7f120955;
        public static final int Hero_Item_149 = 0x7f120956;
        public static final int Hero_Item_15 = 0x7f120957;
        public static final int Hero_Item_150 = 0x7f120958;
        public static final int Hero_Item_151 = 0x7f120959;
        public static final int Hero_Item_152 = 0x7f12095a;
        public static final int Hero_Item_153 = 0x7f12095b;
        public static final int Hero_Item_154 = 0x7f12095c;
        public static final int Hero_Item_155 = 0x7f12095d;
        public static final int Hero_Item_156 = 0x7f12095e;
        public static final int Hero_Item_157 = 0x7f12095f;
        public static final int Hero_Item_158 = 0x7f120960;
        public static final int Hero_Item_159 = 0x7f120961;
        /**
         * Hero_Item_16 (0x962) follows _159 (0x961) and precedes _160 (0x963); _160 to _162 then
         * take 0x963 to 0x965.
         */
        public static final int Hero_Item_16 = 0x7f120962;
        public static final int Hero_Item_160 = 0x7f120963;
        public static final int Hero_Item_161 = 0x7f120964;
        public static final int Hero_Item_162 = 0x7f120965;
        /**
         * No three-digit names starting with 17 to 19 are declared, so _17, _18 and _19 take the
         * adjacent ids 0x966 to 0x968 directly after _162.
         */
        public static final int Hero_Item_17 = 0x7f120966;
        public static final int Hero_Item_18 = 0x7f120967;
        public static final int Hero_Item_19 = 0x7f120968;
        public static final int Hero_Item_20 = 0x7f120969;
        public static final int Hero_Item_21 = 0x7f12096a;
        public static final int Hero_Item_22 = 0x7f12096b;
        public static final int Hero_Item_23 = 0x7f12096c;
        public static final int Hero_Item_24 = 0x7f12096d;
        public static final int Hero_Item_25 = 0x7f12096e;
        public static final int Hero_Item_26 = 0x7f12096f;
        public static final int Hero_Item_27 = 0x7f120970;
        public static final int Hero_Item_28 = 0x7f120971;
        public static final int Hero_Item_29 = 0x7f120972;
        public static final int Hero_Item_30 = 0x7f120973;
        public static final int Hero_Item_31 = 0x7f120974;
        public static final int Hero_Item_32 = 0x7f120975;
        public static final int Hero_Item_33 = 0x7f120976;
        public static final int Hero_Item_34 = 0x7f120977;
        public static final int Hero_Item_35 = 0x7f120978;
        public static final int Hero_Item_36 = 0x7f120979;
        public static final int Hero_Item_37 = 0x7f12097a;
        public static final int Hero_Item_38 = 0x7f12097b;
        public static final int Hero_Item_39 = 0x7f12097c;
        /**
         * Hero_Item_4 (0x97d) sits after _39 (0x97c) and before _40 (0x97e), since '3' < '4' and
         * "4" is the prefix of "40".
         */
        public static final int Hero_Item_4 = 0x7f12097d;
        public static final int Hero_Item_40 = 0x7f12097e;
        public static final int Hero_Item_41 = 0x7f12097f;
        public static final int Hero_Item_42 = 0x7f120980;
        public static final int Hero_Item_43 = 0x7f120981;
        public static final int Hero_Item_44 = 0x7f120982;
        public static final int Hero_Item_45 = 0x7f120983;
        public static final int Hero_Item_46 = 0x7f120984;
        public static final int Hero_Item_47 = 0x7f120985;
        public static final int Hero_Item_48 = 0x7f120986;
        public static final int Hero_Item_49 = 0x7f120987;
        public static final int Hero_Item_5 = 0x7f120988;
        public static final int Hero_Item_50 = 0x7f120989;
        public static final int Hero_Item_51 = 0x7f12098a;
        public static final int Hero_Item_52 = 0x7f12098b;
        public static final int Hero_Item_53 = 0x7f12098c;
        public static final int Hero_Item_54 = 0x7f12098d;
        public static final int Hero_Item_55 = 0x7f12098e;
        public static final int Hero_Item_56 = 0x7f12098f;
        public static final int Hero_Item_57 = 0x7f120990;
        public static final int Hero_Item_58 = 0x7f120991;
        public static final int Hero_Item_59 = 0x7f120992;
        public static final int Hero_Item_6 = 0x7f120993;
        public static final int Hero_Item_60 = 0x7f120994;
        public static final int Hero_Item_61 = 0x7f120995;
        public static final int Hero_Item_62 = 0x7f120996;
        public static final int Hero_Item_63 = 0x7f120997;
        public static final int Hero_Item_64 = 0x7f120998;
        public static final int Hero_Item_65 = 0x7f120999;
        public static final int Hero_Item_66 = 0x7f12099a;
        public static final int Hero_Item_67 = 0x7f12099b;
        public static final int Hero_Item_68 = 0x7f12099c;
        public static final int Hero_Item_69 = 0x7f12099d;
        public static final int Hero_Item_7 = 0x7f12099e;
        public static final int Hero_Item_70 = 0x7f12099f;
        public static final int Hero_Item_71 = 0x7f1209a0;
        public static final int Hero_Item_72 = 0x7f1209a1;
        public static final int Hero_Item_73 = 0x7f1209a2;
        public static final int Hero_Item_74 = 0x7f1209a3;
        public static final int Hero_Item_75 = 0x7f1209a4;
        public static final int Hero_Item_76 = 0x7f1209a5;
        public static final int Hero_Item_77 = 0x7f1209a6;
        public static final int Hero_Item_78 = 0x7f1209a7;
        public static final int Hero_Item_79 = 0x7f1209a8;
        public static final int Hero_Item_8 = 0x7f1209a9;
        public static final int Hero_Item_80 = 0x7f1209aa;
        public static final int Hero_Item_81 = 0x7f1209ab;
        public static final int Hero_Item_82 = 0x7f1209ac;
        public static final int Hero_Item_83 = 0x7f1209ad;
        public static final int Hero_Item_84 = 0x7f1209ae;
        public static final int Hero_Item_85 = 0x7f1209af;
        public static final int Hero_Item_86 = 0x7f1209b0;
        public static final int Hero_Item_87 = 0x7f1209b1;
        public static final int Hero_Item_88 = 0x7f1209b2;
        public static final int Hero_Item_89 = 0x7f1209b3;
        public static final int Hero_Item_9 = 0x7f1209b4;
        public static final int Hero_Item_90 = 0x7f1209b5;
        public static final int Hero_Item_91 = 0x7f1209b6;
        public static final int Hero_Item_92 = 0x7f1209b7;
        public static final int Hero_Item_93 = 0x7f1209b8;
        public static final int Hero_Item_94 = 0x7f1209b9;
        public static final int Hero_Item_95 = 0x7f1209ba;
        public static final int Hero_Item_96 = 0x7f1209bb;
        public static final int Hero_Item_97 = 0x7f1209bc;
        public static final int Hero_Item_98 = 0x7f1209bd;
        public static final int Hero_Item_99 = 0x7f1209be;
        /**
         * HowManyUse (0x9bf) follows every numbered Hero_Item_ name, the last of which is _99
         * (0x9be), because the digits 48 to 57 are lower than 'H' (72).
         */
        public static final int Hero_Item_HowManyUse = 0x7f1209bf;
        public static final int Hero_Item_Not_Available_During_Vacation = 0x7f1209c0;
        /**
         * Slot1 to Slot6 take 0x9c1 to 0x9c6, so Slotn is 0x7f1209c0 + n.
         */
        public static final int Hero_Item_Slot1 = 0x7f1209c1;
        public static final int Hero_Item_Slot2 = 0x7f1209c2;
        public static final int Hero_Item_Slot3 = 0x7f1209c3;
        public static final int Hero_Item_Slot4 = 0x7f1209c4;
        public static final int Hero_Item_Slot5 = 0x7f1209c5;
        public static final int Hero_Item_Slot6 = 0x7f1209c6;
        public static final int Hero_Item_UpgradeSelect = 0x7f1209c7;
        /**
         * UpgradeText_125 to _129 (0x9c8 to 0x9cc) precede Upgrade_125 to _129 (0x9cd to 0x9d1)
         * because 'T' (84) is lower than '_' (95). Matching suffixes are 5 apart.
         */
        public static final int Hero_Item_UpgradeText_125 = 0x7f1209c8;
        public static final int Hero_Item_UpgradeText_126 = 0x7f1209c9;
        public static final int Hero_Item_UpgradeText_127 = 0x7f1209ca;
        public static final int Hero_Item_UpgradeText_128 = 0x7f1209cb;
        public static final int Hero_Item_UpgradeText_129 = 0x7f1209cc;
        public static final int Hero_Item_Upgrade_125 = 0x7f1209cd;
        public static final int Hero_Item_Upgrade_126 = 0x7f1209ce;
        public static final int Hero_Item_Upgrade_127 = 0x7f1209cf;
        public static final int Hero_Item_Upgrade_128 = 0x7f1209d0;
        public static final int Hero_Item_Upgrade_129 = 0x7f1209d1;
        /**
         * Upgrade_DropdownOption (0x9d2) follows Upgrade_129 (0x9d1) because digits sort before
         * letters.
         */
        public static final int Hero_Item_Upgrade_DropdownOption = 0x7f1209d2;
        public static final int Hero_Item_Upgrade_Placeholder = 0x7f1209d3;
        /**
         * Upgrade_effect (0x9d4) is lowercase-led, so it follows Upgrade_Placeholder (0x9d3);
         * maxLevel (0x9d5) is a prefix of maxLevel_WithBrackets (0x9d6).
         */
        public static final int Hero_Item_Upgrade_effect = 0x7f1209d4;
        public static final int Hero_Item_Upgrade_maxLevel = 0x7f1209d5;
        public static final int Hero_Item_Upgrade_maxLevel_WithBrackets = 0x7f1209d6;
        public static final int Hero_Item_UseConfirmation = 0x7f1209d7;
        public static final int Hero_Item_UseConfirmation_ArtworkAmount = 0x7f1209d8;
        /**
         * Hero_Level (0x9d9) follows every Hero_Item_ name because 'I' < 'L'.
         */
        public static final int Hero_Level = 0x7f1209d9;
        public static final int Hero_LevelUpNotification = 0x7f1209da;
        public static final int Hero_Male = 0x7f1209db;
        public static final int Hero_MergeItem = 0x7f1209dc;
        public static final int Hero_NeedKingdomForTreasures = 0x7f1209dd;
        public static final int Hero_NoItems = 0x7f1209de;
        public static final int Hero_Popup_Title = 0x7f1209df;
        public static final int Hero_Position = 0x7f1209e0;
        public static final int Hero_Production = 0x7f1209e1;
        public static final int Hero_PutBackItem = 0x7f1209e2;
        public static final int Hero_Random = 0x7f1209e3;
        public static final int Hero_ResetChanges = 0x7f1209e4;
        public static final int Hero_Revive = 0x7f1209e5;
        public static final int Hero_ReviveHeadline = 0x7f1209e6;
        public static final int Hero_ReviveInVillage = 0x7f1209e7;
        public static final int Hero_SellTreasures = 0x7f1209e8;
        public static final int Hero_SellTreasuresQuestion = 0x7f1209e9;
        public static final int Hero_SellTreasures_CropTooltip = 0x7f1209ea;
        public static final int Hero_SellTreasures_CropWarning = 0x7f1209eb;
        public static final int Hero_SellTreasures_DeliveryCountdown = 0x7f1209ec;
        public static final int Hero_SellTreasures_DeliveryDuration = 0x7f1209ed;
        public static final int Hero_SellTreasures_DeliveryIsOnWay = 0x7f1209ee;
        public static final int Hero_SellTreasures_Description = 0x7f1209ef;
        public static final int Hero_SellTreasures_Description_Mobile = 0x7f1209f0;
        public static final int Hero_Speed_value = 0x7f1209f1;
        public static final int Hero_Status = 0x7f1209f2;
        /**
         * Hero_Status (0x9f2) is the prefix of Hero_Status_0 to _8, which take 0x9f3 to 0x9fb, so
         * Hero_Status_n is 0x9f3 + n.
         */
        public static final int Hero_Status_0 = 0x7f1209f3;
        public static final int Hero_Status_1 = 0x7f1209f4;
        public static final int Hero_Status_2 = 0x7f1209f5;
        public static final int Hero_Status_3 = 0x7f1209f6;
        public static final int Hero_Status_4 = 0x7f1209f7;
        public static final int Hero_Status_5 = 0x7f1209f8;
        public static final int Hero_Status_6 = 0x7f1209f9;
        public static final int Hero_Status_7 = 0x7f1209fa;
        public static final int Hero_Status_8 = 0x7f1209fb;
        public static final int Hero_Title = 0x7f1209fc;
        public static final int Hero_TooltipUpgradeLargeBandages = 0x7f1209fd;
        public static final int Hero_TooltipUpgradeSmallBandages = 0x7f1209fe;
        public static final int Hero_UpgradeItem = 0x7f1209ff;
        public static final int Hero_UpgradeLevel = 0x7f120a00;
        public static final int Hero_UseAdventurePoint = 0x7f120a01;
        public static final int Hero_UseArtwork = 0x7f120a02;
        public static final int Hero_UseBookOfWisdom = 0x7f120a03;
        public static final int Hero_UseItem = 0x7f120a04;
        public static final int Hero_UseResourceBonus = 0x7f120a05;
        /**
         * UseResourceBonus_MergeItem_ names (0xa06 to 0xa08) precede UseItem_ names (0xa09 to
         * 0xa0e) because 'M' < 'U'.
         */
        public static final int Hero_UseResourceBonus_MergeItem_Button_MergeBonus = 0x7f120a06;
        public static final int Hero_UseResourceBonus_MergeItem_Description = 0x7f120a07;
        public static final int Hero_UseResourceBonus_MergeItem_Headline = 0x7f120a08;
        public static final int Hero_UseResourceBonus_UseItem_Button_MergeItem = 0x7f120a09;
        /**
         * UseItem_Button_UseBonus (0xa0a) is a prefix of UseItem_Button_UseBonus_Tooltip (0xa0b).
         */
        public static final int Hero_UseResourceBonus_UseItem_Button_UseBonus = 0x7f120a0a;
        public static final int Hero_UseResourceBonus_UseItem_Button_UseBonus_Tooltip = 0x7f120a0b;
        public static final int Hero_UseResourceBonus_UseItem_Description = 0x7f120a0c;
        public static final int Hero_UseResourceBonus_UseItem_Headline = 0x7f120a0d;
        /**
         * UseItem_smallHeadline (0xa0e) follows UseItem_Headline (0xa0d) because lowercase 's' is
         * higher than 'H'.
         */
        public static final int Hero_UseResourceBonus_UseItem_smallHeadline = 0x7f120a0e;
        /**
         * UseUpgradeItem (0xa0f) and UseWaterbucket (0xa10) follow the UseResourceBonus names
         * because 'R' < 'U' < 'W'.
         */
        public static final int Hero_UseUpgradeItem = 0x7f120a0f;
        public static final int Hero_UseWaterbucket = 0x7f120a10;
        /**
         * HiddenTreasury_ follows every Hero_ name because "He" < "Hi"; AbortCountdown is 0xa11.
         */
        public static final int HiddenTreasury_AbortCountdown = 0x7f120a11;
        public static final int HiddenTreasury_ActivateButton = 0x7f120a12;
        public static final int HiddenTreasury_AfterCoronation = 0x7f120a13;
        public static final int HiddenTreasury_Coronation = 0x7f120a14;
        public static final int HiddenTreasury_GovernorText = 0x7f120a15;
        public static final int HiddenTreasury_TooltipClaim = 0x7f120a16;
        public static final int HiddenTreasury_TooltipClaimNotPossible = 0x7f120a17;
        /**
         * TransformButtonActivate (0xa18), TransformButtonCurrentlyNotPossible (0xa19) and
         * TransformButtonNotPossible (0xa1a) precede the TransformText_ names because 'B' < 'T'.
         */
        public static final int HiddenTreasury_TransformButtonActivate = 0x7f120a18;
        public static final int HiddenTreasury_TransformButtonCurrentlyNotPossible = 0x7f120a19;
        public static final int HiddenTreasury_TransformButtonNotPossible = 0x7f120a1a;
        public static final int HiddenTreasury_TransformText_MultipleTreasuries = 0x7f120a1b;
        public static final int HiddenTreasury_TransformText_Normal = 0x7f120a1c;
        /**
         * TreasuryLimitReached (0xa1d) precedes TreasuryTotalLimitReached (0xa1e) because 'L' <
         * 'T'.
         */
        public static final int HiddenTreasury_TreasuryLimitReached = 0x7f120a1d;
        public static final int HiddenTreasury_TreasuryTotalLimitReached = 0x7f120a1e;
        /**
         * Home_ names (0xa1f to 0xa29) follow HiddenTreasury_ because "Hi" < "Ho".
         */
        public static final int Home_AvatarInTutorial = 0x7f120a1f;
        public static final int Home_ContinuePlaying = 0x7f120a20;
        public static final int Home_ContinuePlayingTooltip = 0x7f120a21;
        public static final int Home_MoreInfo = 0x7f120a22;
        public static final int Home_MoreInfoTooltip = 0x7f120a23;
        public static final int Home_NoAvatarHeadline = 0x7f120a24;
        public static final int Home_NoAvatars = 0x7f120a25;
        public static final int Home_NoOtherAvatars = 0x7f120a26;
        public static final int Home_OtherAvatars = 0x7f120a27;
        public static final int Home_PlayButton = 0x7f120a28;
        public static final int Home_RemoveButton = 0x7f120a29;
        /**
         * Influence (0xa2a) precedes Infrastructure (0xa2b) because "Infl" < "Infr".
         */
        public static final int Influence = 0x7f120a2a;
        public static final int Infrastructure = 0x7f120a2b;
        public static final int Instant_Finish_Button = 0x7f120a2c;
        public static final int Instant_Finish_Button_Free = 0x7f120a2d;
        /**
         * Intro_Step_1 to _5 take 0xa2e to 0xa32; Introduction (0xa33) follows them because '_'
         * (95) is lower than 'd' (100).
         */
        public static final int Intro_Step_1 = 0x7f120a2e;
        public static final int Intro_Step_2 = 0x7f120a2f;
        public static final int Intro_Step_3 = 0x7f120a30;
        public static final int Intro_Step_4 = 0x7f120a31;
        public static final int Intro_Step_5 = 0x7f120a32;
        public static final int Introduction = 0x7f120a33;
        public static final int Inventory_Putback_Item = 0x7f120a34;
        public static final int Inventory_Use_Item = 0x7f120a35;
        /**
         * The InviteFriend_Email_ names take 0xa36 to 0xa3f; each field precedes its _Placeholder
         * form because it is that name's prefix.
         */
        public static final int InviteFriend_Email_Email = 0x7f120a36;
        public static final int InviteFriend_Email_Email_Placeholder = 0x7f120a37;
        public static final int InviteFriend_Email_FriendName = 0x7f120a38;
        public static final int InviteFriend_Email_FriendName_Placeholder = 0x7f120a39;
        public static final int InviteFriend_Email_InviteBtn = 0x7f120a3a;
        public static final int InviteFriend_Email_Message = 0x7f120a3b;
        public static final int InviteFriend_Email_Message_Placeholder = 0x7f120a3c;
        public static final int InviteFriend_Email_OwnName = 0x7f120a3d;
        public static final int InviteFriend_Email_OwnName_Placeholder = 0x7f120a3e;
        public static final int InviteFriend_Email_SendInvitation = 0x7f120a3f;
        /**
         * InviteFriend_Gift (0xa40) is a prefix of Gift_Description (0xa41).
         */
        public static final int InviteFriend_Gift = 0x7f120a40;
        public static final int InviteFriend_Gift_Description = 0x7f120a41;
        /**
         * InviteFriend_InvitationOverview_ (0xa42 to 0xa51) precedes InviteFriend_InviteFriend_
         * (0xa52 to 0xa5f) because "Invita" < "Invite".
         */
        public static final int InviteFriend_InvitationOverview_AcceptedInvitations = 0x7f120a42;
        public static final int InviteFriend_InvitationOverview_AvatarName = 0x7f120a43;
        /**
         * The Bonus_ names take 0xa44 to 0xa47: reward1000PrestigeReached, rewardFirstPayment,
         * rewardSecondVillage, rewardThirdVillage, because '1' < 'F' < 'S' < 'T'.
         */
        public static final int InviteFriend_InvitationOverview_Bonus_reward1000PrestigeReached = 0x7f120a44;
        public static final int InviteFriend_InvitationOverview_Bonus_rewardFirstPayment = 0x7f120a45;
        public static final int InviteFriend_InvitationOverview_Bonus_rewardSecondVillage = 0x7f120a46;
        public static final int InviteFriend_InvitationOverview_Bonus_rewardThirdVillage = 0x7f120a47;
        public static final int InviteFriend_InvitationOverview_Collect = 0x7f120a48;
        public static final int InviteFriend_InvitationOverview_NoAccepted = 0x7f120a49;
        public static final int InviteFriend_InvitationOverview_NoOpen = 0x7f120a4a;
        public static final int InviteFriend_InvitationOverview_NotActivated = 0x7f120a4b;
        public static final int InviteFriend_InvitationOverview_NotActivated_Tooltip = 0x7f120a4c;
        public static final int InviteFriend_InvitationOverview_OpenInvitations = 0x7f120a4d;
        public static final int InviteFriend_InvitationOverview_Reward = 0x7f120a4e;
        public static final int InviteFriend_InvitationOverview_Server = 0x7f120a4f;
        public static final int InviteFriend_InvitationOverview_TabDescription = 0x7f120a50;
        public static final int InviteFriend_InvitationOverview_TabHeader = 0x7f120a51;
        public static final int InviteFriend_InviteFriend_Description = 0x7f120a52;
        public static final int InviteFriend_InviteFriend_FirstPayment = 0x7f120a53;
        public static final int InviteFriend_InviteFriend_Header = 0x7f120a54;
        public static final int InviteFriend_InviteFriend_InviteByEmail = 0x7f120a55;
        public static final int InviteFriend_InviteFriend_InviteByEmail_Button = 0x7f120a56;
        public static final int InviteFriend_InviteFriend_InviteByEmail_Info = 0x7f120a57;
        public static final int InviteFriend_InviteFriend_InviteByLink = 0x7f120a58;
        public static final int InviteFriend_InviteFriend_InviteByLink_Button = 0x7f120a59;
        public static final int InviteFriend_InviteFriend_Prestige = 0x7f120a5a;
        public static final int InviteFriend_InviteFriend_ReferralLink = 0x7f120a5b;
        public static final int InviteFriend_InviteFriend_SecondVillage = 0x7f120a5c;
        public static final int InviteFriend_InviteFriend_TabDescription = 0x7f120a5d;
        public static final int InviteFriend_InviteFriend_TabHeader = 0x7f120a5e;
        public static final int InviteFriend_InviteFriend_ThirdVillage = 0x7f120a5f;
        /**
         * IsolatedInfo_ names (0xa60 to 0xa63) precede Isolated_GeneralMessage (0xa64) because 'I'
         * (73) is lower than '_' (95).
         */
        public static final int IsolatedInfo_BanTextReason = 0x7f120a60;
        public static final int IsolatedInfo_Headline = 0x7f120a61;
        public static final int IsolatedInfo_NameAndWorldIntroduciton = 0x7f120a62;
        public static final int IsolatedInfo_WorldIntroduciton = 0x7f120a63;
        public static final int Isolated_GeneralMessage = 0x7f120a64;
        /**
         * King (0xa65) is a prefix of every KingOrGovernor_ and Kingdom name, so it takes the
         * lowest id among them.
         */
        public static final int King = 0x7f120a65;
        /**
         * BeginnerProtection (0xa66) is a prefix of BeginnerProtection_Days_governor (0xa67) and
         * _Days_king (0xa68); 'g' < 'k'.
         */
        public static final int KingOrGovernor_BeginnerProtection = 0x7f120a66;
        public static final int KingOrGovernor_BeginnerProtection_Days_governor = 0x7f120a67;
        public static final int KingOrGovernor_BeginnerProtection_Days_king = 0x7f120a68;
        public static final int KingOrGovernor_Confirm_governor = 0x7f120a69;
        public static final int KingOrGovernor_Confirm_king = 0x7f120a6a;
        public static final int KingOrGovernor_Confirm_king_NotEnoughPrestige = 0x7f120a6b;
        public static final int KingOrGovernor_Decision_Accept_governor = 0x7f120a6c;
        public static final int KingOrGovernor_Decision_Accept_king = 0x7f120a6d;
        public static final int KingOrGovernor_Decision_Decline_governor = 0x7f120a6e;
        public static final int KingOrGovernor_Decision_Decline_king = 0x7f120a6f;
        public static final int KingOrGovernor_Decision_Text_governor = 0x7f120a70;
        public static final int KingOrGovernor_Decision_Text_king = 0x7f120a71;
        /**
         * Decision_Title (0xa72) is a prefix of Decision_Title_governor (0xa73) and
         * Decision_Title_king (0xa74).
         */
        public static final int KingOrGovernor_Decision_Title = 0x7f120a72;
        public static final int KingOrGovernor_Decision_Title_governor = 0x7f120a73;
        public static final int KingOrGovernor_Decision_Title_king = 0x7f120a74;
        public static final int KingOrGovernor_Feature_Recommendation_governor = 0x7f120a75;
        public static final int KingOrGovernor_Feature_Recommendation_king = 0x7f120a76;
        public static final int KingOrGovernor_Feature_Tooltip_Recommendation_governor = 0x7f120a77;
        public static final int KingOrGovernor_Feature_Tooltip_Recommendation_king = 0x7f120a78;
        /**
         * Feature_Tooltip_Recommendation_ (0xa77, 0xa78) precedes Feature_Tooltip_governor_
         * (0xa79) because uppercase 'R' is lower than 'g'. The plain Feature_governor_ names
         * (0xa7d) follow all Feature_Tooltip_ names because 'T' < 'g'.
         */
        public static final int KingOrGovernor_Feature_Tooltip_governor_1 = 0x7f120a79;
        public static final int KingOrGovernor_Feature_Tooltip_governor_2 = 0x7f120a7a;
        public static final int KingOrGovernor_Feature_Tooltip_king_1 = 0x7f120a7b;
        public static final int KingOrGovernor_Feature_Tooltip_king_2 = 0x7f120a7c;
        public static final int KingOrGovernor_Feature_governor_1 = 0x7f120a7d;
        public static final int KingOrGovernor_Feature_governor_2 = 0x7f120a7e;
        public static final int KingOrGovernor_Feature_king_1 = 0x7f120a7f;
        public static final int KingOrGovernor_Feature_king_2 = 0x7f120a80;
        /**
         * Role_governor (0xa81) precedes Role_king (0xa82), and Selected_ follows Role_ because
         * 'R' < 'S'.
         */
        public static final int KingOrGovernor_Role_governor = 0x7f120a81;
        public static final int KingOrGovernor_Role_king = 0x7f120a82;
        public static final int KingOrGovernor_Selected_governor = 0x7f120a83;
        public static final int KingOrGovernor_Selected_king = 0x7f120a84;
        public static final int KingOrGovernor_Title = 0x7f120a85;
        /**
         * Kingdom (0xa86) follows every KingOrGovernor_ name because after "King", 'O' (79) is
         * lower than 'd' (100).
         */
        public static final int Kingdom = 0x7f120a86;
        public static final int KingdomInBnd = 0x7f120a87;
        public static final int KingdomInNap = 0x7f120a88;
        /**
         * KingdomUnionSuccess_ (0xa89, 0xa8a) precedes the Kingdom_ names because 'U' (85) is
         * lower than '_' (95).
         */
        public static final int KingdomUnionSuccess_Text = 0x7f120a89;
        public static final int KingdomUnionSuccess_Title = 0x7f120a8a;
        public static final int Kingdom_Become_AlreadyKing = 0x7f120a8b;
        public static final int Kingdom_Become_Become = 0x7f120a8c;
        public static final int Kingdom_Become_IsDuke = 0x7f120a8d;
        public static final int Kingdom_Become_StillInNoobProtection = 0x7f120a8e;
        public static final int Kingdom_Become_TreasuryMissing = 0x7f120a8f;
        public static final int Kingdom_Button_Cancel = 0x7f120a90;
        public static final int Kingdom_Button_Rename = 0x7f120a91;
        public static final int Kingdom_ChangeTagHeader = 0x7f120a92;
        public static final int Kingdom_Change_Notification_Date_Time = 0x7f120a93;
        public static final int Kingdom_Change_Notification_Title = 0x7f120a94;
        public static final int Kingdom_Description = 0x7f120a95;
        /**
         * Diplomacy_BND (0xa96) is a prefix of Diplomacy_BNDs (0xa97); both precede
         * Diplomacy_Button_ because 'N' < 'u'.
         */
        public static final int Kingdom_Diplomacy_BND = 0x7f120a96;
        public static final int Kingdom_Diplomacy_BNDs = 0x7f120a97;
        /**
         * Kingdom_Diplomacy_Button_OfferTreaty is 0x7f120a98, index 2712.
         */
        public static final int Kingdom_Diplomacy_Button_OfferTreaty = 0x7f120a98;

/**
 * String resource identifiers for the Lobby, Login, Logout, Locked, MainBuilding,
 * Manual, Map and Marketplace strings, plus the Mayhem, Medal and Mellon error entries.
 */
    public static final int Lobby_Account_Details = 2131889094;
    /**
     * 2131889095 − 2131886080 = 3015 = 0xbc7, so this is 0x7f120bc7. Lobby_Account_Details on the
     * line above is one lower, 0x7f120bc6.
     */
    public static final int Lobby_AddNewGameworld = 2131889095;
    public static final int Lobby_AlertView_Message = 2131889096;
    public static final int Lobby_Community = 2131889097;
    public static final int Lobby_Community_Alert_Discord = 2131889098;
    public static final int Lobby_Community_Alert_Forum = 2131889099;
    public static final int Lobby_Community_Alert_HelpCenter = 2131889100;
    public static final int Lobby_Community_Alert_Title = 2131889101;
    public static final int Lobby_Community_Forum = 2131889102;
    public static final int Lobby_Community_HelpCenter = 2131889103;
    public static final int Lobby_Community_URL_Discord = 2131889104;
    public static final int Lobby_Community_URL_Forum = 2131889105;
    public static final int Lobby_Community_URL_Privacy = 2131889106;
    public static final int Lobby_Community_URL_Terms = 2131889107;
    /**
     * The Dynasty_World names take 2131889108 to 2131889113. Not_Qualified precedes Qualified ('N'
     * < 'Q'), and Title_ names come last because 'T' follows both.
     */
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Not_Qualified = 2131889108;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Qualified = 2131889109;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Qualified_Terms_and_Conditions = 2131889110;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Qualified_Terms_and_Conditions_URL = 2131889111;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Title_Not_Qualified = 2131889112;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Title_Qualified = 2131889113;
    /**
     * Mayhem_World (114), Test_World (116) and the plain On_World (118) follow the Dynasty names
     * in 'D' < 'M' < 'T' < 'W' order; each _Title variant comes right after its base name.
     */
    public static final int Lobby_Create_Avatar_On_Mayhem_World = 2131889114;
    public static final int Lobby_Create_Avatar_On_Mayhem_World_Title = 2131889115;
    public static final int Lobby_Create_Avatar_On_Test_World = 2131889116;
    public static final int Lobby_Create_Avatar_On_Test_World_Title = 2131889117;
    public static final int Lobby_Create_Avatar_On_World = 2131889118;
    public static final int Lobby_Credits = 2131889119;
    public static final int Lobby_DeleteAccount_Button_I_Understand = 2131889120;
    public static final int Lobby_DeleteAccount_Delete = 2131889121;
    public static final int Lobby_DeleteAccount_DeleteAccount = 2131889122;
    public static final int Lobby_DeleteAccount_Dialog_Title_Account_Deleted = 2131889123;
    public static final int Lobby_DeleteAccount_Dialog_Title_Default = 2131889124;
    public static final int Lobby_DeleteAccount_Dialog_Title_Deleting_Account = 2131889125;
    /**
     * Error_Request_Timeout (2131889126) precedes Error_While_Deleting_Account (127) because 'R' <
     * 'W'.
     */
    public static final int Lobby_DeleteAccount_Error_Request_Timeout = 2131889126;
    public static final int Lobby_DeleteAccount_Error_While_Deleting_Account = 2131889127;
    /**
     * Message_Step1 to Step4 take 2131889128 to 2131889131, so Stepn is 2131889127 + n.
     */
    public static final int Lobby_DeleteAccount_Message_Step1 = 2131889128;
    public static final int Lobby_DeleteAccount_Message_Step2 = 2131889129;
    public static final int Lobby_DeleteAccount_Message_Step3 = 2131889130;
    public static final int Lobby_DeleteAccount_Message_Step4 = 2131889131;
    public static final int Lobby_DeleteAccount_To_Login = 2131889132;
    public static final int Lobby_Facebook_Button_Confirm_PasswordCreation = 2131889133;
    /**
     * Lobby_Game is 2131889134, but the next declaration jumps to 2131889151. From here on, this
     * block lists fields out of value order. Each field is a separate constant with its own
     * literal, so its position in the source does not affect its value.
     */
    public static final int Lobby_Game = 2131889134;
    /**
     * ExtendedNoobProcection (2131889151) is declared before RulesValue_Default (2131889149) a few
     * lines down, yet it keeps the higher value, which follows from name order ('E' after 'D').
     */
    public static final int Lobby_GameworldDetails_RulesValue_ExtendedNoobProcection = 2131889151;
    public static final int Lobby_GameworldDetails_RulesValue_TournamentServer = 2131889152;
    public static final int Lobby_GameworldDetails_Speed = 2131889153;
    public static final int Lobby_GameworldDetails_SpeedValue = 2131889154;
    public static final int Lobby_GameworldDetails_Start = 2131889155;
    public static final int Lobby_GameworldDetails_Villages = 2131889156;
    /**
     * GameworldSelection_PopUp (2131889157) precedes Lobby_Gameworlds (2131889158) because
     * uppercase 'S' (83) is lower than 's' (115).
     */
    public static final int Lobby_GameworldSelection_PopUp = 2131889157;
    public static final int Lobby_GameworldDetails_RulesValue_Default = 2131889149;
    public static final int Lobby_GameworldDetails_RulesValue_DoubleCropUsage = 2131889150;
    /**
     * Rules (2131889148) is a prefix of every RulesValue_ name, so it takes the id just below
     * RulesValue_Default (149).
     */
    public static final int Lobby_GameworldDetails_Rules = 2131889148;
    public static final int Lobby_GameworldDetails_RegisteredPlayers = 2131889147;
    public static final int Lobby_GameworldDetails_Ranking = 2131889146;
    public static final int Lobby_GameworldDetails_PlayersOnline = 2131889145;
    public static final int Lobby_GameworldDetails_Player = 2131889144;
    public static final int Lobby_GameworldDetails_LastLogin = 2131889143;
    public static final int Lobby_GameworldDetails_LastActivity = 2131889142;
    public static final int Lobby_GameworldDetails_JoinedServer = 2131889141;
    public static final int Lobby_GameworldDetails_Inhabitants = 2131889140;
    public static final int Lobby_GameworldDetails_IncomingAttacks = 2131889139;
    /**
     * From here to Lobby_Gameworld the block counts downward: BuildingQueueValue (138) is declared
     * before BuildingQueue (137), which is its prefix and so has the lower value.
     */
    public static final int Lobby_GameworldDetails_BuildingQueueValue = 2131889138;
    public static final int Lobby_GameworldDetails_BuildingQueue = 2131889137;
    /**
     * Lobby_Gameworld (2131889135) directly follows Lobby_Game (134) as its extension and is a
     * prefix of GameworldDetails (136).
     */
    public static final int Lobby_Gameworld = 2131889135;
    public static final int Lobby_GameworldDetails = 2131889136;
    public static final int Lobby_Gameworlds = 2131889158;
    /**
     * NewsletterDefault (2131889165) is declared before MailAddress (160). By value, Newsletter
     * (164) precedes NewsletterDefault (165) as its prefix.
     */
    public static final int Lobby_NewsletterDefault = 2131889165;
    public static final int Lobby_MailAddress = 2131889160;
    public static final int Lobby_NewEmailNotConfirmed = 2131889161;
    /**
     * Password (178) is a prefix of PasswordNotConfirmed (179); here the longer name is declared
     * first.
     */
    public static final int Lobby_PasswordNotConfirmed = 2131889179;
    public static final int Lobby_Password = 2131889178;
    public static final int Lobby_NoNewsletter = 2131889168;
    public static final int Lobby_NoGameWorldsYet = 2131889167;
    public static final int Lobby_NoGameWorldsFound = 2131889166;
    public static final int Lobby_Newsletter = 2131889164;
    public static final int Lobby_NewGameWorld_Recommended = 2131889163;
    /**
     * NewGameWorld_All (162) precedes NewGameWorld_Recommended (163) because 'A' < 'R'.
     * NewEmailNotConfirmed (161) is lower because 'E' < 'G'.
     */
    public static final int Lobby_NewGameWorld_All = 2131889162;
    /**
     * AccountName (2131889093) precedes Account_Details (2131889094) because 'N' (78) is lower
     * than '_' (95). The AccountDetailsEditor_ names are lower still, because 'D' < 'N'.
     */
    public static final int Lobby_AccountName = 2131889093;
    public static final int Lobby_AccountDetailsEditor_RepeatEmailHint = 2131889092;
    public static final int Lobby_AccountDetailsEditor_RepeatEmail = 2131889091;
    public static final int Lobby_AccountDetailsEditor_PostConfirmFacebook = 2131889090;
    public static final int Lobby_AccountDetailsEditor_PasswordSuccess = 2131889089;
    /**
     * Among the password messages, NoLetter (087) precedes NoNumber (088) and the DoesNot names
     * (083 to 086) precede both, because 'D' < 'N'. Inside DoesNot, "Contain" precedes "Match" and
     * Lowercase precedes Uppercase.
     */
    public static final int Lobby_AccountDetailsEditor_PasswordNoNumber = 2131889088;
    public static final int Lobby_AccountDetailsEditor_PasswordNoLetter = 2131889087;
    public static final int Lobby_AccountDetailsEditor_PasswordDoesNotMatchPattern = 2131889086;
    public static final int Lobby_AccountDetailsEditor_PasswordDoesNotMatchConfirmation = 2131889085;
    public static final int Lobby_AccountDetailsEditor_PasswordDoesNotContainUppercase = 2131889084;
    public static final int Lobby_AccountDetailsEditor_PasswordDoesNotContainLowercase = 2131889083;
    public static final int Lobby_AccountDetailsEditor_PasswordChange = 2131889082;
    public static final int Lobby_AccountDetailsEditor_OldPasswordHint = 2131889081;
    public static final int Lobby_AccountDetailsEditor_OldPassword = 2131889080;
    public static final int Lobby_AccountDetailsEditor_NewsletterSuccess = 2131889079;
    /**
     * NewPasswordHint is the lowest id in this block: 2131889078 − 2131886080 = 2998 = 0xbb6, so
     * it is 0x7f120bb6.
     */
    public static final int Lobby_AccountDetailsEditor_NewPasswordHint = 2131889078;
    public static final int Lobby_Licences = 2131889159;
    /**
     * YourGameworlds (183) is a prefix of YourGameworldsAreNotAvailableForMobile (184), which is
     * declared first.
     */
    public static final int Lobby_YourGameworldsAreNotAvailableForMobile = 2131889184;
    public static final int Lobby_YourGameworlds = 2131889183;
    public static final int Lobby_SubscribeNewsletter = 2131889182;
    /**
     * SaveAccount (180) precedes Settings (181) because "Sa" < "Se"; this pair is declared in
     * ascending order inside an otherwise descending stretch.
     */
    public static final int Lobby_SaveAccount = 2131889180;
    public static final int Lobby_Settings = 2131889181;
    public static final int Lobby_Notification_Settings_Permission_Settings_Explanation = 2131889177;
    public static final int Lobby_Notification_Settings_Permission_Open_Settings = 2131889176;
    public static final int Lobby_Notification_Settings_Permission_Open_Permission_Dialog = 2131889175;
    public static final int Lobby_Notification_Settings_Permission_Not_Granted = 2131889174;
    public static final int Lobby_Notification_Settings_Not_Available_For_Current_Game_Worlds = 2131889173;
    public static final int Lobby_Notification_Settings_Gameworld_Explanation = 2131889172;
    public static final int Lobby_Notification_Settings_Done = 2131889171;
    public static final int Lobby_Notification_Settings_Disabled = 2131889170;
    /**
     * Lobby_Notification_Settings (2131889169) is the prefix of the eight Notification_Settings_
     * names, which take 170 to 177.
     */
    public static final int Lobby_Notification_Settings = 2131889169;
    /**
     * Maintenance (2131889222) is declared among the Locked names but sorts between
     * MainBuilding_VillageName (221) and Manual_Basic (223), because "MainB" < "Maint" and "Mai" <
     * "Man".
     */
    public static final int Maintenance = 2131889222;
    /**
     * UnitUpgrade_lock (193) precedes UnitUpgrade_star (194) because 'l' < 's'.
     */
    public static final int LockedReason_UnitUpgrade_star = 2131889194;
    public static final int LockedReason_UnitUpgrade_lock = 2131889193;
    public static final int LockedReason_UnitTrain_lock = 2131889192;
    public static final int LockedReason_UnitTrain_academy = 2131889191;
    public static final int LockedReason_UnitResearch = 2131889190;
    /**
     * BigCelebration_level (187) precedes BigCelebration_villages (188) because 'l' < 'v'.
     * TrapMaximum is 189.
     */
    public static final int LockedReason_TrapMaximum = 2131889189;
    public static final int LockedReason_BigCelebration_villages = 2131889188;
    public static final int LockedReason_BigCelebration_level = 2131889187;
    /**
     * Locked_GeneralMessage (195) follows every LockedInfo_ and LockedReason_ name because '_'
     * (95) is higher than 'I' and 'R'.
     */
    public static final int Locked_GeneralMessage = 2131889195;
    public static final int LockedInfo_WorldIntroduciton = 2131889186;
    public static final int LockedInfo_Headline = 2131889185;
    /**
     * Logout (207) is a prefix of Logout_TutorialWarning (208). Both follow the Login names
     * because "Logi" < "Logo".
     */
    public static final int Logout_TutorialWarning = 2131889208;
    public static final int Logout = 2131889207;
    public static final int Login_WithoutMellon = 2131889206;
    public static final int Login_WithMellon = 2131889205;
    /**
     * NoAvailableServer (200) precedes NoInternetConnection (201) because 'A' < 'I'.
     */
    public static final int Login_TermsAndPrivacy = 2131889204;
    public static final int Login_QueryAvailableServer = 2131889203;
    public static final int Login_PlayNowOnServer = 2131889202;
    public static final int Login_NoInternetConnection = 2131889201;
    public static final int Login_NoAvailableServer = 2131889200;
    public static final int Login_Headline = 2131889199;
    public static final int Login_AlreadyHaveAnCount = 2131889197;
    public static final int Login_ButtonLogin = 2131889198;
    /**
     * Login is 2131889196, which is 2131886080 + 3116, and 3116 = 0xc2c, so this is 0x7f120c2c.
     */
    public static final int Login = 2131889196;
    public static final int Map_GoHome = 2131889272;
    public static final int Map_Filters_Treasures = 2131889271;
    public static final int Map_Filters_Title = 2131889270;
    public static final int Map_Filters_StrategicMap = 2131889269;
    public static final int Map_Filters_PopulationMap = 2131889268;
    public static final int Map_Filters_Markers = 2131889267;
    public static final int Map_Filters_MainVillages = 2131889266;
    public static final int Map_Filters_FightMap = 2131889265;
    public static final int Map_Filters_FieldMarkersPersonal = 2131889264;
    public static final int Map_Filters_FieldMarkersGlobal = 2131889263;
    public static final int Map_Filters_CropFinder = 2131889262;
    public static final int Map_Filters_Borders = 2131889261;
    /**
     * Map_Filter (260) is a prefix of the eleven Map_Filters_ names, which take 261 to 271.
     */
    public static final int Map_Filter = 2131889260;
    /**
     * Map_Direction_0 to _4 take 2131889255 to 2131889259, so Map_Direction_n is 2131889255 + n;
     * the declarations run from 4 down to 0.
     */
    public static final int Map_Direction_4 = 2131889259;
    public static final int Map_Direction_3 = 2131889258;
    public static final int Map_Direction_2 = 2131889257;
    public static final int Map_Direction_1 = 2131889256;
    public static final int Map_Direction_0 = 2131889255;
    public static final int Map_Details_WonderOfTheWorld = 2131889254;
    public static final int Map_Details_NatarCapitalDescription = 2131889253;
    public static final int Map_Details_NatarCapital = 2131889252;
    public static final int Map_Details_Levels = 2131889251;
    public static final int Map_Details_AncientRuinDescription = 2131889250;
    public static final int Map_Details_AncientRuin = 2131889249;
    /**
     * Map_Cell_Details_Village_Copy_Village_Link (246) is a prefix of _Clip_Label (247) and
     * _Toast_Message (248).
     */
    public static final int Map_Cell_Details_Village_Copy_Village_Link_Toast_Message = 2131889248;
    public static final int Map_Cell_Details_Village_Copy_Village_Link_Clip_Label = 2131889247;
    public static final int Map_Cell_Details_Village_Copy_Village_Link = 2131889246;
    /**
     * The MapCellDetails_ names (241 to 245) come before Map_Cell_Details_ (246) because after
     * "Map", 'C' (67) is lower than '_' (95).
     */
    public static final int MapCellDetails_Wonder_Rank = 2131889245;
    public static final int MapCellDetails_TributeTotal = 2131889244;
    public static final int MapCellDetails_Relocation_Warning = 2131889243;
    public static final int MapCellDetails_OasisBonusAndDefense = 2131889242;
    public static final int MapCellDetails_ChooseAction = 2131889241;
    public static final int Manual_Train = 2131889240;
    public static final int Manual_Stats = 2131889239;
    public static final int Manual_Research = 2131889238;
    public static final int Manual_Requirements = 2131889237;
    public static final int Manual_RequirementWonderOfTheWorld = 2131889236;
    public static final int Manual_RequirementMain = 2131889235;
    public static final int Manual_RequirementCity = 2131889234;
    public static final int Manual_RelatedLinks = 2131889233;
    /**
     * Manual_OnlyTribe_1 to _3 take 230 to 232, so OnlyTribe_n is 2131889229 + n.
     */
    public static final int Manual_OnlyTribe_3 = 2131889232;
    public static final int Manual_OnlyTribe_2 = 2131889231;
    public static final int Manual_OnlyTribe_1 = 2131889230;
    public static final int Manual_NotNecessary = 2131889229;
    public static final int Manual_Description = 2131889228;
    public static final int Manual_Construction = 2131889227;
    /**
     * Manual_Building_Category_1 to _3 take 224 to 226, so Category_n is 2131889223 + n.
     */
    public static final int Manual_Building_Category_3 = 2131889226;
    public static final int Manual_Building_Category_2 = 2131889225;
    public static final int Manual_Building_Category_1 = 2131889224;
    public static final int Manual_Basic = 2131889223;
    public static final int MainBuilding_VillageName = 2131889221;
    public static final int MainBuilding_TownInfo = 2131889220;
    /**
     * TownFounding (217) is a prefix of TownFounding_Description (218) and TownFounding_Found
     * (219), which sort by 'D' < 'F'.
     */
    public static final int MainBuilding_TownFounding_Found = 2131889219;
    public static final int MainBuilding_TownFounding_Description = 2131889218;
    public static final int MainBuilding_TownFounding = 2131889217;
    public static final int MainBuilding_Rubble_Title = 2131889216;
    public static final int MainBuilding_Population = 2131889215;
    public static final int MainBuilding_Demolish_Title = 2131889214;
    public static final int MainBuilding_Demolish_InProgress = 2131889213;
    public static final int MainBuilding_Demolish_Countdown = 2131889212;
    public static final int MainBuilding_Demolish_Condition = 2131889211;
    public static final int MainBuilding_CulturePoints = 2131889210;
    public static final int MainBuilding_CropProduction = 2131889209;
    public static final int Marketplace_Want = 2131889354;
    public static final int Marketplace_Transport_ArrivalTime = 2131889353;
    public static final int Marketplace_Transport_Arrival = 2131889352;
    public static final int Marketplace_TradersOverview = 2131889351;
    public static final int Marketplace_TradeRoutes_UsedMerchants = 2131889350;
    public static final int Marketplace_TradeRoutes_ToolTip_Resume = 2131889349;
    public static final int Marketplace_TradeRoutes_ToolTip_Pause = 2131889348;
    public static final int Marketplace_TradeRoutes_ToolTip_Edit = 2131889347;
    public static final int Marketplace_TradeRoutes_ToolTip_Delete = 2131889346;
    public static final int Marketplace_TradeRoutes_ResourceTotal = 2131889345;
    public static final int Marketplace_TradeRoutes_NoRoute = 2131889344;
    public static final int Marketplace_TradeRoutes_NoPlusAccount = 2131889343;
    public static final int Marketplace_TradeRoutes_Headline = 2131889342;
    public static final int Marketplace_TradeRoutes_Description = 2131889341;
    public static final int Marketplace_TradeRoutes_AddTradeRoute = 2131889340;
    /**
     * TradeRoutes (339) precedes TradersOverview (351): after "Trade", uppercase 'R' is lower than
     * 'r'.
     */
    public static final int Marketplace_TradeRoutes = 2131889339;
    public static final int Marketplace_Send_Yes = 2131889338;
    public static final int Marketplace_Send_Transit = 2131889337;
    public static final int Marketplace_Send_TradingRouteSchedule = 2131889336;
    public static final int Marketplace_Send_TradingRouteOption = 2131889335;
    public static final int Marketplace_Send_Traders = 2131889334;
    /**
     * Send_Tooltip_ExtraTraderSlot (333) follows Send_ToolTip_TradingRouteOption (332) because
     * after "Tool", 'T' (84) is lower than 't' (116).
     */
    public static final int Marketplace_Send_Tooltip_ExtraTraderSlot = 2131889333;
    public static final int Marketplace_Send_ToolTip_TradingRouteOption = 2131889332;
    public static final int Marketplace_Send_ShowTradeRoutes = 2131889331;
    public static final int Marketplace_Send_Selling = 2131889330;
    public static final int Marketplace_Send_Resource = 2131889329;
    public static final int Marketplace_Send_Recurrences = 2131889328;
    public static final int Marketplace_Send_Overlay_NoResourceSendToOthers = 2131889327;
    public static final int Marketplace_Send_No = 2131889326;
    /**
     * MerchantsRequired (324) is a prefix of MerchantsRequired_Short (325).
     */
    public static final int Marketplace_Send_MerchantsRequired_Short = 2131889325;
    public static final int Marketplace_Send_MerchantsRequired = 2131889324;
    public static final int Marketplace_Send_MerchantCapacity = 2131889323;
    public static final int Marketplace_Send_LastTrade_Headline = 2131889322;
    public static final int Marketplace_Send_Destination = 2131889321;
    public static final int Marketplace_Send_Button_SendResources = 2131889320;
    public static final int Marketplace_Send_Button_SaveTradeRoute = 2131889319;
    public static final int Marketplace_Send_Button_NewTradeRoute = 2131889318;
    public static final int Marketplace_Send_BookSlotTitle = 2131889317;
    public static final int Marketplace_Send_Available = 2131889316;
    /**
     * Marketplace_Sell (308) and the Sell_ names (309 to 314) precede Seller (315), because after
     * "Sell", '_' (95) is lower than 'e' (101).
     */
    public static final int Marketplace_Seller = 2131889315;
    public static final int Marketplace_Sell_WrongRatio = 2131889314;
    public static final int Marketplace_Sell_OfferDuration = 2131889313;
    public static final int Marketplace_Sell_LimitKingdom = 2131889312;
    public static final int Marketplace_Sell_LimitDuration_Mobile = 2131889311;
    public static final int Marketplace_Sell_LimitDuration = 2131889310;
    public static final int Marketplace_Sell_DeleteOffer = 2131889309;
    public static final int Marketplace_Sell = 2131889308;
    public static final int Marketplace_Search_Want = 2131889307;
    /**
     * ResourceSum (305) precedes Resources_Divider (306) because 'S' (83) is lower than 's' (115).
     */
    public static final int Marketplace_ResourceSum = 2131889305;
    public static final int Marketplace_Resources_Divider = 2131889306;
    public static final int Marketplace_Rate = 2131889304;
    public static final int Marketplace_Overview_Merchants_Free = 2131889303;
    public static final int Marketplace_Overview_Merchants_BlockedByTransports = 2131889302;
    public static final int Marketplace_Overview_Merchants_BlockedByOffers = 2131889301;
    public static final int Marketplace_Offer_Have = 2131889300;
    /**
     * Offer_1to1_Rate (298) precedes Offer_1toX_Rate (299) because '1' (49) is lower than 'X'
     * (88).
     */
    public static final int Marketplace_Offer_1toX_Rate = 2131889299;
    public static final int Marketplace_Offer_1to1_Rate = 2131889298;
    public static final int Marketplace_NpcTrade_UseNpc = 2131889297;
    public static final int Marketplace_NpcTrade_TradeInstant = 2131889296;
    public static final int Marketplace_NpcTrade_NotNeeded = 2131889295;
    public static final int Marketplace_NpcTrade_Info = 2131889294;
    public static final int Marketplace_NpcTrade_Distribute = 2131889293;
    public static final int Marketplace_NpcTrade_Description_2 = 2131889292;
    public static final int Marketplace_NpcTrade_Description_1 = 2131889291;
    public static final int Marketplace_NpcTrade_ConvertGold = 2131889290;
    public static final int Marketplace_NpcTrade_Convert = 2131889289;
    /**
     * NoOffers (288) sits between Merchants_NoMovementPresent (287) and the NpcTrade_ names (289
     * on) because 'M' < 'N' and "No" < "Np".
     */
    public static final int Marketplace_NoOffers = 2131889288;
    public static final int Marketplace_Merchants_NoMovementPresent = 2131889287;
    public static final int Marketplace_Merchant = 2131889286;
    public static final int Marketplace_Have = 2131889285;
    public static final int Marketplace_Buy_TraderCount_Divider = 2131889284;
    public static final int Marketplace_Buy_Offers = 2131889283;
    public static final int Marketplace_Buy_AcceptedOfferSuccess = 2131889282;
    public static final int Marketplace_Buy_AcceptedOffer = 2131889281;
    public static final int Marketplace_Buy_Accept = 2131889280;
    /**
     * Buy_11filter (278) precedes Buy_1xfilter (279) because '1' < 'x'.
     */
    public static final int Marketplace_Buy_1xfilter = 2131889279;
    public static final int Marketplace_Buy_11filter = 2131889278;
    /**
     * Marketplace is 2131889277 = 2131886080 + 3197, and 3197 = 0xc7d, so this is 0x7f120c7d.
     */
    public static final int Marketplace = 2131889277;
    /**
     * Map_resultsFound (276) is lowercase-led, so it follows ZoomOut (275), ZoomIn (274) and
     * GoToLocation (273). Marketplace follows it because "Map" < "Mar".
     */
    public static final int Map_resultsFound = 2131889276;
    public static final int Map_ZoomOut = 2131889275;
    public static final int Map_ZoomIn = 2131889274;
    public static final int Map_GoToLocation = 2131889273;
    /**
     * From here the block is declared in ascending order again. Mayhem_ starts at 2131889355,
     * right after Marketplace_Want (354), because "Mar" < "May".
     */
    public static final int Mayhem_Introduction_Animal_Control_Description = 2131889355;
    public static final int Mayhem_Introduction_Animal_Control_Header = 2131889356;
    public static final int Mayhem_Introduction_Blog_Button = 2131889357;
    public static final int Mayhem_Introduction_Blog_URL = 2131889358;
    public static final int Mayhem_Introduction_Card_Header = 2131889359;
    public static final int Mayhem_Introduction_Health_Insurance_Description = 2131889360;
    public static final int Mayhem_Introduction_Health_Insurance_Header = 2131889361;
    public static final int Mayhem_Introduction_Kingdom_Size_Description = 2131889362;
    public static final int Mayhem_Introduction_Kingdom_Size_Header = 2131889363;
    public static final int Mayhem_Introduction_Mayhem_Returns_Description = 2131889364;
    public static final int Mayhem_Introduction_Mayhem_Returns_Header = 2131889365;
    public static final int Mayhem_Introduction_Shop_Button = 2131889366;
    /**
     * Medal_Rank (367), Medal_Type_1 to _4 (368 to 371) and Medal_Week (372) precede Medals (373),
     * because '_' (95) is lower than 's' (115).
     */
    public static final int Medal_Rank = 2131889367;
    public static final int Medal_Type_1 = 2131889368;
    public static final int Medal_Type_2 = 2131889369;
    public static final int Medal_Type_3 = 2131889370;
    public static final int Medal_Type_4 = 2131889371;
    public static final int Medal_Week = 2131889372;
    public static final int Medals = 2131889373;
    /**
     * The MellonError_ suffixes are four digits each, so their text order matches numeric order.
     * _1000 takes 2131889374, right after Medals, because "Meda" < "Mell".
     */
    public static final int MellonError_1000 = 2131889374;
    public static final int MellonError_1001 = 2131889375;
    public static final int MellonError_1100 = 2131889376;
    public static final int MellonError_1101 = 2131889377;
    public static final int MellonError_1111 = 2131889378;
    public static final int MellonError_1200 = 2131889379;
    public static final int MellonError_1201 = 2131889380;
    public static final int MellonError_1202 = 2131889381;
    public static final int MellonError_1203 = 2131889382;
    public static final int MellonError_1204 = 2131889383;
    public static final int MellonError_2000 = 2131889384;
    /**
     * MellonError_2000 (384) is a prefix of _2000_sitter (385), which is taken before _2001 (386)
     * because '_' (95) and '1' (49) are compared after "200", and "2000" is shorter.
     */
    public static final int MellonError_2000_sitter = 2131889385;
    public static final int MellonError_2001 = 2131889386;
    public static final int MellonError_2001_sitter = 2131889387;
    public static final int MellonError_2002 = 2131889388;
    public static final int MellonError_2003 = 2131889389;
    public static final int MellonError_2011 = 2131889390;
    public static final int MellonError_2012 = 2131889391;
    public static final int MellonError_2013 = 2131889392;
    public static final int MellonError_2021 = 2131889393;
    public static final int MellonError_2022 = 2131889394;
    public static final int MellonError_2023 = 2131889395;
    public static final int MellonError_2032 = 2131889396;
    public static final int MellonError_2033 = 2131889397;
    public static final int MellonError_2040 = 2131889398;
    public static final int MellonError_2041 = 2131889399;
    public static final int MellonError_2042 = 2131889400;
    public static final int MellonError_2043 = 2131889401;
    public static final int MellonError_2100 = 2131889402;
    public static final int MellonError_2100_sitter = 2131889403;
    public static final int MellonError_2101 = 2131889404;
    public static final int MellonError_2102 = 2131889405;
    public static final int MellonError_2103 = 2131889406;
    public static final int MellonError_2200 = 2131889407;
    public static final int MellonError_4100 = 2131889408;
    public static final int MellonError_4101 = 2131889409;
    /**
     * MellonError_4102 is 2131889410 = 2131886080 + 3330, and 3330 = 0xd02, so this is 0x7f120d02.
     */
    public static final int MellonError_4102 = 2131889410;

/**
 * String resource identifiers, from the Payment_SpendGold entries through the QuestHeader entries.
 */
    public final static int Payment_SpendGold_Countdown = 0x7f120e97;
    /**
     * DurationInDays (0xe98) is a prefix of DurationInDaysShort (0xe99). Countdown on the line
     * above is 0xe97, index 3735.
     */
    public final static int Payment_SpendGold_DurationInDays = 0x7f120e98;
    public final static int Payment_SpendGold_DurationInDaysShort = 0x7f120e99;
    /**
     * Extend_Gold (0xe9a) precedes Extend_Real_Money (0xe9b) because 'G' < 'R'.
     */
    public final static int Payment_SpendGold_Extend_Gold = 0x7f120e9a;
    public final static int Payment_SpendGold_Extend_Real_Money = 0x7f120e9b;
    public final static int Payment_SpendGold_Item_Unavailable = 0x7f120e9c;
    public final static int Payment_SpendGold_Mask_Popup_Button = 0x7f120e9d;
    public final static int Payment_SpendGold_Mask_Popup_Title = 0x7f120e9e;
    /**
     * Each Others_Xxx topic has a Description and a Header field, Description first ('D' < 'H'),
     * as with BuildMaster at 0xe9f and 0xea0.
     */
    public final static int Payment_SpendGold_Others_BuildMaster_Description = 0x7f120e9f;
    public final static int Payment_SpendGold_Others_BuildMaster_Header = 0x7f120ea0;
    /**
     * Others_Description_Mobile (0xea1) falls between the BuildMaster and ExchangeOffice pairs
     * because "Others_B" < "Others_D" < "Others_E".
     */
    public final static int Payment_SpendGold_Others_Description_Mobile = 0x7f120ea1;
    public final static int Payment_SpendGold_Others_ExchangeOffice_Description = 0x7f120ea2;
    public final static int Payment_SpendGold_Others_ExchangeOffice_Header = 0x7f120ea3;
    public final static int Payment_SpendGold_Others_FinishNow_Description = 0x7f120ea4;
    public final static int Payment_SpendGold_Others_FinishNow_Header = 0x7f120ea5;
    /**
     * FinishNow_Popup_Description (0xea6) follows FinishNow_Header (0xea5) because 'H' < 'P'.
     */
    public final static int Payment_SpendGold_Others_FinishNow_Popup_Description = 0x7f120ea6;
    /**
     * Others_Header_Mobile (0xea7) sits between FinishNow and InstantTrader because 'F' < 'H' <
     * 'I'.
     */
    public final static int Payment_SpendGold_Others_Header_Mobile = 0x7f120ea7;
    public final static int Payment_SpendGold_Others_InstantTrader_Description = 0x7f120ea8;
    public final static int Payment_SpendGold_Others_InstantTrader_Header = 0x7f120ea9;
    public final static int Payment_SpendGold_Others_MoreTrader_Description = 0x7f120eaa;
    public final static int Payment_SpendGold_Others_MoreTrader_Header = 0x7f120eab;
    public final static int Payment_SpendGold_Others_NPCTrader_Description = 0x7f120eac;
    public final static int Payment_SpendGold_Others_NPCTrader_Header = 0x7f120ead;
    public final static int Payment_SpendGold_Others_TributeTreasures_Description = 0x7f120eae;
    public final static int Payment_SpendGold_Others_TributeTreasures_Header = 0x7f120eaf;
    public final static int Payment_SpendGold_Product_Popup_Description = 0x7f120eb0;
    public final static int Payment_SpendGold_Purchase_Gold = 0x7f120eb1;
    public final static int Payment_SpendGold_Purchase_Real_Money = 0x7f120eb2;
    public final static int Payment_SpendGold_RenewBonus = 0x7f120eb3;
    public final static int Payment_SpendGold_Sale = 0x7f120eb4;
    public final static int Payment_SpendGold_TopSeller = 0x7f120eb5;
    /**
     * WholeGameRound_SaveMoreThan (0xeb6) precedes the WholeRoundBoost_ names (0xeb7 to 0xeba)
     * because 'G' < 'R'.
     */
    public final static int Payment_SpendGold_WholeGameRound_SaveMoreThan = 0x7f120eb6;
    public final static int Payment_SpendGold_WholeRoundBoost_Active = 0x7f120eb7;
    public final static int Payment_SpendGold_WholeRoundBoost_Paused = 0x7f120eb8;
    public final static int Payment_SpendGold_WholeRoundBoost_Popup_Description = 0x7f120eb9;
    public final static int Payment_SpendGold_WholeRoundBoost_WholeRound = 0x7f120eba;
    /**
     * PerHour (0xebb) follows every Payment_ name because "Pa" < "Pe"; Phone_Settings (0xebc) and
     * PlayNow (0xebd) follow in "Ph" < "Pl" order.
     */
    public final static int PerHour = 0x7f120ebb;
    public final static int Phone_Settings = 0x7f120ebc;
    public final static int PlayNow = 0x7f120ebd;
    /**
     * Player (0xebe) follows PlayNow (0xebd) because 'N' (78) is lower than 'e' (101), and it is
     * the prefix of every PlayerXxx and Player_ name.
     */
    public final static int Player = 0x7f120ebe;
    public final static int PlayerBanned_description_intro = 0x7f120ebf;
    public final static int PlayerDeletion_Abort_NotPossible = 0x7f120ec0;
    /**
     * The uppercase-led PlayerIsolated_Description_ names (0xec1, 0xec2) precede the lowercase-led
     * PlayerIsolated_description_ names (0xec3, 0xec4).
     */
    public final static int PlayerIsolated_Description_ActionNotPossible = 0x7f120ec1;
    public final static int PlayerIsolated_Description_Greeting = 0x7f120ec2;
    public final static int PlayerIsolated_description_intro_headline = 0x7f120ec3;
    public final static int PlayerIsolated_description_intro_reason = 0x7f120ec4;
    public final static int PlayerLocked_SuspensionTime_Description = 0x7f120ec5;
    public final static int PlayerLocked_WindowName = 0x7f120ec6;
    public final static int PlayerLocked_description_ContactMultiHunter = 0x7f120ec7;
    public final static int PlayerLocked_description_ContactMultiHunter_reason_6 = 0x7f120ec8;
    public final static int PlayerLocked_description_closing = 0x7f120ec9;
    public final static int PlayerLocked_description_greeting = 0x7f120eca;
    /**
     * intro_headline_1 is 0xecb and _10 is 0xecc. For the single-digit suffixes 2 to 9,
     * intro_headline_n is 0xecb + n; for example, _9 is 0xed4.
     */
    public final static int PlayerLocked_description_intro_headline_1 = 0x7f120ecb;
    public final static int PlayerLocked_description_intro_headline_10 = 0x7f120ecc;
    public final static int PlayerLocked_description_intro_headline_2 = 0x7f120ecd;
    public final static int PlayerLocked_description_intro_headline_3 = 0x7f120ece;
    public final static int PlayerLocked_description_intro_headline_4 = 0x7f120ecf;
    public final static int PlayerLocked_description_intro_headline_5 = 0x7f120ed0;
    public final static int PlayerLocked_description_intro_headline_6 = 0x7f120ed1;
    public final static int PlayerLocked_description_intro_headline_7 = 0x7f120ed2;
    public final static int PlayerLocked_description_intro_headline_8 = 0x7f120ed3;
    public final static int PlayerLocked_description_intro_headline_9 = 0x7f120ed4;
    /**
     * intro_reason_1 is 0xed5 and _10 is 0xed6. For 2 to 6, reason_n is 0xed5 + n; for example, _6
     * is 0xedb.
     */
    public final static int PlayerLocked_description_intro_reason_1 = 0x7f120ed5;
    public final static int PlayerLocked_description_intro_reason_10 = 0x7f120ed6;
    public final static int PlayerLocked_description_intro_reason_2 = 0x7f120ed7;
    public final static int PlayerLocked_description_intro_reason_3 = 0x7f120ed8;
    public final static int PlayerLocked_description_intro_reason_4 = 0x7f120ed9;
    public final static int PlayerLocked_description_intro_reason_5 = 0x7f120eda;
    public final static int PlayerLocked_description_intro_reason_6 = 0x7f120edb;
    /**
     * The four reason_7_ names take 0xedc to 0xedf in the order clickandbuy, general1, general2,
     * noOrders ('c' < 'g' < 'n').
     */
    public final static int PlayerLocked_description_intro_reason_7_clickandbuy = 0x7f120edc;
    public final static int PlayerLocked_description_intro_reason_7_general1 = 0x7f120edd;
    public final static int PlayerLocked_description_intro_reason_7_general2 = 0x7f120ede;
    public final static int PlayerLocked_description_intro_reason_7_noOrders = 0x7f120edf;
    public final static int PlayerLocked_description_intro_reason_8 = 0x7f120ee0;
    public final static int PlayerLocked_description_intro_reason_9 = 0x7f120ee1;
    /**
     * keepInMind (0xee2) is followed by keepInMind1 to 5 (0xee3 to 0xee7) and then
     * keepInMind_noOrders (0xee8), because the digits 49 to 53 are lower than '_' (95).
     */
    public final static int PlayerLocked_description_keepInMind = 0x7f120ee2;
    public final static int PlayerLocked_description_keepInMind1 = 0x7f120ee3;
    public final static int PlayerLocked_description_keepInMind2 = 0x7f120ee4;
    public final static int PlayerLocked_description_keepInMind3 = 0x7f120ee5;
    public final static int PlayerLocked_description_keepInMind4 = 0x7f120ee6;
    public final static int PlayerLocked_description_keepInMind5 = 0x7f120ee7;
    public final static int PlayerLocked_description_keepInMind_noOrders = 0x7f120ee8;
    public final static int PlayerLocked_description_keepInMind_noOrders1 = 0x7f120ee9;
    public final static int PlayerLocked_description_keepInMind_noOrders2 = 0x7f120eea;
    public final static int PlayerLocked_description_keepInMind_noOrders3 = 0x7f120eeb;
    /**
     * The payment_ names take 0xeec to 0xef1: order_fee, order_price, pleaseSend, sendAddress,
     * sendTo, total. sendAddress precedes sendTo because 'A' < 'T'.
     */
    public final static int PlayerLocked_description_payment_order_fee = 0x7f120eec;
    public final static int PlayerLocked_description_payment_order_price = 0x7f120eed;
    public final static int PlayerLocked_description_payment_pleaseSend = 0x7f120eee;
    public final static int PlayerLocked_description_payment_sendAddress = 0x7f120eef;
    public final static int PlayerLocked_description_payment_sendTo = 0x7f120ef0;
    public final static int PlayerLocked_description_payment_total = 0x7f120ef1;
    public final static int PlayerLocked_description_rulesReferring = 0x7f120ef2;
    /**
     * PlayerProfile_Description (0xef3) is a prefix of DescriptionEmpty (0xef4). PlayerProfile_
     * follows PlayerLocked_ because 'L' < 'P'.
     */
    public final static int PlayerProfile_Description = 0x7f120ef3;
    public final static int PlayerProfile_DescriptionEmpty = 0x7f120ef4;
    public final static int PlayerProfile_KingdomDetails = 0x7f120ef5;
    public final static int PlayerProfile_KingdomEmpty = 0x7f120ef6;
    public final static int PlayerProfile_Title = 0x7f120ef7;
    public final static int PlayerProfile_Village_Coordinate = 0x7f120ef8;
    public final static int PlayerProfile_editProfile = 0x7f120ef9;
    public final static int PlayerProfile_noKingdom = 0x7f120efa;
    /**
     * Player_AlreadyDeleted (0xefb) follows every PlayerProfile_ name because after "Player", 'P'
     * (80) is lower than '_' (95).
     */
    public final static int Player_AlreadyDeleted = 0x7f120efb;
    public final static int Player_EditDescription = 0x7f120efc;
    public final static int Player_EditDescription_MedalsAndAchievements = 0x7f120efd;
    public final static int Player_Info_Copy_Player_Link = 0x7f120efe;
    public final static int Player_Info_Copy_Player_Link_Clip_Label = 0x7f120eff;
    public final static int Player_Info_Copy_Player_Link_Toast_Message = 0x7f120f00;
    public final static int Player_Info_Player_Deleted = 0x7f120f01;
    public final static int Player_Info_Role_In_Kingdom = 0x7f120f02;
    public final static int Player_Map_Inactive = 0x7f120f03;
    /**
     * Player_OnlineStatus_0 to _5 take 0xf04 to 0xf09, so OnlineStatus_n is 0xf04 + n.
     */
    public final static int Player_OnlineStatus_0 = 0x7f120f04;
    public final static int Player_OnlineStatus_1 = 0x7f120f05;
    public final static int Player_OnlineStatus_2 = 0x7f120f06;
    public final static int Player_OnlineStatus_3 = 0x7f120f07;
    public final static int Player_OnlineStatus_4 = 0x7f120f08;
    public final static int Player_OnlineStatus_5 = 0x7f120f09;
    /**
     * Player_Role_0 to _3 take 0xf0a to 0xf0d, so Role_n is 0xf0a + n, six above OnlineStatus_n.
     */
    public final static int Player_Role_0 = 0x7f120f0a;
    public final static int Player_Role_1 = 0x7f120f0b;
    public final static int Player_Role_2 = 0x7f120f0c;
    public final static int Player_Role_3 = 0x7f120f0d;
    /**
     * Population (0xf0e) is a prefix of the five Population_Warning_ names (0xf0f to 0xf13).
     */
    public final static int Population = 0x7f120f0e;
    public final static int Population_Warning_Continue = 0x7f120f0f;
    public final static int Population_Warning_Header = 0x7f120f10;
    public final static int Population_Warning_Hide_Warning = 0x7f120f11;
    public final static int Population_Warning_Message_Default = 0x7f120f12;
    public final static int Population_Warning_Message_Settlers = 0x7f120f13;
    /**
     * PositiveValue (0xf14) is a prefix of PositiveValuePercent (0xf15); Post_Notifications_
     * follows because "Posi" < "Post".
     */
    public final static int PositiveValue = 0x7f120f14;
    public final static int PositiveValuePercent = 0x7f120f15;
    public final static int Post_Notifications_Rationale = 0x7f120f16;
    public final static int Post_Notifications_Rationale_Dialog_Button = 0x7f120f17;
    public final static int Post_Notifications_Rationale_Dialog_Title = 0x7f120f18;
    public final static int Precondition_Of = 0x7f120f19;
    public final static int Premium_Feature_Not_Available_During_Vacation = 0x7f120f1a;
    /**
     * Prestige_AchievedTasks (0xf1b) precedes Prestige_Achievements (0xf1c) because after
     * "Achieve", 'd' < 'm'.
     */
    public final static int Prestige_AchievedTasks = 0x7f120f1b;
    public final static int Prestige_Achievements = 0x7f120f1c;
    public final static int Prestige_ActiveWorlds = 0x7f120f1d;
    public final static int Prestige_Category_MaxLevel = 0x7f120f1e;
    public final static int Prestige_Category_NextLevel = 0x7f120f1f;
    public final static int Prestige_Category_Overall = 0x7f120f20;
    public final static int Prestige_Category_ThisServer = 0x7f120f21;
    /**
     * ConditionName_1 (0xf22), _15 (0xf23) and _2 (0xf24) follow text order: "15" sorts between
     * "1" and "2".
     */
    public final static int Prestige_ConditionName_1 = 0x7f120f22;
    public final static int Prestige_ConditionName_15 = 0x7f120f23;
    public final static int Prestige_ConditionName_2 = 0x7f120f24;
    public final static int Prestige_ConditionName_3 = 0x7f120f25;
    public final static int Prestige_ConditionName_4 = 0x7f120f26;
    public final static int Prestige_ConditionName_5 = 0x7f120f27;
    public final static int Prestige_ConditionName_6 = 0x7f120f28;
    public final static int Prestige_ConditionName_7 = 0x7f120f29;
    /**
     * ConditionName_8 (0xf2a) is a prefix of _8_king (0xf2b); _ranking (0xf2c) follows every
     * numbered form because 'r' is higher than any digit.
     */
    public final static int Prestige_ConditionName_8 = 0x7f120f2a;
    public final static int Prestige_ConditionName_8_king = 0x7f120f2b;
    public final static int Prestige_ConditionName_ranking = 0x7f120f2c;
    public final static int Prestige_Currentlevel = 0x7f120f2d;
    public final static int Prestige_FinishedWorlds = 0x7f120f2e;
    public final static int Prestige_GlobalPrestige = 0x7f120f2f;
    public final static int Prestige_Level = 0x7f120f30;
    public final static int Prestige_MoreDetails = 0x7f120f31;
    public final static int Prestige_NextRank = 0x7f120f32;
    public final static int Prestige_NoActiveWorlds = 0x7f120f33;
    public final static int Prestige_NoFinishedWorlds = 0x7f120f34;
    public final static int Prestige_PrestigeGained = 0x7f120f35;
    public final static int Prestige_Rank = 0x7f120f36;
    public final static int Prestige_RankingConditionTooltip = 0x7f120f37;
    public final static int Prestige_RankingTooltip_Explanation = 0x7f120f38;
    /**
     * Ranking_Type_10 to _14 take 0xf39 to 0xf3d, and Type_9 comes after them at 0xf3e, because
     * '1' < '9'.
     */
    public final static int Prestige_Ranking_Type_10 = 0x7f120f39;
    public final static int Prestige_Ranking_Type_11 = 0x7f120f3a;
    public final static int Prestige_Ranking_Type_12 = 0x7f120f3b;
    public final static int Prestige_Ranking_Type_13 = 0x7f120f3c;
    public final static int Prestige_Ranking_Type_14 = 0x7f120f3d;
    public final static int Prestige_Ranking_Type_9 = 0x7f120f3e;
    public final static int Prestige_Report_FromFulfilledConditions = 0x7f120f3f;
    public final static int Prestige_Report_FromTop10Ranking = 0x7f120f40;
    public final static int Prestige_Report_RankingTooltipHeader = 0x7f120f41;
    /**
     * WeekTop10Rank_1 to _4 take 0xf42 to 0xf45, so WeekTop10Rank_n is 0xf41 + n.
     */
    public final static int Prestige_Report_WeekTop10Rank_1 = 0x7f120f42;
    public final static int Prestige_Report_WeekTop10Rank_2 = 0x7f120f43;
    public final static int Prestige_Report_WeekTop10Rank_3 = 0x7f120f44;
    public final static int Prestige_Report_WeekTop10Rank_4 = 0x7f120f45;
    /**
     * Stars_Tooltip_Other (0xf46) precedes Own (0xf47), which is a prefix of Own_Max (0xf48).
     */
    public final static int Prestige_Stars_Tooltip_Other = 0x7f120f46;
    public final static int Prestige_Stars_Tooltip_Own = 0x7f120f47;
    public final static int Prestige_Stars_Tooltip_Own_Max = 0x7f120f48;
    public final static int Prestige_TimeLeft = 0x7f120f49;
    public final static int Prestige_Tooltip_AcquireVillage = 0x7f120f4a;
    public final static int Prestige_Tooltip_AdventurePoints = 0x7f120f4b;
    public final static int Prestige_Top10_Header_Tooltip = 0x7f120f4c;
    public final static int Prestige_Total = 0x7f120f4d;
    public final static int Prestige_WeekEstimation = 0x7f120f4e;
    public final static int Prestige_WeekEstimation_Explanation = 0x7f120f4f;
    public final static int Prisoner = 0x7f120f50;
    /**
     * ProductionOverview (0xf51) is the prefix of every ProductionOverview_ name; Prisoner (0xf50)
     * precedes it because "Pri" < "Pro".
     */
    public final static int ProductionOverview = 0x7f120f51;
    public final static int ProductionOverview_Balance_Consumption_Buildings = 0x7f120f52;
    public final static int ProductionOverview_Balance_Consumption_ForeignTroops = 0x7f120f53;
    public final static int ProductionOverview_Balance_Consumption_OwnTroops = 0x7f120f54;
    public final static int ProductionOverview_Balance_CropBalance = 0x7f120f55;
    public final static int ProductionOverview_Balance_FreeCrop = 0x7f120f56;
    public final static int ProductionOverview_Balance_InterimBalance = 0x7f120f57;
    /**
     * PopulationActual (0xf58), PopulationFree (0xf59) and PopulationMax (0xf5a) sort by 'A' < 'F'
     * < 'M'.
     */
    public final static int ProductionOverview_Balance_PopulationActual = 0x7f120f58;
    public final static int ProductionOverview_Balance_PopulationFree = 0x7f120f59;
    public final static int ProductionOverview_Balance_PopulationMax = 0x7f120f5a;
    public final static int ProductionOverview_Balance_ProductionBuildingsAndOasis = 0x7f120f5b;
    public final static int ProductionOverview_Balance_ProductionHero = 0x7f120f5c;
    public final static int ProductionOverview_Balance_ProductionOasisTroops = 0x7f120f5d;
    public final static int ProductionOverview_Balance_Title = 0x7f120f5e;
    public final static int ProductionOverview_Balance_Total = 0x7f120f5f;
    public final static int ProductionOverview_Balance_Troop_Healing = 0x7f120f60;
    public final static int ProductionOverview_Balance_Troop_InOasis = 0x7f120f61;
    public final static int ProductionOverview_Balance_Troop_InVillage = 0x7f120f62;
    public final static int ProductionOverview_Balance_Troop_Moving = 0x7f120f63;
    public final static int ProductionOverview_Balance_Troop_Sum = 0x7f120f64;
    public final static int ProductionOverview_Balance_Troop_Trapped = 0x7f120f65;
    /**
     * Bonus (0xf66) and BonusInfo (0xf67) precede Bonus_NoOasis (0xf68) and Bonus_Oasis (0xf69),
     * because 'I' is lower than '_'.
     */
    public final static int ProductionOverview_Bonus = 0x7f120f66;
    public final static int ProductionOverview_BonusInfo = 0x7f120f67;
    public final static int ProductionOverview_Bonus_NoOasis = 0x7f120f68;
    public final static int ProductionOverview_Bonus_Oasis = 0x7f120f69;
    public final static int ProductionOverview_GetBonus = 0x7f120f6a;
    public final static int ProductionOverview_GoldBonusProduction = 0x7f120f6b;
    public final static int ProductionOverview_HeroProduction = 0x7f120f6c;
    public final static int ProductionOverview_InterimBalance = 0x7f120f6d;
    public final static int ProductionOverview_OasisTroopProduction = 0x7f120f6e;
    public final static int ProductionOverview_PremiumBonus = 0x7f120f6f;
    public final static int ProductionOverview_Production = 0x7f120f70;
    public final static int ProductionOverview_ProductionBonus = 0x7f120f71;
    public final static int ProductionOverview_ProductionPerHour = 0x7f120f72;
    public final static int ProductionOverview_ProductionWithBonus = 0x7f120f73;
    public final static int ProductionOverview_ProductionWithoutBonus = 0x7f120f74;
    public final static int ProductionOverview_RenewBonus = 0x7f120f75;
    public final static int ProductionOverview_ResourceField = 0x7f120f76;
    /**
     * Resource_1 to _4 take 0xf77 to 0xf7a, so Resource_n is 0xf76 + n.
     */
    public final static int ProductionOverview_Resource_1 = 0x7f120f77;
    public final static int ProductionOverview_Resource_2 = 0x7f120f78;
    public final static int ProductionOverview_Resource_3 = 0x7f120f79;
    public final static int ProductionOverview_Resource_4 = 0x7f120f7a;
    public final static int ProductionOverview_SumBonus = 0x7f120f7b;
    public final static int ProductionOverview_SumProduction = 0x7f120f7c;
    /**
     * Total (0xf7d) is a prefix of TotalProduction (0xf7e); TreasureProduction (0xf7f) follows
     * because "To" < "Tr".
     */
    public final static int ProductionOverview_Total = 0x7f120f7d;
    public final static int ProductionOverview_TotalProduction = 0x7f120f7e;
    public final static int ProductionOverview_TreasureProduction = 0x7f120f7f;
    public final static int ProductionOverview_VacationBonus = 0x7f120f80;
    public final static int ProductionOverview_VacationMode = 0x7f120f81;
    /**
     * ProgressJustTotal (0xf82) precedes ProgressTotal (0xf83) because 'J' < 'T'; ProgressTotal is
     * a prefix of ProgressTotal_WithBrackets (0xf84).
     */
    public final static int ProgressJustTotal = 0x7f120f82;
    public final static int ProgressTotal = 0x7f120f83;
    public final static int ProgressTotal_WithBrackets = 0x7f120f84;
    public final static int QuestBookQuests = 0x7f120f85;
    /**
     * QuestGiver_1 is 0xf86, followed by _10 (0xf87) and _11 (0xf88); _2 to _9 then take 0xf89 to
     * 0xf90.
     */
    public final static int QuestGiver_1 = 0x7f120f86;
    public final static int QuestGiver_10 = 0x7f120f87;
    public final static int QuestGiver_11 = 0x7f120f88;
    public final static int QuestGiver_2 = 0x7f120f89;
    public final static int QuestGiver_3 = 0x7f120f8a;
    public final static int QuestGiver_4 = 0x7f120f8b;
    public final static int QuestGiver_5 = 0x7f120f8c;
    public final static int QuestGiver_6 = 0x7f120f8d;
    public final static int QuestGiver_7 = 0x7f120f8e;
    public final static int QuestGiver_8 = 0x7f120f8f;
    public final static int QuestGiver_9 = 0x7f120f90;
    public final static int QuestHeader_0 = 0x7f120f91;
    public final static int QuestHeader_1 = 0x7f120f92;
    /**
     * QuestHeader_10000 (0xf93) follows _1 (0xf92), which is its prefix, so the 1000x names sit
     * between _1 and _101.
     */
    public final static int QuestHeader_10000 = 0x7f120f93;
    public final static int QuestHeader_10001 = 0x7f120f94;
    public final static int QuestHeader_10002 = 0x7f120f95;
    public final static int QuestHeader_10003 = 0x7f120f96;
    public final static int QuestHeader_10004 = 0x7f120f97;
    public final static int QuestHeader_10005 = 0x7f120f98;
    public final static int QuestHeader_10006 = 0x7f120f99;
    public final static int QuestHeader_10007 = 0x7f120f9a;
    public final static int QuestHeader_10008 = 0x7f120f9b;
    public final static int QuestHeader_10009 = 0x7f120f9c;
    public final static int QuestHeader_10010 = 0x7f120f9d;
    public final static int QuestHeader_10011 = 0x7f120f9e;
    public final static int QuestHeader_10012 = 0x7f120f9f;
    public final static int QuestHeader_10013 = 0x7f120fa0;
    public final static int QuestHeader_10014 = 0x7f120fa1;
    public final static int QuestHeader_10015 = 0x7f120fa2;
    /**
     * _10016_Governor (0xfa3) precedes _10016_King (0xfa4) because 'G' < 'K'.
     */
    public final static int QuestHeader_10016_Governor = 0x7f120fa3;
    public final static int QuestHeader_10016_King = 0x7f120fa4;
    public final static int QuestHeader_10017 = 0x7f120fa5;
    public final static int QuestHeader_10018 = 0x7f120fa6;
    public final static int QuestHeader_10019 = 0x7f120fa7;
    /**
     * _101 (0xfa8) follows _10019 (0xfa7) because at the fourth character '0' < '1'.
     */
    public final static int QuestHeader_101 = 0x7f120fa8;
    public final static int QuestHeader_102 = 0x7f120fa9;
    public final static int QuestHeader_202 = 0x7f120faa;
    public final static int QuestHeader_205 = 0x7f120fab;
    /**
     * _30 (0xfac) sits between _205 (0xfab) and _302 (0xfad): '2' < '3', and "30" is the prefix of
     * "302".
     */
    public final static int QuestHeader_30 = 0x7f120fac;
    public final static int QuestHeader_302 = 0x7f120fad;
    public final static int QuestHeader_303 = 0x7f120fae;
    /**
     * _34 (0xfaf) follows _303 (0xfae) because at the third character '0' < '4'.
     */
    public final static int QuestHeader_34 = 0x7f120faf;
    public final static int QuestHeader_35 = 0x7f120fb0;
    public final static int QuestHeader_399 = 0x7f120fb1;
    public final static int QuestHeader_400 = 0x7f120fb2;
    public final static int QuestHeader_401 = 0x7f120fb3;
    public final static int QuestHeader_402 = 0x7f120fb4;
    public final static int QuestHeader_403 = 0x7f120fb5;
    public final static int QuestHeader_501 = 0x7f120fb6;
    public final static int QuestHeader_502 = 0x7f120fb7;
    public final static int QuestHeader_503 = 0x7f120fb8;
    public final static int QuestHeader_504 = 0x7f120fb9;
    public final static int QuestHeader_505 = 0x7f120fba;
    public final static int QuestHeader_506 = 0x7f120fbb;
    public final static int QuestHeader_507 = 0x7f120fbc;
    public final static int QuestHeader_508 = 0x7f120fbd;
    public final static int QuestHeader_509 = 0x7f120fbe;
    public final static int QuestHeader_510 = 0x7f120fbf;
    public final static int QuestHeader_511 = 0x7f120fc0;
    public final static int QuestHeader_512 = 0x7f120fc1;
    /**
     * _513_1 to _513_3 take 0xfc2 to 0xfc4, and _514 follows at 0xfc5.
     */
    public final static int QuestHeader_513_1 = 0x7f120fc2;
    public final static int QuestHeader_513_2 = 0x7f120fc3;
    public final static int QuestHeader_513_3 = 0x7f120fc4;
    public final static int QuestHeader_514 = 0x7f120fc5;
    public final static int QuestHeader_515_1 = 0x7f120fc6;
    public final static int QuestHeader_515_2 = 0x7f120fc7;
    public final static int QuestHeader_515_3 = 0x7f120fc8;
    public final static int QuestHeader_516 = 0x7f120fc9;
    public final static int QuestHeader_517 = 0x7f120fca;
    public final static int QuestHeader_518 = 0x7f120fcb;
    /**
     * For 519 to 523 each number has a Governor and a King field, so _519+k_Governor is 0xfcc +
     * 2k; for example, _523_Governor is 0xfd4.
     */
    public final static int QuestHeader_519_Governor = 0x7f120fcc;
    public final static int QuestHeader_519_King = 0x7f120fcd;
    public final static int QuestHeader_520_Governor = 0x7f120fce;
    public final static int QuestHeader_520_King = 0x7f120fcf;
    public final static int QuestHeader_521_Governor = 0x7f120fd0;
    public final static int QuestHeader_521_King = 0x7f120fd1;
    public final static int QuestHeader_522_Governor = 0x7f120fd2;
    public final static int QuestHeader_522_King = 0x7f120fd3;
    public final static int QuestHeader_523_Governor = 0x7f120fd4;
    public final static int QuestHeader_523_King = 0x7f120fd5;
    public final static int QuestHeader_524 = 0x7f120fd6;
    public final static int QuestHeader_526 = 0x7f120fd7;
    public final static int QuestHeader_533 = 0x7f120fd8;
    public final static int QuestHeader_534_Governor = 0x7f120fd9;
    public final static int QuestHeader_534_King = 0x7f120fda;
    public final static int QuestHeader_535_Governor = 0x7f120fdb;
    public final static int QuestHeader_535_King = 0x7f120fdc;
    public final static int QuestHeader_536 = 0x7f120fdd;
    public final static int QuestHeader_537_Governor = 0x7f120fde;
    public final static int QuestHeader_537_King = 0x7f120fdf;
    public final static int QuestHeader_538 = 0x7f120fe0;
    public final static int QuestHeader_539 = 0x7f120fe1;
    public final static int QuestHeader_540 = 0x7f120fe2;
    public final static int QuestHeader_561 = 0x7f120fe3;
    /**
     * _600 to _613 take 0xfe4 to 0xff1, so for these three-digit names _6xx is 0xfe4 + xx; for
     * example, _613 is 0xff1.
     */
    public final static int QuestHeader_600 = 0x7f120fe4;
    public final static int QuestHeader_601 = 0x7f120fe5;
    public final static int QuestHeader_602 = 0x7f120fe6;
    public final static int QuestHeader_603 = 0x7f120fe7;
    public final static int QuestHeader_604 = 0x7f120fe8;
    public final static int QuestHeader_605 = 0x7f120fe9;
    public final static int QuestHeader_606 = 0x7f120fea;
    public final static int QuestHeader_607 = 0x7f120feb;
    public final static int QuestHeader_608 = 0x7f120fec;
    public final static int QuestHeader_609 = 0x7f120fed;
    public final static int QuestHeader_610 = 0x7f120fee;
    public final static int QuestHeader_611 = 0x7f120fef;
    public final static int QuestHeader_612 = 0x7f120ff0;
    public final static int QuestHeader_613 = 0x7f120ff1;
    public final static int QuestHeader_621 = 0x7f120ff2;
    /**
     * QuestHeader_622 is 0x7f120ff3, index 4083.
     */
    public final static int QuestHeader_622 = 0x7f120ff3;

/**
 * Resource ids of the app's string resources.
 */
  /**
   * Each value packs three fields: the top byte 0x7f is the package, the next byte 0x12 is the
   * resource type, and the low 16 bits are the entry index. For this first value that gives
   * package 0x7f, type 0x12 and entry 0x15a0, which is 5536. All values here keep the high bit
   * clear, so they are positive ints.
   */
  public static final int Treasury_TerritoryLevel_ToolTip = 0x7f1215a0;

  /**
   * Values rise by exactly one per field in name order. Here 0x7f1215a0 becomes 0x7f1215a1. A new
   * name that sorts between two existing ones would therefore shift every later value by one.
   */
  public static final int Treasury_Transform = 0x7f1215a1;

  /**
   * TransformButton_Activate (0x15a2), _Deactivate (0x15a3) and _Last_Tooltip (0x15a4) sort by 'A'
   * < 'D' < 'L'.
   */
  public static final int Treasury_TransformButton_Activate = 0x7f1215a2;

  public static final int Treasury_TransformButton_Deactivate = 0x7f1215a3;

  public static final int Treasury_TransformButton_Last_Tooltip = 0x7f1215a4;

  /**
   * TransformText (0x15a5) follows the TransformButton_ names because 'B' < 'T'.
   */
  public static final int Treasury_TransformText = 0x7f1215a5;

  /**
   * TransformationFinishedIn (0x15a6) follows TransformText because after "Transform", 'T' (84) is
   * lower than 'a' (97).
   */
  public static final int Treasury_TransformationFinishedIn = 0x7f1215a6;

  /**
   * TreasureDescription (0x15a7) is a prefix of _MultipleTreasuries (0x15a8) and _Normal (0x15a9).
   */
  public static final int Treasury_TreasureDescription = 0x7f1215a7;

  public static final int Treasury_TreasureDescription_MultipleTreasuries = 0x7f1215a8;

  public static final int Treasury_TreasureDescription_Normal = 0x7f1215a9;

  /**
   * TreasuresAndBonuses (0x15aa) follows the TreasureDescription names because after "Treasure",
   * 'D' is lower than 's'.
   */
  public static final int Treasury_TreasuresAndBonuses = 0x7f1215aa;

  /**
   * VictoryPointsPerDay (0x15ab) and VictoryPointsPerHour (0x15ac) precede Victorypoints (0x15ad)
   * because 'P' is lower than 'p'.
   */
  public static final int Treasury_VictoryPointsPerDay = 0x7f1215ab;

  public static final int Treasury_VictoryPointsPerHour = 0x7f1215ac;

  public static final int Treasury_Victorypoints = 0x7f1215ad;

  /**
   * Tribe (0x15ae) follows every Treasury_ name because "Tre" < "Tri", and it is the prefix of the
   * TribeSelection_, Tribe_ and Tribes names.
   */
  public static final int Tribe = 0x7f1215ae;

  public static final int TribeSelection_Button_Select = 0x7f1215af;

  public static final int TribeSelection_Header = 0x7f1215b0;

  public static final int TribeSelection_Option_Server = 0x7f1215b1;

  /**
   * TribeSelection_TribeDescription_a_b is 0x15b2 + 3 × (a − 1) + (b − 1); for example, 2_3 is
   * 0x15b2 + 3 + 2 = 0x15b7.
   */
  public static final int TribeSelection_TribeDescription_1_1 = 0x7f1215b2;

  public static final int TribeSelection_TribeDescription_1_2 = 0x7f1215b3;

  public static final int TribeSelection_TribeDescription_1_3 = 0x7f1215b4;

  public static final int TribeSelection_TribeDescription_2_1 = 0x7f1215b5;

  public static final int TribeSelection_TribeDescription_2_2 = 0x7f1215b6;

  public static final int TribeSelection_TribeDescription_2_3 = 0x7f1215b7;

  public static final int TribeSelection_TribeDescription_3_1 = 0x7f1215b8;

  public static final int TribeSelection_TribeDescription_3_2 = 0x7f1215b9;

  public static final int TribeSelection_TribeDescription_3_3 = 0x7f1215ba;

  /**
   * Tribe_1 to _5 take 0x15bb to 0x15bf, so Tribe_n is 0x15ba + n; they follow TribeSelection_
   * because 'S' is lower than '_'.
   */
  public static final int Tribe_1 = 0x7f1215bb;

  public static final int Tribe_2 = 0x7f1215bc;

  public static final int Tribe_3 = 0x7f1215bd;

  public static final int Tribe_4 = 0x7f1215be;

  public static final int Tribe_5 = 0x7f1215bf;

  /**
   * Tribes (0x15c0) follows Tribe_5 because '_' (95) is lower than 's' (115).
   */
  public static final int Tribes = 0x7f1215c0;

  /**
   * Tribute_ names (0x15c1 to 0x15c4) follow Tribes because "Tribe" < "Tribu".
   */
  public static final int Tribute_FetchAll = 0x7f1215c1;

  public static final int Tribute_FetchInstant = 0x7f1215c2;

  public static final int Tribute_FetchSelected = 0x7f1215c3;

  public static final int Tribute_StartBonus = 0x7f1215c4;

  /**
   * Tributes_VillageNotConnected (0x15c5) precedes VillageNotGeneratingInfluence (0x15c6) because
   * 'C' < 'G'.
   */
  public static final int Tributes_VillageNotConnected = 0x7f1215c5;

  public static final int Tributes_VillageNotGeneratingInfluence = 0x7f1215c6;

  /**
   * This lowercase-suffixed name comes after all the uppercase Tributes_ names because lowercase
   * letters have higher character codes. It gets 0x7f1215c7, the next value after
   * Tributes_VillageNotGeneratingInfluence.
   */
  public static final int Tributes_fetchInstantPostfix = 0x7f1215c7;

  /**
   * TroopAttribute_ takes 0x15c8 to 0x15cd in the order Attack, Carry, Consumption,
   * DefenseCavalry, DefenseInfantry, Speed, with "Ca" < "Co" deciding the second and third.
   */
  public static final int TroopAttribute_Attack = 0x7f1215c8;

  public static final int TroopAttribute_Carry = 0x7f1215c9;

  public static final int TroopAttribute_Consumption = 0x7f1215ca;

  public static final int TroopAttribute_DefenseCavalry = 0x7f1215cb;

  public static final int TroopAttribute_DefenseInfantry = 0x7f1215cc;

  public static final int TroopAttribute_Speed = 0x7f1215cd;

  /**
   * TroopMovementInfo_From (0x15ce) and _In (0x15cf) come before the lowercase-led incoming_
   * names.
   */
  public static final int TroopMovementInfo_From = 0x7f1215ce;

  public static final int TroopMovementInfo_In = 0x7f1215cf;

  /**
   * The incoming_ names take 0x15d0 to 0x15d9, which is ten ids, from adventure to tribute.
   */
  public static final int TroopMovementInfo_incoming_adventure = 0x7f1215d0;

  public static final int TroopMovementInfo_incoming_attacks = 0x7f1215d1;

  /**
   * incoming_healing (0x15d2) is a prefix of incoming_healing_additional (0x15d3).
   */
  public static final int TroopMovementInfo_incoming_healing = 0x7f1215d2;

  public static final int TroopMovementInfo_incoming_healing_additional = 0x7f1215d3;

  public static final int TroopMovementInfo_incoming_merchant = 0x7f1215d4;

  public static final int TroopMovementInfo_incoming_merchant_return = 0x7f1215d5;

  public static final int TroopMovementInfo_incoming_oasisResources = 0x7f1215d6;

  public static final int TroopMovementInfo_incoming_support = 0x7f1215d7;

  public static final int TroopMovementInfo_incoming_treasureResources = 0x7f1215d8;

  public static final int TroopMovementInfo_incoming_tribute = 0x7f1215d9;

  /**
   * oasis_incoming_ (0x15da, 0x15db) sits between incoming_ and outgoing_ because "i" < "o" and
   * "oa" < "ou".
   */
  public static final int TroopMovementInfo_oasis_incoming_attacks = 0x7f1215da;

  public static final int TroopMovementInfo_oasis_incoming_support = 0x7f1215db;

  /**
   * The outgoing_ names take 0x15dc to 0x15e0, and return (0x15e1) closes TroopMovementInfo_.
   */
  public static final int TroopMovementInfo_outgoing_adventure = 0x7f1215dc;

  public static final int TroopMovementInfo_outgoing_attacks = 0x7f1215dd;

  public static final int TroopMovementInfo_outgoing_merchant = 0x7f1215de;

  public static final int TroopMovementInfo_outgoing_settlement = 0x7f1215df;

  public static final int TroopMovementInfo_outgoing_support = 0x7f1215e0;

  public static final int TroopMovementInfo_return = 0x7f1215e1;

  /**
   * TroopOverview_RestVillages (0x15e2) precedes Troop_1 because after "Troop", 'O' (79) is lower
   * than '_' (95).
   */
  public static final int TroopOverview_RestVillages = 0x7f1215e2;

  /**
   * Numbered names sort as text, not as numbers. Troop_1 is followed by Troop_10 through Troop_19
   * and only then by Troop_2, so a number's position cannot be worked out from its value. For
   * example, Troop_2 is 0x7f1215ee, not 0x7f1215e4.
   */
  public static final int Troop_1 = 0x7f1215e3;

  public static final int Troop_10 = 0x7f1215e4;

  public static final int Troop_11 = 0x7f1215e5;

  public static final int Troop_12 = 0x7f1215e6;

  public static final int Troop_13 = 0x7f1215e7;

  public static final int Troop_14 = 0x7f1215e8;

  public static final int Troop_15 = 0x7f1215e9;

  public static final int Troop_16 = 0x7f1215ea;

  public static final int Troop_17 = 0x7f1215eb;

  public static final int Troop_18 = 0x7f1215ec;

  public static final int Troop_19 = 0x7f1215ed;

  public static final int Troop_2 = 0x7f1215ee;

  public static final int Troop_20 = 0x7f1215ef;

  public static final int Troop_21 = 0x7f1215f0;

  public static final int Troop_22 = 0x7f1215f1;

  public static final int Troop_23 = 0x7f1215f2;

  public static final int Troop_24 = 0x7f1215f3;

  public static final int Troop_25 = 0x7f1215f4;

  public static final int Troop_26 = 0x7f1215f5;

  public static final int Troop_27 = 0x7f1215f6;

  public static final int Troop_28 = 0x7f1215f7;

  public static final int Troop_29 = 0x7f1215f8;

  /**
   * From Troop_2 at 0x15ee, the ten names _20 to _29 follow, so Troop_3 lands at 0x15ee + 11 =
   * 0x15f9.
   */
  public static final int Troop_3 = 0x7f1215f9;

  public static final int Troop_30 = 0x7f1215fa;

  public static final int Troop_31 = 0x7f1215fb;

  public static final int Troop_32 = 0x7f1215fc;

  public static final int Troop_33 = 0x7f1215fd;

  public static final int Troop_34 = 0x7f1215fe;

  public static final int Troop_35 = 0x7f1215ff;

  public static final int Troop_36 = 0x7f121600;

  public static final int Troop_37 = 0x7f121601;

  public static final int Troop_38 = 0x7f121602;

  public static final int Troop_39 = 0x7f121603;

  /**
   * The same step applies: Troop_3 (0x15f9) plus 11 gives Troop_4 at 0x1604.
   */
  public static final int Troop_4 = 0x7f121604;

  public static final int Troop_40 = 0x7f121605;

  public static final int Troop_41 = 0x7f121606;

  public static final int Troop_42 = 0x7f121607;

  public static final int Troop_43 = 0x7f121608;

  public static final int Troop_44 = 0x7f121609;

  public static final int Troop_45 = 0x7f12160a;

  public static final int Troop_46 = 0x7f12160b;

  public static final int Troop_47 = 0x7f12160c;

  public static final int Troop_48 = 0x7f12160d;

  public static final int Troop_49 = 0x7f12160e;

  /**
   * Troop_5 is 0x1604 + 11 = 0x160f. Only _50 is declared after it, so Troop_6 follows at 0x1611.
   */
  public static final int Troop_5 = 0x7f12160f;

  public static final int Troop_50 = 0x7f121610;

  /**
   * Troop_6 to _9 take 0x1611 to 0x1614 with no two-digit names between them.
   */
  public static final int Troop_6 = 0x7f121611;

  public static final int Troop_7 = 0x7f121612;

  public static final int Troop_8 = 0x7f121613;

  public static final int Troop_9 = 0x7f121614;

  /**
   * Troop_98 (0x1615) and _99 (0x1616) follow Troop_9 because "9" is their prefix.
   */
  public static final int Troop_98 = 0x7f121615;

  public static final int Troop_99 = 0x7f121616;

  /**
   * Troop_Description_1 (0x1617) follows Troop_99 because digits sort before 'D'. The run ends at
   * 0x1634, which is 30 ids.
   */
  public static final int Troop_Description_1 = 0x7f121617;

  public static final int Troop_Description_10 = 0x7f121618;

  public static final int Troop_Description_11 = 0x7f121619;

  public static final int Troop_Description_12 = 0x7f12161a;

  public static final int Troop_Description_13 = 0x7f12161b;

  public static final int Troop_Description_14 = 0x7f12161c;

  public static final int Troop_Description_15 = 0x7f12161d;

  public static final int Troop_Description_16 = 0x7f12161e;

  public static final int Troop_Description_17 = 0x7f12161f;

  public static final int Troop_Description_18 = 0x7f121620;

  public static final int Troop_Description_19 = 0x7f121621;

  /**
   * Troop_Description_2 is 0x1622, eleven above _1 (0x1617), because _10 to _19 come between.
   */
  public static final int Troop_Description_2 = 0x7f121622;

  public static final int Troop_Description_20 = 0x7f121623;

  public static final int Troop_Description_21 = 0x7f121624;

  public static final int Troop_Description_22 = 0x7f121625;

  public static final int Troop_Description_23 = 0x7f121626;

  public static final int Troop_Description_24 = 0x7f121627;

  public static final int Troop_Description_25 = 0x7f121628;

  public static final int Troop_Description_26 = 0x7f121629;

  public static final int Troop_Description_27 = 0x7f12162a;

  public static final int Troop_Description_28 = 0x7f12162b;

  public static final int Troop_Description_29 = 0x7f12162c;

  public static final int Troop_Description_3 = 0x7f12162d;

  public static final int Troop_Description_30 = 0x7f12162e;

  /**
   * Troop_Description_3 is 0x162d and only _30 follows it, so _4 lands at 0x162f, and _5 to _9
   * take 0x1630 to 0x1634.
   */
  public static final int Troop_Description_4 = 0x7f12162f;

  public static final int Troop_Description_5 = 0x7f121630;

  public static final int Troop_Description_6 = 0x7f121631;

  public static final int Troop_Description_7 = 0x7f121632;

  public static final int Troop_Description_8 = 0x7f121633;

  public static final int Troop_Description_9 = 0x7f121634;

  /**
   * Troop_MoveInQueue (0x1635) is a prefix of Troop_MoveInQueue_Tooltip (0x1636).
   */
  public static final int Troop_MoveInQueue = 0x7f121635;

  public static final int Troop_MoveInQueue_Tooltip = 0x7f121636;

  /**
   * Troop_hero (0x1637) follows every uppercase-led Troop_ name.
   */
  public static final int Troop_hero = 0x7f121637;

  /**
   * Troops (0x1638) follows Troop_hero because '_' (95) is lower than 's' (115).
   */
  public static final int Troops = 0x7f121638;

  /**
   * AcceptanceDecreased (0x1639) precedes the AcceptanceError_ names because 'D' < 'E'.
   */
  public static final int Troops_AcceptanceDecreased = 0x7f121639;

  public static final int Troops_AcceptanceError_1 = 0x7f12163a;

  /**
   * Troops_AcceptanceError_12 sorts directly after _1 and before _2 because of text ordering. Its
   * value, 0x7f12163b, is the successor of _1's 0x7f12163a.
   */
  public static final int Troops_AcceptanceError_12 = 0x7f12163b;

  /**
   * _14 (0x163c) follows _12 (0x163b); _15 to _19 then take 0x163d to 0x1641.
   */
  public static final int Troops_AcceptanceError_14 = 0x7f12163c;

  public static final int Troops_AcceptanceError_15 = 0x7f12163d;

  public static final int Troops_AcceptanceError_16 = 0x7f12163e;

  public static final int Troops_AcceptanceError_17 = 0x7f12163f;

  public static final int Troops_AcceptanceError_18 = 0x7f121640;

  public static final int Troops_AcceptanceError_19 = 0x7f121641;

  /**
   * AcceptanceError_2 is 0x1642, then _20 to _23 take 0x1643 to 0x1646.
   */
  public static final int Troops_AcceptanceError_2 = 0x7f121642;

  public static final int Troops_AcceptanceError_20 = 0x7f121643;

  public static final int Troops_AcceptanceError_21 = 0x7f121644;

  public static final int Troops_AcceptanceError_22 = 0x7f121645;

  public static final int Troops_AcceptanceError_23 = 0x7f121646;

  /**
   * _3 (0x1647), _4 (0x1648), _8 (0x1649) and _9 (0x164a) take adjacent ids although their
   * suffixes skip 5 to 7.
   */
  public static final int Troops_AcceptanceError_3 = 0x7f121647;

  public static final int Troops_AcceptanceError_4 = 0x7f121648;

  public static final int Troops_AcceptanceError_8 = 0x7f121649;

  public static final int Troops_AcceptanceError_9 = 0x7f12164a;

  /**
   * AllAttackersDead (0x164b), AllSpiesDead (0x164c) and AllSpiesDefeated (0x164d) sort by 'A' <
   * 'S' and then "Dea" < "Def".
   */
  public static final int Troops_AllAttackersDead = 0x7f12164b;

  public static final int Troops_AllSpiesDead = 0x7f12164c;

  public static final int Troops_AllSpiesDefeated = 0x7f12164d;

  public static final int Troops_Arrival = 0x7f12164e;

  public static final int Troops_Bounty = 0x7f12164f;

  /**
   * BuildingDamaged (0x1650), BuildingDestroyed (0x1651) and BuildingSpyed (0x1652) sort by "Da" <
   * "De" < "S".
   */
  public static final int Troops_BuildingDamaged = 0x7f121650;

  public static final int Troops_BuildingDestroyed = 0x7f121651;

  public static final int Troops_BuildingSpyed = 0x7f121652;

  /**
   * CallBack (0x1653), CarryingCapacity_Label, CarryingCapacity_Value, ChickenBoots and
   * CropConsumption_Label (0x1657) sort by "Cal" < "Car" < "Ch" < "Cr".
   */
  public static final int Troops_CallBack = 0x7f121653;

  public static final int Troops_CarryingCapacity_Label = 0x7f121654;

  public static final int Troops_CarryingCapacity_Value = 0x7f121655;

  public static final int Troops_ChickenBoots = 0x7f121656;

  public static final int Troops_CropConsumption_Label = 0x7f121657;

  public static final int Troops_DisbandBack = 0x7f121658;

  /**
   * Healed (0x1659) is a prefix of Healed_Header (0x165a).
   */
  public static final int Troops_Healed = 0x7f121659;

  public static final int Troops_Healed_Header = 0x7f12165a;

  public static final int Troops_HeroHasDied = 0x7f12165b;

  public static final int Troops_Info = 0x7f12165c;

  public static final int Troops_Lost = 0x7f12165d;

  public static final int Troops_Original = 0x7f12165e;

  public static final int Troops_Prerequisites = 0x7f12165f;

  public static final int Troops_ReleaseBack = 0x7f121660;

  /**
   * Rescued_Both (0x1661), OnlyOther (0x1662) and OnlyOwn (0x1663) sort by 'B' < 'O', then "Ot" <
   * "Ow".
   */
  public static final int Troops_Rescued_Both = 0x7f121661;

  public static final int Troops_Rescued_OnlyOther = 0x7f121662;

  public static final int Troops_Rescued_OnlyOwn = 0x7f121663;

  public static final int Troops_RunTime = 0x7f121664;

  public static final int Troops_SendBack = 0x7f121665;

  /**
   * Speed_Label (0x1666) precedes Speed_Value (0x1667) because 'L' < 'V'.
   */
  public static final int Troops_Speed_Label = 0x7f121666;

  public static final int Troops_Speed_Value = 0x7f121667;

  /**
   * Supporting (0x1668), TrainingTime, Trapped, Treasure and TributeBounty (0x166c) sort by 'S' <
   * 'T', then "Trai" < "Trap" < "Tre" < "Tri".
   */
  public static final int Troops_Supporting = 0x7f121668;

  public static final int Troops_TrainingTime = 0x7f121669;

  public static final int Troops_Trapped = 0x7f12166a;

  public static final int Troops_Treasure = 0x7f12166b;

  public static final int Troops_TributeBounty = 0x7f12166c;

  public static final int Troops_Upkeep = 0x7f12166d;

  public static final int Troops_VillageConquered = 0x7f12166e;

  public static final int Troops_VillageName = 0x7f12166f;

  /**
   * Wounded (0x1670) is a prefix of Wounded_Header (0x1671), the last Troops_ id.
   */
  public static final int Troops_Wounded = 0x7f121670;

  public static final int Troops_Wounded_Header = 0x7f121671;

  /**
   * Tutorial_ follows Troops_ because "Tr" < "Tu". Cancel_ButtonNo (0x1672) precedes ButtonYes
   * because 'N' < 'Y'.
   */
  public static final int Tutorial_Cancel_ButtonNo = 0x7f121672;

  public static final int Tutorial_Cancel_ButtonYes = 0x7f121673;

  public static final int Tutorial_Cancel_Discription = 0x7f121674;

  public static final int Tutorial_Cancel_Header = 0x7f121675;

  public static final int Tutorial_CurrentlyInProgress = 0x7f121676;

  public static final int Tutorial_KingsVillage = 0x7f121677;

  public static final int Tutorial_MapKey = 0x7f121678;

  /**
   * The Tutorial_Mobile_ names take 0x1679 to 0x167c: HeroItems, HiddenPopups, SendMerchants,
   * SendTroops.
   */
  public static final int Tutorial_Mobile_HeroItems = 0x7f121679;

  public static final int Tutorial_Mobile_HiddenPopups = 0x7f12167a;

  public static final int Tutorial_Mobile_SendMerchants = 0x7f12167b;

  public static final int Tutorial_Mobile_SendTroops = 0x7f12167c;

  public static final int Tutorial_OwnKingdom = 0x7f12167d;

  /**
   * TapAndHold (0x167e) precedes TapToContinue (0x167f) because 'A' < 'T'.
   */
  public static final int Tutorial_TapAndHold = 0x7f12167e;

  public static final int Tutorial_TapToContinue = 0x7f12167f;

  public static final int Tutorial_Tooltip_ButtonDisabled = 0x7f121680;

  /**
   * UIHint_0, _1, _10, _19, _2 and _26 take 0x1681 to 0x1686 in text order, so _10 comes before
   * _2.
   */
  public static final int UIHint_0 = 0x7f121681;

  public static final int UIHint_1 = 0x7f121682;

  public static final int UIHint_10 = 0x7f121683;

  public static final int UIHint_19 = 0x7f121684;

  public static final int UIHint_2 = 0x7f121685;

  public static final int UIHint_26 = 0x7f121686;

  /**
   * UIHint_Close (0x1687) and Header (0x1688) follow the numbered names because digits sort before
   * letters.
   */
  public static final int UIHint_Close = 0x7f121687;

  public static final int UIHint_Header = 0x7f121688;

  public static final int UIHint_Quest_1 = 0x7f121689;

  public static final int UIHint_Quest_11 = 0x7f12168a;

  /**
   * UIHint_Quest_1_2 (0x168b) follows _11 (0x168a) because '1' (49) is lower than '_' (95).
   */
  public static final int UIHint_Quest_1_2 = 0x7f12168b;

  public static final int UIHint_Quest_302 = 0x7f12168c;

  public static final int UIHint_Quest_401 = 0x7f12168d;

  public static final int UIHint_Quest_402 = 0x7f12168e;

  /**
   * Undefined (0x168f) follows every UIHint_ name because 'I' (73) is lower than 'n' (110).
   */
  public static final int Undefined = 0x7f12168f;

  public static final int UnhabitableField = 0x7f121690;

  /**
   * UnitQueue_ takes 0x1691 to 0x1694: GroupFinishedIn, GroupStartsIn, NextUnitIn, UnitIn.
   */
  public static final int UnitQueue_GroupFinishedIn = 0x7f121691;

  public static final int UnitQueue_GroupStartsIn = 0x7f121692;

  public static final int UnitQueue_NextUnitIn = 0x7f121693;

  public static final int UnitQueue_UnitIn = 0x7f121694;

  /**
   * Unit_Popup_Values (0x1695) follows UnitQueue_ because 'Q' < '_', and Units (0x1696) follows it
   * because '_' < 's'.
   */
  public static final int Unit_Popup_Values = 0x7f121695;

  public static final int Units = 0x7f121696;

  /**
   * Units_Build_Tooltip_Paused (0x1697) precedes _unitTime (0x1698) because uppercase sorts first.
   */
  public static final int Units_Build_Tooltip_Paused = 0x7f121697;

  public static final int Units_Build_Tooltip_unitTime = 0x7f121698;

  public static final int Units_Level = 0x7f121699;

  public static final int Units_Research_AllResearched = 0x7f12169a;

  public static final int Units_Research_FinishNow = 0x7f12169b;

  public static final int Units_Research_Level = 0x7f12169c;

  public static final int Units_Research_ResearchQueueFull = 0x7f12169d;

  public static final int Units_Research_Tooltip_unitTime = 0x7f12169e;

  public static final int Units_Research_UpgradeQueueFull = 0x7f12169f;

  /**
   * Tooltip_MaxLevel (0x16a2) precedes Tooltip_MaxWithTrader (0x16a3) because 'L' < 'W'.
   */
  public static final int Units_Tooltip_CurrentLevel = 0x7f1216a0;

  public static final int Units_Tooltip_Lvl = 0x7f1216a1;

  public static final int Units_Tooltip_MaxLevel = 0x7f1216a2;

  public static final int Units_Tooltip_MaxWithTrader = 0x7f1216a3;

  public static final int Units_Tooltip_NextLevels = 0x7f1216a4;

  public static final int Units_Tooltip_UnitInfo = 0x7f1216a5;

  /**
   * Unknown (0x16a6) follows every Units_ name because "Uni" < "Unk".
   */
  public static final int Unknown = 0x7f1216a6;

  /**
   * Update_App_Dialog_ takes 0x16a7 to 0x16aa: Button_Later, Button_Update, Message_Optional,
   * Title.
   */
  public static final int Update_App_Dialog_Button_Later = 0x7f1216a7;

  public static final int Update_App_Dialog_Button_Update = 0x7f1216a8;

  public static final int Update_App_Dialog_Message_Optional = 0x7f1216a9;

  public static final int Update_App_Dialog_Title = 0x7f1216aa;

  /**
   * UpgradeBuildingToLevel (0x16ab) follows the Update_ names because "Upd" < "Upg"; Username
   * (0x16ac) follows because "Up" < "Us".
   */
  public static final int UpgradeBuildingToLevel = 0x7f1216ab;

  public static final int Username = 0x7f1216ac;

  /**
   * VIP_Shop_ names (0x16ad to 0x16b8) come after Username because 'U' < 'V' and before
   * ValuePerHour because 'I' is lower than 'a'.
   */
  public static final int VIP_Shop_Countdown_Wait = 0x7f1216ad;

  public static final int VIP_Shop_Default_Offer_Collect = 0x7f1216ae;

  public static final int VIP_Shop_Gold_Offer_Confirmation_Question = 0x7f1216af;

  public static final int VIP_Shop_Prestige_Required = 0x7f1216b0;

  public static final int VIP_Shop_Special_Offer_Purchased = 0x7f1216b1;

  public static final int VIP_Shop_Title = 0x7f1216b2;

  /**
   * Video_Ad_Offer_Title (0x16b3), the four Unavailable_ names (0x16b4 to 0x16b7) and Watch_Ad
   * (0x16b8) sort by 'T' < 'U' < 'W'.
   */
  public static final int VIP_Shop_Video_Ad_Offer_Title = 0x7f1216b3;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_Device_Not_Supported = 0x7f1216b4;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_Fealty_Unavailable = 0x7f1216b5;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_Loading_Ad = 0x7f1216b6;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_No_Ad = 0x7f1216b7;

  public static final int VIP_Shop_Video_Ad_Offer_Watch_Ad = 0x7f1216b8;

  public static final int ValuePerHour = 0x7f1216b9;

  /**
   * Village_Name_Coordinate (0x16ba), Village_main (0x16bb) and Villages (0x16bc) sort by 'N' <
   * 'm', then '_' < 's'.
   */
  public static final int Village_Name_Coordinate = 0x7f1216ba;

  public static final int Village_main = 0x7f1216bb;

  public static final int Villages = 0x7f1216bc;

  /**
   * VillagesOverview_ runs from 0x16bd to 0x16c9 after Villages, its prefix.
   */
  public static final int VillagesOverview_Attacks = 0x7f1216bd;

  public static final int VillagesOverview_Building = 0x7f1216be;

  public static final int VillagesOverview_CulturePointsPerDay = 0x7f1216bf;

  public static final int VillagesOverview_DurationTillFull = 0x7f1216c0;

  public static final int VillagesOverview_Incoming = 0x7f1216c1;

  public static final int VillagesOverview_Merchants = 0x7f1216c2;

  public static final int VillagesOverview_Oases_noUsedOases = 0x7f1216c3;

  public static final int VillagesOverview_Outgoing = 0x7f1216c4;

  /**
   * Tooltip_IncomingAttacks (0x16c5) precedes Tooltip_OutgoingAttacks (0x16c6) because 'I' < 'O'.
   */
  public static final int VillagesOverview_Tooltip_IncomingAttacks = 0x7f1216c5;

  public static final int VillagesOverview_Tooltip_OutgoingAttacks = 0x7f1216c6;

  /**
   * VillagesOverview_Troops (0x16c7) is a prefix of TroopsInVillage (0x16c8).
   */
  public static final int VillagesOverview_Troops = 0x7f1216c7;

  public static final int VillagesOverview_TroopsInVillage = 0x7f1216c8;

  public static final int VillagesOverview_VillageName = 0x7f1216c9;

  /**
   * Warning (0x16ca) is a prefix of Warning_MaxPerTargetNearlyReached (0x16cb) and
   * Warning_PlayerReservedRelocation (0x16cc).
   */
  public static final int Warning = 0x7f1216ca;

  public static final int Warning_MaxPerTargetNearlyReached = 0x7f1216cb;

  public static final int Warning_PlayerReservedRelocation = 0x7f1216cc;

  /**
   * Week (0x16cd) follows Warning because "Wa" < "We" and precedes WelcomePackage_ because "Wee" <
   * "Wel".
   */
  public static final int Week = 0x7f1216cd;

  public static final int WelcomePackage_Footer = 0x7f1216ce;

  public static final int WelcomePackage_Header = 0x7f1216cf;

  /**
   * Activities_Header (0x16d0) precedes ActivityStream_Header (0x16d1) because after "Activit",
   * 'i' (105) is lower than 'y' (121).
   */
  public static final int WelcomeScreen_Activities_Header = 0x7f1216d0;

  public static final int WelcomeScreen_ActivityStream_Header = 0x7f1216d1;

  /**
   * Stream_1 (0x16d2), _10, _11, _11_SubStream, _11_single (0x16d6) and _12 take consecutive ids.
   * _11_SubStream precedes _11_single because 'S' is lower than 's'.
   */
  public static final int WelcomeScreen_ActivityStream_Stream_1 = 0x7f1216d2;

  public static final int WelcomeScreen_ActivityStream_Stream_10 = 0x7f1216d3;

  public static final int WelcomeScreen_ActivityStream_Stream_11 = 0x7f1216d4;

  public static final int WelcomeScreen_ActivityStream_Stream_11_SubStream = 0x7f1216d5;

  public static final int WelcomeScreen_ActivityStream_Stream_11_single = 0x7f1216d6;

  public static final int WelcomeScreen_ActivityStream_Stream_12 = 0x7f1216d7;

  public static final int WelcomeScreen_ActivityStream_Stream_13 = 0x7f1216d8;

  public static final int WelcomeScreen_ActivityStream_Stream_14 = 0x7f1216d9;

  public static final int WelcomeScreen_ActivityStream_Stream_15 = 0x7f1216da;

  /**
   * Stream_16 (0x16db) is a prefix of _16_own (0x16dc), which is a prefix of _16_ownKingdom
   * (0x16dd).
   */
  public static final int WelcomeScreen_ActivityStream_Stream_16 = 0x7f1216db;

  public static final int WelcomeScreen_ActivityStream_Stream_16_own = 0x7f1216dc;

  public static final int WelcomeScreen_ActivityStream_Stream_16_ownKingdom = 0x7f1216dd;

  public static final int WelcomeScreen_ActivityStream_Stream_17 = 0x7f1216de;

  public static final int WelcomeScreen_ActivityStream_Stream_18 = 0x7f1216df;

  public static final int WelcomeScreen_ActivityStream_Stream_19 = 0x7f1216e0;

  /**
   * Stream_2 is 0x16e1; _20 and _21 follow, so Stream_3 is at 0x16e4.
   */
  public static final int WelcomeScreen_ActivityStream_Stream_2 = 0x7f1216e1;

  public static final int WelcomeScreen_ActivityStream_Stream_20 = 0x7f1216e2;

  public static final int WelcomeScreen_ActivityStream_Stream_21 = 0x7f1216e3;

  public static final int WelcomeScreen_ActivityStream_Stream_3 = 0x7f1216e4;

  public static final int WelcomeScreen_ActivityStream_Stream_4 = 0x7f1216e5;

  public static final int WelcomeScreen_ActivityStream_Stream_4_SubStream = 0x7f1216e6;

  public static final int WelcomeScreen_ActivityStream_Stream_5 = 0x7f1216e7;

  /**
   * _5_SubStream_13 (0x16e8) precedes _5_SubStream_22 (0x16e9) because '1' < '2'.
   */
  public static final int WelcomeScreen_ActivityStream_Stream_5_SubStream_13 = 0x7f1216e8;

  public static final int WelcomeScreen_ActivityStream_Stream_5_SubStream_22 = 0x7f1216e9;

  public static final int WelcomeScreen_ActivityStream_Stream_6 = 0x7f1216ea;

  public static final int WelcomeScreen_ActivityStream_Stream_6_SubStream = 0x7f1216eb;

  public static final int WelcomeScreen_ActivityStream_Stream_7 = 0x7f1216ec;

  public static final int WelcomeScreen_ActivityStream_Stream_8 = 0x7f1216ed;

  public static final int WelcomeScreen_ActivityStream_Stream_9 = 0x7f1216ee;

  /**
   * KingdomStatus_Header (0x16ef), KingdomStatus_Rank, Prestige_Rank and Title (0x16f2) sort by
   * 'K' < 'P' < 'T'.
   */
  public static final int WelcomeScreen_KingdomStatus_Header = 0x7f1216ef;

  public static final int WelcomeScreen_KingdomStatus_Rank = 0x7f1216f0;

  public static final int WelcomeScreen_Prestige_Rank = 0x7f1216f1;

  public static final int WelcomeScreen_Title = 0x7f1216f2;

  public static final int WelcomeScreen_Tooltip_Adventure = 0x7f1216f3;

  public static final int WelcomeScreen_Tooltip_Cardgame = 0x7f1216f4;

  public static final int WelcomeScreen_Tooltip_Prestige = 0x7f1216f5;

  public static final int WelcomeScreen_Tooltip_Robbers = 0x7f1216f6;

  /**
   * Window_ (0x16f7 to 0x16f9) follows WelcomeScreen_ because "We" < "Wi"; Dock, Minimize, Undock
   * keep D < M < U.
   */
  public static final int Window_Dock = 0x7f1216f7;

  public static final int Window_Minimize = 0x7f1216f8;

  public static final int Window_Undock = 0x7f1216f9;

  /**
   * WorlPeace_Content_Type_1 to _4 take 0x16fa to 0x16fd. WorlPeace precedes WorldEndPrestige
   * because 'P' (80) is lower than 'd' (100).
   */
  public static final int WorlPeace_Content_Type_1 = 0x7f1216fa;

  public static final int WorlPeace_Content_Type_2 = 0x7f1216fb;

  public static final int WorlPeace_Content_Type_3 = 0x7f1216fc;

  public static final int WorlPeace_Content_Type_4 = 0x7f1216fd;

  public static final int WorldEndPrestige_Bonus = 0x7f1216fe;

  public static final int WorldEndPrestige_CongratulationsText = 0x7f1216ff;

  public static final int WorldEndPrestige_Level = 0x7f121700;

  public static final int WorldEndPrestige_Rank = 0x7f121701;

  /**
   * RankingBonus (0x1702) precedes the RankingName_ names (0x1703 to 0x1707) because 'B' < 'N'.
   */
  public static final int WorldEndPrestige_RankingBonus = 0x7f121702;

  public static final int WorldEndPrestige_RankingName_Attacker = 0x7f121703;

  public static final int WorldEndPrestige_RankingName_Defender = 0x7f121704;

  public static final int WorldEndPrestige_RankingName_Kingdom = 0x7f121705;

  public static final int WorldEndPrestige_RankingName_Population = 0x7f121706;

  public static final int WorldEndPrestige_RankingName_WonderOfTheWorld = 0x7f121707;

  public static final int WorldEndPrestige_Tooltip_AttackerTitle = 0x7f121708;

  public static final int WorldEndPrestige_Tooltip_DefenderTitle = 0x7f121709;

  /**
   * WorldEndPrestige_Tooltip_KingdomTitle is 0x7f12170a, index 5898.
   */
  public static final int WorldEndPrestige_Tooltip_KingdomTitle = 0x7f12170a;

// Integer resource identifier constants for third-party library strings.
    public static final int library_ShowcaseView_owner  = 0x7f121b61;
    /**
     * Every library_ name starts with a lowercase letter, so these ids come above every
     * uppercase-led name; ShowcaseView_owner on the line above is 0x7f121b61, index 7009.
     */
    public static final int library_ShowcaseView_repositoryLink  = 0x7f121b62;
    public static final int library_ShowcaseView_year  = 0x7f121b63;
    /**
     * Each library has keys in a fixed character order: author, authorWebsite, classPath,
     * isOpenSource, libraryDescription, libraryName, libraryVersion, libraryWebsite, licenseId,
     * owner, repositoryLink, year. SuperRecyclerView has 10 of them, at 0x1b64 to 0x1b6d.
     */
    public static final int library_SuperRecyclerView_author  = 0x7f121b64;
    public static final int library_SuperRecyclerView_authorWebsite  = 0x7f121b65;
    public static final int library_SuperRecyclerView_classPath  = 0x7f121b66;
    public static final int library_SuperRecyclerView_isOpenSource  = 0x7f121b67;
    public static final int library_SuperRecyclerView_libraryDescription  = 0x7f121b68;
    public static final int library_SuperRecyclerView_libraryName  = 0x7f121b69;
    public static final int library_SuperRecyclerView_libraryVersion  = 0x7f121b6a;
    public static final int library_SuperRecyclerView_libraryWebsite  = 0x7f121b6b;
    public static final int library_SuperRecyclerView_licenseId  = 0x7f121b6c;
    public static final int library_SuperRecyclerView_repositoryLink  = 0x7f121b6d;
    /**
     * SupportLibrary follows SuperRecyclerView because "Supe" < "Supp". It has 10 keys without
     * classPath or libraryVersion, at 0x1b6e to 0x1b77.
     */
    public static final int library_SupportLibrary_author  = 0x7f121b6e;
    public static final int library_SupportLibrary_authorWebsite  = 0x7f121b6f;
    public static final int library_SupportLibrary_isOpenSource  = 0x7f121b70;
    public static final int library_SupportLibrary_libraryDescription  = 0x7f121b71;
    public static final int library_SupportLibrary_libraryName  = 0x7f121b72;
    public static final int library_SupportLibrary_libraryWebsite  = 0x7f121b73;
    public static final int library_SupportLibrary_licenseId  = 0x7f121b74;
    public static final int library_SupportLibrary_owner  = 0x7f121b75;
    public static final int library_SupportLibrary_repositoryLink  = 0x7f121b76;
    public static final int library_SupportLibrary_year  = 0x7f121b77;
    /**
     * Timber has 11 keys (0x1b78 to 0x1b82), without authorWebsite; libraryWebsite precedes
     * licenseId because "libr" < "lice".
     */
    public static final int library_Timber_author  = 0x7f121b78;
    public static final int library_Timber_classPath  = 0x7f121b79;
    public static final int library_Timber_isOpenSource  = 0x7f121b7a;
    public static final int library_Timber_libraryDescription  = 0x7f121b7b;
    public static final int library_Timber_libraryName  = 0x7f121b7c;
    public static final int library_Timber_libraryVersion  = 0x7f121b7d;
    public static final int library_Timber_libraryWebsite  = 0x7f121b7e;
    public static final int library_Timber_licenseId  = 0x7f121b7f;
    public static final int library_Timber_owner  = 0x7f121b80;
    public static final int library_Timber_repositoryLink  = 0x7f121b81;
    public static final int library_Timber_year  = 0x7f121b82;
    /**
     * Unsplash also has 11 keys and takes 0x1b83 to 0x1b8d.
     */
    public static final int library_Unsplash_author  = 0x7f121b83;
    public static final int library_Unsplash_classPath  = 0x7f121b84;
    public static final int library_Unsplash_isOpenSource  = 0x7f121b85;
    public static final int library_Unsplash_libraryDescription  = 0x7f121b86;
    public static final int library_Unsplash_libraryName  = 0x7f121b87;
    public static final int library_Unsplash_libraryVersion  = 0x7f121b88;
    public static final int library_Unsplash_libraryWebsite  = 0x7f121b89;
    public static final int library_Unsplash_licenseId  = 0x7f121b8a;
    public static final int library_Unsplash_owner  = 0x7f121b8b;
    public static final int library_Unsplash_repositoryLink  = 0x7f121b8c;
    public static final int library_Unsplash_year  = 0x7f121b8d;
    /**
     * WilliamChart has 9 keys, 0x1b8e to 0x1b96, so acra starts at 0x1b97; acra follows it because
     * uppercase 'W' is lower than 'a'.
     */
    public static final int library_WilliamChart_author  = 0x7f121b8e;
    public static final int library_WilliamChart_authorWebsite  = 0x7f121b8f;
    public static final int library_WilliamChart_isOpenSource  = 0x7f121b90;
    public static final int library_WilliamChart_libraryDescription  = 0x7f121b91;
    public static final int library_WilliamChart_libraryName  = 0x7f121b92;
    public static final int library_WilliamChart_libraryVersion  = 0x7f121b93;
    public static final int library_WilliamChart_libraryWebsite  = 0x7f121b94;
    public static final int library_WilliamChart_licenseId  = 0x7f121b95;
    public static final int library_WilliamChart_repositoryLink  = 0x7f121b96;
    public static final int library_acra_author  = 0x7f121b97;
    public static final int library_acra_authorWebsite  = 0x7f121b98;
    public static final int library_acra_classPath  = 0x7f121b99;
    public static final int library_acra_isOpenSource  = 0x7f121b9a;
    public static final int library_acra_libraryDescription  = 0x7f121b9b;
    public static final int library_acra_libraryName  = 0x7f121b9c;
    public static final int library_acra_libraryVersion  = 0x7f121b9d;
    public static final int library_acra_libraryWebsite  = 0x7f121b9e;
    public static final int library_acra_licenseId  = 0x7f121b9f;
    public static final int library_acra_repositoryLink  = 0x7f121ba0;
    /**
     * acra has 10 keys (0x1b97 to 0x1ba0), so ahbottomnavigation starts 10 ids later at 0x1ba1.
     */
    public static final int library_ahbottomnavigation_author  = 0x7f121ba1;
    public static final int library_ahbottomnavigation_authorWebsite  = 0x7f121ba2;
    public static final int library_ahbottomnavigation_classPath  = 0x7f121ba3;
    public static final int library_ahbottomnavigation_isOpenSource  = 0x7f121ba4;
    public static final int library_ahbottomnavigation_libraryDescription  = 0x7f121ba5;
    public static final int library_ahbottomnavigation_libraryName  = 0x7f121ba6;
    public static final int library_ahbottomnavigation_libraryVersion  = 0x7f121ba7;
    public static final int library_ahbottomnavigation_libraryWebsite  = 0x7f121ba8;
    public static final int library_ahbottomnavigation_licenseId  = 0x7f121ba9;
    public static final int library_ahbottomnavigation_repositoryLink  = 0x7f121baa;
    /**
     * alexei follows ahbottomnavigation because 'h' < 'l' and takes 0x1bab to 0x1bb4.
     */
    public static final int library_alexei_author  = 0x7f121bab;
    public static final int library_alexei_authorWebsite  = 0x7f121bac;
    public static final int library_alexei_classPath  = 0x7f121bad;
    public static final int library_alexei_isOpenSource  = 0x7f121bae;
    public static final int library_alexei_libraryDescription  = 0x7f121baf;
    public static final int library_alexei_libraryName  = 0x7f121bb0;
    public static final int library_alexei_libraryVersion  = 0x7f121bb1;
    public static final int library_alexei_libraryWebsite  = 0x7f121bb2;
    public static final int library_alexei_licenseId  = 0x7f121bb3;
    public static final int library_alexei_repositoryLink  = 0x7f121bb4;
    /**
     * amulyakharetextdrawable takes 0x1bb5 to 0x1bbe, after alexei because 'l' < 'm'.
     */
    public static final int library_amulyakharetextdrawable_author  = 0x7f121bb5;
    public static final int library_amulyakharetextdrawable_authorWebsite  = 0x7f121bb6;
    public static final int library_amulyakharetextdrawable_classPath  = 0x7f121bb7;
    public static final int library_amulyakharetextdrawable_isOpenSource  = 0x7f121bb8;
    public static final int library_amulyakharetextdrawable_libraryDescription  = 0x7f121bb9;
    public static final int library_amulyakharetextdrawable_libraryName  = 0x7f121bba;
    public static final int library_amulyakharetextdrawable_libraryVersion  = 0x7f121bbb;
    public static final int library_amulyakharetextdrawable_libraryWebsite  = 0x7f121bbc;
    public static final int library_amulyakharetextdrawable_licenseId  = 0x7f121bbd;
    public static final int library_amulyakharetextdrawable_repositoryLink  = 0x7f121bbe;
    /**
     * androidBetterpickers has 12 keys, including owner and year, at 0x1bbf to 0x1bca.
     */
    public static final int library_androidBetterpickers_author  = 0x7f121bbf;
    public static final int library_androidBetterpickers_authorWebsite  = 0x7f121bc0;
    public static final int library_androidBetterpickers_classPath  = 0x7f121bc1;
    public static final int library_androidBetterpickers_isOpenSource  = 0x7f121bc2;
    public static final int library_androidBetterpickers_libraryDescription  = 0x7f121bc3;
    public static final int library_androidBetterpickers_libraryName  = 0x7f121bc4;
    public static final int library_androidBetterpickers_libraryVersion  = 0x7f121bc5;
    public static final int library_androidBetterpickers_libraryWebsite  = 0x7f121bc6;
    public static final int library_androidBetterpickers_licenseId  = 0x7f121bc7;
    public static final int library_androidBetterpickers_owner  = 0x7f121bc8;
    public static final int library_androidBetterpickers_repositoryLink  = 0x7f121bc9;
    public static final int library_androidBetterpickers_year  = 0x7f121bca;
    /**
     * androidIconify (0x1bcb to 0x1bd6) also has 12 keys, so androidStyledDialogs starts at 0x1bcb
     * + 12 = 0x1bd7.
     */
    public static final int library_androidIconify_author  = 0x7f121bcb;
    public static final int library_androidIconify_authorWebsite  = 0x7f121bcc;
    public static final int library_androidIconify_classPath  = 0x7f121bcd;
    public static final int library_androidIconify_isOpenSource  = 0x7f121bce;
    public static final int library_androidIconify_libraryDescription  = 0x7f121bcf;
    public static final int library_androidIconify_libraryName  = 0x7f121bd0;
    public static final int library_androidIconify_libraryVersion  = 0x7f121bd1;
    public static final int library_androidIconify_libraryWebsite  = 0x7f121bd2;
    public static final int library_androidIconify_licenseId  = 0x7f121bd3;
    public static final int library_androidIconify_owner  = 0x7f121bd4;
    public static final int library_androidIconify_repositoryLink  = 0x7f121bd5;
    public static final int library_androidIconify_year  = 0x7f121bd6;
    /**
     * androidStyledDialogs takes 0x1bd7 to 0x1be2. The uppercase-led androidXxx names precede the
     * android_ names because 'S' is lower than '_'.
     */
    public static final int library_androidStyledDialogs_author  = 0x7f121bd7;
    public static final int library_androidStyledDialogs_authorWebsite  = 0x7f121bd8;
    public static final int library_androidStyledDialogs_classPath  = 0x7f121bd9;
    public static final int library_androidStyledDialogs_isOpenSource  = 0x7f121bda;
    public static final int library_androidStyledDialogs_libraryDescription  = 0x7f121bdb;
    public static final int library_androidStyledDialogs_libraryName  = 0x7f121bdc;
    public static final int library_androidStyledDialogs_libraryVersion  = 0x7f121bdd;
    public static final int library_androidStyledDialogs_libraryWebsite  = 0x7f121bde;
    public static final int library_androidStyledDialogs_licenseId  = 0x7f121bdf;
    public static final int library_androidStyledDialogs_owner  = 0x7f121be0;
    public static final int library_androidStyledDialogs_repositoryLink  = 0x7f121be1;
    public static final int library_androidStyledDialogs_year  = 0x7f121be2;
    /**
     * android_advancedrecyclerview starts at 0x1be3 and has 10 keys.
     */
    public static final int library_android_advancedrecyclerview_author  = 0x7f121be3;
    public static final int library_android_advancedrecyclerview_authorWebsite  = 0x7f121be4;
    public static final int library_android_advancedrecyclerview_classPath  = 0x7f121be5;
    public static final int library_android_advancedrecyclerview_isOpenSource  = 0x7f121be6;
    public static final int library_android_advancedrecyclerview_libraryDescription  = 0x7f121be7;
    public static final int library_android_advancedrecyclerview_libraryName  = 0x7f121be8;
    public static final int library_android_advancedrecyclerview_libraryVersion  = 0x7f121be9;
    public static final int library_android_advancedrecyclerview_libraryWebsite  = 0x7f121bea;
    public static final int library_android_advancedrecyclerview_licenseId  = 0x7f121beb;
    public static final int library_android_advancedrecyclerview_repositoryLink  = 0x7f121bec;
    /**
     * android_floating_action_button takes 0x1bed to 0x1bf6.
     */
    public static final int library_android_floating_action_button_author  = 0x7f121bed;
    public static final int library_android_floating_action_button_authorWebsite  = 0x7f121bee;
    public static final int library_android_floating_action_button_classPath  = 0x7f121bef;
    public static final int library_android_floating_action_button_isOpenSource  = 0x7f121bf0;
    public static final int library_android_floating_action_button_libraryDescription  = 0x7f121bf1;
    public static final int library_android_floating_action_button_libraryName  = 0x7f121bf2;
    public static final int library_android_floating_action_button_libraryVersion  = 0x7f121bf3;
    public static final int library_android_floating_action_button_libraryWebsite  = 0x7f121bf4;
    public static final int library_android_floating_action_button_licenseId  = 0x7f121bf5;
    public static final int library_android_floating_action_button_repositoryLink  = 0x7f121bf6;
    /**
     * android_gif_drawable takes 0x1bf7 to 0x1c00.
     */
    public static final int library_android_gif_drawable_author  = 0x7f121bf7;
    public static final int library_android_gif_drawable_authorWebsite  = 0x7f121bf8;
    public static final int library_android_gif_drawable_classPath  = 0x7f121bf9;
    public static final int library_android_gif_drawable_isOpenSource  = 0x7f121bfa;
    public static final int library_android_gif_drawable_libraryDescription  = 0x7f121bfb;
    public static final int library_android_gif_drawable_libraryName  = 0x7f121bfc;
    public static final int library_android_gif_drawable_libraryVersion  = 0x7f121bfd;
    public static final int library_android_gif_drawable_libraryWebsite  = 0x7f121bfe;
    public static final int library_android_gif_drawable_licenseId  = 0x7f121bff;
    public static final int library_android_gif_drawable_repositoryLink  = 0x7f121c00;
    /**
     * android_image_cropper takes 0x1c01 to 0x1c0a.
     */
    public static final int library_android_image_cropper_author  = 0x7f121c01;
    public static final int library_android_image_cropper_authorWebsite  = 0x7f121c02;
    public static final int library_android_image_cropper_classPath  = 0x7f121c03;
    public static final int library_android_image_cropper_isOpenSource  = 0x7f121c04;
    public static final int library_android_image_cropper_libraryDescription  = 0x7f121c05;
    public static final int library_android_image_cropper_libraryName  = 0x7f121c06;
    public static final int library_android_image_cropper_libraryVersion  = 0x7f121c07;
    public static final int library_android_image_cropper_libraryWebsite  = 0x7f121c08;
    public static final int library_android_image_cropper_licenseId  = 0x7f121c09;
    public static final int library_android_image_cropper_repositoryLink  = 0x7f121c0a;
    /**
     * android_job takes 0x1c0b to 0x1c14.
     */
    public static final int library_android_job_author  = 0x7f121c0b;
    public static final int library_android_job_authorWebsite  = 0x7f121c0c;
    public static final int library_android_job_classPath  = 0x7f121c0d;
    public static final int library_android_job_isOpenSource  = 0x7f121c0e;
    public static final int library_android_job_libraryDescription  = 0x7f121c0f;
    public static final int library_android_job_libraryName  = 0x7f121c10;
    public static final int library_android_job_libraryVersion  = 0x7f121c11;
    public static final int library_android_job_libraryWebsite  = 0x7f121c12;
    public static final int library_android_job_licenseId  = 0x7f121c13;
    public static final int library_android_job_repositoryLink  = 0x7f121c14;
    /**
     * android_maps_utils takes 0x1c15 to 0x1c1e.
     */
    public static final int library_android_maps_utils_author  = 0x7f121c15;
    public static final int library_android_maps_utils_authorWebsite  = 0x7f121c16;
    public static final int library_android_maps_utils_classPath  = 0x7f121c17;
    public static final int library_android_maps_utils_isOpenSource  = 0x7f121c18;
    public static final int library_android_maps_utils_libraryDescription  = 0x7f121c19;
    public static final int library_android_maps_utils_libraryName  = 0x7f121c1a;
    public static final int library_android_maps_utils_libraryVersion  = 0x7f121c1b;
    public static final int library_android_maps_utils_libraryWebsite  = 0x7f121c1c;
    public static final int library_android_maps_utils_licenseId  = 0x7f121c1d;
    public static final int library_android_maps_utils_repositoryLink  = 0x7f121c1e;
    /**
     * android_platlogo takes 0x1c1f to 0x1c28.
     */
    public static final int library_android_platlogo_author  = 0x7f121c1f;
    public static final int library_android_platlogo_authorWebsite  = 0x7f121c20;
    public static final int library_android_platlogo_classPath  = 0x7f121c21;
    public static final int library_android_platlogo_isOpenSource  = 0x7f121c22;
    public static final int library_android_platlogo_libraryDescription  = 0x7f121c23;
    public static final int library_android_platlogo_libraryName  = 0x7f121c24;
    public static final int library_android_platlogo_libraryVersion  = 0x7f121c25;
    public static final int library_android_platlogo_libraryWebsite  = 0x7f121c26;
    public static final int library_android_platlogo_licenseId  = 0x7f121c27;
    public static final int library_android_platlogo_repositoryLink  = 0x7f121c28;
    /**
     * android_shape_imageview takes 0x1c29 to 0x1c32.
     */
    public static final int library_android_shape_imageview_author  = 0x7f121c29;
    public static final int library_android_shape_imageview_authorWebsite  = 0x7f121c2a;
    public static final int library_android_shape_imageview_classPath  = 0x7f121c2b;
    public static final int library_android_shape_imageview_isOpenSource  = 0x7f121c2c;
    public static final int library_android_shape_imageview_libraryDescription  = 0x7f121c2d;
    public static final int library_android_shape_imageview_libraryName  = 0x7f121c2e;
    public static final int library_android_shape_imageview_libraryVersion  = 0x7f121c2f;
    public static final int library_android_shape_imageview_libraryWebsite  = 0x7f121c30;
    public static final int library_android_shape_imageview_licenseId  = 0x7f121c31;
    public static final int library_android_shape_imageview_repositoryLink  = 0x7f121c32;
    /**
     * android_textview_linkbuilder takes 0x1c33 to 0x1c3c.
     */
    public static final int library_android_textview_linkbuilder_author  = 0x7f121c33;
    public static final int library_android_textview_linkbuilder_authorWebsite  = 0x7f121c34;
    public static final int library_android_textview_linkbuilder_classPath  = 0x7f121c35;
    public static final int library_android_textview_linkbuilder_isOpenSource  = 0x7f121c36;
    public static final int library_android_textview_linkbuilder_libraryDescription  = 0x7f121c37;
    public static final int library_android_textview_linkbuilder_libraryName  = 0x7f121c38;
    public static final int library_android_textview_linkbuilder_libraryVersion  = 0x7f121c39;
    public static final int library_android_textview_linkbuilder_libraryWebsite  = 0x7f121c3a;
    public static final int library_android_textview_linkbuilder_licenseId  = 0x7f121c3b;
    public static final int library_android_textview_linkbuilder_repositoryLink  = 0x7f121c3c;
    /**
     * android_upload_service has 12 keys, with owner and year, at 0x1c3d to 0x1c48.
     */
    public static final int library_android_upload_service_author  = 0x7f121c3d;
    public static final int library_android_upload_service_authorWebsite  = 0x7f121c3e;
    public static final int library_android_upload_service_classPath  = 0x7f121c3f;
    public static final int library_android_upload_service_isOpenSource  = 0x7f121c40;
    public static final int library_android_upload_service_libraryDescription  = 0x7f121c41;
    public static final int library_android_upload_service_libraryName  = 0x7f121c42;
    public static final int library_android_upload_service_libraryVersion  = 0x7f121c43;
    public static final int library_android_upload_service_libraryWebsite  = 0x7f121c44;
    public static final int library_android_upload_service_licenseId  = 0x7f121c45;
    public static final int library_android_upload_service_owner  = 0x7f121c46;
    public static final int library_android_upload_service_repositoryLink  = 0x7f121c47;
    public static final int library_android_upload_service_year  = 0x7f121c48;
    /**
     * androidannotations (0x1c49) follows every android_ name because '_' (95) is lower than 'a'
     * (97).
     */
    public static final int library_androidannotations_author  = 0x7f121c49;
    public static final int library_androidannotations_authorWebsite  = 0x7f121c4a;
    public static final int library_androidannotations_classPath  = 0x7f121c4b;
    public static final int library_androidannotations_isOpenSource  = 0x7f121c4c;
    public static final int library_androidannotations_libraryDescription  = 0x7f121c4d;
    public static final int library_androidannotations_libraryName  = 0x7f121c4e;
    public static final int library_androidannotations_libraryVersion  = 0x7f121c4f;
    public static final int library_androidannotations_libraryWebsite  = 0x7f121c50;
    public static final int library_androidannotations_licenseId  = 0x7f121c51;
    public static final int library_androidannotations_repositoryLink  = 0x7f121c52;
    /**
     * androidasyncservice takes 0x1c53 to 0x1c5c, after androidannotations because "an" < "as".
     */
    public static final int library_androidasyncservice_author  = 0x7f121c53;
    public static final int library_androidasyncservice_authorWebsite  = 0x7f121c54;
    public static final int library_androidasyncservice_classPath  = 0x7f121c55;
    public static final int library_androidasyncservice_isOpenSource  = 0x7f121c56;
    public static final int library_androidasyncservice_libraryDescription  = 0x7f121c57;
    public static final int library_androidasyncservice_libraryName  = 0x7f121c58;
    public static final int library_androidasyncservice_libraryVersion  = 0x7f121c59;
    public static final int library_androidasyncservice_libraryWebsite  = 0x7f121c5a;
    public static final int library_androidasyncservice_licenseId  = 0x7f121c5b;
    public static final int library_androidasyncservice_repositoryLink  = 0x7f121c5c;
    /**
     * androidcountrypicker takes 0x1c5d to 0x1c66.
     */
    public static final int library_androidcountrypicker_author  = 0x7f121c5d;
    public static final int library_androidcountrypicker_authorWebsite  = 0x7f121c5e;
    public static final int library_androidcountrypicker_classPath  = 0x7f121c5f;
    public static final int library_androidcountrypicker_isOpenSource  = 0x7f121c60;
    public static final int library_androidcountrypicker_libraryDescription  = 0x7f121c61;
    public static final int library_androidcountrypicker_libraryName  = 0x7f121c62;
    public static final int library_androidcountrypicker_libraryVersion  = 0x7f121c63;
    public static final int library_androidcountrypicker_libraryWebsite  = 0x7f121c64;
    public static final int library_androidcountrypicker_licenseId  = 0x7f121c65;
    public static final int library_androidcountrypicker_repositoryLink  = 0x7f121c66;
    /**
     * androideasingfunctions takes 0x1c67 to 0x1c70.
     */
    public static final int library_androideasingfunctions_author  = 0x7f121c67;
    public static final int library_androideasingfunctions_authorWebsite  = 0x7f121c68;
    public static final int library_androideasingfunctions_classPath  = 0x7f121c69;
    public static final int library_androideasingfunctions_isOpenSource  = 0x7f121c6a;
    public static final int library_androideasingfunctions_libraryDescription  = 0x7f121c6b;
    public static final int library_androideasingfunctions_libraryName  = 0x7f121c6c;
    public static final int library_androideasingfunctions_libraryVersion  = 0x7f121c6d;
    public static final int library_androideasingfunctions_libraryWebsite  = 0x7f121c6e;
    public static final int library_androideasingfunctions_licenseId  = 0x7f121c6f;
    public static final int library_androideasingfunctions_repositoryLink  = 0x7f121c70;
    public static final int library_androidflowlayout_author  = 0x7f121c71;
    public static final int library_androidflowlayout_authorWebsite  = 0x7f121c72;
    public static final int library_androidflowlayout_classPath  = 0x7f121c73;
    public static final int library_androidflowlayout_isOpenSource  = 0x7f121c74;
    public static final int library_androidflowlayout_libraryDescription  = 0x7f121c75;
    public static final int library_androidflowlayout_libraryName  = 0x7f121c76;
    public static final int library_androidflowlayout_libraryVersion  = 0x7f121c77;
    public static final int library_androidflowlayout_libraryWebsite  = 0x7f121c78;
    public static final int library_androidflowlayout_licenseId  = 0x7f121c79;
    public static final int library_androidflowlayout_repositoryLink  = 0x7f121c7a;
    public static final int library_androidholocolorpicker_author  = 0x7f121c7b;
    public static final int library_androidholocolorpicker_authorWebsite  = 0x7f121c7c;
    public static final int library_androidholocolorpicker_classPath  = 0x7f121c7d;
    public static final int library_androidholocolorpicker_isOpenSource  = 0x7f121c7e;
    public static final int library_androidholocolorpicker_libraryDescription  = 0x7f121c7f;
    public static final int library_androidholocolorpicker_libraryName  = 0x7f121c80;
    public static final int library_androidholocolorpicker_libraryVersion  = 0x7f121c81;
    public static final int library_androidholocolorpicker_libraryWebsite  = 0x7f121c82;
    public static final int library_androidholocolorpicker_licenseId  = 0x7f121c83;
    public static final int library_androidholocolorpicker_repositoryLink  = 0x7f121c84;
    public static final int library_androidin_appbillingv3_author  = 0x7f121c85;
    public static final int library_androidin_appbillingv3_authorWebsite  = 0x7f121c86;
    public static final int library_androidin_appbillingv3_classPath  = 0x7f121c87;
    public static final int library_androidin_appbillingv3_isOpenSource  = 0x7f121c88;
    public static final int library_androidin_appbillingv3_libraryDescription  = 0x7f121c89;
    public static final int library_androidin_appbillingv3_libraryName  = 0x7f121c8a;
    public static final int library_androidin_appbillingv3_libraryVersion  = 0x7f121c8b;
    public static final int library_androidin_appbillingv3_libraryWebsite  = 0x7f121c8c;
    public static final int library_androidin_appbillingv3_licenseId  = 0x7f121c8d;
    public static final int library_androidin_appbillingv3_repositoryLink  = 0x7f121c8e;
    public static final int library_androidmaterialintroscreen_author  = 0x7f121c8f;
    public static final int library_androidmaterialintroscreen_authorWebsite  = 0x7f121c90;
    public static final int library_androidmaterialintroscreen_classPath  = 0x7f121c91;
    public static final int library_androidmaterialintroscreen_isOpenSource  = 0x7f121c92;
    public static final int library_androidmaterialintroscreen_libraryDescription  = 0x7f121c93;
    public static final int library_androidmaterialintroscreen_libraryName  = 0x7f121c94;
    public static final int library_androidmaterialintroscreen_libraryVersion  = 0x7f121c95;
    public static final int library_androidmaterialintroscreen_libraryWebsite  = 0x7f121c96;
    public static final int library_androidmaterialintroscreen_licenseId  = 0x7f121c97;
    public static final int library_androidmaterialintroscreen_repositoryLink  = 0x7f121c98;
    public static final int library_androidroundcornerprogressbar_author  = 0x7f121c99;
    public static final int library_androidroundcornerprogressbar_authorWebsite  = 0x7f121c9a;
    public static final int library_androidroundcornerprogressbar_classPath  = 0x7f121c9b;
    public static final int library_androidroundcornerprogressbar_isOpenSource  = 0x7f121c9c;
    public static final int library_androidroundcornerprogressbar_libraryDescription  = 0x7f121c9d;
    public static final int library_androidroundcornerprogressbar_libraryName  = 0x7f121c9e;
    public static final int library_androidroundcornerprogressbar_libraryVersion  = 0x7f121c9f;
    public static final int library_androidroundcornerprogressbar_libraryWebsite  = 0x7f121ca0;
    public static final int library_androidroundcornerprogressbar_licenseId  = 0x7f121ca1;
    public static final int library_androidroundcornerprogressbar_repositoryLink  = 0x7f121ca2;
    public static final int library_androidslidinguppanel_author  = 0x7f121ca3;
    public static final int library_androidslidinguppanel_authorWebsite  = 0x7f121ca4;
    public static final int library_androidslidinguppanel_classPath  = 0x7f121ca5;
    public static final int library_androidslidinguppanel_isOpenSource  = 0x7f121ca6;
    public static final int library_androidslidinguppanel_libraryDescription  = 0x7f121ca7;
    public static final int library_androidslidinguppanel_libraryName  = 0x7f121ca8;
    public static final int library_androidslidinguppanel_libraryVersion  = 0x7f121ca9;
    public static final int library_androidslidinguppanel_libraryWebsite  = 0x7f121caa;
    public static final int library_androidslidinguppanel_licenseId  = 0x7f121cab;
    public static final int library_androidslidinguppanel_repositoryLink  = 0x7f121cac;
    public static final int library_androidstrictmodecompat_author  = 0x7f121cad;
}
