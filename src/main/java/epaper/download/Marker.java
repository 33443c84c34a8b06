/*
 * Empty interface with no methods; implementing it adds only a type.
 */
package epaper.download;

public interface Marker {
}
