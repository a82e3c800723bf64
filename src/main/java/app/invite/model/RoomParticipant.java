/*
 * A room user's JID and stream states keyed by stream id.
 */
package app.invite.model;

import java.util.Map;

public class RoomParticipant {
    public String userJid;
    public Map<String, StreamState> streams;
}
