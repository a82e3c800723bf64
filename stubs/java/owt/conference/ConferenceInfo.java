// Stand-in for the Open WebRTC Toolkit client SDK (owt.conference), which no registry serves; written from the app's callers.
package owt.conference;

import java.util.ArrayList;
import java.util.List;

/**
 * The joined room with the streams the other participants publish in it.
 */
public class ConferenceInfo {

    final List<RemoteStream> remoteStreams = new ArrayList<>();

    public List<RemoteStream> getRemoteStreams() {
        return remoteStreams;
    }
}
