/*
 * Lists the attachments of the enclosing form's document as download links to UploadHandler, each
 * showing its escaped file name. Without a format the links go into a UL list; with one they are
 * collected and passed to a Formatter. When delete is enabled, each link gets a numbered checkbox,
 * and hidden database and UNID fields follow. buildAttachmentScript emits a JavaScript function
 * that reads those same fields by name. dominoStartTag registers the tag with its FormTag, and
 * dominoEndTag writes the list, which also sets the attachment count the script uses.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Document;
import lotus.domino.NotesException;
import lotus.domino.Session;

public class AttachmentListTag extends DominoBodyTag implements BodyTag
{
    FormTag 	i_ft = null ;
    /**
     * Prefix for the checkbox and hidden field names; it must match between printAttachments and
     * the script. For example, name "files" with two attachments gives files_0, files_1, files_db
     * and files_unid.
     */
    String  i_check = "attlist" ;
    String  i_name = null ;
    String  i_bgColor = "#FFFFFF" ;
    String    i_format = null ;
    /**
     * Attributes copied onto every download anchor; target starts as _new and setTarget replaces
     * it.
     */
    Properties i_properties = new Properties() ; // attrs to be passed through
    boolean		i_bEnableDelete = false ;
    boolean   i_bConfirm = false ;
    /**
     * Set only by printAttachments, so buildAttachmentScript loops zero times if it runs before
     * the list is written.
     */
    int     i_attCount = 0 ;
    
    public AttachmentListTag() {
        super( null ) ;
        i_properties.put( "target", "_new" ) ;
    }
    
    protected String getShortName() { return "<domino:attachmentlist>"; }
    
    protected String getDebugDesc() {
        StringBuffer p_buf = new StringBuffer() ;
        p_buf.append( this.getShortName() ) ;
        if( i_name != null ) {
            p_buf.append( "\n\tname=" ).append( i_name ) ;
        }
        return p_buf.toString() ;
    }
    
    boolean isValid() {
        boolean retval = true ;
        return retval ;
    }

    /*  Tag Attributes  **/ 
    public void setFormat( String p_fmt ) { i_format = p_fmt ; }
    /**
     * A null name leaves the field prefix at its default.
     */
    public void setName( String p_name ) { 
        i_name = p_name ; 
        if( i_name != null ) {
            i_check = p_name ;
        }
    }
    public void setEnabledelete( String p_val ) {
        i_bEnableDelete = Util.boolValue( p_val ) ;
    }
    
    public void setEnableconfirm( String p_val ) {
        i_bConfirm = Util.boolValue( p_val ) ;
    }
    
    public boolean getEnableDelete() {
        return i_bEnableDelete ;
    }
    public String getclass() { return null ; }
    public void setClass( String p_val ) {
        i_properties.put( "class" , p_val ) ;
    }
    public void setStyle( String p_val ) {
        i_properties.put( "style" , p_val ) ;
    }
    public void setLang( String p_val ) {
        i_properties.put( "lang" , p_val ) ;
    }
    public void setTabindex( String p_val ) {
        i_properties.put( "tabindex" , p_val ) ;
    }
    public void setTarget( String p_val ) {
        i_properties.put( "target" , p_val ) ;
    }
    public void setTitle( String p_val ) {
        i_properties.put( "title" , p_val ) ;
    }
    
    public int dominoStartTag() throws JspException {
        i_ft = this.getFormTag() ;
        if( i_ft == null ) {
            this.logException( "err.invalid_context", "domino:attachmentlist", "domino:form" );
        }
        // Registering here gives the form tag a reference to this list.
        i_ft.setAttachmentList( this ) ;
        return EVAL_BODY_BUFFERED ;
    }
    
    public int dominoEndTag() throws JspException {
        try {
            printAttachments( pageContext.getOut(),i_bodyText ) ;
        } catch( IOException e ) {
            this.logException( e ) ;
        }
        return super.dominoEndTag() ;
    }
    
    private void printAttachments( JspWriter p_out, String p_bodyText ) 
    throws DominoTagException, IOException, JspException {
        try {
            DocumentData dd = i_ft.getFormData() ;
            Document doc = dd.getDocument() ;
            String dbName = this.resolve( Names.DBNAME, dd.i_dbName ) ;
            if( dbName == null ) {
                this.logException( "err.db_not_specified", getShortName() ) ;
            }
            Session sess = dd.getSession() ;
            if( sess == null ) {
                this.logException( "err.missing_session" ) ;
            }
            // @Attachments returns a vector whose first element is the attachment count; it is
            // read as a double and truncated to int.
            Vector vec = ( Vector ) sess.evaluate( "@Attachments" , doc ) ;
            int ret2 = ( int ) Util.doubleValue( vec.firstElement().toString() ) ;
            i_attCount = ret2 ; // save for client side script
            Vector list = null ;
            
            // With a format, the entries are collected into a list sized to the count, and no UL
            // markup is written.
            if( i_format != null ) {
                list = new Vector( ret2 ) ;
            } else {
                p_out.println( "<UL>" ) ;
            }
            String tmpStr = null ;
            if( ret2 > 0 ) {
                Vector names = ( Vector ) sess.evaluate( "@AttachmentNames" , doc ) ;
                for( int i = 0 ; i < ret2 ; i++ ) {
                    // Index i pairs the i-th name from @AttachmentNames with checkbox number i.
                    // The name is URI-encoded for the download URL and the checkbox value.
                    String blobName = ( String ) names.elementAt( i ) ;
                    String encBlobName = URIEncoder.encode( blobName ) ;
                    String href = 
                        "UploadHandler" + 
                        "?dbname=" + dbName + 
                        "&unid=" + doc.getUniversalID() + 
                        "&tagaction=download" +
                        "&filename=" + encBlobName ;
                    // The same Properties object is reused, so each attachment overwrites the href
                    // of the previous one.
                    i_properties.put( "href", href ) ;
                    tmpStr = "" ;
                    // The checkbox value is the encoded file name, which the delete script puts
                    // straight into its request URL.
                    if( i_bEnableDelete ) { // need a checkbox
                        tmpStr = tmpStr + "<input type=checkbox name=\"" + i_check + "_" + i + "\" value=\"" + encBlobName + "\">&nbsp;";
                    }
                    tmpStr = tmpStr + HTML.anchorOpen( i_properties ) ;
                    // Body text goes inside the anchor ahead of the file name, so each link shows
                    // the same prefix.
                    if( p_bodyText != null ) {
                        tmpStr = tmpStr + p_bodyText ;
                    }
                    tmpStr = tmpStr + escapeHtml( blobName ) + HTML.anchorClose() ;
                    if( i_format != null ) {
                        list.add( tmpStr ) ;
                    } else {
                        p_out.println( "<li>" + tmpStr ) ;
                    }
                }
                
                // The hidden database and UNID fields are written only when there is at least one
                // attachment; the script reads them only for checked boxes.
                p_out.println( 
                "<input type=hidden name=\"" + i_check + "_db" + "\" value=\"" + dbName + "\">"
                ) ;
                p_out.println( 
                "<input type=hidden name=\"" + i_check + "_unid" + "\" value=\"" + doc.getUniversalID() + "\">"
                ) ;
            }
            if( i_format != null ) {
                // The " RAW" suffix is appended to the format name to select the formatter, which
                // then receives the list of entries.
                Formatter fmter = Formatter.getFormatter( i_format + " RAW" ) ;
                p_out.println( fmter.format( list,null,null ) ) ;
            } else {
                p_out.println( "</UL>" ) ;
            }
        } catch( NotesException ne ) {
            this.logException( ne ) ;
        }
    }
    
    // attachment names are user supplied, so they are escaped before being written as HTML text
    private static String escapeHtml( String p_val ) {
        // A null name yields null; for example "a<b&c" becomes "a&lt;b&amp;c".
        if( p_val == null ) {
            return null ;
        }
        StringBuffer sb = new StringBuffer() ;
        for( int i = 0 ; i < p_val.length() ; i++ ) {
            char c = p_val.charAt( i ) ;
            switch( c ) {
                case '<': sb.append( "&lt;" ) ; break ;
                case '>': sb.append( "&gt;" ) ; break ;
                case '&': sb.append( "&amp;" ) ; break ;
                case '"': sb.append( "&quot;" ) ; break ;
                case '\'': sb.append( "&#39;" ) ; break ;
                default: sb.append( c ) ;
            }
        }
        return sb.toString() ;
    }
    
    /**
     * Returns an empty string unless delete is enabled. The script walks boxes 0 to i_attCount-1
     * in the first form on the page and requests each checked file's delete URL in turn, waiting
     * for each request to finish. If anything was deleted, it then reloads the page.
     */
    public String buildAttachmentScript() {
        StringBuffer sb = new StringBuffer() ;
        if( this.getEnableDelete() == false ) { // we have no JavaScript to add
            return sb.toString() ;
        }
        sb.append( "\nfunction dominoDeleteAttachments(){");
        sb.append( "\n\tvar counter = 0 ;");
        sb.append( "\n\tvar delWindow = null ;");
        sb.append( "\n\tvar someDeleted = false ; ");
        
        // The confirmation text comes from the resource bundle in the request's locale and is
        // placed inside a double-quoted JavaScript string.
        if( i_bConfirm ) {
            String msg = Resource.getString( ( ( HttpServletRequest ) pageContext.getRequest() ).getLocale(), "msg.confirmDeleteAttachments" ) ;
            sb.append( "\n\tif( !confirm(\"" + msg + "\") )" ) ;
            sb.append( "\n\t\treturn ;" ) ;
        }
        
        // The loop bound is fixed into the script from i_attCount, so it matches the number of
        // checkboxes printAttachments wrote.
        sb.append( "\n\tfor( counter = 0 ;counter < " + i_attCount +";counter++ ){" ) ;
        sb.append( "\n\t\tvar current = \"" + i_check + "_\" + counter ; " ) ;
        sb.append( "\n\t\tif( document.forms[0].elements[current].checked == true ){" ) ;
        sb.append( "\n\t\t\tvar del_dbname = document.forms[0].elements[\"" + i_check + "_db" + "\"].value ;" ) ;
        sb.append( "\n\t\t\tvar del_unid = document.forms[0].elements[\"" + i_check + "_unid" + "\"].value ;" ) ;
        sb.append( "\n\t\t\tvar filetodelete = document.forms[0].elements[current].value ;" ) ;
        sb.append( "\n\t\t\twindow.status = \"Deleting : \" + filetodelete ;" ) ;
        // When the tag's debug flag is set, &debug=1 is added to every delete request.
        sb.append( "\n\t\t\tvar link = \"UploadHandler?dbname=\" + del_dbname + \"&unid=\" + del_unid + \"&tagaction=delete" + ( i_debug ? "&debug=1" : "" ) + "&filename=\" + filetodelete " ) ;
        sb.append( "\n\t\t\tvar req = new XMLHttpRequest() ;" ) ;
        // The false argument makes the request synchronous, which is why each delete finishes
        // before the next box is checked.
        sb.append( "\n\t\t\treq.open( \"GET\", link, false ) ;" ) ;
        sb.append( "\n\t\t\treq.send( null ) ;" ) ;
        sb.append( "\n\t\t\tsomeDeleted = true ;" ) ;
        sb.append( "\n\t\t} // end if ... == true " ) ;
        sb.append( "\n\t} // end for loop" ) ;
        sb.append( "\n\tif( someDeleted == true ){" ) ;
        sb.append( "\n\t\tif( delWindow != null ) delWindow.close() ;" ) ;
        sb.append( "\n\t\twindow.location.replace( window.location.href ) ;// reload yourself" ) ;
        sb.append( "\n\t}" ) ;
        sb.append( "\n\twindow.status = \"Ready\" ;" ) ;
        sb.append( "\n}" ) ;
        return sb.toString() ;
    } 
}
