/*
 * Shows a list of game worlds fetched from the lobby, in one of two modes chosen by the Type
 * stored in the fragment arguments. onCreateView inflates the layout, binds the list and progress
 * bar through ButterKnife and attaches an empty merge adapter. Each onResume then requests
 * recommended-world data for the device locale. When the response arrives, a new merge adapter is
 * built and swapped onto the list, and the progress bar is hidden. The adapter holds either the
 * single recommended server or, for each group of other servers, a header, a domain adapter and a
 * spacer. The click listener held when a response is handled is the one passed to every domain
 * adapter built from it.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.model.responses.LobbyMobileGetRecommendedWorld;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.custom.widget.BaseExpandableListView;
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment;
import com.telvinex.traviankingdoms.util.TravianMergeAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GameworldsPagerListFragment extends BaseFragment {

    /**
     * Set by the view binding class from the layout; null until onCreateView binds and null again
     * after unbind.
     */
    BaseExpandableListView mGameworldsListView;

    ProgressBar mGameworldsProgressBar;

    /**
     * Holds headers, spacers and domain adapters as one scrolling list; the list view shows
     * whichever instance was attached last.
     */
    private TravianMergeAdapter mListAdapter;
    private LayoutInflater mInflater;

    /**
     * Set from the latest RECOMMENDED response and may be null when no server was selected; it is
     * only read inside that same callback.
     */
    private LobbyMobileGetRecommendedWorld.Server recommendedServer;

    /**
     * Handed to each domain adapter when it is created, so it should be set before responses
     * arrive.
     */
    public GameWorldsOverviewDomainAdapter.OnGameWorldClickListener mOnGameWorldClickListener;

    public void setOnGameWorldClickListener(GameWorldsOverviewDomainAdapter.OnGameWorldClickListener mOnGameWorldClickListener) {
        this.mOnGameWorldClickListener = mOnGameWorldClickListener;
    }

    /**
     * RECOMMENDED lists only the selected server, while ALL lists the other servers grouped by map
     * key.
     */
    public enum Type {
        RECOMMENDED,
        ALL,
    }


    public GameworldsPagerListFragment() {
        // Required empty public constructor
    }

    /**
     * The type goes into the argument bundle under "key_type", which both onCreateView and
     * onResume read, so the mode survives the fragment being recreated.
     */
    public static GameworldsPagerListFragment newInstance(Type type) {
        Bundle args = new Bundle();
        args.putSerializable("key_type", type);
        GameworldsPagerListFragment fragment = new GameworldsPagerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View view = inflater.inflate(R.layout.fr_gameworlds_list, container, false);
        // Binding only happens when inflation succeeded and a type was supplied; otherwise the
        // superclass view is returned and the fields stay unbound.
        if (view != null && getArguments().containsKey("key_type")) {
            ButterKnife.bind(this, view);
            // Starts empty so the list has an adapter attached before the first response.
            mListAdapter = new TravianMergeAdapter(getActivity());
            mGameworldsListView.setAdapter(mListAdapter);
            return view;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so each return to the fragment sends a new request and rebuilds
        // the list.
        final Type type = (Type) getArguments().getSerializable("key_type");
        // Locale.toString gives forms such as "en_US", sent as the language of the request.
        String lang = Locale.getDefault().toString();

        LobbyController.getMobileController().getRecommendedWorld(lang, new RequestListener() {
            @Override
            public void onResponse(BaseRequest request, _ResponseBase response) {

                // if current Fragment is not added or type is null -> return
                if (!isAdded() || type == null) {
                    return;
                }

                // A null response leaves the progress bar visible and the previous adapter in
                // place.
                if (response != null) {

                    // Built fresh so sections from an earlier response are discarded rather than
                    // appended to.
                    mListAdapter = new TravianMergeAdapter(getActivity());

                    if (type.equals(Type.RECOMMENDED)) {
                        // The cast assumes this response type; any other would throw a
                        // ClassCastException.
                        recommendedServer = ((LobbyMobileGetRecommendedWorld) response).getSelectedServer();
                        if (recommendedServer != null) {

                            GameWorldsOverviewDomainAdapter adapter = new GameWorldsOverviewDomainAdapter(getActivity());
                            adapter.setClickListener(mOnGameWorldClickListener);
                            adapter.setRecommendedServerData(recommendedServer);
                            mListAdapter.addAdapter(adapter);
                        } else {
                            // no recommendations

                            View contentView = mInflater.inflate(R.layout.cell_simple_textview, null, false);
                            // Empty-state row reusing the header cell, with the localized "no game
                            // worlds" text instead of a group name.
                            TextView txtView = (TextView) ButterKnife.findById(contentView, R.id.textView);
                            txtView.setTextColor(getResources().getColor(R.color.button_default_font_disabled));
                            txtView.setTypeface(null, Typeface.BOLD);
                            // setTextSize(float) uses scaled pixels but setPadding uses raw
                            // pixels, so the 16 left and -4 bottom padding are not density-scaled.
                            txtView.setTextSize(15);
                            txtView.setPadding(16, 0, 0, -4);
                            txtView.setText(Loca.getString(R.string.Lobby_NoGameWorldsFound));

                            mListAdapter.addView(contentView);
                        }
                    } else if (type.equals(Type.ALL)) {

                        // Maps a group key to a list of server overviews; the raw types mean each
                        // value is cast to List when read.
                        Map others = ((LobbyMobileGetRecommendedWorld) response).getOthers();

                        // An empty map falls through to the same "no game worlds" row the
                        // recommended branch uses.
                        if (others.size() > 0) {

                            // With keys "b" and "a", sorting makes section "a" always render
                            // first, whatever the map's own iteration order.
                            List<String> keyList = new ArrayList<>(others.keySet());
                            // Sort the map keys alphabetically to make order constant.
                            Collections.sort(keyList);

                            for (String key : keyList) {
                                List serverOverviewList = (List) others.get(key);

                                GameWorldsOverviewDomainAdapter adapter = new GameWorldsOverviewDomainAdapter(getActivity());
                                adapter.setClickListener(mOnGameWorldClickListener);
                                adapter.setServerOverviewData(serverOverviewList);

                                // Each group adds three rows in order: a header showing the key,
                                // the group's adapter, then a spacer; two keys give header,
                                // adapter, spacer, header, adapter, spacer.
                                View contentView = mInflater.inflate(R.layout.cell_simple_textview, null, false);
                                TextView txtView = (TextView) ButterKnife.findById(contentView, R.id.textView);
                                txtView.setTextColor(getResources().getColor(R.color.button_default_font_disabled));
                                txtView.setTypeface(null, Typeface.BOLD);
                                txtView.setTextSize(15);
                                // Only group headers set START gravity; the empty-state rows keep
                                // the layout's default.
                                txtView.setGravity(Gravity.START);
                                txtView.setPadding(16, 0, 0, -4);
                                txtView.setText(key);
                                mListAdapter.addView(contentView);

                                mListAdapter.addAdapter(adapter);
                                mListAdapter.addView(mInflater.inflate(R.layout.merge_cell_spacer, null, false));
                            }

                        } else {
                            // no game worlds

                            View contentView = mInflater.inflate(R.layout.cell_simple_textview, null, false);
                            TextView txtView = (TextView) ButterKnife.findById(contentView, R.id.textView);
                            txtView.setTextColor(getResources().getColor(R.color.button_default_font_disabled));
                            txtView.setTypeface(null, Typeface.BOLD);
                            txtView.setTextSize(15);
                            txtView.setPadding(16, 0, 0, -4);
                            txtView.setText(Loca.getString(R.string.Lobby_NoGameWorldsFound));

                            mListAdapter.addView(contentView);
                        }
                    }
                    // Reached in both modes once a non-null response is handled; attaching the new
                    // adapter replaces whatever the list showed.
                    mGameworldsProgressBar.setVisibility(View.GONE);
                    mGameworldsListView.setAdapter(mListAdapter);
                }

            }

            @Override
            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errorList) {
                // No activity means the fragment is detached, so its views are left untouched.
                if (getActivity() == null)
                    return;
                mGameworldsProgressBar.setVisibility(View.GONE);
                // The empty view is a new, blank TextView, so a failed request carries no message
                // text.
                mGameworldsListView.setEmptyView(new TextView(getActivity()));
            }
        });
    }
}
