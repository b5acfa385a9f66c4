/*
 * Parses an alliance news response into a list of News entries and a count. The constructor hands
 * the raw text to the base class, converts it to JSON, and builds one News object for each object
 * in the "news" array. The numeric "type" is turned into a NewsType through a linear lookup.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllianceNews extends _ResponseBase {

    public AllianceNews(String response) {
        super(response);
        JSONObject jResponse = DatabaseUtils.convertToJSONObject(response);
        if (jResponse != null) {
            // optJSONArray yields null when "news" is absent or is not an array, and in that case
            // the list stays empty.
            JSONArray news = jResponse.optJSONArray("news");
            if (news != null) {
                for (int i = 0; i < news.length(); i++) {
                    // An array element that is not a JSON object gives null and is skipped, so the
                    // list can be shorter than the array.
                    JSONObject jNews = news.optJSONObject(i);
                    if (jNews != null) {
                        News mNews = new News();
                        // The has() checks keep a missing key as null instead of the 0 or empty
                        // string that optLong and optString would return.
                        mNews.id = jNews.has("id") ? jNews.optLong("id") : null;
                        mNews.allianceId = jNews.has("allianceId") ? jNews.optLong("allianceId") : null;
                        mNews.agentId = jNews.has("agentId") ? jNews.optLong("agentId") : null;
                        mNews.agentName = jNews.has("agentName") ? jNews.optString("agentName") : null;
                        mNews.victimId = jNews.has("victimId") ? jNews.optLong("victimId") : null;
                        mNews.victimName = jNews.has("victimName") ? jNews.optString("victimName") : null;
                        // An unknown code gives a null type; for example 4 maps to MEMBER_JOINED,
                        // while 12 maps to null.
                        mNews.type = jNews.has("type") ? NewsType.valueOf(Integer.valueOf(jNews.optInt("type"))) : null;
                        mNews.time = jNews.has("time") ? jNews.optInt("time") : null;

                        this.news.add(mNews);
                    }
                }
            }

            // When the key is missing, count is 0, but it stays null if the whole response could
            // not be parsed.
            count = jResponse.optInt("count");
        }
    }

    /**
     * This initializer runs before the rest of the constructor body, so the list already exists
     * when the loop adds entries.
     */
    private List<News> news = new ArrayList<>();
    private Integer count;

    public List<News> getNews() {
        return news;
    }

    public Integer getCount() {
        return count;
    }

    /**
     * News is a non-static inner class, so every instance keeps a reference to the AllianceNews
     * that created it, and the outer constructor sets its private fields directly.
     */
    public class News {

        private Long id;
        private Long allianceId;
        private Long agentId;
        private String agentName;
        private Long victimId;
        private String victimName;
        private NewsType type;
        private Integer time;

        public Integer getTime() {
            return time;
        }

        public Long getId() {
            return id;
        }

        public Long getAllianceId() {
            return allianceId;
        }

        public Long getAgentId() {
            return agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public Long getVictimId() {
            return victimId;
        }

        public String getVictimName() {
            return victimName;
        }

        public NewsType getType() {
            return type;
        }
    }

    public static enum NewsType {

        ALLIANCE_CREATED(0),
        MEMBER_LEFT(1),
        MEMBER_KICKED(2),
        MEMBER_INVITED(3),
        MEMBER_JOINED(4),
        RIGHT_CHANGED(5),
        OFFER_NAP(6),
        OFFER_BND(7),
        OFFER_WAR(8);

        private final Integer type;

        NewsType(Integer type) {
            this.type = type;
        }

        /**
         * Scans every constant and compares ids with equals, so a null argument matches no
         * constant and gives null.
         */
        public static NewsType valueOf(Integer type) {
            for (NewsType t : NewsType.values()) {
                if (t.type.equals(type)) {
                    return t;
                }
            }
            return null;
        }
    }
}
