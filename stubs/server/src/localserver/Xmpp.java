package localserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * The server's link to the chat server (prosody): an external component (XEP-0114) named
 * backend.chat.lan. Through it the server joins each thread's room (creating it; prosody's
 * config lists backend.chat.lan as admin, so it may create rooms and kick), posts the room
 * notifications the app parses (message bodies and the msrv:muc:message:* payloads), removes
 * members from rooms, and delivers one-to-one messages from the sender's jid (the component may
 * send from any address: validate_from_addresses = false). Chat accounts are made with
 * prosodyctl. Likes and deletions that members send into a room reach the listener, and so do
 * those of one-to-one chats, which prosody's mod_backend_copy forwards here (XEP-0297).
 * A member who is not in the room when something is posted there (the app joins its rooms only
 * after it has logged in, and without history) gets the server notification the app reads for
 * that: a headline naming the thread (pubsub event), on which it loads the thread's new messages.
 */
public final class Xmpp {

    public interface Listener {
        /** chatJid is the room, or in a one-to-one chat the recipient; userJid the sender. */
        void onMessage(String chatJid, String userJid, Element message);
    }

    public static final String NICK = "backend";

    private final String host;
    private final int port;
    private final String component;
    private final String secret;
    private final String prosodyConfig;
    private final Listener listener;

    private Socket socket;
    private OutputStream out;
    private final Set<String> joined = new HashSet<>();
    /** The nicks (the members' jids) in each joined room, from the presences the room sends NICK. */
    private final Map<String, Set<String>> occupants = new HashMap<>();

    public Xmpp(String host, int port, String component, String secret, String prosodyConfig, Listener listener) {
        this.host = host;
        this.port = port;
        this.component = component;
        this.secret = secret;
        this.prosodyConfig = prosodyConfig;
        this.listener = listener;
    }

    // ---- accounts ----

    /** Creates the chat account, or sets its password when it exists. */
    public void register(String jid, String password) {
        prosodyctl("register", jid.substring(0, jid.indexOf('@')), Store.DOMAIN, password);
    }

    public void unregister(String jid) {
        prosodyctl("deluser", jid);
    }

    private void prosodyctl(String... args) {
        List<String> command = new ArrayList<>();
        command.add("prosodyctl");
        command.add("--config");
        command.add(prosodyConfig);
        for (String arg : args) {
            command.add(arg);
        }
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (process.waitFor() != 0) {
                throw new IllegalStateException("prosodyctl " + args[0] + " failed: " + output);
            }
        } catch (IOException e) {
            throw new IllegalStateException("prosodyctl: " + e.getMessage(), e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    // ---- component connection ----

    /** Connects and authenticates (handshake = SHA-1 of stream id + secret); then reads in the background. */
    public synchronized void connect() throws IOException, XMLStreamException {
        socket = new Socket(host, port);
        out = socket.getOutputStream();
        InputStream in = socket.getInputStream();
        write("<?xml version='1.0'?><stream:stream xmlns='jabber:component:accept' "
                + "xmlns:stream='http://etherx.jabber.org/streams' to='" + component + "'>");
        XMLStreamReader reader = XMLInputFactory.newInstance().createXMLStreamReader(in, "UTF-8");
        while (reader.next() != XMLStreamConstants.START_ELEMENT) {
            // up to the stream header
        }
        String streamId = reader.getAttributeValue(null, "id");
        write("<handshake>" + Store.sha1Hex(streamId + secret) + "</handshake>");
        Element first = Element.read(reader);
        if (!"handshake".equals(first.name)) {
            throw new IOException("component handshake refused: " + first);
        }
        joined.clear();
        synchronized (occupants) {
            occupants.clear();
        }
        Thread thread = new Thread(() -> readLoop(reader), "xmpp-component");
        thread.setDaemon(true);
        thread.start();
    }

    private void readLoop(XMLStreamReader reader) {
        try {
            while (true) {
                Element stanza = Element.read(reader);
                if (stanza == null) {
                    break;
                }
                if ("message".equals(stanza.name) && "groupchat".equals(stanza.attr("type"))) {
                    String from = stanza.attr("from");
                    int slash = from.indexOf('/');
                    if (slash > 0 && !NICK.equals(from.substring(slash + 1))) {
                        listener.onMessage(from.substring(0, slash), from.substring(slash + 1), stanza);
                    }
                } else if ("message".equals(stanza.name) && Store.DOMAIN.equals(stanza.attr("from"))
                        && stanza.child("forwarded", "urn:xmpp:forward:0") != null) {
                    Element message = stanza.child("forwarded", "urn:xmpp:forward:0").child("message", null);
                    listener.onMessage(bare(message.attr("to")), bare(message.attr("from")), message);
                } else if ("presence".equals(stanza.name)) {
                    String from = String.valueOf(stanza.attr("from"));
                    String type = stanza.attr("type");
                    int slash = from.indexOf('/');
                    synchronized (occupants) {
                        if (slash > 0 && type == null) {
                            occupants.computeIfAbsent(from.substring(0, slash), room -> new HashSet<>()).add(from.substring(slash + 1));
                        } else if (slash > 0 && "unavailable".equals(type)) {
                            occupants.getOrDefault(from.substring(0, slash), new HashSet<>()).remove(from.substring(slash + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("xmpp component: " + e);
        }
        System.err.println("xmpp component: connection closed");
    }

    private synchronized void write(String xml) throws IOException {
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    /** Sends a stanza; a lost connection is made again once. */
    private synchronized void send(String xml) {
        try {
            write(xml);
        } catch (IOException e) {
            try {
                connect();
                write(xml);
            } catch (IOException | XMLStreamException e2) {
                throw new IllegalStateException("chat server unreachable: " + e2.getMessage(), e2);
            }
        }
    }

    // ---- rooms ----

    /** Joins the room as NICK; prosody creates it on the first join. */
    public synchronized void joinRoom(String roomJid) {
        if (joined.add(roomJid)) {
            send("<presence from='" + component + "/" + NICK + "' to='" + esc(roomJid) + "/" + NICK + "'>"
                    + "<x xmlns='http://jabber.org/protocol/muc'><history maxstanzas='0'/></x></presence>");
        }
    }

    /**
     * A groupchat message into the room; id is the message's reference id. The members other than
     * the sender who are not in the room get a headline naming the thread instead.
     */
    public synchronized void postToRoom(String roomJid, String id, String body, String extensions, List<String> members, String by) {
        joinRoom(roomJid);
        send("<message type='groupchat' from='" + component + "/" + NICK + "' to='" + esc(roomJid) + "' id='"
                + esc(id) + "'>" + (body == null ? "" : "<body>" + esc(body) + "</body>") + extensions + "</message>");
        for (String member : members) {
            boolean present;
            synchronized (occupants) {
                present = occupants.getOrDefault(roomJid, Set.of()).contains(member);
            }
            if (!present && !member.equals(by)) {
                send("<message type='headline' from='" + component + "' to='" + esc(member) + "' id='" + UUID.randomUUID()
                        + "'><event xmlns='http://jabber.org/protocol/pubsub#event'><items><item><newmessage/><threadJid>"
                        + esc(roomJid) + "</threadJid><referenceId>" + esc(id) + "</referenceId></item></items></event></message>");
            }
        }
    }

    /** Removes the occupant whose nick is the user's jid (the app joins with its jid as nick). */
    public synchronized void kick(String roomJid, String userJid) {
        joinRoom(roomJid);
        send("<iq type='set' from='" + component + "/" + NICK + "' to='" + esc(roomJid) + "' id='"
                + UUID.randomUUID() + "'><query xmlns='http://jabber.org/protocol/muc#admin'><item nick='"
                + esc(userJid) + "' role='none'/></query></iq>");
    }

    /** A one-to-one chat message from the sender to the recipient, asking for a receipt. */
    public void sendChat(String fromJid, String toJid, String id, String body, String extensions) {
        send("<message type='chat' from='" + esc(fromJid) + "' to='" + esc(toJid) + "' id='" + esc(id) + "'>"
                + (body == null ? "" : "<body>" + esc(body) + "</body>") + extensions
                + "<request xmlns='urn:xmpp:receipts'/></message>");
    }

    private static String bare(String jid) {
        return jid.indexOf('/') < 0 ? jid : jid.substring(0, jid.indexOf('/'));
    }

    public static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    /** A stanza read from the stream: name, namespace, attributes, text and children. */
    public static final class Element {
        public String name;
        public String ns;
        public final List<String[]> attrs = new ArrayList<>();
        public final List<Element> children = new ArrayList<>();
        public final StringBuilder text = new StringBuilder();

        public String attr(String key) {
            for (String[] a : attrs) {
                if (a[0].equals(key)) {
                    return a[1];
                }
            }
            return null;
        }

        public Element child(String childName, String namespace) {
            for (Element c : children) {
                if (c.name.equals(childName) && (namespace == null || namespace.equals(c.ns))) {
                    return c;
                }
            }
            return null;
        }

        /** The next whole element at the reader's level; null at the end of the stream. */
        static Element read(XMLStreamReader reader) throws XMLStreamException {
            while (reader.hasNext()) {
                int event = reader.next();
                if (event == XMLStreamConstants.START_ELEMENT) {
                    return readFrom(reader);
                }
                if (event == XMLStreamConstants.END_ELEMENT || event == XMLStreamConstants.END_DOCUMENT) {
                    return null;
                }
            }
            return null;
        }

        private static Element readFrom(XMLStreamReader reader) throws XMLStreamException {
            Element e = new Element();
            e.name = reader.getLocalName();
            e.ns = reader.getNamespaceURI();
            for (int i = 0; i < reader.getAttributeCount(); i++) {
                e.attrs.add(new String[] {reader.getAttributeLocalName(i), reader.getAttributeValue(i)});
            }
            while (true) {
                int event = reader.next();
                if (event == XMLStreamConstants.START_ELEMENT) {
                    e.children.add(readFrom(reader));
                } else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) {
                    e.text.append(reader.getText());
                } else if (event == XMLStreamConstants.END_ELEMENT) {
                    return e;
                }
            }
        }

        @Override
        public String toString() {
            return "<" + name + " xmlns='" + ns + "'>" + text + children + "</" + name + ">";
        }
    }
}
