package lotus.domino.taglib;

//==========================================================================
//
// Name: lotus.domino.taglib.Failures
//
// Description: Marker interface with no members.
//
//==========================================================================

public interface Failures
{
	
}
