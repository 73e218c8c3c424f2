/*
 * Numeric error codes carried in DominoTagException.id. The exception's constructors assign
 * DOMINO_ERROR, IO_ERROR and JAVA_ERROR themselves, and the other codes come from callers that
 * name them.
 */
package lotus.domino.taglib;

public interface DominoTagErrors
{
  public static final int INVALID_CONTEXT   = 1;
  public static final int INVALID_FORMAT    = 2;
  public static final int INVALID_STATE     = 3;
  public static final int INVALID_ATTRIBUTE = 4;
  public static final int DOMINO_ERROR      = 5;
  public static final int IO_ERROR          = 6;
  public static final int JAVA_ERROR        = 7;
  public static final int UNKNOWN_ERROR     = 8;
  public static final int VIEW_NOT_FOUND    = 9;
  public static final int DB_NOT_FOUND      = 10;
  public static final int AGENT_NOT_FOUND   = 11;
  public static final int ITEM_NOT_FOUND    = 12;
  public static final int SCHEMA_NOT_FOUND  = 13;
  public static final int INCORRECT_USERTYPE  = 14;
  public static final int WRONG_BROWSER = 15;
}
