/*
 * Declares a class with no members.
 */
package lotus.domino.taglib;

public class ValidationList
{
}
