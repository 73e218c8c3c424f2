package lotus.domino.taglib;

/** <b>Tag: &lt;Domino:saveclosedoc> </b>:  Generates an href to a link that saves and closes
* the current document.
* <p>This tag must occur within a &lt;domino:form> tag.
*/

public class SaveCloseDocTag extends DocNavTag
{
    static String MYNAME="saveclose";
    protected String getShortName() {return "<domino:saveclosedoc>";} 
    protected String getDefaultLabelKey(){ return (DOCNAV + MYNAME); }

    String getOperation(){return DocNavTag.CLOSE;}
    protected void adjustValidHref(String operation,  String validhref){
    	println(new StringBuffer().append(getShortName()).append("-inside adjustvalidhref with validhref of ").append(validhref).toString());
    		if(getOperation().equals(operation) && validhref != null)
    			i_formTag.adjustValidHref(operation,validhref);
    		
    }

}
