/*
 * Builds one full Report from a response object that holds a "header" object and a "body" object.
 * Before the two are converted with DatabaseUtils.createModelFromJSON, ids wrapped as {"$id":
 * value} are replaced in place by the inner string: _id and bodyId in the header, _id in the body.
 * report is set only after both parts are converted, so any early return leaves it null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportsFullReport extends _ResponseBase {

    /**
     * Stays null until the constructor reaches its last step.
     */
    private Report report;

    /**
     * Returns null when the response could not be converted to a JSON object, or when its
     * header or body is missing.
     */
    public Report getReport() {
        return report;
    }

    public ReportsFullReport(String response) {
        super(response);

        JSONObject dataObj = DatabaseUtils.convertToJSONObject(response);

        if (dataObj != null) {
            JSONObject headerObj = dataObj.optJSONObject("header");
            if (headerObj == null) {
                return;
            }

            // flatten the {"$id": ...} wrappers into plain id strings
            try {
                // An _id that is already a plain string is not an object and is left as it is.
                // Example: {"_id": {"$id": "a1"}} becomes {"_id": "a1"}.
                if (headerObj.optJSONObject("_id") != null) {
                    headerObj.put("_id", headerObj.optJSONObject("_id").optString("$id"));
                }
                if (headerObj.optJSONObject("bodyId") != null) {
                    headerObj.put("bodyId", headerObj.optJSONObject("bodyId").optString("$id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject reportObj = dataObj.optJSONObject("body");
            // Returning here also drops the header already flattened, so no partial Report is
            // kept.
            if (reportObj == null) {
                return;
            }

            try {
                if (reportObj.optJSONObject("_id") != null) {
                    reportObj.put("_id", reportObj.optJSONObject("_id").optString("$id"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This local hides the field; the field is assigned only once the header and the body
            // are both set.
            Report report = new Report();
            report.setHeader(DatabaseUtils.<ReportHeader>createModelFromJSON(ReportHeader.class, headerObj));
            report.setBody(DatabaseUtils.<ReportBody>createModelFromJSON(ReportBody.class, reportObj));

            this.report = report;
        }
    }
}
