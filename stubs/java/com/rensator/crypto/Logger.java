// Stand-in for the maker's end-to-end encryption library, which no registry serves; written from the app's callers.
package com.rensator.crypto;

/**
 * Receives the library's log lines.
 */
public abstract class Logger {

    public abstract void error(String msg);

    public abstract void warning(String msg);

    public abstract void info(String msg);

    public abstract void debug(String msg);
}
