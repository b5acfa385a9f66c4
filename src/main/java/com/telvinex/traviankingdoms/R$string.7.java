package com.telvinex.traviankingdoms;

/**
 * String resource identifiers, from the Payment_SpendGold entries through the QuestHeader entries.
 */
public abstract class R$string {
    /**
     * Each value is exactly one more than the one before, in the order listed. The run goes from
     * 0x7f120e97 here to 0x7f120ff3 at QuestHeader_622, which is 0xff3 - 0xe97 = 348 steps across
     * 349 names. All entries share the upper bytes 0x7f12, which in Android's package/type/entry
     * resource id layout mark one package and one resource type. Only the low bits tell entries
     * apart. These fields are public static final ints with constant initializers, so Java copies
     * the value into every class that reads them. A changed value reaches a reader only when that
     * reader is recompiled too.
     */
    public final static int Payment_SpendGold_Countdown = 0x7f120e97;
    public final static int Payment_SpendGold_DurationInDays = 0x7f120e98;
    public final static int Payment_SpendGold_DurationInDaysShort = 0x7f120e99;
    public final static int Payment_SpendGold_Extend_Gold = 0x7f120e9a;
    public final static int Payment_SpendGold_Extend_Real_Money = 0x7f120e9b;
    public final static int Payment_SpendGold_Item_Unavailable = 0x7f120e9c;
    public final static int Payment_SpendGold_Mask_Popup_Button = 0x7f120e9d;
    public final static int Payment_SpendGold_Mask_Popup_Title = 0x7f120e9e;
    public final static int Payment_SpendGold_Others_BuildMaster_Description = 0x7f120e9f;
    public final static int Payment_SpendGold_Others_BuildMaster_Header = 0x7f120ea0;
    public final static int Payment_SpendGold_Others_Description_Mobile = 0x7f120ea1;
    public final static int Payment_SpendGold_Others_ExchangeOffice_Description = 0x7f120ea2;
    public final static int Payment_SpendGold_Others_ExchangeOffice_Header = 0x7f120ea3;
    public final static int Payment_SpendGold_Others_FinishNow_Description = 0x7f120ea4;
    public final static int Payment_SpendGold_Others_FinishNow_Header = 0x7f120ea5;
    public final static int Payment_SpendGold_Others_FinishNow_Popup_Description = 0x7f120ea6;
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
    public final static int Payment_SpendGold_WholeGameRound_SaveMoreThan = 0x7f120eb6;
    public final static int Payment_SpendGold_WholeRoundBoost_Active = 0x7f120eb7;
    public final static int Payment_SpendGold_WholeRoundBoost_Paused = 0x7f120eb8;
    public final static int Payment_SpendGold_WholeRoundBoost_Popup_Description = 0x7f120eb9;
    public final static int Payment_SpendGold_WholeRoundBoost_WholeRound = 0x7f120eba;
    public final static int PerHour = 0x7f120ebb;
    public final static int Phone_Settings = 0x7f120ebc;
    public final static int PlayNow = 0x7f120ebd;
    /**
     * Names are ordered by their characters, and a name that is a prefix of another sorts first.
     * That is why Player sits directly before PlayerBanned and PlayerDeletion.
     */
    public final static int Player = 0x7f120ebe;
    public final static int PlayerBanned_description_intro = 0x7f120ebf;
    public final static int PlayerDeletion_Abort_NotPossible = 0x7f120ec0;
    /**
     * Ordering is case-sensitive. The uppercase 'D' in PlayerIsolated_Description_ sorts before
     * the lowercase 'd' in PlayerIsolated_description_, so these two groups are split by letter
     * case, not by meaning.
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
    public final static int PlayerLocked_description_intro_headline_1 = 0x7f120ecb;
    /**
     * Numeric suffixes compare as text, so headline_10 falls between headline_1 and headline_2.
     * Adding one to the id of headline_1 (0x7f120ecb) gives headline_10 (0x7f120ecc), not
     * headline_2 (0x7f120ecd). Ids must not be computed from a headline number.
     */
    public final static int PlayerLocked_description_intro_headline_10 = 0x7f120ecc;
    public final static int PlayerLocked_description_intro_headline_2 = 0x7f120ecd;
    public final static int PlayerLocked_description_intro_headline_3 = 0x7f120ece;
    public final static int PlayerLocked_description_intro_headline_4 = 0x7f120ecf;
    public final static int PlayerLocked_description_intro_headline_5 = 0x7f120ed0;
    public final static int PlayerLocked_description_intro_headline_6 = 0x7f120ed1;
    public final static int PlayerLocked_description_intro_headline_7 = 0x7f120ed2;
    public final static int PlayerLocked_description_intro_headline_8 = 0x7f120ed3;
    public final static int PlayerLocked_description_intro_headline_9 = 0x7f120ed4;
    public final static int PlayerLocked_description_intro_reason_1 = 0x7f120ed5;
    /**
     * The same text order puts reason_10 right after reason_1. The reason_7 variants follow
     * reason_6 because their suffix comparison goes on past the '7'.
     */
    public final static int PlayerLocked_description_intro_reason_10 = 0x7f120ed6;
    public final static int PlayerLocked_description_intro_reason_2 = 0x7f120ed7;
    public final static int PlayerLocked_description_intro_reason_3 = 0x7f120ed8;
    public final static int PlayerLocked_description_intro_reason_4 = 0x7f120ed9;
    public final static int PlayerLocked_description_intro_reason_5 = 0x7f120eda;
    public final static int PlayerLocked_description_intro_reason_6 = 0x7f120edb;
    public final static int PlayerLocked_description_intro_reason_7_clickandbuy = 0x7f120edc;
    public final static int PlayerLocked_description_intro_reason_7_general1 = 0x7f120edd;
    public final static int PlayerLocked_description_intro_reason_7_general2 = 0x7f120ede;
    public final static int PlayerLocked_description_intro_reason_7_noOrders = 0x7f120edf;
    public final static int PlayerLocked_description_intro_reason_8 = 0x7f120ee0;
    public final static int PlayerLocked_description_intro_reason_9 = 0x7f120ee1;
    public final static int PlayerLocked_description_keepInMind = 0x7f120ee2;
    /**
     * Digits sort before '_', so keepInMind1 through keepInMind5 come before the
     * keepInMind_noOrders group. The unsuffixed keepInMind, being a prefix of all of them, comes
     * first.
     */
    public final static int PlayerLocked_description_keepInMind1 = 0x7f120ee3;
    public final static int PlayerLocked_description_keepInMind2 = 0x7f120ee4;
    public final static int PlayerLocked_description_keepInMind3 = 0x7f120ee5;
    public final static int PlayerLocked_description_keepInMind4 = 0x7f120ee6;
    public final static int PlayerLocked_description_keepInMind5 = 0x7f120ee7;
    public final static int PlayerLocked_description_keepInMind_noOrders = 0x7f120ee8;
    public final static int PlayerLocked_description_keepInMind_noOrders1 = 0x7f120ee9;
    public final static int PlayerLocked_description_keepInMind_noOrders2 = 0x7f120eea;
    public final static int PlayerLocked_description_keepInMind_noOrders3 = 0x7f120eeb;
    public final static int PlayerLocked_description_payment_order_fee = 0x7f120eec;
    public final static int PlayerLocked_description_payment_order_price = 0x7f120eed;
    public final static int PlayerLocked_description_payment_pleaseSend = 0x7f120eee;
    public final static int PlayerLocked_description_payment_sendAddress = 0x7f120eef;
    public final static int PlayerLocked_description_payment_sendTo = 0x7f120ef0;
    public final static int PlayerLocked_description_payment_total = 0x7f120ef1;
    public final static int PlayerLocked_description_rulesReferring = 0x7f120ef2;
    /**
     * The PlayerProfile_ names precede the Player_ names because 'P' (0x50) is below '_' (0x5f).
     * Everything starting with Player is therefore not one block: Player, PlayerBanned,
     * PlayerLocked and PlayerProfile all come before Player_AlreadyDeleted.
     */
    public final static int PlayerProfile_Description = 0x7f120ef3;
    public final static int PlayerProfile_DescriptionEmpty = 0x7f120ef4;
    public final static int PlayerProfile_KingdomDetails = 0x7f120ef5;
    public final static int PlayerProfile_KingdomEmpty = 0x7f120ef6;
    public final static int PlayerProfile_Title = 0x7f120ef7;
    public final static int PlayerProfile_Village_Coordinate = 0x7f120ef8;
    public final static int PlayerProfile_editProfile = 0x7f120ef9;
    public final static int PlayerProfile_noKingdom = 0x7f120efa;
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
     * Player_OnlineStatus_0 to _5 happen to be contiguous, 0x7f120f04 to 0x7f120f09. Status n
     * lands at 0x7f120f04 + n only for n in 0..5. A suffix such as _10 would sort right after _1
     * and shift every later status by one.
     */
    public final static int Player_OnlineStatus_0 = 0x7f120f04;
    public final static int Player_OnlineStatus_1 = 0x7f120f05;
    public final static int Player_OnlineStatus_2 = 0x7f120f06;
    public final static int Player_OnlineStatus_3 = 0x7f120f07;
    public final static int Player_OnlineStatus_4 = 0x7f120f08;
    public final static int Player_OnlineStatus_5 = 0x7f120f09;
    /**
     * Player_Role_0 to _3 are contiguous, 0x7f120f0a + n for n in 0..3. The same limit applies: a
     * two-digit role suffix would break the offset rule.
     */
    public final static int Player_Role_0 = 0x7f120f0a;
    public final static int Player_Role_1 = 0x7f120f0b;
    public final static int Player_Role_2 = 0x7f120f0c;
    public final static int Player_Role_3 = 0x7f120f0d;
    public final static int Population = 0x7f120f0e;
    public final static int Population_Warning_Continue = 0x7f120f0f;
    public final static int Population_Warning_Header = 0x7f120f10;
    public final static int Population_Warning_Hide_Warning = 0x7f120f11;
    public final static int Population_Warning_Message_Default = 0x7f120f12;
    public final static int Population_Warning_Message_Settlers = 0x7f120f13;
    public final static int PositiveValue = 0x7f120f14;
    public final static int PositiveValuePercent = 0x7f120f15;
    public final static int Post_Notifications_Rationale = 0x7f120f16;
    public final static int Post_Notifications_Rationale_Dialog_Button = 0x7f120f17;
    public final static int Post_Notifications_Rationale_Dialog_Title = 0x7f120f18;
    public final static int Precondition_Of = 0x7f120f19;
    public final static int Premium_Feature_Not_Available_During_Vacation = 0x7f120f1a;
    public final static int Prestige_AchievedTasks = 0x7f120f1b;
    public final static int Prestige_Achievements = 0x7f120f1c;
    public final static int Prestige_ActiveWorlds = 0x7f120f1d;
    public final static int Prestige_Category_MaxLevel = 0x7f120f1e;
    public final static int Prestige_Category_NextLevel = 0x7f120f1f;
    public final static int Prestige_Category_Overall = 0x7f120f20;
    public final static int Prestige_Category_ThisServer = 0x7f120f21;
    /**
     * ConditionName_15 sits between _1 and _2, so the id of _2 is the id of _1 plus two, not plus
     * one. Condition numbers do not map to ids by offset.
     */
    public final static int Prestige_ConditionName_1 = 0x7f120f22;
    public final static int Prestige_ConditionName_15 = 0x7f120f23;
    public final static int Prestige_ConditionName_2 = 0x7f120f24;
    public final static int Prestige_ConditionName_3 = 0x7f120f25;
    public final static int Prestige_ConditionName_4 = 0x7f120f26;
    public final static int Prestige_ConditionName_5 = 0x7f120f27;
    public final static int Prestige_ConditionName_6 = 0x7f120f28;
    public final static int Prestige_ConditionName_7 = 0x7f120f29;
    public final static int Prestige_ConditionName_8 = 0x7f120f2a;
    /**
     * _8_king follows _8 because the shorter name is a prefix of the longer one. Its lowercase
     * "king" differs from the "_King" suffix on the QuestHeader names, and names are matched by
     * exact case.
     */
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
     * Ranking types 10 to 14 come before type 9 because '1' sorts before '9'. The id of type 9
     * (0x7f120f3e) is the highest in this group even though 9 is the lowest number.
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
     * WeekTop10Rank_1 to _4 are contiguous, 0x7f120f42 + (n - 1) for rank n in 1..4.
     */
    public final static int Prestige_Report_WeekTop10Rank_1 = 0x7f120f42;
    public final static int Prestige_Report_WeekTop10Rank_2 = 0x7f120f43;
    public final static int Prestige_Report_WeekTop10Rank_3 = 0x7f120f44;
    public final static int Prestige_Report_WeekTop10Rank_4 = 0x7f120f45;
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
    public final static int ProductionOverview = 0x7f120f51;
    /**
     * Balance_ names precede Bonus names because 'a' sorts before 'o'. The ProductionOverview
     * entries are ordered by full name, not grouped by screen section.
     */
    public final static int ProductionOverview_Balance_Consumption_Buildings = 0x7f120f52;
    public final static int ProductionOverview_Balance_Consumption_ForeignTroops = 0x7f120f53;
    public final static int ProductionOverview_Balance_Consumption_OwnTroops = 0x7f120f54;
    public final static int ProductionOverview_Balance_CropBalance = 0x7f120f55;
    public final static int ProductionOverview_Balance_FreeCrop = 0x7f120f56;
    public final static int ProductionOverview_Balance_InterimBalance = 0x7f120f57;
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
     * Resource_1 to _4 are contiguous: resource n is 0x7f120f77 + (n - 1), so resource 4 is
     * 0x7f120f7a. This holds only while no name sorts between them.
     */
    public final static int ProductionOverview_Resource_1 = 0x7f120f77;
    public final static int ProductionOverview_Resource_2 = 0x7f120f78;
    public final static int ProductionOverview_Resource_3 = 0x7f120f79;
    public final static int ProductionOverview_Resource_4 = 0x7f120f7a;
    public final static int ProductionOverview_SumBonus = 0x7f120f7b;
    public final static int ProductionOverview_SumProduction = 0x7f120f7c;
    public final static int ProductionOverview_Total = 0x7f120f7d;
    public final static int ProductionOverview_TotalProduction = 0x7f120f7e;
    public final static int ProductionOverview_TreasureProduction = 0x7f120f7f;
    public final static int ProductionOverview_VacationBonus = 0x7f120f80;
    public final static int ProductionOverview_VacationMode = 0x7f120f81;
    public final static int ProgressJustTotal = 0x7f120f82;
    public final static int ProgressTotal = 0x7f120f83;
    public final static int ProgressTotal_WithBrackets = 0x7f120f84;
    public final static int QuestBookQuests = 0x7f120f85;
    /**
     * Giver numbers sort as text: 1, 10, 11, then 2 to 9. Giver 2 is 0x7f120f89, three above giver
     * 1 (0x7f120f86), and giver 9 is 0x7f120f90. A giver number needs an explicit mapping, not an
     * offset from giver 1.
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
    /**
     * QuestHeader numbers are in text order, not numeric order. The five-digit 10000 to 10019 sit
     * between 1 and 101, and 30 follows 205. Quest numbers also have gaps in this listing: there
     * is no QuestHeader_525, none from 527 to 532, and none from 541 to 560. A lookup from a quest
     * number therefore has to handle a number with no header entry.
     */
    public final static int QuestHeader_0 = 0x7f120f91;
    public final static int QuestHeader_1 = 0x7f120f92;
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
     * For every quest that has both a _Governor and a _King header, the King id is the Governor id
     * plus one, because 'G' sorts before 'K'. This holds for 10016, 519 to 523, 534, 535 and 537,
     * for example 0x7f120fa3 and 0x7f120fa4 here. Those quests have no unsuffixed QuestHeader
     * entry, so a plain lookup by number alone finds nothing for them.
     */
    public final static int QuestHeader_10016_Governor = 0x7f120fa3;
    public final static int QuestHeader_10016_King = 0x7f120fa4;
    public final static int QuestHeader_10017 = 0x7f120fa5;
    public final static int QuestHeader_10018 = 0x7f120fa6;
    public final static int QuestHeader_10019 = 0x7f120fa7;
    public final static int QuestHeader_101 = 0x7f120fa8;
    public final static int QuestHeader_102 = 0x7f120fa9;
    public final static int QuestHeader_202 = 0x7f120faa;
    public final static int QuestHeader_205 = 0x7f120fab;
    public final static int QuestHeader_30 = 0x7f120fac;
    public final static int QuestHeader_302 = 0x7f120fad;
    public final static int QuestHeader_303 = 0x7f120fae;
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
     * 513 and 515 come only as _1 to _3 variants, each run contiguous: 0x7f120fc2 to 0x7f120fc4
     * and 0x7f120fc6 to 0x7f120fc8. QuestHeader_514 (0x7f120fc5) sits between the two runs.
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
     * QuestHeader_600 to _613 form the longest unbroken numeric run here. Quest n in that range
     * maps to 0x7f120fe4 + (n - 600), so 613 gives 0x7f120ff1. The run stops there: the next
     * entries are 621 and 622, not 614.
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
    public final static int QuestHeader_622 = 0x7f120ff3;
}
