/*
 * Copies its attribute values into a JSP scope at the start tag and skips the body. Each attribute
 * that was set is stored under the name at a fixed index of the array returned by the subclass's
 * getNameArray. The scope attribute chooses page, request, session or application scope, and page
 * is the default.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

abstract public class AttributeDefaultTagBase extends DominoTag
{
    private String i_scope = null ;
    private String i_dbname = null ;
    private String i_dbserver = null ;
    private String i_user = null ;
    private String i_password = null ;
    private String i_viewName = null ;
    private String i_unid = null ;
    private String i_responseTo = null ;
    private String i_host = null ;
    private String i_bundle = null ;
    private String i_onFailure = null ;
    private String i_sessionDuration = null ;
    private String i_sessionMgrKey = null ;

    public AttributeDefaultTagBase() {
        super( null ) ;
    }

    /**
     * Indices 0 to 11 and 14 to 15 are read from this array, so it must have an entry at each
     * index used by an attribute that is set.
     */
    abstract protected String[] getNameArray() ;
    
    protected void appendDebugDesc( StringBuffer buf ) {
    }
    
    /**
     * The password is shown as asterisks so the debug text never carries its value.
     */
    protected String getDebugDesc() {
        StringBuffer buf = new StringBuffer() ;
        buf.append( this.getShortName() ) ;
        if( i_scope != null ) {
            buf.append( "\n\tscope=" ).append( i_scope ) ;
        }
        if( i_dbname != null ) {
            buf.append( "\n\tdbname=" ).append( i_dbname ) ;
        }
        if( i_dbserver != null ) {
            buf.append( "\n\tdbserver=" ).append( i_dbserver ) ;
        }
        if( i_user != null ) {
            buf.append( "\n\tuser=" ).append( i_user ) ;
        }
        if( i_password != null ) {
            buf.append( "\n\tpassword=" ).append( "********" ) ;
        }
        if( i_viewName != null ) {
            buf.append( "\n\tviewname=" ).append( i_viewName ) ;
        }
        if( i_unid != null ) {
            buf.append( "\n\tunid=" ).append( i_unid ) ;
        }
        if( i_responseTo != null ) {
            buf.append( "\n\tresponseto=" ).append( i_responseTo ) ;
        }
        if( i_host != null ) {
            buf.append( "\n\thost=" ).append( i_host ) ;
        }
        if( i_bundle != null ) {
            buf.append( "\n\tbundle=" ).append( i_bundle ) ;
        }
        if( super.i_locale != null ) {
            buf.append( "\n\tlocale=" ).append( super.i_locale ) ;
        }
        if( i_onFailure != null ) {
            buf.append( "\n\tonfailure=" ).append( i_onFailure ) ;
        }
        if( i_sessionDuration != null ) {
            buf.append( "\n\tsessionDuration=" ).append( i_sessionDuration ) ;
        }
        if( i_sessionMgrKey != null ) {
            buf.append( "\n\tsessionMgrKey=" ).append( i_sessionMgrKey ) ;
        }
        this.appendDebugDesc( buf ) ;
        return buf.toString() ;
    }
    
    /*  Tag Attributes  **/
    public void setScope( String p_val ) { i_scope = p_val ; }
    public void setDbname( String p_val ) { i_dbname = p_val ; }
    public void setDbserver( String p_val ) { i_dbserver = p_val ; }
    public void setUser( String p_val ) { i_user = p_val ; }
    public void setPassword( String p_val ) { i_password = p_val ; }
    public void setViewname( String p_val ) { i_viewName = p_val ; }
    public void setUnid( String p_val ) { i_unid = p_val ; }
    public void setResponseto( String p_val ) { i_responseTo = p_val ; }
    public void setHost( String p_val ) { i_host = p_val ; }
    public void setBundle( String p_val ) { i_bundle = p_val ; }
    public void setOnfailure( String p_val ) { i_onFailure = p_val ; }
    public void setSessionduration( String p_val ) { i_sessionDuration = p_val ; }
    public void setSessionmgrkey( String p_val ) { i_sessionMgrKey = p_val ; }
    
    /**
     * This initializer runs during construction after the superclass constructor, before any
     * subclass field initializers. getNameArray must therefore not depend on subclass instance
     * fields.
     */
    private String[] i_nameArray = this.getNameArray() ;
    
    private void setValue( int value, String val ) {
        String name = i_nameArray[ value ] ;
        // Scope names match case-insensitively, so "Request" works. An unrecognized scope such as
        // "global" stores nothing.
        if( i_scope == null || i_scope.equalsIgnoreCase( "page" ) ) {
            super.pageContext.setAttribute(name, val, PageContext.PAGE_SCOPE);
        } else if( i_scope.equalsIgnoreCase( "request" ) ) {
            super.pageContext.setAttribute(name, val, PageContext.REQUEST_SCOPE );
        } else if( i_scope.equalsIgnoreCase( "session" ) ) {
            super.pageContext.setAttribute(name, val, PageContext.SESSION_SCOPE );
        } else if( i_scope.equalsIgnoreCase( "application" ) ) {
            super.pageContext.setAttribute(name, val, PageContext.APPLICATION_SCOPE );
        }
    }
    
    // the indices select the attribute names from getNameArray()
    private void setAllValues() {
        // The mapping is dbname 0, dbserver 1, viewname 2, unid 3, responseto 4, host 5, bundle 6,
        // user 7, password 8, locale 9, onfailure 10, timezone 11, sessionduration 14 and
        // sessionmgrkey 15. A null attribute leaves any value already in that scope untouched.
        if( i_dbname != null ) {
            setValue( 0, i_dbname ) ;
        }
        if( i_dbserver != null ) {
            setValue( 1, i_dbserver ) ;
        }
    
        if( i_user != null ) {
            setValue( 7, i_user ) ;
        }
        if( i_password != null ) {
            setValue( 8, i_password ) ;
        }
        if( i_viewName != null ) {
            setValue( 2, i_viewName ) ;
        }
        if( i_unid != null ) {
            setValue( 3, i_unid ) ;
        }
        if( i_responseTo != null ) {
            setValue( 4, i_responseTo ) ;
        }
        if( i_host != null ) {
            setValue( 5, i_host ) ;
        }
        if( i_bundle != null ) {
            setValue( 6, i_bundle ) ;
        }
        if( super.i_locale != null ) {
            setValue( 9, super.i_locale ) ;
        }
        if( super.i_timeZone != null ) {
            setValue( 11, super.i_timeZone ) ;
        }
        if( i_onFailure != null ) {
            setValue( 10, i_onFailure ) ;
        }
        if( i_sessionDuration != null ) {
            setValue( 14, i_sessionDuration ) ;
        }
        if( i_sessionMgrKey != null ) {
            setValue( 15, i_sessionMgrKey ) ;
        }
    }
    
    /**
     * All values are stored before the body decision, and SKIP_BODY means the tag's body is never
     * evaluated.
     */
    public int dominoStartTag() throws JspException {
        this.setAllValues() ;
        return Tag.SKIP_BODY ;
    }
}
