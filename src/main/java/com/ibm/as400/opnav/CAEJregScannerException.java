package com.ibm.as400.opnav;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Collects the failures of one CAEJregScanner run, so that every failing import is reported
 * after the scan.
 */
class CAEJregScannerException extends Exception
{
  private Vector m_messages = new Vector();

  public void add(Exception e)
  {
    m_messages.addElement(String.valueOf(e.getMessage()));
  }

  /**
   * The messages of the collected exceptions, as Strings, in the order they were added.
   */
  public Enumeration getMessages()
  {
    return m_messages.elements();
  }
}
