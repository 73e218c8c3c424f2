// Stand-in for running a command on the midrange host. No host exists here: the stand-in host
// records each command it is handed (a line in the file named by the system property
// "com.ibm.as400.data.host.log", when set) and answers with no messages.
package com.ibm.as400.access;

import java.io.FileWriter;
import java.io.IOException;

public class CommandCall
{
   private final AS400 system_;

   public CommandCall(AS400 system)
   {
      system_ = system;
   }

   public boolean run(String command) throws AS400SecurityException, IOException
   {
      String log = System.getProperty("com.ibm.as400.data.host.log");
      if (log != null)
      {
         try (FileWriter w = new FileWriter(log, true))
         {
            w.write("COMMAND " + system_.getSystemName() + " " + command + "\n");
         }
      }
      return true;
   }

   public AS400Message[] getMessageList()
   {
      return new AS400Message[0];
   }
}
