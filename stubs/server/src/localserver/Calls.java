package localserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat methods of video calls: each chat has a conference room whose participants, tokens
 * and stream states the server keeps (state member "rooms"). The media server itself (OWT) is
 * not part of this server; the ICE server it names is on this machine (nothing listens there:
 * the app's WebRTC stand-in connects nowhere). Joins, leaves and rejections are posted into the
 * chat as conference messages: the first join into a room without others starts the call, the
 * last leave ends it.
 */
final class Calls {

    private Calls() {
    }

    static Object call(Chats chats, String method, Obj p, Obj me) {
        Store store = chats.store;
        String my = me.str("jid");
        switch (method) {
            case "getTokenForWebRtcRoom": {
                Obj chat = chats.chatOf(p, my);
                if (chat.str("roomId") == null) {
                    chat.put("roomId", "room-" + store.nextId());
                }
                Obj room = room(store, chat.str("roomId"), chat);
                String token = store.randomToken(16);
                room.obj("tokens").put(token, my);
                return new Obj().with("token", token).with("room", room.str("roomId"));
            }
            case "getIceServers":
                room(store, p.str("room"), null);
                return new Obj().with("username", my).with("credential", Store.sha256(my + p.str("room")))
                        .with("urls", List.of("stun:127.0.0.1:3478", "turn:127.0.0.1:3478?transport=udp"));
            case "getWebRTCRoom": {
                Obj room = room(store, p.str("room"), null);
                return new Obj().with("roomId", room.str("roomId")).with("uuid", room.str("uuid"))
                        .with("options", new Obj().with("views", new ArrayList<>())).with("users", users(room, null));
            }
            case "getWebRTCRoomUsers": {
                Obj room = room(store, p.str("room"), null);
                return users(room, p.str("id"));
            }
            case "patchWebRtcStream": {
                Obj room = room(store, p.str("room"), null);
                Obj options = p.obj("options");
                Obj stream = room.obj("users").obj(my).obj("streams").obj(p.str("stream", "default"));
                String path = options.str("path", "");
                String key = path.contains("audio") ? "audio" : path.contains("video") ? "video" : null;
                if (key != null) {
                    // OWT patches: op "replace", path "/media/audio/status", value "active"/"inactive"
                    stream.put(key, "active".equals(options.str("value")) || options.bool("value"));
                } else {
                    stream.put(path, options.get("value"));
                }
                return true;
            }
            case "leaveWebRtcRoom": {
                Obj room = room(store, p.str("room"), null);
                room.obj("tokens").remove(p.str("token", ""));
                if (room.obj("users").containsKey(my)) {
                    post(chats, me, room, "left");
                }
                return true;
            }
            case "sendConferenceEvent": {
                Obj room = room(store, p.str("room"), null);
                String event = p.str("event", "");
                String status = "join".equals(event) ? "joined" : "leave".equals(event) ? "left" : event;
                if (!List.of("started", "ended", "joined", "left", "rejected").contains(status)) {
                    throw new RpcError(-32602, "Unknown event");
                }
                post(chats, me, room, status);
                return true;
            }
            default:
                throw new RpcError(-32601, "Method not found");
        }
    }

    /**
     * Applies a conference event to the room's participants and posts it into the chat. A join
     * into a room where nobody else is starts the call; the last one to leave ends it.
     */
    private static void post(Chats chats, Obj me, Obj room, String status) {
        String my = me.str("jid");
        Obj users = room.obj("users");
        if ("joined".equals(status) || "started".equals(status)) {
            boolean alone = users.isEmpty() || users.size() == 1 && users.containsKey(my);
            users.obj(my).put("id", my);
            status = alone ? "started" : "joined";
        } else if ("left".equals(status)) {
            users.remove(my);
        } else if ("ended".equals(status)) {
            users.clear();
        }
        message(chats, me, room, status);
        if ("left".equals(status) && users.isEmpty()) {
            message(chats, me, room, "ended");
        }
    }

    private static void message(Chats chats, Obj me, Obj room, String status) {
        Obj chat = chats.chatFor(room.str("chat"), me.str("jid"), false);
        Obj payload = new Obj().with("by", me.str("jid")).with("conference", new Obj().with("status", status).with("roomId", room.str("roomId")));
        chats.addMessage(me, chat, new Obj().with("referenceId", "conf-" + chats.store.nextId() + "-" + chats.store.randomToken(4))
                .with("kind", "conference").with("payload", payload).with("client", "server"), new ArrayList<>());
    }

    /** The room record; created for a chat, else it must exist. */
    private static Obj room(Store store, String roomId, Obj chat) {
        Obj room = roomId == null ? null : store.state.obj("rooms").objOrNull(roomId);
        if (room == null) {
            if (chat == null) {
                throw new RpcError(-32602, "Unknown room");
            }
            room = new Obj().with("roomId", roomId).with("uuid", java.util.UUID.randomUUID().toString())
                    .with("chat", chat.containsKey("jids") ? chat.str("id") : chat.str("jid"));
            store.state.obj("rooms").put(roomId, room);
        }
        return room;
    }

    private static List<Obj> users(Obj room, String id) {
        List<Obj> list = new ArrayList<>();
        for (String jid : room.obj("users").keySet()) {
            if (id == null || id.equals(jid)) {
                Obj streams = new Obj();
                for (java.util.Map.Entry<String, Object> e : room.obj("users").obj(jid).obj("streams").entrySet()) {
                    Obj s = (Obj) e.getValue();
                    streams.put(e.getKey(), new Obj().with("audio", s.bool("audio")).with("video", s.bool("video")));
                }
                list.add(new Obj().with("user", jid).with("id", jid).with("streams", streams));
            }
        }
        return list;
    }
}
