/*
 * Lets other code get the Domino session without depending on SessionData.
 */
package lotus.domino.taglib;

import lotus.domino.Session;

public interface SessionInfo {

	public Session getSession();
}
