/*
 * Participant list plus a flag recording whether it was loaded.
 */
package app.invite.model;

import java.util.List;

public class RoomParticipants {
    public boolean loaded = false;
    public List<RoomParticipant> participants;
}
