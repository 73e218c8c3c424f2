/*
 * Maps string keys to values, usually Integer ids, with optional lowercasing of keys and an
 * optional reverse map from value back to key. Entries are filled with add, then read with lookup
 * or lookupObj. The overloads that take an attribute name and a tag report an unmatched string
 * through that tag's logException, quoting the list of accepted keys. That list is built once and
 * cached, so keys added after its first use never appear in it.
 */
package lotus.domino.taglib;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A class to implement string to integer hashes (and the reverse if desired)
 */
class IdLookupTable
{
  /**
   * Returned by lookup(String) when the key is absent.
   */
  static final int INVALID_ID = Integer.MIN_VALUE;

  private HashMap i_map = new HashMap();
  private HashMap i_reverseMap = null;
  private boolean i_caseInsensitive = true;
  private boolean i_doReverseMap = false;
  /**
   * Comma-separated key list, built lazily by getLookupList and never reset.
   */
  private String i_cachedList = null;

  IdLookupTable()
  {
    // Default table: case-insensitive keys, no reverse map.
    this( true, false );
  }

  IdLookupTable( boolean caseInsensitive, boolean doReverseMap )
  {
    i_caseInsensitive = caseInsensitive;
    i_doReverseMap = doReverseMap;

    if( i_doReverseMap )
    {
      i_reverseMap = new HashMap();
    }
  }

  void add( String key, int value )
  {
    add( key, new Integer( value ) );
  }

  void add( String key, Object value )
  {
    String lkey = key;
    if( i_caseInsensitive )
    {
      // Keys are lowercased both here and in lookupObj, so "View" and "view" share one entry;
      // adding a key again replaces its earlier value.
      lkey = lkey.toLowerCase();
    }
    i_map.put( lkey, value );

    if( i_doReverseMap )
    {
      // The reverse map stores the lowercased key; if two keys share a value, the later key wins.
      i_reverseMap.put( value, lkey );
    }
  }

  int lookup( String str, int notFoundVal )
  {
    // The int lookups cast the stored value to Integer, so they suit only entries added as ints or
    // Integers.
    Integer obj = (Integer)lookupObj( str );
    if( obj != null )
    {
      return obj.intValue();
    }

    return notFoundVal;
  }

  int lookup( String str )
  {
    return lookup( str, INVALID_ID );
  }

  Object lookupObj( String str )
  {
    String lstr = str;
    if( i_caseInsensitive )
    {
      lstr = lstr.toLowerCase();
    }
    return i_map.get( lstr );
  }

  String reverseLookup( int id )
  {
    return reverseLookupObj( new Integer( id ) );
  }

  String reverseLookupObj( Object obj )
  {
    // Without a reverse map every reverse lookup yields null.
    if( i_doReverseMap )
    {
      return(String)i_reverseMap.get( obj );
    }
    else
    {
      return null;
    }
  }

  Object lookupObj( String str, String attrName, DominoTag tag )
      throws DominoTagException
  {
    Object obj = lookupObj( str );
    if( obj == null )
    {
      String lookupList = getLookupList();
      // The message carries the attribute name, the tag's short name, the accepted keys and the
      // offending string.
      tag.logException( "err.invalid_attribute_value", attrName, tag.getShortName(), lookupList, str );
    }
    return obj;
  }

  int lookup( String str, String attrName, DominoTag tag )
      throws DominoTagException
  {
    Integer obj = (Integer)lookupObj( str, attrName, tag );
    return obj.intValue();
  }

  String getLookupList()
  {
    // The list is built under the table's lock and rechecked inside it, so only the first caller
    // builds it; key order follows HashMap iteration, e.g. keys "a" and "b" give "a, b" or "b, a".
    if( i_cachedList == null )
    {
      synchronized( this )
      {
        if( i_cachedList == null )
        {
          StringBuffer sb = new StringBuffer();
          boolean firstMapValue = true;

          for( Iterator keys = i_map.keySet().iterator();
               keys.hasNext(); )
          {
            if( firstMapValue )
            {
              firstMapValue = false;
            }
            else
            {
              sb.append( ", " );
            }
            String key = (String)keys.next();
            sb.append( key );
          }

          i_cachedList = sb.toString();
        }
      }
    }

    return i_cachedList;
  }
}// IdLookupTable
