// Stand-in for a file in the midrange host's integrated file system: no host exists here, so the
// host's paths map to the local folder <ifs.root>/<system name>/<path>, where ifs.root is the
// system property "com.ibm.as400.access.ifs.root" (default: "ifs" in the working directory).
package com.ibm.as400.access;

import java.io.File;

public class IFSJavaFile extends File
{
   public IFSJavaFile(AS400 system, String path, String name)
   {
      super(localPath(system, path), name);
   }

   public IFSJavaFile(AS400 system, IFSJavaFile directory, String name)
   {
      super(directory, name);
   }

   static File localPath(AS400 system, String path)
   {
      File root = new File(System.getProperty("com.ibm.as400.access.ifs.root", "ifs"), system.getSystemName());
      return new File(root, path == null ? "" : path);
   }
}
