/*
 * Renders a text input as an HTML textarea in edit mode, or as escaped preformatted text in read
 * mode. The setters store textarea attributes in the inherited property map, which the opening tag
 * writes out.
 */
package lotus.domino.taglib;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;

public class TextAreaTag extends InputBase {
protected String getShortName() {
	return "<domino:textarea->" + super.getName() + ":";
}

protected int getProxyInputType(){
	return(InputProxy.INPUT_TEXTAREA);
}

public void setCols(String v) {
	this.i_properties.put("cols", v);
}
public void setRows(String v) {
	this.i_properties.put("rows", v);
}
public void setWrap(String v) {
	this.i_properties.put("wrap", v);
}
public void setOnresize(String v) {
	this.i_properties.put("onresize", v);
}
public void setOnrowenter(String v) {
	this.i_properties.put("onrowenter", v);
}
public void setOnrowexit(String v) {
	this.i_properties.put("onrowexit", v);
}
public void setOnscroll(String v) {
	this.i_properties.put("onscroll", v);
}
public void setOnselect(String v) {
	this.i_properties.put("onselect", v);
}
public void setOnselectstart(String v) {
	this.i_properties.put("onselectstart", v);
}

/**
 * The enclosing form tag's edit mode decides the output; in edit mode a null value gives an empty
 * textarea.
 */
protected void printInputTag(JspWriter out, String value) throws DominoTagException, IOException, JspException {
	if(!super.i_formTag.isEditMode()) {
		out.print("<pre>");
		out.print(HTML.escapeBody(value));
		out.print("</pre>");
	} else {
		out.print(HTML.textareaOpen(this.i_properties));
		if(value !=null) out.print(HTML.escapeBody(value));
		out.print(HTML.textareaClose());
	}
}
}
