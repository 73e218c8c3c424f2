package com.ibm.as400.opnav;

/** Thrown by native code when an attribute of a public object can't be read. */
class JavaPublicObjectException extends Exception
{
    JavaPublicObjectException(String message)
    {
        super(message);
    }
}
