/*
 * Menhir detail card whose content is rendered by a React component named MenhirDetails.
 * onInflateView reads the coordinate, map details and card type from the arguments, then titles
 * the card with the menhir owner's name. If that name is fetched later, the listener retitles the
 * card after a 500 ms delay. getIntialProps packs session values, the cell id, its owner from the
 * map bridge and the map details converted through JSON into one Bundle for the component, relying
 * on mCoordinate and mDetails set in onInflateView. The data loading hooks do nothing here.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.mapcell;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.map.KingdomsMapBridge;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMapDetailCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.base.ReactCardFragment;
import com.telvinex.traviankingdoms.util.JSONHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.NameService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map Information Fragment
 */
public class MapCellDetailMenhirFragment extends ReactCardFragment {

    /**
     * Argument key for the card type; coordinates and details use the literal keys read in
     * onInflateView.
     */
    public static final String EXTRA_CARDTYPE = "EXTRA_CARDTYPE";

    protected BaseMapDetailCardFragment.EMapDetailCardType mCardType;
    /**
     * Set from the fragment arguments in onInflateView; getIntialProps and the title both read
     * these.
     */
    protected Coordinate mCoordinate;
    protected MapDetails mDetails;


    @Override
    public Bundle getIntialProps() {

        // Build params
        long ownerId = KingdomsMapBridge.getCellOwner(mCoordinate.toId().intValue());
        Bundle intialProps = new Bundle();
        // Starts as an empty Bundle, so a JSON failure still puts an empty bundle under
        // menhirDetails instead of leaving the key out.
        Bundle menhirDetails = new Bundle();
        try {
            // The model is serialized to a JSON string, parsed back into a JSONObject and turned
            // into nested Bundle values the component can read.
            menhirDetails = JSONHelper.INSTANCE.jsonToBundle(new JSONObject(JSONHelper.convertJson(mDetails)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Session values are read from SessionManager each time the props are built.
        intialProps.putString("gameworldUrl", SessionManager.getSelectedGameWorld().getGameWorldUrl());
        intialProps.putString("sessionKey", SessionManager.getSessionId());
        intialProps.putLong("playerId", SessionManager.getPlayerId());

        intialProps.putLong("cellId", mCoordinate.toId());
        intialProps.putBundle("menhirDetails", menhirDetails);
        intialProps.putLong("cellOwner", ownerId);
        // Type tag sent along with the details to the component.
        intialProps.putString("type", "Menhir_Details");

        return intialProps;

    }

    @Override
    protected void startDataLoading() {
    }

    @Override
    protected void stopDataLoading() {
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mCoordinate = (Coordinate) args.getSerializable("EXTRA_COORDS");
            mDetails = (MapDetails) args.getSerializable("EXTRA_DETAILS");
            mCardType = (BaseMapDetailCardFragment.EMapDetailCardType) args.getSerializable(EXTRA_CARDTYPE);
        }

        // getName returns whatever the name service has right now; once the name is fetched, the
        // listener schedules a retitle 500 ms later through
        // TravianApplication.postRunnableDelayed.
        String playerName = NameService.getPlayerName(mDetails.getMenhir(), new NameService.OnFetchedPlayerNameListener() {
            @Override
            public void onFetchedPlayerName(int playerId, final String name, boolean isDeleted) {
                TravianApplication.postRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String newTitle = Loca.getString(R.string.CellDetails_MenhirDetails) + " (" + name + ")";
                        setHeaderText(newTitle);
                    }
                }, 500);
            }
        }).getName();

        // The first title uses the name available now and may be replaced by the delayed runnable
        // above.
        String title = Loca.getString(R.string.CellDetails_MenhirDetails) + " (" + playerName + ")";
        setHeaderText(title);

    }

    @Override
    protected void setContentDescription() {
        // Do Nothing
    }

    /**
     * Name of the React component this card renders.
     */
    @Override
    public String getMainComponentName() {
        return "MenhirDetails";
    }

}
