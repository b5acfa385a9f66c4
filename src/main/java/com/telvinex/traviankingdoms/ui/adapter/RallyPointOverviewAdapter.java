/*
 * Binds a list of troop records to an expandable list. Each group is a header row whose icon and
 * localized title describe where the troops are, or where they are moving, relative to the current
 * village. Each group has exactly one child row holding the details: units or carried resources in
 * a grid, an arrival countdown, attack targets, extra loot, upkeep, and action buttons whose
 * clicks go to the OnRequestButtonClickedListener given at construction. Player and village names
 * come from a local name lookup. Missing names are requested through a queue, and their arrival
 * triggers a single delayed notifyDataSetChanged so the rows rebind with the new names.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.enums.MovementType;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.gen.Coordinates;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.gen.TroopsMovementInfo;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.ExpandGridView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;
import com.telvinex.traviankingdoms.util.services.NameServiceQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for displaying the troop movements in an ExpandableListView.<br>
 */
public class RallyPointOverviewAdapter extends BaseExpandableListAdapter {

    /**
     * Used for inflating layouts and reading colors. The countdown code also casts it to
     * AbstractTravianActivity to get the server time offset.
     */
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Raw list whose elements are always Troops; every read casts them back. Filled only by
     * setTroops and addTroops.
     */
    private final List troopsList;
    private final OnRequestButtonClickedListener clickListener;

    /**
     * Holds the action button of the child row bound most recently. getChildView assigns it before
     * calling updateCancelButton, which relies on it pointing at the current row.
     */
    private RequestButton executeButton;
    /**
     * Holds the countdown box of the child row bound most recently. Like executeButton, it must be
     * assigned by getChildView before updateCancelButton reads it.
     */
    private ContentBoxView countdownBox;
    /**
     * Queues name lookups that missed the local lookup. It is also the lock object that guards
     * refreshPending.
     */
    private NameServiceQueue nameServiceQueue = new NameServiceQueue("RallyPointOverviewAdapter");
    /**
     * True while a delayed refresh is already posted. Further name callbacks then add no extra
     * refresh until this is cleared.
     */
    private boolean refreshPending = false;

    public RallyPointOverviewAdapter(Context context, OnRequestButtonClickedListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // The inflater is obtained once here and reused for every header and body row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        troopsList = new ArrayList();
    }

    @Override
    public int getGroupCount() {
        return troopsList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has exactly one child: the detail body.
        return 1; // Only one child --> Body
    }

    @Override
    public Troops getGroup(int groupPosition) {
        // An empty list yields null instead of throwing. A non-empty list with an out-of-range
        // position still throws from get.
        if (troopsList.size() == 0) {
            return null;
        }
        return (Troops) troopsList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Because getChild always returns null, no id is carried for the child; all child data is
        // read from troopsList by group position.
        return null; // Body should be displayed in getChildView, therefore we return null
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0. That is consistent only because hasStableIds returns false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String id = (String) getChild(groupPosition, childPosition);
        View rowView = null;

        // Recycled views are reused only when tagged CHILD_VIEW, since the list may hand over a
        // header row here. Any other view is replaced by a fresh inflation.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.inc_rallypoint_overview_list_body, null);
            rowView.setTag(ViewTag.CHILD_VIEW);
        } else {
            if (ViewTag.CHILD_VIEW == convertView.getTag()) {
                rowView = convertView;
            } else {
                rowView = inflater.inflate(R.layout.inc_rallypoint_overview_list_body, null);
                rowView.setTag(ViewTag.CHILD_VIEW);
            }
        }

        // The layout must contain this grid; if it is missing, the method returns the row without
        // binding any data.
        ExpandGridView gridBody = (ExpandGridView) rowView.findViewById(R.id.ca_sendtroops_troops_table);
        if (gridBody != null) {
            gridBody.setExpanded(true);

            // The position is read before the range check below, so the caller must pass a valid
            // group position.
            Troops troops = (Troops) troopsList.get(groupPosition);
            TroopsMovementInfo movement = troops.getMovement();
            MovementType movementType = null;
            if (movement != null) {
                movementType = movement.getMovementType();
            }

            // Both grid adapters are created on every bind, and only one of them is attached.
            // Moving troops that carry resources get the resource adapter in a single column; all
            // other cases get a read-only unit list with totals hidden.
            final RallyPointOverviewResourcesAdapter resourceAdapter = new RallyPointOverviewResourcesAdapter(context, troops);
            final SendTroopsAdapter adapter = new SendTroopsAdapter(context, new ArrayList());

            adapter.setHideTotals(true);
            adapter.setInteractive(false);

            if (troops.getStatus().equals(Troops.TroopStatus.TRANSIT)) {
                if (TroopsModelHelper.isMovementTypeWithResources(movement)) {
                    gridBody.setNumColumns(1);
                    gridBody.setAdapter(resourceAdapter);
                } else {
                    gridBody.setAdapter(adapter);
                }
            } else {
                gridBody.setAdapter(adapter);
            }

            // Body binding runs only when the position is in range. Otherwise only the grid's
            // empty view is set.
            if (troopsList.size() > groupPosition) {
                if (troops.getStatus().equals(Troops.TroopStatus.TRANSIT)) {
                    if (TroopsModelHelper.isMovementTypeWithResources(movement)) {
                        // Only tribute collection passes treasures into the resource grid. Other
                        // resource-carrying movements pass null for them.
                        if (movementType == MovementType.TRIBUTE_COLLECT) {
                            resourceAdapter.updateResources(movement.getResources(), movement.getTreasures());
                        } else {
                            resourceAdapter.updateResources(movement.getResources(), null);
                        }
                    } else {
                        adapter.setTribeId(TravianConstants.TribeId.fromType(troops.getTribeId()));
                        adapter.setUnits(troops.getUnits());
                    }
                } else {
                    adapter.setTribeId(TravianConstants.TribeId.fromType(troops.getTribeId()));
                    adapter.setUnits(troops.getUnits());
                }

                // Every optional part is first hidden and the action button disabled, because rows
                // are recycled. The branches below then show only what the current troops need.
                ViewGroup infoView = (ViewGroup) rowView.findViewById(R.id.rallypointOverview_infoView);
                infoView.setVisibility(View.VISIBLE);

                KeyValueView upkeepView = (KeyValueView) rowView.findViewById(R.id.rallypointOverview_upkeepView);
                upkeepView.setVisibility(View.GONE);

                rowView.findViewById(R.id.rallypointOverview_arrival_spacer).setVisibility(View.GONE);
                KeyValueView arrivalView = (KeyValueView) rowView.findViewById(R.id.rallypointOverview_arrivalView);
                arrivalView.setVisibility(View.GONE);

                View targetSpacer = rowView.findViewById(R.id.rallypointOverview_target_spacer);
                targetSpacer.setVisibility(View.GONE);
                KeyValueView catapultTargetView = (KeyValueView) infoView.findViewById(R.id.rallypointOverview_catapultTargetView);
                catapultTargetView.setVisibility(View.GONE);

                ViewGroup resourcesView = (ViewGroup) rowView.findViewById(R.id.rallypointOverview_resources_container);
                resourcesView.setVisibility(View.GONE);
                TravianInfoTable resourcesTable = (TravianInfoTable) resourcesView.findViewById(R.id.rallypointOverview_resources_table);

                ViewGroup buttonView = (ViewGroup) rowView.findViewById(R.id.rallypointOverview_buttonView);
                buttonView.setVisibility(View.GONE);

                // The shared fields are updated to this row's views here, before
                // updateCancelButton reads them.
                executeButton = (RequestButton) rowView.findViewById(R.id.rallypointOverview_excecuteButton);
                executeButton.setVisibility(View.GONE);
                executeButton.setEnabled(false);

                countdownBox = (ContentBoxView) rowView.findViewById(R.id.rallypointOverview_countdownBox);

                // In transit
                if (troops.getStatus().equals(Troops.TroopStatus.TRANSIT)) {
                    infoView.setVisibility(View.VISIBLE);
                    buttonView.setVisibility(View.VISIBLE);

                    arrivalView.setVisibility(View.VISIBLE);
                    // The arrival countdown starts only when the context is an
                    // AbstractTravianActivity, because it needs that activity's server time
                    // offset.
                    if (context instanceof AbstractTravianActivity)
                        arrivalView.startValueCountdown(movement.getTimeFinish().getTime(), ((AbstractTravianActivity) context).getGlobalTick());

                    // Set catapult or spy target
                    if (movementType == MovementType.ATTACK || movementType == MovementType.SIEGE) {
                            // Collects up to two attack targets. A value of 99 becomes the
                            // random-target label, any other positive value becomes the building
                            // name from the "Building" postfix key, and 0 or less is skipped. For
                            // example, targets 99 and 0 give one entry, the random label, under
                            // the single-target key.
                            List<String> buildingNames = new ArrayList<String>();
                            if (movement.getCatapultTarget1() > 0) {
                                int catTar1 = movement.getCatapultTarget1();
                                if (catTar1 == 99) {
                                    buildingNames.add(Loca.getString(R.string.Rallypoint_Target_Random));
                                } else {
                                    buildingNames.add(Loca.getStringWithPostfix("Building", catTar1));
                                }
                            }
                            if (movement.getCatapultTarget2() > 0) {
                                int catTar2 = movement.getCatapultTarget2();
                                if (catTar2 == 99) {
                                    buildingNames.add(Loca.getString(R.string.Rallypoint_Target_Random));
                                } else {
                                    buildingNames.add(Loca.getStringWithPostfix("Building", catTar2));
                                }
                            }
                            // The key switches between the one-target and two-target text by the
                            // number of collected names. With no names, only the value is set to
                            // the random label.
                            if (buildingNames.size() > 0) {
                                if (buildingNames.size() == 1) {
                                    catapultTargetView.setKey(Loca.getString(R.string.Rallypoint_Target_1));
                                } else {
                                    catapultTargetView.setKey(Loca.getString(R.string.Rallypoint_Target_2));
                                }
                                catapultTargetView.setValue("" + TextUtils.join(", ", buildingNames.toArray()));
                            } else {
                                catapultTargetView.setValue(Loca.getString(R.string.RallyPoint_Random_Label));
                            }

                            targetSpacer.setVisibility(View.VISIBLE);
                            catapultTargetView.setVisibility(View.VISIBLE);
                        } else if (movementType == MovementType.SPY) {
                            // The value is set only when the spy target is positive, but the
                            // target row is shown in either case.
                            if (movement.getSpyTarget() > 0) {
                                catapultTargetView.setKey(Loca.getString(R.string.Rallypoint_Target_1));
                                catapultTargetView.setValue(Loca.getStringWithPostfix("RallyPoint_SendTroops_SpyOption", movement.getSpyTarget()));
                            }
                            targetSpacer.setVisibility(View.VISIBLE);
                            catapultTargetView.setVisibility(View.VISIBLE);
                        }

                    // Set resources
                    if (movement != null && !TroopsModelHelper.isMovementTypeWithResources(movement)
                            && (movement.getResources().getSum() > 0 || movement.getTreasures() > 0)) {
                        Resources res = movement.getResources();

                        // The table grows to a fifth cell only when treasures are present. Its
                        // icon is chosen by getTreasureIcon.
                        if (movement.getTreasures() > 0) {
                            resourcesTable.setCellCount(5);
                            resourcesTable.setCell(4, getTreasureIcon(movement), TravianNumberFormat.Format_1.format(movement.getTreasures()));
                        } else {
                            resourcesTable.setCellCount(4);
                        }

                        // Cells 0 to 3 always hold wood, clay, iron and crop, in that order, each
                        // formatted the same way.
                        resourcesTable.setCell(0, R.drawable.ic_wood, TravianNumberFormat.Format_1.format(res.get(Resources.ResourcesType.WOOD)));
                        resourcesTable.setCell(1, R.drawable.ic_clay, TravianNumberFormat.Format_1.format(res.get(Resources.ResourcesType.CLAY)));
                        resourcesTable.setCell(2, R.drawable.ic_iron, TravianNumberFormat.Format_1.format(res.get(Resources.ResourcesType.IRON)));
                        resourcesTable.setCell(3, R.drawable.ic_crop, TravianNumberFormat.Format_1.format(res.get(Resources.ResourcesType.CROP)));

                        resourcesView.setVisibility(View.VISIBLE);
                    }

                    arrivalView.setVisibility(View.VISIBLE);
                    // buttonView is passed as the container that updateCancelButton shows or
                    // hides. Inside that method it is called rowView.
                    updateCancelButton(buttonView, troops);
                // Troops stationed
                } else {
                    upkeepView.setVisibility(View.VISIBLE);
                    // Upkeep is inserted into a localized template under the placeholder "upkeep".
                    upkeepView.setValue(Loca.getSpannableString(R.string.TroopsList_UnitListEntry_Level_Long,
                            "upkeep", TravianNumberFormat.Format_1.format(troops.getSupplyTroops())));

                    // Set execute button
                    if (!TroopsModelHelper.isOwnTroopInCurrentVillage(troops, VillageModelHelper.getCurrentVillageId())) {
                        executeButton.setVisibility(View.VISIBLE);
                        executeButton.setEnabled(true);
                        executeButton.setBackgroundResource(R.drawable.sel_btn_default);
                        executeButton.setTextColor(context.getResources().getColor(R.color.sel_btn_color_default));
                        executeButton.setText(Loca.getString(R.string.RallyPoint_SendTroops_Action_Return));
                        executeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                clickListener.onTroopsActionClicked(troops);
                            }
                        });

                        // For support troops, the label is "Manage" when they are guests in the
                        // current village and "Return" when they are own troops elsewhere. For all
                        // other stationed troops, it is "Cancel" if they are own troops and
                        // "Withdraw" otherwise.
                        if (troops.getStatus().equals(Troops.TroopStatus.SUPPORT)) {
                            if (TroopsModelHelper.isOtherTroopInCurrentVillage(troops, VillageModelHelper.getCurrentVillageId())) {
                                executeButton.setText(R.string.RallyPoint_SendTroops_Action_Manage);
                            } else if (TroopsModelHelper.isOwnTroopInOtherVillage(troops, VillageModelHelper.getCurrentVillageId())) {
                                executeButton.setText(R.string.RallyPoint_SendTroops_Action_Return);
                            }
                        } else {
                            if (TroopsModelHelper.isOwnTroop(troops)) {
                                executeButton.setText(R.string.RallyPoint_SendTroops_Action_Cancel);
                            } else {
                                executeButton.setText(R.string.RallyPoint_SendTroops_Action_Withdraw);
                            }
                        }
                    }
                }
            } else {
                // This branch is reached only when the group position is beyond the list size.
                gridBody.setEmptyView(rowView.findViewById(android.R.id.empty));
            }
        }
        return rowView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TroopsMovementInfo movement;
        MovementType movementType = null;

        View rowView = null;
        // Reuses a recycled view only when it is tagged GROUP_VIEW; a body row handed over here is
        // replaced by a fresh header.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.inc_rallypoint_overview_list_head, null);
            rowView.setTag(ViewTag.GROUP_VIEW);
        } else {
            if (ViewTag.GROUP_VIEW == convertView.getTag()) {
                rowView = convertView;
            } else {
                rowView = inflater.inflate(R.layout.inc_rallypoint_overview_list_head, null);
                rowView.setTag(ViewTag.GROUP_VIEW);
            }
        }

        ImageView movementView = (ImageView) rowView.findViewById(R.id.movementIcon);
        // The icon is hidden first so that recycled headers do not keep it. Only the inbound and
        // outgoing branches make it visible again.
        movementView.setVisibility(View.GONE);

        TextView title = (TextView) rowView.findViewById(R.id.title);

        Troops troops = (Troops) troopsList.get(groupPosition);
        movement = troops.getMovement();
        if (movement != null) {
            movementType = movement.getMovementType();
        }

        String playerName = "";
        String targetPlayerName;
        String villageName = "";
        String boldTargetVillageName;
        String startVillageName;

        playerName = troops.getPlayerName();

        if (playerName == null) {
            playerName = "";
        }

        // A missing name is looked up by id only for positive player ids. Until the fetch arrives,
        // the lookup result's placeholder name is used.
        if (playerName.isEmpty() && troops.getPlayerId() > 0) {
            playerName = getPlayerName(troops.getPlayerId());
        }

        // The target player is the movement's target when moving, otherwise the player at the
        // troops' current location.
        if (movement != null) {
            targetPlayerName = getPlayerName(movement.getPlayerIdTarget());
        } else {
            targetPlayerName = getPlayerName(troops.getPlayerIdLocation());
        }

        villageName = troops.getVillageName();

        if (villageName == null) {
            villageName = "";
        }

        if (villageName.isEmpty() && troops.getVillageId() != 0) {
            villageName = getVillageName(troops.getVillageId());
        }

        // Names are wrapped in [b] tags so that the localized spannable strings render them in
        // bold.
        String boldVillageName = "[b]" + villageName  + "[/b]";
        String targetVillage = "";

        // The movement's target village is used only when the target player id is above 100.
        // Otherwise the troops' location village is used when it is non-zero, and failing both the
        // target name stays empty.
        if (movement != null && movement.getPlayerIdTarget() > 100) {
            targetVillage = getVillageName(movement.getVillageIdTarget());
        } else if (troops.getVillageIdLocation() != 0) {
            targetVillage = getVillageName(troops.getVillageIdLocation());
        }

        boldTargetVillageName = "[b]" + targetVillage  + "[/b]";

        String startVillage = null;
        if (movement != null) {
            startVillage = getVillageName(movement.getVillageIdStart());
        }

        // When there is no movement, startVillage is null, and string concatenation turns it into
        // the text "null" inside the tags.
        startVillageName = "[b]" + startVillage  + "[/b]";

        if (!isExpanded) {
            rowView.findViewById(R.id.RallyPoint_Troops_Header).setBackgroundResource(R.drawable.bg_card_frame);
            ViewPropertyAnimator.animate(rowView.findViewById(R.id.expand_indicator))
                    .rotation(0.0f).setDuration(200).setListener(null);
        } else {
            rowView.findViewById(R.id.RallyPoint_Troops_Header).setBackgroundResource(R.drawable.bg_card_frame_left_right_top);
            ViewPropertyAnimator.animate(rowView.findViewById(R.id.expand_indicator))
                    .rotation(180.0f).setDuration(200).setListener(null);
        }

        // Determine the title for group entry
        if (TroopsModelHelper.isOwnTroopInCurrentVillage(troops, VillageModelHelper.getCurrentVillageId())) {
            title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Stationed_Self, "villageName", boldVillageName));
        } else if (TroopsModelHelper.isOtherTroopInCurrentVillage(troops, VillageModelHelper.getCurrentVillageId())) {
            if (troops.getStatus().equals(Troops.TroopStatus.SUPPORT)) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Stationed_Guest, "villageName", boldVillageName, "playerName", playerName));
            } else {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Stationed_Other, "villageName", boldVillageName, "playerName", playerName));
            }
        } else if (TroopsModelHelper.isOwnTroopInOtherVillage(troops, VillageModelHelper.getCurrentVillageId())) {
            if (troops.getStatus().equals(Troops.TroopStatus.SUPPORT)) {
                // A location player id of -1 selects the captured-support text instead of the
                // normal support text.
                if (troops.getPlayerIdLocation() == -1) {
                    title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Support_Captured, "villageName", boldTargetVillageName, "playerName", targetPlayerName));
                } else {
                    title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Support, "villageName", boldTargetVillageName, "playerName", targetPlayerName));
                }
            } else if (troops.getStatus().equals(Troops.TroopStatus.TRAP)) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Trapped, "villageName", boldTargetVillageName, "playerName", targetPlayerName));
            } else {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Stationed_Self_Other, "villageName", boldVillageName, "playerName", playerName, "oasisName", boldTargetVillageName));
            }
        } else if (TroopsModelHelper.isTroopInbound(troops, VillageModelHelper.getCurrentVillageId())) {

            // Inbound troops get a per-type icon only when they are heading to the current
            // village. Troops from the current village returning from elsewhere get an icon only
            // for adventure returns and tribute collection.
            if (troops.getVillageIdLocation() == VillageModelHelper.getCurrentVillageId()) {
                switch (movementType) {
                    case ATTACK:
                        movementView.setImageResource(R.drawable.ic_attack_in);
                        break;
                    case RAID:
                        movementView.setImageResource(R.drawable.ic_attack_in);
                        break;
                    case SIEGE:
                        movementView.setImageResource(R.drawable.ic_attack_in);
                        break;
                    case SPY:
                        movementView.setImageResource(R.drawable.ic_filter_scouting);
                        break;
                    case REGENERATION:
                        movementView.setImageResource(R.drawable.ic_bandaged_troops_in);
                        break;
                    case RETURN:
                        movementView.setImageResource(R.drawable.ic_support_in);
                        break;
                    case SUPPORT:
                        movementView.setImageResource(R.drawable.ic_support_in);
                        break;
                    case ADVENTURE:
                        movementView.setImageResource(R.drawable.ic_adventures_in_out);
                        break;
                    case RETURN_ADVENTURE:
                        movementView.setImageResource(R.drawable.ic_adventures_return_in);
                        break;
                    case TRANSPORT:
                        movementView.setImageResource(R.drawable.ic_merchant_return);
                        break;
                    case TRANSPORT_RETURN:
                        movementView.setImageResource(R.drawable.ic_merchant_return);
                        break;
                    case TREASURE_RESOURCES:
                        movementView.setImageResource(R.drawable.ic_merchant_in);
                        break;
                    case WOUNDED:
                        movementView.setImageResource(R.drawable.ic_wounded_troops_in);
                        break;
                    case SETTLE:
                        // We are target village
                        movementView.setImageResource(R.drawable.ic_settlers_out);
                        break;
                    default:
                        break;
                }
            } else if ((troops.getVillageId() == VillageModelHelper.getCurrentVillageId()) && (troops.getVillageIdLocation() != VillageModelHelper.getCurrentVillageId())) {
                if (movementType == MovementType.RETURN_ADVENTURE) {
                    movementView.setImageResource(R.drawable.ic_support_in);
                } else if (movementType == MovementType.TRIBUTE_COLLECT) {
                    movementView.setImageResource(R.drawable.ic_tributes_in);
                }
            }
            movementView.setVisibility(View.VISIBLE);

            // The inbound title uses the sending player and home village. Wounded troops use the
            // start village name instead.
            if (movementType == MovementType.ATTACK || movementType == MovementType.SPY) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Attack_In, "playerName", playerName, "villageName", boldVillageName));
            } else if (movementType == MovementType.RAID) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Reinforment_In, "playerName", playerName, "villageName", boldVillageName));
            } else if (movementType == MovementType.RETURN_ADVENTURE) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Reinforment_Player));
            } else if (movementType == MovementType.SIEGE) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Siege_Out, "playerName", playerName, "villageName", boldVillageName));
            } else if (movementType == MovementType.TRANSPORT) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Market_Self, "playerName", playerName, "villageName", boldVillageName));
            } else if (movementType == MovementType.TRIBUTE_COLLECT) {
                title.setText(Loca.getSpannableString(R.string.Rallypoint_Troops_Tributes_In, "villageName", boldVillageName));
            } else if (movementType == MovementType.WOUNDED) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Market_Self, "playerName", playerName, "villageName", startVillageName));
            } else {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Market_Self, "playerName", playerName, "villageName", boldVillageName));
            }
        } else if (TroopsModelHelper.isTroopOutgoing(troops, VillageModelHelper.getCurrentVillageId())) {
            // Outgoing icons are chosen by movement type. Support to a target player id of -1
            // shows a different icon, and the title below matches that with the captured-support
            // text.
            switch (movementType) {
                case ATTACK:
                    movementView.setImageResource(R.drawable.ic_attack_out);
                    break;
                case RAID:
                    movementView.setImageResource(R.drawable.ic_attack_out);
                    break;
                case SIEGE:
                    movementView.setImageResource(R.drawable.ic_attack_out);
                    break;
                case SPY:
                    movementView.setImageResource(R.drawable.ic_spy_out);
                    break;
                case REGENERATION:
                    movementView.setImageResource(R.drawable.ic_support_out);
                    break;
                case RETURN:
                    movementView.setImageResource(R.drawable.ic_support_out);
                    break;
                case SUPPORT:
                    if (movement.getPlayerIdTarget() == -1) {
                        movementView.setImageResource(R.drawable.ic_robber_camp_victory);
                    } else {
                        movementView.setImageResource(R.drawable.ic_support_out);
                    }
                    break;
                case ADVENTURE:
                    movementView.setImageResource(R.drawable.ic_adventures_in_out);
                    break;
                case RETURN_ADVENTURE:
                    movementView.setImageResource(R.drawable.ic_adventures_in_out);
                    break;
                case TRANSPORT:
                    movementView.setImageResource(R.drawable.ic_merchant_out);
                    break;
                case TRANSPORT_RETURN:
                    movementView.setImageResource(R.drawable.ic_merchant_out);
                    break;
                case TREASURE_RESOURCES:
                    movementView.setImageResource(R.drawable.ic_merchant_out);
                    break;
                case SETTLE:
                    movementView.setImageResource(R.drawable.ic_settlers_out);
                    break;
                default:
                    break;
            }
            movementView.setVisibility(View.VISIBLE);

            if (movementType == MovementType.ATTACK || movementType == MovementType.SPY) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Attack_Out, "playerName", targetPlayerName, "villageName", boldTargetVillageName));
            } else if (movementType == MovementType.RAID) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Raid_Out, "playerName", targetPlayerName, "villageName", boldTargetVillageName));
            } else if (movementType == MovementType.ADVENTURE) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Adventure_Out));
            } else if (movementType == MovementType.SIEGE) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Siege_In, "playerName", playerName, "villageName", boldTargetVillageName));
            } else if (movementType == MovementType.SETTLE) {
                // Settling has no named target, so the title shows the location village id
                // converted to coordinates, after the short coordinates label.
                Coordinates coord = CoordinatesKt.id2Coord(troops.getVillageIdLocation());
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Settle_Out, "villageName", Loca.getString(R.string.Coordinates_Short) + " " + coord.toString()));
            } else if (movementType == MovementType.TRANSPORT) {
                title.setText(Loca.getSpannableString(R.string.Rallypoint_Troops_Tranport_Out, "villageNameTarget", boldTargetVillageName, "playerName", targetPlayerName));
            } else if (movementType == MovementType.SUPPORT && movement.getPlayerIdTarget() == -1) {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Support_Captured, "playerName", targetPlayerName, "villageName", boldTargetVillageName));
            } else {
                title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Support_Out, "playerName", targetPlayerName, "villageName", boldTargetVillageName));
            }
        } else {
            TRLog.w(getClass(), "THIS SHOULD NOT HAPPEN!");
            title.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Stationed_Guest, "playerName", playerName, "villageName", boldVillageName));
        }

        return rowView;
    }

    /**
     * Appends the records and notifies once. Duplicates are not filtered.
     */
    public void addTroops(List troopsToAdd) {
        troopsList.addAll(troopsToAdd);
        notifyDataSetChanged();
    }

    /**
     * Linear search by troop id, returning the first match or -1. A null argument also gives -1.
     */
    public int indexOfTroops(Troops troops) {
        if (troops == null) {
            return -1;
        }
        for (int i = 0; i < troopsList.size(); i++) {
            if (((Troops) troopsList.get(i)).getTroopId() == troops.getTroopId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clears the list before appending, so the view is notified once with the new content only.
     */
    public void setTroops(List troopsToSet) {
        troopsList.clear();
        addTroops(troopsToSet);
    }

    /**
     * Treasures coming from a negative start village id show the stolen icon, but only for players
     * whose kingdom role is NONE, GOVERNOR or DUKE. All other cases keep the plain treasure icon.
     */
    private static int getTreasureIcon(TroopsMovementInfo movement) {
        int res = R.drawable.ic_treasures;

        if (movement.getVillageIdStart() < 0) {
            if (PlayerHelper.getPlayer().getKingdomRole() == Kingdom.KingdomRole.NONE
                    || PlayerHelper.getPlayer().getKingdomRole() == Kingdom.KingdomRole.GOVERNOR
                    || PlayerHelper.getPlayer().getKingdomRole() == Kingdom.KingdomRole.DUKE) {
                res = R.drawable.ic_treasures_stolen;
            }
        }

        return res;
    }

    /**
     * Returns the local name at once. When the lookup reports NoEntry, it also queues a fetch and
     * returns the name that the NoEntry result carries.
     */
    private String getVillageName(int villageId) {
        final NameService.ValidatedNameResult villageNameResult = NameService.getVillageNameLocal(villageId);
        if (villageNameResult instanceof NameService.NoEntry) {
            nameServiceQueue.getVillageName(villageId, villageNameListener);
            return villageNameResult.getName();
        } else {
            return villageNameResult.getName();
        }
    }

    /**
     * Same pattern as getVillageName, but for player names. A miss queues a fetch through
     * playerNameListener.
     */
    private String getPlayerName(int playerId) {
        final NameService.DeletableNameResult playerNameResult = NameService.getPlayerNameLocal(playerId);
        if (playerNameResult instanceof NameService.NoEntry) {
            nameServiceQueue.getPlayerName(playerId, playerNameListener);
            return playerNameResult.getName();
        } else {
            return playerNameResult.getName();
        }
    }

    /**
     * Clears the pending flag under the same lock that set it, so a later callback can schedule a
     * new refresh. It then rebinds all rows.
     */
    private void notifyPlayerRefresh() {
        synchronized (nameServiceQueue) {
            refreshPending = false;
        }

        notifyDataSetChanged();
    }

    private void notifyVillageRefresh() {
        synchronized (nameServiceQueue) {
            refreshPending = false;
        }

        notifyDataSetChanged();
    }

    /**
     * The callback values are not used. The refresh makes getGroupView look the names up again
     * through getVillageName and getPlayerName.
     */
    private final NameService.OnFetchedVillageNameListener villageNameListener = (id, name, deleted) -> onVillageNameFetched(id, name, deleted);

    private final NameService.OnFetchedPlayerNameListener playerNameListener = (id, name, deleted) -> onPlayerNameFetched(id, name, deleted);

    /**
     * Player and village callbacks share one refreshPending flag, so a single posted refresh
     * covers both kinds. For example, five callbacks within 500 ms lead to one
     * notifyDataSetChanged, 500 ms after the first callback.
     */
    private void onPlayerNameFetched(int id, String name, boolean deleted) {
        // Only update the adapter once -> if we get 5 callbacks within i.e.500ms, it will only execute once --> don't drown the looper
        synchronized (nameServiceQueue) {
            if (!refreshPending) {
                refreshPending = true;
                TravianApplication.postRunnableDelayed(this::notifyPlayerRefresh, 500);
            }
        }
    }

    private void onVillageNameFetched(int id, String name, boolean deleted) {
        // Only update the adapter once -> if we get 5 callbacks within i.e.500ms, it will only execute once --> don't drown the looper
        synchronized (nameServiceQueue) {
            if (!refreshPending) {
                refreshPending = true;
                TravianApplication.postRunnableDelayed(this::notifyVillageRefresh, 500);
            }
        }
    }

    /**
     * onTroopsActionClicked comes from the stationed-troops button, onCancelTroops from the cancel
     * button, and onRecallTroops from both recall paths.
     */
    public interface OnRequestButtonClickedListener {
        void onCancelTroops(Troops troops);
        void onTroopsActionClicked(Troops troops);
        void onRecallTroops(Troops troops);
    }

    /**
     * Used by the gold recall on the execute button for transports. Like onRecallClicked, it
     * forwards to onRecallTroops.
     */
    private void onExecuteClicked(Troops troops, View v) {
        clickListener.onRecallTroops(troops);
    }

    private void onCancelClicked(Troops troops, View v) {
        clickListener.onCancelTroops(troops);
    }

    private void onRecallClicked(Troops troops, View v) {
        clickListener.onRecallTroops(troops);
    }

    /**
     * Sets up the cancel or recall controls for a moving troop. The rowView parameter is the
     * button container, not the whole row. The movement must be non-null. This method also
     * reconfigures the shared executeButton and countdownBox, so it must run after getChildView
     * has assigned them for this row.
     */
    private void updateCancelButton(final ViewGroup rowView, final Troops troops) {
        final RequestButton cancelButton = (RequestButton) rowView.findViewById(R.id.rallypointOverview_cancelBtn);
        TroopsMovementInfo movement = troops.getMovement();
        MovementType movementType = movement.getMovementType();
        boolean canBeCancelled = TroopsModelHelper.isTroopsMovementCancelable(troops, VillageModelHelper.getCurrentVillageId());
        // Treasure-resource movements always count as instantly stoppable, whatever the helper
        // returns.
        boolean canBeImmediatelyStopped = TroopsModelHelper.isTroopsMovementInstantFinishable(troops) || movementType == MovementType.TREASURE_RESOURCES;

        // When neither cancelling nor instant finishing applies, the whole button container stays
        // hidden.
        if (!canBeCancelled && !canBeImmediatelyStopped) {
            rowView.setVisibility(View.GONE);
        } else {
            // Transports never use the cancel button. Their container is hidden, and when instant
            // finishing applies, the execute button is shown in gold as a recall instead.
            if (troops.getMovement().getMovementType() == MovementType.TRANSPORT_RETURN || troops.getMovement().getMovementType() == MovementType.TRANSPORT) {
                rowView.setVisibility(View.GONE);
                if (canBeImmediatelyStopped) {
                    executeButton.setVisibility(View.VISIBLE);
                    executeButton.setEnabled(true);
                    executeButton.setBackgroundResource(R.drawable.sel_btn_gold);
                    executeButton.setTextColor(context.getResources().getColorStateList(R.color.sel_btn_color_gold));
                    executeButton.setText(Loca.getString(R.string.Rallypoint_Movement_Recall));
                    executeButton.setOnClickListener(
                            (onClick) -> onExecuteClicked(troops, onClick)
                    );
                }
            } else {
                rowView.setVisibility(View.VISIBLE);
                cancelButton.setEnabled(true);
                cancelButton.cancelCountdown();

                // Cancelling takes precedence over instant finishing when both apply.
                if (canBeCancelled) {
                    boolean isAdventure = movementType == MovementType.ADVENTURE;
                    cancelButton.setText(Loca.getString(R.string.Rallypoint_Troops_Cancel));
                    cancelButton.setBackgroundResource(R.drawable.sel_btn_cancel);
                    cancelButton.setTextColor(context.getResources().getColorStateList(R.color.sel_btn_color_cancel));

                    // Support to a target player id of -1 gets a static header and no countdown.
                    // Every other cancelable movement shows a header counting down to the latest
                    // cancel time, which requires context to be an AbstractTravianActivity.
                    if (movementType == MovementType.SUPPORT && movement.getPlayerIdTarget() == -1) {
                        countdownBox.setHeader(R.string.Rallypoint_Troops_Cancel);
                    } else {
                        countdownBox.setCountdown(Loca.getString(R.string.Rallypoint_Movement_CancelBox, "time", ""), TroopsModelHelper.getMaxCancelDate(troops).getTime(), ((AbstractTravianActivity) context).getGlobalTick());
                        // Adventures show only the header countdown. All other cancelable
                        // movements also start a countdown on the button, and when it finishes,
                        // the button is disabled and the container hidden.
                        if (!isAdventure) {
                            cancelButton.restartCountdown(TroopsModelHelper.getMaxCancelDate(troops).getTime(), ((AbstractTravianActivity) context).getGlobalTick());
                            cancelButton.setOnCountdownListener(new CountdownButton.OnCountdownListener() {
                                @Override
                                public void onTick(long timeLeft) {
                                    cancelButton.setText(Loca.getString(R.string.Rallypoint_Troops_Cancel));
                                }

                                @Override
                                public void onCountdownFinished() {
                                    cancelButton.setEnabled(false);
                                    rowView.setVisibility(View.GONE);
                                }
                            });
                        }
                    }
                    cancelButton.setOnClickListener(v -> onCancelClicked(troops, v));
                } else if (canBeImmediatelyStopped) {
                    // Recall without cancel uses the gold style and forwards clicks to
                    // onRecallTroops through onRecallClicked.
                    cancelButton.setBackgroundResource(R.drawable.sel_btn_gold);
                    cancelButton.setTextColor(context.getResources().getColorStateList(R.color.sel_btn_color_gold));
                    cancelButton.setText(Loca.getString(R.string.Rallypoint_Movement_Recall));

                    cancelButton.setOnClickListener(v -> onRecallClicked(troops, v));
                }
            }
        }
    }

    /**
     * Tags on inflated rows; getGroupView and getChildView compare them by identity to tell
     * recycled header rows from body rows.
     */
    enum ViewTag {
        GROUP_VIEW,
        CHILD_VIEW
    }
}
