package localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * The server's whole state as one JSON tree, kept in DATA/state.json and written after every
 * change. Members of the tree:
 * companies {id: company}, users {jid: user}, logins {token: login}, pending {loginId: pending
 * login}, idps {idpId: provider}, threads {jid: thread}, conversations {id: conversation},
 * messages {chatKey: [message]}, attachments {id: attachment}, counter.
 * A chat key is the thread jid or "conv:" + conversation id.
 */
public final class Store {

    public static final String DOMAIN = "chat.lan";
    public static final String MUC = "conference." + DOMAIN;

    public final Path dataDir;
    public final Path filesDir;
    public Obj state;

    private final SecureRandom random = new SecureRandom();

    public Store(Path dataDir) throws IOException {
        this.dataDir = dataDir;
        this.filesDir = dataDir.resolve("files");
        Files.createDirectories(filesDir);
        Path file = dataDir.resolve("state.json");
        state = Files.exists(file)
                ? (Obj) Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                : null;
    }

    public void save() {
        try {
            Path tmp = dataDir.resolve("state.json.tmp");
            Files.write(tmp, Json.write(state).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp, dataDir.resolve("state.json"), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // ---- time, ids, secrets ----

    public static String format(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    private String lastNow = "";

    /** Now as a server date string; never the same string twice, so "modified since" is exact. */
    public String now() {
        long t = System.currentTimeMillis();
        String s = format(new Date(t));
        while (s.compareTo(lastNow) <= 0) {
            t++;
            s = format(new Date(t));
        }
        lastNow = s;
        return s;
    }

    public String nextId() {
        long n = state.num("counter", 0) + 1;
        state.put("counter", n);
        return Long.toString(n);
    }

    public String randomToken(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    public static String sha256(String text) {
        return digestHex("SHA-256", text);
    }

    public static String sha1Hex(String text) {
        return digestHex("SHA-1", text);
    }

    private static String digestHex(String algorithm, String text) {
        try {
            byte[] d = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String hashPassword(String password) {
        String salt = randomToken(8);
        return salt + ":" + sha256(salt + password);
    }

    public static boolean checkPassword(String stored, String password) {
        if (stored == null || password == null) {
            return false;
        }
        int colon = stored.indexOf(':');
        return stored.substring(colon + 1).equals(sha256(stored.substring(0, colon) + password));
    }

    // ---- lookups ----

    public Obj users() { return state.obj("users"); }
    public Obj companies() { return state.obj("companies"); }
    public Obj threads() { return state.obj("threads"); }
    public Obj conversations() { return state.obj("conversations"); }
    public Obj logins() { return state.obj("logins"); }
    public Obj pending() { return state.obj("pending"); }
    public Obj idps() { return state.obj("idps"); }
    public Obj attachments() { return state.obj("attachments"); }

    public Obj user(String jid) {
        return jid == null ? null : users().objOrNull(jid);
    }

    public Obj company(String id) {
        return id == null ? null : companies().objOrNull(id);
    }

    public Obj thread(String jid) {
        return jid == null ? null : threads().objOrNull(jid);
    }

    /** A user by user name or e-mail address, case-insensitive. */
    public Obj userByLogin(String name) {
        if (name == null) {
            return null;
        }
        for (Object o : users().values()) {
            Obj u = (Obj) o;
            if (name.equalsIgnoreCase(u.str("username", "")) || name.equalsIgnoreCase(u.str("email", ""))) {
                return u;
            }
        }
        return null;
    }

    public List<Obj> all(Obj map) {
        List<Obj> list = new ArrayList<>();
        for (Object o : map.values()) {
            list.add((Obj) o);
        }
        return list;
    }

    /** The conversation of two users, or null. */
    public Obj conversationBetween(String a, String b) {
        for (Obj c : all(conversations())) {
            List<String> jids = c.strings("jids");
            if (jids.contains(a) && jids.contains(b) && (!a.equals(b) || jids.get(0).equals(jids.get(1)))) {
                return c;
            }
        }
        return null;
    }

    public static String otherJid(Obj conversation, String jid) {
        List<String> jids = conversation.strings("jids");
        return jids.get(0).equals(jid) ? jids.get(1) : jids.get(0);
    }

    public static String chatKey(Obj chat) {
        return chat.containsKey("jids") ? "conv:" + chat.str("id") : chat.str("jid");
    }

    @SuppressWarnings("unchecked")
    public List<Obj> messages(String chatKey) {
        return (List<Obj>) (List<?>) state.obj("messages").list(chatKey);
    }

    public Obj message(String chatKey, String referenceId) {
        for (Obj m : messages(chatKey)) {
            if (m.str("referenceId").equals(referenceId)) {
                return m;
            }
        }
        return null;
    }
}
