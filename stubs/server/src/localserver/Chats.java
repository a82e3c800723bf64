package localserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * The chat controller: group threads (rooms on conference.chat.lan) and one-to-one
 * conversations, their members, settings and messages. Each stored change that members must
 * see is also posted to the chat server (Notify), which makes the apps reload from here.
 */
public final class Chats {

    static final String[] SETTING_FLAGS = {"private", "allowMemberInvite", "autoClose", "autoExpire",
            "mailConversation", "ownerForwardAllMessages", "contactsForwardAllMessages", "coWorkerForwardAllMessages"};
    static final String[] SETTING_NUMBERS = {"closeAfter", "expireAfter"};

    final Rpc rpc;
    final Store store;
    final Views views;
    final Notify notify;

    public Chats(Rpc rpc) {
        this.rpc = rpc;
        this.store = rpc.store;
        this.views = rpc.views;
        this.notify = new Notify(rpc.xmpp, store);
    }

    public Object call(String method, Obj p, Obj login) {
        closeExpiredThreads();
        if ("getAccounts".equals(method)) {
            Obj user = store.user(login.str("jid"));
            user.put("lastSeen", store.now());
            List<Obj> accounts = new ArrayList<>();
            accounts.add(views.account(user));
            for (Obj shared : store.all(store.users())) {
                if (shared.strings("sharedWith").contains(user.str("jid")) && "user".equals(shared.str("type"))) {
                    accounts.add(views.account(shared).with("shared", true).with("ownJid", user.str("jid")));
                }
            }
            return accounts;
        }
        if ("getXmppHost".equals(method)) {
            return rpc.xmppHost;
        }
        if ("getTheme".equals(method)) {
            for (Obj company : store.all(store.companies())) {
                Obj theme = company.objOrNull("theme");
                if (theme != null && p.str("themeId", "").equals(company.str("themeId"))) {
                    return new Obj().with("themeId", company.str("themeId")).with("modified", company.str("modified"))
                            .with("properties", theme.obj("properties")).with("imageUris", theme.obj("imageUris"))
                            .with("style", theme.obj("style"));
                }
            }
            throw new RpcError(-32602, "Unknown theme");
        }
        Obj me = rpc.me(p, login);
        String my = me.str("jid");
        switch (method) {
            case "getAll":
                return Rpc.page(chatViews(me, false, null), p, 20);
            case "getHidden":
                return Rpc.page(chatViews(me, true, null), p, 20);
            case "getAllModified":
                return Rpc.page(chatViews(me, null, Rpc.date(p, "date")), p, 20);
            case "getContactsModified":
                return Rpc.page(contacts(me, p.bool("includeCoWorkers"), Rpc.date(p, "date")), p, 20);
            case "getMembershipChangedThreadJids": {
                String since = Rpc.date(p, "date");
                List<String> jids = new ArrayList<>();
                for (Obj thread : store.all(store.threads())) {
                    Obj left = thread.obj("left").objOrNull(my);
                    if (left != null && left.str("date").compareTo(since) >= 0 && !thread.strings("members").contains(my)
                            && !(p.bool("active") && my.equals(left.str("by")))) {
                        jids.add(thread.str("jid"));
                    }
                }
                return jids;
            }
            case "getConversations": {
                List<Obj> list = new ArrayList<>();
                for (Obj c : conversationsOf(my)) {
                    if (p.str("type", "").equals(views.conversationType(c, my)) && !Views.perUser(c, my).bool("hidden")) {
                        list.add(views.conversation(c, my));
                    }
                }
                Comparator<Obj> byName = Comparator.comparing(o -> o.str("name", "").toLowerCase());
                list.sort(p.bool("descending") ? byName.reversed() : byName);
                return Rpc.page(list, p, 20);
            }
            case "getConversation":
                return views.conversation(conversation(p.str("conversation"), my), my);
            case "getConversationByJid": {
                Obj other = rpc.userOrFail(p.str("withJid"));
                Obj c = store.conversationBetween(my, other.str("jid"));
                if (c == null) {
                    if (!p.bool("createConversation")) {
                        throw new RpcError(-32100, "Unknown conversation");
                    }
                    c = createConversation(my, other.str("jid"));
                }
                return views.conversation(c, my);
            }
            case "getThread": {
                Obj thread = thread(p.str("threadJid"), my);
                if (p.bool("updateLastView")) {
                    markSeen(thread, my);
                }
                return views.thread(thread, my, p.bool("includeMembers"));
            }
            case "getSharedThreads": {
                List<Obj> list = new ArrayList<>();
                for (Obj thread : threadsOf(my)) {
                    if (thread.strings("members").contains(p.str("withJid", ""))) {
                        list.add(views.thread(thread, my, false));
                    }
                }
                return Rpc.page(list, p, 20);
            }
            case "getMessages":
            case "getConversationMessages": {
                Obj chat = chatOf(p, my);
                return messageViews(pageFromEnd(visibleMessages(chat, my), p), my, chat);
            }
            case "getMessagesModified":
            case "getConversationMessagesModified": {
                Obj chat = chatOf(p, my);
                String since = Rpc.date(p, "date");
                List<Obj> changed = new ArrayList<>();
                for (Obj m : visibleMessages(chat, my)) {
                    if (m.str("modified").compareTo(since) >= 0) {
                        changed.add(m);
                    }
                }
                if (p.bool("updateLastView")) {
                    markSeen(chat, my);
                }
                return messageViews(Rpc.page(changed, p, 20), my, chat);
            }
            case "getMessagesAround":
            case "getConversationMessagesAround": {
                Obj chat = chatOf(p, my);
                List<Obj> all = visibleMessages(chat, my);
                String date = Rpc.date(p, "date");
                int at = 0;
                while (at < all.size() && all.get(at).str("created").compareTo(date) < 0) {
                    at++;
                }
                int from = Math.max(0, at - (int) p.num("itemsBefore", 10));
                int to = Math.min(all.size(), at + (int) p.num("itemsAfter", 10));
                return messageViews(all.subList(from, to), my, chat);
            }
            case "searchInThread":
            case "searchInConversation": {
                Obj chat = chatOf(p, my);
                String query = p.str("query", "").toLowerCase();
                List<Obj> found = new ArrayList<>();
                for (Obj m : visibleMessages(chat, my)) {
                    if (!m.bool("deleted") && m.str("message", "").toLowerCase().contains(query)) {
                        found.add(0, m);
                    }
                }
                return messageViews(Rpc.page(found, p, 20), my, chat);
            }
            case "search":
                return search(me, p);
            case "addMessageWithAttachments":
                return addMessage(me, thread(p.str("threadJid"), my), p, new ArrayList<>());
            case "addChatMessageWithAttachments":
                return addMessage(me, conversationWith(me, p.str("toUserJid")), p, new ArrayList<>());
            case "markMessageChecksum": {
                Obj chat = chatFor(p.str("from"), my, false);
                Obj m = messageOf(chat, p.str("referenceId"));
                if (!my.equals(m.str("userJid"))) {
                    throw new RpcError(-32137, "Forbidden");
                }
                m.put("checksum", p.str("checksum"));
                m.put("modified", store.now());
                return true;
            }
            case "forwardMessage": {
                Obj source = chatFor(p.str("from"), my, false);
                Obj original = messageOf(source, p.str("referenceId"));
                Obj target = chatFor(p.str("forwardTo"), my, true);
                Obj fields = new Obj().with("referenceId", p.str("newReferenceId")).with("message", original.str("message"))
                        .with("client", p.str("client")).with("checksum", original.str("checksum"));
                List<String> copies = new ArrayList<>();
                for (String id : original.strings("attachments")) {
                    Obj attachment = store.attachments().objOrNull(id);
                    if (attachment != null) {
                        Obj copy = new Obj();
                        copy.putAll(attachment);
                        copy.put("id", store.nextId());
                        copy.put("chatKey", Store.chatKey(target));
                        copy.put("referenceId", p.str("newReferenceId"));
                        copy.put("created", store.now());
                        store.attachments().put(copy.str("id"), copy);
                        copies.add(copy.str("id"));
                    }
                }
                fields.put("attachments", copies);
                return addMessage(me, target, fields, new ArrayList<>());
            }
            case "sendRequestMessage": {
                Obj chat = chatFor(p.str("to"), my, true);
                Obj custom = p.obj("customData");
                Obj payload = new Obj().with("by", my).with("type", p.str("type", "verification"))
                        .with("to", p.str("toUser")).with("state", "")
                        .with("idpId", custom.str("idpId")).with("custom", custom);
                if ("question".equals(p.str("type"))) {
                    // a poll: its options, who is asked (none: every member) and whether several answers count
                    payload.with("option", p.list("option")).with("toUsers", p.list("toUsers")).with("multianswer", p.bool("multianswer"));
                }
                Obj fields = new Obj().with("referenceId", p.str("referenceId")).with("message", p.str("message"))
                        .with("client", p.str("client")).with("payload", payload).with("kind", "request");
                return addMessage(me, chat, fields, new ArrayList<>());
            }
            case "answerRequest": {
                Obj chat = chatOf(p, my);
                Obj m = messageOf(chat, p.str("referenceId"));
                m.obj("answers").put(my, new Obj().with("created", store.now()).with("answers", p.strings("answers")));
                if ("verification".equals(m.obj("payload").str("type")) && my.equals(m.obj("payload").str("to"))
                        && !p.strings("answers").isEmpty()) {
                    m.obj("payload").put("state", p.strings("answers").get(0));
                }
                changed(chat, m);
                notify.answer(chat, m, my, p.strings("answers"));
                return true;
            }
            case "updateMessageActions": {
                Obj chat = chatOf(p, my);
                Obj m = messageOf(chat, p.str("referenceId"));
                if (p.strings("actions").contains("reject") && my.equals(m.obj("payload").str("to"))) {
                    m.obj("payload").put("state", "rejected");
                }
                changed(chat, m);
                notify.changed(chat, m);
                return true;
            }
            case "getSeenBy": {
                Obj chat = chatOf(p, my);
                Obj m = messageOf(chat, p.str("referenceId"));
                List<Obj> users = new ArrayList<>();
                for (String jid : Views.participants(chat)) {
                    if (!jid.equals(m.str("userJid"))
                            && Views.perUser(chat, jid).str("lastView", "").compareTo(m.str("created")) >= 0) {
                        users.add(views.user(store.user(jid), my));
                    }
                }
                return users;
            }
            case "markSeen":
                markSeen(chatOf(p, my), my);
                return true;
            case "setBookmarked":
                mark(chatOf(p, my), my, "bookmarked", p.bool("bookmarked"));
                return true;
            case "setFlag":
                mark(chatOf(p, my), my, "flag", p.str("flag", ""));
                return true;
            case "setImportant":
                mark(chatOf(p, my), my, "important", p.bool("important"));
                return true;
            case "hideConversation":
                mark(conversation(p.str("conversation"), my), my, "hidden", true);
                return true;
            case "deleteConversation": {
                Obj c = conversation(p.str("conversation"), my);
                mark(c, my, "hidden", true);
                Views.perUser(c, my).put("clearedAt", store.now());
                return true;
            }
            case "deleteThread": {
                Obj thread = thread(p.str("threadJid"), my);
                requireOwner(thread, my);
                for (String jid : thread.strings("members")) {
                    leave(thread, jid, my);
                }
                thread.put("deleted", true);
                thread.put("modified", store.now());
                return true;
            }
            case "createThread":
                return createThread(me, p).str("jid");
            case "createThreadAndInvite": {
                Obj thread = createThread(me, p);
                addMembers(thread, me, invitees(me, p.list("inviteMembers")));
                return new Obj().with("jid", thread.str("jid"));
            }
            case "getDefaultThreadSettings":
                return defaultSettings(me);
            case "changeSettings": {
                Obj thread = thread(p.str("threadJid"), my);
                requireOwner(thread, my);
                Obj settings = settings(p.obj("settings"), thread.obj("settings"));
                thread.put("settings", settings);
                Obj payload = new Obj().with("by", my);
                payload.putAll(settings);
                system(me, thread, "settings", payload);
                return true;
            }
            case "changeSubject": {
                Obj thread = thread(p.str("threadJid"), my);
                if (!thread.strings("owners").contains(my) && !thread.obj("settings").bool("allowMemberInvite")) {
                    throw new RpcError(-32137, "Only the owner can change the subject");
                }
                String subject = p.str("subject", "").trim();
                if (subject.isEmpty()) {
                    throw new RpcError(-32602, "Subject is empty");
                }
                String old = thread.str("subject", "");
                thread.put("subject", subject);
                system(me, thread, "subject", new Obj().with("by", my).with("oldSubject", old).with("newSubject", subject));
                return true;
            }
            case "inviteMembers": {
                Obj thread = thread(p.str("threadJid"), my);
                if (!thread.strings("owners").contains(my) && !thread.obj("settings").bool("allowMemberInvite")) {
                    throw new RpcError(-32137, "Members may not invite");
                }
                List<String> jids = new ArrayList<>();
                for (String jid : p.strings("memberJids")) {
                    jids.add(rpc.userOrFail(jid).str("jid"));
                }
                jids.addAll(invitees(me, p.list("inviteMembers")));
                addMembers(thread, me, jids);
                return true;
            }
            case "removeMembers": {
                Obj thread = thread(p.str("threadJid"), my);
                List<String> removed = p.strings("removedUserJids");
                if (!thread.strings("owners").contains(my) && !(removed.size() == 1 && removed.get(0).equals(my))) {
                    throw new RpcError(-32137, "Only the owner can remove members");
                }
                removeMembers(thread, me, removed);
                return true;
            }
            case "transferOwnership": {
                Obj thread = thread(p.str("threadJid"), my);
                requireOwner(thread, my);
                List<String> owners = new ArrayList<>();
                for (String jid : p.strings("ownerJids")) {
                    if (thread.strings("members").contains(jid)) {
                        owners.add(jid);
                    }
                }
                if (owners.isEmpty()) {
                    throw new RpcError(-32602, "New owners must be members");
                }
                thread.put("owners", owners);
                thread.put("modified", store.now());
                return true;
            }
            case "cancelInvite": {
                Obj invited = rpc.userOrFail(p.str("targetJid"));
                if (!"invited".equals(invited.str("type")) || !my.equals(invited.str("invitedBy"))) {
                    throw new RpcError(-32137, "Forbidden");
                }
                for (Obj thread : threadsOf(invited.str("jid"))) {
                    removeMembers(thread, me, List.of(invited.str("jid")));
                }
                invited.put("type", "removed");
                invited.put("modified", store.now());
                me.list("contacts").remove(invited.str("jid"));
                store.pending().values().removeIf(o -> invited.str("jid").equals(((Obj) o).str("jid")));
                return true;
            }
            case "closeThread": {
                Obj thread = thread(p.str("threadJid"), my);
                requireOwner(thread, my);
                close(thread, me);
                return true;
            }
            case "getDisclaimer": {
                Obj chat = chatFor(p.str("for"), my, false);
                Obj out = new Obj();
                for (String jid : Views.participants(chat)) {
                    Obj user = store.user(jid);
                    Obj company = user == null ? null : store.company(user.str("companyId"));
                    if (company != null && company.objOrNull("disclaimer") != null) {
                        Obj d = company.obj("disclaimer");
                        out.put(company.str("id"), new Obj().with("disclaimerId", d.str("id")).with("companyId", company.str("id"))
                                .with("disclaimerModified", d.str("modified")).with("disclaimer", d.str("text")));
                    }
                }
                return out;
            }
            case "getCryptoChatJids": {
                List<String> jids = new ArrayList<>();
                for (Obj thread : threadsOf(my)) {
                    if (thread.bool("endToEndEncrypted")) {
                        jids.add(thread.str("jid"));
                    }
                }
                for (Obj c : conversationsOf(my)) {
                    if (!store.user(Store.otherJid(c, my)).obj("devices").isEmpty()) {
                        jids.add(Store.otherJid(c, my));
                    }
                }
                return jids;
            }
            case "getThreadPdfLink":
            case "getConversationPdfLink": {
                Obj chat = chatOf(p, my);
                Obj company = store.company(me.str("companyId"));
                if (company != null && !company.obj("settings").bool("canExportPdf")) {
                    throw new RpcError(-32137, "PDF export is off for this company");
                }
                String id = store.nextId();
                String start = Rpc.date(p, "startDate");
                String end = p.str("endDate", "9999");
                List<String> lines = new ArrayList<>();
                String title = chat.containsKey("jids") ? Views.fullName(store.user(Store.otherJid(chat, my))) : chat.str("subject");
                for (Obj m : visibleMessages(chat, my)) {
                    if (m.str("created").compareTo(start) >= 0 && m.str("created").compareTo(end) <= 0) {
                        lines.add(m.str("created").substring(0, 16) + "  " + Views.fullName(store.user(m.str("userJid")))
                                + ": " + describe(m));
                    }
                }
                Pdf.write(store.filesDir.resolve("export-" + id + ".pdf"), title, lines);
                store.state.obj("exports").put(id, new Obj().with("id", id).with("jid", my).with("created", store.now()));
                return views.fileUrl("export", id);
            }
            case "getAttachmentFromThread":
            case "getAttachmentFromConversation": {
                Obj chat = chatOf(p, my);
                Obj attachment = attachmentOf(chat, p.str("id"));
                return views.fileUrl("attachment", attachment.str("id"));
            }
            case "getAttachmentPreview": {
                Obj chat = chatFor(p.str("from"), my, false);
                Obj attachment = attachmentOf(chat, p.str("id"));
                if (attachment.str("preview") == null) {
                    throw new RpcError(-32602, "No preview");
                }
                return new Obj().with("isBase64", true).with("Contents", attachment.str("preview"));
            }
            case "getWhiteboardUrl": {
                Obj chat = chatOf(p, my);
                if (!chat.bool("whiteboard")) {
                    throw new RpcError(-32137, "No whiteboard for this chat");
                }
                return views.whiteboardUrl(chat);
            }
            default:
                return Calls.call(this, method, p, me);
        }
    }

    // ---- lookups ----

    Obj thread(String jid, String my) {
        Obj thread = store.thread(jid);
        if (thread == null || thread.bool("deleted") || !thread.strings("members").contains(my)) {
            throw new RpcError(-32110, "Unknown thread");
        }
        return thread;
    }

    /** A conversation of mine by id, or by the other user's jid. */
    Obj conversation(String ref, String my) {
        Obj c = ref == null ? null
                : ref.contains("@") ? store.conversationBetween(my, ref) : store.conversations().objOrNull(ref);
        if (c == null || !c.strings("jids").contains(my)) {
            throw new RpcError(-32100, "Unknown conversation");
        }
        return c;
    }

    /** The chat of the request: threadJid or conversation. */
    Obj chatOf(Obj p, String my) {
        return p.str("threadJid") != null ? thread(p.str("threadJid"), my) : conversation(p.str("conversation"), my);
    }

    /** A chat named by one reference: thread jid, other user's jid or conversation id. */
    Obj chatFor(String ref, String my, boolean create) {
        if (ref != null && ref.endsWith("@" + Store.MUC)) {
            return thread(ref, my);
        }
        if (create && ref != null && ref.contains("@")) {
            return conversationWith(store.user(my), ref);
        }
        return conversation(ref, my);
    }

    Obj conversationWith(Obj me, String otherJid) {
        Obj other = rpc.userOrFail(otherJid);
        if ("removed".equals(other.str("type"))) {
            throw new RpcError(-32116, "Unknown user");
        }
        Obj c = store.conversationBetween(me.str("jid"), other.str("jid"));
        return c != null ? c : createConversation(me.str("jid"), other.str("jid"));
    }

    Obj createConversation(String a, String b) {
        String id = store.nextId();
        List<Object> jids = new ArrayList<>();
        jids.add(a);
        jids.add(b);
        Obj c = new Obj().with("id", id).with("jids", jids).with("created", store.now()).with("modified", store.now());
        store.conversations().put(id, c);
        return c;
    }

    Obj messageOf(Obj chat, String referenceId) {
        Obj m = referenceId == null ? null : store.message(Store.chatKey(chat), referenceId);
        if (m == null) {
            throw new RpcError(-32602, "Unknown message");
        }
        return m;
    }

    Obj attachmentOf(Obj chat, String id) {
        Obj attachment = id == null ? null : store.attachments().objOrNull(id);
        if (attachment == null || !Store.chatKey(chat).equals(attachment.str("chatKey"))) {
            throw new RpcError(-32602, "Unknown attachment");
        }
        return attachment;
    }

    List<Obj> threadsOf(String jid) {
        List<Obj> list = new ArrayList<>();
        for (Obj thread : store.all(store.threads())) {
            if (!thread.bool("deleted") && thread.strings("members").contains(jid)) {
                list.add(thread);
            }
        }
        return list;
    }

    List<Obj> conversationsOf(String jid) {
        List<Obj> list = new ArrayList<>();
        for (Obj c : store.all(store.conversations())) {
            if (c.strings("jids").contains(jid) && !"removed".equals(store.user(Store.otherJid(c, jid)).str("type"))) {
                list.add(c);
            }
        }
        return list;
    }

    /** My chats, newest activity first: hidden ones only (true), visible only (false), or all changed since. */
    private List<Obj> chatViews(Obj me, Boolean hidden, String since) {
        String my = me.str("jid");
        List<Obj> chats = new ArrayList<>(threadsOf(my));
        chats.addAll(conversationsOf(my));
        List<Obj> out = new ArrayList<>();
        for (Obj chat : chats) {
            boolean isHidden = Views.perUser(chat, my).bool("hidden");
            if (hidden != null ? hidden == isHidden : Views.modifiedFor(chat, my).compareTo(since) >= 0) {
                out.add(chat.containsKey("jids") ? views.conversation(chat, my) : views.thread(chat, my, false));
            }
        }
        out.sort(Comparator.comparing((Obj o) -> o.str("lastMessage", "")).reversed());
        return out;
    }

    /** Users I have to do with: chat partners, thread members, contacts, optionally coworkers. */
    private List<Obj> contacts(Obj me, boolean coworkers, String since) {
        String my = me.str("jid");
        List<String> jids = new ArrayList<>(me.strings("contacts"));
        for (Obj c : conversationsOf(my)) {
            jids.add(Store.otherJid(c, my));
        }
        for (Obj thread : threadsOf(my)) {
            jids.addAll(thread.strings("members"));
        }
        if (coworkers && !me.str("companyId", "").isEmpty()) {
            for (Obj u : store.all(store.users())) {
                if (me.str("companyId").equals(u.str("companyId"))) {
                    jids.add(u.str("jid"));
                }
            }
        }
        List<Obj> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String jid : jids) {
            Obj u = store.user(jid);
            if (u != null && !jid.equals(my) && !seen.contains(jid) && u.str("modified").compareTo(since) >= 0) {
                seen.add(jid);
                out.add(views.user(u, my));
            }
        }
        return out;
    }

    /** The chat's messages I may see, oldest first: not expired, not before I cleared the chat. */
    List<Obj> visibleMessages(Obj chat, String my) {
        String clearedAt = Views.perUser(chat, my).str("clearedAt", "");
        List<Obj> list = new ArrayList<>();
        for (Obj m : store.messages(Store.chatKey(chat))) {
            if (!views.expired(m) && m.str("created").compareTo(clearedAt) > 0) {
                list.add(m);
            }
        }
        return list;
    }

    /** Page 0 is the newest itemsPerPage messages, page 1 the ones before; each oldest first. */
    private static List<Obj> pageFromEnd(List<Obj> all, Obj p) {
        int size = (int) p.num("itemsPerPage", 20);
        if (size <= 0) {
            size = 20;
        }
        int to = (int) Math.max(0, all.size() - p.num("page", 0) * size);
        return new ArrayList<>(all.subList(Math.max(0, to - size), to));
    }

    private List<Obj> messageViews(List<Obj> messages, String my, Obj chat) {
        List<Obj> out = new ArrayList<>();
        for (Obj m : messages) {
            if (!my.equals(m.str("userJid")) && !m.bool("received")) {
                // Loaded by a recipient: delivered
                m.put("received", true);
                m.put("modified", store.now());
            }
            out.add(views.message(m, my, chat));
        }
        return out;
    }

    // ---- changes ----

    private void mark(Obj chat, String my, String key, Object value) {
        Views.perUser(chat, my).with(key, value).with("modified", store.now());
    }

    private void markSeen(Obj chat, String my) {
        Views.perUser(chat, my).with("lastView", store.now()).with("modified", store.now());
        // The senders see their messages as seen
        chat.put("modified", store.now());
    }

    private void changed(Obj chat, Obj m) {
        m.put("modified", store.now());
        chat.put("modified", store.now());
    }

    private static void requireOwner(Obj thread, String my) {
        if (!thread.strings("owners").contains(my)) {
            throw new RpcError(-32137, "Only the owner may do this");
        }
    }

    /**
     * Stores a message of the user in the chat (fields as the send methods take them) and posts
     * it to the chat server. A repeated reference id returns the stored message.
     */
    Object addMessage(Obj me, Obj chat, Obj fields, List<Obj> uploads) {
        String my = me.str("jid");
        if (chat.bool("closed")) {
            throw new RpcError(-32137, "The thread is closed");
        }
        String referenceId = fields.str("referenceId");
        if (referenceId == null || referenceId.isEmpty()) {
            throw new RpcError(-32602, "referenceId missing");
        }
        Obj existing = store.message(Store.chatKey(chat), referenceId);
        if (existing != null) {
            return views.message(existing, my, chat);
        }
        Obj company = store.company(me.str("companyId"));
        long maxFiles = company == null ? 10 : company.obj("subscription").obj("limits").num("files", 10);
        if (uploads.size() + fields.strings("attachments").size() > maxFiles) {
            // A string result: the app reads it as refused
            return "Too many attachments";
        }
        String now = store.now();
        Obj m = new Obj().with("referenceId", referenceId).with("userJid", my)
                .with("message", fields.str("message", "")).with("created", now).with("modified", now)
                .with("client", fields.str("client", "")).with("checksum", fields.str("checksum", ""))
                .with("kind", fields.str("kind"));
        if (fields.str("deviceId") != null) {
            // An end-to-end message: no text, one body per device, encrypted by the sending device
            m.put("deviceId", fields.str("deviceId"));
            m.put("cryptoBodies", fields.list("cryptoBodies"));
        }
        String expireAt = fields.str("expireAt");
        Obj settings = chat.obj("settings");
        if ((expireAt == null || expireAt.isEmpty()) && settings.bool("autoExpire") && settings.num("expireAfter", 0) > 0) {
            expireAt = Store.format(new Date(System.currentTimeMillis() + settings.num("expireAfter", 0) * 1000));
        }
        if (expireAt != null && !expireAt.isEmpty()) {
            m.put("expireAt", expireAt);
        }
        Obj payload = fields.objOrNull("payload") != null ? fields.obj("payload") : new Obj();
        if (fields.str("latitude") != null && fields.str("longitude") != null) {
            payload.put("latitude", fields.str("latitude"));
            payload.put("longitude", fields.str("longitude"));
        }
        m.put("payload", payload);
        List<Object> attachmentIds = new ArrayList<>();
        for (String id : fields.strings("attachments")) {
            // Files named by id must already belong to this chat (forwardMessage copies them)
            attachmentOf(chat, id);
            attachmentIds.add(id);
        }
        for (Obj upload : uploads) {
            upload.put("chatKey", Store.chatKey(chat));
            upload.put("referenceId", referenceId);
            upload.put("created", now);
            store.attachments().put(upload.str("id"), upload);
            attachmentIds.add(upload.str("id"));
        }
        m.put("attachments", attachmentIds);
        store.messages(Store.chatKey(chat)).add(m);
        chat.put("lastMessage", now);
        chat.put("modified", now);
        Views.perUser(chat, my).put("lastView", now);
        if (chat.containsKey("jids")) {
            for (String jid : chat.strings("jids")) {
                Views.perUser(chat, jid).put("hidden", false);
            }
        }
        notify.message(chat, m, me);
        return views.message(m, my, chat);
    }

    /** A change notice in the thread (members, subject, settings, closed), stored as a message. */
    private void system(Obj me, Obj thread, String kind, Obj payload) {
        String now = store.now();
        Obj m = new Obj().with("referenceId", "sys-" + store.nextId() + "-" + store.randomToken(4))
                .with("userJid", me.str("jid")).with("message", "").with("created", now).with("modified", now)
                .with("kind", kind).with("payload", payload).with("attachments", new ArrayList<>());
        store.messages(thread.str("jid")).add(m);
        thread.put("lastMessage", now);
        thread.put("modified", now);
        notify.message(thread, m, me);
    }

    Obj defaultSettings(Obj me) {
        Obj company = store.company(me.str("companyId"));
        Obj defaults = company != null ? company.obj("threadDefaults") : new Obj();
        return settings(defaults, new Obj());
    }

    /** Settings with every key typed as the app reads them; given values over the base ones. */
    static Obj settings(Obj given, Obj base) {
        Obj out = new Obj();
        for (String key : SETTING_FLAGS) {
            out.put(key, given.containsKey(key) ? given.bool(key) : base.bool(key));
        }
        for (String key : SETTING_NUMBERS) {
            out.put(key, given.containsKey(key) ? given.num(key, 0) : base.num(key, 0));
        }
        return out;
    }

    Obj createThread(Obj me, Obj p) {
        String my = me.str("jid");
        Obj company = store.company(me.str("companyId"));
        if (company != null && !company.obj("subscription").obj("features").bool("createThread")) {
            throw new RpcError(-32137, "Creating threads is not part of the subscription");
        }
        String subject = p.str("subject", "").trim();
        if (subject.isEmpty()) {
            throw new RpcError(-32602, "Subject is empty");
        }
        String id = store.nextId();
        String jid = "thread-" + id + "@" + Store.MUC;
        List<Object> owners = new ArrayList<>();
        owners.add(my);
        List<Object> members = new ArrayList<>();
        members.add(my);
        long maxMembers = company == null ? 50 : company.obj("subscription").obj("limits").num("threadMembers", 50);
        Obj thread = new Obj().with("jid", jid).with("subject", subject).with("owners", owners).with("members", members)
                .with("companyId", me.str("companyId", "")).with("settings", settings(p.obj("settings"), defaultSettings(me)))
                .with("endToEndEncrypted", p.bool("endToEndEncrypted")).with("maxMembers", maxMembers)
                .with("roomId", "room-" + id).with("created", store.now()).with("modified", store.now())
                .with("lastMessage", store.now());
        store.threads().put(jid, thread);
        rpc.xmpp.joinRoom(jid);
        List<String> extra = new ArrayList<>();
        for (String member : p.strings("extraMembers")) {
            extra.add(rpc.userOrFail(member).str("jid"));
        }
        if (!extra.isEmpty()) {
            addMembers(thread, me, extra);
        }
        return thread;
    }

    /** Invited people (invitee maps) as user jids, invited first where new. */
    private List<String> invitees(Obj me, List<Object> inviteMembers) {
        List<String> jids = new ArrayList<>();
        for (Object o : inviteMembers) {
            Obj i = o instanceof Obj ? (Obj) o : new Obj();
            jids.add(rpc.invite(me, i.str("email"), i.str("number"), i.str("firstname", i.str("firstName", "")),
                    i.str("lastname", i.str("lastName", "")), i.str("invitetype", "contact")).str("jid"));
        }
        return jids;
    }

    void addMembers(Obj thread, Obj me, List<String> jids) {
        List<String> added = new ArrayList<>();
        for (String jid : jids) {
            if (!thread.strings("members").contains(jid) && !added.contains(jid)) {
                added.add(jid);
            }
        }
        if (added.isEmpty()) {
            return;
        }
        if (thread.strings("members").size() + added.size() > thread.num("maxMembers", 50)) {
            throw new RpcError(-32602, "Too many members for this thread");
        }
        for (String jid : added) {
            thread.list("members").add(jid);
            thread.obj("left").remove(jid);
            Views.perUser(thread, jid).put("clearedAt", null);
        }
        Obj payload = new Obj().with("by", me.str("jid")).with("added", new Obj().with("jid", added));
        system(me, thread, "members", payload);
    }

    void removeMembers(Obj thread, Obj me, List<String> jids) {
        List<String> removed = new ArrayList<>();
        for (String jid : jids) {
            if (thread.strings("members").contains(jid)) {
                removed.add(jid);
            }
        }
        if (removed.isEmpty()) {
            return;
        }
        system(me, thread, "members", new Obj().with("by", me.str("jid")).with("removed", new Obj().with("jid", removed)));
        for (String jid : removed) {
            leave(thread, jid, me.str("jid"));
        }
        List<String> members = thread.strings("members");
        if (members.isEmpty()) {
            thread.put("deleted", true);
        } else if (thread.strings("owners").isEmpty()) {
            // The last owner left: the longest member takes over
            thread.list("owners").add(members.get(0));
        }
    }

    /** The member is out: recorded for getMembershipChangedThreadJids and removed from the room. */
    private void leave(Obj thread, String jid, String by) {
        thread.list("members").remove(jid);
        thread.list("owners").remove(jid);
        thread.obj("left").put(jid, new Obj().with("date", store.now()).with("by", by));
        thread.put("modified", store.now());
        rpc.xmpp.kick(thread.str("jid"), jid);
    }

    private void close(Obj thread, Obj by) {
        thread.put("closed", true);
        system(by, thread, "closed", new Obj().with("by", by.str("jid")).with("closed", true));
    }

    /** Threads set to close after some days without messages are closed by their owner. */
    private void closeExpiredThreads() {
        long now = System.currentTimeMillis();
        for (Obj thread : store.all(store.threads())) {
            Obj settings = thread.obj("settings");
            long days = settings.num("closeAfter", 0);
            if (!thread.bool("closed") && !thread.bool("deleted") && settings.bool("autoClose") && days > 0
                    && !thread.strings("owners").isEmpty()
                    && thread.str("lastMessage", "").compareTo(Store.format(new Date(now - days * 86400000L))) < 0) {
                close(thread, store.user(thread.strings("owners").get(0)));
            }
        }
    }

    private String describe(Obj m) {
        if (m.bool("deleted")) {
            return "(deleted)";
        }
        Obj payload = m.obj("payload");
        String text = m.str("message", "");
        if (!m.list("attachments").isEmpty()) {
            text += (text.isEmpty() ? "" : " ") + "[" + m.list("attachments").size() + " attachment(s)]";
        }
        if (payload.containsKey("newSubject")) {
            text = "changed the subject to \"" + payload.str("newSubject") + "\"";
        } else if (payload.containsKey("added")) {
            text = "added " + names(payload.obj("added").strings("jid"));
        } else if (payload.containsKey("removed")) {
            text = "removed " + names(payload.obj("removed").strings("jid"));
        } else if (payload.bool("closed")) {
            text = "closed the thread";
        } else if ("settings".equals(m.str("kind"))) {
            text = "changed the settings";
        }
        return text;
    }

    private String names(List<String> jids) {
        List<String> names = new ArrayList<>();
        for (String jid : jids) {
            Obj user = store.user(jid);
            names.add(user == null ? jid : Views.fullName(user));
        }
        return String.join(", ", names);
    }

    // ---- search ----

    private List<Obj> search(Obj me, Obj p) {
        String my = me.str("jid");
        String query = p.str("query", "").trim().toLowerCase();
        boolean exact = p.bool("exact");
        List<String> types = p.strings("types");
        List<Obj> results = new ArrayList<>();
        if (query.isEmpty()) {
            return results;
        }
        for (Obj u : store.all(store.users())) {
            if (u.str("jid").equals(my) || "removed".equals(u.str("type"))) {
                continue;
            }
            String type = u.bool("isPrivate") ? "privatecontact"
                    : !me.str("companyId", "").isEmpty() && me.str("companyId").equals(u.str("companyId")) ? "coworker"
                    : me.strings("contacts").contains(u.str("jid")) || store.conversationBetween(my, u.str("jid")) != null
                            ? "othercontact" : null;
            if (type != null && types.contains(type) && (!p.bool("endToEndEncrypted") || !u.obj("devices").isEmpty())
                    && matches(query, exact, Views.fullName(u), u.str("email", ""))) {
                results.add(views.user(u, my).with("type", type));
            }
        }
        for (Obj thread : threadsOf(my)) {
            if (types.contains("thread") && matches(query, exact, thread.str("subject", ""))) {
                results.add(views.thread(thread, my, false).with("type", "thread"));
            }
        }
        List<Obj> chats = new ArrayList<>(threadsOf(my));
        chats.addAll(conversationsOf(my));
        for (Obj chat : chats) {
            boolean conversation = chat.containsKey("jids");
            for (Obj m : visibleMessages(chat, my)) {
                if (m.bool("deleted")) {
                    continue;
                }
                String type = m.str("kind") != null ? "notification" : conversation ? "chatmessage" : "message";
                if (types.contains(type) && matches(query, exact, "notification".equals(type) ? describe(m) : m.str("message", ""))) {
                    results.add(views.message(m, my, chat).with("type", type));
                }
                if (types.contains("attachment")) {
                    for (String id : m.strings("attachments")) {
                        Obj a = store.attachments().objOrNull(id);
                        if (a != null && matches(query, exact, a.str("name", ""))) {
                            results.add(views.attachment(a).with("type", "attachment"));
                        }
                    }
                }
            }
        }
        return Rpc.page(results, p, 20);
    }

    private static boolean matches(String query, boolean exact, String... texts) {
        for (String text : texts) {
            String t = text == null ? "" : text.toLowerCase();
            if (exact ? t.equals(query) || List.of(t.split("\\W+")).contains(query) : t.contains(query)) {
                return true;
            }
        }
        return false;
    }

    /** A like or deletion a member sent into a thread's room, or to the other one of a one-to-one chat. */
    void onMessage(String chatJid, String userJid, Xmpp.Element stanza) {
        Obj thread = store.thread(chatJid);
        Obj chat = thread != null ? thread : store.conversationBetween(userJid, chatJid);
        if (chat == null || thread != null && !thread.strings("members").contains(userJid)) {
            return;
        }
        Xmpp.Element liked = stanza.child("liked", "urn:xmpp:rensator");
        Xmpp.Element deleted = stanza.child("deleted", "urn:xmpp:rensator");
        Obj m = store.message(Store.chatKey(chat), liked != null ? liked.attr("id") : deleted != null ? deleted.attr("id") : "");
        if (m == null) {
            return;
        }
        if (liked != null && !m.strings("likes").contains(userJid)) {
            m.list("likes").add(userJid);
            changed(chat, m);
            notify.changed(chat, m);
        } else if (deleted != null && userJid.equals(m.str("userJid")) && !m.bool("deleted")) {
            m.put("deleted", true);
            m.put("deletedBy", userJid);
            changed(chat, m);
            notify.changed(chat, m);
        }
    }
}
