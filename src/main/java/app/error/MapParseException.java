/*
 * A checked exception whose message quotes the string that failed to parse and the map's text.
 */
package app.error;

import java.util.Map;

public class MapParseException extends Exception {

    public MapParseException(final Map map, final String string) {
        super("Unable to parse: \""+string+"\" object: "+map);
    }
}
