/*
 * Stand-in for the account server: XML-RPC methods "mobile.<method>" posted to
 * https://rpc-gateway.example/api/xml-rpc/mobile/1.x, answered from the one account in State.
 * Requests carry named params (<param><name>n</name><value>..</value></param>); answers are
 * <params><param><value>..</value></param></params> or a <fault> struct {faultCode, faultString}.
 * JSON values are written as XML-RPC values: text as <string> (or <dateTime.iso8601> for
 * yyyyMMdd'T'HH:mm:ss), whole numbers as <int>, other numbers as <double>, booleans, objects as
 * <struct>, arrays as <array>.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

final class Mellon {
    private final State state;

    Mellon(State state) {
        this.state = state;
    }

    /** Answers one call; version is the last path segment of the URL ("1.0" ... "1.4"). */
    String handle(String version, String body) {
        ObjectNode params = State.NODES.objectNode();
        String method;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
            method = doc.getElementsByTagName("methodName").item(0).getTextContent().trim().replaceFirst("^mobile\\.", "");
            for (Node p = first(doc.getElementsByTagName("params").item(0)); p != null; p = p.getNextSibling()) {
                if (p instanceof Element param && param.getTagName().equals("param")) {
                    params.set(child(param, "name").getTextContent().trim(), read(child(param, "value")));
                }
            }
        } catch (Exception e) {
            return fault(1, "unreadable request");
        }
        synchronized (state) {
            return answer(method, params, version);
        }
    }

    private String answer(String method, ObjectNode p, String version) {
        ObjectNode account = account(p);
        String session = account.path("sessionId").asText();
        switch (method) {
            case "login":
                if (!p.path("email").asText().equalsIgnoreCase(account.path("email").asText())
                        || !p.path("password").asText().equals(account.path("password").asText()) || account.path("deleted").asBoolean()) {
                    return fault(1, "{\"loginTimeout\":0}");
                }
                return ok(loginStruct(account));
            case "loginFacebook": case "loginGoogle": case "loginVkontakte":
                return ok(loginStruct(account));
            case "loginInstant":
                if (!p.path("authToken").asText().equals(account.path("authToken").asText())) return fault(2, "invalid token");
                // version 1.0 answers the session id, later versions the login struct
                return ok(version.equals("1.0") ? State.NODES.textNode(session) : loginStruct(account));
            case "createInstantAccount": {
                // a new account without e-mail or password, its terms accepted, no avatar yet
                String id = UUID.randomUUID().toString();
                ObjectNode instant = state.root.withArray("instantAccounts").addObject().put("sessionId", "mellon-" + id)
                        .put("authToken", "instant-" + id).put("termsRequired", state.account.path("termsRequired").asText())
                        .put("termsAccepted", state.account.path("termsRequired").asText());
                ((ObjectNode) instant.set("data", state.account.get("data").deepCopy())).with("data").put("id", state.nextId())
                        .put("email", "").put("hasPassword", false).put("is_regular", false).put("is_instant", true).putArray("newsletter");
                for (JsonNode w : state.root.get("worlds")) {
                    ((ObjectNode) instant.withArray("worlds").addObject().setAll((ObjectNode) w)).put("avatarId", 0).put("avatarName", "");
                }
                return ok(State.NODES.textNode(instant.path("authToken").asText()));
            }
            case "getAccountData":
                return p.path("sessionId").asText().equals(session) ? ok(account.get("data")) : fault(2, "invalid session");
            case "setAccountData":
                if (!p.path("sessionId").asText().equals(session)) return fault(2, "invalid session");
                p.path("data").fields().forEachRemaining(f -> {
                    if (!f.getKey().equals("password")) ((ObjectNode) account.get("data")).set(f.getKey(), f.getValue());
                });
                if (p.path("data").has("password")) account.set("password", p.path("data").get("password"));
                return ok(State.NODES.booleanNode(true));
            case "changeEmail":
                if (!p.path("sessionId").asText().equals(session)) return fault(2, "invalid session");
                if (!p.path("password").asText().equals(account.path("password").asText())) return fault(5, "wrong password");
                ((ObjectNode) account.get("data")).put("email", p.path("email").asText());
                account.put("email", p.path("email").asText());
                return ok(State.NODES.booleanNode(true));
            case "changePassword":
                if (!p.path("oldPassword").asText().equals(account.path("password").asText())) return fault(5, "wrong password");
                account.put("password", p.path("newPassword").asText());
                return ok(State.NODES.booleanNode(true));
            case "upgradeAccount":
                if (p.hasNonNull("email") && state.accountWithEmail(p.get("email").asText()) != null) return fault(EMAIL_IN_USE, "e-mail in use");
                if (p.hasNonNull("email")) account.put("email", p.get("email").asText()).put("activationCode", ACTIVATION_CODE);
                if (p.hasNonNull("password")) account.put("password", p.get("password").asText());
                ((ObjectNode) account.get("data")).put("is_instant", false).put("is_regular", true);
                return ok(State.NODES.booleanNode(true));
            case "acceptTc":
                if (!p.path("sessionId").asText().equals(session)) return fault(2, "invalid session");
                account.put("termsAccepted", p.path("termsDate").asText(account.path("termsRequired").asText()));
                return ok(State.NODES.booleanNode(true));
            case "getAvailableGameWorlds": case "getGameWorlds":
                ObjectNode worlds = State.NODES.objectNode();
                for (JsonNode w : worlds(account)) {
                    if (method.equals("getGameWorlds") || w.path("avatarId").asInt() != 0) worlds.set(w.path("id").asText(), w);
                }
                return ok(worlds);
            case "getAvailableSubscriptionChannels":
                return ok(account.get("channels"));
            case "createAvatar":
                if (!p.path("sessionId").asText().equals(session)) return fault(2, "invalid session");
                for (JsonNode w : worlds(account)) {
                    if (w.path("instanceId").asText().equals(p.path("gameWorldInstanceId").asText()) && w.path("avatarId").asInt() == 0) {
                        // the stand-in account's new avatar is the game world stand-in's one player; a play-now account's is a new player (State.worldOf)
                        ObjectNode avatar = state.worldOf(account);
                        String name = !p.path("name").asText().isEmpty() ? p.path("name").asText() : account == state.account
                                ? state.lobby.path("cache").path("Player:" + state.lobby.path("playerId").asText()).path("avatarName").asText()
                                : avatar.path("cache").path("Player:" + avatar.path("playerId").asInt()).path("name").asText();
                        ((ObjectNode) w).put("avatarId", avatar.path("avatarIdentifier").asInt()).put("avatarName", name);
                        return ok(State.NODES.booleanNode(true));
                    }
                }
                return fault(6, "no such world, or an avatar there already");
            case "loginToGameWorld": case "loginAsGuestToGameWorld":
                return ok(State.NODES.textNode(state.worldOf(account).path("token").asText()));
            case "logout":
                account.put("sessionId", "mellon-" + UUID.randomUUID());
                return ok(State.NODES.booleanNode(true));
            case "deleteAccount":
                if (!p.path("sessionId").asText().equals(session)) return fault(2, "invalid session");
                account.put("deleted", true).put("sessionId", "mellon-" + UUID.randomUUID());
                return ok(State.NODES.booleanNode(true));
            case "isEmailValid":
                return state.accountWithEmail(p.path("email").asText()) != null ? fault(EMAIL_IN_USE, "e-mail in use") : ok(State.NODES.booleanNode(true));
            case "activate": {
                // the code that the activation mail of an upgraded account holds
                ObjectNode upgraded = state.accountWithCode(p.path("code").asText());
                if (upgraded == null) return fault(WRONG_ACTIVATION_CODE, "wrong activation code");
                upgraded.remove("activationCode");
                ((ObjectNode) upgraded.get("data")).put("active", true);
                state.activated(upgraded);
                return ok(State.NODES.booleanNode(true));
            }
            case "resendActivationEmail":
                return state.accountWithEmail(p.path("email").asText()) != null ? ok(State.NODES.booleanNode(true)) : fault(WRONG_ACTIVATION_CODE, "unknown e-mail");
            case "upgradeFacebook": case "upgradeGoogle": case "upgradeVkontakte":
                return ok(State.NODES.booleanNode(true));
            default:
                return fault(3, "unknown method " + method);
        }
    }


    /** Account server fault codes the app reads: an e-mail another account has (the tutorial's registration logs in then), a wrong activation code. */
    private static final int EMAIL_IN_USE = 5400;
    private static final int WRONG_ACTIVATION_CODE = 4100;
    /** What the stand-in's activation mail, sent when an account gets its e-mail, holds. */
    static final String ACTIVATION_CODE = "123456";

    private ObjectNode loginStruct(ObjectNode account) {
        return State.NODES.objectNode().put("sessionId", account.path("sessionId").asText())
                .put("termsAccepted", account.path("termsAccepted").asText())
                .put("termsRequired", account.path("termsRequired").asText());
    }

    /** The account a call is for: the instant account whose session or auth token it carries, else the e-mail account. */
    private ObjectNode account(ObjectNode p) {
        for (JsonNode a : state.root.withArray("instantAccounts")) {
            if (a.path("sessionId").asText().equals(p.path("sessionId").asText())
                    || a.path("authToken").asText().equals(p.path("authToken").asText())
                    || !p.has("sessionId") && !p.path("email").asText().isEmpty() && p.path("email").asText().equalsIgnoreCase(a.path("email").asText())) return (ObjectNode) a;
        }
        return state.account;
    }

    /** The game worlds with the account's avatar in each (0: none): an instant account keeps its own list. */
    private JsonNode worlds(ObjectNode account) {
        return account.has("worlds") ? account.get("worlds") : state.root.get("worlds");
    }

    private static Node first(Node node) {
        return node == null ? null : node.getFirstChild();
    }

    private static Element child(Node parent, String tag) {
        for (Node n = first(parent); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && (tag == null || e.getTagName().equals(tag))) return e;
        }
        return null;
    }

    /** An XML-RPC <value> as JSON. */
    private static JsonNode read(Element value) {
        Element typed = child(value, null);
        if (typed == null) return State.NODES.textNode(value.getTextContent());
        String text = typed.getTextContent();
        switch (typed.getTagName()) {
            // XML-RPC defines int and i4 as 32-bit signed integers, but this stub reads any value
            // that fits a Java long, so a number past the 32-bit range is accepted here.
            case "int": case "i4": return State.NODES.numberNode(Long.parseLong(text.trim()));
            case "double": return State.NODES.numberNode(Double.parseDouble(text.trim()));
            // XML-RPC booleans are 0 or 1, but this stub also reads "true" (in any letter case) as
            // true, and any other text, such as "yes" or "2", as false.
            case "boolean": return State.NODES.booleanNode(text.trim().equals("1") || text.trim().equalsIgnoreCase("true"));
            case "struct":
                ObjectNode object = State.NODES.objectNode();
                for (Node m = first(typed); m != null; m = m.getNextSibling()) {
                    if (m instanceof Element member) object.set(child(member, "name").getTextContent().trim(), read(child(member, "value")));
                }
                return object;
            case "array":
                ArrayNode array = State.NODES.arrayNode();
                for (Node v = first(child(typed, "data")); v != null; v = v.getNextSibling()) {
                    if (v instanceof Element e) array.add(read(e));
                }
                return array;
            default: return State.NODES.textNode(text);
        }
    }

    private static String ok(JsonNode value) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><methodResponse><params><param>");
        write(xml, value);
        return xml.append("</param></params></methodResponse>").toString();
    }

    static String fault(int code, String text) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><methodResponse><fault>");
        write(xml, State.NODES.objectNode().put("faultCode", code).put("faultString", text));
        return xml.append("</fault></methodResponse>").toString();
    }

    private static void write(StringBuilder xml, JsonNode value) {
        xml.append("<value>");
        if (value == null || value.isNull()) {
            xml.append("<string></string>");
        } else if (value.isObject()) {
            xml.append("<struct>");
            for (Iterator<Map.Entry<String, JsonNode>> it = value.fields(); it.hasNext(); ) {
                Map.Entry<String, JsonNode> f = it.next();
                xml.append("<member><name>").append(escape(f.getKey())).append("</name>");
                write(xml, f.getValue());
                xml.append("</member>");
            }
            xml.append("</struct>");
        } else if (value.isArray()) {
            xml.append("<array><data>");
            for (JsonNode v : value) write(xml, v);
            xml.append("</data></array>");
        } else if (value.isBoolean()) {
            xml.append("<boolean>").append(value.asBoolean() ? 1 : 0).append("</boolean>");
        } else if (value.isIntegralNumber()) {
            // Every whole number goes out as <int>, including values beyond the 32-bit range that
            // XML-RPC gives that type; a long such as 5000000000 is written as it is.
            xml.append("<int>").append(value.asLong()).append("</int>");
        } else if (value.isNumber()) {
            xml.append("<double>").append(value.asDouble()).append("</double>");
        } else if (value.asText().matches("\\d{8}T\\d\\d:\\d\\d:\\d\\d")) {
            xml.append("<dateTime.iso8601>").append(value.asText()).append("</dateTime.iso8601>");
        } else {
            xml.append("<string>").append(escape(value.asText())).append("</string>");
        }
        xml.append("</value>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
