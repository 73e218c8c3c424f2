package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

import lotus.domino.Session;

/*
<p>This is a Domino tag.
A session tag creates or gets a Domino session.
<p> It takes as input optional Domino user, password and host, and optional sessionMgrKey and
duration parameters.
*/

public class SessionTag extends DominoTag {

	/**
	 * Instance initializers run after the super constructor, so getData already returns the
	 * SessionData passed to super.
	 */
	SessionData i_data = (SessionData)this.getData();
	
	String i_id = null;

public SessionTag() { super(new SessionData()); }

protected String getShortName() {
	return "<domino:session>";
}


// Describe the tag's attributes for debugging
protected String getDebugDesc() {
	StringBuffer buf = new StringBuffer();
	buf.append(this.getShortName());
	if (this.i_id!=null) {
		buf.append("\n\tid=");
		buf.append(this.i_id);
	}
	buf.append(this.i_data.getDebugDesc().toString());
	return buf.toString();
}

public void setId(String id) throws DominoTagException {
	this.i_id = this.idValue(id,"id");
}
public void setUser(String s) {
	this.i_data.setUser(s);
}
public void setPassword(String s) {
	this.i_data.setPassword(s);
}
public void setHost(String s) {
	this.i_data.setHost(s);
}
public Session getSession(){
	return this.i_data.getSession();
}

public int dominoStartTag() throws JspException {
	this.i_data.init();

	if (this.i_id!=null) {
		// With an id, the session is also a page attribute, matching the variable
		// SessionTagExtraInfo declares.
		super.pageContext.setAttribute(this.i_id, this.i_data.getSession());
	}

	return(EVAL_BODY_INCLUDE);
}

public int dominoEndTag() throws JspException {
	// Restores the previous session attribute and recycles the session before the rest of the page
	// runs.
	this.i_data.term();
	return(EVAL_PAGE);
}

// Terminate the session data if it is still initialized
public void release() {
	trace("SessionTag.release");
	// Skips term when dominoEndTag already ran it.
	if (this.i_data.isInitialized()) {
		this.i_data.term();
	}
}

public String getDuration(){
	return this.i_data.getDuration();
};

public void setDuration(String s){
	this.i_data.setDuration(s);
}

public String getSessionMgrKey(){
	return this.i_data.getSessionMgrKey();
};

public void setSessionMgrKey(String key){
	this.i_data.setSessionMgrKey(key);
}
}
