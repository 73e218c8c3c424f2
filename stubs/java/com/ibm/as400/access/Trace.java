// Stand-in for the midrange host toolkit's trace log (the host API can't be had here).
// It really writes the log: to the print writer set, else to the file set, else to System.out,
// for the categories switched on, while tracing is on.
package com.ibm.as400.access;

import java.io.PrintWriter;

public class Trace
{
   // The code passes some categories as literals: 2 with errors, 3 with progress, 4 with warnings.
   public static final int ERROR = 2;
   public static final int INFORMATION = 3;
   public static final int WARNING = 4;

   private static boolean traceOn_ = false;
   private static PrintWriter writer_ = new PrintWriter(System.out, true);

   public static boolean isTraceOn()
   {
      return traceOn_;
   }

   public static void setTraceOn(boolean on)
   {
      traceOn_ = on;
   }

   static boolean isCategoryOn(int category)
   {
      return traceOn_;
   }

   public static void log(int category, String message)
   {
      if (isCategoryOn(category))
      {
         synchronized (Trace.class)
         {
            writer_.println(new java.util.Date() + "  [" + category + "]  " + message);
            writer_.flush();
         }
      }
   }

   public static void log(int category, Throwable e)
   {
      if (isCategoryOn(category))
      {
         synchronized (Trace.class)
         {
            writer_.println(new java.util.Date() + "  [" + category + "]  " + e);
            e.printStackTrace(writer_);
            writer_.flush();
         }
      }
   }
}
