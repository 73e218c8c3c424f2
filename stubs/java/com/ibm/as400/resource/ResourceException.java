// Stand-in for the midrange host toolkit's resource error, wrapping the exception behind it.
package com.ibm.as400.resource;

public class ResourceException extends Exception
{
    public ResourceException(Exception e)
    {
        super(e);
    }

    public Exception getException()
    {
        return (Exception) getCause();
    }
}
