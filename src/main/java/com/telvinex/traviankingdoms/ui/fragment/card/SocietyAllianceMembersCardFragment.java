/*
 * Android card fragment for one alliance whose list content is switched by a radio-button filter
 * between sent invitations, members, top-10 rankings and a form to invite a player. onInflateView
 * reads the alliance from the arguments, adds the filter header and selects members; each filter
 * change builds a new TravianMergeAdapter, fills it through one fill method and sets it on the
 * list. While loading runs, a loader listener receives alliance and invitation models and pushes
 * them into the member and invitation adapters. The invite form keeps the player picked in the
 * autocomplete search and sends the invitation with the typed comment; stopDataLoading unregisters
 * the listener and cleans up pending ranking and invite requests.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.alliance.AllianceController;
import com.telvinex.traviankingdoms.connection.controllers.alliance.AllianceRequest;
import com.telvinex.traviankingdoms.connection.controllers.ranking.RankingRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult;
import com.telvinex.traviankingdoms.model.gen.Alliance;
import com.telvinex.traviankingdoms.model.gen.GroupInvitation;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.RankingAllianceInternalRanking;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.AllianceMembersAdapter;
import com.telvinex.traviankingdoms.ui.adapter.AllianceMembersTop10Adapter;
import com.telvinex.traviankingdoms.ui.adapter.GroupInvitationAdapter;
import com.telvinex.traviankingdoms.ui.custom.AutocompleteSearchView;
import com.telvinex.traviankingdoms.ui.custom.popup.AutoCompletionDialog;
import com.telvinex.traviankingdoms.ui.custom.popup.EditTextDialog;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.TravianMergeAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class SocietyAllianceMembersCardFragment extends BaseMergeAdapterCardFragment {

    /**
     * Mirrors the four radio buttons; the current value decides whether setAllianceInvitations may
     * reach the invitations adapter.
     */
    public enum FilterOption {
        INVITATIONS,
        MEMBERS,
        TOP,
        INVITE
    }

    /**
     * Updated in onCheckedChanged after the matching fill method has run, so during a fill it
     * still holds the previous option.
     */
    private FilterOption mFilterOption;

    protected View mFilterView;
    /**
     * The argument under this key holds a serialized Alliance object, which onInflateView casts
     * back, not a bare id.
     */
    public static final String EXTRA_ALLIANCE_ID = "EXTRA_ALLIANCE_ID";

    private RadioGroup mFilter;
    private RequestButton mInviteKingButton;

    private AutocompleteSearchView mAutocompleteSearchView;
    private EditText mInviteEditTextBox;
    /**
     * Set only by onResultSelected and sent as the invitee name when the invite button is clicked.
     */
    private String mInvitePlayerName;

    private Alliance mAlliance;
    private GroupInvitationAdapter mAllianceInvitationsAdapter;
    /**
     * Starts empty so fillInvitationsAdapter has a list to show before the loader has delivered
     * any invitations.
     */
    private List<GroupInvitation> mAllianceInvitations = new ArrayList<>();
    private AllianceMembersAdapter mAllianceMembersAdapter;

    /**
     * Both request handles are kept only so stopDataLoading can clean them up; opening the top tab
     * or sending an invite again replaces the stored handle.
     */
    private RankingRequest mRankingRequest;
    private AllianceRequest mAllianceRequest;

    protected String mQueryHintText;
    /**
     * Shared by the inline search view and the advanced dialog, which copies the flags from the
     * view through getFilterOptions.
     */
    protected AutocompleteSearchView.AutocompleteEnumFlag mQueryFlags = new AutocompleteSearchView.AutocompleteEnumFlag();


    /**
     * Receives cached models for the two types registered in startDataLoading; alliance updates go
     * to whichever members adapter fillMembersAdapter created last.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> list) {
            if (type == TravianLoaderManager.ModelType.ALLIANCE) {
                // A null or empty alliance list keeps the alliance read from the arguments;
                // otherwise the first Alliance model found replaces it.
                if (list != null && list.size() > 0) {
                    final List<Alliance> fAlliances = TravianLoaderManager.filterModels(list, Alliance.class);
                    mAlliance = fAlliances.get(0);
                    mAllianceMembersAdapter.setAlliance(mAlliance);
                }
            }
            else if (type == TravianLoaderManager.ModelType.ALLIANCE_INVITATIONS) {
                final List<GroupInvitation> fInvitations = TravianLoaderManager.filterModels(list, GroupInvitation.class);
                // Routed through setAllianceInvitations so the list is cached even when the
                // invitations tab is not showing.
                setAllianceInvitations(fInvitations);
            }
        }

        @Override
        public void onAllLoadersFinished() {
        }

        @Override
        public void onLoaderReset() {
        }
    };

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("alliance members card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // The fragment arguments must carry an Alliance under EXTRA_ALLIANCE_ID; the members
        // adapter and the invite request both read its data.
        mAlliance = (Alliance)this.getArguments().getSerializable(EXTRA_ALLIANCE_ID);

        // Filter header view holder
        mFilterView = mInflater.inflate(R.layout.cell_filter, null, false);
        addHeaderView(mFilterView);
        initFilterButtons();
        // Members is the default selection, matching fillMergeAdapter, which fills the members
        // list for the first display.
        mFilter.check(R.id.rb_members);
        mFilterOption = FilterOption.MEMBERS;
    }

    private void initFilterButtons() {
        mFilter = ButterKnife.findById(mFilterView, R.id.menu);
        mFilter.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Each filter switch starts a new merge adapter, and it is set on the list only
                // after the fill method for the chosen tab has run.
                mContentAdapter = new TravianMergeAdapter(getActivity());

                switch (checkedId) {
                    case R.id.rb_invitations:
                        fillInvitationsAdapter();
                        mFilterOption = FilterOption.INVITATIONS;
                        break;
                    case R.id.rb_members:
                        fillMembersAdapter();
                        mFilterOption = FilterOption.MEMBERS;
                        break;
                    case R.id.rb_top:
                        fillTopAdapter();
                        mFilterOption = FilterOption.TOP;
                        break;
                    case R.id.rb_invite:
                        fillInviteAdapter();
                        mFilterOption = FilterOption.INVITE;
                        break;
                }

                mContentList.setAdapter(mContentAdapter);
            }
        });

        // Both the invitations tab and the invite tab are shown only when the player's alliance
        // rights include INVITE; both checks test that same right.
        RadioButton rightsInvitation = ButterKnife.findById(mFilter, R.id.rb_invitations);
        RadioButton rightsInvite = ButterKnife.findById(mFilter, R.id.rb_invite);

        if (PlayerHelper.getPlayer() != null && PlayerHelper.getPlayer().getAllianceRights() != null) {
            if (AllianceController.Rights.hasRight(PlayerHelper.getPlayer().getAllianceRights(), AllianceController.Rights.INVITE))
                rightsInvitation.setVisibility(View.VISIBLE);
            else
                rightsInvitation.setVisibility(View.GONE);

            if (AllianceController.Rights.hasRight(PlayerHelper.getPlayer().getAllianceRights(), AllianceController.Rights.INVITE))
                rightsInvite.setVisibility(View.VISIBLE);
            else
                rightsInvite.setVisibility(View.GONE);
        }
        else {
            // With no current player or no alliance rights value, both invitation-related tabs are
            // hidden.
            rightsInvitation.setVisibility(View.GONE);
            rightsInvite.setVisibility(View.GONE);
        }

    }

    @Override
    protected void startDataLoading() {
        // Stopping first keeps the listener from being registered twice and cleans up requests
        // left over from an earlier start.
        stopDataLoading();

        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.ALLIANCE,
                TravianLoaderManager.ModelType.ALLIANCE_INVITATIONS}, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListener(mDataModelListener);
        // Cleanup runs only for requests that have been created, since the ranking request needs
        // the top tab and the invite request needs a click on the invite button.
        if(mRankingRequest != null) mRankingRequest.cleanup();
        if(mAllianceRequest != null) mAllianceRequest.cleanup();
    }



    /**
     * Builds a header, the sent-invitations adapter and a small divider, then seeds the adapter
     * with the cached list so invitations loaded earlier appear immediately.
     */
    private void fillInvitationsAdapter() {
        // Invitations header view holder
        View invitationsView = mInflater.inflate(R.layout.cell_header, null, false);
        addView(invitationsView);
        TextView invitationsViewHeader = (TextView) invitationsView.findViewById(R.id.tv_header);
        invitationsViewHeader.setText(Loca.getString(R.string.T_ALLIANCE_INVITATION));

        // SENT lists invitations sent out, here for the alliance group type; later loader updates
        // reach this adapter only while the invitations tab is selected.
        mAllianceInvitationsAdapter = new GroupInvitationAdapter(GroupInvitationAdapter.InvitationType.SENT, getActivity(), TravianConstants.GroupType.TYPE_ALLIANCE);
        addAdapter(mAllianceInvitationsAdapter);

        // Add invitations footer view holder
        View invitationsViewFooter = mInflater.inflate(R.layout.divider_small, null, false);
        addView(invitationsViewFooter);

        mAllianceInvitationsAdapter.setInvitations(mAllianceInvitations);
    }

    /**
     * A new members adapter is created on every visit to the members tab and receives the alliance
     * from the arguments or the latest loader result.
     */
    private void fillMembersAdapter() {
        mAllianceMembersAdapter = new AllianceMembersAdapter(getActivity());
        addAdapter(mAllianceMembersAdapter);

        mAllianceMembersAdapter.setAlliance(mAlliance);
    }

    /**
     * Adds three sections in order, attackers, defenders and climbers, each made of a header, the
     * top-10 layout, its adapter and a divider, then one ranking request fills all three adapters.
     */
    private void fillTopAdapter() {

        View topLayout;

        View topHeader1View = mInflater.inflate(R.layout.cell_header, null, false);
        addView(topHeader1View);
        TextView topHeader1ViewHeader = (TextView) topHeader1View.findViewById(R.id.tv_header);
        topHeader1ViewHeader.setText(Loca.getString(R.string.T_TOP_ATTACKERS_LBL));

        topLayout = mInflater.inflate(R.layout.fragment_global_ranking_top10, null, false);
        addView(topLayout);

        final AllianceMembersTop10Adapter attackerAdapter = new AllianceMembersTop10Adapter(getActivity(), AllianceMembersTop10Adapter.RankingType.ATTACKER);
        addAdapter(attackerAdapter);

        // Add attackers footer view holder
        View topFooter1View = mInflater.inflate(R.layout.divider_small, null, false);
        addView(topFooter1View);


        // DEFENDER HEADER
        View topHeader2View = mInflater.inflate(R.layout.cell_header, null, false);
        addView(topHeader2View);
        TextView topHeader2ViewHeader = (TextView) topHeader2View.findViewById(R.id.tv_header);
        topHeader2ViewHeader.setText(Loca.getString(R.string.T_TOP_DEFENDERS_LBL));

        topLayout = mInflater.inflate(R.layout.fragment_global_ranking_top10, null, false);
        addView(topLayout);

        final AllianceMembersTop10Adapter defenderAdapter = new AllianceMembersTop10Adapter(getActivity(), AllianceMembersTop10Adapter.RankingType.DEFENDER);
        addAdapter(defenderAdapter);

        // Add defenders footer view holder
        View topFooter2View = mInflater.inflate(R.layout.divider_small, null, false);
        addView(topFooter2View);

        // Climber HEADER
        View topHeader3View = mInflater.inflate(R.layout.cell_header, null, false);
        addView(topHeader3View);
        TextView topHeader3ViewHeader = (TextView) topHeader3View.findViewById(R.id.tv_header);
        topHeader3ViewHeader.setText(Loca.getString(R.string.T_TOP_CLIMBERS_LBL));

        topLayout = mInflater.inflate(R.layout.fragment_global_ranking_top10, null, false);
        addView(topLayout);

        final AllianceMembersTop10Adapter climberAdapter = new AllianceMembersTop10Adapter(getActivity(), AllianceMembersTop10Adapter.RankingType.CLIMBER);
        addAdapter(climberAdapter);

        // Add climbers footer view holder
        View topFooterView = mInflater.inflate(R.layout.divider_small, null, false);
        addView(topFooterView);

        // The handle is stored so stopDataLoading can clean it up; the response is cast to the
        // alliance internal ranking type before its three lists are handed out.
        mRankingRequest = TravianController.getRankingController().requestRanking(new SimpleRequestListener() {
            @Override
            public void onResponse(BaseRequest request, _ResponseBase response) {
                RankingAllianceInternalRanking fRankings =  (RankingAllianceInternalRanking)response;
                applyRanking(request, fRankings);
            }

            public void applyRanking(BaseRequest request, RankingAllianceInternalRanking fRankings) {

                // A null ranking leaves the three top-10 adapters without rankings.
                if (fRankings != null) {
                    attackerAdapter.setRankings(fRankings.getAttacker());
                    defenderAdapter.setRankings(fRankings.getDefender());
                    climberAdapter.setRankings(fRankings.getClimber());
                }
            }
        });

    }

    /**
     * Builds the invite form from three parts: a player search box, a comment text area and the
     * request button.
     */
    private void fillInviteAdapter() {
        ContentBoxView autocompleteContentBoxView = (ContentBoxView)mInflater.inflate(R.layout.content_box, null, false);
        addView(autocompleteContentBoxView);
        autocompleteContentBoxView.setHeader(R.string.T_ADD2_LBL);

        View autocompleteView = mInflater.inflate(R.layout.element_autocomplete_search, null, false);
        autocompleteContentBoxView.addView(autocompleteView);

        mAutocompleteSearchView = (AutocompleteSearchView) ButterKnife.findById(autocompleteView, R.id.autocompleteSearchView);
        // The search text cannot be typed directly; a player is chosen through the search callback
        // or the advanced dialog opened by iv_advanced.
        mAutocompleteSearchView.setSearchEditTextEditable(false);
        mAutocompleteSearchView.setActivity(getActivity());
        mAutocompleteSearchView.setNumberSearchVisible(false);
        mAutocompleteSearchView.setStringSearchHint(Loca.getString(R.string.T_PLAYER_SEARCH_HINT));
        mAutocompleteSearchView.setOnAutocompleteSearchListener(mAutocompleteSearchViewCallback);
        // Adds the OPTION_KING string search mode to the shared flags before they are handed to
        // the view.
        mQueryFlags.addFlag(AutocompleteSearchView.StringSearchMode.OPTION_KING);
        mAutocompleteSearchView.setFilterOptions(mQueryFlags);

        ButterKnife.findById(mAutocompleteSearchView, R.id.iv_advanced).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog uses the same callback, so choosing a player there also stores the
                // name and enables the invite button, and it copies the view's current filter
                // options and hint.
                AutoCompletionDialog dialog = new AutoCompletionDialog(getActivity(), mAutocompleteSearchViewCallback);
                dialog.setTitle(Loca.getString(R.string.T_ADD2_LBL));
                dialog.setFilterOptions(mAutocompleteSearchView.getFilterOptions());
                dialog.setSearchHint(mAutocompleteSearchView.getSearchHint());
                dialog.show();
            }
        });

        ContentBoxView textContentBoxView = (ContentBoxView)mInflater.inflate(R.layout.content_box_textarea, null, false);
        addView(textContentBoxView);
        textContentBoxView.setHeader(R.string.T_COMMENT_LBL);

        mInviteEditTextBox = (EditText) textContentBoxView.findViewById(R.id.et_text);
        // A finger lift opens an EditTextDialog prefilled with the current comment, and the
        // entered text is written back into the field.
        mInviteEditTextBox.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    EditTextDialog dialog = new EditTextDialog(getActivity(), new EditTextDialog.OnEditTextListener() {

                        @Override
                        public void onTextEntered(CharSequence text) {
                            mInviteEditTextBox.setText(text);
                        }
                    });

                    dialog.setTitle(Loca.getString(R.string.T_COMMENT_LBL));
                    dialog.setText(mInviteEditTextBox.getText());
                    dialog.show();
                }

                // Returning true consumes every touch event, so the comment changes only through
                // the dialog.
                return true;
            }

        });

        mInviteKingButton = (RequestButton) mInflater.inflate(R.layout.content_request_button, null, false);
        addView(mInviteKingButton);
        mInviteKingButton.setText(Loca.getString(R.string.T_INVITATION_LBL));
        mInviteKingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send request
                mAllianceRequest = TravianController.getAllianceController().invitePlayer(mAlliance.getGroupId(), TravianConstants.GroupType.TYPE_ALLIANCE.type, mInvitePlayerName, mInviteEditTextBox.getText().toString(), new RequestListener() {
                    @Override
                    public void onResponse(BaseRequest request, _ResponseBase response) {

                        mInviteEditTextBox.setText(null);
                        mAutocompleteSearchView.clearText();
                        mInviteKingButton.setEnabled(false);
                    }

                    @Override
                    public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
                    }
                });
            }
        });
        // The button starts disabled and is enabled only by onResultSelected with a non-empty
        // name.
        mInviteKingButton.setEnabled(false);
        getView().setClickable(true);
    }


    @Override
    protected void fillMergeAdapter() {
        // The first fill shows the members list, in line with the members radio button checked in
        // onInflateView.
        fillMembersAdapter();
    }

    /**
     * Always caches the list; it is pushed to the adapter only while the invitations tab is shown,
     * since that adapter is created only by fillInvitationsAdapter.
     */
    public void setAllianceInvitations(List<GroupInvitation> fAllianceInvitations) {
        mAllianceInvitations = fAllianceInvitations;

        if(mFilterOption == FilterOption.INVITATIONS) {
            mAllianceInvitationsAdapter.setInvitations(mAllianceInvitations);
        }
    }

    /**
     * Shared by the inline search view and the advanced dialog, so both update the same player
     * name and invite button.
     */
    AutocompleteSearchView.OnAutocompleteSearchListener mAutocompleteSearchViewCallback = new AutocompleteSearchView.OnAutocompleteSearchListener() {

        // when clear button in searchview is clicked
        @Override
        public void onClear() {
            // Clearing the search also disables the invite button so no stale selection can be
            // sent.
            mAutocompleteSearchView.clearText();
            mInviteKingButton.setEnabled(false);
        }

        // what results should be filter using the query string
        @Override
        public boolean matches(String query, AutocompleteSearchResult result, boolean onlyFilterBy) {

            // Case-insensitive substring match: the query "ali" matches a result named "Alice"
            // because both sides are lowercased first.
            return result.getName().toLowerCase().contains(query.toLowerCase());
        }

        // when result is clicked
        @Override
        public void onResultSelected(AutocompleteSearchResult result) {
            // set searchview text
            mAutocompleteSearchView.setStringSearchText(result.getName());

            // The name is stored and the button enabled, then disabled again when the name is
            // empty; for example a result named "" leaves the button disabled.
            mInvitePlayerName = result.getName();
            mInviteKingButton.setEnabled(true);
            if (TextUtils.isEmpty(result.getName()))
                mInviteKingButton.setEnabled(false);
        }

        // text that presented in the dropdown
        @Override
        public String getResultText(AutocompleteSearchResult result) {

            return result.getName();
        }

        // auto suggestion
        @Override
        public String getSearchSuggestion(String queryString) {
            return null;
        }

        @Override
        public void onQueryChanged(String newText) {
        }

        // search is expanded or collapsed
        @Override
        public void onToggle(boolean isExpanded) {
        }

    };

}
