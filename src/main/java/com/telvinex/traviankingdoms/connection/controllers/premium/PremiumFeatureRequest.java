/*
 * Holds the arguments for one premium-feature call and turns them into JSON. The controller sets
 * the feature name and params, or the auto-extend flags, through chained setters before calling
 * execute. buildParameters then chooses which fields to write from the action method.
 */
package com.telvinex.traviankingdoms.connection.controllers.premium;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PremiumFeatureRequest extends BaseRequest
{
    private String mFeatureName;
    private JSONObject mParams;
    private Integer mAutoExtendFlags;

    public PremiumFeatureRequest(BaseController controller, PremiumFeatureController.ActionMethod method)
    {
        super(controller, method);
    }

    public PremiumFeatureRequest setFeatureName(String featureName)
    {
        this.mFeatureName = featureName;
        return this;
    }

    public PremiumFeatureRequest setParams(JSONObject params)
    {
        this.mParams = params;
        return this;
    }

    public PremiumFeatureRequest setAutoExtendFlags(Integer autoExtendFlags)
    {
        this.mAutoExtendFlags = autoExtendFlags;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException
    {
        JSONObject jsonParams = new JSONObject();

        // For BOOK_FEATURE the body is featureName plus an optional nested params object; for
        // example, traderSlot yields just {featureName: traderSlot}. Fields for the other action
        // are ignored here.
        if (mMethod.equals(PremiumFeatureController.ActionMethod.BOOK_FEATURE))
        {
            jsonParams.put("featureName", this.mFeatureName);

            if (this.mParams != null)
            {
                jsonParams.put("params", this.mParams);
            }
        }
        else if (mMethod.equals(PremiumFeatureController.ActionMethod.SAVE_AUTO_EXTEND_FLAGS))
        {
            jsonParams.put("autoExtendFlags", this.mAutoExtendFlags);
        }

        return jsonParams;
    }
}
