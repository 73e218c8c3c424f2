/*
 * Declares an abstract class that has no fields or methods.
 */
package lotus.domino.sttags;

public abstract class FrameTag
{
}
