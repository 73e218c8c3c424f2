package com.ibm.as400.opnav;

/**
* Representation of a toolbar button to be added or replaced.<p>
*/

public class TBButtonDescriptor
{
	//
	//  Static fields
	//

	/**
	* The resource loader used to load message from national language resource files.
	*/
    static ResourceLoader m_loader = new ResourceLoader();

	// Load national language messate initialization.
	static
	{
		// The messages for the IllegalArgumentException thrown by setCommand and setState are
		// loaded from this resource bundle.
		m_loader.setResourceName("com.ibm.as400.opnav.OPMRI");
	}

	//
	//  Instance fields
	//

   private int    m_imageIndex;
   private int    m_idCommand;
   private byte   m_state = STATE_ENABLED;
   private String m_verb;

	//
	//  Constants
	//

	/**
	* Refresh toolbar button.
	*/
	public static final int REFRESH_BUTTON = 4748;

	/**
	* Copy toolbar button.
	*/
	public static final int COPY_BUTTON = 4749;

	/**
	* Paste toolbar button.
	*/
	public static final int PASTE_BUTTON = 4750;

	/**
	* Delete toolbar button.
	*/
	public static final int DELETE_BUTTON = 4751;

	/**
	* Properties toolbar button.
	*/
	public static final int PROPERTIES_BUTTON = 4752;

	/**
	* Cut toolbar button.
	*/
    public static final int CUT_BUTTON = 4753;

	/**
	* Cancel toolbar button.
	*/
    public static final int CANCEL_BUTTON = 4754;

	/**
	* Print toolbar button.
	*/
    public static final int PRINT_BUTTON = 57607;

   /**
	 * SOA ID command start value
    */
   public static final int SOA_ACTION_START = 301;

   /**
	 * SOA ID command end value
    */
   public static final int SOA_ACTION_END   = 318;

   /**
	 * SOA Separator
    */
   public static final int SOA_SEPARATOR    = -1;

   /**
	* The toolbar button is enabled.
	*
	* @see	#getState
	* @see 	#setState
	*/
   public static final byte STATE_ENABLED           = 4;

   /**
	* The toolbar button is hidden.
	*
	* @see	#getState
	* @see 	#setState
	*/
   public static final byte STATE_HIDDEN            = 8;

   /**
	* The state of the toolbar button cannot be determined.
	*
	* @see	#getState
	* @see 	#setState
	*/
   public static final byte STATE_INDETERMINATE     = 16;

   /**
	* The button is checked.
	*
	* @see	#getState
	* @see 	#setState
	*/
   static final byte STATE_CHECKED         = 1;

   /**
	* The button is pressed.
	*
	* @see	#getState
	* @see 	#setState
	*/
   static final byte STATE_PRESSED         = 2;

   /**
	* The button is wrapped to a new line.
	*
	* @see	#getState
	* @see 	#setState
	*/
   static final byte STATE_WRAP            = 32;

	//
	//  Constructors
	//

	/**
	* Default constructor.
	*/
	public TBButtonDescriptor()
	{
		// The default constructor assigns the fields directly, bypassing validation. The command
		// -1 equals SOA_SEPARATOR, and state 0 is not a value setState accepts, so toString
		// reports it as UNKNOWN.
		this.m_imageIndex = -1;
		this.m_idCommand = -1;
		this.m_state = 0;
	}

	/**
	* Constructor with parameter values.
	*
	* @param	imageIndex
	* Determines the zero-based index of an image in the
	* toolbar bitmap (the MRI file).
	*
	* @param	command
	* A numerical value that specifies the action to be performed.
	* If (int) -1, place a blank separator in the button list.
	*
	* @param	state
	* The state of the button.
	*
	* @param	verb
	* Defines the text that appears below the image on the
	* toolbar button.
	*/
	public TBButtonDescriptor(int imageIndex, int command, byte state, String verb)
	{
		// Each setter validates its value. An invalid command throws before the state and verb are
		// assigned.
		setImageIndex(imageIndex);
		setCommand(command);
		setState(state);
		setVerb(verb);
	}

	//
	//  Instance methods
	//

	/**
	* Gets the zero-based index of the image in the
	* toolbar bitmap (the MRI file).
	*
	* @return	The index of the image.
	*/
	public int getImageIndex()
	{
		return m_imageIndex;
	}

	/**
	* Sets the zero-based index of the image in the
	* toolbar bitmap (the MRI file).
	*
	* @param	imageIndex
	* The index of the image.
	*/
	public void setImageIndex(int imageIndex)
	{
		m_imageIndex = imageIndex;
	}

	/**
	* Gets the command to be issued when the button is pressed.
	* <p>
	* The value is one of the TBButtonDescriptor button constants
	* (REFRESH_BUTTON, COPY_BUTTON, PASTE_BUTTON, DELETE_BUTTON,
	* PROPERTIES_BUTTON, CUT_BUTTON, CANCEL_BUTTON, PRINT_BUTTON),
	* a value in the range from 301 to 318 (System Organizer services),
	* a value in the range from 7000 to 8000, or (int)-1 for a separator.
	*
	* @return
	* A numerical value that specifies the action to be performed.
	*/
	public int getCommand()
	{
		return m_idCommand;
	}

	/**
	* Sets the command to be issued when the button is pressed.
	* <p>
	* The value must be one of the TBButtonDescriptor button constants
	* (REFRESH_BUTTON, COPY_BUTTON, PASTE_BUTTON, DELETE_BUTTON,
	* PROPERTIES_BUTTON, CUT_BUTTON, CANCEL_BUTTON, PRINT_BUTTON),
	* a value in the range from 301 to 318 (System Organizer services),
	* a value in the range from 7000 to 8000, or (int)-1 for a separator.
	*
	* @param	command
	* A numerical value that specifies the action to be performed.
	*
	* @exception	IllegalArgumentException
	* If the specified command value is out of range.
	*/
	public void setCommand(int command)
	{

      // All the ranges are inclusive: 7000 to 8000, SOA_ACTION_START to SOA_ACTION_END (301 to
      // 318), and -1. PRINT_BUTTON (57607) lies outside every range, so it is accepted only by its
      // own test.
      if ((command == REFRESH_BUTTON)     ||
          (command == COPY_BUTTON)        ||
          (command == PASTE_BUTTON)       ||
          (command == DELETE_BUTTON)      ||
          (command == PROPERTIES_BUTTON)  ||
          (command == CUT_BUTTON)         ||
          (command == CANCEL_BUTTON)      ||
          (command == PRINT_BUTTON)       ||

          ((command >= 7000) &&
           (command <= 8000) ) ||

          ((command >= SOA_ACTION_START)  &&
           (command <= SOA_ACTION_END) )  ||

          (command == SOA_SEPARATOR) )
      {
		   m_idCommand = command;
      }
      else
      {
		   throw new IllegalArgumentException(m_loader.getString("commandrangeerror"));
      }
	}

	/**
	* Gets the state of the toolbar button.
	*
	* @return	The state of the toolbar button: STATE_ENABLED,
	* STATE_HIDDEN, or STATE_INDETERMINATE.
	*/
	public byte getState()
	{
		return m_state;
	}

	/**
	* Sets the state of the toolbar button.
	*
	* @param	state
	* The state of the toolbar button: STATE_ENABLED,
	* STATE_HIDDEN, or STATE_INDETERMINATE.
	*
	* @exception	java.lang.IllegalArgumentException
	* If the specified state value is unknown.
	*/
	public void setState(byte state)
	{
		// Only these three exact values are accepted. The state constants are distinct bits, but a
		// combination such as ENABLED|HIDDEN (12) is rejected. STATE_CHECKED, STATE_PRESSED and
		// STATE_WRAP are also rejected here.
		if ( (state == STATE_ENABLED) || (state == STATE_HIDDEN) || (state == STATE_INDETERMINATE) )
		{
			m_state = state;
		}
		else
		{
			// The three accepted state names are passed as arguments to the localized message.
			throw new IllegalArgumentException( m_loader.format(
					"invalidstatevalue",
					new Object[]
					{
						new String("STATE_ENABLED"),
						new String("STATE_HIDDEN"),
						new String("STATE_INDETERMINATE"),
					} ) );
		}
	}

	/**
	* Gets the button text.
	*
	* @return	The button text.
	*/
	public String getVerb()
	{
		return m_verb;
	}

	/**
	* Sets the button text.
	*
	* @param	verb
	* The text to be displayed.
	*/
	public void setVerb(String verb)
	{
		m_verb = verb;
	}

	/**
	* Returns a string representation of the toolbar button descriptor.
	*
	* @return		The string representation.
	*/
	public String toString()
	{
		String s = "UNKNOWN";

		// Any state other than the three accepted ones, such as the 0 set by the default
		// constructor, is shown as UNKNOWN.
		switch (m_state)
		{
			case STATE_ENABLED:               s = "ENABLED";                  break;
			case STATE_HIDDEN:                s = "HIDDEN";                  break;
			case STATE_INDETERMINATE:         s = "INDETERMINATE";            break;
			default:                          s = "UNKNOWN";         break;
		}

		return getClass().getName()  +
				"[index=" + m_imageIndex +
				",ID="    + m_idCommand +
				",state=" + s +
				",verb="  + m_verb + "]";
	}

}
