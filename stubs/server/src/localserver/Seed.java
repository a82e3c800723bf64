package localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The first state, from seed.json: companies, identity providers, users with passwords, and a
 * few chats with messages. Users, chats and messages are made by the same code the methods use.
 */
final class Seed {

    private Seed() {
    }

    /** What an account without a company may do. */
    static Obj privateSubscription() {
        Obj features = new Obj();
        for (String f : new String[] {"pdfExport", "inviteUser", "createThread", "messageStatus", "seenBy", "like",
                "showNotificationContext", "cryptoChats"}) {
            features.put(f, true);
        }
        for (String f : new String[] {"pinRequired", "advancedThreadSettings", "coWorkers", "conferencing", "customTheme",
                "threadMemberAsContact", "canGenerateLoginQR", "useVerificationServices", "mailConversationSend", "verifyAccount"}) {
            features.put(f, false);
        }
        return new Obj().with("limits", new Obj().with("threadMembers", 20L).with("files", 10L).with("filesize", 25_000_000L))
                .with("features", features);
    }

    static void load(Rpc rpc, Path file) throws IOException {
        Store store = rpc.store;
        Obj seed = (Obj) Json.parse(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        store.state.put("minimumVersion", seed.num("minimumVersion", 0));
        store.state.put("consumers", seed.obj("consumers"));
        for (Object o : seed.list("companies")) {
            Obj c = (Obj) o;
            c.put("modified", store.now());
            if (c.objOrNull("disclaimer") != null) {
                c.obj("disclaimer").put("modified", store.now());
            }
            store.companies().put(c.str("id"), c);
        }
        for (Object o : seed.list("identityProviders")) {
            Obj idp = (Obj) o;
            idp.put("modified", store.now());
            store.idps().put(idp.str("idpId"), idp);
        }
        for (Object o : seed.list("users")) {
            Obj u = (Obj) o;
            Obj user = rpc.createUser(u.str("username"), u.str("email"), u.str("password"), u.str("name"),
                    u.str("company", ""), u.bool("private"), "user");
            user.put("isCompanyAdmin", u.bool("admin"));
            user.obj("vcard").put("JOBTITLE", u.str("jobTitle", ""));
            if (u.str("twoFactor") != null) {
                user.put("twoFactor", u.str("twoFactor"));
            }
            // a shared account (e.g. a desk) that these users' logins also give access to
            List<Object> sharedWith = new ArrayList<>();
            for (String name : u.strings("sharedWith")) {
                sharedWith.add(name + "@" + Store.DOMAIN);
            }
            user.put("sharedWith", sharedWith);
        }
        for (Object o : seed.list("threads")) {
            Obj t = (Obj) o;
            Obj owner = user(store, t.str("owner"));
            List<Object> members = new ArrayList<>();
            for (String name : t.strings("members")) {
                members.add(user(store, name).str("jid"));
            }
            Obj thread = rpc.chats.createThread(owner, new Obj().with("subject", t.str("subject"))
                    .with("extraMembers", members).with("settings", t.obj("settings"))
                    .with("endToEndEncrypted", t.bool("endToEndEncrypted")));
            thread.put("whiteboard", t.bool("whiteboard"));
            addMessages(rpc, thread, t);
        }
        for (Object o : seed.list("conversations")) {
            Obj c = (Obj) o;
            List<String> between = c.strings("between");
            Obj conversation = rpc.chats.conversationWith(user(store, between.get(0)), user(store, between.get(1)).str("jid"));
            addMessages(rpc, conversation, c);
        }
    }

    private static void addMessages(Rpc rpc, Obj chat, Obj spec) {
        for (Object o : spec.list("messages")) {
            Obj m = (Obj) o;
            rpc.chats.addMessage(user(rpc.store, m.str("from")), chat, new Obj().with("referenceId", rpc.store.randomToken(16))
                    .with("message", m.str("text")).with("client", "server")
                    .with("checksum", Store.sha256(m.str("text"))), new ArrayList<>());
        }
    }

    private static Obj user(Store store, String username) {
        return store.user(username + "@" + Store.DOMAIN);
    }
}
