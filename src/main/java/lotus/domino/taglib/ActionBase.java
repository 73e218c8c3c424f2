/*
 * Renders one HTML anchor whose href, label and pass-through attributes come from the tag's
 * attributes and its subclass. dominoStartTag marks the tag initialized, runs the subclass's init
 * hook and asks for the body to be buffered. dominoEndTag then writes the anchor, or only the bare
 * label when the action is disabled and showdisabled is set, and runs term. Subclasses supply
 * getHref and may override isEnabled, needsSelfSubmitLogic and getDefaultLabelKey. The ACL helpers
 * look up the current user's entry in the form tag's database and derive delete and create rights
 * from it.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

import lotus.domino.ACL;
import lotus.domino.ACLEntry;
import lotus.domino.NotesException;

abstract public class ActionBase extends DominoBodyTag
{
    /**
     * When isEnabled() is false, true makes dominoEndTag print the label as plain text; false
     * prints nothing for the action.
     */
    boolean i_showdisabled = false ;
    /**
     * Each entry is written as an attribute of the anchor; dominoEndTag also stores href here, and
     * getName reads the name entry back.
     */
    Properties i_passThruAttributes = new Properties() ;
    String i_text = null ;
    /**
     * True only between dominoStartTag and dominoEndTag, so release runs term just for a tag whose
     * end was never reached.
     */
    boolean i_initialized = false ;
    
    public ActionBase() {
        super( null ) ;
    }
    
    protected void init() throws JspException {
    }
    
    protected void term() throws JspException {
    }
    
    /**
     * Called only when isEnabled() is true; the result becomes the anchor's href attribute.
     */
    abstract protected String getHref() ;
    
    protected boolean isEnabled() { return true ; }
    
    protected boolean needsSelfSubmitLogic() { return true ; }
    
    protected String getDefaultLabelKey() { return null ; }
    
    /**
     * Precedence is the text attribute, then a body that is not blank, then the default key's
     * resource. For example, with no text attribute and a body of "Save" the label is "Save",
     * while a body of spaces falls through to the resource.
     */
    protected String getLabel( String p_bodyText ) {
        String retval = null ;
        if( i_text != null ) {
            retval = i_text ;
        } else if( p_bodyText != null && p_bodyText.trim().length() > 0 ) {
            retval = p_bodyText ;
        }
    
        if( retval == null ) {
            String defaultKey = getDefaultLabelKey() ;
            if( defaultKey != null ) {
                retval = Resource.getString( this.resolveLocale(), defaultKey ) ;
            }
            // When no resource is found, a body that was present but blank yields an empty label,
            // and a missing body yields the visible marker string.
            if( retval == null ) {
                if( p_bodyText != null ) {
                    retval = "" ;
                } else {
                    retval = "@@@ DEV ERROR: No label found for key '" + defaultKey + "' @@@" ;
                }
            }
        }
        return retval ;
    }
    
    protected void appendDebugDesc( StringBuffer p_buf ) {
    }
    
    /**
     * Subclasses add their own lines through appendDebugDesc, which runs after the common fields.
     */
    protected String getDebugDesc() {
        StringBuffer p_buf = new StringBuffer() ;
        p_buf.append( this.getShortName() ) ;
        
        if( i_showdisabled ) {
            p_buf.append( "\n\tshowdisabled=" ).append( i_showdisabled ) ;
        }
    
        if( i_text != null ) {
            p_buf.append( "\n\ttext=" ).append( i_text ) ;
        }
        
        String name = getName() ;
        if( name != null ) {
            p_buf.append( "\n\tname=" ).append( name ) ;
        }

        this.appendDebugDesc( p_buf ) ;
        return p_buf.toString() ;
    }
    
    /* Tag Attributes  **/
    public void setShowdisabled( String p_show ) throws DominoTagException {
        // A null value leaves the current setting; boolValue receives the attribute name, and a
        // value it rejects raises DominoTagException.
        if( p_show != null ) {
            i_showdisabled = this.boolValue( p_show, "showdisabled" ) ;
        }
    } 
    public void setShowdisabled( boolean p_show ) {
        i_showdisabled = p_show ;
    } 
    public void setText( String p_text ) {
        i_text = p_text ;
    } 

    public void setAccesskey( String p_accesskey ) {
        i_passThruAttributes.setProperty( "accesskey" , p_accesskey ) ;
    }
    public void setClass( String p_class ) {
        i_passThruAttributes.setProperty( "class" , p_class ) ;
    }
    public void setId( String p_id ) throws DominoTagException {
        // id and name go through nameValue, which can reject the value with DominoTagException
        // before it is stored.
        i_passThruAttributes.setProperty( "id" , nameValue( p_id , "id" ) ) ;
    }
    public void setLang( String p_lang ) {
        i_passThruAttributes.setProperty( "lang" , p_lang ) ;
    }
    public void setName( String p_name ) throws DominoTagException {
        i_passThruAttributes.setProperty( "name" , nameValue( p_name , "name" ) ) ;
    }
    public void setStyle( String p_style ) {
        i_passThruAttributes.setProperty( "style" , p_style ) ;
    }
    public void setTabindex( String p_tabindex ) {
        i_passThruAttributes.setProperty( "tabindex" , p_tabindex ) ;
    }
    public void setTarget( String p_target ) {
        i_passThruAttributes.setProperty( "target" , p_target ) ;
    }
    public void setTitle( String p_title ) {
        i_passThruAttributes.setProperty( "title" , p_title ) ;
    }
    public void setOnblur( String p_val ) {
        i_passThruAttributes.setProperty( "onblur" , p_val ) ;
    }
    public void setOnclick( String p_val ) {
        i_passThruAttributes.setProperty( "onclick" , p_val ) ;
    }
    public void setOndblclick( String p_val ) {
        i_passThruAttributes.setProperty( "ondblclick" , p_val ) ;
    }
    public void setOnfocus( String p_val ) {
        i_passThruAttributes.setProperty( "onfocus" , p_val ) ;
    }
    public void setOnhelp( String p_val ) {
        i_passThruAttributes.setProperty( "onhelp" , p_val ) ;
    }
    public void setOnkeydown( String p_val ) {
        i_passThruAttributes.setProperty( "onkeydown" , p_val ) ;
    }
    public void setOnkeypress( String p_val ) {
        i_passThruAttributes.setProperty( "onkeypress" , p_val ) ;
    }
    public void setOnkeyup( String p_val ) {
        i_passThruAttributes.setProperty( "onkeyup" , p_val ) ;
    }
    public void setOnmousedown( String p_val ) {
        i_passThruAttributes.setProperty( "onmousedown" , p_val ) ;
    }
    public void setOnmousemove( String p_val ) {
        i_passThruAttributes.setProperty( "onmousemove" , p_val ) ;
    }
    public void setOnmouseout( String p_val ) {
        i_passThruAttributes.setProperty( "onmouseout" , p_val ) ;
    }
    public void setOnmouseover( String p_val ) {
        i_passThruAttributes.setProperty( "onmouseover" , p_val ) ;
    }
    public void setOnmouseup( String p_val ) {
        i_passThruAttributes.setProperty( "onmouseup" , p_val ) ;
    }
    public void setOnselectstart( String p_val ) {
        i_passThruAttributes.setProperty( "onselectstart" , p_val ) ;
    }

    /**
     * Returns null unless setName stored a name.
     */
    public String getName() {
        return i_passThruAttributes.getProperty( "name" , null ) ;
    }

    /**
     * The flag is set before init() so release still calls term if init throws or the end tag is
     * never reached.
     */
    public int dominoStartTag() throws JspException {
        i_initialized = true ;
        init() ;
        return EVAL_BODY_BUFFERED ;
    }
    
    public int dominoEndTag() throws JspException {
        try {
            JspWriter out = pageContext.getOut() ;
            if( this.isEnabled() ) {
                String href = this.getHref() ;
                // Storing href here before anchorOpen puts it in the same attribute set as the
                // pass-through values; each end tag overwrites the previous one.
                i_passThruAttributes.setProperty( "href" , href ) ;
                String label = this.getLabel( i_bodyText ) ;
                // The self-submit code is written before the anchor so it is already on the page
                // when the link appears.
                if( this.needsSelfSubmitLogic() ) {
                    generateSelfSubmitCode( pageContext , out ) ;
                }
                out.print( HTML.anchorOpen( i_passThruAttributes ) ) ;
                out.print( label ) ;
                out.print( HTML.anchorClose() ) ;
            } else if( i_showdisabled ) {
                out.print( this.getLabel( i_bodyText ) ) ;
            }
        } catch( IOException e ) {
            // An IOException is logged rather than thrown, so term and the reset below still run.
            this.logException( e ) ;
        } 
        
        term() ;
        // Clearing the flag before the superclass end keeps release from calling term a second
        // time.
        i_initialized = false ;
        return super.dominoEndTag() ;
    }
    
    public void release() {
        try {
            // Any JspException from term is dumped, so release itself never throws it.
            if( i_initialized ) {
                term() ;
            }
            i_initialized = false ;
        } catch( JspException e ) {
            Dbg.dump( e ) ;
        }
    }
    
    /**
 * checks to see if the user has delete rights on the document
 * @return boolean
 */
protected boolean canDeleteDocuments() {
	// The right needs both the ACL delete flag and Util.hasAuthorAccess on the form's document;
	// the access check only runs when the first check passes.
	boolean retval = false;
	try{
		ACLEntry aclentry = getACLEntry();
		if (aclentry != null) {
			retval = aclentry.isCanDeleteDocuments();
		}
		if(retval == true) {
			retval = Util.hasAuthorAccess(this.getSession(), this.getFormTag().getFormData().getDocument() );
		}
	}
	catch(java.lang.NullPointerException e) {
		// A NullPointerException, for example when there is no enclosing form tag or form data,
		// gives false. A NotesException leaves the value reached so far.
		retval = false;
	}
	catch (NotesException e) {
	}
	return retval;
}
	
	/**
 * Checks to see if the user has create rights on the document
 * 
 * @return boolean
 */
protected boolean canCreateDocuments() {
	boolean retval = false;
	try{
		ACLEntry aclentry = getACLEntry();
		if (aclentry != null) {
			retval = aclentry.isCanCreateDocuments();
		}
	}
	catch (NotesException e) {
	}
	return retval;
}

/**
 * gets the ACL entry of the current user, falling back to the -Default- entry
 * 
 *@return lotus.domino.ACLEntry
 */
protected ACLEntry getACLEntry() throws NotesException{
	// The user's own entry is tried first, then -Default-. The result is null when the database
	// has no ACL or both lookups fail, and the println calls trace each step.
	FormTag i_ft = this.getFormTag();
	
	ACL acl = i_ft.getDbData().getDatabase().getACL();
	ACLEntry aclentry = null;
	if (acl != null) {
		this.println("User name is " + i_ft.getDbData().getSession().getUserName());
		aclentry = acl.getEntry(i_ft.getDbData().getSession().getUserName());
		if (aclentry == null) {
			this.println("first try ACLEntry is null ");
			aclentry = acl.getEntry("-Default-");
		}
		if (aclentry == null) {
			this.println("acl entry was null ");
		}
	}
	
	return aclentry;
}

}
