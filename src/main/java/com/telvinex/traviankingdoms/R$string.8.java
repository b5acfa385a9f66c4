package com.telvinex.traviankingdoms;

/**
 * Resource ids of the app's string resources.
 */
public abstract class R$string {
  /**
   * Each value packs three fields: the top byte 0x7f is the package, the next byte 0x11 is the
   * resource type, and the low 16 bits are the entry index. For this first value that gives
   * package 0x7f, type 0x11 and entry 0x15a0, which is 5536. All values here keep the high bit
   * clear, so they are positive ints.
   */
  public static final int Treasury_TerritoryLevel_ToolTip = 0x7f1115a0;

  /**
   * Values rise by exactly one per field in name order. Here 0x7f1115a0 becomes 0x7f1115a1. A new
   * name that sorts between two existing ones would therefore shift every later value by one.
   */
  public static final int Treasury_Transform = 0x7f1115a1;

  /**
   * These are compile-time constants, so javac copies the number into every class that reads them.
   * A class compiled against older values keeps using those numbers until it is recompiled.
   */
  public static final int Treasury_TransformButton_Activate = 0x7f1115a2;

  public static final int Treasury_TransformButton_Deactivate = 0x7f1115a3;

  public static final int Treasury_TransformButton_Last_Tooltip = 0x7f1115a4;

  public static final int Treasury_TransformText = 0x7f1115a5;

  public static final int Treasury_TransformationFinishedIn = 0x7f1115a6;

  public static final int Treasury_TreasureDescription = 0x7f1115a7;

  public static final int Treasury_TreasureDescription_MultipleTreasuries = 0x7f1115a8;

  public static final int Treasury_TreasureDescription_Normal = 0x7f1115a9;

  public static final int Treasury_TreasuresAndBonuses = 0x7f1115aa;

  public static final int Treasury_VictoryPointsPerDay = 0x7f1115ab;

  public static final int Treasury_VictoryPointsPerHour = 0x7f1115ac;

  public static final int Treasury_Victorypoints = 0x7f1115ad;

  /**
   * The ordering is by character code, not by word. "Tribe" comes before "TribeSelection_..."
   * because it is a prefix of it, and the Tribe_ entries only follow later.
   */
  public static final int Tribe = 0x7f1115ae;

  public static final int TribeSelection_Button_Select = 0x7f1115af;

  public static final int TribeSelection_Header = 0x7f1115b0;

  public static final int TribeSelection_Option_Server = 0x7f1115b1;

  /**
   * The TribeSelection_TribeDescription entries form a grid of three groups with three parts each,
   * 1_1 through 3_3. No other combinations have an id.
   */
  public static final int TribeSelection_TribeDescription_1_1 = 0x7f1115b2;

  public static final int TribeSelection_TribeDescription_1_2 = 0x7f1115b3;

  public static final int TribeSelection_TribeDescription_1_3 = 0x7f1115b4;

  public static final int TribeSelection_TribeDescription_2_1 = 0x7f1115b5;

  public static final int TribeSelection_TribeDescription_2_2 = 0x7f1115b6;

  public static final int TribeSelection_TribeDescription_2_3 = 0x7f1115b7;

  public static final int TribeSelection_TribeDescription_3_1 = 0x7f1115b8;

  public static final int TribeSelection_TribeDescription_3_2 = 0x7f1115b9;

  public static final int TribeSelection_TribeDescription_3_3 = 0x7f1115ba;

  /**
   * Tribe_1 sorts after every TribeSelection_ name because 'S' (0x53) is below '_' (0x5F). The
   * numbered tribes run only from 1 to 5.
   */
  public static final int Tribe_1 = 0x7f1115bb;

  public static final int Tribe_2 = 0x7f1115bc;

  public static final int Tribe_3 = 0x7f1115bd;

  public static final int Tribe_4 = 0x7f1115be;

  public static final int Tribe_5 = 0x7f1115bf;

  public static final int Tribes = 0x7f1115c0;

  public static final int Tribute_FetchAll = 0x7f1115c1;

  public static final int Tribute_FetchInstant = 0x7f1115c2;

  public static final int Tribute_FetchSelected = 0x7f1115c3;

  public static final int Tribute_StartBonus = 0x7f1115c4;

  public static final int Tributes_VillageNotConnected = 0x7f1115c5;

  public static final int Tributes_VillageNotGeneratingInfluence = 0x7f1115c6;

  /**
   * This lowercase-suffixed name comes after all the uppercase Tributes_ names because lowercase
   * letters have higher character codes. It gets 0x7f1115c7, the next value after
   * Tributes_VillageNotGeneratingInfluence.
   */
  public static final int Tributes_fetchInstantPostfix = 0x7f1115c7;

  public static final int TroopAttribute_Attack = 0x7f1115c8;

  public static final int TroopAttribute_Carry = 0x7f1115c9;

  public static final int TroopAttribute_Consumption = 0x7f1115ca;

  public static final int TroopAttribute_DefenseCavalry = 0x7f1115cb;

  public static final int TroopAttribute_DefenseInfantry = 0x7f1115cc;

  public static final int TroopAttribute_Speed = 0x7f1115cd;

  public static final int TroopMovementInfo_From = 0x7f1115ce;

  public static final int TroopMovementInfo_In = 0x7f1115cf;

  public static final int TroopMovementInfo_incoming_adventure = 0x7f1115d0;

  public static final int TroopMovementInfo_incoming_attacks = 0x7f1115d1;

  public static final int TroopMovementInfo_incoming_healing = 0x7f1115d2;

  public static final int TroopMovementInfo_incoming_healing_additional = 0x7f1115d3;

  public static final int TroopMovementInfo_incoming_merchant = 0x7f1115d4;

  public static final int TroopMovementInfo_incoming_merchant_return = 0x7f1115d5;

  public static final int TroopMovementInfo_incoming_oasisResources = 0x7f1115d6;

  public static final int TroopMovementInfo_incoming_support = 0x7f1115d7;

  public static final int TroopMovementInfo_incoming_treasureResources = 0x7f1115d8;

  public static final int TroopMovementInfo_incoming_tribute = 0x7f1115d9;

  public static final int TroopMovementInfo_oasis_incoming_attacks = 0x7f1115da;

  public static final int TroopMovementInfo_oasis_incoming_support = 0x7f1115db;

  public static final int TroopMovementInfo_outgoing_adventure = 0x7f1115dc;

  public static final int TroopMovementInfo_outgoing_attacks = 0x7f1115dd;

  public static final int TroopMovementInfo_outgoing_merchant = 0x7f1115de;

  public static final int TroopMovementInfo_outgoing_settlement = 0x7f1115df;

  public static final int TroopMovementInfo_outgoing_support = 0x7f1115e0;

  public static final int TroopMovementInfo_return = 0x7f1115e1;

  public static final int TroopOverview_RestVillages = 0x7f1115e2;

  /**
   * Numbered names sort as text, not as numbers. Troop_1 is followed by Troop_10 through Troop_19
   * and only then by Troop_2, so a number's position cannot be worked out from its value. For
   * example, Troop_2 is 0x7f1115ee, not 0x7f1115e4.
   */
  public static final int Troop_1 = 0x7f1115e3;

  public static final int Troop_10 = 0x7f1115e4;

  public static final int Troop_11 = 0x7f1115e5;

  public static final int Troop_12 = 0x7f1115e6;

  public static final int Troop_13 = 0x7f1115e7;

  public static final int Troop_14 = 0x7f1115e8;

  public static final int Troop_15 = 0x7f1115e9;

  public static final int Troop_16 = 0x7f1115ea;

  public static final int Troop_17 = 0x7f1115eb;

  public static final int Troop_18 = 0x7f1115ec;

  public static final int Troop_19 = 0x7f1115ed;

  public static final int Troop_2 = 0x7f1115ee;

  public static final int Troop_20 = 0x7f1115ef;

  public static final int Troop_21 = 0x7f1115f0;

  public static final int Troop_22 = 0x7f1115f1;

  public static final int Troop_23 = 0x7f1115f2;

  public static final int Troop_24 = 0x7f1115f3;

  public static final int Troop_25 = 0x7f1115f4;

  public static final int Troop_26 = 0x7f1115f5;

  public static final int Troop_27 = 0x7f1115f6;

  public static final int Troop_28 = 0x7f1115f7;

  public static final int Troop_29 = 0x7f1115f8;

  public static final int Troop_3 = 0x7f1115f9;

  public static final int Troop_30 = 0x7f1115fa;

  public static final int Troop_31 = 0x7f1115fb;

  public static final int Troop_32 = 0x7f1115fc;

  public static final int Troop_33 = 0x7f1115fd;

  public static final int Troop_34 = 0x7f1115fe;

  public static final int Troop_35 = 0x7f1115ff;

  /**
   * The entry index carries into the next byte here: Troop_35 is 0x15ff and Troop_36 is 0x1600.
   * The step is still exactly one.
   */
  public static final int Troop_36 = 0x7f111600;

  public static final int Troop_37 = 0x7f111601;

  public static final int Troop_38 = 0x7f111602;

  public static final int Troop_39 = 0x7f111603;

  public static final int Troop_4 = 0x7f111604;

  public static final int Troop_40 = 0x7f111605;

  public static final int Troop_41 = 0x7f111606;

  public static final int Troop_42 = 0x7f111607;

  public static final int Troop_43 = 0x7f111608;

  public static final int Troop_44 = 0x7f111609;

  public static final int Troop_45 = 0x7f11160a;

  public static final int Troop_46 = 0x7f11160b;

  public static final int Troop_47 = 0x7f11160c;

  public static final int Troop_48 = 0x7f11160d;

  public static final int Troop_49 = 0x7f11160e;

  public static final int Troop_5 = 0x7f11160f;

  public static final int Troop_50 = 0x7f111610;

  public static final int Troop_6 = 0x7f111611;

  public static final int Troop_7 = 0x7f111612;

  public static final int Troop_8 = 0x7f111613;

  public static final int Troop_9 = 0x7f111614;

  /**
   * After Troop_1 to Troop_50 the only other numbered troops are 98 and 99. Numbers 51 to 97 have
   * no field and therefore no id here.
   */
  public static final int Troop_98 = 0x7f111615;

  public static final int Troop_99 = 0x7f111616;

  /**
   * Descriptions exist only for troop numbers 1 to 30, although names go up to 50 plus 98 and 99.
   * A troop above 30 has no Troop_Description_ id in this class.
   */
  public static final int Troop_Description_1 = 0x7f111617;

  public static final int Troop_Description_10 = 0x7f111618;

  public static final int Troop_Description_11 = 0x7f111619;

  public static final int Troop_Description_12 = 0x7f11161a;

  public static final int Troop_Description_13 = 0x7f11161b;

  public static final int Troop_Description_14 = 0x7f11161c;

  public static final int Troop_Description_15 = 0x7f11161d;

  public static final int Troop_Description_16 = 0x7f11161e;

  public static final int Troop_Description_17 = 0x7f11161f;

  public static final int Troop_Description_18 = 0x7f111620;

  public static final int Troop_Description_19 = 0x7f111621;

  public static final int Troop_Description_2 = 0x7f111622;

  public static final int Troop_Description_20 = 0x7f111623;

  public static final int Troop_Description_21 = 0x7f111624;

  public static final int Troop_Description_22 = 0x7f111625;

  public static final int Troop_Description_23 = 0x7f111626;

  public static final int Troop_Description_24 = 0x7f111627;

  public static final int Troop_Description_25 = 0x7f111628;

  public static final int Troop_Description_26 = 0x7f111629;

  public static final int Troop_Description_27 = 0x7f11162a;

  public static final int Troop_Description_28 = 0x7f11162b;

  public static final int Troop_Description_29 = 0x7f11162c;

  public static final int Troop_Description_3 = 0x7f11162d;

  public static final int Troop_Description_30 = 0x7f11162e;

  public static final int Troop_Description_4 = 0x7f11162f;

  public static final int Troop_Description_5 = 0x7f111630;

  public static final int Troop_Description_6 = 0x7f111631;

  public static final int Troop_Description_7 = 0x7f111632;

  public static final int Troop_Description_8 = 0x7f111633;

  public static final int Troop_Description_9 = 0x7f111634;

  public static final int Troop_MoveInQueue = 0x7f111635;

  public static final int Troop_MoveInQueue_Tooltip = 0x7f111636;

  /**
   * Troop_hero sorts after Troop_MoveInQueue_Tooltip because 'h' has a higher character code than
   * 'M' and every other uppercase letter.
   */
  public static final int Troop_hero = 0x7f111637;

  public static final int Troops = 0x7f111638;

  public static final int Troops_AcceptanceDecreased = 0x7f111639;

  /**
   * Only some error numbers have an entry: 1, 2, 3, 4, 8, 9, 12 and 14 through 23. Numbers such as
   * 5, 10 or 13 have no field here.
   */
  public static final int Troops_AcceptanceError_1 = 0x7f11163a;

  /**
   * Troops_AcceptanceError_12 sorts directly after _1 and before _2 because of text ordering. Its
   * value, 0x7f11163b, is the successor of _1's 0x7f11163a.
   */
  public static final int Troops_AcceptanceError_12 = 0x7f11163b;

  public static final int Troops_AcceptanceError_14 = 0x7f11163c;

  public static final int Troops_AcceptanceError_15 = 0x7f11163d;

  public static final int Troops_AcceptanceError_16 = 0x7f11163e;

  public static final int Troops_AcceptanceError_17 = 0x7f11163f;

  public static final int Troops_AcceptanceError_18 = 0x7f111640;

  public static final int Troops_AcceptanceError_19 = 0x7f111641;

  public static final int Troops_AcceptanceError_2 = 0x7f111642;

  public static final int Troops_AcceptanceError_20 = 0x7f111643;

  public static final int Troops_AcceptanceError_21 = 0x7f111644;

  public static final int Troops_AcceptanceError_22 = 0x7f111645;

  public static final int Troops_AcceptanceError_23 = 0x7f111646;

  public static final int Troops_AcceptanceError_3 = 0x7f111647;

  public static final int Troops_AcceptanceError_4 = 0x7f111648;

  public static final int Troops_AcceptanceError_8 = 0x7f111649;

  public static final int Troops_AcceptanceError_9 = 0x7f11164a;

  public static final int Troops_AllAttackersDead = 0x7f11164b;

  public static final int Troops_AllSpiesDead = 0x7f11164c;

  public static final int Troops_AllSpiesDefeated = 0x7f11164d;

  public static final int Troops_Arrival = 0x7f11164e;

  public static final int Troops_Bounty = 0x7f11164f;

  public static final int Troops_BuildingDamaged = 0x7f111650;

  public static final int Troops_BuildingDestroyed = 0x7f111651;

  public static final int Troops_BuildingSpyed = 0x7f111652;

  public static final int Troops_CallBack = 0x7f111653;

  public static final int Troops_CarryingCapacity_Label = 0x7f111654;

  public static final int Troops_CarryingCapacity_Value = 0x7f111655;

  public static final int Troops_ChickenBoots = 0x7f111656;

  public static final int Troops_CropConsumption_Label = 0x7f111657;

  public static final int Troops_DisbandBack = 0x7f111658;

  public static final int Troops_Healed = 0x7f111659;

  public static final int Troops_Healed_Header = 0x7f11165a;

  public static final int Troops_HeroHasDied = 0x7f11165b;

  public static final int Troops_Info = 0x7f11165c;

  public static final int Troops_Lost = 0x7f11165d;

  public static final int Troops_Original = 0x7f11165e;

  public static final int Troops_Prerequisites = 0x7f11165f;

  public static final int Troops_ReleaseBack = 0x7f111660;

  public static final int Troops_Rescued_Both = 0x7f111661;

  public static final int Troops_Rescued_OnlyOther = 0x7f111662;

  public static final int Troops_Rescued_OnlyOwn = 0x7f111663;

  public static final int Troops_RunTime = 0x7f111664;

  public static final int Troops_SendBack = 0x7f111665;

  public static final int Troops_Speed_Label = 0x7f111666;

  public static final int Troops_Speed_Value = 0x7f111667;

  public static final int Troops_Supporting = 0x7f111668;

  public static final int Troops_TrainingTime = 0x7f111669;

  public static final int Troops_Trapped = 0x7f11166a;

  public static final int Troops_Treasure = 0x7f11166b;

  public static final int Troops_TributeBounty = 0x7f11166c;

  public static final int Troops_Upkeep = 0x7f11166d;

  public static final int Troops_VillageConquered = 0x7f11166e;

  public static final int Troops_VillageName = 0x7f11166f;

  public static final int Troops_Wounded = 0x7f111670;

  public static final int Troops_Wounded_Header = 0x7f111671;

  public static final int Tutorial_Cancel_ButtonNo = 0x7f111672;

  public static final int Tutorial_Cancel_ButtonYes = 0x7f111673;

  /**
   * The field name must match the resource name exactly as it stands, spelling included. Renaming
   * only the field breaks the link to the string.
   */
  public static final int Tutorial_Cancel_Discription = 0x7f111674;

  public static final int Tutorial_Cancel_Header = 0x7f111675;

  public static final int Tutorial_CurrentlyInProgress = 0x7f111676;

  public static final int Tutorial_KingsVillage = 0x7f111677;

  public static final int Tutorial_MapKey = 0x7f111678;

  public static final int Tutorial_Mobile_HeroItems = 0x7f111679;

  public static final int Tutorial_Mobile_HiddenPopups = 0x7f11167a;

  public static final int Tutorial_Mobile_SendMerchants = 0x7f11167b;

  public static final int Tutorial_Mobile_SendTroops = 0x7f11167c;

  public static final int Tutorial_OwnKingdom = 0x7f11167d;

  public static final int Tutorial_TapAndHold = 0x7f11167e;

  public static final int Tutorial_TapToContinue = 0x7f11167f;

  public static final int Tutorial_Tooltip_ButtonDisabled = 0x7f111680;

  /**
   * The UIHint_ numbers are sparse: 0, 1, 2, 10, 19 and 26. UIHint_10 and UIHint_19 sort before
   * UIHint_2 by text order.
   */
  public static final int UIHint_0 = 0x7f111681;

  public static final int UIHint_1 = 0x7f111682;

  public static final int UIHint_10 = 0x7f111683;

  public static final int UIHint_19 = 0x7f111684;

  public static final int UIHint_2 = 0x7f111685;

  public static final int UIHint_26 = 0x7f111686;

  public static final int UIHint_Close = 0x7f111687;

  public static final int UIHint_Header = 0x7f111688;

  /**
   * The quest hints are keyed 1, 1_2, 11, 302, 401 and 402. Text ordering places 11 before 1_2
   * because '1' (0x31) is below '_' (0x5F).
   */
  public static final int UIHint_Quest_1 = 0x7f111689;

  public static final int UIHint_Quest_11 = 0x7f11168a;

  public static final int UIHint_Quest_1_2 = 0x7f11168b;

  public static final int UIHint_Quest_302 = 0x7f11168c;

  public static final int UIHint_Quest_401 = 0x7f11168d;

  public static final int UIHint_Quest_402 = 0x7f11168e;

  public static final int Undefined = 0x7f11168f;

  public static final int UnhabitableField = 0x7f111690;

  public static final int UnitQueue_GroupFinishedIn = 0x7f111691;

  public static final int UnitQueue_GroupStartsIn = 0x7f111692;

  public static final int UnitQueue_NextUnitIn = 0x7f111693;

  public static final int UnitQueue_UnitIn = 0x7f111694;

  public static final int Unit_Popup_Values = 0x7f111695;

  public static final int Units = 0x7f111696;

  public static final int Units_Build_Tooltip_Paused = 0x7f111697;

  public static final int Units_Build_Tooltip_unitTime = 0x7f111698;

  public static final int Units_Level = 0x7f111699;

  public static final int Units_Research_AllResearched = 0x7f11169a;

  public static final int Units_Research_FinishNow = 0x7f11169b;

  public static final int Units_Research_Level = 0x7f11169c;

  public static final int Units_Research_ResearchQueueFull = 0x7f11169d;

  public static final int Units_Research_Tooltip_unitTime = 0x7f11169e;

  public static final int Units_Research_UpgradeQueueFull = 0x7f11169f;

  public static final int Units_Tooltip_CurrentLevel = 0x7f1116a0;

  public static final int Units_Tooltip_Lvl = 0x7f1116a1;

  public static final int Units_Tooltip_MaxLevel = 0x7f1116a2;

  public static final int Units_Tooltip_MaxWithTrader = 0x7f1116a3;

  public static final int Units_Tooltip_NextLevels = 0x7f1116a4;

  public static final int Units_Tooltip_UnitInfo = 0x7f1116a5;

  public static final int Unknown = 0x7f1116a6;

  public static final int Update_App_Dialog_Button_Later = 0x7f1116a7;

  public static final int Update_App_Dialog_Button_Update = 0x7f1116a8;

  public static final int Update_App_Dialog_Message_Optional = 0x7f1116a9;

  public static final int Update_App_Dialog_Title = 0x7f1116aa;

  public static final int UpgradeBuildingToLevel = 0x7f1116ab;

  public static final int Username = 0x7f1116ac;

  public static final int VIP_Shop_Countdown_Wait = 0x7f1116ad;

  public static final int VIP_Shop_Default_Offer_Collect = 0x7f1116ae;

  public static final int VIP_Shop_Gold_Offer_Confirmation_Question = 0x7f1116af;

  public static final int VIP_Shop_Prestige_Required = 0x7f1116b0;

  public static final int VIP_Shop_Special_Offer_Purchased = 0x7f1116b1;

  public static final int VIP_Shop_Title = 0x7f1116b2;

  public static final int VIP_Shop_Video_Ad_Offer_Title = 0x7f1116b3;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_Device_Not_Supported = 0x7f1116b4;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_Fealty_Unavailable = 0x7f1116b5;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_Loading_Ad = 0x7f1116b6;

  public static final int VIP_Shop_Video_Ad_Offer_Unavailable_No_Ad = 0x7f1116b7;

  public static final int VIP_Shop_Video_Ad_Offer_Watch_Ad = 0x7f1116b8;

  public static final int ValuePerHour = 0x7f1116b9;

  public static final int Village_Name_Coordinate = 0x7f1116ba;

  public static final int Village_main = 0x7f1116bb;

  public static final int Villages = 0x7f1116bc;

  public static final int VillagesOverview_Attacks = 0x7f1116bd;

  public static final int VillagesOverview_Building = 0x7f1116be;

  public static final int VillagesOverview_CulturePointsPerDay = 0x7f1116bf;

  public static final int VillagesOverview_DurationTillFull = 0x7f1116c0;

  public static final int VillagesOverview_Incoming = 0x7f1116c1;

  public static final int VillagesOverview_Merchants = 0x7f1116c2;

  public static final int VillagesOverview_Oases_noUsedOases = 0x7f1116c3;

  public static final int VillagesOverview_Outgoing = 0x7f1116c4;

  public static final int VillagesOverview_Tooltip_IncomingAttacks = 0x7f1116c5;

  public static final int VillagesOverview_Tooltip_OutgoingAttacks = 0x7f1116c6;

  public static final int VillagesOverview_Troops = 0x7f1116c7;

  public static final int VillagesOverview_TroopsInVillage = 0x7f1116c8;

  public static final int VillagesOverview_VillageName = 0x7f1116c9;

  public static final int Warning = 0x7f1116ca;

  public static final int Warning_MaxPerTargetNearlyReached = 0x7f1116cb;

  public static final int Warning_PlayerReservedRelocation = 0x7f1116cc;

  public static final int Week = 0x7f1116cd;

  public static final int WelcomePackage_Footer = 0x7f1116ce;

  public static final int WelcomePackage_Header = 0x7f1116cf;

  public static final int WelcomeScreen_Activities_Header = 0x7f1116d0;

  public static final int WelcomeScreen_ActivityStream_Header = 0x7f1116d1;

  /**
   * The stream entries mix plain numbers with suffixed variants such as _11_SubStream, _11_single,
   * _16_own and _5_SubStream_13. Each variant is its own field with its own value, not a derived
   * one.
   */
  public static final int WelcomeScreen_ActivityStream_Stream_1 = 0x7f1116d2;

  public static final int WelcomeScreen_ActivityStream_Stream_10 = 0x7f1116d3;

  public static final int WelcomeScreen_ActivityStream_Stream_11 = 0x7f1116d4;

  public static final int WelcomeScreen_ActivityStream_Stream_11_SubStream = 0x7f1116d5;

  public static final int WelcomeScreen_ActivityStream_Stream_11_single = 0x7f1116d6;

  public static final int WelcomeScreen_ActivityStream_Stream_12 = 0x7f1116d7;

  public static final int WelcomeScreen_ActivityStream_Stream_13 = 0x7f1116d8;

  public static final int WelcomeScreen_ActivityStream_Stream_14 = 0x7f1116d9;

  public static final int WelcomeScreen_ActivityStream_Stream_15 = 0x7f1116da;

  public static final int WelcomeScreen_ActivityStream_Stream_16 = 0x7f1116db;

  public static final int WelcomeScreen_ActivityStream_Stream_16_own = 0x7f1116dc;

  public static final int WelcomeScreen_ActivityStream_Stream_16_ownKingdom = 0x7f1116dd;

  public static final int WelcomeScreen_ActivityStream_Stream_17 = 0x7f1116de;

  public static final int WelcomeScreen_ActivityStream_Stream_18 = 0x7f1116df;

  public static final int WelcomeScreen_ActivityStream_Stream_19 = 0x7f1116e0;

  public static final int WelcomeScreen_ActivityStream_Stream_2 = 0x7f1116e1;

  public static final int WelcomeScreen_ActivityStream_Stream_20 = 0x7f1116e2;

  public static final int WelcomeScreen_ActivityStream_Stream_21 = 0x7f1116e3;

  public static final int WelcomeScreen_ActivityStream_Stream_3 = 0x7f1116e4;

  public static final int WelcomeScreen_ActivityStream_Stream_4 = 0x7f1116e5;

  public static final int WelcomeScreen_ActivityStream_Stream_4_SubStream = 0x7f1116e6;

  public static final int WelcomeScreen_ActivityStream_Stream_5 = 0x7f1116e7;

  public static final int WelcomeScreen_ActivityStream_Stream_5_SubStream_13 = 0x7f1116e8;

  public static final int WelcomeScreen_ActivityStream_Stream_5_SubStream_22 = 0x7f1116e9;

  public static final int WelcomeScreen_ActivityStream_Stream_6 = 0x7f1116ea;

  public static final int WelcomeScreen_ActivityStream_Stream_6_SubStream = 0x7f1116eb;

  public static final int WelcomeScreen_ActivityStream_Stream_7 = 0x7f1116ec;

  public static final int WelcomeScreen_ActivityStream_Stream_8 = 0x7f1116ed;

  public static final int WelcomeScreen_ActivityStream_Stream_9 = 0x7f1116ee;

  public static final int WelcomeScreen_KingdomStatus_Header = 0x7f1116ef;

  public static final int WelcomeScreen_KingdomStatus_Rank = 0x7f1116f0;

  public static final int WelcomeScreen_Prestige_Rank = 0x7f1116f1;

  public static final int WelcomeScreen_Title = 0x7f1116f2;

  public static final int WelcomeScreen_Tooltip_Adventure = 0x7f1116f3;

  public static final int WelcomeScreen_Tooltip_Cardgame = 0x7f1116f4;

  public static final int WelcomeScreen_Tooltip_Prestige = 0x7f1116f5;

  public static final int WelcomeScreen_Tooltip_Robbers = 0x7f1116f6;

  public static final int Window_Dock = 0x7f1116f7;

  public static final int Window_Minimize = 0x7f1116f8;

  public static final int Window_Undock = 0x7f1116f9;

  /**
   * The WorlPeace_ prefix is the resource name as it stands. Type numbers 1 to 4 have entries.
   */
  public static final int WorlPeace_Content_Type_1 = 0x7f1116fa;

  public static final int WorlPeace_Content_Type_2 = 0x7f1116fb;

  public static final int WorlPeace_Content_Type_3 = 0x7f1116fc;

  public static final int WorlPeace_Content_Type_4 = 0x7f1116fd;

  public static final int WorldEndPrestige_Bonus = 0x7f1116fe;

  public static final int WorldEndPrestige_CongratulationsText = 0x7f1116ff;

  public static final int WorldEndPrestige_Level = 0x7f111700;

  public static final int WorldEndPrestige_Rank = 0x7f111701;

  public static final int WorldEndPrestige_RankingBonus = 0x7f111702;

  public static final int WorldEndPrestige_RankingName_Attacker = 0x7f111703;

  public static final int WorldEndPrestige_RankingName_Defender = 0x7f111704;

  public static final int WorldEndPrestige_RankingName_Kingdom = 0x7f111705;

  public static final int WorldEndPrestige_RankingName_Population = 0x7f111706;

  public static final int WorldEndPrestige_RankingName_WonderOfTheWorld = 0x7f111707;

  public static final int WorldEndPrestige_Tooltip_AttackerTitle = 0x7f111708;

  public static final int WorldEndPrestige_Tooltip_DefenderTitle = 0x7f111709;

  /**
   * This is the last entry in this class: 0x170a - 0x15a0 = 0x16a, which is 362, so the class
   * spans 363 consecutive values with no gaps.
   */
  public static final int WorldEndPrestige_Tooltip_KingdomTitle = 0x7f11170a;
}
