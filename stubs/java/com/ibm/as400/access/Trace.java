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
      return traceOn_ && (category < 0 || category >= categories_.length || categories_[category]);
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

   // ---- added for the console library's service log (pure additions)
   private static String fileName_;
   private static final java.util.Map<String, String> componentFiles_ = new java.util.HashMap<String, String>();
   // every category is on until the console's trace options switch them
   private static final boolean[] categories_ = new boolean[11];
   static { java.util.Arrays.fill(categories_, true); }
   static final int DATASTREAM = 0, DIAGNOSTIC = 1, CONVERSION = 5, PROXY = 6, THREAD = 7, PCML = 8, JDBC = 9;

   public static String getFileName()
   {
      return fileName_;
   }

   /** Sends the log to the file (appending), or back to System.out for null. */
   public static void setFileName(String fileName) throws java.io.IOException
   {
      PrintWriter w = fileName == null ? new PrintWriter(System.out, true)
                                       : new PrintWriter(new java.io.FileWriter(fileName, true), true);
      synchronized (Trace.class)
      {
         writer_ = w;
         fileName_ = fileName;
      }
   }

   /** Remembers the log file of a component (null: none). */
   public static void setFileName(String component, String fileName) throws java.io.IOException
   {
      componentFiles_.put(component, fileName);
   }

   public static PrintWriter getPrintWriter()
   {
      return writer_;
   }

   public static void setPrintWriter(PrintWriter writer)
   {
      synchronized (Trace.class)
      {
         writer_ = writer;
         fileName_ = null;
      }
   }

   public static boolean isTraceDatastreamOn() { return categories_[DATASTREAM]; }
   public static boolean isTraceDiagnosticOn() { return categories_[DIAGNOSTIC]; }
   public static boolean isTraceErrorOn() { return categories_[ERROR]; }
   public static boolean isTraceInformationOn() { return categories_[INFORMATION]; }
   public static boolean isTraceWarningOn() { return categories_[WARNING]; }
   public static boolean isTraceConversionOn() { return categories_[CONVERSION]; }
   public static boolean isTraceProxyOn() { return categories_[PROXY]; }
   public static boolean isTraceThreadOn() { return categories_[THREAD]; }
   public static boolean isTracePCMLOn() { return categories_[PCML]; }
   public static void setTraceDatastreamOn(boolean on) { categories_[DATASTREAM] = on; }
   public static void setTraceDiagnosticOn(boolean on) { categories_[DIAGNOSTIC] = on; }
   public static void setTraceErrorOn(boolean on) { categories_[ERROR] = on; }
   public static void setTraceInformationOn(boolean on) { categories_[INFORMATION] = on; }
   public static void setTraceWarningOn(boolean on) { categories_[WARNING] = on; }
   public static void setTraceConversionOn(boolean on) { categories_[CONVERSION] = on; }
   public static void setTraceProxyOn(boolean on) { categories_[PROXY] = on; }
   public static void setTraceThreadOn(boolean on) { categories_[THREAD] = on; }
   public static void setTracePCMLOn(boolean on) { categories_[PCML] = on; }
   public static void setTraceJDBCOn(boolean on) { categories_[JDBC] = on; }

   // ---- added for the console library (pure addition)
   public static void log(int category, String message, Throwable e)
   {
      log(category, message);
      log(category, e);
   }
}
