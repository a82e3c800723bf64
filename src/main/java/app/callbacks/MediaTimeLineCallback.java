package app.callbacks;

/**
 * The owner of a MediaTimeLine. Declares no methods; MediaTimeLine casts the callback to
 * AudioAttachment to seek its player.
 */
public interface MediaTimeLineCallback
{
}
