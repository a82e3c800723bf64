package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The app's backend on this machine: JSON-RPC 2.0 over HTTPS at https://127.0.0.1:8443/msrv/,
 * and the receiver of the app's crash reports (/api/N/store/).
 * Settings come from the environment (run-servers.sh sets them):
 * SERVER_DATA (state folder), SERVER_KEYSTORE / SERVER_KEYSTORE_PASSWORD (PKCS12 with the
 * certificate made at start), SERVER_SEED (first state), PROSODY_CONFIG, XMPP_COMPONENT_SECRET,
 * SERVER_PORT, CONSUMER_KEY / CONSUMER_SECRET.
 */
public final class Main {

    private final Store store;
    private final Rpc rpc;
    private final OAuth oauth;
    private final Web web;

    private Main(Store store, Rpc rpc, OAuth oauth) {
        this.store = store;
        this.rpc = rpc;
        this.oauth = oauth;
        this.web = new Web(rpc);
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(env("SERVER_PORT", "8443"));
        String baseUrl = "https://127.0.0.1:" + port + "/msrv/";
        Store store = new Store(Paths.get(env("SERVER_DATA", "stubs/data/server")));

        ExecutorService xmppEvents = Executors.newSingleThreadExecutor();
        Chats[] chats = new Chats[1];
        Xmpp xmpp = new Xmpp("127.0.0.1", Integer.parseInt(env("XMPP_COMPONENT_PORT", "5347")), "backend." + Store.DOMAIN,
                env("XMPP_COMPONENT_SECRET", "backendsecret"), env("PROSODY_CONFIG", "stubs/prosody/prosody.cfg.lua"),
                (chat, user, stanza) -> xmppEvents.submit(() -> {
                    synchronized (store) {
                        chats[0].onMessage(chat, user, stanza);
                        store.save();
                    }
                }));
        xmpp.connect();
        Rpc rpc = new Rpc(store, xmpp, baseUrl, env("XMPP_HOST", Store.DOMAIN));
        chats[0] = rpc.chats;

        synchronized (store) {
            if (store.state == null) {
                store.state = new Obj();
                Seed.load(rpc, Paths.get(env("SERVER_SEED", "stubs/server/seed.json")));
            } else {
                // The chat server may have lost what it had: accounts and rooms are made again
                for (Obj user : store.all(store.users())) {
                    if ("user".equals(user.str("type"))) {
                        xmpp.register(user.str("jid"), user.str("xmppPassword"));
                    }
                }
            }
            for (Obj thread : store.all(store.threads())) {
                if (!thread.bool("deleted")) {
                    xmpp.joinRoom(thread.str("jid"));
                }
            }
            store.save();
        }

        OAuth oauth = new OAuth(env("CONSUMER_KEY", "local-consumer-key"), env("CONSUMER_SECRET", "local-consumer-secret"));
        Main main = new Main(store, rpc, oauth);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext(env("SERVER_KEYSTORE", "stubs/data/server/server.p12"),
                env("SERVER_KEYSTORE_PASSWORD", "changeit"))));
        server.createContext("/", main::handle);
        server.setExecutor(Executors.newFixedThreadPool(8));
        server.start();
        System.out.println("server listening on " + baseUrl);
    }

    private static String env(String name, String absent) {
        String value = System.getenv(name);
        return value == null || value.isEmpty() ? absent : value;
    }

    private static SSLContext sslContext(String keystore, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (store) {
                try {
                    route(ex, path, body);
                } finally {
                    store.save();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", ("server error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        if ("POST".equals(method) && path.matches("/api/\\d+/store/")) {
            report(ex, body);
            return;
        }
        if (!path.startsWith("/msrv/")) {
            web.handle(ex, path, body);
            return;
        }
        String rest = path.substring("/msrv/".length());
        if ("POST".equals(method) && rest.matches("auth|public|chat|user|company")) {
            rpcReply(ex, () -> {
                Obj request = (Obj) Json.parse(new String(body, StandardCharsets.UTF_8));
                Object params = request.get("params");
                String version = ex.getRequestHeaders().getFirst("version");
                if (version != null && version.matches("\\d+") && Long.parseLong(version) < store.state.num("minimumVersion", 0)) {
                    throw new RpcError(-32180, "Version not supported");
                }
                Obj login = rest.equals("auth") || rest.equals("public") ? null : signedLogin(ex);
                return rpc.call(rest, request.str("method"), params instanceof Obj ? (Obj) params : new Obj(), login);
            });
        } else if ("POST".equals(method) && rest.matches("chat/(addMessageWithAttachments|addChatMessageWithAttachments|setThreadAvatar)|user/setAvatar")) {
            rpcReply(ex, () -> upload(rest, signedLogin(ex), Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body)));
        } else if ("GET".equals(method) && rest.startsWith("download/")) {
            download(ex, rest.substring("download/".length()));
        } else {
            web.handle(ex, path, body);
        }
    }

    /** A crash report the app's Sentry client sends (reportUrl is its DSN): kept as DATA/reports/N.json. */
    private void report(HttpExchange ex, byte[] body) throws IOException {
        if ("gzip".equals(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
        }
        Path reports = Files.createDirectories(store.dataDir.resolve("reports"));
        Files.write(reports.resolve(store.nextId() + ".json"), body);
        send(ex, 200, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
    }

    private Obj signedLogin(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        String url = "https://" + host.toLowerCase() + ex.getRequestURI().getRawPath()
                + (ex.getRequestURI().getRawQuery() != null ? "?" + ex.getRequestURI().getRawQuery() : "");
        if (url.startsWith("https://") && url.contains(":443/")) {
            url = url.replace(":443/", "/");
        }
        return oauth.verify(ex.getRequestMethod(), url, ex.getRequestHeaders().getFirst("Authorization"), store);
    }

    private interface Call {
        Object run();
    }

    private void rpcReply(HttpExchange ex, Call call) throws IOException {
        Obj reply = new Obj().with("jsonrpc", "2.0").with("id", 1);
        try {
            reply.put("result", call.run());
        } catch (RpcError e) {
            Obj error = new Obj().with("code", e.code).with("message", e.getMessage());
            if (e.data != null) {
                error.put("data", e.data);
            }
            reply.put("error", error);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.put("error", new Obj().with("code", -32603).with("message", "Internal error: " + e));
        }
        send(ex, 200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The multipart posts: a message with files, a thread's or the user's avatar. */
    private Object upload(String what, Obj login, List<Multipart.Part> parts) {
        Obj fields = new Obj();
        List<Multipart.Part> files = new ArrayList<>();
        for (Multipart.Part part : parts) {
            if (part.filename != null) {
                files.add(part);
            } else if (part.name != null) {
                fields.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        Obj me = rpc.me(fields, login);
        if (what.equals("user/setAvatar") || what.equals("chat/setThreadAvatar")) {
            if (files.isEmpty()) {
                throw new RpcError(-32602, "No image");
            }
            Obj avatar = Uploads.saveAvatar(store, files.get(0));
            if (what.equals("user/setAvatar")) {
                me.put("avatar", avatar.str("id"));
                me.put("modified", store.now());
            } else {
                Obj thread = rpc.chats.thread(fields.str("threadJid"), me.str("jid"));
                if (!thread.strings("owners").contains(me.str("jid"))) {
                    throw new RpcError(-32137, "Only the owner can change the avatar");
                }
                thread.put("avatar", avatar.str("id"));
                thread.put("modified", store.now());
            }
            return rpc.views.fileUrl("avatar", avatar.str("id"));
        }
        List<Obj> uploads = new ArrayList<>();
        Obj company = store.company(me.str("companyId"));
        long maxSize = company == null ? 100_000_000L : company.obj("subscription").obj("limits").num("filesize", 100_000_000L);
        for (Multipart.Part file : files) {
            if (file.data.length > maxSize) {
                return "File too large";
            }
            uploads.add(Uploads.saveAttachment(store, file));
        }
        Obj chat = what.endsWith("addMessageWithAttachments")
                ? rpc.chats.thread(fields.str("threadJid"), me.str("jid"))
                : rpc.chats.conversationWith(me, fields.str("toUserJid"));
        return rpc.chats.addMessage(me, chat, fields, uploads);
    }

    /** Signed GET of a stored file: attachments for the chat's members, exports for their maker. */
    private void download(HttpExchange ex, String rest) throws IOException {
        Obj login;
        try {
            login = signedLogin(ex);
        } catch (RpcError e) {
            send(ex, 401, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
            return;
        }
        String[] parts = rest.split("/");
        String jid = login.str("jid");
        Path file = null;
        String mime = "application/octet-stream";
        if (parts.length == 2 && parts[0].equals("attachment")) {
            Obj a = store.attachments().objOrNull(parts[1]);
            if (a != null && chatAllows(a.str("chatKey"), jid)) {
                file = store.filesDir.resolve(a.str("file"));
                mime = a.str("mime", mime);
            }
        } else if (parts.length == 2 && parts[0].equals("avatar")) {
            Obj a = store.state.obj("avatars").objOrNull(parts[1]);
            if (a != null) {
                file = store.filesDir.resolve(a.str("file"));
                mime = a.str("mime", mime);
            }
        } else if (parts.length == 2 && parts[0].equals("export")) {
            Obj e = store.state.obj("exports").objOrNull(parts[1]);
            if (e != null && jid.equals(e.str("jid"))) {
                file = store.filesDir.resolve("export-" + parts[1] + ".pdf");
                mime = "application/pdf";
            }
        }
        if (file == null || !Files.exists(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        ex.getResponseHeaders().add("Set-Cookie", "SERVERID=local; Path=/msrv/");
        send(ex, 200, mime, Files.readAllBytes(file));
    }

    private boolean chatAllows(String chatKey, String jid) {
        if (chatKey == null) {
            return false;
        }
        if (chatKey.startsWith("conv:")) {
            Obj c = store.conversations().objOrNull(chatKey.substring(5));
            return c != null && c.strings("jids").contains(jid);
        }
        Obj thread = store.thread(chatKey);
        return thread != null && thread.strings("members").contains(jid);
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }
}
