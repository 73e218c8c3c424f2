// Stand-in for reading a file of the midrange host's integrated file system: reads the local file
// that IFSJavaFile maps it to (a missing file gives java.io.FileNotFoundException).
package com.ibm.as400.access;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class IFSFileInputStream extends FileInputStream
{
   public IFSFileInputStream(AS400 system, IFSJavaFile file, int shareOption) throws FileNotFoundException
   {
      super(file);
   }

   public IFSFileInputStream(AS400 system, String name, int shareOption) throws AS400SecurityException, java.io.IOException
   {
      super(new IFSFile(system, name).getLocalFile());
   }
}
