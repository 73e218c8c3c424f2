package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

/**
 * The tag handler for &lt;domino:formlink&gt;. <BR>
 * Creates a link to the named form page and appends the current document 
 * unid to be used for editing or responding to the current document.
 */
public class FormLinkTag extends ActionBase
{
    String i_href;
    boolean i_asResponse = false;
    DocumentContext i_docContext;


    protected String getShortName()
    {
        return "<domino:formlink>";
    }
    protected boolean needsSelfSubmitLogic()
    {
        return false;
    }
    protected void appendDebugDesc(StringBuffer sb)
    {
        if (i_href != null)
        {
            sb.append("\n\thref=");
            sb.append(i_href);
        }
        sb.append("\n\tasresponse=");
        sb.append(i_asResponse);
    }   

    /** sets the URL of the form page
    @param strHref the URL of the form page.
    */
    public void setHref(String strHref)
    {
        // The URI is resolved against the page context at the time the attribute is set.
        i_href = ContainerAdapterAccess.createURI(strHref,pageContext);
    }

    /** sets the document to be created as a response
    @param asresponse true to make this a response to the current document.
    */
    public void setAsresponse(String asresponse)
        throws DominoTagException
    {
        // A null attribute keeps the current value, false by default.
        if (asresponse != null)
            i_asResponse = ((DominoTag)this).boolValue(asresponse, "asresponse");
    }

    /** sets the document to be created as a response
    @param asresponse true to make this a response to the current document.
    */
    public void setAsresponse(boolean asresponse)
    {
        i_asResponse = asresponse;
    }

    /**
     * The default label follows asresponse, so that attribute must be set before the label is
     * looked up.
     */
    protected String getDefaultLabelKey()
    {
        if (i_asResponse)
            return "action.respond";
        return "action.edit";
    }

    protected void init() throws JspException
    {        
            // make sure this child has a parent document context.
        i_docContext = ((DominoTag)this).getDocumentContext();
        // With no enclosing document context only an error is logged; getHref() relies on
        // i_docContext.
        if(i_docContext == null)
            ((DominoTag)this).logException("err.invalid_document_context", "domino:formlink");
    }
    
    protected String getHref()
    {
        String href = null;
        
        DbData dbData = i_docContext.getDbData();
        // No database data means no href is produced.
        if (dbData != null)
            href = createHref(dbData);

        return href;
    }

    /**
     * createHref
     * 
     * Creates a specially formatted Href used to pass along the important pieces of information 
     * for opening forms on the given database.
     * 
     * @param dbData
     * @return
     */
    private String createHref(DbData dbData)
    {
        String unid = i_docContext.getUNID();
        StringBuffer sbHref = null;

        // if href contains a #, then insert most of the parms before it.
        // else just append everything onto the end.

        int ichAnchor = i_href.indexOf('#');
        if (ichAnchor ==  -1)
            sbHref = new StringBuffer(i_href);
        else
            sbHref = new StringBuffer(i_href.substring(0, ichAnchor));

        // append the separator
        if (i_href.indexOf('?') ==  -1)
            sbHref.append('?');
        else
            sbHref.append('&');

        // Exactly one of responseto or unid is sent; responseto creates a response to the current
        // document.
        if (i_asResponse)
        {
            sbHref.append("responseto=");
            sbHref.append(unid);
        }
        else
        {
            sbHref.append("unid=");
            sbHref.append(unid);
        }

        if (dbData != null)
        {
            // Append the necessary parameters
            sbHref.append("&dbname=");
            sbHref.append(dbData.getName());

            String server = dbData.getServer();
            // dbserver is left out when the server is null.
            if (server != null)
            {
                sbHref.append("&dbserver=");
                sbHref.append(server);
            }
        }

        if (ichAnchor !=  -1)
        {
            // Adds the fragment back, including its '#', after all parameters.
            sbHref.append(i_href.substring(ichAnchor));
        }

        return sbHref.toString();
    }
}
