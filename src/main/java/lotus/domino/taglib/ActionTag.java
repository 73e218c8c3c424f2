/*
 * Provides the action anchor used inside a form or view tag. The link calls a client-side
 * navSubmit function with the tag's name, prefixed by the container namespace when there is one.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class ActionTag extends ActionBase {
    boolean i_enabled = true ;
    FormTag i_formTag = null ;
    ViewData i_viewData = null ;
    
    protected String getShortName() { return "<domino:action>" ; } 
    
    protected void appendDebugDesc( StringBuffer p_buf ) {
    }
    
    public void setEnabled( String p_enabled ) throws DominoTagException {
        if( p_enabled != null ) {
            i_enabled = this.boolValue( p_enabled, "enabled" ) ;
        }
    } 
    public void setEnabled( boolean p_en ) {
        i_enabled = p_en ;
    } 
    protected boolean isEnabled() { return i_enabled ; }
    
    /**
     * The form tag wins; the view's data is looked up only when there is no enclosing form, and
     * finding neither is logged as an invalid context.
     */
    protected void init() throws JspException {
        i_formTag = this.getFormTag() ;
        if( i_formTag == null ) {
            DominoTag vt = this.getViewTag() ;
            if( vt != null ) {
                i_viewData = ( ViewData ) vt.getData() ;
            }
        }
        
        if( i_formTag == null && i_viewData == null ) {
            this.logException( "err.invalid_context_or", this.getShortName(), "domino:form", "domino:view" );
        }
    }
    
    protected String getDefaultLabelKey() { return "action.action" ; }

    /**
     * For example, with an empty namespace prefix and name "save" the result is
     * "javascript:navSubmit( 'save' ) ;". A null prefix is left out.
     */
    protected String getHref() {
        String retval = null ;
        StringBuffer buf = new StringBuffer() ;
        buf.append( "javascript:" ) ;
        String prefix = ContainerAdapterAccess.encodeNS( "", pageContext ) ;
        if( prefix != null ) {
            buf.append( prefix ) ;
        }
        buf.append( "navSubmit( '" ) ;
        buf.append( this.getName() ) ;
        buf.append( "' ) ;" ) ;
        retval = buf.toString() ;
        return retval ;
    }
}
