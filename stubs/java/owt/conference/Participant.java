// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

/**
 * Another user in the room.
 */
public class Participant {
}
