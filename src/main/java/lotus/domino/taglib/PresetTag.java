/*
 * Makes an attribute-default tag whose names come from the presets list.
 */
package lotus.domino.taglib;

public class PresetTag extends AttributeDefaultTagBase {

	@Override
	protected String getShortName() {
		return "<domino:preset>";
	}

	@Override
	protected String[] getNameArray() {
		return Names.c_presets;
	}

}
