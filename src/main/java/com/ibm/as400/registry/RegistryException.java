package com.ibm.as400.registry;

/**
Represents a registry error that occurs while accessing a registry.
@see Registry
@see RegistryNode
**/
public class RegistryException extends Exception
{
    private Exception m_lowLevelException;

  /**
  Constructs an exception.
  @param msg A message describing the problem encountered by the registry.
  **/
  RegistryException (String msg)
  {
    super(msg);
    m_lowLevelException = null;
  }

  /**
  Constructs an exception.
  @param lowLevelException The low-level exception thrown while accessing a
  registry.  This exception must be a reference to the original exception,
  so it can be returned by the getException() method.
  **/
  RegistryException (Exception lowLevelException)
  {
    // lowLevelException must be non-null. Its message becomes this exception's message.
    super(lowLevelException.getMessage());
    m_lowLevelException = lowLevelException;
  }

  /**
  Returns the low-level exception associated with this exception.
  @return The low-level exception associated with this exception, or this
  exception if there is none.
  **/
  public Exception getException()
  {
    // Callers never receive null: without a wrapped exception, this exception stands for itself.
    return m_lowLevelException != null ? m_lowLevelException : this;
  }

  public String toString()
  {
    // An unwrapped exception prints in the standard form. A wrapped one prints as
    // "com.ibm.as400.registry.RegistryException[" plus the inner exception's text plus "]".
    if (getException().getClass().equals(getClass())) return super.toString();
    return getClass().getName() + "[" + getException() + "]";
  }
}
