/*
 * Opens a Domino session when the session tag starts and closes it when the tag ends. init
 * resolves host, user, password, manager key and duration, then asks a DominoSessionManager kept
 * in the HTTP session for a managed session. It publishes that session under
 * "lotus.domino.taglib.session" and saves any value already stored there. term puts the saved
 * value back, recycles every object registered through addDbToCleanUp, then recycles the managed
 * session, so each init must be paired with one term.
 */
package lotus.domino.taglib;

import java.util.HashSet;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import lotus.domino.Base;
import lotus.domino.Database;
import lotus.domino.NotesException;
import lotus.domino.Session;

/*
Data behind the <domino:session> tag: obtains a managed Domino session from a
DominoSessionManager and publishes it as the page's session attribute for the
duration of the tag.
*/

public class SessionData extends Data implements SessionInfo {
	/**
	 * Null before init and after term, so getSession only works between the two.
	 */
	private ManagedSession i_Msession = null;	// currently active session object
	boolean i_isLocalSession = false;
	boolean i_supportsRemoteRichText=true;
	String i_path = null;
	String i_user = null;
	String i_password = null;
	String i_host = null;
	/**
	 * Page attribute that init replaced; term restores it, or removes the attribute when it is
	 * null.
	 */
	Object i_oldAttrib = null;
	/**
	 * Created on the first addDbToCleanUp and emptied by term after its objects are recycled.
	 */
	HashSet i_cleanUpSet = null;
	String i_duration = null;				// resolved to PAGE by default
	String i_sessmgrKey = null;

SessionData() {		// only instantiated within the package
}

void init() throws JspException {
	try {
		this.setInitialized(true)	;
		String host = resolve(Names.HOST,i_host);
		// No host means a local session; only local anonymous sessions can turn on preview mode.
		this.i_isLocalSession = host == null;
		PageContext pctx=this.getPageContext();

		String user = resolve(Names.USER,i_user);
		String password = resolve(Names.PASSWORD,i_password);
		boolean preview = false;

		// Without a user the session is anonymous: the user name is empty and any password is
		// dropped.
		if(user==null) {
			user = "";
			password = null;
			if(this.i_isLocalSession){
				String devPool = (String)pctx.getServletContext().getAttribute("lotus.domino.db.preview");
				if(devPool!=null && devPool.equals("1")) {
					preview = true;
				}
			}
		}

		Dbg.println("SessionData.init(): host="+host+" user="+user+" password="+(password==null ? null : "********"));
	    if(!this.i_isLocalSession)
			Dbg.println("*** Session - Remote connection is active ***");

		String smk = this.resolve(Names.SESSIONMGRKEY,this.i_sessmgrKey);
		if(smk==null || smk.length()==0) smk = "lotus.domino.taglib.SessionMgrKey";
		DominoSessionManager mgr = (DominoSessionManager)pctx.getAttribute(smk,PageContext.SESSION_SCOPE);
		// A custom key must already point to a manager that was stored there; only the default key
		// creates and stores one on first use.
		if(mgr==null){
			// only the default key may create a new manager
			if(!smk.equals("lotus.domino.taglib.SessionMgrKey")) {
				throw new JspException("No DominoSessionManager found at key: " + smk);
			}
			mgr = new DominoSessionManager(true);
			pctx.setAttribute(smk,mgr,PageContext.SESSION_SCOPE);
		}

		// make page scoped by default
		String duration = this.resolve(Names.SESSIONDURATION,this.i_duration);
		if(duration==null) duration = "PAGE";
		// The value is normalized through setDuration, except when resolve returns the exact
		// string object already stored.
		if(duration!=this.i_duration)	this.setDuration(duration);
		this.i_Msession = mgr.getManagedSession(preview,this,
												user,password,host,pctx.getRequest(),
												this.i_duration);
		// The manager may choose a different duration from the one asked for, so its answer
		// replaces the stored value.
		this.i_duration = this.i_Msession.getDuration(); 	// take the duration the manager actually used
		Dbg.println("SessionData.init(): Logged in user="+i_Msession.getSession().getUserName());

		try {
			// check if there is a prior "Session" setting
			this.i_oldAttrib = pctx.getAttribute("lotus.domino.taglib.session");
		}
		catch(NullPointerException npe){
			this.i_oldAttrib = null;
		}
		// set the Domino session object to the attribute
		pctx.setAttribute("lotus.domino.taglib.session",this.i_Msession.getSession());
		}
	catch (NotesException e) {
		logException(e);
	}
}


// Restore the prior session attribute and recycle the databases and the session
void term() {
	try {
		PageContext pctx=this.getPageContext();
		if(this.i_oldAttrib != null){
			pctx.setAttribute("lotus.domino.taglib.session",this.i_oldAttrib);
		} else {
			pctx.removeAttribute("lotus.domino.taglib.session");
		}

		if(this.i_cleanUpSet != null){
			Iterator it = this.i_cleanUpSet.iterator();
			NotesException first = null;
			// Keeps going after a failed recycle so that every object gets recycled, then rethrows
			// only the first error, which is dumped below.
			while(it.hasNext()){
				Base db = (Base)it.next();
				try {
					db.recycle();
				}
				catch (NotesException e) {
					if(first == null) first = e;
				}
			}
			this.i_cleanUpSet = null;
			if(first != null) throw first;
		}

	}
	catch (NotesException e) {
		Dbg.dump(e);
	}
	finally {
		// Runs even when restoring or recycling failed, so the managed session is always released.
		if(this.i_Msession != null){
			this.i_Msession.recycle();
			this.i_Msession=null;
		}
	}
	this.setInitialized(false);
}

void setUser(String s) {
	this.i_user = s;
}
void setPassword(String s) {
	this.i_password = s;
}
void setHost(String s) {
	this.i_host = s;
}

public Session getSession() {
	return this.i_Msession.getSession();
}

StringBuffer getDebugDesc() {
	StringBuffer buf = new StringBuffer();
	if (this.i_host!=null) {
		buf.append("\nhost=");
		buf.append(this.i_host);
	}
	if (this.i_user!=null) {
		buf.append("\nuser=");
		buf.append(this.i_user);
	}
	if (this.i_password!=null) {
		buf.append("\npassword=");
		buf.append("********");
	}
	return buf;
}

public void addDbToCleanUp(Database db){
	if(this.i_cleanUpSet==null){
		this.i_cleanUpSet = new HashSet();
	}
	this.i_cleanUpSet.add(db);
}

/**
 * Built once from the request's server name, e.g. host "example.org" gives "//example.org/", and
 * cached after that.
 */
public String getPath() {
	if (this.i_path==null) {
		HttpServletRequest request = (HttpServletRequest)this.getPageContext().getRequest();
		this.i_path = "//" + request.getServerName() + "/";
	}
	Dbg.println("SERVER NAME:" + this.i_path);
	return this.i_path;
}

public boolean isLocalSession() {
	return this.i_isLocalSession;
}


public String getDuration(){
	return this.i_duration;
};

/**
 * Case is ignored, so "request" becomes "REQUEST". An unknown value such as "weekly" sets "PAGE"
 * only when no duration is set yet; otherwise the current value stays.
 */
public void setDuration(String s){
	// allow case mismatch (silently perform conversion)
	s = s.toUpperCase();
	if(s.compareTo("REQUEST") == 0) this.i_duration = "REQUEST";
	else if(s.compareTo("SESSION") == 0) this.i_duration = "SESSION";
	else if(s.compareTo("PAGE") == 0 || this.i_duration == null)	this.i_duration = "PAGE";
}

public String getSessionMgrKey(){
	return this.i_sessmgrKey;
};

public void setSessionMgrKey(String key){
	this.i_sessmgrKey = key;
}

public boolean getSupportsRemoteRichText() {
	return this.i_supportsRemoteRichText;
}

public void setSupportsRemoteRichText(boolean b) {
	this.i_supportsRemoteRichText=b;
}
}
