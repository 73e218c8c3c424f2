// Stand-in for writing a file of the midrange host's integrated file system: writes the local file
// that IFSJavaFile maps it to.
package com.ibm.as400.access;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class IFSFileOutputStream extends FileOutputStream
{
   public IFSFileOutputStream(AS400 system, IFSJavaFile file, int shareOption, boolean append) throws FileNotFoundException
   {
      super(file, append);
   }

   public IFSFileOutputStream(IFSFile file) throws java.io.IOException
   {
      super(file.getLocalFile());
   }
}
