/*
 * Turns a JSON array of report summaries into a list of CellHeader objects, one per object
 * element, all built in the constructor. The raw text is parsed directly as an array, not through
 * DatabaseUtils, and each known key is copied only when present, so absent keys remain null. A
 * parse failure is only printed and leaves the list empty.
 */
package com.telvinex.traviankingdoms.model.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportsCellLastReports extends _ResponseBase {

    /**
     * One report summary; boxed types let a missing key be told apart from a real zero.
     */
    public class CellHeader {
        public Long id, homeId, destId, sourcePlayerId, destPlayerId, playerId, allianceId, bodyId;
        public String homeName, destName, sourcePlayerName, destPlayerName;
        public Integer time, read;
    }

    /**
     * Created with the instance, so getReports never returns null, even after a failed parse.
     */
    private List<CellHeader> reports = new ArrayList<>();
    public List<CellHeader> getReports() { return reports; }

    public ReportsCellLastReports(String response) {
        super(response);
        try {
            // Throws JSONException when the text is not a JSON array; the catch below then leaves
            // reports empty.
            JSONArray reportsArray = new JSONArray(response);

            for (int i = 0; i < reportsArray.length(); i++) {
                JSONObject reportObj = reportsArray.optJSONObject(i);

                // Elements that are not objects, such as numbers or null, are skipped, so the list
                // can be shorter than the array.
                if (reportObj != null) {
                    CellHeader header = new CellHeader();

                    // The has() guard makes an absent key null, while a present but non-numeric
                    // value still gives 0 from optLong.
                    header.id = (reportObj.has("id")) ? reportObj.optLong("id") : null;
                    header.homeId = (reportObj.has("homeId")) ? reportObj.optLong("homeId") : null;
                    header.homeName = (reportObj.has("homeName")) ? reportObj.optString("homeName") : null;
                    header.destId = (reportObj.has("destId")) ? reportObj.optLong("destId") : null;
                    header.destName = (reportObj.has("destName")) ? reportObj.optString("destName") : null;
                    header.sourcePlayerId = reportObj.has("sourcePlayerId")? reportObj.optLong("sourcePlayerId") : null;
                    header.sourcePlayerName = reportObj.has("sourcePlayerName")? reportObj.optString("sourcePlayerName") : null;
                    header.destPlayerId = reportObj.has("destPlayerId")? reportObj.optLong("destPlayerId") : null;
                    header.destPlayerName = reportObj.has("destPlayerName")? reportObj.optString("destPlayerName") : null;
                    header.playerId = reportObj.has("playerId")? reportObj.optLong("playerId") : null;
                    header.allianceId = reportObj.has("allianceId")? reportObj.optLong("allianceId") : null;
                    header.time = reportObj.has("time")? reportObj.optInt("time") : null;
                    header.read = reportObj.has("read")? reportObj.optInt("read") : null;
                    header.bodyId = reportObj.has("bodyId") ? reportObj.optLong("bodyId") : null;

                    reports.add(header);
                }
            }
        } catch (JSONException e) {
            // Only the stack trace is printed, so callers see an empty list rather than an
            // exception.
            e.printStackTrace();
        }
    }
}
