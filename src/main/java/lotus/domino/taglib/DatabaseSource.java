package lotus.domino.taglib;

/**
 * Supplies the database link to tags further down the line.
 */
public interface DatabaseSource {
    /**
     * The database link that enclosing tags hand to nested tags.
     */
    public DbData getDbData();
}
