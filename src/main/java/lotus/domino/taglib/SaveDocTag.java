package lotus.domino.taglib;

/** <b>Tag: &lt;Domino:savedoc> </b>:  Generates an href to a link that saves the current document.
* <p>This tag must occur within a &lt;domino:form> tag.
*/

public class SaveDocTag extends DocNavTag
{
    static String MYNAME="save";
    protected String getShortName() {return "<domino:savedoc>";} 
    protected String getDefaultLabelKey(){ return (DOCNAV + MYNAME); }

    // IF YOU EXTEND THIS CLASS, OVERRIDE THIS METHOD AND RETURN THE DESIRED DocNavTag.* VALUE
    String getOperation(){return DocNavTag.SAVE;}

}
