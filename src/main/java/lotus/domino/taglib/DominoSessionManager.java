/*
 * Caches Domino sessions for one HTTP session and tracks how many long-lived ones exist, using a
 * static, synchronized counter shared by all managers. getManagedSession returns a new session for
 * "PAGE". For other durations it looks one up by a hash of the connection settings, and creates
 * and stores one when absent. A "SESSION" request becomes "REQUEST" when the shared cap is
 * reached. Callers must pair each getManagedSession with release, since both change a reference
 * count. recycleSession removes, uncounts and ends sessions, and term recycles all of them when
 * the manager is unbound.
 */
package lotus.domino.taglib;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.servlet.ServletRequest;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;

import lotus.domino.NotesException;

public class DominoSessionManager implements HttpSessionBindingListener
{

  /**
   * Default for whether unbinding from the HTTP session ends every cached session.
   */
  public static final boolean TERMONHTTPSESSIONUNBIND = true;
  /**
   * Cap on "SESSION" duration sessions across all managers. -1 means not yet read, and 0 means
   * none allowed.
   */
  private static int maxPersistentSessions = -1;
  /**
   * Number of "SESSION" duration sessions currently counted against the cap.
   */
  private static int persistentSessionCount = 0;
  private boolean i_bTermWhenUnBound = TERMONHTTPSESSIONUNBIND;
  private javax.servlet.jsp.PageContext i_PageContext;
  private Hashtable i_sessions = null;

  /**
   * Reads the cap from the RemoteSession resource bundle only while it is still -1, so the first
   * manager built sets it for all. A missing bundle, a missing key, a non-number or a negative
   * value all leave the cap at 0.
   */
  public DominoSessionManager(boolean _terminateWhenUnBound)
  {
    Dbg.println("DominoSessionManager created");
    i_bTermWhenUnBound = _terminateWhenUnBound;
    i_sessions = new Hashtable();
    if (maxPersistentSessions == -1)
    {
      try
      {
        // read rb for val
        ResourceBundle bundle = ResourceBundle.getBundle("RemoteSession"); 
        setMaxPersistentSessions(Integer.parseInt(bundle.getString("maxPersistentSessions")));
        if (maxPersistentSessions <= -1)
        {
          throw new IllegalArgumentException("invalid maxPersistentSessions");
        }
      }
      catch (Exception e)
      {
        // just treat as no persistent sessions allowed
        setMaxPersistentSessions(0);
      }
    }
    Dbg.println("maxPersistentSessions = " + maxPersistentSessions);
  }

  /**
   * Joins "true" or "false", the database, the login, the password and the duration, using one
   * space for each empty or null text field, and returns the hash code. For example, a
   * server-specified request with database "a.nsf", no login, no password and "SESSION" hashes
   * "truea.nsf  SESSION". The duration is part of the key, so a shortened request gets its own
   * entry.
   */
  private int generateKey( boolean _bServerSpecified, SessionData _sessionData,
                             String _database, String _login,
                             String _password, ServletRequest _request, String _duration)
  {
      StringBuffer buf = new StringBuffer();
      if (_bServerSpecified)
      {
          buf.append("true");
      }
      else
      {
          buf.append("false");
      }
      if (_database != null && _database.length() > 0)
      {
          buf.append(_database);
      }
      else
      {
          buf.append(" ");
      }
      if (_login != null && _login.length() > 0)
      {
          buf.append(_login);
      }
      else
      {
          buf.append(" ");
      }
      if (_password != null && _password.length() > 0)
      {
          buf.append(_password);
      }
      else
      {
          buf.append(" ");
      }
      buf.append(_duration);
      int key = buf.toString().hashCode();
      return key;
  }

  /**
   * Every session returned has its reference count raised by one, and callers must balance it with
   * release.
   */
  public ManagedSession getManagedSession(
      boolean _bServerSpecified, SessionData _sessionData,
      String _database, String _login, String _password, ServletRequest _request, String _duration )
      throws NotesException, JspException
  {
    ManagedSession session = null;
    Integer keyObj = null;
    int key = -1;
    // A local session is not kept for the HTTP session, so "SESSION" becomes "REQUEST".
    if (_sessionData.isLocalSession() && _duration == "SESSION")
    {
      _duration = "REQUEST";
    }
    // "PAGE" sessions get no key and are not stored, so each call builds a new one.
    if (_duration == "PAGE")
    {
      session = new ManagedSession(this, null, _duration);
      session.init(_bServerSpecified, _database, _login,  _password, _request);
      Dbg.println("New Session added: " + session.toString() + " with no key ");
    }
    else
    {
      key = generateKey(
          _bServerSpecified, _sessionData, _database, _login,  
          _password, _request,_duration );
      keyObj = new Integer(key);

      session = (ManagedSession)i_sessions.get(keyObj);
      if (session == null)
      {
        Dbg.println("session duration is: " + _duration);
        // canSystemHandleMore returns the same string when the duration is accepted, or "REQUEST"
        // when the cap is full. The identity test below tells the two apart.
        Object moreHandled = canSystemHandleMore(_duration);
        // A changed duration makes the method call itself once more with "REQUEST", and that call
        // builds and stores a session under the "REQUEST" key instead.
        if (moreHandled == _duration)
        {
          session = new ManagedSession(this, keyObj, _duration);
          i_sessions.put(keyObj, session);  // only store and incr for sessions that have state
          session.init(_bServerSpecified, _database, _login,  _password, _request);
          Dbg.println("New Session added: " + session.toString() + " with key " + keyObj.toString());
        }
        else
        {
          // retry with the shortened duration
          return getManagedSession( _bServerSpecified, _sessionData, _database, 
              _login,  _password, _request, (String)moreHandled);
        }
      }
      else
      {
        Dbg.println("Existing Session found: " + session.toString() + " with key " + keyObj.toString());
        // A cached session that is no longer valid is removed and ended, and the call then repeats
        // to build a fresh one under the same key.
        if (!session.isValid())
        {
          recycleSession(session);
          return getManagedSession( _bServerSpecified, _sessionData, _database, 
              _login,  _password, _request, _duration );
        }
      }
    }
    session.incrementRefCount();
    return session;
  }

  public void valueBound(HttpSessionBindingEvent _event)
  {
    Dbg.println("DominoSessionManager bound to HTTPSession");
  }

  /**
   * Called by the servlet container when this object leaves the HTTP session.
   */
  public void valueUnbound(HttpSessionBindingEvent _event)
  {
    if (i_bTermWhenUnBound)
    {
      term();
    }
  }

  /**
   * Copies the values into an ArrayList first, because recycleSession removes entries from
   * i_sessions and the Hashtable's own iterator would fail under that change.
   */
  public void term()
  {
    if (i_sessions != null)
    {
      Iterator ss = new ArrayList(i_sessions.values()).iterator();
      while (ss.hasNext())
      {
        ManagedSession s = (ManagedSession)ss.next();
        recycleSession(s);
      }
      ss = null;
    }
    Dbg.println("DominoSessionManager released from HTTPSession");
  }

        
  /**
   * Decrements the reference count taken by getManagedSession.
   */
  public void release(ManagedSession _session)
  {
    if (_session.getKey() != null)
    {
      Dbg.println("releasing session: " + _session.toString() + " key: " + _session.getKey());
    }
    else
    {
      Dbg.println("releasing session: " + _session.toString() + " no key");
    }
    int iRefCount = _session.decrementRefCount();
    // A "SESSION" session that is not an active local one stays cached at count zero for reuse,
    // and is ended only by term or when found invalid. Every other session ends when its count
    // reaches zero.
    if (iRefCount == 0 && 
         (_session.isActiveLocalSession() ||
          _session.getDuration() != "SESSION" ))
    {
      recycleSession(_session);
    }
  }
    
  /**
   * Unkeyed "PAGE" sessions are not in the map, so they are ended without a removal. A "SESSION"
   * session also returns its slot to the shared counter.
   */
  private void recycleSession(ManagedSession _session)
  {
    if (i_sessions != null && _session.getKey() != null)
    {
      i_sessions.remove(_session.getKey());
    }
    if (_session.getDuration() == "SESSION")
    {
      removeLongSession();
    }
    Dbg.println("recycling session: " + _session.toString());
    _session.term();
  }
        

  /**
   * Only "SESSION" consumes a slot. For example, with a cap of 2 and 2 slots taken, a third
   * request gets "REQUEST". Any other duration is returned as given.
   */
  private String canSystemHandleMore(String _duration)
  {
    if (_duration == "SESSION")
    {
      if (!addLongSession())  // not enough resources
      {
        // reduce length of request
        _duration = "REQUEST";
        Dbg.println("session duration shortened to: " + _duration);
      }
    }
    return _duration;
  }

  /**
   * Checking and incrementing in one synchronized static method keeps two managers from taking the
   * last slot at once.
   */
  private static synchronized boolean addLongSession()
  {
    if (persistentSessionCount < maxPersistentSessions)
    {
      persistentSessionCount++;
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Synchronized on the class like addLongSession, because all managers share the counter.
   */
  private static synchronized void removeLongSession()
  {
    persistentSessionCount--;
  }

  private static synchronized void setMaxPersistentSessions(int _iMaxPersistentSessions)
  {
    maxPersistentSessions = _iMaxPersistentSessions;
  }

}
