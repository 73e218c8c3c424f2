/*
 * Extra info for the input tag that adds nothing to TagExtraInfo, so it declares no scripting
 * variables.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.tagext.TagExtraInfo;

public class InputTagExtraInfo extends TagExtraInfo {
}
