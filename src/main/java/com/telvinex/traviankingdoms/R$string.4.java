package com.telvinex.traviankingdoms;

/**
 * Each field is a static final int initialised with a literal, so it is a compile-time constant
 * and Java copies its value into every class that references it. Changing a number here has no
 * effect on classes compiled against the old value until they are recompiled. The class is
 * abstract, so it cannot be instantiated directly, and all access goes through the static fields.
 * The 337 values run without gaps from 2131887767 to 2131888103, one per field, and ascend in the
 * order the names are listed.
 */
public abstract class R$string {
    /**
     * Names are listed in case-sensitive order, where every uppercase letter sorts before every
     * lowercase one, and values follow that order. Inserting a name anywhere except the end would
     * change the number of every field after it.
     */
    public final static int Embassy_Oases_NoOasesInReach = 2131887767;

    public final static int Embassy_Oases_TableHeader_Collectable = 2131887768;

    public final static int Embassy_Oases_Tooltip_Delivery = 2131887769;

    public final static int Embassy_Oases_Tooltip_Production_Headline = 2131887770;

    public final static int Embassy_Oases_Tooltip_Rank = 2131887771;

    public final static int Embassy_Oasis_Available = 2131887772;

    public final static int Embassy_Oasis_AvailableAt = 2131887773;

    public final static int Embassy_Oasis_DropdownAssignOasis = 2131887774;

    public final static int Embassy_Oasis_IsWild = 2131887775;

    public final static int Embassy_Oasis_NoFreeOasis = 2131887776;

    public final static int Embassy_Oasis_NotAssigned = 2131887777;

    public final static int Embassy_Oasis_OasesInRange = 2131887778;

    public final static int Embassy_Oasis_OasisSlots = 2131887779;

    public final static int Embassy_Oasis_Resource_Bonus = 2131887780;

    public final static int Embassy_Oasis_UsedByVillage = 2131887781;

    public final static int Embassy_ShowRadius = 2131887782;

    public final static int Embassy_SlotForOasis = 2131887783;

    public final static int EnoughResAt = 2131887784;

    public final static int EnterBetaKey_CheckKey = 2131887785;

    public final static int EnterBetaKey_CreateAvatar = 2131887786;

    public final static int EnterBetaKey_Headline = 2131887787;

    public final static int EnterBetaKey_Key = 2131887788;

    public final static int EnterBetaKey_KeyValid = 2131887789;

    public final static int Error = 2131887790;

    public final static int Error_AlreadyInGroup = 2131887791;

    public final static int Error_AlreadyInSociety = 2131887792;

    /**
     * This differs from Error_alreadyInvited only in the case of one letter, yet the two hold
     * different values, 2131887793 and 2131887917. Merging them or matching names
     * case-insensitively would send one of the two lookups to the wrong value.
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

    public final static int Error_EmptyResources = 2131887803;

    public final static int Error_FarmListDefaultLimitReach = 2131887804;

    public final static int Error_FarmListLimitReach = 2131887805;

    public final static int Error_FarmListMinTroops = 2131887806;

    /**
     * Error_VillageAlreadyInFarmList and FarmList_Error_FarmListVillageInList are separate fields
     * with their own values, 2131887913 and 2131887993. Code that picks one of them gets only that
     * value, and changing one leaves the others untouched.
     */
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

    /**
     * FarmList_Error_InvalidRequest has the same suffix but a separate value, 2131887994 against
     * 2131887818 here. The two are not interchangeable.
     */
    public final static int Error_InvalidRequest = 2131887818;

    public final static int Error_InvalidTarget = 2131887819;

    public final static int Error_InvitationOutdated = 2131887820;

    public final static int Error_IsDuke = 2131887821;

    public final static int Error_IsKing = 2131887822;

    public final static int Error_IsOwnDuke = 2131887823;

    public final static int Error_IsViceKing = 2131887824;

    public final static int Error_ItemChanged = 2131887825;

    public final static int Error_KingdomChangeDenied = 2131887826;

    public final static int Error_KingdomNotFound = 2131887827;

    public final static int Error_LinkTooLong = 2131887828;

    public final static int Error_LinkTooShort = 2131887829;

    public final static int Error_Map_DirectionSelection = 2131887830;

    public final static int Error_MaxMovementsPerTargetReached = 2131887831;

    public final static int Error_MaxMovementsReached = 2131887832;

    public final static int Error_MinimumSilverForExchange = 2131887833;

    public final static int Error_NPCTradeTooLow = 2131887834;

    public final static int Error_NameExists = 2131887835;

    public final static int Error_NameTooLong = 2131887836;

    public final static int Error_NameTooShort = 2131887837;

    public final static int Error_NameTooSimilarToACoordinate = 2131887838;

    /**
     * The three NightPeace fields hold the consecutive values 2131887839, 2131887840 and
     * 2131887841 because their names sort next to each other. Nothing in this class ties them
     * together beyond that ordering.
     */
    public final static int Error_NightPeace = 2131887839;

    public final static int Error_NightPeaceOrigin = 2131887840;

    public final static int Error_NightPeaceTarget = 2131887841;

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
     * This field and Error_NotEnoughResources, two lines below, are distinct constants, 2131887852
     * and 2131887853. Each name resolves only to its own value.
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
     * The seven numbered fields hold consecutive values, so the field for suffix n equals
     * 2131887872 + (n - 1). For example, _4 is 2131887875 and _7 is 2131887878. The arithmetic
     * holds only while no other name sorts between them. A suffix of 10 or more would sort right
     * after _1 and break the run.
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

    public final static int Error_PushingProtectionTradingLessThan200 = 2131887881;

    public final static int Error_PushingProtectionTradingMaxBiggerPlayer = 2131887882;

    public final static int Error_PushingProtectionTradingMaxSmallerPlayer = 2131887883;

    public final static int Error_PushingProtectionTradingWrongOffer = 2131887884;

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

    public final static int Error_UnknownLoginWithMellon = 2131887911;

    public final static int Error_ValueMustBeGreaterThanZero = 2131887912;

    public final static int Error_VillageAlreadyInFarmList = 2131887913;

    public final static int Error_VillageNotFound = 2131887914;

    public final static int Error_WorldWonderMinimumUnitsRequired = 2131887915;

    /**
     * The value steps from Error_WorldWonderMinimumUnitsRequired, 2131887915, straight to this
     * field, 2131887916. This is where the lowercase-initial Error_ names begin, all after the
     * uppercase ones.
     */
    public final static int Error_accountAlreadyExists = 2131887916;

    /**
     * See Error_AlreadyInvited, whose name differs only in case but whose value differs.
     */
    public final static int Error_alreadyInvited = 2131887917;

    public final static int Error_alreadyPlayInTheSameGameWorld = 2131887918;

    public final static int Error_apiIsOutDated = 2131887919;

    public final static int Error_emailIsNotAllowedByBlackList = 2131887920;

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

    public final static int Error_sitterNotEnoughRightsOnlyBetweenOwnVillages = 2131887933;

    public final static int Error_sitterNotEnoughtRightsNeedsMinRatio1 = 2131887934;

    /**
     * FarmList_Error_targetHasLimitation has a separate value, 2131887998, from this field's
     * 2131887935. The same holds for the targetInNoobProtection and targetInSuspension pairs.
     */
    public final static int Error_targetHasLimitation = 2131887935;

    public final static int Error_targetHasLimitationDetailed = 2131887936;

    public final static int Error_targetInNoobProtection = 2131887937;

    public final static int Error_targetInSuspension = 2131887938;

    public final static int Error_targetInSuspensionDetailed = 2131887939;

    public final static int Error_tooManyInvitations = 2131887940;

    public final static int Error_tooManyReportStrikes = 2131887941;

    public final static int Error_wrongCredentialsPassword = 2131887942;

    public final static int ExchangeOffice_Description = 2131887943;

    public final static int ExchangeOffice_changeGoldToSilver = 2131887944;

    public final static int ExchangeOffice_changeSilverToGold = 2131887945;

    public final static int ExchangeOffice_exchange = 2131887946;

    public final static int ExchangeOffice_exchangeGold = 2131887947;

    public final static int ExchangeOffice_exchangeGoldToSilverDisabled = 2131887948;

    public final static int ExchangeOffice_exchangeGoldToSilverNow = 2131887949;

    public final static int ExchangeOffice_exchangeSilverToGoldDisabled = 2131887950;

    public final static int ExchangeOffice_exchangeSilverToGoldNow = 2131887951;

    public final static int ExchangeOffice_success_GoldToSilver = 2131887952;

    public final static int ExchangeOffice_success_SilverToGold = 2131887953;

    public final static int ExchangeOffice_title = 2131887954;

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

    public final static int ExpansionSlots_ExpansionList_AvailableIn = 2131887965;

    public final static int ExpansionSlots_ExpansionList_FreeSlot = 2131887966;

    public final static int ExpansionSlots_ExpansionList_NextCultureSlots = 2131887967;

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

    public final static int ExternalLogin = 2131887981;

    public final static int ExternalLogin_CreateHeadline = 2131887982;

    public final static int ExternalLogin_SiteKey = 2131887983;

    public final static int ExternalLogin_YourKey = 2131887984;

    public final static int FarmList_AddToList = 2131887985;

    public final static int FarmList_AddToList_Toggle = 2131887986;

    public final static int FarmList_AllUnderAttack = 2131887987;

    public final static int FarmList_Button_editTroops = 2131887988;

    public final static int FarmList_Button_startRaid = 2131887989;

    public final static int FarmList_CopyToOtherList = 2131887990;

    public final static int FarmList_EditTroops_Headline = 2131887991;

    public final static int FarmList_EditTroops_description = 2131887992;

    public final static int FarmList_Error_FarmListVillageInList = 2131887993;

    public final static int FarmList_Error_InvalidRequest = 2131887994;

    public final static int FarmList_Error_NoTroopsAssigned = 2131887995;

    public final static int FarmList_Error_PlusAccount = 2131887996;

    public final static int FarmList_Error_TargetOwnVillage = 2131887997;

    public final static int FarmList_Error_targetHasLimitation = 2131887998;

    public final static int FarmList_Error_targetInNoobProtection = 2131887999;

    public final static int FarmList_Error_targetInSuspension = 2131888000;

    public final static int FarmList_LastSent = 2131888001;

    public final static int FarmList_ListAddVillage_headline = 2131888002;

    public final static int FarmList_ListCreation_NewList = 2131888003;

    public final static int FarmList_ListCreation_headline = 2131888004;

    public final static int FarmList_ListCreation_listNamePlaceholder = 2131888005;

    public final static int FarmList_ListEdit_headline = 2131888006;

    public final static int FarmList_ListEdit_listName = 2131888007;

    public final static int FarmList_ListOverview_AddHint = 2131888008;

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

    public final static int FarmList_TroopBar_TotalUnits = 2131888052;

    public final static int FarmList_UnderAttack = 2131888053;

    public final static int FarmList_VillageListHeader_Mobile = 2131888054;

    public final static int FarmList_VillageList_AddPopup_Header = 2131888055;

    public final static int FarmList_VillageList_CopyPopup_Header = 2131888056;

    public final static int FarmList_VillageList_EntryTitle = 2131888057;

    public final static int FarmList_VillageList_EntryTitleToday = 2131888058;

    public final static int FarmList_VillageList_NoEntries = 2131888059;

    public final static int FarmList_VillageTitle = 2131888060;

    public final static int FarmList_Warning_MultipleVillages = 2131888061;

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
     * The four TimeAgo fields run from 2131888072 to 2131888075, so the field for suffix n is
     * 2131888071 + n. This holds only while the four names stay adjacent in sort order.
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
     * These Field_Markers_ names come after every FieldMarker_ name because '_' sorts after 'M' at
     * the sixth character. So 2131888079 for FieldMarker_VillageConquered is followed by
     * 2131888080 here.
     */
    public final static int Field_Markers_Choose_Duration_Header = 2131888080;

    public final static int Field_Markers_Choose_Player_Header = 2131888081;

    public final static int Field_Markers_Choose_Player_Prompt = 2131888082;

    public final static int Field_Markers_Choose_Society_Header = 2131888083;

    public final static int Field_Markers_Duration = 2131888084;

    public final static int Field_Markers_Empty = 2131888085;

    public final static int Field_Markers_Message_Prompt = 2131888086;

    public final static int FinishNow_Build = 2131888087;

    public final static int FinishNow_CantInstantComplete = 2131888088;

    public final static int FinishNow_CantInstantComplete_CropDiet = 2131888089;

    public final static int FinishNow_Demolish = 2131888090;

    public final static int FinishNow_Dismantle = 2131888091;

    public final static int FinishNow_FinishFollowingOrders = 2131888092;

    public final static int FinishNow_MasterBuilder = 2131888093;

    public final static int FinishNow_MasterBuilder_NotEnoughResources = 2131888094;

    public final static int FinishNow_NeedsNPCTrader = 2131888095;

    public final static int FinishNow_NotEnoughResources = 2131888096;

    public final static int FinishNow_NotNeeded = 2131888097;

    public final static int FinishNow_NothingToComplete = 2131888098;

    public final static int FinishNow_Research = 2131888099;

    public final static int FinishNow_Training = 2131888100;

    public final static int Footer_Text = 2131888101;

    public final static int Footer_TextGameRules = 2131888102;

    /**
     * This is the highest value in the class, 2131888103. A name sorting after Footer_TextImprint
     * would get 2131888104 without shifting any existing field.
     */
    public final static int Footer_TextImprint = 2131888103;
  }
