package com.telvinex.traviankingdoms;

/**
 * Holds the integer IDs of the app's string resources, one constant per name; the class is
 * abstract and only ever read through its static fields. Every field is a static final int with a
 * constant initializer, so Java copies the value into each class that reads it at compile time.
 * Changing a number here without recompiling those callers leaves them holding the old ID. The
 * same rule lets these fields serve as switch case labels.
 */
public abstract class R$string {
  /**
   * IDs are dense and follow the name order: this first entry has index 0x0000 in the low 16 bits,
   * and each later field is exactly one higher, with no gaps. Every value shares the upper bytes
   * 0x7f12, so two fields compare equal only if their low 16 bits match. Under the standard
   * Android layout, 0x7f marks the app's own package and the next byte is the resource type. A
   * hand-added field with an ID that is already in use would silently alias another string.
   */
  public static final int Academy_NoAdditionalResearch = 0x7f120000;
  public static final int Academy_NothingSelected = 0x7f120001;
  public static final int Academy_RequirementsNotFullfilled = 0x7f120002;
  public static final int Accounts_Permission_Rationale = 0x7f120003;
  public static final int Accounts_Permission_Rationale_Phone_Settings = 0x7f120004;
  public static final int Achievements = 0x7f120005;
  public static final int Achievements_AchievementComplete = 0x7f120006;
  public static final int Achievements_AchievementsCompleted = 0x7f120007;
  public static final int Achievements_Award = 0x7f120008;
  public static final int Achievements_Button_Collect_Full = 0x7f120009;
  public static final int Achievements_Button_Collect_Small = 0x7f12000a;
  /**
   * Single-digit suffixes 0 to 7 sort the same as strings and as numbers, so Category_0 through
   * Category_7 take 0x0b through 0x12 in plain numeric order. That is 8 consecutive IDs. Code that
   * computes Category_0 + n gets the right ID only for n from 0 to 7.
   */
  public static final int Achievements_Category_0 = 0x7f12000b;
  public static final int Achievements_Category_1 = 0x7f12000c;
  public static final int Achievements_Category_2 = 0x7f12000d;
  public static final int Achievements_Category_3 = 0x7f12000e;
  public static final int Achievements_Category_4 = 0x7f12000f;
  public static final int Achievements_Category_5 = 0x7f120010;
  public static final int Achievements_Category_6 = 0x7f120011;
  public static final int Achievements_Category_7 = 0x7f120012;
  public static final int Achievements_CollectRewards = 0x7f120013;
  public static final int Achievements_Complete = 0x7f120014;
  public static final int Achievements_Completed = 0x7f120015;
  public static final int Achievements_CompletedHeadline = 0x7f120016;
  public static final int Achievements_CurrentBest = 0x7f120017;
  /**
   * Entries are ordered by name as text, not by the number in the name. So Description_1 (0x18) is
   * followed by Description_10 to _19 (0x19 to 0x22), and only then by Description_2 (0x23). That
   * is 0x23 - 0x18 = 11 steps: _1 plus ten two-digit names. Code that derives an ID as
   * Description_1 + (n - 1) therefore gets the wrong string for every n from 2 to 66.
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
   * A name that is a prefix of another sorts first, so _62_hasKingdom lands right after _62. That
   * pushes every later Description ID up by one, and the same happens in the Title and
   * achievementName groups.
   */
  public static final int Achievements_Description_62_hasKingdom = 0x7f120053;
  public static final int Achievements_Description_63 = 0x7f120054;
  /**
   * _63_hasAlliance precedes _63_hasKingdom because 'A' sorts before 'K'. Each of these groups
   * therefore has 66 numbered names plus 3 variants, which is 69 entries. For Description that
   * runs 0x18 to 0x5c: 0x5c - 0x18 + 1 = 69.
   */
  public static final int Achievements_Description_63_hasAlliance = 0x7f120055;
  public static final int Achievements_Description_63_hasKingdom = 0x7f120056;
  public static final int Achievements_Description_64 = 0x7f120057;
  public static final int Achievements_Description_65 = 0x7f120058;
  public static final int Achievements_Description_66 = 0x7f120059;
  public static final int Achievements_Description_7 = 0x7f12005a;
  public static final int Achievements_Description_8 = 0x7f12005b;
  public static final int Achievements_Description_9 = 0x7f12005c;
  public static final int Achievements_DropdownCaption = 0x7f12005d;
  public static final int Achievements_Level = 0x7f12005e;
  public static final int Achievements_Reward = 0x7f12005f;
  public static final int Achievements_SelectedCategory_0 = 0x7f120060;
  public static final int Achievements_SelectedCategory_1 = 0x7f120061;
  public static final int Achievements_SelectedCategory_2 = 0x7f120062;
  public static final int Achievements_SelectedCategory_3 = 0x7f120063;
  public static final int Achievements_SelectedCategory_4 = 0x7f120064;
  public static final int Achievements_SelectedCategory_5 = 0x7f120065;
  public static final int Achievements_SelectedCategory_6 = 0x7f120066;
  public static final int Achievements_SelectedCategory_7 = 0x7f120067;
  /**
   * SpacialCategoryInfo sorts before SpecialCatagory because 'a' comes before 'e' at the third
   * letter. Both names are kept exactly as spelled, since any code that refers to them uses these
   * exact identifiers.
   */
  public static final int Achievements_SpacialCategoryInfo = 0x7f120068;
  public static final int Achievements_SpecialCatagory = 0x7f120069;
  /**
   * The Title group repeats the Description layout one-for-one: 69 entries from 0x6a to 0xae, with
   * the same _1, _10 to _19, _2 order and the same three variants. The offset from each
   * Description ID to its matching Title ID is 0x6a - 0x18 = 0x52 throughout. This holds only
   * while both groups keep identical name sets.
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
   * These uppercase-initial names sort before the lowercase achievementName group because ordering
   * is by character code: 'T' (0x54) is lower than 'a' (0x61). Adding or renaming a field with a
   * different initial case moves it to the other side of this split.
   */
  public static final int Achievements_TotalCompleted = 0x7f1200af;
  public static final int Achievements_TotalPrestige = 0x7f1200b0;
  /**
   * The achievementName group has the same 69-entry shape as Description and Title, from 0xb1 to
   * 0xf5 (245 - 177 + 1 = 69). Its offset from Description is 0xb1 - 0x18 = 0x99.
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
   * ProgressLabel has no _hasKingdom or _hasAlliance variants, so it holds only 66 entries, 0xf6
   * to 0x137. Its offset from achievementName is not constant: it is 0x45 up to _62 and 0x42 from
   * _63 on. Pairing the two groups by subtracting IDs breaks here.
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
  /**
   * ProgressLabel_18 sits at index 0xff and ProgressLabel_19 at 0x100. The carry goes into the
   * 16-bit entry index and leaves the 0x12 byte untouched. The index has room for 0x10000 = 65536
   * entries of this type.
   */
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
  public static final int Achievements_achievementProgressLabel_62 = 0x7f120130;
  public static final int Achievements_achievementProgressLabel_63 = 0x7f120131;
  public static final int Achievements_achievementProgressLabel_64 = 0x7f120132;
  public static final int Achievements_achievementProgressLabel_65 = 0x7f120133;
  public static final int Achievements_achievementProgressLabel_66 = 0x7f120134;
  public static final int Achievements_achievementProgressLabel_7 = 0x7f120135;
  public static final int Achievements_achievementProgressLabel_8 = 0x7f120136;
  public static final int Achievements_achievementProgressLabel_9 = 0x7f120137;
  /**
   * The achievementText group starts right after ProgressLabel_9 at 0x138 and uses the same text
   * ordering. Its entries run 0x138 to 0x172, which is 59 IDs: _1, _10 to _19, _2, ..., _6, _60,
   * _61 and _62. Like ProgressLabel, it has no variant names.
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
  public static final int Achievements_achievementText_62 = 0x7f120172;
}
