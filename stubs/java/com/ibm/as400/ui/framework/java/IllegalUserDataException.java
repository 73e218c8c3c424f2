// Stand-in for the panel framework's error for a value the user typed that a data bean refuses;
// unchecked, so a bean's setter or verifyChanges may throw it without declaring it.
package com.ibm.as400.ui.framework.java;

public class IllegalUserDataException extends RuntimeException
{
    public IllegalUserDataException(String message)
    {
        super(message);
    }
}
