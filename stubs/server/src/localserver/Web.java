package localserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * The few web pages around the app: the identity provider's sign-in (a plain stand-in page, no
 * real provider), the browser's return page after it, and the pages behind the mailed links for
 * registration and password reset, and a stand-in page for a thread's whiteboard.
 */
final class Web {

    private final Rpc rpc;
    private final Store store;

    Web(Rpc rpc) {
        this.rpc = rpc;
        this.store = rpc.store;
    }

    void handle(HttpExchange ex, String path, byte[] body) throws IOException {
        String[] p = path.substring(1).split("/");
        boolean post = "POST".equals(ex.getRequestMethod());
        Obj form = post ? form(new String(body, StandardCharsets.UTF_8)) : new Obj();
        if (p.length == 4 && p[0].equals("saml") && p[1].equals("redirect")) {
            // The external browser's start: the session part is the URL-encoded, Base64-encoded page address
            String session = URLDecoder.decode(new String(Base64.getDecoder().decode(p[3]), StandardCharsets.UTF_8),
                    StandardCharsets.UTF_8);
            redirect(ex, session);
        } else if (p.length == 4 && p[1].equals("idp") && p[2].equals("signin")) {
            signIn(ex, p[3], post, form);
        } else if (p.length >= 3 && p[1].equals("android") && p[2].equals("success")) {
            page(ex, 200, "Signed in", "<p>You are signed in. Return to the app.</p>");
        } else if (p.length == 3 && p[1].equals("whiteboard") && store.thread(p[2]) != null && store.thread(p[2]).bool("whiteboard")) {
            // a plain stand-in: the real whiteboard is a drawing web app of its own
            page(ex, 200, "Whiteboard", "<p>" + Xmpp.esc(store.thread(p[2]).str("subject", "")) + "</p>");
        } else if (p.length == 4 && p[1].equals("public") && p[2].equals("register")) {
            register(ex, p[3], post, form);
        } else if (p.length == 4 && p[1].equals("public") && p[2].equals("password")) {
            resetPassword(ex, p[3], post, form);
        } else {
            page(ex, 404, "Not found", "<p>Nothing here.</p>");
        }
    }

    private void signIn(HttpExchange ex, String loginId, boolean post, Obj form) throws IOException {
        Obj pending = store.pending().objOrNull(loginId);
        Obj idp = pending == null ? null : store.idps().objOrNull(pending.str("idpId", ""));
        if (idp == null) {
            page(ex, 404, "Sign-in expired", "<p>This sign-in is no longer valid. Start again in the app.</p>");
            return;
        }
        String error = "";
        if (post) {
            String code = rpc.idpSignIn(loginId, form.str("email"), form.str("password"));
            if (code != null) {
                redirect(ex, pending.str("returnUrl") + "?logincode=" + code);
                return;
            }
            error = "<p><b>Unknown e-mail address or password for this provider.</b></p>";
        }
        page(ex, 200, idp.str("title"), error
                + "<form method='post'><p><label>E-mail <input id='userNameInput' name='email' type='email'></label></p>"
                + "<p><label>Password <input name='password' type='password'></label></p>"
                + "<p><button type='submit'>Sign in</button></p></form>");
    }

    private void register(HttpExchange ex, String token, boolean post, Obj form) throws IOException {
        Obj pending = store.pending().objOrNull(token);
        if (pending == null || !"register".equals(pending.str("kind"))) {
            page(ex, 404, "Link expired", "<p>This link is no longer valid.</p>");
            return;
        }
        String error = "";
        if (post) {
            String name = form.str("name", "").trim();
            String password = form.str("password", "");
            if (name.isEmpty() || password.length() < 8) {
                error = "<p><b>Give your name and a password of at least 8 characters.</b></p>";
            } else {
                Obj user = store.user(pending.str("jid"));
                if (user != null && "invited".equals(user.str("type"))) {
                    user.put("type", "user");
                    user.put("name", name);
                    user.put("password", store.hashPassword(password));
                    user.put("modified", store.now());
                    rpc.xmpp.register(user.str("jid"), user.str("xmppPassword"));
                } else {
                    String email = pending.str("email");
                    Obj company = rpc.companyForEmail(email);
                    user = rpc.createUser(freeUsername(email), email, password, name,
                            company == null ? "" : company.str("id"), company == null, "user");
                }
                store.pending().remove(token);
                page(ex, 200, "Registered", "<p>Your account is ready. Log in with " + Xmpp.esc(user.str("email"))
                        + " or " + Xmpp.esc(user.str("username")) + " in the app.</p>");
                return;
            }
        }
        page(ex, 200, "Registration", error + "<form method='post'><p><label>Name <input name='name'></label></p>"
                + "<p><label>Password <input name='password' type='password'></label></p>"
                + "<p><button type='submit'>Register</button></p></form>");
    }

    private String freeUsername(String email) {
        String base = email.substring(0, email.indexOf('@')).toLowerCase().replaceAll("[^a-z0-9._-]", "");
        String name = base.isEmpty() ? "user" : base;
        for (int n = 2; store.user(name + "@" + Store.DOMAIN) != null; n++) {
            name = base + n;
        }
        return name;
    }

    private void resetPassword(HttpExchange ex, String token, boolean post, Obj form) throws IOException {
        Obj pending = store.pending().objOrNull(token);
        if (pending == null || !"reset".equals(pending.str("kind"))) {
            page(ex, 404, "Link expired", "<p>This link is no longer valid.</p>");
            return;
        }
        String error = "";
        if (post) {
            if (form.str("password", "").length() < 8) {
                error = "<p><b>The password needs at least 8 characters.</b></p>";
            } else {
                Obj user = store.user(pending.str("jid"));
                user.put("password", store.hashPassword(form.str("password")));
                // a new password ends the sessions of the old one
                store.logins().values().removeIf(o -> user.str("jid").equals(((Obj) o).str("jid")));
                store.pending().remove(token);
                page(ex, 200, "Password changed", "<p>Log in with your new password in the app.</p>");
                return;
            }
        }
        page(ex, 200, "New password", error + "<form method='post'><p><label>New password "
                + "<input name='password' type='password'></label></p><p><button type='submit'>Save</button></p></form>");
    }

    private static Obj form(String body) {
        Obj form = new Obj();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void redirect(HttpExchange ex, String location) throws IOException {
        ex.getResponseHeaders().set("Location", location);
        Main.send(ex, 302, "text/plain", new byte[0]);
    }

    private static void page(HttpExchange ex, int status, String title, String html) throws IOException {
        String doc = "<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                + "<title>" + Xmpp.esc(title) + "</title></head><body><h1>" + Xmpp.esc(title) + "</h1>" + html + "</body></html>";
        Main.send(ex, status, "text/html; charset=utf-8", doc.getBytes(StandardCharsets.UTF_8));
    }
}
