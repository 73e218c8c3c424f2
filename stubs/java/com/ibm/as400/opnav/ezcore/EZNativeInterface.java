// Stand-in for the host program's native helper: the common writable folder is a folder under the
// user's home directory.
package com.ibm.as400.opnav.ezcore;

import java.io.File;

public class EZNativeInterface
{
   public String getCommonWritablePath(String subPath)
   {
      return System.getProperty("user.home") + File.separator + subPath;
   }
}
