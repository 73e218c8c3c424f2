// Stand-in for the midrange host's program-call document. No host exists here: the values the
// caller sets are kept by name, a call is recorded by the stand-in host (a line per call in the
// file named by the system property "com.ibm.as400.data.host.log", when set) and answers with no
// data: an output the caller did not set raises PcmlException.
package com.ibm.as400.data;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;

import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProgramCallDocument
{
   private final AS400 system_;
   private final String document_;
   private final Map<String, Object> values_ = new LinkedHashMap<String, Object>();

   public ProgramCallDocument(AS400 system, String document) throws PcmlException
   {
      system_ = system;
      document_ = document;
   }

   public void setValue(String name, Object value) throws PcmlException
   {
      values_.put(name, value);
   }

   public void setStringValue(String name, String value, int type) throws PcmlException
   {
      values_.put(name, value);
   }

   public void setIntValue(String name, int value) throws PcmlException
   {
      values_.put(name, Integer.valueOf(value));
   }

   public Object getValue(String name) throws PcmlException
   {
      Object v = values_.get(name);
      if (v == null)
         throw new PcmlException("the host returned no value for " + name);
      return v;
   }

   public int getIntValue(String name) throws PcmlException
   {
      Object v = getValue(name);
      if (!(v instanceof Integer))
         throw new PcmlException(name + " is not a number");
      return ((Integer) v).intValue();
   }

   public String getStringValue(String name, int type) throws PcmlException
   {
      return String.valueOf(getValue(name));
   }

   public Object getValue(String name, int[] indices) throws PcmlException
   {
      return getValue(name + java.util.Arrays.toString(indices));
   }

   public int getIntValue(String name, int[] indices) throws PcmlException
   {
      return getIntValue(name + java.util.Arrays.toString(indices));
   }

   public boolean callProgram(String program) throws PcmlException
   {
      String log = System.getProperty("com.ibm.as400.data.host.log");
      if (log != null)
      {
         try (FileWriter w = new FileWriter(log, true))
         {
            w.write("CALL " + system_.getSystemName() + " " + document_ + " " + program + " " + values_ + "\n");
         }
         catch (IOException e)
         {
            throw new PcmlException("can't record the call: " + e.getMessage());
         }
      }
      return true;
   }

   public AS400Message[] getMessageList(String program) throws PcmlException
   {
      return new AS400Message[0];
   }

   // ---- added for the console library (pure additions)
   public void setValue(String name, int[] indices, Object value) throws PcmlException
   {
      setValue(name + java.util.Arrays.toString(indices), value);
   }

   public void setIntValue(String name, int[] indices, int value) throws PcmlException
   {
      setIntValue(name + java.util.Arrays.toString(indices), value);
   }

   /** The stand-in holds no document that sizes the outputs: the size of what the caller set under the name, else 0. */
   public int getOutputsize(String name) throws PcmlException
   {
      Object v = values_.get(name);
      return v == null ? 0 : String.valueOf(v).length();
   }
}
