package localserver;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The JSON-RPC methods of the controllers auth, public, user and company; chat is in Chats.
 * Every answer is computed from the request and the stored state.
 */
public final class Rpc {

    public final Store store;
    public final Views views;
    public final Xmpp xmpp;
    public final String baseUrl;
    public final String xmppHost;
    public final Chats chats;
    public final Totp totp = new Totp();

    public Rpc(Store store, Xmpp xmpp, String baseUrl, String xmppHost) {
        this.store = store;
        this.xmpp = xmpp;
        this.baseUrl = baseUrl;
        this.xmppHost = xmppHost;
        this.views = new Views(store, baseUrl);
        this.chats = new Chats(this);
    }

    public Object call(String controller, String method, Obj params, Obj login) {
        switch (controller) {
            case "auth":
                return auth(method, params);
            case "public":
                return publicCall(method, params);
            case "chat":
                return chats.call(method, params, login);
            case "user":
                return user(method, params, login);
            case "company":
                return company(method, params, login);
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    // ---- shared helpers ----

    /** The acting user: params.userJid must be the login's account. */
    public Obj me(Obj params, Obj login) {
        String jid = params.str("userJid", login.str("jid"));
        // the login's own account, or an account shared with it
        if (!jid.equals(login.str("jid")) && (store.user(jid) == null
                || !store.user(jid).strings("sharedWith").contains(login.str("jid")))) {
            throw new RpcError(-32137, "Forbidden");
        }
        Obj user = store.user(jid);
        user.put("lastSeen", store.now());
        return user;
    }

    public Obj userOrFail(String jid) {
        Obj user = store.user(jid);
        if (user == null) {
            throw new RpcError(-32116, "Unknown user");
        }
        return user;
    }

    /** Writes a mail to DATA/outbox.txt, the stand-in for the mail server. */
    public void mail(String to, String subject, String body) {
        String text = "To: " + to + "\nDate: " + store.now() + "\nSubject: " + subject + "\n\n" + body + "\n\n";
        try {
            Files.write(store.dataDir.resolve("outbox.txt"), text.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String origin() {
        return baseUrl.substring(0, baseUrl.indexOf('/', "https://".length()));
    }

    /** A new user record; a registered one ("user") also gets its chat account. */
    public Obj createUser(String username, String email, String password, String name, String companyId,
            boolean isPrivate, String type) {
        String id = store.nextId();
        String local = username != null ? username.toLowerCase() : type + "-" + id;
        String jid = local + "@" + Store.DOMAIN;
        String[] parts = name == null ? new String[] {""} : name.trim().split(" ", 2);
        Obj user = new Obj()
                .with("id", id)
                .with("jid", jid)
                .with("username", local)
                .with("email", email == null ? "" : email)
                .with("password", password == null ? null : store.hashPassword(password))
                .with("name", name == null || name.trim().isEmpty() ? local : name.trim())
                .with("vcard", new Obj().with("FIRSTNAME", parts[0]).with("LASTNAME", parts.length > 1 ? parts[1] : ""))
                .with("companyId", companyId)
                .with("isPrivate", isPrivate)
                .with("active", true)
                .with("type", type)
                .with("status", "")
                .with("created", store.now())
                .with("modified", store.now())
                .with("xmppPassword", store.randomToken(12));
        store.users().put(jid, user);
        if ("user".equals(type)) {
            xmpp.register(jid, user.str("xmppPassword"));
        }
        return user;
    }

    public Obj companyForEmail(String email) {
        String domain = email == null || email.indexOf('@') < 0 ? "" : email.substring(email.indexOf('@') + 1).toLowerCase();
        for (Obj c : store.all(store.companies())) {
            if (c.strings("domains").contains(domain)) {
                return c;
            }
        }
        return null;
    }

    public Obj idpForDomain(String domain) {
        for (Obj idp : store.all(store.idps())) {
            if (idp.strings("domains").contains(domain.toLowerCase())) {
                return idp;
            }
        }
        return null;
    }

    // ---- auth ----

    private Object auth(String method, Obj p) {
        switch (method) {
            case "getServerTime":
                return store.now();
            case "login":
                return login(p);
            case "loginOtp":
                return loginOtp(p);
            case "loginWithCode":
                return loginWithCode(p);
            case "requestPasswordReset": {
                Obj user = store.userByLogin(p.str("email"));
                if (user != null && "user".equals(user.str("type"))) {
                    String token = store.randomToken(16);
                    store.pending().put(token, new Obj().with("loginId", token).with("kind", "reset")
                            .with("jid", user.str("jid")).with("created", store.now()));
                    mail(user.str("email"), "Reset your password",
                            "Set a new password at " + baseUrl + "public/password/" + token);
                }
                return true;
            }
            case "sendVerificationEmail": {
                String email = p.str("email", "").trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new RpcError(-32602, "Invalid e-mail address");
                }
                Obj existing = store.userByLogin(email);
                if (existing != null && "user".equals(existing.str("type"))) {
                    throw new RpcError(-32602, "E-mail address already registered");
                }
                String token = store.randomToken(16);
                store.pending().put(token, new Obj().with("loginId", token).with("kind", "register")
                        .with("email", email).with("created", store.now()));
                mail(email, "Complete your registration",
                        "Choose your name and password at " + baseUrl + "public/register/" + token);
                return true;
            }
            case "getIdentityProviders": {
                List<Obj> list = new ArrayList<>();
                for (Obj idp : store.all(store.idps())) {
                    if ("login".equals(p.str("for")) ? idp.bool("showOnLogin") : idp.bool("canVerifyUser")) {
                        list.add(views.identityProvider(idp));
                    }
                }
                return list;
            }
            case "requestSamlLogin":
                return requestIdpSignIn(p, null);
            case "getSamlIdpId": {
                String name = p.str("name", "");
                Obj idp = idpForDomain(name.substring(name.indexOf('@') + 1));
                if (idp == null) {
                    throw new RpcError(-32189, "Unknown identity provider");
                }
                return idp.str("idpId");
            }
            case "samlPostResponse":
                return loginCodeFor(p.str("samlLoginId"), p.str("SAMLResponse"));
            case "samlArtifactResponse":
                return loginCodeFor(p.str("samlLoginId"), p.str("SAMLart"));
            case "validateLogin":
                return loginCodeFor(p.str("state"), p.str("code"));
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    /** Checks the account and company of a user who passed the first factor. */
    private void checkActive(Obj user) {
        if (!user.bool("active")) {
            throw new RpcError(-32160, "Account deactivated");
        }
        Obj company = store.company(user.str("companyId"));
        if (company != null && !company.bool("active")) {
            throw new RpcError(-32151, "Company deactivated");
        }
    }

    private Object login(Obj p) {
        Obj user = store.userByLogin(p.str("username"));
        if (user == null || !"user".equals(user.str("type")) || !Store.checkPassword(user.str("password"), p.str("password"))) {
            throw new RpcError(-32116, "Unknown user or password");
        }
        checkActive(user);
        String loginId = store.randomToken(16);
        Obj pending = new Obj().with("loginId", loginId).with("jid", user.str("jid"))
                .with("deviceId", p.str("deviceId")).with("action", p.str("action")).with("created", store.now());
        Obj company = store.company(user.str("companyId"));
        String requiredIdp = company == null ? null : company.str("requiredIdp");
        if (requiredIdp != null && store.idps().objOrNull(requiredIdp) != null) {
            store.pending().put(loginId, pending.with("kind", "idp").with("idpId", requiredIdp));
            List<Obj> idpList = new ArrayList<>();
            idpList.add(views.identityProvider(store.idps().obj(requiredIdp)));
            throw new RpcError(-32194, "Identity provider required", new Obj().with("idpList", idpList).with("loginId", loginId));
        }
        if ("email".equals(user.str("twoFactor"))) {
            String code = String.format("%06d", Math.abs(store.randomToken(4).hashCode()) % 1000000);
            store.pending().put(loginId, pending.with("kind", "email").with("code", code));
            mail(user.str("email"), "Your login code", "Your login code is " + code);
            throw new RpcError(-32177, "Code required", new Obj().with("loginId", loginId)
                    .with("type2fa", "email").with("sendTo", user.str("email")));
        }
        if ("totp".equals(user.str("twoFactor"))) {
            store.pending().put(loginId, pending.with("kind", "totp"));
            Obj data = new Obj().with("loginId", loginId).with("type2fa", "TOTP");
            if (user.str("totpDevice") != null) {
                // the authenticator is set up: only its code is asked
                throw new RpcError(-32177, "Authenticator code required", data);
            }
            if (user.str("totpDevice") == null) {
                if (user.str("totpSecret") == null) {
                    user.put("totpSecret", Totp.newSecret(store.randomToken(10)));
                }
                data.put("secret", user.str("totpSecret"));
                data.put("uri", "otpauth://totp/" + user.str("email") + "?secret=" + user.str("totpSecret") + "&issuer=localserver");
            }
            throw new RpcError(-32176, "Authenticator code required", data);
        }
        return finish(pending);
    }

    /** The login result, or for an action only the confirmed login id. */
    private Object finish(Obj pending) {
        if (pending.str("action") != null) {
            pending.put("kind", "confirmed");
            store.pending().put(pending.str("loginId"), pending);
            return new Obj().with("loginId", pending.str("loginId"));
        }
        store.pending().remove(pending.str("loginId"));
        Obj user = store.user(pending.str("jid"));
        String token = store.randomToken(16);
        Obj login = new Obj().with("token", token).with("secret", store.randomToken(16))
                .with("jid", user.str("jid")).with("deviceId", pending.str("deviceId")).with("created", store.now());
        store.logins().put(token, login);
        user.put("lastSeen", store.now());
        return new Obj().with("userId", user.str("id")).with("token", token).with("secret", login.str("secret"));
    }

    private Object loginOtp(Obj p) {
        Obj pending = store.pending().objOrNull(p.str("loginId", ""));
        if (pending == null || !("email".equals(pending.str("kind")) || "totp".equals(pending.str("kind")))) {
            throw new RpcError(-32159, "No login waiting for a code");
        }
        Obj user = store.user(pending.str("jid"));
        String otp = p.str("otp", "");
        boolean valid = "email".equals(pending.str("kind"))
                ? otp.equals(pending.str("code"))
                : user.str("totpSecret") != null && totp.check(user.str("totpSecret"), otp);
        if (!valid) {
            throw new RpcError(-32178, "Wrong code");
        }
        if (p.str("deviceName") != null && "totp".equals(pending.str("kind"))) {
            user.put("totpDevice", p.str("deviceName"));
        }
        pending.put("deviceId", p.str("deviceId"));
        pending.put("action", p.str("action"));
        return finish(pending);
    }

    private Object loginWithCode(Obj p) {
        Obj pending = store.pending().objOrNull(p.str("loginId", ""));
        if (pending == null || pending.str("loginCode") == null || !pending.str("loginCode").equals(p.str("loginCode"))
                || !pending.str("secret", "").equals(p.str("secret"))) {
            throw new RpcError(-32190, "Invalid login code");
        }
        Obj user = store.user(pending.str("jid"));
        checkActive(user);
        if ("link".equals(pending.str("kind"))) {
            // A provider linked to an account that is already logged in: the provider now
            // verifies the user
            addVerification(user, store.idps().obj(pending.str("idpId")));
        }
        pending.put("deviceId", p.str("deviceId"));
        pending.put("action", p.str("action"));
        return finish(pending);
    }

    public void addVerification(Obj user, Obj idp) {
        for (Object o : user.list("verifications")) {
            if (idp.str("idpId").equals(((Obj) o).str("idpId"))) {
                return;
            }
        }
        user.list("verifications").add(new Obj().with("idpId", idp.str("idpId")).with("type", "user")
                .with("verificationDate", store.now()));
        user.put("modified", store.now());
    }

    /** Starts a sign-in at the identity provider's (stand-in) page: {loginId, session = page URL}. */
    private Object requestIdpSignIn(Obj p, String linkJid) {
        Obj idp = store.idps().objOrNull(p.str("idpId", ""));
        if (idp == null) {
            throw new RpcError(-32189, "Unknown identity provider");
        }
        if (p.str("secret") == null || p.str("returnUrl") == null) {
            throw new RpcError(-32175, "Bad request");
        }
        Obj pending = p.str("loginId") != null ? store.pending().objOrNull(p.str("loginId")) : null;
        if (pending == null) {
            pending = new Obj().with("loginId", store.randomToken(16)).with("created", store.now());
            store.pending().put(pending.str("loginId"), pending);
        } else if (!"idp".equals(pending.str("kind"))) {
            throw new RpcError(-32137, "Forbidden");
        }
        pending.put("kind", linkJid != null ? "link" : "idp");
        if (linkJid != null) {
            pending.put("jid", linkJid);
        }
        pending.put("idpId", idp.str("idpId"));
        pending.put("secret", p.str("secret"));
        pending.put("returnUrl", p.str("returnUrl"));
        pending.remove("loginCode");
        return new Obj().with("loginId", pending.str("loginId"))
                .with("session", baseUrl + "idp/signin/" + pending.str("loginId"));
    }

    /**
     * The stand-in identity provider's sign-in: the user's e-mail address and password, at a
     * provider that serves the address's domain. Returns the login code, or null when refused.
     */
    public String idpSignIn(String loginId, String email, String password) {
        Obj pending = store.pending().objOrNull(loginId);
        if (pending == null || pending.str("idpId") == null) {
            return null;
        }
        Obj user = store.userByLogin(email);
        if (user == null || !"user".equals(user.str("type")) || !Store.checkPassword(user.str("password"), password)) {
            return null;
        }
        Obj idp = store.idps().obj(pending.str("idpId"));
        String domain = user.str("email", "").substring(user.str("email", "").indexOf('@') + 1);
        if (!idp.strings("domains").contains(domain.toLowerCase())) {
            return null;
        }
        if (pending.str("jid") != null && !pending.str("jid").equals(user.str("jid"))) {
            return null;
        }
        pending.put("jid", user.str("jid"));
        pending.put("loginCode", store.randomToken(12));
        if ("link".equals(pending.str("kind"))) {
            // the app of a logged-in user only syncs after this: the provider verifies the user now
            addVerification(user, idp);
        }
        return pending.str("loginCode");
    }

    private Object loginCodeFor(String loginId, String code) {
        Obj pending = loginId == null ? null : store.pending().objOrNull(loginId);
        if (pending == null || code == null || !code.equals(pending.str("loginCode"))) {
            throw new RpcError(-32175, "Bad request");
        }
        return new Obj().with("headers", new Obj().with("LoginCode", pending.str("loginCode")));
    }

    // ---- public ----

    private Object publicCall(String method, Obj p) {
        if (!"isVersionSupported".equals(method)) {
            throw new RpcError(-32601, "Method not found");
        }
        if (p.num("version", 0) < store.state.num("minimumVersion", 0)) {
            throw new RpcError(-32180, "Version not supported");
        }
        return true;
    }

    // ---- user ----

    private Object user(String method, Obj p, Obj login) {
        if ("getLastSeenByJid".equals(method)) {
            // userJid names the other user here
            store.user(login.str("jid")).put("lastSeen", store.now());
            return userOrFail(p.str("userJid")).str("lastSeen", "");
        }
        Obj me = me(p, login);
        String myJid = me.str("jid");
        switch (method) {
            case "getUserByJid":
                return views.user(userOrFail(p.str("getJid")), myJid);
            case "getUsersByJids": {
                List<Obj> list = new ArrayList<>();
                for (String jid : page(p.strings("userJids"), p, 50)) {
                    Obj u = store.user(jid);
                    if (u != null) {
                        list.add(views.user(u, myJid));
                    }
                }
                return list;
            }
            case "getVerifications": {
                Obj target = userOrFail(p.str("targetJid"));
                List<Obj> list = new ArrayList<>();
                for (Object o : target.list("verifications")) {
                    Obj v = (Obj) o;
                    Obj idp = store.idps().objOrNull(v.str("idpId"));
                    if (idp != null) {
                        list.add(views.identityProvider(idp).with("type", v.str("type"))
                                .with("verificationDate", v.str("verificationDate")));
                    }
                }
                Obj company = store.company(target.str("companyId"));
                if (company != null && company.bool("verified") && store.idps().objOrNull(company.str("verifiedBy", "")) != null) {
                    list.add(views.identityProvider(store.idps().obj(company.str("verifiedBy"))).with("type", "company")
                            .with("verificationDate", company.str("modified")));
                }
                return list;
            }
            case "getDevices": {
                Obj target = userOrFail(p.str("targetJid"));
                List<Obj> list = new ArrayList<>();
                for (Object o : target.obj("devices").values()) {
                    Obj d = (Obj) o;
                    list.add(new Obj().with("deviceId", d.str("deviceId")).with("userJid", target.str("jid"))
                            .with("machineId", d.str("machineId")).with("deviceName", d.str("deviceName"))
                            .with("deviceType", d.str("deviceType")));
                }
                return list;
            }
            case "inviteUser":
                return views.user(invite(me, p.str("email"), p.str("number"),
                        p.str("firstName", p.str("firstname", "")), p.str("lastName", p.str("lastname", "")),
                        p.str("invitetype", "contact")), myJid);
            case "setBlocked": {
                String target = userOrFail(p.str("targetJid")).str("jid");
                me.list("blocked").remove(target);
                if (p.bool("blocked")) {
                    me.list("blocked").add(target);
                }
                me.put("modified", store.now());
                return true;
            }
            case "removeContact": {
                Obj target = userOrFail(p.str("targetJid"));
                me.list("contacts").remove(target.str("jid"));
                Obj conversation = store.conversationBetween(myJid, target.str("jid"));
                if (conversation != null) {
                    Views.perUser(conversation, myJid).with("hidden", true).with("modified", store.now());
                }
                return true;
            }
            case "setStatus": {
                String status = p.str("status", "online");
                me.put("status", "online".equals(status) ? "" : status);
                me.put("modified", store.now());
                return true;
            }
            case "setPushToken":
                login.put("pushToken", p.str("token"));
                login.put("pushPlatform", p.str("platform"));
                return true;
            case "logout":
                store.logins().remove(login.str("token"));
                return true;
            case "connectIdentityProvider": {
                Obj idp = store.idps().objOrNull(p.str("idpId", ""));
                if (idp == null || !idp.bool("canVerifyUser")) {
                    throw new RpcError(-32191, "Identity provider cannot be connected");
                }
                String email = me.str("email", "");
                if (!idp.strings("domains").contains(email.substring(email.indexOf('@') + 1).toLowerCase())) {
                    throw new RpcError(-32191, "Identity provider does not serve this account");
                }
                addVerification(me, idp);
                return true;
            }
            case "requestSamlLink":
                return requestIdpSignIn(p, myJid);
            case "setVCard": {
                Obj locked = lockedAttributes(me);
                Obj vcard = p.obj("vcard");
                for (String key : new String[] {"FIRSTNAME", "LASTNAME", "BIRTHNAME", "NICKNAME", "JOBTITLE"}) {
                    if (vcard.containsKey(key) && !locked.containsKey(key)) {
                        me.obj("vcard").put(key, vcard.str(key, ""));
                    }
                }
                if (vcard.str("FN") != null && !vcard.str("FN").trim().isEmpty()) {
                    me.put("name", vcard.str("FN").trim());
                }
                me.put("modified", store.now());
                return true;
            }
            case "setName":
                if (p.str("name", "").trim().isEmpty()) {
                    throw new RpcError(-32602, "Name is empty");
                }
                me.put("name", p.str("name").trim());
                me.put("modified", store.now());
                return true;
            case "getLockedAttributes":
                return lockedAttributes(me);
            case "forgetAccount": {
                Obj pending = store.pending().objOrNull(p.str("loginId", ""));
                if (pending == null || !"confirmed".equals(pending.str("kind")) || !myJid.equals(pending.str("jid"))) {
                    throw new RpcError(-32137, "Forbidden");
                }
                store.pending().remove(pending.str("loginId"));
                removeAccount(me);
                return true;
            }
            case "getConsumerKeyFor": {
                Obj consumer = store.state.obj("consumers").objOrNull(p.str("device", ""));
                if (consumer == null) {
                    throw new RpcError(-32127, "Unknown consumer");
                }
                return consumer.str("key");
            }
            case "getLoginCode": {
                String code = store.randomToken(12);
                store.pending().put(code, new Obj().with("loginId", code).with("kind", "idp").with("jid", myJid)
                        .with("loginCode", code).with("secret", p.str("secret")).with("consumerKey", p.str("consumerKey"))
                        .with("created", store.now()));
                return code;
            }
            case "getKeyBundle": {
                Obj target = userOrFail(p.str("targetJid"));
                Obj device = target.obj("devices").objOrNull(p.str("deviceId", ""));
                if (device == null) {
                    throw new RpcError(-32602, "Unknown device");
                }
                List<Object> preKeys = device.list("preKeys");
                Object oneTime = preKeys.isEmpty() ? null : preKeys.remove(0);
                Obj bundle = device.obj("bundle");
                return new Obj().with("userJid", target.str("jid")).with("deviceId", device.str("deviceId"))
                        .with("identity_key", bundle.str("identity_key"))
                        .with("signed_pre_key", bundle.str("signed_pre_key"))
                        .with("signed_pre_key_signature", bundle.str("signed_pre_key_signature"))
                        .with("one_time_pre_key", oneTime);
            }
            case "checkPreKeys": {
                Obj device = me.obj("devices").objOrNull(p.str("deviceId", ""));
                return device == null ? 0 : device.list("preKeys").size();
            }
            case "addPreKeys": {
                Obj device = me.obj("devices").objOrNull(p.str("deviceId", ""));
                if (device == null) {
                    throw new RpcError(-32602, "Unknown device");
                }
                device.list("preKeys").addAll(p.strings("preKeys"));
                return true;
            }
            case "addDevice": {
                Obj bundle = p.obj("bundle");
                Obj device = new Obj().with("deviceId", p.str("deviceId")).with("machineId", p.str("machineId"))
                        .with("deviceType", p.str("deviceType")).with("deviceName", p.str("deviceName"))
                        .with("bundle", new Obj().with("identity_key", bundle.str("identity_key"))
                                .with("signed_pre_key", bundle.str("signed_pre_key"))
                                .with("signed_pre_key_signature", bundle.str("signed_pre_key_signature")))
                        .with("preKeys", new ArrayList<Object>(bundle.strings("one_time_pre_keys")))
                        .with("created", store.now());
                me.obj("devices").put(p.str("deviceId"), device);
                me.put("modified", store.now());
                return true;
            }
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    /** Fields an identity provider vouches for can't be edited: their current values. */
    private Obj lockedAttributes(Obj user) {
        Obj locked = new Obj();
        if (views.hasVerification(user, "user")) {
            locked.put("FIRSTNAME", user.obj("vcard").str("FIRSTNAME", ""));
            locked.put("LASTNAME", user.obj("vcard").str("LASTNAME", ""));
        }
        return locked;
    }

    /** The account is gone: logins, memberships and chat account end; others see it as removed. */
    public void removeAccount(Obj user) {
        String jid = user.str("jid");
        for (Obj thread : store.all(store.threads())) {
            if (thread.strings("members").contains(jid)) {
                chats.removeMembers(thread, user, List.of(jid));
            }
        }
        store.logins().values().removeIf(o -> jid.equals(((Obj) o).str("jid")));
        user.put("type", "removed");
        user.put("active", false);
        user.put("password", null);
        user.put("modified", store.now());
        xmpp.unregister(jid);
    }

    /**
     * Invites by e-mail (or number): an existing user becomes a contact; anyone else gets an
     * invited user record and an invitation mail.
     */
    public Obj invite(Obj me, String email, String number, String firstName, String lastName, String type) {
        if ((email == null || email.isEmpty()) && number != null && !number.isEmpty()) {
            if (!number.replaceAll("[ ()-]", "").matches("\\+?[0-9]{8,15}")) {
                throw new RpcError(-32169, "Invalid phone number");
            }
            for (Obj u : store.all(store.users())) {
                if (number.equals(u.str("number"))) {
                    return contact(me, u);
                }
            }
        } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new RpcError(-32602, "Invalid e-mail address");
        } else {
            Obj existing = store.userByLogin(email);
            if (existing != null && !"removed".equals(existing.str("type"))) {
                return contact(me, existing);
            }
        }
        int open = 0;
        for (Obj u : store.all(store.users())) {
            if ("invited".equals(u.str("type")) && me.str("jid").equals(u.str("invitedBy"))) {
                open++;
            }
        }
        if (open >= store.state.num("maxPendingInvites", 50)) {
            throw new RpcError(-32170, "Too many pending invitations");
        }
        String name = (firstName + " " + lastName).trim();
        Obj company = "coworker".equals(type) ? store.company(me.str("companyId")) : companyForEmail(email);
        Obj invited = createUser(null, email, null, name.isEmpty() ? (email != null ? email : number) : name,
                company == null ? "" : company.str("id"), "private".equals(type), "invited");
        invited.put("invitedBy", me.str("jid"));
        invited.put("number", number);
        me.list("contacts").add(invited.str("jid"));
        String token = store.randomToken(16);
        store.pending().put(token, new Obj().with("loginId", token).with("kind", "register")
                .with("email", email).with("jid", invited.str("jid")).with("created", store.now()));
        mail(email != null ? email : number, Views.fullName(me) + " invites you",
                "Choose your password at " + baseUrl + "public/register/" + token);
        return invited;
    }

    private Obj contact(Obj me, Obj other) {
        if (!me.strings("contacts").contains(other.str("jid"))) {
            me.list("contacts").add(other.str("jid"));
        }
        if (!other.strings("contacts").contains(me.str("jid"))) {
            other.list("contacts").add(me.str("jid"));
        }
        me.put("modified", store.now());
        other.put("modified", store.now());
        return other;
    }

    // ---- company ----

    private Object company(String method, Obj p, Obj login) {
        Obj me = me(p, login);
        if (!"getDomains".equals(method)) {
            throw new RpcError(-32601, "Method not found");
        }
        Obj company = store.company(me.str("companyId"));
        return company == null ? new ArrayList<>() : company.strings("domains");
    }

    // ---- paging ----

    /** One page of a list: page counts pages of itemsPerPage (default given). */
    public static <T> List<T> page(List<T> all, Obj p, int defaultSize) {
        int size = (int) p.num("itemsPerPage", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int from = (int) Math.min(all.size(), p.num("page", 0) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    public static String date(Obj p, String key) {
        String value = p.str(key);
        return value == null || value.isEmpty() ? Store.format(new Date(0)) : value;
    }
}
