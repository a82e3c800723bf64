package localserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The shapes the app reads (ApiClient2.parseAccount, parseUser, parseChat, parseMessage,
 * parseAttachment, parseIdentityProvider), computed from the stored records for one viewer.
 */
public final class Views {

    private final Store store;
    private final String baseUrl;

    public Views(Store store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
    }

    /** The stand-in page of a thread's whiteboard (Web). */
    public String whiteboardUrl(Obj thread) {
        return baseUrl + "whiteboard/" + thread.str("jid");
    }

    public String fileUrl(String kind, String id) {
        return baseUrl + "download/" + kind + "/" + id;
    }

    // ---- users ----

    public static String fullName(Obj user) {
        return user.str("name", user.str("username", ""));
    }

    public Obj vcard(Obj user) {
        Obj v = user.obj("vcard");
        Obj out = new Obj()
                .with("FIRSTNAME", v.str("FIRSTNAME", ""))
                .with("LASTNAME", v.str("LASTNAME", ""))
                .with("BIRTHNAME", v.str("BIRTHNAME", ""))
                .with("NICKNAME", v.str("NICKNAME", ""))
                .with("FN", fullName(user))
                .with("JOBTITLE", v.str("JOBTITLE", ""));
        if (user.str("avatar") != null) {
            out.put("avatarLink", fileUrl("avatar", user.str("avatar")));
        }
        return out;
    }

    public boolean hasVerification(Obj user, String type) {
        for (Object o : user.list("verifications")) {
            if (type.equals(((Obj) o).str("type"))) {
                return true;
            }
        }
        return false;
    }

    public String companyId(Obj user) {
        return user.str("companyId", "");
    }

    public String companyName(Obj user) {
        Obj company = store.company(user.str("companyId"));
        return company == null ? "" : company.str("name", "");
    }

    /** Another user as the viewer sees them. */
    public Obj user(Obj user, String viewerJid) {
        Obj out = new Obj()
                .with("jid", user.str("jid"))
                .with("name", fullName(user))
                .with("modified", user.str("modified"))
                .with("company_name", companyName(user))
                .with("company_id", companyId(user))
                .with("email", user.str("email", ""))
                .with("type", user.str("type", "user"))
                .with("active", user.bool("active"))
                .with("hasUserVerification", hasVerification(user, "user"))
                .with("hasCompanyVerification", companyVerified(user))
                .with("isPrivate", user.bool("isPrivate"))
                .with("canReject", "invited".equals(user.str("type")) && user.str("jid") != null
                        && viewerJid.equals(user.str("invitedBy")))
                .with("mergedJids", new ArrayList<>())
                .with("vcard", vcard(user));
        Obj conversation = store.conversationBetween(viewerJid, user.str("jid"));
        if (conversation != null) {
            out.put("conversation", conversation.str("id"));
        }
        if (user.str("avatar") != null) {
            out.put("avatarLink", fileUrl("avatar", user.str("avatar")));
        }
        return out;
    }

    public boolean companyVerified(Obj user) {
        Obj company = store.company(user.str("companyId"));
        return company != null && company.bool("verified");
    }

    /** The logged-in user's account. */
    public Obj account(Obj user) {
        Obj company = store.company(user.str("companyId"));
        Obj settings = company != null ? company.obj("settings") : new Obj();
        Obj subscription = company != null ? company.obj("subscription") : Seed.privateSubscription();
        Obj devices = user.obj("devices");
        List<Object> deviceIds = new ArrayList<>(devices.keySet());
        return new Obj()
                .with("jid", user.str("jid"))
                .with("password", user.str("xmppPassword"))
                .with("name", fullName(user))
                .with("email", user.str("email", ""))
                .with("active", user.bool("active"))
                .with("status", user.str("status", ""))
                .with("vcard", vcard(user))
                .with("modified", user.str("modified"))
                .with("company_id", companyId(user))
                .with("company_name", companyName(user))
                .with("isCompanyAdmin", user.bool("isCompanyAdmin"))
                .with("isPrivate", user.bool("isPrivate"))
                .with("blockedJids", user.list("blocked"))
                .with("ownJid", user.str("jid"))
                .with("shared", false)
                .with("hasUserVerification", hasVerification(user, "user"))
                .with("hasCompanyVerification", companyVerified(user))
                .with("subscription", subscription)
                .with("companyActive", company == null || company.bool("active"))
                .with("company_settings", settings)
                .with("themeId", company != null ? company.str("themeId", "") : "")
                .with("themeModified", company != null ? company.str("modified") : null)
                .with("deviceIds", deviceIds);
    }

    public Obj identityProvider(Obj idp) {
        return new Obj()
                .with("idpId", idp.str("idpId"))
                .with("name", idp.str("name"))
                .with("title", idp.str("title"))
                .with("modified", idp.str("modified"))
                .with("helpUrl", idp.str("helpUrl", ""))
                .with("canVerifyUser", idp.bool("canVerifyUser"))
                .with("canVerifyCompany", idp.bool("canVerifyCompany"))
                .with("showOnLogin", idp.bool("showOnLogin"))
                .with("useExternalBrowser", idp.bool("useExternalBrowser"));
    }

    // ---- chats ----

    public static Obj perUser(Obj chat, String jid) {
        return chat.obj("perUser").obj(jid);
    }

    public static String latest(String a, String b) {
        if (a == null) {
            return b;
        }
        return b == null || a.compareTo(b) >= 0 ? a : b;
    }

    /** When the chat last changed for this viewer: its own changes or the viewer's marks. */
    public static String modifiedFor(Obj chat, String jid) {
        return latest(chat.str("modified"), perUser(chat, jid).str("modified"));
    }

    /** True when the viewer has seen every message of others in the chat. */
    public boolean chatSeen(Obj chat, String jid) {
        String lastView = perUser(chat, jid).str("lastView", "");
        for (Obj m : store.messages(Store.chatKey(chat))) {
            if (!jid.equals(m.str("userJid")) && m.str("created").compareTo(lastView) > 0 && !expired(m)) {
                return false;
            }
        }
        return true;
    }

    public boolean expired(Obj message) {
        String expireAt = message.str("expireAt");
        return expireAt != null && !expireAt.isEmpty() && expireAt.compareTo(Store.format(new java.util.Date())) < 0;
    }

    private Obj commonChat(Obj chat, String viewerJid) {
        Obj mine = perUser(chat, viewerJid);
        return new Obj()
                .with("hasSeen", chatSeen(chat, viewerJid))
                .with("bookmarked", mine.bool("bookmarked"))
                .with("important", mine.bool("important"))
                .with("hidden", mine.bool("hidden"))
                .with("flag", mine.str("flag", ""))
                .with("endToEndEncrypted", chat.bool("endToEndEncrypted"))
                .with("lastMessage", chat.str("lastMessage", chat.str("created")))
                .with("created", chat.str("created"))
                .with("modified", modifiedFor(chat, viewerJid));
    }

    public Obj thread(Obj thread, String viewerJid, boolean includeMembers) {
        List<String> owners = thread.strings("owners");
        Obj out = commonChat(thread, viewerJid)
                .with("jid", thread.str("jid"))
                .with("subject", thread.str("subject", ""))
                .with("isOwner", owners.contains(viewerJid))
                .with("ownerJid", owners.isEmpty() ? "" : owners.get(0))
                .with("closed", thread.bool("closed"))
                .with("company_id", thread.str("companyId", ""))
                .with("companyName", companyNameOf(thread.str("companyId")))
                .with("settings", thread.obj("settings"))
                .with("memberJids", thread.strings("members"))
                .with("maxMembers", thread.num("maxMembers", 0))
                .with("sipId", thread.str("roomId"))
                .with("whiteboard", thread.bool("whiteboard"));
        Obj company = store.company(thread.str("companyId"));
        if (company != null && company.objOrNull("disclaimer") != null) {
            out.put("disclaimerId", company.obj("disclaimer").str("id"));
            out.put("disclaimerModified", company.obj("disclaimer").str("modified"));
        }
        if (includeMembers) {
            List<Obj> members = new ArrayList<>();
            for (String jid : thread.strings("members")) {
                Obj member = store.user(jid);
                Obj entry = new Obj().with("jid", jid)
                        .with("deviceIds", member == null ? new ArrayList<>() : new ArrayList<>(member.obj("devices").keySet()));
                Obj memberCompany = member == null ? null : store.company(member.str("companyId"));
                if (memberCompany != null && memberCompany.objOrNull("disclaimer") != null) {
                    entry.put("disclaimerId", memberCompany.obj("disclaimer").str("id"));
                    entry.put("company_id", memberCompany.str("id"));
                    entry.put("disclaimerModified", memberCompany.obj("disclaimer").str("modified"));
                }
                members.add(entry);
            }
            out.put("members", members);
        }
        if (thread.str("avatar") != null) {
            out.put("avatar", fileUrl("avatar", thread.str("avatar")));
        }
        return out;
    }

    private String companyNameOf(String companyId) {
        Obj company = store.company(companyId);
        return company == null ? "" : company.str("name", "");
    }

    /** A conversation as the viewer sees it: the other user's fields plus the chat's. */
    public Obj conversation(Obj conversation, String viewerJid) {
        String otherJid = Store.otherJid(conversation, viewerJid);
        Obj other = store.user(otherJid);
        Obj viewer = store.user(viewerJid);
        Obj out = user(other, viewerJid);
        out.putAll(commonChat(conversation, viewerJid));
        out.put("jid", otherJid);
        out.put("conversation", conversation.str("id"));
        out.put("name", fullName(other));
        out.put("isOwner", false);
        out.put("closed", false);
        out.put("companyName", companyName(other));
        out.put("isPrivate", other.bool("isPrivate") || viewer.bool("isPrivate"));
        out.put("memberJids", conversation.strings("jids"));
        return out;
    }

    /** The chat type the app derives (ApiClient2.parseChat): private, coworker or contact. */
    public String conversationType(Obj conversation, String viewerJid) {
        Obj other = store.user(Store.otherJid(conversation, viewerJid));
        Obj viewer = store.user(viewerJid);
        if (other.bool("isPrivate") || viewer.bool("isPrivate")) {
            return "private";
        }
        return companyId(viewer).equals(companyId(other)) ? "coworker" : "contact";
    }

    // ---- messages and attachments ----

    public Obj attachment(Obj attachment) {
        Obj out = new Obj()
                .with("id", attachment.str("id"))
                .with("size", attachment.num("size", 0))
                .with("name", attachment.str("name"))
                .with("mime", attachment.str("mime"))
                .with("md5sum", attachment.str("md5sum"))
                .with("created", attachment.str("created"))
                .with("referenceId", attachment.str("referenceId"))
                .with("hidden", attachment.bool("hidden"));
        if (attachment.str("preview") != null) {
            out.put("preview", attachment.str("preview"));
        }
        String chatKey = attachment.str("chatKey", "");
        if (chatKey.startsWith("conv:")) {
            out.put("conversation", chatKey.substring(5));
        } else {
            out.put("threadJid", chatKey);
        }
        return out;
    }

    public Obj message(Obj m, String viewerJid, Obj chat) {
        String sender = m.str("userJid");
        Obj out = new Obj()
                .with("referenceId", m.str("referenceId"))
                .with("isOwner", viewerJid.equals(sender))
                .with("userJid", sender)
                .with("message", m.bool("deleted") ? "" : m.str("message", ""))
                .with("created", m.str("created"))
                .with("modified", m.str("modified"))
                .with("hasSeen", seen(m, viewerJid, chat))
                .with("received", m.bool("received"))
                .with("numLikes", m.list("likes").size())
                .with("hasLiked", m.strings("likes").contains(viewerJid))
                .with("likes", m.list("likes"))
                .with("answers", m.obj("answers"))
                .with("client", m.str("client", ""))
                .with("checksum", m.str("checksum", ""));
        if (m.str("expireAt") != null) {
            out.put("expireAt", m.str("expireAt"));
        }
        if (m.str("deviceId") != null) {
            out.put("deviceId", m.str("deviceId"));
            out.put("cryptoBodies", m.list("cryptoBodies"));
        }
        if (chat.containsKey("jids")) {
            out.put("conversation", chat.str("id"));
            out.put("toJid", Store.otherJid(chat, sender));
        } else {
            out.put("threadJid", chat.str("jid"));
        }
        Obj payload = new Obj();
        payload.putAll(m.obj("payload"));
        if (!m.list("attachments").isEmpty() && !m.bool("deleted")) {
            List<Obj> list = new ArrayList<>();
            for (String id : m.strings("attachments")) {
                Obj attachment = store.attachments().objOrNull(id);
                if (attachment != null) {
                    list.add(attachment(attachment));
                }
            }
            payload.put("by", sender);
            payload.put("attachment", list);
        }
        if (m.bool("deleted")) {
            payload.put("by", m.str("deletedBy", sender));
            payload.put("deleted", true);
        }
        if (!payload.isEmpty()) {
            out.put("payload", payload);
        }
        return out;
    }

    /** Own message: seen by anyone else; another's: seen by the viewer. */
    public boolean seen(Obj m, String viewerJid, Obj chat) {
        String created = m.str("created");
        if (viewerJid.equals(m.str("userJid"))) {
            for (String jid : participants(chat)) {
                if (!jid.equals(viewerJid) && perUser(chat, jid).str("lastView", "").compareTo(created) >= 0) {
                    return true;
                }
            }
            return false;
        }
        return perUser(chat, viewerJid).str("lastView", "").compareTo(created) >= 0;
    }

    public static List<String> participants(Obj chat) {
        return chat.containsKey("jids") ? chat.strings("jids") : chat.strings("members");
    }
}
