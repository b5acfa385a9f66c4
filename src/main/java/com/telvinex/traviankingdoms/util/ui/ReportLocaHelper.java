/*
 * Turns a report module of type TEXTLINE into localized text. The module's data is parsed as JSON
 * into a parameter map and passed, together with its language key, to a Loca instance.
 */
package com.telvinex.traviankingdoms.util.ui;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.model.enums.ReportModuleName;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLocaHelper {

    @NonNull
    public static CharSequence getLocalizedModuleTextLine(@NonNull ReportModule module) {
        return getLocalizedModuleTextLine(module, Loca.getInstance());
    }

    @NonNull
    public static CharSequence getLocalizedModuleTextLine(@NonNull ReportModule module, Loca.LocaInstance loca) {
        // Modules with any other name yield an empty string.
        if (!module.getName().equals(ReportModuleName.TEXTLINE.toString()))
            return "";
        Map<String, Object> paras = new HashMap<>();
        if (module.getBody().getData() != null) {
            try {
                paras = DatabaseUtils.JSONObjectToMap(new JSONObject(module.getBody().getData()));
            } catch (JSONException e) {
                if (module.getBody().getLanguageKey().equals("Report.resSavedToHiddenTreasury")) {
                    // Fallback for data that is not JSON: for example, "a:5" becomes {a=5}, and
                    // any parts after the second are ignored.
                    String[] params = module.getBody().getData().split(":");
                    if (params.length >= 2)
                        paras.put(params[0], params[1]);
                }
            }
        }
        // Dots become underscores, so "Report.x" becomes "Report_x". The map is passed as the
        // single format argument and is empty when the data is null.
        return loca.getSpannableString(module.getBody().getLanguageKey().replace(".", "_"), new Object[]{paras});

    }
}
