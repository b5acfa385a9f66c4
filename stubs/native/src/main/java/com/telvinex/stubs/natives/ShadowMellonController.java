// Stand-in for the native library travianconnection, its account part behind
// com.telvinex.traviankingdoms.jni.MellonController (the old native client of the account server):
// each call goes to the account server as the app's own account client sends it (XML-RPC
// mobile.<method> to .../mobile/<version>, parameters by name, in the order and meaning the Java
// wrappers pass them) and comes back as the JSON text the wrappers read: {"response": value} or,
// for a fault, {"errorCode": faultCode, "errorMessage": faultString}; 6000 when the server is not
// reached.
package com.telvinex.stubs.natives;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Each implemented method either forwards to another (the V14 login methods call their unsuffixed
 * forms, which already send version 1.4) or pairs its arguments with XML-RPC parameter names for
 * call. call builds the methodCall text, posts it through HttpPost with the CA file from
 * ShadowConnectionHandler, and converts the reply with toJson. Arguments that carry JSON text pass
 * through json first, so an object or array goes out as a struct or array, while anything else,
 * including text that fails to parse, goes out as a string; appendValue recurses through nested
 * values and escapes names and strings. toJson reads the fault struct or the first param's value
 * through valueOf, which turns int, i4 and i8 into Long, boolean into true only for 1 or true, and
 * nil into JSON null. Any exception while parsing the reply gives the same 6000 code as an
 * unreached server.
 */
@Implements(className = ShadowMellonController.CLASS, isInAndroidSdk = false)
public class ShadowMellonController {

    static final String CLASS = "com.telvinex.traviankingdoms.jni.MellonController";
    /** The account server, the one the app's own account client (connection/mellon) calls. */
    private static final String ACCOUNT_SERVER = "https://rpc-gateway.example/api/xml-rpc/mobile/";
    private static final String PLATFORM = "android";
    private static final int NOT_REACHED = 6000;

    @Implementation
    protected static String login(String sessionId, String email, String password, String deviceId) {
        return call("login", "1.4", "sessionId", sessionId, "email", email, "password", password,
                "platform", PLATFORM, "deviceId", deviceId);
    }

    @Implementation
    protected static String loginV14(String sessionId, String email, String password, String deviceId) {
        return login(sessionId, email, password, deviceId);
    }

    @Implementation
    protected static String getGameworlds() {
        return call("getGameWorlds", "1.0");
    }

    @Implementation
    protected static String getAvailableGameworlds(String sessionId) {
        return call("getAvailableGameWorlds", "1.0", "sessionId", sessionId);
    }

    @Implementation
    protected static String getGameworldToken(String sessionId, String gameworldId) {
        return call("getGameworldToken", "1.0", "sessionId", sessionId, "gameWorldInstanceId", gameworldId);
    }

    @Implementation
    protected static String loginToGameWorld(String sessionId, String gameworldId) {
        return call("loginToGameWorld", "1.0", "gameWorldInstanceId", gameworldId, "sessionId", sessionId);
    }

    @Implementation
    protected static String logout(String sessionId, String gameworldId, String channelList) {
        return call("logout", "1.0", "sessionId", sessionId, "platform", PLATFORM,
                "gameWorldInstanceId", gameworldId, "channels", channelList);
    }

    @Implementation
    protected static String isEmailValidV11(String email) {
        return call("isEmailValid", "1.1", "email", email);
    }

    @Implementation
    protected static String getAccountData(String sessionId) {
        return call("getAccountData", "1.0", "sessionId", sessionId);
    }

    @Implementation
    protected static String setAccountData(String accountJsonString, String sessionId) {
        return call("setAccountData", "1.0", "data", json(accountJsonString), "sessionId", sessionId);
    }

    @Implementation
    protected static String createInstantAccount(String sessionId) {
        return call("createInstantAccount", "1.0", "sessionId", sessionId);
    }

    @Implementation
    protected static String loginInstant(String deviceId, String pushToken, String langId) {
        return call("loginInstant", "1.0", "deviceId", deviceId, "platform", PLATFORM,
                "pushToken", pushToken, "langId", langId);
    }

    @Implementation
    protected static String loginInstantV14(String sessionId, String deviceId, String langId) {
        return call("loginInstant", "1.4", "authToken", sessionId, "platform", PLATFORM,
                "deviceId", deviceId, "langId", langId);
    }

    /** As the wrapper calls it: session, avatar (JSON), beta code, world id, world name. */
    @Implementation
    protected static String createAvatar(String sessionId, String avatarJson, String betaCode, String worldId,
            String worldName) {
        return call("createAvatar", "1.0", "gameWorldInstanceId", worldId, "data", json(avatarJson),
                "sessionId", sessionId, "name", worldName, "betaCode", betaCode);
    }

    @Implementation
    protected static String getAvailableSubscriptionChannels(String sessionId, String gameWorldId, String serverLang) {
        return call("getAvailableSubscriptionChannels", "1.0", "sessionId", sessionId,
                "gameWorldId", gameWorldId, "serverLang", serverLang);
    }

    @Implementation
    protected static String passwordVerification(String sessionId, String password) {
        return call("passwordVerification", "1.0", "sessionId", sessionId, "password", password);
    }

    @Implementation
    protected static String upgradeAccount(String sessionId, String newEmail, String password, String title,
            String nameFirst, String nameLast, String country, String newslettersStatus) {
        return call("upgradeAccount", "1.0", "sessionId", sessionId, "email", newEmail, "password", password,
                "title", title, "nameFirst", nameFirst, "nameLast", nameLast, "country", country,
                "newsletters", newslettersStatus);
    }

    @Implementation
    protected static String upgradeAccountV11(String sessionId, String newEmail, String password, String title,
            String nameFirst, String nameLast) {
        return call("upgradeAccount", "1.1", "sessionId", sessionId, "email", newEmail, "password", password,
                "title", title, "nameFirst", nameFirst, "nameLast", nameLast);
    }

    /** As the wrapper calls it: session, e-mail, newsletter status, password. */
    @Implementation
    protected static String upgradeAccountV13(String sessionId, String email, String newslettersStatus,
            String password) {
        return call("upgradeAccount", "1.3", "sessionId", sessionId, "password", password, "email", email,
                "newsletters", newslettersStatus);
    }

    @Implementation
    protected static String upgradeFacebook(String sessionId, String facebookToken, String facebookId,
            String country, String newslettersStatus) {
        return call("upgradeFacebook", "1.0", "sessionId", sessionId, "accessToken", facebookToken,
                "facebookId", facebookId, "country", country, "newsletters", newslettersStatus);
    }

    @Implementation
    protected static String upgradeFacebookV11(String sessionId, String facebookToken, String facebookId,
            String country, String newslettersStatus) {
        return call("upgradeFacebook", "1.1", "sessionId", sessionId, "accessToken", facebookToken,
                "facebookId", facebookId, "country", country, "newsletters", newslettersStatus);
    }

    /** As the wrapper calls it: session, Facebook user id, access token. */
    @Implementation
    protected static String upgradeFacebookV13(String sessionId, String facebookId, String accessToken) {
        return call("upgradeFacebook", "1.3", "sessionId", sessionId, "accessToken", accessToken,
                "facebookId", facebookId);
    }

    @Implementation
    protected static String upgradeVkontakte(String sessionId, String vkontakteToken, int vkontakteId,
            String returnSignature, String title, String country, String newslettersStatus) {
        return call("upgradeVkontakte", "1.0", "sessionId", sessionId, "accessToken", vkontakteToken,
                "userId", vkontakteId, "returnSignature", returnSignature, "title", title, "country", country,
                "newsletters", newslettersStatus);
    }

    @Implementation
    protected static String upgradeVkontakteV11(String sessionId, String vkontakteToken, int vkontakteId,
            String returnSignature, String title, String country, String newslettersStatus) {
        return call("upgradeVkontakte", "1.1", "sessionId", sessionId, "accessToken", vkontakteToken,
                "userId", vkontakteId, "returnSignature", returnSignature, "title", title, "country", country,
                "newsletters", newslettersStatus);
    }

    /** As the wrapper calls it: session, access token, expiry, VK user id, newsletter status. */
    @Implementation
    protected static String upgradeVkontakteV13(String sessionId, String accessToken, int expires, String userId,
            String newslettersStatus) {
        return call("upgradeVkontakte", "1.3", "sessionId", sessionId, "accessToken", accessToken,
                "userId", userId, "expires", expires, "newsletters", newslettersStatus);
    }

    @Implementation
    protected static String upgradeGoogle(String sessionId, String googleAccessToken, String googleId,
            String country, String newslettersStatus) {
        return call("upgradeGoogle", "1.0", "sessionId", sessionId, "accessToken", googleAccessToken,
                "googleId", googleId, "country", country, "newsletters", newslettersStatus);
    }

    @Implementation
    protected static String upgradeGoogleV11(String sessionId, String googleAccessToken, String googleId,
            String country, String newslettersStatus) {
        return call("upgradeGoogle", "1.1", "sessionId", sessionId, "accessToken", googleAccessToken,
                "googleId", googleId, "country", country, "newsletters", newslettersStatus);
    }

    /** As the wrapper calls it: session, Google user id, access token. */
    @Implementation
    protected static String upgradeGoogleV13(String sessionId, String googleId, String accessToken) {
        return call("upgradeGoogle", "1.3", "sessionId", sessionId, "accessToken", accessToken,
                "googleId", googleId);
    }

    @Implementation
    protected static String loginGoogle(String sessionId, String googleAccessToken, String deviceId, String langId) {
        return call("loginGoogle", "1.4", "sessionId", sessionId, "accessToken", googleAccessToken,
                "platform", PLATFORM, "deviceId", deviceId, "langId", langId);
    }

    @Implementation
    protected static String loginGoogleV14(String sessionId, String googleAccessToken, String deviceId, String langId) {
        return loginGoogle(sessionId, googleAccessToken, deviceId, langId);
    }

    @Implementation
    protected static String loginFacebook(String sessionId, String facebookAccessToken, String deviceId,
            String langId) {
        return call("loginFacebook", "1.4", "sessionId", sessionId, "accessToken", facebookAccessToken,
                "platform", PLATFORM, "deviceId", deviceId, "langId", langId);
    }

    @Implementation
    protected static String loginFacebookV14(String sessionId, String facebookAccessToken, String deviceId,
            String langId) {
        return loginFacebook(sessionId, facebookAccessToken, deviceId, langId);
    }

    @Implementation
    protected static String loginVkontakte(String sessionId, int vkontakteId, String vkontakteAccessToken,
            String returnSignature, String deviceId, String langId) {
        return call("loginVkontakte", "1.4", "sessionId", sessionId, "accessToken", vkontakteAccessToken,
                "userId", vkontakteId, "returnSignature", returnSignature, "platform", PLATFORM,
                "deviceId", deviceId, "langId", langId);
    }

    @Implementation
    protected static String loginVkontakteV14(String sessionId, int vkontakteId, String vkontakteAccessToken,
            String returnSignature, String deviceId, String langId) {
        return loginVkontakte(sessionId, vkontakteId, vkontakteAccessToken, returnSignature, deviceId, langId);
    }

    @Implementation
    protected static String changePassword(String sessionId, String oldPassword, String newPassword) {
        return call("changePassword", "1.0", "sessionId", sessionId, "oldPassword", oldPassword,
                "newPassword", newPassword);
    }

    @Implementation
    protected static String getAvailableGameworldsV12(String sessionId) {
        return call("getAvailableGameWorlds", "1.2", "sessionId", sessionId);
    }

    @Implementation
    protected static String getGameworldsV12(String sessionId, String locale, String optaMode,
            String blacklistedRTGWs) {
        return call("getGameWorlds", "1.2", "sessionId", sessionId, "language", locale, "optaMode", optaMode,
                "blacklistedRTGWs", json(blacklistedRTGWs));
    }

    @Implementation
    protected static String loginAsGuestToGameWorldV13(String sessionId, String gameworldId) {
        return call("loginAsGuestToGameWorld", "1.3", "sessionId", sessionId, "gameWorldInstanceId", gameworldId);
    }

    @Implementation
    protected static String validateAvatarName(String sessionId, String avatarName) {
        return call("validateAvatarName", "1.0", "sessionId", sessionId, "avatarName", avatarName);
    }

    @Implementation
    protected static String verifySidV13(String sessionId, String gameworldId, String locale) {
        return call("verifySid", "1.3", "sessionId", sessionId, "gameWorldInstanceId", gameworldId,
                "locale", locale);
    }

    /** As the wrapper calls it: locale, session, new e-mail, confirmation hash. */
    @Implementation
    protected static String changeEmail(String locale, String sessionId, String newEmail, String confirmationHash) {
        return call("changeEmail", "1.0", "sessionId", sessionId, "email", newEmail,
                "confirmationHash", confirmationHash, "locale", locale);
    }

    // ---- XML-RPC ----

    /** namesAndValues: name, value, name, value, ... (String, Integer, JSONObject or JSONArray). */
    private static String call(String method, String version, Object... namesAndValues) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><methodCall><methodName>mobile.")
                .append(method).append("</methodName><params>");
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            xml.append("<param><name>").append(namesAndValues[i]).append("</name>");
            appendValue(xml, namesAndValues[i + 1]);
            xml.append("</param>");
        }
        xml.append("</params></methodCall>");
        try {
            HttpPost.Answer answer = HttpPost.post(ACCOUNT_SERVER + version, "text/xml; charset=utf-8",
                    xml.toString(), null, null, ShadowConnectionHandler.caFile());
            return toJson(answer.body);
        } catch (IOException e) {
            return "{\"errorCode\":" + NOT_REACHED + "}";
        }
    }

    private static void appendValue(StringBuilder xml, Object value) {
        xml.append("<value>");
        if (value instanceof Integer) {
            xml.append("<int>").append(value).append("</int>");
        } else if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            xml.append("<struct>");
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                xml.append("<member><name>").append(escape(key)).append("</name>");
                appendValue(xml, object.opt(key));
                xml.append("</member>");
            }
            xml.append("</struct>");
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            xml.append("<array><data>");
            for (int i = 0; i < array.length(); i++) {
                appendValue(xml, array.opt(i));
            }
            xml.append("</data></array>");
        } else {
            xml.append("<string>").append(value == null ? "" : escape(value.toString())).append("</string>");
        }
        xml.append("</value>");
    }

    /** The server's methodResponse as the wrappers' JSON text. */
    private static String toJson(String methodResponse) {
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(methodResponse)));
            Element root = document.getDocumentElement();
            Element fault = child(root, "fault");
            if (fault != null) {
                Object detail = valueOf(child(fault, "value"));
                JSONObject faultStruct = detail instanceof JSONObject ? (JSONObject) detail : new JSONObject();
                return new JSONObject()
                        .put("errorCode", faultStruct.optInt("faultCode", NOT_REACHED))
                        .put("errorMessage", faultStruct.optString("faultString", ""))
                        .toString();
            }
            Element param = child(child(root, "params"), "param");
            Object value = param == null ? JSONObject.NULL : valueOf(child(param, "value"));
            return new JSONObject().put("response", value).toString();
        } catch (Exception e) {
            return "{\"errorCode\":" + NOT_REACHED + "}";
        }
    }

    private static Object valueOf(Element value) throws JSONException {
        if (value == null) {
            return JSONObject.NULL;
        }
        Element typed = firstElement(value);
        if (typed == null) {
            return value.getTextContent();
        }
        String text = typed.getTextContent().trim();
        switch (typed.getTagName()) {
            case "int":
            case "i4":
            case "i8":
                return Long.parseLong(text);
            case "double":
                return Double.parseDouble(text);
            case "boolean":
                return "1".equals(text) || "true".equalsIgnoreCase(text);
            case "struct": {
                JSONObject object = new JSONObject();
                for (Node n = typed.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && "member".equals(((Element) n).getTagName())) {
                        Element name = child((Element) n, "name");
                        object.put(name == null ? "" : name.getTextContent(), valueOf(child((Element) n, "value")));
                    }
                }
                return object;
            }
            case "array": {
                JSONArray array = new JSONArray();
                Element data = child(typed, "data");
                for (Node n = data == null ? null : data.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element && "value".equals(((Element) n).getTagName())) {
                        array.put(valueOf((Element) n));
                    }
                }
                return array;
            }
            case "nil":
                return JSONObject.NULL;
            default:
                return typed.getTextContent();
        }
    }

    private static Element child(Element parent, String tag) {
        if (parent == null) {
            return null;
        }
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && tag.equals(((Element) n).getTagName())) {
                return (Element) n;
            }
        }
        return null;
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    /** JSON text as a struct or array; anything else as a string. */
    private static Object json(String text) {
        if (text == null) {
            return "";
        }
        try {
            String trimmed = text.trim();
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed);
            }
        } catch (JSONException e) {
            // sent as text
        }
        return text;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
