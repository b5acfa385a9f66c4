/*
 * Fills a list view with marketplace trade offers for the current village, fetched from the trade
 * controller in pages of six. getView drives loading: when a row's page has not been requested
 * yet, it calls loadPage. The async callback of loadPage passes the results to populateOffers,
 * which writes them into a list padded with nulls, so rows that are not loaded yet show a progress
 * bar. The filter setters and reload clear the data, cancel pending requests, forget requested
 * pages and fetch page zero again. Before the first response the list shows a single loading cell;
 * after an empty or failed response it shows a single empty-message cell.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestWithRequestInCallbackListener;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.trade.GetOfferListResponse;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for list views containing trade offers, loaded page by page.
 *  <p/>
 *  The trade offer request is made to the current village id.
 */
public class MarketplaceForeignOffersAdapter extends BaseAdapter {

    /**
     * Page size, used both as the request limit and to turn a page index into an offset, so page 2
     * asks for entries 12 to 17.
     */
    private static final int FETCH_COUNT = 6;

    private Activity activity;

    private int offerCount;

    private Resources.ResourcesType offeredResourceType;
    private Resources.ResourcesType searchedResourceType;

    private LayoutInflater inflater;

    /**
     * Sized to the server's entry count on the first response after a reset, with null standing
     * for positions whose page has not arrived yet.
     */
    private List<TradeOffer> offers;

    private boolean ownOffersOnly;

    // Set once a page response (or an error) has arrived
    private boolean loaded;

    /**
     * Page indices already requested from getView, so scrolling back over rows of a pending or
     * loaded page does not fire another request.
     */
    private final List loadedPages;
    /**
     * In-flight requests; each callback removes its own request, and cancelRequests cleans up
     * whatever remains.
     */
    private final List requests;
    /**
     * Matched by offer id in getView, so a freshly fetched copy of the same offer still shows as
     * selected.
     */
    private TradeOffer selectedOffer;

    private OnItemClickListener onItemClickListener;


    /**
     * offerCount starts at 1 and both resource filters start at ALL until a setter changes them.
     */
    public MarketplaceForeignOffersAdapter(Activity activity) {
        this.offerCount = 1;
        this.ownOffersOnly = false;
        this.loaded = false;
        this.loadedPages = new ArrayList();
        this.requests = new ArrayList();
        this.searchedResourceType = this.offeredResourceType = Resources.ResourcesType.ALL;
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Requests FETCH_COUNT offers starting at page * FETCH_COUNT, filtered by the current village,
     * both resource types and the own-offers flag, which is sent as 1 or 0.
     */
    private void loadPage(final int page) {
        BaseRequest request = TravianController.getTradeController().getOfferList(VillageModelHelper.getCurrentVillageId(), this.offeredResourceType.getType(), this.searchedResourceType.getType(), this.ownOffersOnly ? 1 : 0, page * FETCH_COUNT, FETCH_COUNT).executeAsyncWithRequestInCallback(new SimpleRequestWithRequestInCallbackListener<GetOfferListResponse>() {

            @Override
            public void onResponseWithRequest(BaseRequest baseRequest, Object response) {
                GetOfferListResponse getOfferListResponse = (GetOfferListResponse) response;
                // The finished request is dropped from the list before its data is applied, so
                // cancelRequests never touches it.
                requests.remove(baseRequest);
                populateOffers(getOfferListResponse.getData(), getOfferListResponse.getCountEntries(), page);
            }

            @Override
            public void onErrorResponseWithRequest(BaseRequest baseRequest, List list) {
                requests.remove(baseRequest);
                // The error path runs on the UI thread: it clears the data, then applies an empty
                // result with count 0. This leaves loaded true and the list empty, so getCount
                // returns 1 and getView shows the empty-message cell.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reset();
                        populateOffers(new ArrayList(), 0, 0);
                    }
                });
            }

        });
        this.requests.add(request);
    }

    /**
     * Applies one page of results; the total count in each response replaces offerCount, which is
     * what getCount reports once loaded.
     */
    private void populateOffers(List offers, int offerCount, int page) {
        this.loaded = true;
        this.offerCount = offerCount;

        // Only the first response after a reset builds the placeholder list, with one null per
        // reported entry; later responses fill slots in place.
        if (this.offers == null) {
            this.offers = new ArrayList();
            for (int i = 0; i < this.offerCount; i++) {
                this.offers.add(null);
            }
        }

        int k = 0;
        for (TradeOffer offer : (List<TradeOffer>) offers) {
            // Entry k of page p goes to position p * FETCH_COUNT + k, so the third offer of page 1
            // lands at position 8.
            int position = page * FETCH_COUNT + k++;

            // A slot inside the placeholder list is overwritten; positions past its end are
            // appended instead.
            if (this.offers.size() > position) {
                this.offers.set(position, offer);
            } else {
                this.offers.add(offer);
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the adapter to its loading state; pending requests and the set of requested pages
     * stay as they are.
     */
    public void reset() {
        this.loaded = false;
        this.offers = null;
        this.offerCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public TradeOffer getItem(int i) {
        // Positions beyond the list, or any position before the first response, read as null,
        // which getView treats as a row still loading.
        return (this.offers == null || this.offers.size() <= i) ? null : this.offers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getCount() {
        // One row is reserved for the loading cell before any data, and one for the empty-message
        // cell when the result list is empty.
        if (!this.loaded) {
            return 1;
        }
        return (this.offers == null || this.offers.size() == 0) ? 1 : this.offerCount;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // The loading and empty cells are inflated fresh with a null tag, so the check below never
        // reuses them as offer rows.
        if (!this.loaded) {
            view = this.inflater.inflate(R.layout.cell_list_loading, null);
            view.setTag(null);
            view.setOnClickListener(null);
        } else if (this.offers == null || this.offers.size() == 0) {
            view = this.inflater.inflate(R.layout.cell_list_empty, null);
            TextView textView = (TextView) view.findViewById(R.id.cell_list_empty_message);
            view.setBackgroundResource(R.drawable.bg_card_frame);
            textView.setText(2131889288);
            view.setTag(null);
            view.setOnClickListener(null);
        } else {
            // Rendering a row is what triggers fetching: row 14 belongs to page 2, which is
            // requested the first time any of its rows is drawn.
            int page = i / FETCH_COUNT;
            if (!this.loadedPages.contains(page)) {
                this.loadedPages.add(page);
                loadPage(page);
            }

            // A recycled view without a ViewHolder tag, such as an old loading or empty cell, is
            // replaced by a newly inflated offer cell.
            if (view == null || view.getTag() == null) {
                view = this.inflater.inflate(R.layout.cell_trade_offer, null);

                holder = new ViewHolder();
                holder.clickableContainer = view.findViewById(R.id.cell_trade_offer_clickableContainer);
                holder.offerAmountView = (TextView) view.findViewById(R.id.cell_trade_offer_offer_amount);
                holder.requestAmountView = (TextView) view.findViewById(R.id.cell_trade_offer_request_amount);
                holder.rateView = (TextView) view.findViewById(R.id.cell_trade_offer_rate);
                holder.merchantsView = (TextView) view.findViewById(R.id.cell_trade_offer_merchants);
                holder.merchantsView.setVisibility(View.VISIBLE);
                holder.playerView = (TextView) view.findViewById(R.id.cell_trade_offer_player);
                holder.durationView = (TextView) view.findViewById(R.id.cell_trade_offer_duration_or_kingdom);
                holder.progressBar = (ProgressBar) view.findViewById(R.id.cell_trade_offer_progressBar);
                view.setTag(holder);
            }
        }

        // A null offer means either the adapter is not loaded yet or this row's page has not
        // arrived.
        final TradeOffer offer = getItem(i);
        if (offer != null) {
            holder = (ViewHolder) view.getTag();

            holder.clickableContainer.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);

            holder.offerAmountView.setText(TravianNumberFormat.Format_1.format(offer.getOfferedAmount()));
            holder.requestAmountView.setText(TravianNumberFormat.Format_1.format(offer.getSearchedAmount()));
            holder.playerView.setText(offer.getPlayerName());
            holder.durationView.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(offer.getDuration()));
            holder.merchantsView.setText(TravianNumberFormat.Format.format(offer.getBlockedMerchants()));

            holder.offerAmountView.setCompoundDrawablesRelativeWithIntrinsicBounds(TravianDrawableFactory.getResourceIconDrawableId(offer.getOfferedResource()), 0, 0, 0);
            holder.requestAmountView.setCompoundDrawablesRelativeWithIntrinsicBounds(TravianDrawableFactory.getResourceIconDrawableId(offer.getSearchedResource()), 0, 0, 0);
            float rate = MerchantModelHelper.getTradeOfferRatio(offer);
            // The offer's ratio from MerchantModelHelper, cut to two decimal places for display.
            holder.rateView.setText(TravianNumberFormat.clipDecimalPlaces(rate, 2));

            if (this.selectedOffer != null && this.selectedOffer.getOfferId() == offer.getOfferId()) {
                holder.clickableContainer.setSelected(true);
            } else {
                holder.clickableContainer.setSelected(false);
            }

            // Offers whose local state is DELETED keep their row but show a disabled container.
            holder.clickableContainer.setEnabled(offer.getLocalState() != TradeOffer.LocalState.DELETED);

            // The listener captures this row's offer and position, so it has to be set again each
            // time the view is rebound.
            view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (onItemClickListener != null)
                                                onItemClickListener.onItemClick(offer, i);
                                        }
                                    }
            );
        } else {
            // Only offer cells carry a holder; a placeholder row hides its content, shows the
            // progress bar and stops taking clicks.
            if (view.getTag() != null) {
                holder = (ViewHolder) view.getTag();

                holder.clickableContainer.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.VISIBLE);
                view.setOnClickListener(null);
            }
        }
        return view;
    }

    /**
     * Cancels pending requests and forgets which pages were requested before fetching page zero,
     * so responses from the old filter settings are not applied.
     */
    public void reload() {
        reset();
        cancelRequests();
        this.loadedPages.clear();
        this.notifyDataSetChanged();
        // Page zero is requested directly and is not added to loadedPages.
        loadPage(0);
    }

    /**
     * Each filter setter applies its value and reloads right away, discarding every offer already
     * shown.
     */
    public void setOwnOffersOnly(boolean own) {
        this.ownOffersOnly = own;
        this.reload();
    }

    public void setSearchedResourceType(Resources.ResourcesType searchedResourceType) {
        this.searchedResourceType = searchedResourceType;
        this.reload();
    }

    public void setOfferedResourceType(Resources.ResourcesType offeredResourceType) {
        this.offeredResourceType = offeredResourceType;
        this.reload();
    }

    /**
     * Only the highlight changes; the list is redrawn without a new request.
     */
    public void setSelectedOffer(TradeOffer offer) {
        this.selectedOffer = offer;
        this.notifyDataSetChanged();
    }

    /**
     * Calls cleanup on every pending request and empties the list; callbacks remove their own
     * requests only when they complete.
     */
    public void cancelRequests() {
        Iterator it = this.requests.iterator();
        while (it.hasNext()) {
            ((BaseRequest) it.next()).cleanup();
        }
        this.requests.clear();
    }

    public Resources.ResourcesType getSearchedResourceType() {
        return searchedResourceType;
    }

    public Resources.ResourcesType getOfferedResourceType() {
        return offeredResourceType;
    }

    private static class ViewHolder {
        View clickableContainer;
        TextView offerAmountView;
        TextView requestAmountView;
        TextView rateView;
        TextView merchantsView;
        TextView durationView;
        TextView playerView;
        ProgressBar progressBar;
    }

    public interface OnItemClickListener {
        void onItemClick(TradeOffer offer, int index);
    }

    //-----------------------------------------------------------------------------------------
    //region Getter & Setter

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    //endregion Getter & Setter


    //-----------------------------------------------------------------------------------------
    //region Accessors

    static List getRequests(MarketplaceForeignOffersAdapter instance) {
        // These static accessors give other code in the package access to private state and to
        // populateOffers without a reference to an inner class.
        return instance.requests;
    }

    static Activity getActivity(MarketplaceForeignOffersAdapter instance) {
        return instance.activity;
    }

    static OnItemClickListener getOnItemClickListener(MarketplaceForeignOffersAdapter instance) {
        return instance.onItemClickListener;
    }

    static void populateOffersOf(MarketplaceForeignOffersAdapter instance, List offers, int offerCount, int page) {
        instance.populateOffers(offers, offerCount, page);
    }

    //endregion Accessors
}
