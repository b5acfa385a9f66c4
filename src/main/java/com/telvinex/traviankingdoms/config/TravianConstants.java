/*
 * Holds the game-world balancing configuration as static fields, with nested classes that give
 * typed views over each JSON section. loadConfig first applies a copy cached in the app-private
 * file travian.cfg. When given a listener, it then fetches the server's balancing JSON on a new
 * thread, applies it, rewrites the cache and calls the listener. Every load goes through
 * applyConfig and parseConfigString, which rebuild each section object from its JSON key and
 * overwrite the shared statics in place, so readers see whichever load ran last. The nested
 * classes parse only in their constructors, then answer lookups, mostly falling back to defaults
 * when their section is absent.
 */
package com.telvinex.traviankingdoms.config;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.cardgame.CardGameReward;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Champion;
import com.telvinex.traviankingdoms.model.gen.HeroFace;
import com.telvinex.traviankingdoms.model.gen.Kingdom;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.JSONHelper;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class TravianConstants {

    /**
     * Base address that both lobby URL builders extend. It already ends with the query separator,
     * so the first parameter is appended directly as lang=.
     */
    public static final String forwardUrl = "https://lobby.kingdoms.com/api/forwardToHC.php?";

    /**
     * Taken from the config's apiVersion value, with "0.1" when the key is missing. parseVersion
     * splits it into the three number fields below.
     */
    public static String apiVersion;
    public static int majorVersion, minorVersion, patchVersion;
    public static TravianDate worldStart;
    /**
     * Stays null until a config has been applied. Each parse then replaces it with a new map keyed
     * by TribeId constants, not by the raw JSON strings.
     */
    public static Map merchantSpeeds = null;
    public static Integer tgSpeed, tgTroopSpeed;
    /**
     * Starts at 0, but any successful parse that lacks worldRadius sets it to 100, because
     * parseConfigString uses 100 as its fallback.
     */
    public static Integer worldRadius = 0;
    public static Boolean teahouseEnabled = false;
    /**
     * Whether kingdoms take the place of alliances: coronations send a kingdom tag, trade offers
     * are limited to the kingdom instead of the alliance, and the world-end winner is a kingdom.
     */
    public static Boolean kingdomAllianceMerge = false;
    public static Double tzoneOffset = 0D;
    public static int serverTimezoneOffset = 0;
    /**
     * Starts at 1, but a parsed config without fetchingDurationMultiplier sets it to 3, so the
     * value before and after a load can differ even when the key is never sent.
     */
    public static Double fetchingDurationMultiplier = 1D;
    public static Boolean paymentShopDisabled = false;

    /**
     * Null until the first parse that yields a JSON object. It is set to true before the sections
     * are built, so it already reads true while later fields are still being replaced.
     */
    public static Boolean configLoaded;
    public static GoldConfiguration goldConfig;
    public static PremiumFeatureConfiguration premiumFeatureConfig;
    public static TroopConfiguration troopConfig;
    public static BuildingConfiguration buildingConfig;
    public static HeroItemConfiguration heroItemConfig;
    public static TownConfiguration townConfig;
    public static CelebrationConfiguration celebrationConfig;
    public static KingdomConfiguration kingdomConfig;
    public static SpecialRuleConfiguration specialRuleConfig;
    public static HeroCustomizationsConfiguration heroCustomizationsConfig;
    public static ExchangeOfficeConfiguration exchangeOfficeConfig;
    public static NightPeaceConfiguration nightPeaceConfig;
    public static FeatureConfiguration featureConfig;
    public static Map selectableLanguages;
    public static MovementLimitationsConfiguration movementLimitationsConfig;
    public static NoobProtectionConfiguration noobProtectionConfig;
    public static Season season;
    public static CharLimitsConfiguration charLimitsConfig;
    public static List specialWorldsCluster;
    public static CardGameConfig cardGameConfig;
    public static FeatureToggles featureToggles;
    public static PrestigeConfig prestigeConfig;
    /**
     * Unlike the other section objects, this is left null when the applied config has no
     * championConfig object, so readers must check for null.
     */
    public static ChampionConfig championConfig;


    /**
     * LTR until a config is applied. Afterwards any direction value other than the exact string
     * "rtl" also maps back to LTR.
     */
    public static DisplayDirection displayDirection = DisplayDirection.LTR;

    /**
     * Defaults apply only before the first load; parseConfigString reads worldWonderMinAttackUnits
     * with fallback 1 and both treasury times with fallback 0.
     */
    public static int worldWonderMinAttackUnits = 1;
    public static int treasuryTransformCancelTime = 0;
    public static int treasuryTransformTime = 0;

    /**
     * Splits on literal dots (the regex escapes the dot) and strips everything but digits and dots
     * from each part, so "2.15.3b" yields 2, 15 and 3, and missing parts become 0. A null version
     * leaves the previous numbers untouched. A part with no digits at all makes Integer.parseInt
     * throw NumberFormatException, which applyConfig does not catch.
     */
    private static void parseVersion(String version) {
        if (version != null) {
            String[] ver = version.split("\\.");
            if (ver.length > 0) majorVersion = Integer.parseInt(stripNonNumeric(ver[0])); else majorVersion = 0;
            if (ver.length > 1) minorVersion = Integer.parseInt(stripNonNumeric(ver[1])); else minorVersion = 0;
            if (ver.length > 2) patchVersion = Integer.parseInt(stripNonNumeric(ver[2])); else patchVersion = 0;
        }
    }

    /**
     * Compares major and minor separately: both stored numbers must reach the requested ones, and
     * patchVersion is not consulted. With a stored version of 2.3, asking for 2.1 gives true and
     * asking for 2.4 gives false.
     */
    public static boolean isVersionAtLeast(int majorVersion, int minorVersion) {
        if (TravianConstants.majorVersion >= majorVersion &&
                TravianConstants.minorVersion >= minorVersion) {
            return true;
        }
        return false;
    }

    /**
     * Built through an anonymous ArrayList subclass whose instance initializer adds the eight ids
     * in this order. The result is an ordinary mutable list shared by every caller.
     */
    public static List highlightedIds = new ArrayList<Integer>() {{
        add(19);
        add(29);
        add(20);
        add(30);
        add(21);
        add(25);
        add(26);
        add(36);
    }};

    /**
     * Maps integer tribe ids, such as the keys of the merchantSpeed section, to constants; the id
     * is kept in the public type field.
     */
    public enum TribeId {
        NONE(0),
        ROMANS(1),
        TEUTONS(2),
        GAULS(3),
        NATURE(4),
        NATARS(5);

        public final int type;

        TribeId(int type) {
            this.type = type;
        }

        /**
         * Linear scan over all constants. An id with no constant throws RuntimeException; during
         * parseConfigString this escapes applyConfig, because only JSONException is caught there.
         */
        public static TribeId fromType(int tribeId) {
            for (TribeId v : values()) {
                if (v.type == tribeId) {
                    return v;
                }
            }

            throw new RuntimeException("There is no TribeId defined for type: " + tribeId);
        }
    }

    /**
     * Pairs location slots with fixed integer ids, read through the id field.
     */
    public enum LocationId {
        LOCATION_WALL(33),
        LOCATION_WORLD_WONDER(20),
        LOCATION_PREMIUM_FIRST(42),
        LOCATION_PREMIUM_SECOND(43);

        public int id;

        LocationId(int id) {
            this.id = id;
        }
    }

    /**
     * Gauls get 3 slots. Every other tribe, including NONE and a null argument, gets 4.
     */
    public static int getTribeSlotCount(TribeId tribe) {
        if (tribe == TribeId.GAULS)
            return 3;

        return 4;
    }

    /**
     * Reads specialRuleConfig, which is null until a config has been parsed, so this may only be
     * called after a load has applied at least one config.
     */
    public static boolean hasSpecialEvent() {
        return specialRuleConfig.isNightPeaceActive() || specialRuleConfig.isHalloweenActive();
    }

    /**
     * True only when the last applied config had the season "winter". Before any load, season is
     * null and this returns false.
     */
    public static boolean isWinterSeason() {
        return season == Season.WINTER;
    }

    /**
     * When a session token exists, appends the device's primary language code and the token. A
     * German device gives forwardUrl followed by lang=de&sid= and the token. Without a token it
     * defers to getLobbyUrl, which leaves out sid.
     */
    public static String getLobbyUrlWithSession(Context context) {
        if (SessionManager.getMellonToken() != null) {
            Locale locale;
            // API level 24 introduced the locale list. Older releases only expose the single,
            // deprecated locale field, so both paths pick the primary locale.
            if (Build.VERSION.SDK_INT >= 24) {
                locale = context.getResources().getConfiguration().getLocales().get(0);
            } else {
                locale = context.getResources().getConfiguration().locale;
            }
            return forwardUrl.concat("lang=")
                    .concat(locale.getLanguage()).concat("&sid=")
                    .concat(SessionManager.getMellonToken());
        } else {
            return getLobbyUrl(context);
        }
    }

    /**
     * Uses the same locale lookup as getLobbyUrlWithSession, but the result carries only the lang
     * parameter; a French device gives lang=fr.
     */
    public static String getLobbyUrl(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= 24) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return forwardUrl
                .concat("lang=")
                .concat(locale.getLanguage());
    }

    /**
     * Maps the config's direction string to a layout direction, held in the type field.
     */
    public enum DisplayDirection {
        RTL("rtl"),
        LTR("ltr");

        public final String type;

        DisplayDirection(String type) {
            this.type = type;
        }

        /**
         * Matches case-sensitively on the lowercase strings. Null, unknown or differently cased
         * values, such as "RTL", fall back to LTR rather than throwing.
         */
        public static DisplayDirection fromType(String direction) {
            for (DisplayDirection v : values()) {
                if (v.type.equals(direction)) {
                    return v;
                }
            }
            return LTR;
        }
    }

    /**
     * NONE carries the empty string, which is the fallback parseConfigString passes when the
     * season key is absent, so a config without a season selects NONE.
     */
    public enum Season {
        NONE(""),
        WINTER("winter");

        final String season;

        Season(String season) {
            this.season = season;
        }

        /**
         * Case-sensitive match. Any value other than the two known strings throws
         * IllegalArgumentException, which stops parseConfigString before the sections that follow
         * season are replaced.
         */
        static Season fromValue(String text) {
            for (Season season : values()) {
                if (season.season.equals(text)) {
                    return season;
                }
            }
            throw new IllegalArgumentException(text + " is not a valid season");
        }
    }

    /**
     * Loads the cached configuration from travian.cfg and, if a listener is given,
     * fetches the remote configuration in the background.
     */
    public static void loadConfig(final Context context, final TravianConstantsListener listener) {
        // If the file cannot be opened or read, the IOException is swallowed and the text stays as
        // initialised, so a first start without a cache file still goes on to the remote fetch.
        String cache = "";

        TRLog.d("TravianConstants", "Try loading Configuration at travian.cfg");
        try {
            FileInputStream fis = context.openFileInput("travian.cfg");
            BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sb = new StringBuilder();
            String line;
            // Reads line by line and adds a newline after each line. Newlines are plain whitespace
            // to the JSON parser, so the joined text parses the same as the file.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            reader.close();
            cache = sb.toString();
            fis.close();
        } catch (IOException ex) {

        }

        // saveConfig is false here so the file is not rewritten with its own contents. Text that
        // is not a JSON object is skipped silently, and the statics keep their current values.
        try {
            applyConfig(context, new JSONObject(cache), false);
        } catch (JSONException ignored) {

        }

        // Without a listener, only the cached copy is applied and no network request is made.
        if (listener != null) {
            // Installs a process-wide java.net.Authenticator when REST credentials are configured,
            // so the HTTP connection in loadRemoteConfig can answer authentication challenges.
            // Being the JVM default, it also serves every later URL connection in the app.
            if (!ConnectionConfig.RestConfig.username.isEmpty()) {
                Authenticator.setDefault(new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(ConnectionConfig.RestConfig.username,
                                ConnectionConfig.RestConfig.password.toCharArray());
                    }
                });
            }

            // The fetch runs on a new plain thread. loadConfig therefore returns before the remote
            // config is applied, and onLoaded is called on that background thread, not the main
            // thread.
            new Thread(() -> loadRemoteConfig(context, listener)).start();
        }
    }

    /**
     * Fetches the balancing JSON over HTTPS from the configured REST host, applies it with saving
     * on, then calls the listener. The listener is called even when the body is not valid JSON. It
     * is not called when reading fails with an IOException or when the body contains
     * RedisException; then the cached values applied earlier stay in force.
     */
    private static void loadRemoteConfig(final Context context, final TravianConstantsListener listener) {
        HttpURLConnection urlConnection = null;
        URL url = null;
        try {
            url = new URL("https://" + ConnectionConfig.RestConfig.url + "/api/balancingConfig.php");
            urlConnection = (HttpURLConnection) url.openConnection();
            InputStream inputStream = urlConnection.getInputStream();
            // IOUtils reads the whole response into one string using the platform default charset.
            String jsonString = IOUtils.toString(inputStream);

            inputStream.close();
            // A body containing the text RedisException is neither parsed nor saved, and the
            // listener is not notified.
            if (!jsonString.contains("RedisException")) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // saveConfig true makes parseConfigString write this text to travian.cfg,
                    // which the next loadConfig reads as its cache.
                    applyConfig(context, jsonObject, true);
                } catch (JSONException ex) {
                    TRLog.e(TravianConstants.class, "Error while parsing config", ex);
                }
                TRLog.d(TravianConstants.class, "Finished loading TravianConstants from " + url);
                listener.onLoaded();
                return;
            }
        } catch (IOException ex) {
            TRLog.e(TravianConstants.class, "Error while loading config", ex);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Public entry point for applying a config object: it serialises the object back to text and
     * hands it to parseConfigString, and a null object does nothing. JSONExceptions are swallowed.
     * Other runtime exceptions from the section parsers, such as unknown enum values or
     * non-numeric keys, pass through to the caller.
     */
    public static void applyConfig(Context context, JSONObject config, boolean saveConfig) {
        if (config != null) {
            try {
                parseConfigString(context, config.toString(), saveConfig);
            } catch (JSONException ex) {

            }
        }
    }

    /**
     * Converts the text with DatabaseUtils.convertToJSONObject and, when that gives an object,
     * rebuilds every section and scalar in a fixed order, replacing the shared statics one at a
     * time. An exception from a later section leaves the earlier fields replaced and the later
     * ones unchanged, and skips the save. Only a fully parsed config reaches the file write at the
     * end.
     */
    private static void parseConfigString(Context context, String configString, boolean saveToFile) throws JSONException {
        TRLog.d(TravianConstants.class, "Parse Configuration NOW");

        JSONObject config = DatabaseUtils.convertToJSONObject(configString);
        if (config != null) {

            String configParsed = config.toString();
            TRLog.d(TravianConstants.class, "parsed config: " + configParsed);
            configLoaded = true;

            // Each section constructor accepts null, so a config lacking a key still produces an
            // object holding that section's defaults rather than leaving the static null.
            goldConfig = new GoldConfiguration(config.optJSONObject("goldConfig"));
            troopConfig = new TroopConfiguration(config.optJSONObject("troopConfig"));
            buildingConfig = new BuildingConfiguration(config.optJSONObject("buildingConfig"));
            heroItemConfig = new HeroItemConfiguration(config.optJSONObject("heroItems"));
            heroCustomizationsConfig = new HeroCustomizationsConfiguration(config.optJSONObject("heroCustomizations"));
            celebrationConfig = new CelebrationConfiguration(config.optJSONObject("celebrationConfig"));
            townConfig = new TownConfiguration(config.optJSONObject("townConfig"));
            premiumFeatureConfig = new PremiumFeatureConfiguration(config.optJSONObject("PremiumFeatures"));
            kingdomConfig = new KingdomConfiguration(config.optJSONObject("KingdomConfig"));
            specialRuleConfig = new SpecialRuleConfiguration(config.optJSONObject("specialRules"));
            nightPeaceConfig = new NightPeaceConfiguration(config.optJSONObject("nightPeace"));
            exchangeOfficeConfig = new ExchangeOfficeConfiguration(config.optJSONObject("exchangeOffice"));
            // worldStart arrives in seconds, and TravianDate takes milliseconds, hence the
            // multiplication. A missing key gives 0, which is the epoch.
            worldStart = new TravianDate(config.optLong("worldStart") * 1000L);
            apiVersion = config.optString("apiVersion", "0.1");
            parseVersion(apiVersion);
            // Both speeds fall back to 1 when absent. Like the other scalars here, they are read
            // with optInt, so a non-numeric value also gives the fallback instead of failing.
            tgSpeed = config.optInt("TG_SPEED", 1);
            tgTroopSpeed = config.optInt("TG_TROOP_SPEED", 1);
            fetchingDurationMultiplier = config.optDouble("fetchingDurationMultiplier", 3);
            paymentShopDisabled = config.optBoolean("paymentShopDisabled", false);
            treasuryTransformCancelTime = config.optInt("treasuryTransformCancelTime");
            treasuryTransformTime = config.optInt("treasuryTransformTime");
            worldWonderMinAttackUnits = config.optInt("worldWonderMinAttackUnits", 1);
            teahouseEnabled = config.optBoolean("teahouse", false);
            kingdomAllianceMerge = config.optBoolean("kingdomAllianceMerge", false);

            // The fallbacks here (100, 0 and 0) also apply when a value is present but not
            // numeric.
            worldRadius = config.optInt("worldRadius", 100);
            tzoneOffset = config.optDouble("tzone_offset", 0D);
            serverTimezoneOffset = config.optInt("serverTimezoneOffset", 0);
            // A fresh map on every parse, so entries from a previous config never survive into the
            // new one.
            merchantSpeeds = new HashMap<>();

            JSONObject mTmp = config.optJSONObject("merchantSpeed");
            if (mTmp != null) {
                Iterator<?> keys = mTmp.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    // Each key must be a numeric tribe id, such as "3" for GAULS. A non-numeric
                    // key throws NumberFormatException and an unknown number throws from
                    // TribeId.fromType. A speed that is not an integer makes getInt throw
                    // JSONException, which ends the whole parse early.
                    merchantSpeeds.put(TribeId.fromType(Integer.parseInt(key)), mTmp.getInt(key));
                }
            }

            // optString gives an empty string for a missing direction, which fromType maps to LTR.
            displayDirection = DisplayDirection.fromType(config.optString("direction"));
            featureConfig = new FeatureConfiguration(config.optJSONObject("features"));
            selectableLanguages = JSONHelper.convertJsonToHashMap(config.optJSONObject("selectableLanguages"));

            movementLimitationsConfig = new MovementLimitationsConfiguration(
                    config.optJSONObject("movementLimitations")
            );
            noobProtectionConfig = new NoobProtectionConfiguration(config.optJSONObject("noobProtection"));
            // Read with an empty-string fallback so that a missing key selects Season.NONE; any
            // other unknown value throws here.
            season = Season.fromValue(config.optString("season", ""));
            charLimitsConfig = new CharLimitsConfiguration(config.optJSONObject("charLimits"));
            // Passes whatever optJSONArray returns, including null when the key is missing or the
            // value is not an array.
            specialWorldsCluster = JSONHelper.convertJsonArrayToStringList(config.optJSONArray("specialWorldsCluster"));
            cardGameConfig = new CardGameConfig(config.optJSONObject("cardGame"));
            featureToggles = new FeatureToggles(config.optJSONObject("featureToggles"));
            prestigeConfig = new PrestigeConfig(config.optJSONObject("prestige"));

            // Only this section is left null when absent; the others are always built from a
            // possibly null object.
            if (config.optJSONObject("championConfig") != null) {
                championConfig = new ChampionConfig(config.optJSONObject("championConfig"));
            } else {
                championConfig = null;
            }

            // Only remote loads set saveToFile. The original text is stored, not the re-serialised
            // object.
            if (saveToFile) {
                try {
                    FileOutputStream fos = context.openFileOutput("travian.cfg", Context.MODE_PRIVATE);
                    // Uses the platform default charset. MODE_PRIVATE replaces any previous file
                    // rather than appending, so the cache always holds exactly the last saved
                    // config.
                    fos.write(configString.getBytes());
                    fos.close();
                    TRLog.d(TravianConstants.class, "Configuration saved to travian.cfg");
                } catch (IOException ex) {
                    TRLog.e(TravianConstants.class, "Failed to save config to file: ", ex);
                }
            }
        } else {
            TRLog.e(TravianConstants.class, "ERROR parsing Configuration");
        }
    }

    /**
     * Keeps digits and dots only, so "15rc" becomes "15" and "3-beta" becomes "3".
     */
    private static String stripNonNumeric(final String str) {
        return str.replaceAll("[^\\d.]", "");
    }

    /**
     * Callback for loadConfig. onLoaded fires once on the background fetch thread after a remote
     * body has been read and passed to the parser.
     */
    public interface TravianConstantsListener {
        void onLoaded();
    }

    /**
     * Maps troop ids, parsed from the section's keys as Long, to TroopData. Entries whose value is
     * not an object are skipped; a non-numeric key with an object value throws
     * NumberFormatException. Lookups must use Long keys, because an Integer of the same value is
     * not equal to it in a HashMap.
     */
    public static class TroopConfiguration {
        public Map troops = new HashMap();

        TroopConfiguration(JSONObject data) {
            if (data != null) {
                Iterator<?> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    JSONObject troopData = data.optJSONObject(key);
                    if (troopData != null) {
                        troops.put(Long.parseLong(key), new TroopData(troopData));
                    }
                }
            }
        }

        public static class TroopData {
            public Integer id, number;
            public Integer tribeId;
            public Integer supply;
            public Integer speed;
            public Integer attack, defence, defenceCavalry;
            public Integer carryCapacity;
            public Integer trainingTime;
            public Resources costs;
            public TroopResearch research;
            public List requirements = new ArrayList();

            /**
             * Numeric fields fall back to 0 through optInt when their key is missing, so a zero
             * cost, speed or time may mean the key was absent. Several fields read differently
             * named keys: number comes from nr, tribeId from tribe, trainingTime from time and
             * carryCapacity from carry.
             */
            TroopData(JSONObject obj) {
                if (obj != null) {
                    id = obj.optInt("id");
                    number = obj.optInt("nr");
                    tribeId = obj.optInt("tribe");
                    costs = Resources.Companion.createFromJSONObject(obj.optJSONObject("costs"));
                    trainingTime = obj.optInt("time");
                    supply = obj.optInt("supply");
                    speed = obj.optInt("speed");
                    carryCapacity = obj.optInt("carry");
                    attack = obj.optInt("attack");
                    defence = obj.optInt("defence");
                    defenceCavalry = obj.optInt("defenceCavalry");

                    // Only requirement elements that are JSON objects are kept; other element
                    // types are skipped silently.
                    JSONArray requirementsArray = obj.optJSONArray("requirements");
                    if (requirementsArray != null) {
                        for (int i = 0; i < requirementsArray.length(); i++) {
                            JSONObject requirement = requirementsArray.optJSONObject(i);
                            if (requirement != null) {
                                // Each requirement object is serialised back to text and handed to
                                // Collections.RequiredEntry.create.
                                requirements.add(Collections.RequiredEntry.create(requirement.toString()));
                            }
                        }
                    }
                    // Always constructed, even without a research object; in that case the
                    // TroopResearch fields stay null.
                    research = new TroopResearch(obj.optJSONObject("research"));
                }
            }
        }

        /**
         * Fields stay null when the research object is absent, unlike TroopData, whose numbers
         * default to 0 when their keys are missing.
         */
        public static class TroopResearch {
            public Resources costs;
            public Integer time;

            TroopResearch(JSONObject obj) {
                if (obj != null) {
                    costs = Resources.Companion.createFromJSONObject(obj.optJSONObject("costs"));
                    time = obj.optInt("time");
                }
            }
        }
    }

    /**
     * The section mixes item entries, keyed by numeric item id with object values, with scalar
     * settings such as maxUpgrades in the same object. The field initialisers hold when the
     * section is absent, and the same numbers are used as fallbacks when it is present.
     */
    public static class HeroItemConfiguration {
        public int maxUpgrades = 5;
        public int pileSizeFactor = 4;
        public float tier2WorldAgeDays = 0;
        public float tier3WorldAgeDays = 0;
        public Map<Integer, HeroItemData> items = new HashMap<>();

        HeroItemConfiguration(JSONObject data) {
            if (data != null) {
                Iterator<String> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject rowData = data.optJSONObject(key);
                    // Scalar settings fail the optJSONObject check and are skipped. An object
                    // under a non-numeric key is dropped by the NumberFormatException catch, so
                    // neither stops the parse.
                    if (rowData != null) {
                        try {
                            items.put(Integer.parseInt(key), new HeroItemData(Integer.parseInt(key), rowData));
                        } catch (NumberFormatException ex) {
                            // invalid entry
                        }
                    }
                }

                maxUpgrades = data.optInt("maxUpgrades", 5);
                pileSizeFactor = data.optInt("pileSizeFactor", 4);
                tier2WorldAgeDays = (float) data.optDouble("tier2WorldAgeDays", 0);
                tier3WorldAgeDays = (float) data.optDouble("tier3WorldAgeDays", 0);
            }
        }

        /**
         * Only tiers 2 and 3 have a configured world age. Any other tier returns null, so a caller
         * unboxing the result must handle that case first.
         */
        public Float getTierAgeDays(int tier) {
            switch (tier) {
                case 2:
                    return tier2WorldAgeDays;
                case 3:
                    return tier3WorldAgeDays;
                default:
                    return null;
            }
        }

        /**
         * Keeps the raw entry in json alongside the few parsed fields, so properties not parsed
         * here can still be read from it.
         */
        public static class HeroItemData {
            public Integer id;
            public List<String> images = new ArrayList<>();
            public boolean salable;

            public JSONObject json;
            public int cooldown;

            public HeroItemSlotType slot;

            HeroItemData(Integer id, JSONObject jsonObject) {
                this.json = jsonObject;
                if (jsonObject != null) {
                    this.id = id;
                    this.slot = HeroItemSlotType.fromValue(jsonObject.optInt("slot"));
                    // cooldown falls back to 0 and salable to false when missing. images keeps
                    // every array element as text, in array order.
                    this.cooldown = jsonObject.optInt("cooldown", 0);
                    this.salable = jsonObject.optBoolean("salable", false);

                    JSONArray images = jsonObject.optJSONArray("images");

                    if (images != null) {
                        for (int i = 0; i < images.length(); i++) {
                            this.images.add(images.optString(i));
                        }
                    }
                }
            }

            /**
             * Checks the specific item types first, then falls back to an icon for the item's
             * slot; INSTANT_USE and BAG share the consumable icon. Returns 0, which is not a valid
             * Android resource id, when neither the id nor the slot matches, for example with a
             * null slot.
             */
            public int getIconResId() {
                if (this.id == HeroItemType.OINTMENT.getType()) {
                    return R.drawable.ic_ointment;
                } else if (this.id == HeroItemType.SCROLLS.getType()) {
                    return R.drawable.ic_scroll;
                } else if (this.id == HeroItemType.WATERBUCKET.getType()) {
                    return R.drawable.ic_bucket;
                } else if (this.id == HeroItemType.BOOK.getType()) {
                    return R.drawable.ic_bookofwisdom;
                } else if (this.id == HeroItemType.ARTWORK.getType()) {
                    return R.drawable.ic_artwork;
                } else if (this.id == HeroItemType.BANDAGE_25.getType()) {
                    return R.drawable.ic_smallbandage;
                } else if (this.id == HeroItemType.BANDAGE_33.getType()) {
                    return R.drawable.ic_bandage;
                } else if (this.id == HeroItemType.CAGES.getType()) {
                    return R.drawable.ic_cage;
                } else if (this.id == HeroItemType.TREASURES.getType()) {
                    return R.drawable.ic_treasures;
                } else {
                    if (this.slot == HeroItemSlotType.INVENTORY) {
                        return R.drawable.ic_inventory_all;
                    } else if (this.slot == HeroItemSlotType.INSTANT_USE) {
                        return R.drawable.ic_inventory_consumable;
                    } else if (this.slot == HeroItemSlotType.HELMET) {
                        return R.drawable.ic_head;
                    } else if (this.slot == HeroItemSlotType.RIGHT_HAND) {
                        return R.drawable.ic_righthand;
                    } else if (this.slot == HeroItemSlotType.LEFT_HAND) {
                        return R.drawable.ic_lefthand;
                    } else if (this.slot == HeroItemSlotType.BODY) {
                        return R.drawable.ic_body;
                    } else if (this.slot == HeroItemSlotType.SHOES) {
                        return R.drawable.ic_shoes;
                    } else if (this.slot == HeroItemSlotType.HORSE) {
                        return R.drawable.ic_horse;
                    } else if (this.slot == HeroItemSlotType.BAG) {
                        return R.drawable.ic_inventory_consumable;
                    }
                }
                return 0;
            }
        }
    }

    /**
     * All maps start empty and options starts as an Options built from null, so a missing section
     * yields empty, non-null collections. The string-list maps and purchasable are keyed by
     * HeroFace.Attribute, while rules is keyed by the raw JSON key.
     */
    public static class HeroCustomizationsConfiguration {
        public Options options = new Options(null);
        public Map<String, OptionRules> rules = new HashMap<>();
        public Map<HeroFace.Attribute, List<String>> externs = new HashMap<>();
        public Map<HeroFace.Attribute, Map<String, Purchasable>> purchasable = new HashMap<>();
        public Map<HeroFace.Attribute, List<String>> locked = new HashMap<>();
        public Map<HeroFace.Attribute, List<String>> sortOrder = new HashMap<>();
        public Map<HeroFace.Attribute, List<String>> legacy = new HashMap<>();
        public List<Availability> availability = new ArrayList<>();

        HeroCustomizationsConfiguration(JSONObject data) {
            if (data == null) {
                return;
            }

            // Each rules key maps to an object of per-option rules. Non-object values are skipped.
            JSONObject rulesArray = data.optJSONObject("rules");
            if (rulesArray != null) {
                Iterator<String> keys = rulesArray.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject rule = rulesArray.optJSONObject(key);
                    if (rule != null) {
                        rules.put(key, new HeroCustomizationsConfiguration.OptionRules(rule));
                    }
                }
            }

            options = new Options(data.optJSONObject("options"));
            // externs, locked, sortOrder and legacy share one shape: an object whose keys are face
            // attributes and whose values are string arrays.
            externs = parseStringLists(data, "externs");
            locked = parseStringLists(data, "locked");
            sortOrder = parseStringLists(data, "sortOrder");
            legacy = parseStringLists(data, "legacy");
            // purchasable holds one object per attribute, whose entries map option names to a
            // price and a currency.
            purchasable = parseAttributeMap(data, "purchasable", (property, jsonData) ->
                    parsePurchasables(property, jsonData)
            );

            // Non-object elements are skipped. An Availability whose requirement is unknown
            // throws, which aborts this constructor and, with it, parseConfigString.
            JSONArray availabilities = data.optJSONArray("availability");
            if (availabilities != null) {
                for (int i = 0; i < availabilities.length(); i++) {
                    JSONObject availabilityData = availabilities.optJSONObject(i);
                    if (availabilityData != null) {
                        availability.add(new Availability(availabilityData));
                    }
                }
            }
        }

        /**
         * Called by parseAttributeMap with the attribute name and the whole purchasable object. It
         * looks up that attribute's object and maps each option key to a Purchasable, skipping
         * non-object values. An attribute with no object yields an empty map, which
         * parseAttributeMap still stores because it is not null.
         */
        private static Map<String, Purchasable> parsePurchasables(String customization, JSONObject data) {
            JSONObject purchasableData = data.optJSONObject(customization);
            Map<String, Purchasable> purchasable = new HashMap<>();

            if (purchasableData != null) {
                Iterator<String> attributes = purchasableData.keys();

                while (attributes.hasNext()) {
                    String attribut = attributes.next();
                    JSONObject attributeData = purchasableData.optJSONObject(attribut);

                    if (attributeData != null) {
                        Purchasable purch = new Purchasable(attributeData);
                        purchasable.put(attribut, purch);
                    }
                }
            }

            return purchasable;
        }

        /**
         * Package-visible wrapper so that Availability can reuse the attribute-to-string-list
         * parsing on its own types object.
         */
        static Map<HeroFace.Attribute, List<String>> parseStringLists(JSONObject data, String attribute) {
            return parseAttributeStrings(data, attribute);
        }

        /**
         * Reads the array stored under its second argument; called from parseAttributeStrings,
         * that argument is the attribute key, and the first argument only appears in the error
         * log. A value that is not an array returns null, and parseAttributeMap then leaves the
         * key out.
         */
        private static List<String> parseStringList(String attribute, String customization,
                                                    JSONObject data) {
            JSONArray strings = data.optJSONArray(customization);

            if (strings == null) {
                return null;
            }

            List<String> result = new ArrayList<>();

            for (int idx = 0; idx < strings.length(); idx++) {
                try {
                    result.add(strings.getString(idx));
                } catch (JSONException ex) {
                    TRLog.e(TravianConstants.class,
                            "Error while parsing hero customization " + attribute +
                                    " for attribute " + customization,
                            ex);
                }
            }

            return result;
        }

        /**
         * Iterates every key of the named object, converts it with HeroFace.Attribute.fromValue
         * and stores the parser's result under that constant. The parser receives the raw key and
         * the enclosing object, not the key's value, so it does its own lookup. Null results are
         * dropped. When two keys convert to the same constant, the one iterated later wins.
         */
        private static <T> Map<HeroFace.Attribute, T> parseAttributeMap(JSONObject data, String customization,
                                                                        AttributeConfigParser<T> parser) {
            JSONObject attributeData = data.optJSONObject(customization);
            Map<HeroFace.Attribute, T> result = new HashMap<>();

            if (attributeData == null) {
                return result;
            }

            Iterator<String> attributes = attributeData.keys();

            while (attributes.hasNext()) {
                String attribute = attributes.next();
                HeroFace.Attribute faceAttribute = HeroFace.Attribute.fromValue(attribute);

                T parsed = parser.parse(attribute, attributeData);

                if (parsed != null) {
                    result.put(faceAttribute, parsed);
                }
            }

            return result;
        }

        /**
         * Binds parseStringList as the parser so each attribute key maps to its list of strings.
         */
        private static Map<HeroFace.Attribute, List<String>> parseAttributeStrings(JSONObject data, String customization) {
            return parseAttributeMap(data, customization, (attribute, jsonData) ->
                    parseStringList(customization, attribute, jsonData)
            );
        }

        /**
         * Rules for one customization key. The entry named all becomes the default, and every
         * other object entry overrides it for that option name.
         */
        public static class OptionRules {
            private Map<String, Rules> rulesByOption = new HashMap<>();
            private Rules defaultRules;

            OptionRules(JSONObject rules) {
                JSONObject defaultRule = rules.optJSONObject("all");

                if (defaultRule != null) {
                    defaultRules = new Rules(defaultRule);
                }

                Iterator<String> options = rules.keys();
                while (options.hasNext()) {
                    String option = options.next();
                    if (option.equals("all")) {
                        continue;
                    }

                    JSONObject optionRules = rules.optJSONObject(option);
                    if (optionRules != null) {
                        rulesByOption.put(option, new Rules(optionRules));
                    }
                }
            }

            /**
             * Returns the option's own rules when present, otherwise the default, which is null
             * when the config had no all entry; a null target also yields null. For example, with
             * entries all and beard, "beard" gets its own rules and "hair" gets those under all.
             */
            public Rules getRulesFor(String target) {
                if (target == null) {
                    return null;
                }

                if (rulesByOption.containsKey(target)) {
                    return rulesByOption.get(target);
                }

                return defaultRules;
            }

            /**
             * Holds the attribute names listed under hide, in array order; an entry without hide
             * leaves the list empty.
             */
            public static class Rules {
                public List<String> hiddenAttributes = new ArrayList<>();

                Rules(JSONObject rules) {
                    JSONArray hidden = rules.optJSONArray("hide");

                    if (hidden != null) {
                        for (int idx = 0; idx < hidden.length(); idx++) {
                            String attribute = hidden.optString(idx);
                            if (attribute != null) {
                                hiddenAttributes.add(attribute);
                            }
                        }
                    }
                }
            }
        }

        /**
         * Per-gender maps from face attribute to the list of allowed option strings. Both maps are
         * non-null, and empty when options or that gender is missing.
         */
        public static class Options {
            public final Map<HeroFace.Attribute, List<String>> female;
            public final Map<HeroFace.Attribute, List<String>> male;

            public Options(JSONObject options) {
                if (options == null) {
                    this.female = new HashMap();
                    this.male = new HashMap();
                    return;
                }

                this.female = parseFaceOptions(options, "female");
                this.male = parseFaceOptions(options, "male");
            }

            /**
             * Every key gets an entry, even when its value is not an array; the list is then
             * empty. Elements that getString rejects are logged and skipped, and the rest of the
             * list is kept.
             */
            private Map<HeroFace.Attribute, List<String>> parseFaceOptions(JSONObject options, String gender) {
                JSONObject genderData = options.optJSONObject(gender);
                Map<HeroFace.Attribute, List<String>> parsed = new HashMap<>();

                if (genderData == null) {
                    return parsed;
                }

                Iterator<String> attributes = genderData.keys();

                while (attributes.hasNext()) {
                    String attribute = attributes.next();
                    HeroFace.Attribute faceAttribute = HeroFace.Attribute.fromValue(attribute);
                    List<String> values = new ArrayList<>();

                    JSONArray attributeOptions = genderData.optJSONArray(attribute);
                    if (attributeOptions != null) {
                        for (int idx = 0; idx < attributeOptions.length(); idx++) {
                            try {
                                values.add(attributeOptions.getString(idx));
                            } catch (JSONException ex) {
                                TRLog.e(TravianConstants.class,
                                        "Error while parsing " + gender + " hero face options for " +
                                                "attribute " + attribute,
                                        ex);
                            }
                        }
                    }

                    parsed.put(faceAttribute, values);
                }

                return parsed;
            }
        }

        /**
         * One availability rule: how it is gated (requirement), an optional start time and the
         * attribute-to-option lists it covers.
         */
        public static class Availability {
            public final Requirement requirement;
            public final TravianDate from;
            public final Map<HeroFace.Attribute, List<String>> types;

            public Availability(JSONObject data) {
                // A missing requirement key reaches fromValue as the fallback text, which matches
                // neither constant, so the constructor throws.
                this.requirement = Requirement.fromValue(data.optString("requirement", ""));

                // from is given in seconds and is multiplied by 1000 for TravianDate. Presence of
                // the key, not its value, decides between a date and null, so from set to 0 gives
                // the epoch rather than null.
                if (data.has("from")) {
                    this.from = new TravianDate(1000 * data.optLong("from", 0));
                } else {
                    this.from = null;
                }

                this.types = parseStringLists(data, "types");
            }

            public enum Requirement {
                DATE("date"),
                PRIVILEGE("privilege");

                @NonNull
                public final String requirement;

                Requirement(@NonNull String requirement) {
                    this.requirement = requirement;
                }

                /**
                 * Case-sensitive linear match on the lowercase strings. Any other value throws
                 * IllegalArgumentException instead of falling back.
                 */
                public static Requirement fromValue(String requirement) {
                    for (Requirement req : values()) {
                        if (req.requirement.equals(requirement)) {
                            return req;
                        }
                    }

                    throw new IllegalArgumentException(requirement + " is not a valid value");
                }
            }
        }

        /**
         * Receives the attribute key and the enclosing object, and returns null to have the key
         * left out of the result map.
         */
        private interface AttributeConfigParser<T> {
            T parse(String customization, JSONObject data);
        }

        /**
         * price falls back to 0. A currency other than gold or candy, including a missing one,
         * makes the constructor throw RuntimeException, which aborts the whole hero customization
         * parse.
         */
        public static class Purchasable {
            public final int price;
            public final Currency currency;

            public Purchasable(JSONObject data) {
                this.price = data.optInt("price", 0);
                this.currency = Currency.fromValue(data.optString("currency"));
            }

            public enum Currency {
                GOLD("gold"),
                CANDY("candy");

                public final String currency;

                Currency(String currency) {
                    this.currency = currency;
                }

                public static Currency fromValue(String value) {
                    for (Currency candidate : values()) {
                        if (candidate.currency.equals(value)) {
                            return candidate;
                        }
                    }

                    throw new RuntimeException(value + " is not a valid value of " +
                            Currency.class.getName());
                }
            }
        }
    }

    /**
     * Keyed by Integer building ids parsed from the section's keys. Non-object values are skipped;
     * a non-numeric key with an object value throws NumberFormatException.
     */
    public static class BuildingConfiguration {
        public Map<Integer, BuildingData> buildings = new HashMap<>();

        BuildingConfiguration(JSONObject data) {
            if (data != null) {
                Iterator<?> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    JSONObject rowData = data.optJSONObject(key);
                    if (rowData != null) {
                        buildings.put(Integer.parseInt(key), new BuildingData(rowData));
                    }
                }
            }
        }

        public static class BuildingData {
            public Building.BuildingType buildingType;
            public Integer tribeId, category;
            public Integer supply;
            public Integer time;
            public Resources costs;
            public List requirements = new ArrayList();

            /**
             * Unlike TroopData, keeps every non-null requirement element, not just objects,
             * converting each with toString. Numeric fields default to 0 when their keys are
             * missing.
             */
            BuildingData(JSONObject data) {
                if (data != null) {
                    buildingType = Building.BuildingType.fromValue(data.optInt("buildingType"));
                    costs = Resources.Companion.createFromJSONObject(data.optJSONObject("costs"));
                    supply = data.optInt("supply");
                    time = data.optInt("time");
                    tribeId = data.optInt("tribeId");
                    category = data.optInt("category");
                    JSONArray requirementsArray = data.optJSONArray("requirements");
                    if (requirementsArray != null) {
                        for (int i = 0; i < requirementsArray.length(); i++) {
                            Object requirement = requirementsArray.opt(i);
                            if (requirement != null) {
                                requirements.add(Collections.RequiredEntry.create(requirement.toString()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps known property names to their gold value. Unknown names all collapse onto
     * GoldConfig.NONE, so only the value of the unknown key iterated last survives there.
     */
    public static class GoldConfiguration {
        private Map goldValues = new HashMap();

        public GoldConfiguration(JSONObject goldData) {
            if (goldData != null) {
                Iterator<?> keys = goldData.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    // optInt gives 0 for a value that is not numeric, so such an entry reads as a
                    // configured 0 rather than an absent one.
                    goldValues.put(GoldConfig.fromProperty(key), goldData.optInt(key));
                }
            }
        }

        /**
         * Returns null for a property never configured, which lets callers tell an absent price
         * apart from a configured 0.
         */
        public Integer getGoldValue(GoldConfig property) {
            if (goldValues.containsKey(property))
                return (Integer) goldValues.get(property);
            else
                return null;
        }

        /**
         * With no championSlot1 key, asking for CHAMPION_SLOT_1 with default 50 returns 50. A
         * configured 0 is returned as 0, not replaced by the default.
         */
        public Integer getGoldValueOrDefault(GoldConfig property, Integer defaultValue) {
            Integer value = getGoldValue(property);
            return value != null ? value : defaultValue;
        }

        public enum GoldConfig {
            NONE(""),
            PLUS_ACCOUNT("plusAccount"),
            MASTER_BUILDER("masterBuilder"),
            INSTANT_CONSTRUCTION("instantConstruction"),
            NPC_TRADING("npcTrading"),
            COLLECT_TRIBUTE_INSTANT("collectTributeInstant"),
            MAX_TRADE_RECURRENCES("maxTradeRecurrences"),
            PRODUCTION_BONUS("productionBonus"),
            CROP_PRODUCTION_BONUS("cropProductionBonus"),
            EXTRA_BUILDING_MASTER_SLOT1("extraBuildingMasterSlot1"),
            EXTRA_BUILDING_MASTER_SLOT2("extraBuildingMasterSlot2"),
            EXTRA_BUILDING_MASTER_SLOT3("extraBuildingMasterSlot3"),
            TREASURE_RESOURCES_INSTANT("treasureResourcesInstant"),
            TRADER_ARRIVE_INSTANTLY("traderArriveInstantly"),
            TRADER_SLOT1("traderSlot1"),
            TRADER_SLOT2("traderSlot2"),
            CARD_GAME_SINGLE("cardgameSingle"),
            CARD_GAME_4of5("cardgame4of5"),
            HERO_CUSTOMIZATION("heroCustomization"),
            CHAMPION_SLOT_1("championSlot1");

            private String property;

            GoldConfig(String name) {
                this.property = name;
            }

            /**
             * Case-sensitive linear match on the JSON property names. Unknown names give NONE
             * instead of throwing.
             */
            public static GoldConfig fromProperty(String property) {
                for (GoldConfig config : values()) {
                    if (config.property.equals(property)) {
                        return config;
                    }
                }
                return NONE;
            }
        }
    }

    /**
     * Same pattern as GoldConfiguration: each key maps to its integer bonus, and unknown names
     * share the NONE entry.
     */
    public static class CelebrationConfiguration {
        private Map bonuses = new HashMap();

        CelebrationConfiguration(JSONObject config) {
            if (config != null) {
                Iterator<?> keys = config.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    bonuses.put(Property.fromName(key), config.optInt(key));
                }
            }
        }

        /**
         * Null means the property was not in the section. A non-numeric value was stored as 0.
         */
        public Integer getBonus(Property property) {
            if (bonuses.containsKey(property))
                return (Integer) bonuses.get(property);
            else
                return null;
        }

        public enum Property {
            NONE(""),
            CELEBRATION_TYPE_SMALL("celebrationTypeSmall"),
            CELEBRATION_TYPE_BIG("celebrationTypeBig"),
            CELEBRATION_TYPE_BREWERY("celebrationTypeBrewery"),
            CELEBRATION_CULTURE_BONUS_SMALL("celebrationCultureBonusSmall"),
            CELEBRATION_CULTURE_BONUS_BIG("celebrationCultureBonusBig"),
            CELEBRATION_LOYALTY_BONUS_BIG("celebrationLoyaltyBonusBig"),
            PUBLIC_FESTIVAL_ATTACK_PERCENT_BONUS("publicFestivalAttackPercentBonus"),
            FIRST_LEVEL_OF_TOWNHALL_FOR_BIG_CELEBRATION("firstLevelOfTownHallForBigCelebration"),
            VILLAGE_COUNT_FOR_BIG_CELEBRATION("villageCountForBigCelebration");

            private String name;

            Property(String name) {
                this.name = name;
            }

            public static Property fromName(String name) {
                for (Property property : values()) {
                    if (property.name.equals(name)) {
                        return property;
                    }
                }
                return NONE;
            }
        }
    }

    /**
     * Same key-to-integer pattern as the celebration bonuses, keyed by the town Property
     * constants.
     */
    public static class TownConfiguration {
        private final Map townValues = new HashMap<>();

        TownConfiguration(JSONObject data) {

            if (data != null) {
                Iterator<String> variables = data.keys();

                while (variables.hasNext()) {
                    String variable = variables.next();
                    this.townValues.put(Property.fromName(variable), data.optInt(variable));
                }
            }
        }

        /**
         * Null when the property was not in the section, otherwise its integer value, with 0 for
         * non-numeric values.
         */
        public Integer getValue(Property property) {
            if (this.townValues.containsKey(property))
                return (Integer) this.townValues.get(property);
            else
                return null;
        }

        public enum Property {
            NONE(""),
            ACCEPTANCE_MAX_FOR_TOWN("acceptanceMaxForTown"),
            TOWN_ADDITIONAL_POPULATION("townAdditionalPopulation"),
            TOWN_ADDITIONAL_CULTURE_PRODUCTION("townAdditionalCultureProduction"),
            TOWN_ADDITIONAL_CULTURE_PRODUCTION_MAIN("townAdditionalCultureProductionMain"),

            TOWN_REQUIREMENT_FOR_POPULATION("townRequirementForPopulation"),
            TOWN_REQUIREMENT_FREE_CROP("townRequirementFreeCrop");

            private final String name;

            Property(String name) {
                this.name = name;
            }

            /**
             * Case-sensitive match on the JSON names. Unknown names return NONE.
             */
            public static Property fromName(String name) {
                for (Property property : values()) {
                    if (property.name.equals(name)) {
                        return property;
                    }
                }
                return NONE;
            }
        }
    }

    /**
     * Unlike the other maps, every key gets an entry even when its value is not an object. In that
     * case PremiumFeatureData is built from null and keeps the Java defaults: zeros, false, null
     * masks and a null expiryDate.
     */
    public static class PremiumFeatureConfiguration {
        private Map features = new HashMap();

        PremiumFeatureConfiguration(JSONObject config) {
            if (config != null) {
                Iterator<?> keys = config.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    JSONObject featureData = config.optJSONObject(key);
                    features.put(PremiumFeatureConfiguration.PremiumConfig.fromName(key), new PremiumFeatureData(featureData));
                }
            }
        }

        /**
         * Returns null only for a type that never appeared. NONE holds the data of the unknown key
         * iterated last.
         */
        public PremiumFeatureData getFeature(PremiumConfig type) {
            if (features.containsKey(type)) {
                return (PremiumFeatureData) features.get(type);
            } else {
                return null;
            }
        }

        public enum PremiumConfig {
            NONE(""),
            FINISH_NOW("finishNow"),
            EXCHANGE_OFFICE("exchangeOffice"),
            PRODUCTION_BONUS("productionBonus"),
            CROP_PRODUCTION_BONUS("cropProductionBonus"),
            NPC_TRADER("NPCTrader"),
            TRIBUTE_FETCH_INSTANTLY("tributeFetchInstantly"),
            PLUS_ACCOUNT("plusAccount"),
            HALLOWEEN_BOOST("halloweenBoost"),
            BUILDING_MASTER_SLOT("buildingMasterSlot"),
            TREASURE_RESOURCES_INSTANT("treasureResourcesInstant"),
            TRADER_ARRIVE_INSTANTLY("traderArriveInstantly"),
            TRADER_SLOT("traderSlot");

            private String property;

            PremiumConfig(String name) {
                this.property = name;
            }

            public static PremiumConfig fromName(String property) {
                for (PremiumConfig config : values()) {
                    if (config.property.equals(property)) {
                        return config;
                    }
                }
                return NONE;
            }
        }

        public static class PremiumFeatureData {
            public int price;
            public boolean active;
            public int duration, bonusValue, deactivateAfterSignUp, price2, price3, priceAll, priceReduced, timeReduced, timeFree, alternativePrice, limitation;
            public boolean bookableWholeGameRound;
            public List masks;
            public TravianDate expiryDate;

            /**
             * bookableWholeGameRound falls back to true only when an object was given; otherwise
             * it keeps the Java default of false.
             */
            PremiumFeatureData(JSONObject config) {
                if (config != null) {
                    price = config.optInt("price");
                    active = config.optBoolean("active");
                    duration = config.optInt("duration", 0);
                    bonusValue = config.optInt("bonusValue", 0);
                    deactivateAfterSignUp = config.optInt("deactivateAfterSignUp", 0);
                    price2 = config.optInt("price2");
                    price3 = config.optInt("price3");
                    priceAll = config.optInt("priceAll");
                    priceReduced = config.optInt("priceReduced");
                    timeReduced = config.optInt("timeReduced");
                    timeFree = config.optInt("timeFree");
                    bookableWholeGameRound = config.optBoolean("bookableWholeGameRound", true);
                    alternativePrice = config.optInt("alternativePrice", 0);
                    // expiryTimestamp is in seconds and is converted to milliseconds. When the key
                    // is absent, expiryDate stays null.
                    if (config.has("expiryTimestamp")) {
                        expiryDate = new TravianDate(config.optLong("expiryTimestamp") * 1000L);
                    }
                    // masks stays null when the key is missing. A non-integer element makes getInt
                    // throw and ends the loop, so the list keeps only the masks before it.
                    JSONArray masks = config.optJSONArray("masks");
                    if (masks != null) {
                        this.masks = new ArrayList(masks.length());
                        try {
                            for (int i = 0; i < masks.length(); i++) {
                                this.masks.add(masks.getInt(i));
                            }
                        } catch (JSONException e) {
                            TRLog.e(TravianConstants.class, "couldn't parse masks", e);
                        }
                    }
                    limitation = config.optInt("limitation", 0);
                }
            }
        }
    }

    /**
     * Wraps KingdomData and answers zero, or a new empty map, from every getter except
     * getFealtyLevelFor when the section was absent, so those callers never get null maps.
     */
    public static class KingdomConfiguration {
        KingdomData data;

        KingdomConfiguration(JSONObject config) {
            if (config != null) {
                data = new KingdomData(config);
            } else
                data = null;
        }

        public Map<Integer, List<Float>> getFealtyBonusLevels() {
            if (data != null)
                return data.fealtyBonusLevels;
            else
                return new HashMap<>();
        }

        public Map<Kingdom.FealtyBonus, Integer> getFealtyBonusTypeLevels() {
            if (data != null)
                return data.fealtyBonusTypeLevels;
            else
                return new HashMap<>();
        }

        public Map<Integer, Integer> getFealtyLevels() {
            if (data != null)
                return data.fealtyLevels;
            else
                return new HashMap<>();
        }

        public float getFealtyNoobMultiplier() {
            if (data != null)
                return data.fealtyNoobMultiplier;
            else
                return 0;
        }

        public float getFealtyPerDay() {
            if (data != null)
                return data.fealtyPerDay;
            else
                return 0;
        }

        public float getFealtyPerTier() {
            if (data != null)
                return data.fealtyPerTier;
            else
                return 0;
        }

        /**
         * Looks the level up in the fealty thresholds and passes 0 to NullDefaults.valueOr as the
         * fallback for a level that is not in the map.
         */
        public int getFealtyBonusForLevel(int level) {
            return NullDefaults.valueOr(getFealtyLevels().get(level), 0);
        }

        public Map<Kingdom.FealtyBonus, KingdomData.FealtyBonusData> getFealtyPrestigeBonuses() {
            if (data != null)
                return data.fealtyPrestigeBonuses;
            else
                return new HashMap<>();
        }

        public float getFealtyProductionBonusMultiplier() {
            if (data != null)
                return data.fealtyProductionBonusMultiplier;
            else
                return 0;
        }

        public int getKingdomMaxDukes() {
            if (data != null)
                return data.kingdomMaxDukes;
            else
                return 0;
        }

        /**
         * Walks levels upward from minFealtyLevelStart and returns the level below the first one
         * whose threshold exceeds the points. With thresholds 1 to 100, 2 to 300 and 3 to 600, 250
         * points stops at level 2 and returns 1, 50 points returns 0, and 700 points runs past the
         * loop and returns the maximum, 3. It reads data directly, so it needs a loaded kingdom
         * section.
         */
        public int getFealtyLevelFor(float fealtyPoints) {
            Map fealtyLevels = getFealtyLevels();

            for (int i = data.minFealtyLevelStart; i <= fealtyLevels.size(); i++) {
                if (fealtyPoints < (Integer) fealtyLevels.get(i))
                    return i - 1;
            }

            return getMaxFealtyLevel();
        }

        public int getMaxFealtyLevel() {
            if (data != null)
                return data.maxFealtyLevel;
            else
                return 0;
        }

        public int getMarketCapacity() {
            if (data != null)
                return data.marketCapacity;
            else
                return 0;
        }

        public int getBonusLevel() {
            if (data != null)
                return data.bonusLevel;
            else
                return 0;
        }

        public int getMaxStarterTributes() {
            if (data != null)
                return data.maxStarterTributes;
            else
                return 0;
        }

        public int getMemberLimit() {
            if (data != null)
                return data.memberLimit;
            else
                return 0;
        }

        public int getMinimumStartTributesDays() {
            if (data != null)
                return data.minimumStartTributesDays;
            else
                return 0;
        }

        public int getMinimumStartTributes() {
            if (data != null)
                return data.minimumStartTributes;
            else
                return 0;
        }

        public int getRelocationTroopSupplyLimit() {
            if (data != null)
                return data.relocationTroopSupplyLimit;
            else
                return 0;
        }

        public int getRobberCampsMinParticipants() {
            if (data != null)
                return data.robberCampsMinParticipants;

            return 0;
        }

        public int getUnitedKingdomMaxDukes() {
            if (data != null)
                return data.unitedKingdomMaxDukes;
            else
                return 0;
        }

        /**
         * Parsed kingdom section. Each number defaults to 0 and each map starts empty, so absent
         * keys leave those values.
         */
        public static class KingdomData {
            int minimumStartTributes = 0, minimumStartTributesDays = 0, maxStarterTributes = 0, relocationTroopSupplyLimit = 0;
            int kingdomMaxDukes = 0, unitedKingdomMaxDukes = 0;
            int fealtyPerDay = 0;
            int fealtyPerTier = 0;
            float fealtyProductionBonusMultiplier = 0;
            float fealtyNoobMultiplier = 0;
            Map<Integer, Integer> fealtyLevels = new HashMap<>();
            Map<Integer, List<Float>> fealtyBonusLevels = new HashMap<>();
            Map<Kingdom.FealtyBonus, Integer> fealtyBonusTypeLevels = new HashMap<>();
            Map<Kingdom.FealtyBonus, FealtyBonusData> fealtyPrestigeBonuses = new HashMap<>();
            int maxFealtyLevel = 0;
            int minFealtyLevelStart = 0;
            int memberLimit = 0;
            int robberCampsMaxDifficulty = 0;
            int robberCampsMinParticipants = 0;
            int marketCapacity = 0, bonusLevel = 0;

            KingdomData(JSONObject config) {
                if (config != null) {
                    this.minimumStartTributes = config.optInt("minimumStartTributes");
                    this.minimumStartTributesDays = config.optInt("minimumStartTributesDays");
                    this.maxStarterTributes = config.optInt("maxStarterTributes");
                    this.relocationTroopSupplyLimit = config.optInt("relocationTroopSupplyLimit");
                    this.kingdomMaxDukes = config.optInt("kingdomMaxDukes");
                    this.unitedKingdomMaxDukes = config.optInt("unitedKingdomMaxDukes");

                    this.fealtyPerDay = config.optInt("fealtyPerDay");
                    this.fealtyPerTier = config.optInt("fealtyPerTier");
                    // optDouble without a fallback returns NaN for a missing key, so both
                    // multipliers are NaN, not 0, when the section omits them.
                    this.fealtyProductionBonusMultiplier = (float) config.optDouble("fealtyProductionBonusMultiplier");
                    this.fealtyNoobMultiplier = (float) config.optDouble("fealtyNoobMultiplier");
                    this.memberLimit = config.optInt("memberLimit");

                    this.robberCampsMaxDifficulty = config.optInt("robberCampsMaxDifficulty");
                    this.robberCampsMinParticipants = config.optInt("robberCampsMinParticipants");
                    this.marketCapacity = config.optInt("marketCapacity");
                    this.bonusLevel = config.optInt("bonusLevel");

                    // Keys must be integer level numbers. The loop stores each threshold and
                    // remembers the level with the smallest positive threshold, which becomes
                    // minFealtyLevelStart. Levels whose threshold is 0 or less are stored but
                    // never chosen as the start.
                    if (config.has("fealtyLevels")) {
                        JSONObject fealtyLevelsJson = config.optJSONObject("fealtyLevels");
                        if (fealtyLevelsJson != null) {
                            int minFealtyLevel = Integer.MAX_VALUE;
                            int minFealtyLevelId = 0;

                            Iterator<String> keys = fealtyLevelsJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                int level = Integer.parseInt(key);
                                int fealtyNeeded = fealtyLevelsJson.optInt(key);

                                if (fealtyNeeded < minFealtyLevel && fealtyNeeded > 0) {
                                    minFealtyLevel = fealtyNeeded;
                                    minFealtyLevelId = level;
                                }

                                fealtyLevels.put(level, fealtyNeeded);
                            }
                            // maxFealtyLevel counts the entries rather than taking the highest
                            // key, so keys 1 to 5 give 5.
                            maxFealtyLevel = fealtyLevelsJson.length();
                            minFealtyLevelStart = minFealtyLevelId;
                        }
                    }

                    // Accepts either an object keyed by level numbers or an array whose positions
                    // are the levels. Each value must be an array of floats, one per bonus type;
                    // non-array values are skipped.
                    if (config.has("fealtyBonusLevels")) {
                        JSONObject fealtyBonusLevelsJson = config.optJSONObject("fealtyBonusLevels");
                        if (fealtyBonusLevelsJson != null) {
                            Iterator<String> keys = fealtyBonusLevelsJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                JSONArray bonuses = fealtyBonusLevelsJson.optJSONArray(key);

                                if (bonuses != null) {
                                    List<Float> bonusList = new ArrayList<Float>();

                                    for(int i = 0; i < bonuses.length(); i++) {
                                        bonusList.add((float) bonuses.optDouble(i));
                                    }

                                    fealtyBonusLevels.put(Integer.parseInt(key), bonusList);
                                }
                            }
                        } else {
                            JSONArray fealtyBonusLevelsJson2 = config.optJSONArray("fealtyBonusLevels");
                            if (fealtyBonusLevelsJson2 != null) {
                                for(int i = 0; i < fealtyBonusLevelsJson2.length(); i++) {
                                    JSONArray bonuses = fealtyBonusLevelsJson2.optJSONArray(i);

                                    if (bonuses != null) {
                                        List<Float> bonusList = new ArrayList<Float>();

                                        for (int j = 0; j < bonuses.length(); j++) {
                                            bonusList.add((float) bonuses.optDouble(j));
                                        }

                                        fealtyBonusLevels.put(i, bonusList);
                                    }
                                }
                            }
                        }
                        // The first level of each bonus type is derived only when at least one
                        // level was parsed.
                        if (fealtyBonusLevels.size() > 0) {
                            fealtyBonusTypeLevels = computeBonusTypeLevels(fealtyBonusLevels);
                        }
                    }

                    // Accepts either an object keyed by the numeric FealtyBonus value or an array
                    // whose index is that value. Each entry becomes a FealtyBonusData, and
                    // non-object entries are skipped.
                    if (config.has("fealtyPrestigeBonuses")) {
                        JSONObject fealtyPrestigeBonusesJson = config.optJSONObject("fealtyPrestigeBonuses");
                        if (fealtyPrestigeBonusesJson != null) {
                            Iterator<String> keys = fealtyPrestigeBonusesJson.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                JSONObject bonus = fealtyPrestigeBonusesJson.optJSONObject(key);

                                if (bonus != null) {
                                    fealtyPrestigeBonuses.put(
                                            Kingdom.FealtyBonus.fromValue(Integer.parseInt(key)),
                                            new FealtyBonusData(bonus));
                                }
                            }
                        } else {
                            JSONArray fealtyPrestigeBonusesArray = config.optJSONArray("fealtyPrestigeBonuses");
                            if (fealtyPrestigeBonusesArray != null) {
                                for(int i = 0; i < fealtyPrestigeBonusesArray.length(); i++) {
                                    JSONObject bonus = fealtyPrestigeBonusesArray.optJSONObject(i);

                                    if (bonus != null) {
                                        fealtyPrestigeBonuses.put(
                                                Kingdom.FealtyBonus.fromValue(i),
                                                new FealtyBonusData(bonus));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            /**
             * For each FealtyBonus in ordinal order, finds the lowest level, scanning keys 0 to
             * size minus 1, whose list has a non-zero value at that bonus's position. With level 0
             * as [0, 0], level 1 as [0.1, 0] and level 2 as [0.2, 0.05], the first bonus maps to
             * level 1 and the second to level 2. A bonus that is zero everywhere gets no entry. It
             * relies on levels keyed 0 to size minus 1 and on non-empty lists holding one value
             * per bonus.
             */
            public static Map<Kingdom.FealtyBonus, Integer> computeBonusTypeLevels(Map<Integer, List<Float>> bonusLevels) {
                Map<Kingdom.FealtyBonus, Integer> bonusTypeLevels = new HashMap<>();
                for(int i = 0; i < Kingdom.FealtyBonus.values().length; i++) {
                    for (int j = 0; j < bonusLevels.size(); j++) {
                        List<Float> bonuses = bonusLevels.get(j);
                        if (bonuses.size() > 0) {
                            // The Float is unboxed and compared with 0, so 0.0 and -0.0 both count
                            // as no bonus, while NaN counts as a bonus.
                            if (bonuses.get(i) != 0) {
                                bonusTypeLevels.put(Kingdom.FealtyBonus.values()[i], j);
                                break;
                            }
                        }
                    }
                }

                return bonusTypeLevels;
            }

            /**
             * minLvl defaults to 1 and bonus to 0, both when the object is absent and when it
             * lacks the key. The second constructor builds an instance directly from values.
             */
            public static class FealtyBonusData {
                public int minLvl = 1;
                public float bonus = 0;

                FealtyBonusData(JSONObject data) {
                    if (data != null) {
                        minLvl = data.optInt("minLvl", 1);
                        bonus = (float) data.optDouble("bonus", 0);
                    }
                }

                public FealtyBonusData(int minLvl, float bonus) {
                    this.minLvl = minLvl;
                    this.bonus = bonus;
                }
            }
        }
    }

    /**
     * Falls back to 160 and 250 both when the section is absent and when a key is missing.
     */
    public static class CharLimitsConfiguration {
        public final int shareMessageCharLimit;
        public final int societyInvitationCharLimit;

        public CharLimitsConfiguration(JSONObject data) {
            if (data != null) {
                shareMessageCharLimit = data.optInt("shareMessageCharLimit", 160);
                societyInvitationCharLimit = data.optInt("societyInvitationCharLimit", 250);
            } else {
                shareMessageCharLimit = 160;
                societyInvitationCharLimit = 250;
            }
        }
    }

    /**
     * With the section absent, every flag reads false except crop diet, which reports true. When
     * the section exists, a missing flag reads false through optBoolean.
     */
    public static class SpecialRuleConfiguration {
        SpecialRulesData rules;

        SpecialRuleConfiguration(JSONObject config) {
            if (config != null) {
                this.rules = new SpecialRulesData(config);
            } else {
                this.rules = null;
            }
        }

        public boolean isBirthdayActive() {
            if (rules != null)
                return SpecialRulesData.isBirthday(rules);
            else
                return false;
        }

        public boolean isCropDietActive() {
            if (rules != null)
                return SpecialRulesData.isCropDiet(rules);
            else
                return true;
        }

        public boolean isDynastyActive() {
            if (rules != null)
                return SpecialRulesData.isDynasty(rules);
            else
                return false;
        }

        public boolean isHalloweenActive() {
            if (rules != null)
                return SpecialRulesData.isHalloween(rules);
            else
                return false;
        }

        public boolean isMayhemActive() {
            if (rules != null)
                return SpecialRulesData.isMayhem(rules);
            else
                return false;
        }

        public boolean isNightPeaceActive() {
            if (rules != null)
                return SpecialRulesData.isNightPeace(rules);
            else
                return false;
        }

        /**
         * Plain holder for the six flags. The static accessors take the instance as an argument
         * and read its private fields.
         */
        static class SpecialRulesData {
            private boolean nightPeace, cropDiet, halloween, birthday, mayhem, dynasty;

            SpecialRulesData(JSONObject data) {
                if (data != null) {
                    this.nightPeace = data.optBoolean("nightPeace");
                    this.cropDiet = data.optBoolean("cropDiet");
                    this.halloween = data.optBoolean("halloween");
                    this.birthday = data.optBoolean("birthday");
                    this.mayhem = data.optBoolean("mayhem");
                    this.dynasty = data.optBoolean("dynasty");
                }
            }

            static boolean isBirthday(SpecialRulesData data) {
                return data.birthday;
            }

            static boolean isCropDiet(SpecialRulesData data) {
                return data.cropDiet;
            }

            static boolean isDynasty(SpecialRulesData data) {
                return data.dynasty;
            }

            static boolean isHalloween(SpecialRulesData data) {
                return data.halloween;
            }

            static boolean isMayhem(SpecialRulesData data) {
                return data.mayhem;
            }

            static boolean isNightPeace(SpecialRulesData data) {
                return data.nightPeace;
            }
        }
    }

    /**
     * The initialisers hold when the section is absent, and the same numbers are the fallbacks for
     * missing keys.
     */
    public static class ExchangeOfficeConfiguration {
        public int silverToGoldRate = 200, goldToSilverRate = 100, maxAmount = 99999;

        ExchangeOfficeConfiguration(JSONObject config) {
            if (config != null) {
                this.silverToGoldRate = config.optInt("silverToGoldRate", 200);
                this.goldToSilverRate = config.optInt("goldToSilverRate", 100);
                this.maxAmount = config.optInt("maxAmount", 99999);
            }
        }
    }

    /**
     * Hours are UTC hours of the day. With a null section both hours stay 0; start then equals
     * end, so isNightPeace takes its wrap-around branch and reports every hour as night peace.
     */
    public static class NightPeaceConfiguration {
        private int startHour, endHour;
        /**
         * Cached next boundaries in epoch milliseconds. 0 means not yet computed, which the update
         * methods treat as already past.
         */
        private long nextPeaceEnd = 0, nextPeaceStart = 0;

        NightPeaceConfiguration(JSONObject config) {
            if (config == null) return;

            this.startHour = config.optInt("startHour", 0);
            this.endHour = config.optInt("endHour", 0);
        }

        /**
         * Recomputes only once the cached end has passed. It sets endHour:00:00 UTC on the current
         * day and moves it one day ahead if the current UTC hour is already at or past endHour.
         * With endHour 6, 07:30 UTC gives 06:00 the next day and 03:00 gives 06:00 the same day.
         */
        private void updateNightPeaceEnd(long curTimeMillis) {
            if (nextPeaceEnd <= curTimeMillis) {
                Calendar now = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                now.setTimeInMillis(curTimeMillis);
                GregorianCalendar nightPeaceEnd = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                nightPeaceEnd.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH), this.endHour, 0, 0);

                if (now.get(Calendar.HOUR_OF_DAY) >= this.endHour) {
                    // we are currently somewhere after endHour (but on the same day)
                    nightPeaceEnd.add(Calendar.DAY_OF_YEAR, 1);
                    nextPeaceEnd = nightPeaceEnd.getTimeInMillis();
                } else {
                    nextPeaceEnd = nightPeaceEnd.getTimeInMillis();
                }
            }
        }

        /**
         * Same scheme as updateNightPeaceEnd, for startHour. With startHour 22, 23:10 UTC gives
         * 22:00 the next day and 20:00 gives 22:00 the same day.
         */
        private void updateNightPeaceStart(long curTimeMillis) {
            if (nextPeaceStart <= curTimeMillis) {
                Calendar now = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                now.setTimeInMillis(curTimeMillis);
                GregorianCalendar nightPeaceStart = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
                nightPeaceStart.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH), this.startHour, 0, 0);

                if (now.get(Calendar.HOUR_OF_DAY) >= this.startHour) {
                    // we are currently somewhere after this.startHour (but on the same day)
                    nightPeaceStart.add(Calendar.DAY_OF_YEAR, 1);
                    nextPeaceStart = nightPeaceStart.getTimeInMillis();
                } else {
                    nextPeaceStart = nightPeaceStart.getTimeInMillis();
                }
            }
        }

        /**
         * Returns the next end boundary. The cached value is reused on later calls until it lies
         * at or before the passed time.
         */
        public long getNightPeaceEnd(long curTimeMillis) {
            updateNightPeaceEnd(curTimeMillis);
            return this.nextPeaceEnd;
        }

        /**
         * Returns the next start boundary, with the same caching as getNightPeaceEnd.
         */
        public long getNightPeaceStart(long curTimeMillis) {
            updateNightPeaceStart(curTimeMillis);
            return this.nextPeaceStart;
        }

        /**
         * Returns a value between 0 and 1.
         * During night peace it is 1 until the last five minutes before its end and then falls to 0 at the end.
         * Outside night peace it is 0 until five minutes before the next start and then rises to 1 at the start.
         */
        public float getPeaceTransitionFactor(long curTimeMillis) {
            // Five minutes is 300000 ms. Inside night peace, two minutes before the end gives
            // timeToEnd 120000 and a factor of 0.4. Outside, two minutes before the start gives
            // (300000 - 120000) / 300000 = 0.6.
            if (this.isNightPeace(curTimeMillis)) {
                long timeToEnd = this.getNightPeaceEnd(curTimeMillis) - curTimeMillis;

                if (curTimeMillis < this.getNightPeaceEnd(curTimeMillis) - 1000L * 60 * 5) {
                    return 1.0f;
                } else {
                    return timeToEnd / ((float) 1000L * 60 * 5);
                }
            } else {
                long timeToNextStart = this.getNightPeaceStart(curTimeMillis) - curTimeMillis;

                if (curTimeMillis < this.getNightPeaceStart(curTimeMillis) - 1000L * 60 * 5) {
                    return 0;
                } else {
                    return (1000L * 60 * 5 - timeToNextStart) / (float) (1000L * 60 * 5);
                }
            }
        }

        /**
         * Derives the UTC hour directly from the epoch milliseconds, with no timezone lookup. When
         * startHour is below endHour the window is one block: 2 to 6 covers hours 2 to 5.
         * Otherwise it wraps midnight: 22 to 6 covers 22, 23 and 0 to 5.
         */
        public boolean isNightPeace(long serverTimeMillis) {
            int hour = (int) ((serverTimeMillis / 1000 / 60 / 60) % 24);
            if (this.startHour < this.endHour) {
                return hour >= this.startHour && hour < this.endHour;
            } else {
                return hour >= this.startHour || hour < this.endHour;
            }
        }
    }

    /**
     * Exposes only three of the parsed flags. Each reads false when the features section is
     * absent.
     */
    public static class FeatureConfiguration {
        FeatureData data;

        FeatureConfiguration(JSONObject config) {
            if (config != null) {
                data = new FeatureData(config);
            } else
                data = null;
        }

        public boolean isChampionsEnabled() {
            if (data != null)
                return data.champions;
            else
                return false;
        }

        public boolean isChatAutoBanEnabled() {
            if (data != null)
                return data.chatAutoBan;
            else
                return false;
        }

        public boolean isPrestigeEnabled() {
            if (data != null)
                return data.prestige;
            else
                return false;
        }

        /**
         * Each flag reads false when its key is missing, through optBoolean.
         */
        static class FeatureData {
            boolean femaleHero, prestige, grantProtectionForTributeCollection, chatAutoBan;
            boolean champions;

            FeatureData(JSONObject config) {
                if (config != null) {
                    femaleHero = config.optBoolean("femaleHero");
                    prestige = config.optBoolean("prestige");
                    grantProtectionForTributeCollection = config.optBoolean("grantProtectionForTributeCollection");
                    chatAutoBan = config.optBoolean("chatAutoBan");
                    champions = config.optBoolean("champions");
                }
            }
        }
    }

    /**
     * Both limits are null when the section is absent. When it is present, missing keys give 0, so
     * callers can tell no section from a zero limit.
     */
    public static class MovementLimitationsConfiguration {
        public final Integer maxTotal;
        public final Integer maxPerTarget;

        public MovementLimitationsConfiguration(JSONObject data) {
            if (data != null) {
                maxTotal = data.optInt("maxTotal");
                maxPerTarget = data.optInt("maxPerTarget");
            } else {
                maxTotal = null;
                maxPerTarget = null;
            }
        }
    }

    /**
     * Null fields mean no section. With a section but no days object, days is still built and
     * holds null counts, while a missing populationLimit gives 0.
     */
    public static class NoobProtectionConfiguration {
        public final Days days;
        public final Integer populationLimit;

        public NoobProtectionConfiguration(JSONObject data) {
            if (data != null) {
                days = new Days(data.optJSONObject("days"));
                populationLimit = data.optInt("populationLimit");
            } else {
                days = null;
                populationLimit = null;
            }
        }

        public static class Days {
            public final Integer king;
            public final Integer governor;

            public Days(JSONObject data) {
                if (data != null) {
                    king = data.optInt("king");
                    governor = data.optInt("governor");
                } else {
                    king = null;
                    governor = null;
                }
            }
        }
    }

    /**
     * Maps each lootTable key, parsed as an integer and converted with CardGameReward.findByValue,
     * to its chance as a float. A non-numeric key throws NumberFormatException, and a non-numeric
     * chance becomes NaN through optDouble.
     */
    public static class CardGameConfig {
        public Map rewardChances = new HashMap();

        public CardGameConfig(JSONObject data) {
            if (data == null) {
                return;
            }

            JSONObject chances = data.optJSONObject("lootTable");
            if (chances != null) {
                Iterator<String> keys = chances.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    int reward = Integer.parseInt(key);
                    rewardChances.put(CardGameReward.findByValue(reward),
                            (float) chances.optDouble(key));
                }
            }
        }
    }

    /**
     * Reads only the keys named by Toggle, so other keys in the section are ignored. Every toggle
     * then gets an entry, false unless the JSON value reads as true.
     */
    public static class FeatureToggles {

        public final Map<Toggle, Boolean> toggles = new HashMap<>();

        public FeatureToggles(JSONObject data) {
            if (data == null) {
                return;
            }

            for (Toggle toggle : Toggle.values()) {
                toggles.put(toggle, data.optBoolean(toggle.toggle, false));
            }
        }

        /**
         * The map is empty when the section was absent, so the containsKey check plus
         * Boolean.TRUE.equals makes every toggle read false then.
         */
        private boolean isToggleEnabled(Toggle toggle) {
            return toggles.containsKey(toggle) && Boolean.TRUE.equals(toggles.get(toggle));
        }

        public boolean isFealtySystemEnabled() {
            return isToggleEnabled(Toggle.FEAlTY_SYSTEM);
        }

        public boolean isHeroItemModifiersEnabled() {
            return isToggleEnabled(Toggle.HERO_ITEM_MODIFIERS);
        }

        public boolean isRobberCampReworkEnabled() {
            return isToggleEnabled(Toggle.ROBBER_CAMP_REWORK);
        }

        public boolean isTutorialSkipEnabled() {
            return isToggleEnabled(Toggle.TUTORIAL_SKIP);
        }

        public boolean isVipShopEnabled() {
            return isToggleEnabled(Toggle.VIP_SHOP);
        }

        public enum Toggle {
            FEAlTY_SYSTEM("fealtySystem"),
            VIP_SHOP("vipShop"),
            HERO_ITEM_MODIFIERS("heroItemModifiers"),
            TUTORIAL_SKIP("tutorialSkip"),
            ROBBER_CAMP_REWORK("robberCampRework");

            public final String toggle;

            Toggle(String toggle) {
                this.toggle = toggle;
            }
        }
    }

    /**
     * Is itself the map, keyed by Integer values parsed from each key, so callers use get with an
     * int key directly. Non-object values are skipped.
     */
    public static class PrestigeConfig extends HashMap<Integer, PrestigeConfig.PrestigeData> {

        public PrestigeConfig(JSONObject data) {
            if (data != null) {
                Iterator<?> keys = data.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    JSONObject rowData = data.optJSONObject(key);
                    if (rowData != null) {
                        this.put(Integer.parseInt(key), new PrestigeData(rowData));
                    }
                }
            }
        }

        public static class PrestigeData {
            public final int bronze, silver, gold;
            public final int bronzeBadge, silverBadge, goldBadge, diamondBadge;

            /**
             * Every count falls back to 0, both for missing keys and for an absent object.
             */
            PrestigeData(JSONObject data) {
                if (data != null) {
                    this.bronze = data.optInt("bronze", 0);
                    this.silver = data.optInt("silver", 0);
                    this.gold = data.optInt("gold", 0);

                    this.bronzeBadge = data.optInt("bronzeBadge", 0);
                    this.silverBadge = data.optInt("silverBadge", 0);
                    this.goldBadge = data.optInt("goldBadge", 0);
                    this.diamondBadge = data.optInt("diamondBadge", 0);
                } else {
                    this.bronze = 0;
                    this.silver = 0;
                    this.gold = 0;

                    this.bronzeBadge = 0;
                    this.silverBadge = 0;
                    this.goldBadge = 0;
                    this.diamondBadge = 0;
                }
            }

            public PrestigeData(int bronze, int silver, int gold, int bronzeBadge, int silverBadge, int goldBadge, int diamondBadge) {
                this.bronze = bronze;
                this.silver = silver;
                this.gold = gold;

                this.bronzeBadge = bronzeBadge;
                this.silverBadge = silverBadge;
                this.goldBadge = goldBadge;
                this.diamondBadge = diamondBadge;
            }
        }
    }

    /**
     * Defaults are a slot limit of 2, a level multiplier of 2 and 3 upgrade slots; they apply when
     * the section or the matching keys are absent.
     */
    public static class ChampionConfig {
        public final int defaultSlotLimit;
        public final float levelMultiplier;
        public final List<ChampionData> champions;
        public final List<HeroItemType> upgrades;
        public final int upgradeSlots;

        public ChampionConfig(JSONObject data) {
            if (data != null) {
                this.defaultSlotLimit = data.optInt("defaultSlotLimit", 2);
                this.levelMultiplier = (float) data.optDouble("levelMultiplier", 2);

                JSONArray championData = data.optJSONArray("champions");
                this.champions = new ArrayList<>();
                if (championData != null) {
                    for (int i = 0; i < championData.length(); i++) {
                        JSONObject champion = championData.optJSONObject(i);
                        if (champion != null) {
                            // The array index, not a field in the entry, becomes the champion's
                            // type. Entries keep their positional type even when earlier ones are
                            // skipped: if the second entry has no name, the third still gets type
                            // 2.
                            ChampionData championData1 = ChampionData.parseChampion(champion, i);
                            if (championData1 != null) {
                                champions.add(championData1);
                            }
                        }
                    }
                }

                JSONArray upgrades = data.optJSONArray("upgrades");
                this.upgrades = new ArrayList<>();
                if (upgrades != null) {
                    // upgradeSlots counts every array element, including ones later dropped from
                    // upgrades; an array of four entries gives four slots even if only two map to
                    // HeroItemType.
                    this.upgradeSlots = upgrades.length();

                    for (int i = 0; i < upgrades.length(); i++) {
                        // optInt with -1 as the fallback marks non-numeric entries, which are
                        // skipped, as are ids that HeroItemType.fromValue rejects with
                        // IllegalArgumentException.
                        int item = upgrades.optInt(i, -1);
                        if (item != -1) {
                            try {
                                this.upgrades.add(HeroItemType.fromValue(item));
                            } catch (IllegalArgumentException ex) {
                                // ignore
                            }
                        }
                    }
                } else {
                    this.upgradeSlots = 3;
                }
            } else {
                this.defaultSlotLimit = 2;
                this.levelMultiplier = 2f;
                this.champions = new ArrayList<>();
                this.upgrades = new ArrayList<>();
                this.upgradeSlots = 3;
            }
        }

        public static class ChampionData {
            public final String name;
            public final Champion.Rarity rarity;
            public final Champion.Type type;

            public final int bonusBase;
            public final float bonusUpgrade;

            public final int deployDuration;

            private ChampionData(String name, Champion.Rarity rarity, int bonusBase, float bonusUpgrade, int deployDuration, Champion.Type type) {
                this.name = name;
                this.rarity = rarity;
                this.bonusBase = bonusBase;
                this.bonusUpgrade = bonusUpgrade;
                this.deployDuration = deployDuration;
                this.type = type;
            }

            /**
             * Logs and returns null for an entry without a non-empty name. Other numbers default
             * to 0, and rarity and type are resolved through the Champion enums.
             */
            static ChampionData parseChampion(JSONObject data, int typeId) {
                String name = data.optString("name", "");
                if (name.isEmpty()) {
                    TRLog.e(ChampionData.class, "no name");
                    return null;
                }
                Champion.Rarity rarity = Champion.Rarity.fromValue(data.optInt("rarity", 0));
                int bonusBase = data.optInt("bonusBase", 0);
                float bonusUpgrade = (float) data.optDouble("bonusUpgrade", 0);
                int deployDuration = data.optInt("deployDuration", 0);
                Champion.Type type = Champion.Type.fromValue(typeId);

                return new ChampionData(name, rarity, bonusBase, bonusUpgrade, deployDuration, type);
            }
        }
    }
}
