package com.telvinex.traviankingdoms;

/**
 * Each constant is an Android string resource ID, read through calls such as
 * Context.getString(int). The values must match the resource table packaged with the app, so
 * change them only by changing the string resources and rebuilding. A value that names no entry
 * makes getString throw Resources.NotFoundException. A value that names a different entry shows
 * the wrong text with no error. The class is abstract so it cannot be instantiated; only its
 * static fields are meant to be read.
 */
public abstract class R$string {
        /**
         * These are static final int constants with constant initialisers, so Java copies each
         * value into every class that reads it at compile time. Editing a value here leaves
         * already-compiled callers holding the old number until they are recompiled too. The
         * layout follows the usual Android resource ID form: 0x7f in the top byte, the type in the
         * next byte, and the entry index in the low 16 bits. Every ID in this class shares the
         * 0x7f12 prefix.
         */
        public static final int Hero_Item_114 = 0x7f120930;
        public static final int Hero_Item_115 = 0x7f120931;
        public static final int Hero_Item_116 = 0x7f120932;
        public static final int Hero_Item_117 = 0x7f120933;
        public static final int Hero_Item_118 = 0x7f120934;
        public static final int Hero_Item_119 = 0x7f120935;
        /**
         * IDs are assigned in string sort order of the names, not numeric order, so Hero_Item_12
         * falls between Hero_Item_119 and Hero_Item_120. The ID for item N therefore cannot be
         * computed as a base plus N. For example, Hero_Item_12 is 0x7f120936, Hero_Item_120 is
         * 0x7f120937, and Hero_Item_13 is 0x7f120941. Map item numbers to IDs by name or with an
         * explicit table.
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
         * Hero_Item_13 jumps eleven entries past Hero_Item_12 because the ten names Hero_Item_120
         * to Hero_Item_129 sort between them. For the same reason, each single-digit and two-digit
         * number later in this run is followed by its longer siblings.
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
        public static final int Hero_Item_16 = 0x7f120962;
        public static final int Hero_Item_160 = 0x7f120963;
        public static final int Hero_Item_161 = 0x7f120964;
        public static final int Hero_Item_162 = 0x7f120965;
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
         * Hero_Item_4 sorts after Hero_Item_39 and before Hero_Item_40, since "4" compares greater
         * than "3". Items 5 to 9 follow the same pattern. Neither the name order nor the ID order
         * matches item number order in this run.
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
         * The IDs are consecutive here, with no gaps: the one for Hero_Item_HowManyUse is exactly
         * one more than the one for Hero_Item_99. Inserting a new string whose name sorts anywhere
         * inside this run shifts the IDs of every later name by one.
         */
        public static final int Hero_Item_HowManyUse = 0x7f1209bf;
        public static final int Hero_Item_Not_Available_During_Vacation = 0x7f1209c0;
        /**
         * Slot1 to Slot6 are six consecutive IDs, 0x7f1209c1 to 0x7f1209c6, because single digits
         * sort in numeric order. For n from 1 to 6, Hero_Item_Slot1 + (n - 1) equals
         * Hero_Item_Slotn. This holds only while no other name sorts between them.
         */
        public static final int Hero_Item_Slot1 = 0x7f1209c1;
        public static final int Hero_Item_Slot2 = 0x7f1209c2;
        public static final int Hero_Item_Slot3 = 0x7f1209c3;
        public static final int Hero_Item_Slot4 = 0x7f1209c4;
        public static final int Hero_Item_Slot5 = 0x7f1209c5;
        public static final int Hero_Item_Slot6 = 0x7f1209c6;
        public static final int Hero_Item_UpgradeSelect = 0x7f1209c7;
        /**
         * UpgradeText_125 to UpgradeText_129 run from 0x7f1209c8 to 0x7f1209cc. Upgrade_125 to
         * Upgrade_129 run from 0x7f1209cd to 0x7f1209d1. Both sets share the same five numeric
         * suffixes. "UpgradeText" sorts before "Upgrade_" because 'T' precedes '_' in ASCII. As a
         * result, the two groups sit in separate blocks and are not interleaved.
         */
        public static final int Hero_Item_UpgradeText_125 = 0x7f1209c8;
        public static final int Hero_Item_UpgradeText_126 = 0x7f1209c9;
        public static final int Hero_Item_UpgradeText_127 = 0x7f1209ca;
        public static final int Hero_Item_UpgradeText_128 = 0x7f1209cb;
        public static final int Hero_Item_UpgradeText_129 = 0x7f1209cc;
        /**
         * Hero_Item_Upgrade_N and Hero_Item_UpgradeText_N differ by exactly 5 for each suffix from
         * 125 to 129. For example, 0x7f1209cd - 0x7f1209c8 = 5. That offset follows from the
         * current set of names and changes if any string is added or removed between the two
         * blocks.
         */
        public static final int Hero_Item_Upgrade_125 = 0x7f1209cd;
        public static final int Hero_Item_Upgrade_126 = 0x7f1209ce;
        public static final int Hero_Item_Upgrade_127 = 0x7f1209cf;
        public static final int Hero_Item_Upgrade_128 = 0x7f1209d0;
        public static final int Hero_Item_Upgrade_129 = 0x7f1209d1;
        public static final int Hero_Item_Upgrade_DropdownOption = 0x7f1209d2;
        public static final int Hero_Item_Upgrade_Placeholder = 0x7f1209d3;
        public static final int Hero_Item_Upgrade_effect = 0x7f1209d4;
        public static final int Hero_Item_Upgrade_maxLevel = 0x7f1209d5;
        public static final int Hero_Item_Upgrade_maxLevel_WithBrackets = 0x7f1209d6;
        public static final int Hero_Item_UseConfirmation = 0x7f1209d7;
        public static final int Hero_Item_UseConfirmation_ArtworkAmount = 0x7f1209d8;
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
         * Status_0 to Status_8 are nine consecutive IDs, 0x7f1209f3 to 0x7f1209fb. Hero_Status_0 +
         * n gives Hero_Status_n for n from 0 to 8. A tenth entry named Hero_Status_10 would sort
         * between Status_1 and Status_2 and break that arithmetic.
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
        public static final int Hero_UseResourceBonus_MergeItem_Button_MergeBonus = 0x7f120a06;
        public static final int Hero_UseResourceBonus_MergeItem_Description = 0x7f120a07;
        public static final int Hero_UseResourceBonus_MergeItem_Headline = 0x7f120a08;
        public static final int Hero_UseResourceBonus_UseItem_Button_MergeItem = 0x7f120a09;
        public static final int Hero_UseResourceBonus_UseItem_Button_UseBonus = 0x7f120a0a;
        public static final int Hero_UseResourceBonus_UseItem_Button_UseBonus_Tooltip = 0x7f120a0b;
        public static final int Hero_UseResourceBonus_UseItem_Description = 0x7f120a0c;
        public static final int Hero_UseResourceBonus_UseItem_Headline = 0x7f120a0d;
        public static final int Hero_UseResourceBonus_UseItem_smallHeadline = 0x7f120a0e;
        public static final int Hero_UseUpgradeItem = 0x7f120a0f;
        public static final int Hero_UseWaterbucket = 0x7f120a10;
        public static final int HiddenTreasury_AbortCountdown = 0x7f120a11;
        public static final int HiddenTreasury_ActivateButton = 0x7f120a12;
        public static final int HiddenTreasury_AfterCoronation = 0x7f120a13;
        public static final int HiddenTreasury_Coronation = 0x7f120a14;
        public static final int HiddenTreasury_GovernorText = 0x7f120a15;
        public static final int HiddenTreasury_TooltipClaim = 0x7f120a16;
        public static final int HiddenTreasury_TooltipClaimNotPossible = 0x7f120a17;
        public static final int HiddenTreasury_TransformButtonActivate = 0x7f120a18;
        public static final int HiddenTreasury_TransformButtonCurrentlyNotPossible = 0x7f120a19;
        public static final int HiddenTreasury_TransformButtonNotPossible = 0x7f120a1a;
        public static final int HiddenTreasury_TransformText_MultipleTreasuries = 0x7f120a1b;
        public static final int HiddenTreasury_TransformText_Normal = 0x7f120a1c;
        public static final int HiddenTreasury_TreasuryLimitReached = 0x7f120a1d;
        public static final int HiddenTreasury_TreasuryTotalLimitReached = 0x7f120a1e;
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
        public static final int Influence = 0x7f120a2a;
        public static final int Infrastructure = 0x7f120a2b;
        public static final int Instant_Finish_Button = 0x7f120a2c;
        public static final int Instant_Finish_Button_Free = 0x7f120a2d;
        /**
         * Intro_Step_1 to Intro_Step_5 are consecutive, from 0x7f120a2e to 0x7f120a32.
         * Intro_Step_1 + (k - 1) gives step k for k from 1 to 5, as long as no step number reaches
         * two digits.
         */
        public static final int Intro_Step_1 = 0x7f120a2e;
        public static final int Intro_Step_2 = 0x7f120a2f;
        public static final int Intro_Step_3 = 0x7f120a30;
        public static final int Intro_Step_4 = 0x7f120a31;
        public static final int Intro_Step_5 = 0x7f120a32;
        public static final int Introduction = 0x7f120a33;
        public static final int Inventory_Putback_Item = 0x7f120a34;
        public static final int Inventory_Use_Item = 0x7f120a35;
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
        public static final int InviteFriend_Gift = 0x7f120a40;
        public static final int InviteFriend_Gift_Description = 0x7f120a41;
        public static final int InviteFriend_InvitationOverview_AcceptedInvitations = 0x7f120a42;
        public static final int InviteFriend_InvitationOverview_AvatarName = 0x7f120a43;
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
        public static final int IsolatedInfo_BanTextReason = 0x7f120a60;
        public static final int IsolatedInfo_Headline = 0x7f120a61;
        public static final int IsolatedInfo_NameAndWorldIntroduciton = 0x7f120a62;
        public static final int IsolatedInfo_WorldIntroduciton = 0x7f120a63;
        public static final int Isolated_GeneralMessage = 0x7f120a64;
        public static final int King = 0x7f120a65;
        public static final int KingOrGovernor_BeginnerProtection = 0x7f120a66;
        /**
         * The _governor and _king variants of each KingOrGovernor string are separate resources.
         * They are adjacent only because of name sorting, so a caller must pick the ID by name for
         * each role. Uppercase names sort before lowercase ones, so Confirm_king_NotEnoughPrestige
         * comes after Confirm_king and not before it.
         */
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
        public static final int KingOrGovernor_Decision_Title = 0x7f120a72;
        public static final int KingOrGovernor_Decision_Title_governor = 0x7f120a73;
        public static final int KingOrGovernor_Decision_Title_king = 0x7f120a74;
        public static final int KingOrGovernor_Feature_Recommendation_governor = 0x7f120a75;
        public static final int KingOrGovernor_Feature_Recommendation_king = 0x7f120a76;
        public static final int KingOrGovernor_Feature_Tooltip_Recommendation_governor = 0x7f120a77;
        public static final int KingOrGovernor_Feature_Tooltip_Recommendation_king = 0x7f120a78;
        /**
         * For the Feature_Tooltip and Feature strings, "governor" sorts before "king". As a
         * result, the four IDs for each key are ordered governor_1, governor_2, king_1, king_2,
         * not by index first.
         */
        public static final int KingOrGovernor_Feature_Tooltip_governor_1 = 0x7f120a79;
        public static final int KingOrGovernor_Feature_Tooltip_governor_2 = 0x7f120a7a;
        public static final int KingOrGovernor_Feature_Tooltip_king_1 = 0x7f120a7b;
        public static final int KingOrGovernor_Feature_Tooltip_king_2 = 0x7f120a7c;
        public static final int KingOrGovernor_Feature_governor_1 = 0x7f120a7d;
        public static final int KingOrGovernor_Feature_governor_2 = 0x7f120a7e;
        public static final int KingOrGovernor_Feature_king_1 = 0x7f120a7f;
        public static final int KingOrGovernor_Feature_king_2 = 0x7f120a80;
        public static final int KingOrGovernor_Role_governor = 0x7f120a81;
        public static final int KingOrGovernor_Role_king = 0x7f120a82;
        public static final int KingOrGovernor_Selected_governor = 0x7f120a83;
        public static final int KingOrGovernor_Selected_king = 0x7f120a84;
        public static final int KingOrGovernor_Title = 0x7f120a85;
        /**
         * Kingdom, KingdomInBnd, KingdomInNap and KingdomUnionSuccess_* sort ahead of Kingdom_*
         * because letters precede '_' in ASCII. That is why the Kingdom_Become_* block starts at
         * 0x7f120a8b, after the union-success strings.
         */
        public static final int Kingdom = 0x7f120a86;
        public static final int KingdomInBnd = 0x7f120a87;
        public static final int KingdomInNap = 0x7f120a88;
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
         * Kingdom_Diplomacy_BND and Kingdom_Diplomacy_BNDs are two distinct resources with
         * consecutive IDs, 0x7f120a96 and 0x7f120a97. Passing one where the other is expected
         * produces no error; it just shows the other text.
         */
        public static final int Kingdom_Diplomacy_BND = 0x7f120a96;
        public static final int Kingdom_Diplomacy_BNDs = 0x7f120a97;
        public static final int Kingdom_Diplomacy_Button_OfferTreaty = 0x7f120a98;
}
