/*
 * Stand-in for the servers the app talks to (they are not rebuilt): the account server
 * (rpc-gateway.example, XML-RPC), the lobby (lobby.example, JSON) and one game world
 * (w1.worlds.example: JSON API /api/index.php, /api/balancingConfig.php, /api/heroImage.php,
 * socket.io push at /chat/socket.io), all answered by one Jetty on this machine: HTTPS on 443, and
 * HTTP or HTTPS on 80 (the app reaches the game world over http and https, and the lobby over https
 * on the game world's port). The host names resolve to this
 * machine through -Djdk.net.hosts.file=stubs/server/hosts; the TLS certificate is made at start for
 * those names and signed by the stand-in CA (ca-cert.pem, ca-key.pem beside this class), which the
 * app trusts through its asset cacert.pem. Each request is logged in one line:
 * method, host, path, what was asked (XML-RPC method or controller/action), status.
 * Start: java -cp <classes and target/lib/*> ...StandInServer [httpsPort httpPort]; stop: Ctrl-C.
 */
package com.telvinex.traviankingdoms.stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.servlet.http.HttpServlet;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.eclipse.jetty.ee10.servlet.ServletContextHandler;
import org.eclipse.jetty.ee10.servlet.ServletHolder;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.DetectorConnectionFactory;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.util.ssl.SslContextFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {
    public static final String ACCOUNT_HOST = "rpc-gateway.example";
    public static final String LOBBY_HOST = "lobby.example";
    public static final String WORLD_HOST = "w1.worlds.example";
    /** The world that has ended (the lobby's World 4): the same world after its end (State.endedWorld). */
    public static final String ENDED_WORLD_HOST = "w4.worlds.example";
    /** The lobby's other worlds, each at its own host: the same world state, each with its own balancing. */
    public static final List<String> MORE_WORLD_HOSTS = List.of("w2.worlds.example", "w3.worlds.example", "w5.worlds.example");
    private static final Pattern METHOD_NAME = Pattern.compile("<methodName>\\s*([^<\\s]+)");
    /** A 1x1 PNG, the hero image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final int httpsPort;
    private final int httpPort;
    private Server server;
    private Push push;
    private State state;
    /**
     * The requests answered since the last {@link #takeRequests()} (method, host, what was asked,
     * status; the socket.io transport's own requests left out) and the socket events.
     */
    private final List<String> requests = new ArrayList<>();

    public StandInServer(int httpsPort, int httpPort) {
        this.httpsPort = httpsPort;
        this.httpPort = httpPort;
    }

    /** The ports the app's URLs name: 443 (https) and 80 (http). */
    public StandInServer() {
        this(443, 80);
    }

    /** Starts with the state of state.json. */
    public synchronized void start() throws Exception {
        state = new State();
        Mellon mellon = new Mellon(state);
        World world = new World(state);
        push = new Push(state, line -> {
            log(line);
            answered(line);
        });
        // work that falls due is settled then, and what it changed pushed to the app
        world.due = time -> push.at(time, world::settle);
        world.settled = push::settled;
        push.scheduleDue(world::settle);
        server = new Server();
        HttpConfiguration https = new HttpConfiguration();
        https.addCustomizer(new SecureRequestCustomizer(false));
        SslContextFactory.Server tls = new SslContextFactory.Server();
        tls.setSslContext(certificates().sslContext());
        ServerConnector secure = new ServerConnector(server, new SslConnectionFactory(tls, "http/1.1"), new HttpConnectionFactory(https));
        secure.setPort(httpsPort);
        // the lobby's https URL names no port, and the app then takes the game world's port (80):
        // port 80 answers TLS as well as plain HTTP
        SslContextFactory.Server tlsOnPlain = new SslContextFactory.Server();
        tlsOnPlain.setSslContext(tls.getSslContext());
        ServerConnector plain = new ServerConnector(server,
                new DetectorConnectionFactory(new SslConnectionFactory(tlsOnPlain, "http/1.1")), new HttpConnectionFactory(https));
        plain.setPort(httpPort);
        server.addConnector(secure);
        server.addConnector(plain);
        ServletContextHandler context = new ServletContextHandler();
        ServletHolder holder = new ServletHolder(new HttpServlet() {
            @Override
            protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
                serve(request, response, mellon, world);
            }
        });
        holder.setAsyncSupported(true);
        context.addServlet(holder, "/*");
        server.setHandler(context);
        server.start();
        log("stand-in servers started: https " + httpsPort + ", http " + httpPort);
    }

    public synchronized void stop() throws Exception {
        if (server != null) {
            push.stop();
            // Jetty's selector waits without end for connections that a socket.io long poll still
            // holds; the listening sockets are closed before that wait, so the next start is free
            Server stopping = server;
            Thread stopper = new Thread(() -> {
                try {
                    stopping.stop();
                } catch (Exception e) {
                    log("stand-in stop: " + e);
                }
            }, "stand-in stop");
            stopper.setDaemon(true);
            stopper.start();
            stopper.join(5000);
            server = null;
            log("stand-in servers stopped");
        }
    }

    /** The in-memory state, for a caller that checks what the app changed. */
    public JsonNode state() {
        return state.root;
    }

    /** Time passes: the stand-in's clock (the "time" of its answers, its queues) moves on that many hours. */
    public void later(double hours) {
        State.ahead += (long) (hours * 3600);
        log("stand-in clock: " + hours + " h later");
    }

    /** The requests and socket events since the last call, one line each (for the start driver's transcript). */
    public List<String> takeRequests() {
        synchronized (requests) {
            List<String> taken = new ArrayList<>(requests);
            requests.clear();
            return taken;
        }
    }

    private void serve(HttpServletRequest request, HttpServletResponse response, Mellon mellon, World world) throws IOException {
        String host = request.getServerName();
        String path = request.getRequestURI();
        String what = "";
        String type = "application/json; charset=utf-8";
        byte[] body;
        int status = 200;
        if (path.startsWith("/chat/socket.io")) {
            push.engine.handleRequest(request, response);
            log(request.getMethod() + " " + host + " " + path + " socket.io " + response.getStatus());
            return;
        }
        String input = new String(request.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (host.equals(ACCOUNT_HOST) && path.startsWith("/api/xml-rpc/mobile/")) {
            Matcher method = METHOD_NAME.matcher(input);
            what = method.find() ? method.group(1) : "?";
            type = "text/xml; charset=utf-8";
            body = mellon.handle(path.substring(path.lastIndexOf('/') + 1), input).getBytes(StandardCharsets.UTF_8);
        } else if (isWorld(host) && path.equals("/api/balancingConfig.php")) {
            body = balancing(host).toString().getBytes(StandardCharsets.UTF_8);
        } else if (isWorld(host) && path.equals("/api/challenge.php")) {
            type = "text/html; charset=utf-8";
            synchronized (state) {
                state.host = host;
                body = new Events(state, world).page(String.valueOf(request.getParameter("challenge")),
                        request.getParameter("level") == null ? 0 : Integer.parseInt(request.getParameter("level"))).getBytes(StandardCharsets.UTF_8);
            }
        } else if (isWorld(host) && path.equals("/api/heroImage.php")) {
            type = "image/png";
            body = PNG;
        } else if ((host.equals(LOBBY_HOST) || isWorld(host)) && request.getMethod().equals("POST")) {
            JsonNode call;
            try {
                call = State.JSON.readTree(input);
            } catch (IOException e) {
                call = State.NODES.objectNode();
            }
            what = call.path("controller").asText() + "/" + call.path("action").asText();
            if (host.equals(ENDED_WORLD_HOST) && call instanceof ObjectNode c) c.put("endedWorld", true);
            synchronized (state) {
                state.host = host;
                body = world.handle(host.equals(LOBBY_HOST), call).toString().getBytes(StandardCharsets.UTF_8);
            }
        } else {
            status = 404;
            type = "text/plain";
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        response.setStatus(status);
        response.setContentType(type);
        response.getOutputStream().write(body);
        log(request.getMethod() + " " + host + " " + path + " " + what + " " + status);
        answered(request.getMethod() + " " + host + " " + (what.isEmpty() ? path : what) + " " + status);
    }

    private void answered(String line) {
        synchronized (requests) {
            requests.add(line);
        }
    }

    private static boolean isWorld(String host) {
        return host.equals(WORLD_HOST) || host.equals(ENDED_WORLD_HOST) || MORE_WORLD_HOSTS.contains(host);
    }

    /** The shared balancing, with the keys that the lobby's world at this host sets in its own `balancing`. */
    private JsonNode balancing(String host) {
        ObjectNode balancing = state.root.get("balancing").deepCopy();
        for (JsonNode world : state.root.path("worlds")) {
            if (world.path("url").asText().equals("https://" + host) && world.get("balancing") instanceof ObjectNode own) {
                balancing.setAll(own);
            }
        }
        return balancing;
    }

    /** The handshake certificates: a server certificate for the app's host names, signed by the stand-in CA. */
    private static HandshakeCertificates certificates() throws IOException {
        HeldCertificate ca = HeldCertificate.decode(resource("ca-cert.pem") + resource("ca-key.pem"));
        HeldCertificate host = new HeldCertificate.Builder().rsa2048().signedBy(ca).commonName(WORLD_HOST)
                .addSubjectAlternativeName(ACCOUNT_HOST).addSubjectAlternativeName(LOBBY_HOST)
                .addSubjectAlternativeName("www." + LOBBY_HOST).addSubjectAlternativeName(WORLD_HOST)
                .addSubjectAlternativeName(ENDED_WORLD_HOST).addSubjectAlternativeName(MORE_WORLD_HOSTS.get(0))
                .addSubjectAlternativeName(MORE_WORLD_HOSTS.get(1)).addSubjectAlternativeName(MORE_WORLD_HOSTS.get(2))
                .duration(30, TimeUnit.DAYS).build();
        return new HandshakeCertificates.Builder().heldCertificate(host, ca.certificate()).build();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
    }

    private static void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = args.length == 2
                ? new StandInServer(Integer.parseInt(args[0]), Integer.parseInt(args[1])) : new StandInServer();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }));
        server.start();
        server.server.join();
    }
}
