/*
 * Navigation tag for the next document: it supplies the next operation and a label key made of the
 * shared prefix plus "next", and after the parent's init targets getNextUnid().
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class NextDocTag extends DocNavTag
{
	
    //Fields
	static String MYNAME = "next";
    private String i_nextUnid = null;
    
    
protected String getShortName() {
	return "<domino:nextdoc>";
}

protected String getDefaultLabelKey()
{
    return DocNavTag.DOCNAV + MYNAME;
}

String getOperation() {
	return DocNavTag.NEXT;
}

protected void init() throws JspException
{
	super.init();
	
    this.setTargetUnid(this.getNextUnid());
    
}
    
}
