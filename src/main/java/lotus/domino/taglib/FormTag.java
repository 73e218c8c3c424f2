package lotus.domino.taglib;

import java.io.IOException;
import java.util.AbstractList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Document;
import lotus.domino.NotesException;

public class FormTag extends DominoBodyTag implements BodyTag, DocumentContextSource, DatabaseSource {
    static String COUNTER="formcounter";
    static String FILLER = "formfill";
    static String UNID="unid";
    static String DASOP="das_op";
    static String EDITMODE = "das_mode";

    // extra servlet attributes
    private final String modeDOC="DOC";

    // form creation properties
    Properties i_properties;
    String i_counter = COUNTER;
    boolean i_filling=false;	// set for the condition that we should
	// fill in the contents of the form
    String i_mode = modeDOC;
    String i_validhref=null;
    String i_name=null;

    // form validation and client validation
    boolean i_clientValidate=false;
    boolean i_hasAttachments = false;
    AttachmentListTag attList = null;
    // form mode
    static final String DISPLAY="DISPLAY";
    static final String EDIT="EDIT";
    static final String DELETE="DELETE";

    FormData i_fd=null;

    FormValidate i_formValidate=new FormValidate(); // manager for validation and error messages



   /**
    * Set of the class names of validation tags already processed. This
    * allows us to decide if for a given type we need to ouput type-specific
    * validation routines or not.
    */
    HashSet i_validationClassSet=null;

    // mode in which the form is shown
    String i_editmode = DISPLAY;

    // database connection properties
    String i_schema=null;

    // operation requested for page
    String i_operation=null;

    boolean bCreate = false;

    public FormTag() {
	super(new FormData());
	i_fd = (FormData)getData();
	i_properties = new Properties();
    }
    protected  String getShortName() {
        StringBuffer v=new StringBuffer();
        v.append("form");
        v.append(getPageName());
        v.append(".");
        v.append(i_properties.getProperty("name","unknown"));
        return v.toString();
    }
    protected String getDebugDesc() {
	StringBuffer v=new StringBuffer();
	v.append(getShortName());
	Enumeration enu=i_properties.propertyNames();
	while (enu.hasMoreElements()) {
	    String key=(String)enu.nextElement();
	    v.append("\n\t");
	    v.append(key);
	    v.append("=");
	    v.append(i_properties.getProperty(key,""));
	}
	v.append("\n");
	return v.toString();
    }

    public String getEditMode() { return i_editmode;}
    public void setAttachments(boolean value) { i_hasAttachments = value; }

    // attributes which are copied verbatim into form parameter
    public void setAccept( String value  ) {
	i_properties.put("accept",value);
    }

    public void setAccept_charset( String value  ) {
	i_properties.put("accept-charset",value);
    }

    public void setAction( String value  ) {
	i_properties.put("action",value);
    }

    public void setClass( String value  ) {
	i_properties.put("class",value);
    }

    public void setDir( String value  ) {
	i_properties.put("dir",value);
    }

    public void setEnctype( String value  ) {
	i_properties.put("enctype",value);
    }

    public void setId( String value  ) throws DominoTagException{
	i_properties.put("id",nameValue(value,"id"));
    }

    public void setLang( String value  ) {
	i_properties.put("lang",value);
    }

    public void setLanguage( String value  ) {
	i_properties.put("language",value);
    }

    public void setName( String value  ) throws DominoTagException{
	i_name = nameValue(value,"name");
        i_name = ContainerAdapterAccess.encodeNS(i_name, pageContext);
	i_properties.put("name",i_name);
    }

    public void setStyle( String value  ) {
	i_properties.put("style",value);
    }

    public void setTarget( String value  ) {
	i_properties.put("target",value);
    }

    public void setTitle( String value  ) {
	i_properties.put("title",value);
    }

    public void setOnclick( String value  ) {
	i_properties.put("onclick",value);
    }

    public void setOndblclick( String value  ) {
	i_properties.put("ondblclick",value);
    }

    public void setOndragstart( String value  ) {
	i_properties.put("ondragstart",value);
    }

    public void setOnhelp( String value  ) {
	i_properties.put("onhelp",value);
    }

    public void setOnkeydown( String value  ) {
	i_properties.put("onkeydown",value);
    }

    public void setOnkeypress( String value  ) {
	i_properties.put("onkeypress",value);
    }

    public void setOnkeyup( String value  ) {
	i_properties.put("onkeyup",value);
    }

    public void setOnmousedown( String value  ) {
	i_properties.put("onmousedown",value);
    }

    public void setOnmousemove( String value  ) {
	i_properties.put("onmousemove",value);
    }

    public void setOnmouseout( String value  ) {
	i_properties.put("onmouseout",value);
    }

    public void setOnmouseover( String value  ) {
	i_properties.put("onmouseover",value);
    }

    public void setOnmouseup( String value  ) {
	i_properties.put("onmouseup",value);
    }

    public void setOnreset( String value  ) {
	i_properties.put("onreset",value);
    }

    public void setOnselectstart( String value  ) {
	i_properties.put("onselectstart",value);
    }

    public void setOnsubmit( String value  ) {
	i_properties.put("onsubmit",value);
    }

    public void setCounter(String v) {
	i_counter = v;
    }
    public void setValidhref(String v) {
        i_validhref = ContainerAdapterAccess.createURI(v,pageContext);
	println("setting validhref to "+i_validhref);
    }
    public void setSchema(String v) {
	i_schema = v;
	i_fd.setSchema(i_schema);	//set default schema for the FormData
    }
    public boolean isFilling() { return i_filling;}
    public void setUnid(String v) {
	i_fd.setUnid(v);
    }
    public void setResponseto(String v) {
	i_fd.setResponseTo(v);
    }
    public void setViewname(String v) {
	i_fd.setViewName(v);
    }
    public void setDbname(String v) {
	i_fd.setDbName(v);
    }
    public void setDbserver(String v) {
	i_fd.setDbServer(v);
    }
    public void setUser(String v) {
	i_fd.setUser(v);
    }
    public void setPassword(String v) {
	i_fd.setPassword(v);
    }
    public void setHost(String v) {
	i_fd.setHost(v);
    }
    public void setClientvalidate(String v) throws DominoTagException {
	if (v != null) {
	    i_clientValidate = boolValue(v,"clientvalidate");
	    i_validationClassSet = new HashSet();
	}
    }

    public void setClientvalidate(boolean v) {

            i_clientValidate = v;

	    i_validationClassSet = new HashSet();
    }

    public void setEditmode(String v) throws DominoTagException {
        if (v == null) return;
	String e = v.toUpperCase();
	if (e.equals(EDIT) || e.equals(DISPLAY) || e.equals(DELETE))
	    i_editmode = e;
	else
	    logException("err.invalid_attribute_value", "editmode",
		    getShortName(),"EDIT, DISPLAY, DELETE",e);
    }

    public void stopSave() {
	i_formValidate.markInvalid();
    }

    public boolean isEditMode() {
	return i_editmode.equals(EDIT);
    }
    public boolean isClientValidate() { return i_clientValidate;}

    public boolean isDeleteMode() {
        return ( i_editmode.equals(DELETE) ||
	    i_editmode.equals(EDIT) );
    }

    public boolean isSaving() {
	return DocNavTag.isSaving(i_operation);
    }

    public void setTagFilling(boolean value) {
        i_filling = value;
    }

    /**
     * dominoStartTag
     *
     * @return
     */
    public int dominoStartTag() throws JspException {
	boolean bDocumentGone = false;
	HttpServletRequest request = (HttpServletRequest)pageContext.getRequest();
	String em = request.getParameter(EDITMODE);
	i_operation = request.getParameter(DASOP);
	if (em != null) {
	    // if there is an editmode parameter then it takes control
	    i_editmode = em;
	}
	if(DocNavTag.wantsNew(i_operation)) {
	    i_fd.setUnid(null);
	    println("request for a new document");
	}
	if (DocNavTag.wantsRespond(i_operation)) {
	    String prevUNID = i_fd.getUNID();
	    i_fd.setUnid(null);
	    i_fd.setResponseTo(prevUNID);
	    println("request for a new response document");
	    i_editmode=EDIT;
	}

	//initial document in FormData
	try {
	    i_fd.init();
	} catch (DominoTagException v) {
	    NotesException ne = v.getNotesException();
	    if (ne != null && ne.id == 4091) {
		bDocumentGone = true;
	    } else {
		throw v;
	    }
	}

	if (bDocumentGone == true) {
            pageContext.setAttribute("lotus.domino.taglib.NoDocument", "true", javax.servlet.jsp.PageContext.REQUEST_SCOPE);
            return SKIP_BODY;
	}
	if( i_fd.isNewDocument()) i_editmode = EDIT;

	// an edit operation puts the form into edit mode
	if (DocNavTag.isEdit(i_operation)) i_editmode = EDIT;

	// pick up parameter that indicates that we are filling
	if(request.getParameter(FILLER) != null) {
	    i_filling = true;
	    Dbg.trace("###Filling is true");
	}

	/*
	 *      the id attribute references the document, so its
	 *      value has to be set in pageContext
	 */
	String id = i_properties.getProperty("id");
	if (id != null) {
	    pageContext.setAttribute(id,getDocument());
	}

	// add the form submission code to page
	try {
	    JspWriter w = pageContext.getOut();

	    generateSelfSubmitCode(pageContext, w);
	} catch ( IOException v ) {
	    logException(v);
	}
	return EVAL_BODY_BUFFERED;
    }


    public int dominoAfterBody() throws JspException {
        boolean reevaluate = false;	// true requests another pass over the body
        try {
            String path=null;
            HttpServletRequest request = (HttpServletRequest)pageContext.getAttribute(
		javax.servlet.jsp.PageContext.REQUEST);

            // at this point we need to make sure we've got a value for request URL
            path = getServletPath();

            boolean bNew = i_fd.isNewDocument();
            // step 1: handle delete operation
            if (DocNavTag.isDelete(i_operation) && bNew == false) {
                // we have to do this before deleting this document
                String unid = i_fd.getNext();
                if (unid == null) unid = i_fd.getPrevious();
                if(i_fd.deleteDocument()) {
                    HttpServletResponse response = (HttpServletResponse)pageContext.getAttribute(
		        javax.servlet.jsp.PageContext.RESPONSE);
                    String p;
                    p = null;

                    if(i_validhref != null && i_validhref.length() > 0) {
                        // use validhref
                        p = i_validhref;
                    } else {
                        // we have to construct href
                        // if unid is present, we  have to bring up
                        // the document pointed to by unid
                        // default is to use request_uri
                        // the preserve list expects a path without a query: it goes first
                        p = DominoCmd.appendPreserveList(pageContext, path);
                        if( unid != null) {
                            p = DominoCmd.addParameter(p, UNID, unid);
                        }
                    }
                    println(getShortName()+" the new path is now " + p);
                    response.sendRedirect(response.encodeRedirectURL(p));
                    return SKIP_BODY;
                }
            }
            // step 2: determine if we are valid
            boolean bIsValid = i_formValidate.isValid();

            if (bIsValid == true && isSaving() == true) {
		println("operation requested is "+i_operation);
                Dbg.assert_(i_fd.saveDocument());
                if (DocNavTag.isClosing(i_operation) && i_validhref != null) {
                    // we have to exit from here and not render the
                    // form tag since we've done a navigation
                    HttpServletResponse response = (HttpServletResponse)pageContext.getAttribute(
		        javax.servlet.jsp.PageContext.RESPONSE);
		    try {
			String action = addUnid(i_validhref);
			println(getShortName()+" action is "+action);
			response.sendRedirect(response.encodeRedirectURL(action));
	            } catch(IllegalStateException e) {
			logException("err.invalid_redirect",i_validhref,e.getMessage());
		    }
                    return SKIP_BODY;
                }
		if (bNew) {
		    resetForSecondPass();
		    reevaluate = true;
		}

	    }
	    if (i_fd.getPass()==1  && i_fd.pendingInputValidationFailures()) {
		resetForSecondPass();
		reevaluate = true;
	    } else if (i_fd.getPass()==1 && bIsValid == false && i_formValidate.incompleteValidationSummary()) {
		resetForSecondPass();
		reevaluate = true;
	    }
	    if (reevaluate == false) {
		JspWriter w = super.bodyContent.getEnclosingWriter();
		// now we need to produce the code to describe the
		// contents of the form
		Properties props = new Properties(i_properties);
		props.put("method","POST");
		props.put("action",path);
		w.println(HTML.formOpen(props));

                String charsetName = pageContext.getResponse().getCharacterEncoding();

                w.println("<input type=\"hidden\" name=\"%%PostCharset\" value=\"" + charsetName + "\">");

		// write out unid if appropriate
		if (!bNew || (isSaving() && bIsValid)){
		    w.println("<input type=\"hidden\" name=\"unid\" value=\""+escapeAttribute(i_fd.getUNID())+"\">");
		}
                if (bNew) {
                    String responseTo = i_fd.getResponseTo();
                    if (responseTo != null) {
                        w.println("<input type=\"hidden\" name=\"responseto\" value=\""+escapeAttribute(responseTo)+"\">");
                    }
                }
		// pass an operation to get done
		w.println("<input type=\"hidden\" name=\""+DASOP+"\" value=\"\">");
		// pass the updated editmode
		w.println("<input type=\"hidden\" name=\""+EDITMODE+"\" value=\""+escapeAttribute(i_editmode)+"\">");
		// write out original body content
		bodyContent.writeOut(w);
		w.print(HTML.formClose());
		writeFunctions(w);

		// log that we are finalizing
		println(getShortName()+":terminating database connection");

		i_fd.term();


	    }
	} catch (IOException ioe) {
            logException(ioe);
		reevaluate = false;	// don't continue
	} catch (NotesException ne) {
            logException(ne);
		reevaluate = false;	// don't continue
	}
	if(reevaluate == true) {
	    // put document reference back into pageContext
	    // since the next pass will not find this reference
	    String id = i_properties.getProperty("id");
	    if (id != null) {
		pageContext.setAttribute(id,getDocument());
	    }
	}
        return reevaluate ? EVAL_BODY_AGAIN : SKIP_BODY;
    }

    // escapes a value for use inside a double-quoted HTML attribute
    private static String escapeAttribute(String value) {
        if (value == null) return value;
        StringBuffer sb = new StringBuffer();
        for (int k = 0; k < value.length(); k++) {
            char c = value.charAt(k);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    public void release() {

	trace("FormTag.release");
	println("****************************"+getShortName()+":processing complete ***************************");
	if (i_fd.isInitialized()) {
	    try {
		    i_fd.term();
	    } catch (NotesException e) {
		    Dbg.dump(e);
	    }
	}
    }

    public String addUnid(String url) {
        String u = DominoCmd.addParameter(url,UNID, i_fd.getUNID());
	println(getShortName()+" addUnid = "+u);
        return u;
    }

    public String getServletPath() {
        return DominoCmd.getPageName(getPageContext());
    }
    /**
     * getPageName
     *
     * @return the page name with slashes replaced by dots, always
     * starting with a dot.
     */
    public String getPageName() {
        String s = DominoCmd.getPageName(getPageContext()).replace('/','.');
        if (!s.startsWith(".")) s = "."+s;

        return s;
    }
    /**
     * isValid
     * Return our validity status
     */
    public boolean isValid() {
	return i_formValidate.isValid();
    }
    public FormData getFormData() {
	return i_fd;
    }
    public Document getDocument() {
	return i_fd.getDocument();
    }
    public String getDocumentPath() {
	return i_fd.getDocumentPath(i_fd.getUNID());
    }

    /**
     * getFormName
     *
     * @return the namespace-encoded name that was assigned to the form
     */
    public String getFormName() {
            return i_name;
    }
    public FormValidate getFormValidator() {
	return i_formValidate;
    }
    /**
     * Writes the client side script associated with the form.
     */
    public void writeFunctions(JspWriter out) throws JspException, IOException {
	// write out client side functions associated with the form
	out.newLine();
	out.println(HTML.scriptOpen());

        String NS = ContainerAdapterAccess.encodeNS("", pageContext);
        StringBuffer outString = new StringBuffer();
        if (NS != null) {
            outString.append(NS);
        }
        outString.append("DominoForm = document.");
        outString.append(i_name);
        outString.append(";");
        out.println(outString.substring(0,outString.length()));
        outString.setLength(0);

	if (i_counter != null && i_counter.length()>0) {
            Integer  intN = (Integer) getSessionAttribute("lotus.domino.taglib.counter");
            int n = 0;
            if (intN != null) {
                n = intN.intValue();
            }
            n++;
            intN = new Integer(n);

            if (NS != null) {
                outString.append(NS);
            }
            outString.append("DominoArgs[escape('");
            outString.append(i_counter);
            outString.append("')]=");
            outString.append(intN);
            outString.append(";");
            out.println(outString.substring(0,outString.length()));
            outString.setLength(0);
            setSessionAttribute("lotus.domino.taglib.counter",intN);
	}
	out.println("// set the handler for onsubmit on the form");
        outString.append("var domino_formSubmit = ");
        if (NS != null) {
            outString.append(NS);
        }
        outString.append("DominoForm.onsubmit ; ");
        out.println(outString.substring(0,outString.length()));
        outString.setLength(0);


        if (NS != null) {
            outString.append(NS);
        }
        outString.append("DominoForm.onsubmit=");
        outString.append(i_name);
        outString.append("_performSubmit ; ");
        out.println(outString.substring(0,outString.length()));
        outString.setLength(0);

        if (isClientValidate() && isEditMode()) {
            i_formValidate.writeClientValidationFunctions(out,NS);
        }
        writeSubmit(out);
	if( attList != null ) {
		out.println(attList.buildAttachmentScript());
	}
	out.println(HTML.scriptClose());
    }

    /**
     * Writes the script function that runs the onsubmit handlers and
     * submits the form.
     */
    private void writeSubmit(JspWriter out) throws IOException {
        String NS = ContainerAdapterAccess.encodeNS("", pageContext);
        StringBuffer outString = new StringBuffer();
        outString.append("function ");
        outString.append(i_name);
        outString.append("_performSubmit() {");
        out.println(outString.substring(0,outString.length()));
        outString.setLength(0);

        if (isClientValidate() && isEditMode()) {
            i_formValidate.writeClientValidateOnSubmit(out, NS);
        }
        out.println("\tvar willSubmit = true;");
        out.println("\tvar temp;");

        AbstractList lst;
        String methodName;

        lst = i_fd.getOnSubmitMethods();

        if (lst != null) {

            for (Iterator i = lst.iterator(); i.hasNext();) {
                methodName = (String) i.next();

                out.println("\tif (willSubmit) {");
                outString.append("\t\ttemp = ");
                outString.append(methodName);
                outString.append("();");
                out.println(outString.substring(0,outString.length()));
                outString.setLength(0);
                out.println("\t\tif (typeof temp == \"boolean\")");
                out.println("\t\t\twillSubmit = temp;");
                out.println("\t}");
            }
        }

        methodName = i_properties.getProperty("onsubmit");

        if (methodName != null) {
            outString.append("\ttemp = ");
            outString.append(methodName);
            outString.append(" ;");
            out.println(outString.substring(0,outString.length()));
            outString.setLength(0);
            out.println("\tif (typeof temp == \"boolean\")");
            out.println("\t\twillSubmit = temp;");
        }

        out.println("\tif (willSubmit)");
        out.println("\t\tthis.submit();");
        out.println("}");
        out.println("");
        if (NS != null) {
            outString.append(NS);
        }
        outString.append("DominoForm.performSubmit = ");
        outString.append(i_name);
        outString.append("_performSubmit;");
        out.println(outString.substring(0,outString.length()));
        outString.setLength(0);
    }


    /**
     * firstValidationTagForClass
     *
     * @param tag the tag on which we are operating
     * @return a boolean indicating true if this is the first time that we are seeing
     * this tag within this instance of the form
     */
    public boolean firstValidationTagForClass(ValidateBase tag) {
	if (i_validationClassSet == null) return true;
        boolean bFirst = false;
	String name = tag.getClass().getName();
	if(i_validationClassSet.contains(name) == false) {
	    i_validationClassSet.add(name);
	    bFirst = true;
	}
	return bFirst;
    }
    public DbData getDbData() {
	return i_fd.getDbData();
    }
    public DocumentContext getDocumentContext() {
	return (DocumentContext)getData();
    }
    public String getOperation() {
	return i_operation;
    }
    /**
     * adjustValidHref
     *
     * called by sub tags of the form which might want to change
     * the validhref based on the request type.
     *
     * @param oper name of operation to check for match
     * @param newValue the new value for valid href
     */
    public void adjustValidHref(String oper,String newValue) {
	String v = getOperation();
	if (oper == null) return;
	if (oper.equals(v)) {
	    println(getShortName()+" validhref should be "+newValue);
	    if (newValue != null) setValidhref(newValue);
	}
    }
    /**
     * resetForSecondPass
     * Perform the clean up for second pass when we skip the purported
     * body that we have generated.
     */
    private void resetForSecondPass() {
	// clear operation that we had set
	i_operation = null;
	// we have to  clear out the bodycontent
	super.bodyContent.clearBody();
	// remove the client validation on the pass on which we don't do it
	if (i_validationClassSet != null) i_validationClassSet.clear();
	// inform form validation that we are resetting for second pass
	i_formValidate.resetForSecondPass();
	// inform form data that we are resetting for second pass
	i_fd.resetForSecondPass();
    }

    public int getPass() {
	return i_fd.getPass();
    }


	public AttachmentListTag getAttachmentList() {
		return attList;
	}

	public void setAttachmentList(AttachmentListTag list) {
		attList = list;
	}
}
