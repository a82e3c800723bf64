/*
 * Empty marker interface: it declares no methods, so implementing it only adds the type.
 */
package app.call.listeners;

public interface Marker {
}
