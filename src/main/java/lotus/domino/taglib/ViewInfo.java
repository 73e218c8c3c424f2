/*
 * Exposes the Domino session, database and view behind a view source.
 */
package lotus.domino.taglib;

import lotus.domino.Database;
import lotus.domino.Session;
import lotus.domino.View;

public interface ViewInfo {

    public Session getSession();

    public Database getDatabase();

    public View getView();
}
