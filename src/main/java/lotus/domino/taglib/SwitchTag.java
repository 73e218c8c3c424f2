/*
 * Holds one value that nested case tags compare against, one after another. The value comes from
 * the value attribute or from a nested switch value tag through setSwitchString, which accepts
 * only one. Options control trimming, case and prefix matching. setMatchFound and getMatchFound
 * let case tags record and check whether a case has already matched.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class SwitchTag extends DominoTag {
	private String i_switchString=null;
	private boolean i_match=false;
	private boolean i_ignore_case=false;
	private boolean i_auto_trim=true;
	private boolean i_partial_match=false;
	/**
	 * -1 until the first comparison trims the switch value and caches its length.
	 */
	private int i_switchStringLength=-1;

public SwitchTag() { super(null); }

protected String getShortName() {
	return "<util:switch>";
}

// Describe the tag's attributes for debugging
protected String getDebugDesc() {
	StringBuffer buf = new StringBuffer();
	buf.append(this.getShortName());
	buf.append("\n");
	buf.append("\tignore_case=");
	buf.append(this.i_ignore_case);
	buf.append("\n");
	buf.append("\tauto_trim=");
	buf.append(this.i_auto_trim);
	buf.append("\n");	
	buf.append("\tpartial_match=");
	buf.append(this.i_partial_match);
	buf.append("\n");			
	return buf.toString();
}
public void setValue(String value) {
	this.i_switchString = value;
}
public void setIgnorecase(String value) throws DominoTagException {
	if (value==null) 
		return;
	this.i_ignore_case = this.boolValue(value,"ignorecase");
}
public void setIgnorecase(boolean b) {
	this.i_ignore_case = b;
}
public void setAutotrim(String value) throws DominoTagException {
	if (value==null) 
		return;
	this.i_auto_trim = this.boolValue(value,"autotrim");
}
public void setAutotrim(boolean b) {
	this.i_auto_trim = b;
}
public void setPartialmatch(String value) throws DominoTagException {
	if (value==null) 
		return;
	this.i_partial_match = this.boolValue(value,"partialmatch");
}
public void setPartialmatch(boolean b) {
	this.i_partial_match = b;
}

// flag that a case has matched
void setMatchFound() {
	this.i_match = true;
}
boolean getMatchFound() {
	return this.i_match;
}

void setSwitchString(String s) throws DominoTagException {
	// A second value, from either the attribute or a nested tag, is logged as an error and
	// ignored.
	if(this.i_switchString==null) this.i_switchString = s;
	else this.logException("err.too_many_switch_values");
}

/**
 * Partial matching compares only the shorter common prefix. With switch "apple", input "app" is
 * compared with "app", and "applesauce" is cut to "apple"; both match. Each call overwrites the
 * match flag.
 */
public boolean matchSwitchString(String inValue) {
	if(this.i_switchStringLength==-1){
		if(this.i_auto_trim) this.i_switchString = this.i_switchString.trim();
		this.i_switchStringLength = this.i_switchString.length();
	}
	if(this.i_auto_trim) inValue = inValue.trim();
	String switchStr = this.i_switchString;
	if(this.i_partial_match) {
		int lth = inValue.length();
		if(lth < this.i_switchStringLength) {
			switchStr = this.i_switchString.substring(0,lth);
		} else if (lth > this.i_switchStringLength){
			inValue = inValue.substring(0,this.i_switchStringLength);
		}
	}
	if(this.i_ignore_case) this.i_match = inValue.equalsIgnoreCase(switchStr);
	else this.i_match = inValue.equals(switchStr);

	return this.i_match;
}
public int dominoStartTag() throws JspException {

 	return(EVAL_BODY_INCLUDE);
}


}
