package com.torlario.backend;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for the lending platform's server, which is not part of this project. It is not the
 * real server: it answers the paths the app calls, from the in-memory {@link Platform} seeded from
 * stubs/backend/seed.json.
 *
 * The app's URLs stay as written. Two MockWebServers on 127.0.0.1 are reached through the JVM's
 * proxy settings only: P acts as a plain HTTP proxy (http.proxyHost/Port), T as a CONNECT tunnel
 * with TLS (https.proxyHost/Port); the client trust is set JVM-wide for HttpsURLConnection.
 */
public final class FakeBackend {
    /** Hosts the TLS certificate covers (the app's https hosts). */
    private static final String[] SANS = {"*.lender.example", "*.lending.example", "*.loanservice.example",
            "*.lending-portal.example", "api.example", "*.p2p-service.example", "*.loanapp.example",
            "*.loan-service.example", "*.p2p-lender.example"};
    private static final String[] PROPS = {
        "http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort", "http.nonProxyHosts"};

    /** A request the app sent: method, path and its query and form parameters. */
    public static final class Seen {
        public final String method, host, path;
        public final Map<String, String> params;
        Seen(String method, String host, String path, Map<String, String> params) {
            this.method = method; this.host = host; this.path = path; this.params = params;
        }
        @Override public String toString() { return method + " " + host + path + " " + params; }
    }

    public final List<Seen> seen = Collections.synchronizedList(new ArrayList<>());
    public final Platform platform;
    private final MockWebServer plain = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private final Map<String, String> savedProps = new LinkedHashMap<>();
    private SSLSocketFactory savedDefaultFactory;

    public FakeBackend() throws IOException {
        this(Platform.seeded());
    }

    /** A server over a state that an earlier one held, as the same platform back after an outage. */
    public FakeBackend(Platform platform) {
        this.platform = platform;
    }

    private final Dispatcher dispatcher = new Dispatcher() {
        @Override public MockResponse dispatch(RecordedRequest r) {
            if ("CONNECT".equals(r.getMethod())) {   // tunnel request on T: answer 200, then TLS
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
            // MockWebServer turns an absolute-form target into path "/": parse the request line.
            String target = r.getRequestLine().split(" ")[1];
            HttpUrl url = target.startsWith("http://") || target.startsWith("https://")
                    ? HttpUrl.parse(target)
                    : HttpUrl.parse((r.getHandshake() != null ? "https://" : "http://") + r.getHeader("Host") + target);
            Map<String, String> params = new LinkedHashMap<>();
            for (String n : url.queryParameterNames()) params.put(n, url.queryParameter(n));
            String ct = r.getHeader("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                for (String kv : r.getBody().readUtf8().split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    params.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
            seen.add(new Seen(r.getMethod(), url.host(), url.encodedPath(), params));
            return platform.answer(url.encodedPath(), params, cookie(r.getHeader("Cookie")));
        }
        /** Read by T's tunnel loop before each CONNECT. */
        @Override public MockResponse peek() {
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
    };

    private static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    private static String cookie(String header) {
        if (header == null) return null;
        for (String part : header.split(";")) {
            String p = part.trim();
            if (p.startsWith("JSESSIONID=")) return p.substring("JSESSIONID=".length());
        }
        return null;
    }

    public FakeBackend start() throws IOException {
        HeldCertificate.Builder b = new HeldCertificate.Builder().commonName("fake-backend");
        for (String san : SANS) b.addSubjectAlternativeName(san);
        HeldCertificate serverCert = b.build();
        HandshakeCertificates server = new HandshakeCertificates.Builder().heldCertificate(serverCert).build();
        HandshakeCertificates client = new HandshakeCertificates.Builder()
                .addTrustedCertificate(serverCert.certificate()).build();

        plain.setDispatcher(dispatcher);
        tunnel.setDispatcher(dispatcher);
        tunnel.useHttps(server.sslSocketFactory(), true);   // expect CONNECT, then TLS
        plain.start(InetAddress.getByName("127.0.0.1"), 0);
        tunnel.start(InetAddress.getByName("127.0.0.1"), 0);

        for (String p : PROPS) savedProps.put(p, System.getProperty(p));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(plain.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
        System.setProperty("http.nonProxyHosts", "localhost|127.*|[::1]");
        savedDefaultFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(client.sslSocketFactory());
        return this;
    }

    public void stop() throws IOException {
        for (Map.Entry<String, String> e : savedProps.entrySet()) {
            if (e.getValue() == null) System.clearProperty(e.getKey());
            else System.setProperty(e.getKey(), e.getValue());
        }
        if (savedDefaultFactory != null) HttpsURLConnection.setDefaultSSLSocketFactory(savedDefaultFactory);
        plain.shutdown();
        tunnel.shutdown();
    }

    /** The last request the app sent to this path, or null. */
    public Seen last(String path) {
        synchronized (seen) {
            for (int i = seen.size() - 1; i >= 0; i--) if (seen.get(i).path.equals(path)) return seen.get(i);
        }
        return null;
    }
}
