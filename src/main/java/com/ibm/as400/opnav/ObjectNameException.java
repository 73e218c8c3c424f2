package com.ibm.as400.opnav;

/**
 * Represents OpNav console object name exceptions.
 * 
 * @see ObjectName
 * 
 */
public class ObjectNameException extends Exception
{
    private int _rc = 0;

    /**
	 * Initializes a new instance of the ObjectNameException class.
     **/
    public ObjectNameException()
    {}
    
    /**
	 * Initializes a new instance of the ObjectNameException class.
	 * @param message The error message.
     **/
    public ObjectNameException(String message)
    {
        super(message);
    }

    /**
	 * Initializes a new instance of the ObjectNameException class.
	 * @param message The error message.
	 * @param rc the return code.
     **/
    public ObjectNameException(String message, int rc)
    {
        super(message);
        _rc=rc;
    }
   
    private static String getCopyright()
    {
	    return "(C)Copyright Sample Vendor 1999";
    }
    
    /**
	 * Returns the error message, followed by the return code if it is not 0.
	 * @return The error message.
     **/
    public String getMessage()
    {
        String s = super.getMessage();
        if(_rc != 0) 
        {
            s+=": "+_rc;
        }
        return s;
    }
    
    /**
	 * This method retrieves the error code associated with this exception.
	 * @return The error code or 0 if there is none.
     **/
    public int getReturnCode()
    {
        return _rc;
    }

    /**
	 * This method overrides java.lang.Throwable.
	 * @return The string representation of the exception.
     **/
    public String toString()
    {
        return super.toString();
    }
}
