package lotus.domino.taglib;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * Defines the event for which the body is to be executed.  The valid events are:
 *<BR>
 *<BR>  Event   Description
 *<BR>  -----   -----------
 *<BR>
 *<BR>  QuerySave   Called before any document is saved to the server.
 *<BR>  QueryClose  Called before any document is closed.
 *<BR>  OnAction    Called when a navigation action is performed.
 *<BR>
 *<BR>For the OnAction tag, there are additional attributes which allow you to further
 *<BR>specify the action, allowing multiple actions/operations to be tested within
 *<BR>the same page.
 *<BR>
 *<BR>For a list of the attributes and corresponding values, see the event attributes 
 *<BR>section of the "Tag Library Overview" topic in the Domino Designer Help.</P>
 */
public class ServerEventTag extends DominoConditionalTag
{

	/**
	 * Internal event types used with switch statements
	 */
	public static final int EVENT_INVALID = 0;
	public static final int EVENT_QUERYSAVE = 1;
	public static final int EVENT_QUERYCLOSE = 2;
	public static final int EVENT_ONACTION = 3;

	
    String i_id = null;
    int i_event = EVENT_INVALID;
    String i_eventString = null;
    String i_for = null;

	/**
	 * Lookup table for the event strings.
	 */
	private static IdLookupTable s_eventTable = new IdLookupTable();

	static 
	{
		s_eventTable.add( "QuerySave", EVENT_QUERYSAVE);
		s_eventTable.add( "QueryClose", EVENT_QUERYCLOSE);
		s_eventTable.add( "OnAction", EVENT_ONACTION);
    }

	/**
     * Returns a short name for this class.
	 * @returns "<domino:serverevent>"
     */
	protected String getShortName()
	{
		return "<domino:serverevent>";
	}

	/* (non-Javadoc)
	 * @see lotus.domino.taglib.DominoTag#getDebugDesc()
	 */
	protected String getDebugDesc()
	{
		StringBuffer	sb = new StringBuffer();
		sb.append( getShortName());
		if ( i_id != null)
		{
			sb.append( "\n\tid=");
			sb.append( i_id);
		}
		// EVENT_INVALID (0) means no event was set, so the event is left out.
		if ( i_event != EVENT_INVALID)
		{
			sb.append( "\n\tevent=");
			sb.append( i_eventString);
		}
		if ( i_for != null)
		{
			sb.append( "\n\tfor=");
			sb.append( i_for);
		}
		return sb.toString();
	}

	/**
     * Name of the available event context for use within this tag body.
	 *
     * @param id the tag value.
	 * @throws DominoTagException if the id is invalid
     */
	public void setId( String id) throws DominoTagException
	{
		i_id = idValue( id, "id");
	}

	/**
     * Defines the event for which the body is to be executed.  The valid events are:
	 *<BR>
	 *<BR>  Event     Description
	 *<BR>  -----     -----------
	 *<BR>
	 *<BR>  QuerySave   Called before any document is saved to the server.
	 *<BR>  QueryClose  Called before any document is closed.
	 *<BR>  OnAction    Called when a navigation action is performed.
	 *<BR>
	 *<BR>For the OnAction tag, there are additional attributes which allow you to further
	 *<BR>specify the action, allowing multiple actions/operations to be tested within
	 *<BR>the same page.
	 *<BR>
	 *<BR>For a list of the attributes and corresponding values, see the event attributes 
	 *<BR>section of the "Tag Library Overview" topic in the Domino Designer Help.</P>
	 *
     * @param eventString the tag value.
	 * @throws DominoTagException if the event name is not recognized
     */
	public void setEvent( String eventString) throws DominoTagException
	{
		if ( eventString != null)
		{
			i_event = s_eventTable.lookup( eventString, "event", this);
			i_eventString = eventString;
		}
	}

	/**
	 * @param forString the tag value.
	 */
	public void setFor( String forString)
	{
		i_for = forString;
	}

	/**
	 * Returns the value for the 'for' attribute, if applicable. 
	 * If 'for' is not specified, and if the tag is inside a doc navigator tag 
	 * or an action tag, then return that tag's operation or name 
	 * as a default value.
	 *
	 * @return the for value (if used)
	 */
	String getFor() 
	{
		String getValue = null;
                if ( i_event == EVENT_ONACTION)
                {
                    getValue = i_for;
                    // Without FOR, the nearest document navigator's operation is used, else the
                    // enclosing action's name. Events other than OnAction always return null.
                    if ( getValue == null)
                    {
                        // get the enclosing doc navigator tag, if any
                        DocNavTag dnTag = (DocNavTag) findAncestorWithClass( this, DocNavTag.class);
                        if ( dnTag != null)
                        {
                            getValue = dnTag.getOperation();
                        }
                        else
                        {
                            ActionTag atag = (ActionTag) findAncestorWithClass( this, ActionTag.class);
                            if ( atag != null)
                            {
                                getValue = atag.getName();
                            }
                        }
                        
                    }
                }
                return getValue;
	}
     
	String getEventName() 
	{
		return i_eventString;
	}

	private boolean testOperationName( String operation)
	{
		boolean test = false;
		switch ( i_event)
		{
			// QuerySave fires on both close and save operations. QueryClose fires only on close.
			case EVENT_QUERYSAVE:
				if ( operation.equals( DocNavTag.CLOSE))
					test = true;
				else if ( operation.equals( DocNavTag.SAVE))
					test = true;
				break;
			case EVENT_QUERYCLOSE:
				if ( operation.equals( DocNavTag.CLOSE))
					test = true;
				break;
			// OnAction fires only when a target resolves and equals the operation exactly. An
			// unset event never fires.
			case EVENT_ONACTION:
				String f = getFor();
				if ( f != null)
					test = operation.equals( f);
				break;
		}
		return test;
	}



	/**
	 * Determine if this body should be included.
	 */
	public boolean includeBody()
		throws JspException
	{
        boolean retVal = false;
		ServletRequest RequestInfo =
			pageContext.getRequest();
		FormTag formTag = getFormTag();
		String paramValue = null;
		// The operation comes from the enclosing form tag, else from the DASOP request parameter.
		// No operation means the body is skipped.
		if ( formTag != null)
			paramValue = formTag.getOperation();
		else
			paramValue = RequestInfo.getParameter( FormTag.DASOP);

		if ( paramValue != null)
		{
			retVal = testOperationName( paramValue);
		}

		// If the event fires, publish an event context to the page
		if ( retVal)
		{
            EventContext eventContext = new EventContext( this);

			String id = i_id;
			if ( id == null)
				id = "eventContext";

			// Page scope: a later event tag using the same id replaces this context.
			pageContext.setAttribute( id, eventContext);

			println( "firing " + i_eventString + " event");
		}
		return retVal;
	}
    
}
