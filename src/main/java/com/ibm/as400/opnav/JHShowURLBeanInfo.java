/*
 * Describes the ten bean properties of JHShowURL for builder tools, naming each one against the
 * JHShowURL class. The Class object is loaded by name on first use and cached in a static field.
 * If building any descriptor fails, null is returned, which tells the Introspector to fall back on
 * its own reflection.
 */
package com.ibm.as400.opnav;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
  The JHShowURLBeanInfo class provides design-time level information
  about getter, setter and event methods in the extension.
*/
public class JHShowURLBeanInfo extends SimpleBeanInfo
{
  // Used for Class.forName replacement
  static Class class$com$ibm$as400$opnav$JHShowURL;

  /**
    Allows the design time user to specify values for properties
  */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    // The slots follow the property order shown, and a failure at any slot discards the whole
    // array.
    PropertyDescriptor pdlist[] = new PropertyDescriptor[10];
    try {
      // Each PropertyDescriptor(name, class) looks up reader and writer methods named after the
      // property, and it throws IntrospectionException when they are missing.
      pdlist[0] = new PropertyDescriptor("url", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[1] = new PropertyDescriptor("viewerActivator", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[2] = new PropertyDescriptor("iconByName", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[3] = new PropertyDescriptor("iconByID", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[4] = new PropertyDescriptor("text", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[5] = new PropertyDescriptor("textFontFamily", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[6] = new PropertyDescriptor("textFontSize", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[7] = new PropertyDescriptor("textFontWeight", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[8] = new PropertyDescriptor("textFontStyle", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
      pdlist[9] = new PropertyDescriptor("textColor", class$com$ibm$as400$opnav$JHShowURL == null ? class$com$ibm$as400$opnav$JHShowURL = class$("com.ibm.as400.opnav.JHShowURL") : class$com$ibm$as400$opnav$JHShowURL);
    }
    catch (Exception e)
    {
      return null;
    }
      return pdlist;
  }

  /**
   * Loads the class with Class.forName and rethrows a missing class as NoClassDefFoundError. That
   * is an Error, so the catch of Exception in getPropertyDescriptors does not catch it.
   */
  static Class class$(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException classnotfoundexception) {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }
}
