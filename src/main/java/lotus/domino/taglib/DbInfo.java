package lotus.domino.taglib;

/**
 * Interface implemented by DbData and any other classes that need to 
 * be linked directly to a database.
 */
public interface DbInfo {
    /**
     * Implemented by anything holding an open database.
     */
    public lotus.domino.Database getDatabase();
}
