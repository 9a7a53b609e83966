/*
 * Stand-in for the servers that the app calls and that can't be had here: the data API, the brokers'
 * trade API, the US-stock partner API, the push server, the feedback, log, version, campaign and ad
 * hosts, and the plain web pages. One server on 127.0.0.1 at a free port; the JVM's proxy settings
 * (set by start()) point every host that the code names at it. Plain http arrives as proxy requests
 * (absolute URI), https through CONNECT, and the tunnel is answered with the certificate that the
 * build made into target/standin (the JVM trusts it through javax.net.ssl.trustStore). A request is
 * answered by its host and path with the handler that an area class registered; any other gets 404.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StandIn {
    /** Answers one request. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    /** One request as the app sent it: host (no port), path, decoded query and form parameters. */
    public static final class Request {
        public String method;
        public String host;
        public String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> form = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        /** The query parameter, else the form parameter, else fallback. */
        public String param(String name, String fallback) {
            String value = query.containsKey(name) ? query.get(name) : form.get(name);
            return value == null ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(param(name, "").trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** A reply: status, content type and bytes. */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        /** A protobuf message's bytes (com.squareup.wire.Message). */
        public static Reply pb(com.squareup.wire.Message message) {
            return new Reply(200, "application/x-protobuf", message.toByteArray());
        }

        public static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply text(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The hosts of the debug screen's other servers (online and QA, ServerAddressCheckListener), which
     * answer the data API as pb-api.example does; the fixed IP address that the screen also names is not one.
     */
    static final List<String> DATA_API_HOSTS = List.of("online.example", "qa-one.example", "qa-two.example", "qa-three.example");

    private static StandIn running;

    /** The data set (stubs/server/data) and what the app wrote during the run. */
    public final Data data;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final ServerSocket server;
    private final SSLContext tls;

    /**
     * Starts the stand-in once for the JVM and points the JVM's http and https proxies at it. The
     * server's key is target/standin/server.p12 (made by the build), or the file that the system
     * property standin.keystore names.
     */
    public static synchronized StandIn start() {
        if (running == null) {
            try {
                running = new StandIn();
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server could not start", e);
            }
            String port = String.valueOf(running.port());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
        }
        return running;
    }

    private StandIn() throws Exception {
        data = new Data(new File(System.getProperty("standin.data", "stubs/server/data")));
        tls = SSLContext.getInstance("TLS");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = "standin".toCharArray();
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        tls.init(keyManagers.getKeyManagers(), null, null);
        Areas.register(this);
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "stand-in");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    /**
     * Registers a handler for "host/path" (path without its leading slash, e.g.
     * "pb-api.example/stocks/stockrankshsz"), or for every path of a host with "host/*".
     */
    public void route(String hostAndPath, Handler handler) {
        routes.put(hostAndPath, handler);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread worker = new Thread(() -> serve(socket), "stand-in request");
                worker.setDaemon(true);
                worker.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket plain = socket) {
            InputStream in = plain.getInputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = readHeaders(in);
            if ("CONNECT".equalsIgnoreCase(line[0])) {
                String host = line[1].substring(0, line[1].lastIndexOf(':'));
                OutputStream out = plain.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(plain, host, plain.getPort(), true);
                secure.setUseClientMode(false);
                try (SSLSocket tunnel = secure) {
                    InputStream tin = tunnel.getInputStream();
                    String[] inner = readLine(tin).split(" ");
                    answer(inner, readHeaders(tin), tin, tunnel.getOutputStream(), host);
                }
            } else {
                answer(line, headers, in, plain.getOutputStream(), null);
            }
        } catch (Exception e) {
            // The app closed the connection, or sent what is no HTTP: nothing to answer.
        }
    }

    private void answer(String[] line, Map<String, String> headers, InputStream in, OutputStream out, String tunnelHost)
            throws IOException {
        Request request = new Request();
        request.method = line[0];
        request.headers.putAll(headers);
        // The target as sent, which may hold what a URI may not (the feedback page's raw JSON, spaces):
        // "/path?query", or absolute "scheme://host[:port]/path?query" through the proxy.
        String target = String.join(" ", Arrays.copyOfRange(line, 1, Math.max(2, line.length - 1)));
        String host = tunnelHost;
        if (!target.startsWith("/") && target.contains("://")) {
            target = target.substring(target.indexOf("://") + 3);
            int end = target.replace('?', '/').indexOf('/');
            String authority = end < 0 ? target : target.substring(0, end);
            authority = authority.substring(authority.lastIndexOf('@') + 1);
            host = authority.contains(":") ? authority.substring(0, authority.indexOf(':')) : authority;
            target = end < 0 ? "" : target.substring(end);
        }
        if (host == null) {
            host = headers.getOrDefault("host", "");
            host = host.contains(":") ? host.substring(0, host.indexOf(':')) : host;
        }
        int question = target.indexOf('?');
        request.host = host.toLowerCase(Locale.ROOT);
        request.path = (question < 0 ? target : target.substring(0, question)).replaceFirst("^/+", "");
        parse(question < 0 ? null : target.substring(question + 1), request.query);
        int length = Integer.parseInt(headers.getOrDefault("content-length", "0").trim());
        request.body = in.readNBytes(length);
        if (headers.getOrDefault("content-type", "").startsWith("application/x-www-form-urlencoded")) {
            parse(request.bodyText(), request.form);
        }
        String served = DATA_API_HOSTS.contains(request.host) ? "pb-api.example" : request.host;
        Handler handler = routes.get(served + "/" + request.path);
        if (handler == null) {
            handler = routes.get(served + "/*");
        }
        Reply reply;
        try {
            reply = handler == null ? Reply.text(404, "no such page: " + request.host + "/" + request.path)
                    : handler.handle(request);
        } catch (Exception e) {
            reply = Reply.text(500, String.valueOf(e));
        }
        String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Status") + "\r\n"
                + "Content-Type: " + reply.contentType + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(reply.body);
        out.flush();
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(name, value);
            }
        }
    }

    private static Map<String, String> readHeaders(InputStream in) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
            }
        }
        return headers;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                if (line.size() == 0) {
                    throw new IOException("connection closed");
                }
                break;
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
