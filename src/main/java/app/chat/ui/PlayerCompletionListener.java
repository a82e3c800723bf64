/*
 * Runs when an audio player finishes. It drops the player from AudioAttachment's shared cache by
 * its key, then removes and notifies the completion listeners registered for that player.
 */
package app.chat.ui;

import android.media.MediaPlayer;

import com.rensator.messenger.components.AudioAttachment;

import java.util.List;
import java.util.Map;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final String cacheKey;

    public PlayerCompletionListener(String key) {
        this.cacheKey = key;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Map<String, MediaPlayer> players = AudioAttachment.players;
        if(players != null)
            players.remove(this.cacheKey);
        Map<MediaPlayer, List<MediaPlayer.OnCompletionListener>> listeners = AudioAttachment.listeners;
        if(listeners != null) {
            // The list is removed from the map before it is walked, so the listeners registered so
            // far run once for this completion and are not kept for the next one.
            List<MediaPlayer.OnCompletionListener> list = listeners.remove(mp);
            if(list != null) {
                for (MediaPlayer.OnCompletionListener listener : list) {
                    if (listener != null)
                        listener.onCompletion(mp);
                }
            }
        }
    }

}
