// Stand-in for the document-server API: creates sessions. No sign-in service exists here: a password is not checked.
package lotus.domino;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpServletRequest;

public class NotesFactory {
    private NotesFactory() { }

    /** A local session: the identity of this machine (system property lotus.domino.user, else the OS user); the ACL is not enforced. */
    public static Session createSession() throws NotesException {
        return new Session(System.getProperty("lotus.domino.user", System.getProperty("user.name")), null, true);
    }

    /** A session on a host for a named user (null or "" means Anonymous); the ACL of each database applies. */
    public static Session createSession(String host, String user, String password) throws NotesException {
        return new Session(user == null || user.isEmpty() ? "Anonymous" : user, host, false);
    }

    /** A session for the web user of a request (its remote user, or Anonymous). */
    public static Session createSession(String host, HttpServletRequest request) throws NotesException {
        return createSession(host, (ServletRequest) request);
    }

    public static Session createSession(String host, ServletRequest request) throws NotesException {
        String user = request instanceof HttpServletRequest ? ((HttpServletRequest) request).getRemoteUser() : null;
        return createSession(host, user, null);
    }

    public static Session createSession(String host) throws NotesException { return createSession(host, null, null); }
}
