/*
 * Exposes an object held by native code as a Resource whose key is an integer handle and whose
 * attributes are read through JNI. The constructor builds one OpNavMetaData per attribute name and
 * type. getAttributeValue looks up that metadata and passes the key, the attribute ID and the
 * numeric type to the native getter. Finalization releases the native side for the key, and the
 * static initializer loads the native library from the Monitor install path.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.resource.Presentation;
import com.ibm.as400.resource.Resource;
import com.ibm.as400.resource.ResourceException;
import com.ibm.as400.resource.ResourceMetaData;

class JavaPublicObject extends Resource
{

  //
  // Constructors
  //
  public JavaPublicObject(int key, String[] attributes, int[] types)
  {
    super(new Presentation(), new Integer(key), createMetaData(attributes, types));
    debug("Constructor called!");
  }


  //
  // Resource Methods
  //

  public Object getAttributeValue(Object attrID)
    throws ResourceException
  {
    Object ret = null;
    OpNavMetaData md = (OpNavMetaData) getAttributeMetaData(attrID);
    // Attribute IDs without metadata give null rather than an exception, and native failures are
    // wrapped in a ResourceException.
    if (md == null) {
      ret = null;
    } else {
      try {
        ret = getAttributeValueNative((Integer) getResourceKey(), (String) attrID, md.getTypeNumeric());
      }
      catch (JavaPublicObjectException e) {
        throw new ResourceException(e);
      }
    }
    return ret;
  }


  //
  //  Native methods
  //

  private native Object getAttributeValueNative(int key, String attrID, int type)
    throws JavaPublicObjectException;
  private native void releaseNativePtrNative(int key);


  //
  //  Private methods
  //

  private static ResourceMetaData[] createMetaData(String[] attrs, int[] types)
  {
    // attrs and types are parallel arrays: index i of each describes one attribute, so types must
    // be at least as long as attrs.
    ResourceMetaData[] md = new ResourceMetaData[attrs.length];

    for (int i = 0; i < md.length; ++i) {
      debug("Processing key: "+attrs[i]);
      md[i] = new OpNavMetaData(attrs[i], types[i]);
    }
    return md;
  }


  //
  //  Static methods
  //

  private static void debug(String msg)
  {
    if (dbgFlag) {
      System.out.println("JavaPublicObject: "+msg);
    }
  }
  //
  //  Lifecycle methods
  //

  protected void finalize()
    throws Throwable
  {
    releaseNativePtrNative((Integer) getResourceKey() );
  }


  //
  //  Static Data Members
  //
  static
  {
    // Load the native library
    try
    {
      // A load failure is only logged, so the class still initializes and the native methods fail
      // later, when they are first called.
      System.load( Monitor.getInstallPath() + "cwbunjas.dll" );
    } catch (SecurityException e) {
      Monitor.logThrowable(e);
    } catch (UnsatisfiedLinkError ule) {
      Monitor.logThrowable(ule);
    }
  }
  private static boolean dbgFlag = false;
}
