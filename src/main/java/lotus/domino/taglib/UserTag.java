/*
 * A JSP body tag that, when it ends, looks up the current session's user name object and either
 * stores it as a page-scope attribute under the id attribute or, with no id, prints its common
 * name to the page output.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Name;
import lotus.domino.NotesException;

public class UserTag extends DominoBodyTag implements BodyTag {
    
    String i_id = null;

    public UserTag() {
		super(null);
    }

    protected String getShortName() {
		return "<domino:user>";
    }

    protected String getDebugDesc() {
		StringBuffer sb = new StringBuffer();
		sb.append(getShortName());

		if(i_id != null) {
	    	sb.append("\n\tid=");
	    	sb.append(i_id);
		}
		
		return sb.toString();
    }

    public void setId(String id) throws DominoTagException {
		i_id = idValue(id, "id");
    }
    
    public int dominoEndTag() throws JspException {
        try {
			// get the data
			Object user = null;

			user = Util.getUser(getSession());

			// output the data 
			if (user != null) {
				if (i_id != null) {
					println("Name is not null");
					Name name = (Name)user;
					pageContext.setAttribute(i_id, name);
				} else {
					pageContext.getOut().print(((Name)user).getCommon());
				}
			}
        } catch (IOException ioex) {
            logException(ioex);
        } catch (NotesException ne) {
            logException(ne);
        }

		// I/O and Domino errors are only logged, and the rest of the page is evaluated either way.
		return EVAL_PAGE;
    }

}
