/*
 * Three constants, SEARCH_MSRV, ADDRESS_BOOK and CACHE; no behaviour here.
 */
package app.ui.handlers;

public enum SearchSource {
    SEARCH_MSRV,
    ADDRESS_BOOK,
    CACHE
}
