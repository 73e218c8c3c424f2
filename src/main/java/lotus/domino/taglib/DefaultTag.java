/*
 * Specialises the attribute-default base tag by supplying the display name <domino:default> and
 * the name array Names.c_defaults.
 */
package lotus.domino.taglib;

public class DefaultTag extends AttributeDefaultTagBase {

    public DefaultTag() {
        super();
    }

    /*
	Return a user friendly name
	*/
    protected String getShortName() {

        return "<domino:default>";

    }
    protected String[] getNameArray() {
        return Names.c_defaults;
    }
}
