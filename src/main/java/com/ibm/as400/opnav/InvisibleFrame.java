package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.SystemResourceFinder;

import java.awt.Frame;

/**
 *  Frame carrying the OpNav icon.
 */
class InvisibleFrame extends Frame
{
  /**
   *  Constructs an InvisibleFrame object.
   */
  public InvisibleFrame()
  {
    // Both constructors load the same icon path; keep the two in step if the resource moves.
    super();
    setIconImage(SystemResourceFinder.getImageResource("com/ibm/as400/opnav/16opnav.gif").getImage());
  }
  
  /**
   *  Constructs an InvisibleFrame object.
   */
  public InvisibleFrame(String title)
  {
    super(title);
    setIconImage(SystemResourceFinder.getImageResource("com/ibm/as400/opnav/16opnav.gif").getImage());
  }

}
