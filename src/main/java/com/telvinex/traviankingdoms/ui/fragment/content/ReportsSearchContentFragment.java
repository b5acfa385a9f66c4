/*
 * A reports screen built on the SEARCH collection that reads its filter as a JSON string from the
 * EXTRA_FILTER argument and passes the parsed object to setReportsJson.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;

import com.telvinex.traviankingdoms.model.enums.CollectionType;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseReportsContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportsSearchContentFragment extends BaseReportsContentFragment
{
    public ReportsSearchContentFragment() {
        super(CollectionType.SEARCH);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args != null && args.containsKey("EXTRA_FILTER"))
        {
            try
            {
                // Malformed JSON is only logged, and setReportsJson is not called.
                setReportsJson(new JSONObject(getArguments().getString("EXTRA_FILTER", "")));
            }
            catch (JSONException e)
            {
                TRLog.e(ReportsSearchContentFragment.class, "couldn't parse filters", e);
            }
        }
    }
}
