package lotus.domino.taglib;

import javax.servlet.jsp.JspException;

public class SwitchConditionTag extends DominoBodyTag {
public SwitchConditionTag() { super(null); }

protected String getShortName() {
	return "<util:switchvalue>";
}

// Describe the tag for debugging
protected String getDebugDesc() {
	return this.getShortName();
}

// Pass the body content to the enclosing switch tag as its value
public int dominoAfterBody() throws JspException {
	// The nearest enclosing SwitchTag receives the body text. A switch accepts one value, and any
	// further one reports err.too_many_switch_values.
	SwitchTag sw = (SwitchTag) DominoTag.findAncestorWithClass(this, (switchTagClass == null ? (switchTagClass = classForName("lotus.domino.taglib.SwitchTag")) : switchTagClass));
	if(sw == null) this.logException("err.invalid_context", "util:switchvalue", "util:switch");
	String str = getBodyContent().getString();

	sw.setSwitchString(str);
	this.println("\t" + str);
	// 0 is SKIP_BODY, so the body is not evaluated again.
	return SKIP_BODY;
}

//cached class reference

static private Class switchTagClass;

//default conversion from string to class
static Class classForName(String className) {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	}
}
}
