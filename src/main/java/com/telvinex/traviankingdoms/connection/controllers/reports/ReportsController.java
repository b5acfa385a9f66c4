/*
 * Exposes the report actions. Each public method builds a ReportsRequest for one ActionMethod,
 * fills the fields that action uses, calls execute with the caller's listener and returns the
 * request. The fetching methods take typed listeners for ReportsLastReports or ReportsFullReport,
 * while the favorite methods take a plain RequestListener. CollectionHeader names the report
 * collection an action targets. Its wire string is sent as collection, and fromString turns it
 * back into a constant.
 */
package com.telvinex.traviankingdoms.connection.controllers.reports;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.ReportsFullReport;
import com.telvinex.traviankingdoms.model.responses.ReportsLastReports;
import com.telvinex.traviankingdoms.util.DynamicVariable;

import java.util.List;

public class ReportsController extends BaseController {

    /**
     * Wire names of the report actions. ReportsRequest.buildParameters compares against these
     * constants to pick which keys to send.
     */
    public enum ActionMethod implements IRequestType {
        GET_LAST_REPORTS("getLastReports"),
        GET_FULL_REPORT("getFullReport"),
        MARK_AS_FAVORITE("markAsFavorite"),
        REMOVE_AS_FAVORITE("removeAsFavorite"),
        SHARE_REPORT("shareReport");

        private final String action;

        ActionMethod(String action)
        {
            this.action = action;
        }

        @Override
        public String toString()
        {
            return action;
        }
    }

    /**
     * Report collections. The constant name and wire value can differ: PERSONAL is sent as own.
     */
    public enum CollectionHeader implements IRequestType {
        PERSONAL("own"),
        ALLIANCE("alliance"),
        KING("king"),
        ALLIANCE_MINIONS("alliance_minions"),
        KING_MINIONS("king_minions"),
        FAVORITE("favorite"),
        SEARCH("search"),
        SOCIETY("society");

        private final String type;

        CollectionHeader(String type)
        {
            this.type = type;
        }

        /**
         * Matches the wire strings case-insensitively, not the constant names. fromString("OWN")
         * yields PERSONAL, while fromString("personal") and fromString(null) both yield null, so
         * callers must handle a null result.
         */
        public static CollectionHeader fromString(String text) {
            if (text != null) {
                for (CollectionHeader header : CollectionHeader.values()) {
                    if (text.equalsIgnoreCase(header.type)) {
                        return header;
                    }
                }
            }
            return null;
        }

        @Override
        public String toString()
        {
            return type;
        }

    }

    @Override
    public String getControllerName()
    {
        return "reports";
    }

    /**
     * Returns a list of reports based on a given filter.
     * In addition to the requested reports in "reports" we want to get also the number of all reports
     * that correspond to the filter of the request.
     */
    public ReportsRequest doGetLastReports(
            CollectionHeader collectionHeader,
            Integer start,
            Integer count,
            List<DynamicVariable> filters,
            Boolean alsoGetTotalNumber,
            RequestListenerBase<ReportsLastReports> requestListener
    )
    {
        // collectionHeader must not be null, because ReportsRequest writes collection through
        // toString. filters must not be null either, because buildParameters iterates over the
        // list.
        ReportsRequest request = new ReportsRequest(this, ActionMethod.GET_LAST_REPORTS);
        request.setCollection(collectionHeader);
        request.setStart(start);
        request.setCount(count);
        request.setFilters(filters);
        request.setAlsoGetTotalNumber(alsoGetTotalNumber);

        request.execute(requestListener);

        return request;
    }

    /**
     * Is the same as {@link #doGetFullReport(String, CollectionHeader, String, RequestListenerBase)} but also set the securityCode to be empty.
     */
    public ReportsRequest doGetFullReport(
            String id,
            CollectionHeader collection,
            RequestListenerBase<ReportsFullReport> requestListener
    )
    {
        return doGetFullReport(id, collection, "", requestListener);
    }

    /**
     * Returns the full data of a given report.
     */
    public ReportsRequest doGetFullReport(
            String id,
            CollectionHeader collection,
            String securityCode,
            RequestListenerBase<ReportsFullReport> requestListener
    )
    {
        // Sends id, collection and securityCode. collection must not be null, for the same
        // toString reason as in doGetLastReports.
        ReportsRequest request = new ReportsRequest(this, ActionMethod.GET_FULL_REPORT);
        request.setId(id);
        request.setCollection(collection);
        request.setSecurityCode(securityCode);

        request.execute(requestListener);

        return request;
    }

    /**
     * Move a given report to the list of favorites.
     */
    public ReportsRequest doMarkAsFavorite(
            String id,
            CollectionHeader collection,
            RequestListener requestListener
    )
    {
        // Marking a favorite needs both id and collection. The listener here is the untyped
        // RequestListener, not a typed response model.
        ReportsRequest request = new ReportsRequest(this, ActionMethod.MARK_AS_FAVORITE);
        request.setId(id);
        request.setCollection(collection);

        request.execute(requestListener);

        return request;
    }

    /**
     * Move a given report from the list of favorites.
     */
    public ReportsRequest doRemoveAsFavorite(String id, RequestListener requestListener)
    {
        // Only the id is set, and no collection is needed. For this action ReportsRequest writes
        // the id under bodyId rather than id.
        ReportsRequest request = new ReportsRequest(this, ActionMethod.REMOVE_AS_FAVORITE);
        request.setId(id);

        request.execute(requestListener);

        return request;
    }

}
