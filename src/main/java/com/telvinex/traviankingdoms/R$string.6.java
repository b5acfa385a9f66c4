package com.telvinex.traviankingdoms;

/**
 * String resource identifiers for the Lobby, Login, Logout, Locked, MainBuilding,
 * Manual, Map and Marketplace strings, plus the Mayhem, Medal and Mellon error entries.
 */
public abstract class R$string {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE. For example, 2131889094 is
     * 0x7F120BC6: package byte 0x7F, type byte 0x12, entry index 0x0BC6 = 3014. Every field in
     * this class shares the 0x7F12 prefix and differs only in the entry index, which runs up to
     * 3330 at MellonError_4102. Because these are static final ints set from literals, they are
     * compile-time constants that get copied into referencing classes, so changing a value only
     * takes effect where those callers are recompiled.
     */
    public static final int Lobby_Account_Details = 2131889094;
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
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Not_Qualified = 2131889108;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Qualified = 2131889109;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Qualified_Terms_and_Conditions = 2131889110;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Qualified_Terms_and_Conditions_URL = 2131889111;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Title_Not_Qualified = 2131889112;
    public static final int Lobby_Create_Avatar_On_Dynasty_World_Title_Qualified = 2131889113;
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
    public static final int Lobby_DeleteAccount_Error_Request_Timeout = 2131889126;
    public static final int Lobby_DeleteAccount_Error_While_Deleting_Account = 2131889127;
    /**
     * Message_Step1 to Message_Step4 run 2131889128 to 2131889131 in suffix order. They stay
     * consecutive only while no other name sorts between them.
     */
    public static final int Lobby_DeleteAccount_Message_Step1 = 2131889128;
    public static final int Lobby_DeleteAccount_Message_Step2 = 2131889129;
    public static final int Lobby_DeleteAccount_Message_Step3 = 2131889130;
    public static final int Lobby_DeleteAccount_Message_Step4 = 2131889131;
    public static final int Lobby_DeleteAccount_To_Login = 2131889132;
    public static final int Lobby_Facebook_Button_Confirm_PasswordCreation = 2131889133;
    public static final int Lobby_Game = 2131889134;
    /**
     * Declaration order does not follow the IDs. Lobby_Game is 2131889134, but this field jumps to
     * 2131889151, and the entries 2131889135 to 2131889150 are declared further down. Lookups go
     * by value alone, so reordering the fields changes nothing.
     */
    public static final int Lobby_GameworldDetails_RulesValue_ExtendedNoobProcection = 2131889151;
    public static final int Lobby_GameworldDetails_RulesValue_TournamentServer = 2131889152;
    public static final int Lobby_GameworldDetails_Speed = 2131889153;
    public static final int Lobby_GameworldDetails_SpeedValue = 2131889154;
    public static final int Lobby_GameworldDetails_Start = 2131889155;
    public static final int Lobby_GameworldDetails_Villages = 2131889156;
    public static final int Lobby_GameworldSelection_PopUp = 2131889157;
    public static final int Lobby_GameworldDetails_RulesValue_Default = 2131889149;
    public static final int Lobby_GameworldDetails_RulesValue_DoubleCropUsage = 2131889150;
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
    public static final int Lobby_GameworldDetails_BuildingQueueValue = 2131889138;
    public static final int Lobby_GameworldDetails_BuildingQueue = 2131889137;
    /**
     * Entry indices follow ordinal (ASCII) order of the resource names, so a name sorts before any
     * longer name it is a prefix of. Lobby_Gameworld is 2131889135 and Lobby_GameworldDetails is
     * 2131889136. Lobby_GameworldSelection_PopUp (2131889157) comes before Lobby_Gameworlds
     * (2131889158) because 'S' (83) ranks below 's' (115).
     */
    public static final int Lobby_Gameworld = 2131889135;
    public static final int Lobby_GameworldDetails = 2131889136;
    public static final int Lobby_Gameworlds = 2131889158;
    public static final int Lobby_NewsletterDefault = 2131889165;
    public static final int Lobby_MailAddress = 2131889160;
    public static final int Lobby_NewEmailNotConfirmed = 2131889161;
    public static final int Lobby_PasswordNotConfirmed = 2131889179;
    public static final int Lobby_Password = 2131889178;
    public static final int Lobby_NoNewsletter = 2131889168;
    public static final int Lobby_NoGameWorldsYet = 2131889167;
    public static final int Lobby_NoGameWorldsFound = 2131889166;
    public static final int Lobby_Newsletter = 2131889164;
    public static final int Lobby_NewGameWorld_Recommended = 2131889163;
    public static final int Lobby_NewGameWorld_All = 2131889162;
    /**
     * Lobby_AccountName (2131889093) and the AccountDetailsEditor entries declared below it sort
     * before Lobby_Account_Details (2131889094), the lowest value declared in this class. A letter
     * ranks below '_' here, just as 'C' does for MapCellDetails.
     */
    public static final int Lobby_AccountName = 2131889093;
    public static final int Lobby_AccountDetailsEditor_RepeatEmailHint = 2131889092;
    public static final int Lobby_AccountDetailsEditor_RepeatEmail = 2131889091;
    public static final int Lobby_AccountDetailsEditor_PostConfirmFacebook = 2131889090;
    public static final int Lobby_AccountDetailsEditor_PasswordSuccess = 2131889089;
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
    public static final int Lobby_AccountDetailsEditor_NewPasswordHint = 2131889078;
    public static final int Lobby_Licences = 2131889159;
    public static final int Lobby_YourGameworldsAreNotAvailableForMobile = 2131889184;
    public static final int Lobby_YourGameworlds = 2131889183;
    public static final int Lobby_SubscribeNewsletter = 2131889182;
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
    public static final int Lobby_Notification_Settings = 2131889169;
    /**
     * Maintenance (2131889222) sits between MainBuilding_VillageName (2131889221) and Manual_Basic
     * (2131889223). The MainBuilding_*, Maintenance and Manual_* entries therefore form one
     * unbroken run of IDs, even though they are declared apart. "MainB" sorts before "Maint"
     * because 'B' ranks below 't'.
     */
    public static final int Maintenance = 2131889222;
    public static final int LockedReason_UnitUpgrade_star = 2131889194;
    public static final int LockedReason_UnitUpgrade_lock = 2131889193;
    public static final int LockedReason_UnitTrain_lock = 2131889192;
    public static final int LockedReason_UnitTrain_academy = 2131889191;
    public static final int LockedReason_UnitResearch = 2131889190;
    public static final int LockedReason_TrapMaximum = 2131889189;
    public static final int LockedReason_BigCelebration_villages = 2131889188;
    public static final int LockedReason_BigCelebration_level = 2131889187;
    /**
     * Locked_GeneralMessage (2131889195) comes after all LockedInfo_* and LockedReason_* entries
     * because '_' (95) ranks above 'I' and 'R'. Login (2131889196) then follows directly.
     */
    public static final int Locked_GeneralMessage = 2131889195;
    public static final int LockedInfo_WorldIntroduciton = 2131889186;
    public static final int LockedInfo_Headline = 2131889185;
    public static final int Logout_TutorialWarning = 2131889208;
    public static final int Logout = 2131889207;
    /**
     * Login_WithoutMellon (2131889206) follows Login_WithMellon (2131889205) because 'o' ranks
     * above 'M'. The two are adjacent even though "Without" is the longer name.
     */
    public static final int Login_WithoutMellon = 2131889206;
    public static final int Login_WithMellon = 2131889205;
    public static final int Login_TermsAndPrivacy = 2131889204;
    public static final int Login_QueryAvailableServer = 2131889203;
    public static final int Login_PlayNowOnServer = 2131889202;
    public static final int Login_NoInternetConnection = 2131889201;
    public static final int Login_NoAvailableServer = 2131889200;
    public static final int Login_Headline = 2131889199;
    public static final int Login_AlreadyHaveAnCount = 2131889197;
    public static final int Login_ButtonLogin = 2131889198;
    public static final int Login = 2131889196;
    /**
     * Map_GoHome (2131889272) and Map_GoToLocation (2131889273) are declared far apart but hold
     * neighbouring IDs. 'H' ranks below 'T', so GoHome comes first.
     */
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
    public static final int Map_Filter = 2131889260;
    /**
     * Map_Direction_0 to Map_Direction_4 hold consecutive IDs 2131889255 to 2131889259 only
     * because single-digit suffixes sort in numeric order. A name such as Map_Direction_10 would
     * sort between _1 and _2 and shift every later one up by one. Adding to the ID of _0 therefore
     * does not reliably reach a given direction.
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
    public static final int Map_Cell_Details_Village_Copy_Village_Link_Toast_Message = 2131889248;
    public static final int Map_Cell_Details_Village_Copy_Village_Link_Clip_Label = 2131889247;
    public static final int Map_Cell_Details_Village_Copy_Village_Link = 2131889246;
    /**
     * MapCellDetails_* (2131889241 to 2131889245) sort ahead of Map_Cell_Details_* (2131889246 to
     * 2131889248) because 'C' (67) ranks below '_' (95). Both groups still come after Manual_* and
     * before Map_Details_*.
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
    public static final int Manual_OnlyTribe_3 = 2131889232;
    public static final int Manual_OnlyTribe_2 = 2131889231;
    public static final int Manual_OnlyTribe_1 = 2131889230;
    public static final int Manual_NotNecessary = 2131889229;
    public static final int Manual_Description = 2131889228;
    public static final int Manual_Construction = 2131889227;
    /**
     * Manual_Building_Category_1 to _3 (2131889224 to 2131889226) and Manual_OnlyTribe_1 to _3
     * (2131889230 to 2131889232) each run in descending declaration order here. Their IDs still
     * rise with the suffix.
     */
    public static final int Manual_Building_Category_3 = 2131889226;
    public static final int Manual_Building_Category_2 = 2131889225;
    public static final int Manual_Building_Category_1 = 2131889224;
    public static final int Manual_Basic = 2131889223;
    public static final int MainBuilding_VillageName = 2131889221;
    public static final int MainBuilding_TownInfo = 2131889220;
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
    /**
     * Marketplace (2131889277) precedes every Marketplace_* entry. The Marketplace block then
     * climbs to Marketplace_Want at 2131889354, and Mayhem_Introduction_Animal_Control_Description
     * follows at 2131889355.
     */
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
    public static final int Marketplace_TradeRoutes = 2131889339;
    public static final int Marketplace_Send_Yes = 2131889338;
    public static final int Marketplace_Send_Transit = 2131889337;
    public static final int Marketplace_Send_TradingRouteSchedule = 2131889336;
    public static final int Marketplace_Send_TradingRouteOption = 2131889335;
    public static final int Marketplace_Send_Traders = 2131889334;
    public static final int Marketplace_Send_Tooltip_ExtraTraderSlot = 2131889333;
    public static final int Marketplace_Send_ToolTip_TradingRouteOption = 2131889332;
    public static final int Marketplace_Send_ShowTradeRoutes = 2131889331;
    public static final int Marketplace_Send_Selling = 2131889330;
    public static final int Marketplace_Send_Resource = 2131889329;
    public static final int Marketplace_Send_Recurrences = 2131889328;
    public static final int Marketplace_Send_Overlay_NoResourceSendToOthers = 2131889327;
    public static final int Marketplace_Send_No = 2131889326;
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
     * Marketplace_ResourceSum gets the lower ID (2131889305) and Marketplace_Resources_Divider the
     * higher (2131889306). The character after "Resource" is 'S' in the first and 's' in the
     * second, and 'S' ranks lower.
     */
    public static final int Marketplace_ResourceSum = 2131889305;
    public static final int Marketplace_Resources_Divider = 2131889306;
    public static final int Marketplace_Rate = 2131889304;
    public static final int Marketplace_Overview_Merchants_Free = 2131889303;
    public static final int Marketplace_Overview_Merchants_BlockedByTransports = 2131889302;
    public static final int Marketplace_Overview_Merchants_BlockedByOffers = 2131889301;
    public static final int Marketplace_Offer_Have = 2131889300;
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
    public static final int Marketplace_NoOffers = 2131889288;
    public static final int Marketplace_Merchants_NoMovementPresent = 2131889287;
    public static final int Marketplace_Merchant = 2131889286;
    public static final int Marketplace_Have = 2131889285;
    public static final int Marketplace_Buy_TraderCount_Divider = 2131889284;
    public static final int Marketplace_Buy_Offers = 2131889283;
    public static final int Marketplace_Buy_AcceptedOfferSuccess = 2131889282;
    public static final int Marketplace_Buy_AcceptedOffer = 2131889281;
    public static final int Marketplace_Buy_Accept = 2131889280;
    public static final int Marketplace_Buy_1xfilter = 2131889279;
    public static final int Marketplace_Buy_11filter = 2131889278;
    public static final int Marketplace = 2131889277;
    /**
     * The same ordinal order puts every lowercase letter after every uppercase one. That is why
     * Map_resultsFound (2131889276) follows Map_ZoomOut (2131889275) instead of sitting near the
     * other Map_ entries that start with 'r' or 'R'.
     */
    public static final int Map_resultsFound = 2131889276;
    public static final int Map_ZoomOut = 2131889275;
    public static final int Map_ZoomIn = 2131889274;
    public static final int Map_GoToLocation = 2131889273;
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
    public static final int Medal_Rank = 2131889367;
    /**
     * Medal_Type_1 to Medal_Type_4 likewise run 2131889368 to 2131889371 in suffix order. The same
     * caveat applies if a multi-digit suffix is ever added.
     */
    public static final int Medal_Type_1 = 2131889368;
    public static final int Medal_Type_2 = 2131889369;
    public static final int Medal_Type_3 = 2131889370;
    public static final int Medal_Type_4 = 2131889371;
    /**
     * Medal_Week (2131889372) sorts before Medals (2131889373) because '_' (95) ranks below 's'
     * (115).
     */
    public static final int Medal_Week = 2131889372;
    public static final int Medals = 2131889373;
    /**
     * The numeric part of these names is kept as it appears in the resource name. The IDs step by
     * one from 2131889374 to 2131889410 with no gap, which makes 37 entries.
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
     * A suffixed name comes directly after its base name. MellonError_2000 is 2131889384,
     * MellonError_2000_sitter is 2131889385, and MellonError_2001 follows at 2131889386. The same
     * pattern holds for 2001 and 2100.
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
    public static final int MellonError_4102 = 2131889410;
}
