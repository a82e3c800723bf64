/*
 * Audio and video on or off flags for one stream.
 */
package app.invite.model;

public class StreamState {
    public boolean audioEnabled;
    public boolean videoEnabled;
}
