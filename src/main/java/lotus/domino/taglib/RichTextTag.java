/*
 * Renders one item of the enclosing form's document as a JSP tag. When the form is saving, it
 * writes the posted request parameter back into the item. Otherwise it reads the item: first as
 * extracted HTML if the session supports remote rich text, else as formatted text or a value
 * string, and it falls back to the posted parameter. The attribute setters fill the fields and the
 * shared i_properties map. dominoStartTag then finds the enclosing form and registers client
 * validation, and dominoEndTag renders. Read mode prints the value, edit mode with remote rich
 * text prints a hidden input plus an IE5 or applet editor, and any other case prints a textarea.
 */
package lotus.domino.taglib;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import lotus.domino.Document;
import lotus.domino.Item;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;

/** <b>Tag: &lt;Domino:richtext></b>: Renders RichText item from the document.
<p>This tag must occur within a &lt;domino:form> tag.
*/

public class RichTextTag	extends DominoTag
{
    /**
     * Field name used for the request parameter, the hidden input and the generated script and
     * element ids; setName checks it through nameValue.
     */
    String          i_name = null;
    String          i_itemname = null;   //defaults to i_name
    /**
     * Codebase of the applet and the prefix of the IE5 editor's stylesheet and scripts;
     * dominoEndTag reports an error for the IE5 control when it is null.
     */
    String          i_codePath = "/domjava";
    /**
     * Width and height go verbatim into the applet and object tags; cols and rows are used only by
     * the textarea branch.
     */
    String          i_width = "100%";
	String          i_height = "300";
	String          i_cols = "40";
    String          i_rows = "10";
    /**
     * CHECK lets getControlType choose between IE5 and APPLET from the request's browser.
     */
    int             i_controlType = CHECK;
    /**
     * Index into InputBase.clientValidateType; CV_NONE means no client validation.
     */
    int             i_clientvalidate = InputBase.CV_NONE;
    boolean         i_bHasBlur = false;
    /**
     * Becomes true only when setClientvalidate matches a type below CV_NONE; setOnblur and
     * setOnchange reset it to false, so the order in which attributes are set matters.
     */
    boolean         i_validateOnClient = false;
    /**
     * Extra HTML attributes shared by the textarea, the applet attribute list and the IE5 object
     * tag; printIE5Editor adds its own keys into this same map.
     */
    Properties      i_properties;
    /**
     * Set by dominoStartTag, and printRichTextTag dereferences it without a null check.
     */
    FormTag         i_formTag = null; 

    private static final int IE5 = 1;
    private static final int APPLET = 2;
    private static final int CHECK = 3;

    public RichTextTag()
    {
         super(null);
         i_properties = new Properties();
    }

	/**
	 * Prefix for log lines, e.g. name "Body" gives "<domino:richtext>Body:".
	 */
	protected String getShortName() { return "<domino:richtext>" + i_name + ":"; }
    /**
     * Any script handler turns off client validation; a later setClientvalidate call can turn it
     * back on.
     */
    public void setOnblur(String cbloc){i_properties.put("onblur",cbloc);i_bHasBlur = true;i_validateOnClient=false;}
    public void setOnchange(String cbloc){i_properties.put("onchange",cbloc);i_bHasBlur = true;i_validateOnClient=false;}
    public void setAccesskey(String keystroke){i_properties.put("accesskey",keystroke);}
    public void setTabindex(String index){i_properties.put("tabindex",index);}
    public void setTitle(String title){i_properties.put("title",title);}
    /**
     * A null value keeps the default, so "10" rows and "40" cols remain.
     */
    public void setRows(String rows){if(rows != null)i_rows = rows;}
    public void setCols(String cols){if(cols != null)i_cols = cols;}
    
    protected String getDebugDesc()
    {	
	    StringBuffer sb = new StringBuffer();
        sb.append(getShortName());
		return sb.toString();
    }
    
    public void setItemname(String name){i_itemname = name;}
    public void setCodepath(String uri){i_codePath = uri;}
    public void setName(String name)
      throws DominoTagException
    {
      i_name = nameValue(name, "name");
    }
	public void setWidth(String width)
	{
	  if(width != null)i_width = width;
	}
    public void setHeight(String height)
    {
      if(height != null)i_height = height;
    }
    
    /**
     * Static and built once in the initializer, then shared by every instance to map control
     * attribute strings to IE5, APPLET or CHECK.
     */
    static private IdLookupTable s_controlTable;
	static
	{
		/*  DECLARE and initialize the lookup table of valid control types
		  */  
		s_controlTable = new IdLookupTable();
		
		s_controlTable.add( "ie5", IE5);
		s_controlTable.add( "applet", APPLET );
		s_controlTable.add( "check", CHECK );
	}
    /**
     * A null value keeps CHECK; the lookup receives this tag so that it can report an unknown
     * control name.
     */
    public void setControl(String control)
      throws DominoTagException
    {
      if(control == null)return;
      i_controlType = s_controlTable.lookup(control, "control", this);
    }

    /**
     * Compares the value case-insensitively with each name from CV_BLUR to CV_NONE and stops at
     * the first match; with no match the previous index is kept.
     */
    public void setClientvalidate(String type)
    {
        if(type == null)return;
        for(int j = InputBase.CV_BLUR; j <= InputBase.CV_NONE; j++)
            if(type.compareToIgnoreCase(InputBase.clientValidateType[j]) == 0){
                i_clientvalidate = j;
                break;
            }
        // This line can only set the flag to true, e.g. a match at CV_BLUR, which is below
        // CV_NONE, enables it; a later "none" does not clear an earlier true.
        if(i_clientvalidate < InputBase.CV_NONE)i_validateOnClient = true;
        println(new StringBuffer().append(getShortName()).append((InputBase.clientValidateType[i_clientvalidate])).toString());
    }
    

    /**
     * A null name is passed to logException under err.missing_name.
     */
    public String getName() throws DominoTagException
    {
      String  name = i_name;
      if (name == null) {
        logException("err.missing_name");
        //notreached
        }
      return name;
    }
    /**
     * An explicit APPLET stays as is, while CHECK and IE5 both become IE5 only for an IE5 request;
     * otherwise they fall back to APPLET.
     */
    private int getControlType(){
        int ret = i_controlType;
        if(i_controlType == CHECK || i_controlType == IE5){
            ret = APPLET;
            if(Util.isIE5((HttpServletRequest)pageContext.getRequest()))
                ret = IE5;
        }
        return ret;
    }
    public boolean isClientValidate()
    {
        return i_validateOnClient;
    }
    
    boolean isValid(){
        return true;
    }

    /**
     * called to initialize the tag after parsing
     * the attributes and loading the tag plugin info
     * @return Tag.SKIP_BODY
     */
    public int dominoStartTag()
        throws JspException
    {
        // Item name defaults to the field name when no itemname attribute was given.
        if(i_itemname == null)i_itemname = i_name;
        i_formTag = getFormTag();
        if(i_formTag == null)logException("err.invalid_context", "domino:richtext", "domino:form" );
        
        // Registers this field with the form validator's input proxy for this name, marking it
        // client-validated with input type code 4.
        if(i_validateOnClient){
            InputProxy inputPx = i_formTag.getFormValidator().getInputProxy(i_name);
            inputPx.setClientValidate(true);
            inputPx.setInputType(4);
        }
        return Tag.SKIP_BODY;
    }


    public int dominoEndTag()
        throws JspException
    {
        // Try to print the field.
        try
        {
           // An IOException from the writer is passed to logException instead of escaping.
           printRichTextTag(pageContext.getOut());
        } catch ( java.io.IOException iox ) {
            logException( iox );
        }
       return Tag.EVAL_PAGE;
    }
    
    private void printRichTextTag(JspWriter out)
        throws DominoTagException, IOException, JspException
    {
        // Request taken from the page attribute javax.servlet.jsp.jspRequest rather than
        // pageContext.getRequest().
        HttpServletRequest request = (HttpServletRequest)pageContext.getAttribute("javax.servlet.jsp.jspRequest");
        // Posted text for this field, or null when the request did not carry it.
        String text = request.getParameter(i_name);
        String rtVal = null; 
        FormData formData = i_formTag.getFormData();
        SessionData sessionData = formData.getDbData().getSessionData();
        try {                
	        if (i_formTag.isSaving())
    	    {
                // Content type depends on whether the session supports remote rich text.
                String ctype = sessionData.getSupportsRemoteRichText() ? "text/html" : "text/plain";
                // Updates only when text was posted; a false result is printed as a message and
                // does not abort the rendering.
                if(text != null && !formData.updateRichTextItem(i_itemname, text, ctype)){
			        println(new StringBuffer().append(getShortName()).append(" failed to update ").append(i_name).append(" with ").append(text).toString());
                }
            } else {
                Document doc = formData.getDocument();
                if(doc == null)logException("err.no_document");
        	    if(sessionData.getSupportsRemoteRichText()) {
                    rtVal = Util.extractHTMLFromItem(sessionData , doc, i_itemname);
    	        }
                // Reached when HTML extraction was skipped or returned null.
                if (rtVal == null){
                	Object obj = doc.getFirstItem(i_itemname);
                    Item item = (Item)obj;
                    if(item != null)
                    {
                        if (item instanceof RichTextItem) {
                            // Integer.MAX_VALUE for both the line length and the total length, so
                            // the text is not wrapped or cut.
                            rtVal = ((RichTextItem)item).getFormattedText(false, Integer.MAX_VALUE,Integer.MAX_VALUE);
						} else {
                            rtVal = item.getValueString();
                        }
                    }
                    // Writes the item's value, or its absence, to standard output.
                    if(rtVal != null)System.out.println(new StringBuffer().append("item: ").append(i_itemname).append(" has value: ").append(rtVal).toString());
                    else System.out.println(new StringBuffer().append("item: ").append(i_itemname).append(" has no value").toString());
	            }
    	    }
        } catch (NotesException nex) {
            logException(nex);
        }
            
      	
        // Records that the value is the posted text or null. In remote rich-text read mode, only
        // posted text is escaped, while HTML taken from the document prints raw.
        boolean fromRequest = (rtVal == null);
        if(rtVal == null) rtVal = text;

        // In read mode the value is printed with no form control.
        if(!i_formTag.isEditMode()){
            if(sessionData.getSupportsRemoteRichText())
       		    out.print(rtVal == null ? "" : (fromRequest ? HTML.escapeBody(rtVal) : rtVal));
            else
                out.print(rtVal == null ? "" : HTML.escapeBody(rtVal));
			return;
        }
        if(sessionData.getSupportsRemoteRichText()) {
        	// Hidden input holding the escaped value; each editor's OnSubmit script writes its
        	// content back into this field by name.
        	out.println(new StringBuffer().append("<input type='hidden' name='").append(i_name).append("' value='").append(HTML.escapeBody(rtVal)).append("'>").toString());
            switch(getControlType()){
            case IE5:
                if(i_codePath == null)logException("err.invalid_context", getShortName(), "missing codePath");
                printIE5Editor(out,formData);
                break;
            case APPLET:
                printAppletEditor(out,formData);
                break;
            default:
                break;
            }
        } else {
            // Textarea fallback, built from i_properties so that any attributes set earlier are
            // kept.
            i_properties.put("cols",i_cols);
            i_properties.put("rows",i_rows);
            i_properties.put("name",i_name);
            if(!i_formTag.isEditMode()){
                i_properties.put("readonly","true");
            }
	        out.println(HTML.textareaOpen(i_properties));
    	    out.print(rtVal == null ? "" : HTML.escapeBody(rtVal));
            out.println(HTML.textareaClose());
        }
    return;
    }
    /**
     * Names the applet "lna" plus the field name, e.g. "Body" gives "lnaBody", with script
     * function lnaBodyOnSubmit.
     */
    private void printAppletEditor(JspWriter out, FormData formData)
      throws IOException 
    {
    	StringBuffer sb = new StringBuffer();
        String paramName;

        sb.append("lna");
        sb.append(i_name);
        String appletName = sb.substring(0,sb.length());
        sb.setLength(0);

        sb.append("<applet name='");
        sb.append(appletName);
        sb.append("' code='lotus.notes.apps.editorapplet.EditorApplet.class' codebase='");
        sb.append(i_codePath);
        sb.append("' archive='editor.jar' alt='Editor' id='");
        sb.append(i_name);
        sb.append("' height = '");
        sb.append(i_height);
        sb.append("' width = '");
        sb.append(i_width);
        sb.append("' ");
        out.print(sb.substring(0,sb.length()));
        sb.setLength(0);

        // Each entry of i_properties is written as name="value" without escaping.
        Enumeration en = i_properties.propertyNames();
        while (en.hasMoreElements()) {
            paramName = (String)en.nextElement();
            sb.append(paramName);
            sb.append("=\"");
            sb.append(i_properties.getProperty(paramName, ""));
            sb.append("\" ");
            out.print(sb.substring(0,sb.length()));
            sb.setLength(0);
        }
        out.println(" mayscript>");

        out.println("<param name='cabbase' value='editor.cab'>");
        out.println("<param name='locale' value='en-us'>");
        out.println("</applet>");

        out.println("<SCRIPT>");
    
        sb.append("function ");
        sb.append(appletName);
        sb.append("OnSubmit() {");
        out.println(sb.substring(0,sb.length()));
        sb.setLength(0);

        // The generated script reads the applet's text and stores it in the named element of
        // DominoForm.
        sb.append("	var contents = document.");
        sb.append(appletName);
        sb.append(".getText('text//html');");
        out.println(sb.substring(0,sb.length()));
        sb.setLength(0);

        sb.append("\t");
		// Prefix from ContainerAdapterAccess, placed before DominoForm only when it is not null.
		String encodeNs = ContainerAdapterAccess.encodeNS("",pageContext);
		if(encodeNs != null) sb.append(encodeNs);
		sb.append("DominoForm.elements['");
        sb.append(i_name);
        sb.append("'].value = contents;");
        out.println(sb.substring(0,sb.length()));
        sb.setLength(0);

        out.println("}");
        
        // Script helper that returns a field's value from the first form, or null when no such
        // field exists.
        out.println("function isFormReady(fieldName) {");
        out.println("if(eval('document.forms[0].'+fieldName))");
        out.println("return eval('document.forms[0].'+fieldName+'.value');");
        out.println("else return null;");
        out.println("}");
        
        // Script line that creates a RichTextObject named rto plus the field name.
        sb.append("	rto");
        sb.append(i_name);
        sb.append(" = new RichTextObject();");
        out.println(sb.substring(0,sb.length()));
        sb.setLength(0);

        sb.append("	rto");
        sb.append(i_name);
        sb.append(".RichTextData = document.forms[0].");
        sb.append(i_name);
        sb.append(".value;");
	    out.println("</SCRIPT>");

        // Registers the generated submit function name with the form data.
        formData.addOnSubmitMethod(new StringBuffer().append(appletName).append("OnSubmit").toString());
    }
    
    /**
     * Builds the ids tb plus the field name for the toolbar div and ec plus the field name for the
     * edit control, e.g. "tbBody", "ecBody" and function ecBodyOnSubmit.
     */
    private void printIE5Editor(JspWriter out, FormData formData)
    throws IOException
    {
        String controlName = new StringBuffer().append("tb").append(i_name).toString();
        String editControlName = new StringBuffer().append("ec").append(i_name).toString();

        boolean ie5Editor = true;
        if(ie5Editor){
            // Stylesheet and scripts are loaded from the editctrl folder under the code path.
            out.println(new StringBuffer().append("<link href='").append(i_codePath).append("/editctrl/ie5ectb.css' rel='STYLESHEET' type='text/css'>").toString());
            out.println(new StringBuffer().append("<script language='JavaScript' src='").append(i_codePath).append("/editctrl/dhtmled.js'></script>").toString());
            out.println(new StringBuffer().append("<script language='JavaScript' src='").append(i_codePath).append("/editctrl/domec.js'></script>").toString());
        }

        out.println(new StringBuffer().append("<div id='").append(controlName).append("'>").append("</div>").toString());

        out.println("<script>");
        out.println("<!--");

        out.println(new StringBuffer().append("function ").append(editControlName).append("OnSubmit() {").toString());
        // The generated script copies the control's HTML into document.all.<name>, which is the
        // hidden input printed earlier.
        out.println(new StringBuffer().append("	var contents = document.all.").append(editControlName).append(".getText('text/html');").toString());
        out.println(new StringBuffer().append("	document.all.").append(i_name).append(".value = contents;").toString());
        out.println("}");
        
        // Creates the ToolBar and EditControl script objects, each holding the other's id.
        out.println(new StringBuffer().append("var ").append(controlName).append("Obj = new ToolBar('").append(controlName).append("', '").append(editControlName).append("', '").append(i_codePath).append("/editctrl/', 'btnPrompts');").toString());
        out.println(new StringBuffer().append("var ").append(editControlName).append("Obj = new EditControl('").append(editControlName).append("', '").append(controlName).append("');").toString());

        out.println("// -->");
        out.println("</script>");
        
        // Adds classid, id, width and height to the shared i_properties; these keys stay in the
        // map after this call.
        i_properties.put("classid","clsid:2D360201-FFF5-11d1-8D03-00A0C959BC0A");
        i_properties.put("id",editControlName);
        i_properties.put("width",i_width);
        i_properties.put("height",i_height);
        out.println(HTML.objectTagOpen(i_properties));
        out.println(HTML.objectTagClose());
        
        // Generated handlers call doInit on the control's DocumentComplete event and
        // doDisplayChanged on its DisplayChanged event.
        out.println(new StringBuffer().append("<script language='javascript' for='").append(editControlName).append("' event='DocumentComplete'>").toString());
        out.println(new StringBuffer().append("	").append(editControlName).append("Obj.doInit();").toString());
        out.println("</script>");
        out.println(new StringBuffer().append("<script language='javascript' for='").append(editControlName).append("' event='DisplayChanged'>").toString());
        out.println(new StringBuffer().append("	").append(editControlName).append("Obj.doDisplayChanged();").toString());
        out.println("</script>");
        out.println("<script>");
        out.println("<!--");
        // doInit is also called once directly when the page script runs.
        out.println(new StringBuffer().append(editControlName).append("Obj.doInit();").toString());
        out.println("// -->");
        out.println("</script>");
        
        // Registers ecNameOnSubmit with the form data in the same way as the applet branch.
        formData.addOnSubmitMethod(new StringBuffer().append(editControlName).append("OnSubmit").toString());
    }
}
