package com.telvinex.traviankingdoms;

/**
 * Holds only static final int string resource IDs and is abstract, so it is read for its constants
 * and never instantiated. Each value packs three fields as 0xPPTTEEEE. For example, 0x7f120446
 * splits into package byte 0x7f, type byte 0x12 and entry 0x0446, and every constant here shares
 * the 0x7f12 prefix. Java treats these as compile-time constants and copies the number into every
 * class that reads them. If a value changes here, classes not rebuilt with it keep the old number
 * and open a different string, so refer to strings by field name and never by literal. Values run
 * without a gap from 0x7f120446 to 0x7f120587, which is 0x141 + 1 = 322 entries, and no two names
 * share a value.
 */
public abstract class R$string {

	// Card game (CardGame_*)
	public static final int CardGame_Card_Title_9 = 0x7f120446;
	public static final int CardGame_ClickContinue = 0x7f120447;
	public static final int CardGame_FreePlayIndicator_Tooltip = 0x7f120448;
	public static final int CardGame_FreePlaysLeft = 0x7f120449;
	public static final int CardGame_NextFreePlay = 0x7f12044a;
	public static final int CardGame_PlayCardgameSingle = 0x7f12044b;
	public static final int CardGame_PlayForFree = 0x7f12044c;
	public static final int CardGame_Select_Button_Select = 0x7f12044d;
	public static final int CardGame_Select_Button_Unselect = 0x7f12044e;
	public static final int CardGame_TextBubble_ChooseCard = 0x7f12044f;
	public static final int CardGame_TextBubble_ContinuePlay = 0x7f120450;
	public static final int CardGame_TextBubble_DiscardedCards = 0x7f120451;
	public static final int CardGame_TextBubble_Welcome = 0x7f120452;
	public static final int CardGame_TextBubble_play4of5 = 0x7f120453;
	public static final int CardGame_Top_Bar_Card_Selection = 0x7f120454;

	// Card (Card*)
	public static final int CardIconAmount = 0x7f120455;

	// Celebrations (Celebrations*, CelebrationEndTime)
	public static final int CelebrationEndTime = 0x7f120456;
	/**
	 * Entries ascend in strict code-point order of their names, not dictionary order.
	 * CelebrationEndTime (0x7f120456) comes before Celebrations (0x7f120457) because 'E' (0x45)
	 * sorts below 's' (0x73). Any new name takes its place in that order, and every entry after it
	 * moves up by one.
	 */
	public static final int Celebrations = 0x7f120457;

	// Cell Details (CellDetails_*)
	public static final int CellDetails_AbandonedValleyDetails_Title = 0x7f120458;
	public static final int CellDetails_ButtonSelect = 0x7f120459;
	public static final int CellDetails_CenterMap = 0x7f12045a;
	public static final int CellDetails_ChargeDetail_Active = 0x7f12045b;
	public static final int CellDetails_ChargeDetail_Active_Last = 0x7f12045c;
	public static final int CellDetails_ChargeDetail_ClearedBy = 0x7f12045d;
	public static final int CellDetails_ChargeDetail_Locked = 0x7f12045e;
	public static final int CellDetails_ChargeDetail_NotCleared = 0x7f12045f;
	public static final int CellDetails_ChargeDetail_Title = 0x7f120460;
	public static final int CellDetails_CropDetails = 0x7f120461;
	public static final int CellDetails_CulturePoints = 0x7f120462;
	public static final int CellDetails_DefendingTroops = 0x7f120463;
	public static final int CellDetails_IncomingAttack = 0x7f120464;
	public static final int CellDetails_Loot = 0x7f120465;
	public static final int CellDetails_MenhirDetails_Cancel_Invitation = 0x7f120466;
	public static final int CellDetails_MenhirDetails_Cancel_Relocation = 0x7f120467;
	public static final int CellDetails_MenhirDetails_Description_Body = 0x7f120468;
	public static final int CellDetails_MenhirDetails_Description_Title = 0x7f120469;
	public static final int CellDetails_MenhirDetails_Open_Invitation = 0x7f12046a;
	public static final int CellDetails_MenhirDetails_Title = 0x7f12046b;
	public static final int CellDetails_NextNPCAttack = 0x7f12046c;
	public static final int CellDetails_OasisDetails = 0x7f12046d;
	public static final int CellDetails_OasisDetails_Title = 0x7f12046e;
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
	public static final int CellDetails_Oasis_Production_Button_Assign = 0x7f12047a;
	public static final int CellDetails_Oasis_Production_Button_Assign_NoEmbassy_Tooltip = 0x7f12047b;
	public static final int CellDetails_Oasis_Production_Button_Assign_TooFarAway_Tooltip = 0x7f12047c;
	public static final int CellDetails_Oasis_Production_Button_Assign_Tooltip = 0x7f12047d;
	public static final int CellDetails_Oasis_Production_NoTroops = 0x7f12047e;
	public static final int CellDetails_Oasis_Production_NotInKingdom = 0x7f12047f;
	public static final int CellDetails_Oasis_Production_OtherKingdom = 0x7f120480;
	public static final int CellDetails_Oasis_Production_OutOfReach = 0x7f120481;
	public static final int CellDetails_Oasis_Production_Title_Conquest = 0x7f120482;
	public static final int CellDetails_Oasis_Production_Title_Production = 0x7f120483;
	public static final int CellDetails_Oasis_Production_Total = 0x7f120484;
	public static final int CellDetails_Oasis_Production_Troops = 0x7f120485;
	public static final int CellDetails_Oasis_Production_Unassigned = 0x7f120486;
	public static final int CellDetails_Oasis_Production_Village = 0x7f120487;
	public static final int CellDetails_Oasis_Production_Village_Mobile = 0x7f120488;
	public static final int CellDetails_Oasis_Production_Wild = 0x7f120489;
	public static final int CellDetails_Oasis_Ranking_Tooltip_TotalInfluence = 0x7f12048a;
	public static final int CellDetails_Oasis_Ranking_Tooltip_TroopsInfluence = 0x7f12048b;
	public static final int CellDetails_PerHour = 0x7f12048c;
	public static final int CellDetails_SelectableActions_Reports = 0x7f12048d;
	public static final int CellDetails_SelectableActions_SendMerchant = 0x7f12048e;
	public static final int CellDetails_SelectableActions_SendTroops = 0x7f12048f;
	public static final int CellDetails_SelectableActions_Settle = 0x7f120490;
	public static final int CellDetails_SendTroops = 0x7f120491;
	public static final int CellDetails_SettleDescription = 0x7f120492;
	public static final int CellDetails_SettleDetails = 0x7f120493;
	public static final int CellDetails_Tribute_Capacity_Divider = 0x7f120494;
	public static final int CellDetails_Tribute_Title = 0x7f120495;
	public static final int CellDetails_VillageDetails = 0x7f120496;
	public static final int CellDetails_VillageDetails_Owner = 0x7f120497;
	public static final int CellDetails_VillageDetails_Population = 0x7f120498;
	public static final int CellDetails_VillageDetails_Title = 0x7f120499;
	public static final int CellDetails_VillageDetails_Tribe = 0x7f12049a;
	public static final int CellDetails_WildernessDetails_Title = 0x7f12049b;
	public static final int CellDetails_WonderOfTheWorldDetails_Title = 0x7f12049c;
	public static final int CellDetails_WonderOfWorld_Bonus = 0x7f12049d;
	public static final int CellDetails_WonderOfWorld_Levels = 0x7f12049e;
	public static final int CellDetails_WonderOfWorld_Progress_Divider = 0x7f12049f;
	public static final int CellDetails_WonderOfWorld_Rank = 0x7f1204a0;
	/**
	 * Lowercase names trail the uppercase ones in this group: 'b' (0x62) sorts after every capital
	 * letter. That is why CellDetails_button_settle (0x7f1204a1) follows
	 * CellDetails_WonderOfWorld_Rank (0x7f1204a0) rather than sitting near
	 * CellDetails_ButtonSelect.
	 */
	public static final int CellDetails_button_settle = 0x7f1204a1;
	public static final int CellDetails_button_settle_tooltip = 0x7f1204a2;
	public static final int CellDetails_distribution = 0x7f1204a3;
	/**
	 * CellDetails_oasisBonus (0x7f1204a4) and CellDetails_OasisDetails (0x7f12046d) differ only in
	 * the case of one letter but are separate entries with separate values. Picking the wrong one
	 * compiles and shows a different string.
	 */
	public static final int CellDetails_oasisBonus = 0x7f1204a4;
	public static final int CellDetails_tributes = 0x7f1204a5;

	// Chat (Chat_*)
	public static final int Chat_AcceptFriend = 0x7f1204a6;
	public static final int Chat_AddFriend = 0x7f1204a7;
	public static final int Chat_BannedFromMessaging_AnswerPlaceholder = 0x7f1204a8;
	public static final int Chat_BannedFromMessaging_Tooltip_Infinite = 0x7f1204a9;
	public static final int Chat_BannedFromMessaging_Tooltip_Until = 0x7f1204aa;
	public static final int Chat_Beginner = 0x7f1204ab;
	public static final int Chat_CancelFriend = 0x7f1204ac;
	public static final int Chat_CantAddFriend = 0x7f1204ad;
	public static final int Chat_ClickToAnswer = 0x7f1204ae;
	public static final int Chat_CloseSearch = 0x7f1204af;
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
	public static final int Chat_Composition_Style_Bold = 0x7f1204bb;
	public static final int Chat_Composition_Style_Highlight = 0x7f1204bc;
	public static final int Chat_Composition_Style_Italic = 0x7f1204bd;
	public static final int Chat_Composition_Style_Strikethrough = 0x7f1204be;
	public static final int Chat_Composition_Style_Underlined = 0x7f1204bf;
	public static final int Chat_Conversation_Action_Add_As_Friend = 0x7f1204c0;
	public static final int Chat_Conversation_Action_Close_Conversation = 0x7f1204c1;
	public static final int Chat_Conversation_Action_Copy_Message = 0x7f1204c2;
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
	public static final int Chat_Conversation_Closed = 0x7f1204d1;
	public static final int Chat_Conversation_Join_Chat_Button = 0x7f1204d2;
	public static final int Chat_Conversation_Join_Chat_Explanation = 0x7f1204d3;
	public static final int Chat_Conversation_Report_Conversation_Ignore_Player = 0x7f1204d4;
	public static final int Chat_Conversation_Report_Conversation_Reason_Hint = 0x7f1204d5;
	public static final int Chat_Conversation_Title = 0x7f1204d6;
	/**
	 * The numeric suffixes 1, 5 and 7 on these three names are not tied to their values, which are
	 * consecutive: 0x7f1204d7, 0x7f1204d8, 0x7f1204d9. Neither side can be computed from the
	 * other.
	 */
	public static final int Chat_Conversation_With_1 = 0x7f1204d7;
	public static final int Chat_Conversation_With_5 = 0x7f1204d8;
	public static final int Chat_Conversation_With_7 = 0x7f1204d9;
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
	public static final int Chat_IgmSystemTitle = 0x7f1204e5;
	/**
	 * Chat_IgmSystemTitle (0x7f1204e5) and Chat_IgmSystem_Title (0x7f1204e6) are two distinct
	 * entries differing only by the underscore. The underscore (0x5F) sorts after 'T' (0x54), so
	 * the name without it comes first. Swapping them compiles cleanly and shows the other string.
	 */
	public static final int Chat_IgmSystem_Title = 0x7f1204e6;
	public static final int Chat_Ignore_Checkbox = 0x7f1204e7;
	public static final int Chat_Ignore_Description = 0x7f1204e8;
	public static final int Chat_Ignore_Placeholder = 0x7f1204e9;
	public static final int Chat_Ignore_Player = 0x7f1204ea;
	public static final int Chat_Ignore_WindowName = 0x7f1204eb;
	public static final int Chat_IsNotActivated = 0x7f1204ec;
	public static final int Chat_JoinButton = 0x7f1204ed;
	public static final int Chat_JoinButtonTooltip = 0x7f1204ee;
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
	 * Chat_Notification_1 through _4 happen to be consecutive (0x7f1204fa to 0x7f1204fd). Adding 1
	 * to one of them only lands on the next suffix while no other name sorts between them.
	 */
	public static final int Chat_Notification_1 = 0x7f1204fa;
	public static final int Chat_Notification_2 = 0x7f1204fb;
	public static final int Chat_Notification_3 = 0x7f1204fc;
	public static final int Chat_Notification_4 = 0x7f1204fd;
	public static final int Chat_OnlyForAdmin = 0x7f1204fe;
	public static final int Chat_Open = 0x7f1204ff;
	public static final int Chat_OpenProfile = 0x7f120500;
	public static final int Chat_Options_Dropdown_Tooltip = 0x7f120501;
	public static final int Chat_Other_Player_Deleted = 0x7f120502;
	public static final int Chat_Other_Player_Deleted_PlaceHolder = 0x7f120503;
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
	public static final int Chat_Status_PlayerAFK = 0x7f120527;
	public static final int Chat_Status_PlayerNA = 0x7f120528;
	public static final int Chat_Status_PlayerOffline = 0x7f120529;
	public static final int Chat_Status_PlayerOnline = 0x7f12052a;
	/**
	 * Chat_Time_JustNow (0x7f12052b) is a separate entry from Chat_Overview_Time_Just_Now
	 * (0x7f12051a). Both names read alike, but they carry different values and are not
	 * interchangeable.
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
	 * Chat_chat is the last Chat_ entry only because lowercase 'c' (0x63) sorts after every
	 * capitalised suffix such as Chat_WriteNewMessage (0x7f120537).
	 */
	public static final int Chat_chat = 0x7f120538;

	// Building (ChoseBuilding)
	public static final int ChoseBuilding = 0x7f120539;

	// Climber (Climber)
	public static final int Climber = 0x7f12053a;

	// Combat Simulator (CombatSimulator_*)
	public static final int CombatSimulator_AttackType = 0x7f12053b;
	public static final int CombatSimulator_Equipment_None = 0x7f12053c;
	public static final int CombatSimulator_ExtendedMode = 0x7f12053d;
	public static final int CombatSimulator_Losses = 0x7f12053e;
	public static final int CombatSimulator_Mounted = 0x7f12053f;
	public static final int CombatSimulator_NatarBonus = 0x7f120540;
	public static final int CombatSimulator_Result = 0x7f120541;
	public static final int CombatSimulator_Statistics_Caption_amount = 0x7f120542;
	public static final int CombatSimulator_Statistics_Caption_crop = 0x7f120543;
	public static final int CombatSimulator_Statistics_Caption_resources = 0x7f120544;
	public static final int CombatSimulator_Statistics_Caption_strength = 0x7f120545;
	public static final int CombatSimulator_Statistics_Caption_time = 0x7f120546;
	public static final int CombatSimulator_Statistics_LostUnits = 0x7f120547;
	/**
	 * CombatSimulator_addSupport starts the lowercase run of this group, so it follows
	 * CombatSimulator_Statistics_LostUnits (0x7f120547) even though 'a' would come first in
	 * dictionary order.
	 */
	public static final int CombatSimulator_addSupport = 0x7f120548;
	public static final int CombatSimulator_applyLosses = 0x7f120549;
	/**
	 * The suffix is part of the name only. The buildingDamage pair begins at _0 while the
	 * catapultTarget pair just below begins at _1, yet all four values run consecutively from
	 * 0x7f12054a to 0x7f12054d.
	 */
	public static final int CombatSimulator_buildingDamage_0 = 0x7f12054a;
	public static final int CombatSimulator_buildingDamage_1 = 0x7f12054b;
	public static final int CombatSimulator_catapultTarget_1 = 0x7f12054c;
	public static final int CombatSimulator_catapultTarget_2 = 0x7f12054d;
	public static final int CombatSimulator_heroDefBonus = 0x7f12054e;
	public static final int CombatSimulator_heroFightStrength = 0x7f12054f;
	public static final int CombatSimulator_heroOffBonus = 0x7f120550;
	public static final int CombatSimulator_masonLevel = 0x7f120551;
	public static final int CombatSimulator_moatLevel = 0x7f120552;
	public static final int CombatSimulator_palaceLevel = 0x7f120553;
	public static final int CombatSimulator_simulate = 0x7f120554;
	public static final int CombatSimulator_troopAmount = 0x7f120555;
	public static final int CombatSimulator_unitLevel = 0x7f120556;
	public static final int CombatSimulator_wallDamage = 0x7f120557;
	public static final int CombatSimulator_wallLevel = 0x7f120558;

	// Coming Soon (ComingSoon)
	public static final int ComingSoon = 0x7f120559;

	// Communities (Communities_*)
	public static final int Communities_SecretSociety_Leader = 0x7f12055a;
	public static final int Communities_SecretSociety_Member = 0x7f12055b;

	// Community Challenges (Community_Challenges_*)
	public static final int Community_Challenges_AlreadyAchieved = 0x7f12055c;
	/**
	 * Within each challenge the _Description entry comes directly before its _Title entry, because
	 * 'D' (0x44) sorts below 'T' (0x54). For example, CatapultsConstructed_Description is
	 * 0x7f12055d and its _Title is 0x7f12055e.
	 */
	public static final int Community_Challenges_Birthday_Bash_CatapultsConstructed_Description = 0x7f12055d;
	public static final int Community_Challenges_Birthday_Bash_CatapultsConstructed_Title = 0x7f12055e;
	public static final int Community_Challenges_Birthday_Bash_CitiesFounded_Description = 0x7f12055f;
	public static final int Community_Challenges_Birthday_Bash_CitiesFounded_Title = 0x7f120560;
	public static final int Community_Challenges_Birthday_Bash_FireworksPrepared_Description = 0x7f120561;
	public static final int Community_Challenges_Birthday_Bash_FireworksPrepared_Title = 0x7f120562;
	public static final int Community_Challenges_Birthday_Bash_SuperFireworksPrepared_Description = 0x7f120563;
	public static final int Community_Challenges_Birthday_Bash_SuperFireworksPrepared_Title = 0x7f120564;
	public static final int Community_Challenges_Card_Header = 0x7f120565;
	public static final int Community_Challenges_Collect = 0x7f120566;
	public static final int Community_Challenges_Collected = 0x7f120567;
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
	public static final int ConfirmGoldUsage_Button_Unlock = 0x7f120579;
	public static final int ConfirmGoldUsage_Description_NPCTrader = 0x7f12057a;
	/**
	 * Description_buildingMasterSlot (0x7f12057b) follows Description_NPCTrader (0x7f12057a)
	 * because lowercase 'b' sorts after uppercase 'N'. The lowercase descriptions that follow keep
	 * ascending from there.
	 */
	public static final int ConfirmGoldUsage_Description_buildingMasterSlot = 0x7f12057b;
	public static final int ConfirmGoldUsage_Description_cardgame4of5 = 0x7f12057c;
	public static final int ConfirmGoldUsage_Description_cardgameSingle = 0x7f12057d;
	public static final int ConfirmGoldUsage_Description_finishNow = 0x7f12057e;
	/**
	 * ConfirmGoldUsage_Description_heroCustomization (0x7f12057f) is a different entry from
	 * ConfirmCandyUsage_Description_heroCustomization (0x7f120577). The two share the suffix but
	 * sit under different prefixes and have different values.
	 */
	public static final int ConfirmGoldUsage_Description_heroCustomization = 0x7f12057f;
	public static final int ConfirmGoldUsage_Description_traderSlot = 0x7f120580;
	public static final int ConfirmGoldUsage_DisableHint = 0x7f120581;
	public static final int ConfirmGoldUsage_MasterBuilderHint = 0x7f120582;
	public static final int ConfirmGoldUsage_Title = 0x7f120583;

	// Connecting (Connecting_*, Connection_*)
	public static final int Connecting_to_GameWorld_Header = 0x7f120584;
	public static final int Connecting_to_Server_Info = 0x7f120585;
	public static final int Connection_Loss_BackToLoginScreen = 0x7f120586;
	/**
	 * Connection_Loss_Header holds the highest value shown, 0x7f120587. A new name sorting after
	 * it would take 0x7f120588 only if nothing else were inserted earlier in the order.
	 */
	public static final int Connection_Loss_Header = 0x7f120587;
}
