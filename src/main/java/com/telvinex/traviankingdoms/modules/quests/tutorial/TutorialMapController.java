/*
 * Answers tutorial map-by-region requests from locally loaded mockup JSON, without calling the
 * base controller. It always returns null instead of a request, and it calls the listener
 * synchronously. The mockup depends on the tutorial bundle. A HuntRobbersQuest stored under
 * BUNDLE_QUEST gets the robbers map until its progress passes 0, and then the village map.
 * Otherwise the initial village map is used until BUNDLE_VILLAGE_FREED becomes true.
 */
package com.telvinex.traviankingdoms.modules.quests.tutorial;

import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.connection.controllers.map.MapController;
import com.telvinex.traviankingdoms.connection.controllers.map.MapRequest;
import com.telvinex.traviankingdoms.model.responses.MapByRegionIds;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialQuest;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class TutorialMapController extends MapController {

    @Override
    public MapRequest getByRegionIds(Map<Integer, List<Long>> regionsIds, RequestListenerBase<MapByRegionIds> requestListener) {
        TutorialQuest tutorialQuest;

        // The assignment inside the condition reads the current quest once; any other quest, or
        // none, falls through to the village-map branch below.
        if ((tutorialQuest = (TutorialQuest) TutorialManager.getInstance().getBundle().getSerializable("BUNDLE_QUEST")) != null && tutorialQuest instanceof HuntRobbersQuest) {
            JSONObject mockupData = TutorialManager.getInstance().loadMockupData("mockup_huntRobbers");

            if (tutorialQuest.getProgress() > 0)
                mockupData = TutorialManager.getInstance().loadMockupData("mockup_mapVillage");

            // If the mockup fails to load and yields null, the listener is never called.
            if (mockupData != null)
                requestListener.onResponse(null, new MapByRegionIds(mockupData.toString()));

            return null;
        }

        JSONObject mockupData = TutorialManager.getInstance().loadMockupData("mockup_mapVillageInitial");

        if (TutorialManager.getInstance().getBundle().getBoolean("BUNDLE_VILLAGE_FREED", false))
            mockupData = TutorialManager.getInstance().loadMockupData("mockup_mapVillage");

        // Same rule as above: a null mockup means no response at all.
        if (mockupData != null)
            requestListener.onResponse(null, new MapByRegionIds(mockupData.toString()));

        return null;
    }
}
