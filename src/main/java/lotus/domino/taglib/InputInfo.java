/*
 * Empty interface with no members.
 */
package lotus.domino.taglib;

public interface InputInfo {
	
}
