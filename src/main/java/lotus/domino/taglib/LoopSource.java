/*
 * Marker type for database sources that can also feed loops; it adds no methods to DatabaseSource.
 */
package lotus.domino.taglib;

public interface LoopSource extends DatabaseSource {
}
