package com.ibm.as400.opnav;

/**
 * <p>Exception thrown by UIServices</p>
 **/

public class UIServicesException extends java.lang.Exception
{

  private int _rc = 0;

  /**
   * <p>Construct an UIServicesException object with no message or return
   * code.</p>
   **/

  public UIServicesException ()
  {
  }

  /**
   * <p>Construct an UIServicesException object with a message.</p>
   **/

  public UIServicesException (String msg)
  {
    super(msg);
  }

  /**
   * <p>Construct an UIServicesException object with a message and return
   * code.</p>
   **/

  public UIServicesException (String msg, int rc)
  {
    super(msg);
	_rc = rc;
  }

  private static String getCopyright()
  {
    return "(C)Copyright IBM Corp. 1999";
  }

  /**
   * <p>Return the exception text message.</p>
   **/

  public String getMessage ()
  {
    String msg = super.getMessage();
	if ( _rc != 0)
	{
		msg = msg + ": " + _rc;
	}
    return msg;
  }

  public int getReturnCode()
  {
    return _rc;
  }

  /**
   * <p>Return the exception text message.</p>
   **/

  public String toString ()
  {
    return super.toString();
  }

}
