/*
 * A PrintStream that sends all text to Monitor's static write and writeln methods instead of an
 * underlying byte stream. Byte writes are decoded into Strings; the print and println overloads
 * turn each value into text and forward it, and flush and close do nothing.
 */
package com.ibm.as400.opnav;

import java.io.PipedOutputStream;
import java.io.PrintStream;

class ConsoleStream extends PrintStream
{
  public ConsoleStream()
  {
    // The overridden write methods below send their data to Monitor, not to this superclass
    // stream.
    super(new PipedOutputStream());
  }

  /**
   * Flush and close are empty, so closing this stream has no effect on Monitor.
   */
  @Override
  public void flush() {}
  @Override
  public void close() {}

  /**
   * Only the low 8 bits of b are kept, and the byte goes through the array write.
   */
  @Override
  public void write(int b) { write(new byte[] { (byte) b }, 0, 1); }

  @Override
  public void write(byte[] buf, int off, int len)
  {
    // Each call decodes its bytes separately with the platform default charset.
    Monitor.write(new String(buf, off, len));
  }

  @Override
  public void print(boolean b) { Monitor.write(b ? "true" : "false"); }

  @Override
  public void print(char c) { Monitor.write(String.valueOf(c)); }

  @Override
  public void print(int i) { Monitor.write(String.valueOf(i)); }

  @Override
  public void print(long l) { Monitor.write(String.valueOf(l)); }

  @Override
  public void print(float f) { Monitor.write(String.valueOf(f)); }

  @Override
  public void print(double d) { Monitor.write(String.valueOf(d)); }

  @Override
  public void print(char[] s) { Monitor.write(new String(s)); }

  @Override
  public void print(String s)
  {
    // A null String prints as the text "null", as PrintStream does.
    if (s == null)
      s = "null";
    Monitor.write(s);
  }

  @Override
  public void print(Object obj) { Monitor.write(String.valueOf(obj)); }

  @Override
  public void println() { Monitor.writeln(); }

  @Override
  public void println(boolean x) { Monitor.writeln(x ? "true" : "false"); }

  @Override
  public void println(char x) { Monitor.writeln(String.valueOf(x)); }

  @Override
  public void println(int x) { Monitor.writeln(String.valueOf(x)); }

  @Override
  public void println(long x) { Monitor.writeln(String.valueOf(x)); }

  @Override
  public void println(float x) { Monitor.writeln(String.valueOf(x)); }

  @Override
  public void println(double x) { Monitor.writeln(String.valueOf(x)); }

  @Override
  public void println(char[] x) { Monitor.writeln(new String(x)); }

  @Override
  public void println(String x)
  {
    if (x == null)
      x = "null";
    Monitor.writeln(x);
  }

  @Override
  public void println(Object x) { Monitor.writeln(String.valueOf(x)); }
///////////////////////////////////////////////////////////////////////////////
  private static String getCopyright(){return Copyright.copyright;}
}
