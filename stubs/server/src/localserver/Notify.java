package localserver;

import java.util.List;

/**
 * Posts stored changes to the chat server in the form the app's XMPP layer parses (the
 * providers in com.rensator.android.library.xmpp.extensions): a thread's into its room, a
 * conversation's to the other user from the sender. The stanza id of a message is its reference
 * id, so the chat server's archive finds it (XmppManager.queryMessage).
 */
public final class Notify {

    private final Xmpp xmpp;
    private final Store store;

    public Notify(Xmpp xmpp, Store store) {
        this.xmpp = xmpp;
        this.store = store;
    }

    public void message(Obj chat, Obj m, Obj sender) {
        boolean muc = !chat.containsKey("jids");
        StringBuilder x = new StringBuilder();
        String by = sender.str("jid");
        x.append("<client xmlns='urn:xmpp:rensator:client'>").append(Xmpp.esc(m.str("client", ""))).append("</client>");
        x.append("<by xmlns='urn:xmpp:rensator:client'>").append(Xmpp.esc(by)).append("</by>");
        if (!m.str("checksum", "").isEmpty()) {
            x.append("<checksum xmlns='urn:xmpp:rensator' hash='").append(Xmpp.esc(m.str("checksum"))).append("'/>");
        }
        if (m.str("expireAt") != null) {
            x.append("<rule xmlns='urn:xmpp:rensator' condition='expire-at' action='drop' value='")
                    .append(m.str("expireAt").substring(0, 19).replace(' ', 'T')).append("Z'/>");
        }
        Obj payload = m.obj("payload");
        if (payload.str("latitude") != null) {
            x.append("<geoloc xmlns='http://jabber.org/protocol/geoloc'><lat>").append(Xmpp.esc(payload.str("latitude")))
                    .append("</lat><lon>").append(Xmpp.esc(payload.str("longitude"))).append("</lon></geoloc>");
        }
        if (!m.list("attachments").isEmpty()) {
            x.append(open(muc, "attachments")).append(byElements(sender));
            for (String id : m.strings("attachments")) {
                Obj a = store.attachments().objOrNull(id);
                if (a != null) {
                    x.append("<attachment>").append(el("id", a.str("id"))).append(el("size", String.valueOf(a.num("size", 0))))
                            .append(el("name", a.str("name"))).append(el("mime", a.str("mime")))
                            .append(el("md5sum", a.str("md5sum"))).append(el("preview", a.str("preview", "")))
                            .append(el("hidden", String.valueOf(a.bool("hidden")))).append("</attachment>");
                }
            }
            x.append("</payload>");
        }
        String kind = m.str("kind");
        if ("members".equals(kind)) {
            x.append(open(true, "members")).append(byElements(sender));
            for (String part : new String[] {"added", "removed"}) {
                if (payload.objOrNull(part) != null) {
                    x.append('<').append(part).append('>');
                    for (String jid : payload.obj(part).strings("jid")) {
                        Obj u = store.user(jid);
                        x.append(el("jid", jid)).append(el("name", u == null ? jid : Views.fullName(u)));
                    }
                    x.append("</").append(part).append('>');
                }
            }
            x.append("</payload>");
        } else if ("subject".equals(kind)) {
            x.append(open(true, "subjects")).append(byElements(sender)).append(el("oldSubject", payload.str("oldSubject")))
                    .append(el("newSubject", payload.str("newSubject"))).append("</payload>");
        } else if ("settings".equals(kind)) {
            x.append(open(true, "settings")).append(byElements(sender));
            for (String key : Chats.SETTING_FLAGS) {
                x.append(el(key, String.valueOf(payload.bool(key))));
            }
            for (String key : Chats.SETTING_NUMBERS) {
                x.append(el(key, String.valueOf(payload.num(key, 0))));
            }
            x.append("</payload>");
        } else if ("closed".equals(kind)) {
            x.append(open(true, "closed")).append(byElements(sender)).append("</payload>");
        } else if ("request".equals(kind)) {
            Obj custom = payload.obj("custom");
            x.append(open(muc, "request")).append(el("by", by)).append(el("type", payload.str("type")))
                    .append(el("to", payload.str("to"))).append(el("state", payload.str("state", ""))).append("<custom>");
            for (String key : custom.keySet()) {
                x.append("<item key='").append(Xmpp.esc(key)).append("' value='").append(Xmpp.esc(custom.str(key))).append("'/>");
            }
            x.append("</custom></payload>");
        } else if ("conference".equals(kind)) {
            x.append(open(muc, "conference")).append(el("by", by)).append(el("status", payload.obj("conference").str("status")))
                    .append(el("roomId", payload.obj("conference").str("roomId"))).append("</payload>");
        }
        String body = m.str("message", "").isEmpty() ? null : m.str("message");
        deliver(chat, by, m.str("referenceId"), body, x.toString());
    }

    /** Answers to a request message. */
    public void answer(Obj chat, Obj m, String by, List<String> answers) {
        boolean muc = !chat.containsKey("jids");
        StringBuilder x = new StringBuilder("<answer xmlns='msrv:" + (muc ? "muc:" : "") + "message:request' id='")
                .append(Xmpp.esc(m.str("referenceId"))).append("'>");
        for (String answer : answers) {
            x.append(el("option", answer));
        }
        x.append("</answer>");
        deliver(chat, by, store.randomToken(8), null, x.toString());
    }

    /** Any other change of a message: the members reload it (in a conversation each, told from the other). */
    public void changed(Obj chat, Obj m) {
        for (String from : chat.containsKey("jids") ? chat.strings("jids") : List.of(m.str("userJid"))) {
            deliver(chat, from, store.randomToken(8), null,
                    "<by xmlns='urn:xmpp:rensator:client'>" + Xmpp.esc(m.str("userJid")) + "</by>");
        }
    }

    private void deliver(Obj chat, String by, String id, String body, String extensions) {
        if (!chat.containsKey("jids")) {
            xmpp.postToRoom(chat.str("jid"), id, body, extensions, chat.strings("members"), by);
            return;
        }
        for (String jid : chat.strings("jids")) {
            Obj to = store.user(jid);
            if (!jid.equals(by) && to != null && "user".equals(to.str("type")) && !to.strings("blocked").contains(by)) {
                xmpp.sendChat(by, jid, id, body, extensions);
            }
        }
    }

    private static String open(boolean muc, String kind) {
        return "<payload xmlns='msrv:" + (muc ? "muc:" : "") + "message:" + kind + "'>";
    }

    private String byElements(Obj sender) {
        return el("by", sender.str("jid")) + el("byname", Views.fullName(sender));
    }

    private static String el(String name, String text) {
        return "<" + name + ">" + Xmpp.esc(text == null ? "" : text) + "</" + name + ">";
    }
}
