/*
 * Detail card for a village on the map: it builds the header, the action spinner and the info
 * blocks, and opens the matching card when an action is chosen. onInflateView sets the header to
 * the village name and coordinate and adds four actions. fillMergeAdapter creates a
 * VillageCardHelper first and then hands it each view it adds, in this order: world wonder header
 * and level or capital text, village info, land distribution, tributes, and finally the action
 * block. OnAction packs the village or the coordinate into a Bundle and replaces the card stack
 * with the target card.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.card.type.MapMarkFieldsCardType;
import com.telvinex.traviankingdoms.card.type.MarketplaceCardType;
import com.telvinex.traviankingdoms.card.type.RallypointCardType;
import com.telvinex.traviankingdoms.card.type.ReportsCardType;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.MapCellDetailActionAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.fragment.card.MarketPlaceSendCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.ReportsSearchCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.SendTroopsCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.mapcell.Helper.VillageCardHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

import org.json.JSONException;
import org.json.JSONObject;

public class MapCellDetailVillageCardFragment extends BaseMapDetailCardFragment
{
    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onInflateView(inflater, container, savedInstanceState);

        // The village can be null here, and then this header text is not set.
        if(mVillage != null)
            setHeaderText(mVillage.getName() + " " + mCoordinate.toString());

        addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SEND_TROOPS, true);
        addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_MARK_FIELD, true);
        addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SHOW_REPORTS, true);
        addSpinnerAction(MapCellDetailActionAdapter.Action.ACTION_SEND_MERCHANT, true);
    }

    @Override
    protected void fillMergeAdapter()
    {
        super.fillMergeAdapter();

        //Create Helper
        setCardHelper(new VillageCardHelper(this,mDetails,mVillage,mCoordinate));

        // For world wonder villages the header is shown. A player's village gets its wonder rank
        // and a level view, while an NPC village gets the capital title and a description block
        // without its own header.
        if(VillageModelHelper.isVillageWithWorldWonder(mVillage))
        {
            ((ContentBoxView) mHeaderView).setShowHeader(true);
            ((VillageCardHelper) getCardHelper()).setWWHeaderView(mHeaderView);

            if (!PlayerHelper.isNPC(mDetails.getPlayerId()))
            {
                ((ContentBoxView) mHeaderView).setHeader(Loca.getSpannableString(R.string.MapCellDetails_Wonder_Rank,"rank",mDetails.getWwValues().getRank()));
                View item = addCustomView(R.layout.merge_cell_world_wonder_level);
                ((VillageCardHelper) getCardHelper()).setWWLevelView(item);
            }
            else
            {
                ((ContentBoxView)mHeaderView).setHeader(Loca.getString(R.string.Map_Details_NatarCapital));
                ((ContentBoxView)addDescriptionBlock("", Loca.getString(R.string.Map_Details_NatarCapitalDescription))).setShowHeader(false);
            }
        }

        // The helper was set above; each cast of getCardHelper to VillageCardHelper relies on
        // that.
        View detailsView = addCustomView(R.layout.merge_cell_info_village);
        ((VillageCardHelper) getCardHelper()).setDetailsView(detailsView);

        addLandDistributionBlock();

        //Add Tribute Info
        if(mVillage != null && mVillage.getBelongsToKing() == PlayerHelper.getPlayer().getPlayerId())
        {
            // Tributes are shown only when the village's king is the current player, and only when
            // the village is known.
            View tributesView = addCustomView(R.layout.merge_cell_info_tributes);
            ((VillageCardHelper) getCardHelper()).setTributeInfosView(tributesView);
        }

        // Added after every info block, so the actions come last in the card.
        addActionBlock();
    }

    @Override
    protected void setContentDescription()
    {
        getView().setContentDescription("map cell detail village card");
    }

    @Override
    protected void OnAction(MapCellDetailActionAdapter.Action action)
    {
        switch (action)
        {
            // The target card gets the village when it is known, otherwise only the coordinate;
            // exactly one of the two keys is set.
            case ACTION_SEND_TROOPS:
                Bundle bundle = new Bundle();
                if(mVillage != null)
                    bundle.putSerializable("EXTRA_VILLAGE", mVillage);
                else
                    bundle.putSerializable("EXTRA_COORDS", mCoordinate);

                bundle.putSerializable("EXTRA_TITLE", Loca.getString(R.string.ContextMenu_button_sendTroops));
                closeCardStackAndShowOnly(SendTroopsCardFragment.class, bundle);
                break;
            // Same packing as for troops, with the merchant title and the marketplace send card as
            // target.
            case ACTION_SEND_MERCHANT:
                bundle = new Bundle();
                if(mVillage != null)
                    bundle.putSerializable("EXTRA_VILLAGE", mVillage);
                else
                    bundle.putSerializable("EXTRA_COORDS", mCoordinate);

                bundle.putSerializable("EXTRA_TITLE", Loca.getString(R.string.ContextMenu_button_sendTraders));
                closeCardStackAndShowOnly(MarketPlaceSendCardFragment.class, bundle);
                break;
            // The reports filter is a JSON object with one villageId. A cell with an NPC uses the
            // NPC's village id, and any other cell uses the coordinate's id; e.g. getHasNPC() of 0
            // takes mCoordinate.toId(). Details are attached only when a village is known. A
            // JSONException leaves the card stack as it is.
            case ACTION_SHOW_REPORTS:
                bundle = new Bundle();
                try
                {
                    JSONObject object = new JSONObject();
                    if(mDetails.getHasNPC() != 0)
                        object.put("villageId",mDetails.getNpcInfo().getVillageId());
                    else
                        object.put("villageId",mCoordinate.toId());

                    bundle.putSerializable("EXTRA_FILTER", object.toString());
                    if(mVillage != null)
                        bundle.putSerializable("EXTRA_DETAILS",mDetails);

                    bundle.putLong("EXTRA_CELLID", mCoordinate.toId());
                    bundle.putString("EXTRA_TITLE", Loca.getString(R.string.ContextMenu_button_reports));
                    closeCardStackAndShowOnly(ReportsSearchCardFragment.class, bundle);
                }
                catch (JSONException je){}
                break;
            // The card stack is closed first and the mark fields card is then shown on the
            // activity, with the cell id narrowed to an int.
            case ACTION_MARK_FIELD:
                CardManager.closeCardStack();
                new MapMarkFieldsCardType(mCoordinate.toId().intValue(), mDetails).showMarkFieldsCard((AbstractTravianActivity) getActivity());
                break;
            // Any other action, such as settling, does nothing in this card.
            default:
                break;
        }
    }
}
