/*
 * Reads a page of report headers from a response object. Each object in "reports" has its wrapped
 * _id and bodyId flattened to plain strings and becomes a Report with only its header set and no
 * body. The total count is read separately from "totalNumberOfReports".
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsLastReports extends _ResponseBase {

    private List<Report> reports = new ArrayList<>();
    /**
     * Taken from its own key, not from the list size; null only when the response could not be
     * converted to an object.
     */
    private Integer totalNumberOfReports;

    public List<Report> getReports() {
        return reports;
    }

    public Integer getTotalNumberOfReports() {
        return totalNumberOfReports;
    }

    public ReportsLastReports(String response) {
        super(response);

        JSONObject dataObj = DatabaseUtils.convertToJSONObject(response);

        if (dataObj != null) {
            JSONArray reportsArr = dataObj.optJSONArray("reports");

            if (reportsArr != null) {
                for (int i = 0; i < reportsArr.length(); i++) {
                    JSONObject obj = reportsArr.optJSONObject(i);
                    // Non-object entries are skipped, so the list can be shorter than the array.
                    if (obj == null) {
                        continue;
                    }

                    // flatten the {"$id": ...} wrappers into plain id strings
                    try {
                        if (obj.optJSONObject("_id") != null) {
                            obj.put("_id", obj.optJSONObject("_id").optString("$id"));
                        }
                        if (obj.optJSONObject("bodyId") != null) {
                            obj.put("bodyId", obj.optJSONObject("bodyId").optString("$id"));
                        }
                    }
                    catch (JSONException e) { }

                    Report report = new Report();
                    report.setHeader(DatabaseUtils.<ReportHeader>createModelFromJSON(ReportHeader.class, obj));

                    reports.add(report);
                }
            }

            // optInt gives 0 when the key is missing.
            totalNumberOfReports = dataObj.optInt("totalNumberOfReports");
        }
    }
}
