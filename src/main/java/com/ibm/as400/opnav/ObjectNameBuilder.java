/*
 * Builds ObjectName values from an ordered list of (name, type, index) entries, in one of two
 * modes chosen by whether a console frame is held. In platform mode the entries are joined into a
 * marker-separated string. In Java-framework mode each entry is resolved against the children of
 * the current last entry's tree node, or against the frame's root when the list is empty, and the
 * result is the last node's own ObjectName. The shared item list therefore has to be filled parent
 * first, and the tree helpers read that same list.
 */
package com.ibm.as400.opnav;

import java.awt.Frame;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
Builds ObjectNames from a sequence of items (name, type, index).

Constructed without a Frame, the builder assembles platform-dependent object names
from the items added with addItem(), insertItem() and setItem(); getObjectName()
returns the resulting ObjectName.

Constructed with a Frame, the builder works on the tree of the Java framework console:
each item is looked up among the children of the previous item, and getObjectName()
returns the ObjectName of the last item.  Constructed with a Frame and an ObjectName,
the builder starts with the path from the root to the item of that object name.
<p>
Additional methods for the Java framework include:
<ul><li>getRoot()</li>
<li>getChildren()</li>
<li>getChildAt()</li></ul>
**/
public class ObjectNameBuilder
{
	/**
	 * Source name: in platform mode its m_privateWindowFrame is passed on to built names, and its
	 * toString text fills parse error messages.
	 */
	ObjectName	m_objName;
	/**
	 * Path entries, root first; platform mode joins every entry, Java-framework mode uses only the
	 * last one.
	 */
	Vector		m_items;
	/**
	 * Null selects platform mode; every mode check in this class tests this field.
	 */
	OpNavFrame	m_frame;

	/**
	Ctor for platform-dependent object names.
	**/
	public ObjectNameBuilder()
	{
		m_items = new Vector();
		m_frame = null;
	}

	/**
	Ctor for platform-dependent object names, starting with the items of objName.
	**/
	public ObjectNameBuilder(ObjectName objName)
	{
		m_items = new Vector();
		m_frame = null;

		m_objName          = objName;
		String platformDependentName = m_objName.getPlatformDependentName();
		int k = 0;
		// Each pass reads the name, type and index from the front of the remaining string, then
		// drops everything up to and including the next item marker; the loop ends after a segment
		// with no item marker.
		while (true)
		{
			addItem(getItemName(platformDependentName), getItemType(platformDependentName), getItemIndex(platformDependentName));
			k = platformDependentName.indexOf(ObjectName.ITEM_MARKER);
			if (k == -1)  break;
			platformDependentName = platformDependentName.substring(k + 1);
		}
	}

	/**
	Ctor for Java framework support mode.
	**/
	public ObjectNameBuilder(Frame frame)
	{
		m_items = new Vector();

		// If no console frame is resolved, m_frame stays null and the builder runs in platform
		// mode.
		OpNavFrame jFrame = UIServices.getJavaFrame(frame);
		m_frame = jFrame;
	}

	/**
	Ctor for Java framework support mode.
	**/
	public ObjectNameBuilder(Frame frame,ObjectName objName)
	{
		m_items = new Vector();

		OpNavFrame jFrame = UIServices.getJavaFrame(frame);
		m_frame = jFrame;
		m_objName = objName;
		if (m_objName == null)
        {
            throw new IllegalArgumentException( "null object name ");
        }
		OpNavItem node = m_objName.getItemNode();
		if (node == null)
        {
            throw new IllegalArgumentException( "bad object name " );
        }

		// Items made from a tree node keep that node and skip the child lookup; the loop climbs
		// the parents and inserts each at index 0 so the list runs root first, and every ancestor
		// must be an OpNavItem for the cast.
		Item item = new Item(node);
		m_items.addElement(item);
		for ( ; node.getParent() != null ; node=(OpNavItem)node.getParent())
		{
			Item parentitem = new Item((OpNavItem)node.getParent());
			m_items.insertElementAt(parentitem, 0);
		}
	}

	public int getSize()
	{
		return m_items.size();
	}

	/**
	 * In Java-framework mode the new Item is looked up among the current last item's children
	 * before it is appended, so parents must come first; a failed lookup throws
	 * IllegalArgumentException and leaves the list unchanged.
	 */
	public void addItem(String name, String type, int index)
	{
		m_items.addElement(new Item(name, type, index));
	}

	/**
	 * The Java-framework lookup uses the current last item as parent, not the item before position
	 * i.
	 */
	public void insertItem(int i, String name, String type, int index)
	{
		m_items.insertElementAt(new Item(name, type, index), i);
	}

	public void setItem(int i, String name, String type, int index)
	{
		m_items.setElementAt(new Item(name, type, index), i);
	}

	public void removeItem(int i)
	{
		m_items.removeElementAt(i);
	}

	public void removeAll()
	{
		m_items.removeAllElements();
	}

	public String getItemName(int i)
	{
		return ((Item)m_items.elementAt(i)).m_displayName;
	}

	public String getItemType(int i)
	{
		return ((Item)m_items.elementAt(i)).m_type;
	}

	public int getItemIndex(int i)
	{
		return ((Item)m_items.elementAt(i)).m_index;
	}

	public synchronized ObjectName getObjectName()
	{
		if (m_frame == null)
		{
			// Example: items (A,T,0) and (B,U,3) give A, type marker, T, index marker, 0, item
			// marker, B, type marker, U, index marker, 3; an empty list gives the empty string.
			String strObjName = "";
			for (int i = 0; i < getSize(); i++)
			{
				if (i > 0)
                    strObjName = strObjName + ObjectName.ITEM_MARKER;
				Item item = (Item)m_items.elementAt(i);
				strObjName = strObjName + item.m_displayName;
				strObjName = strObjName + ObjectName.TYPE_MARKER;
				strObjName = strObjName + item.m_type;
				strObjName = strObjName + ObjectName.INDEX_MARKER;
				strObjName = strObjName + String.valueOf(item.m_index);
			}

			ObjectName objname = new ObjectName(strObjName);
			// Copying the window-frame handle lets getFrame and getListManager on the new name
			// reach the same console.
			if (m_objName != null)
                objname.m_privateWindowFrame = m_objName.m_privateWindowFrame;
			return objname;
		}
		else
		{
			// An empty list yields null; otherwise the last node's own ObjectName is returned.
			if (m_items.size() == 0)
                return null;
			Item item = (Item)m_items.lastElement();
			return item.m_item.getObjectName();
		}
	}

	public String toString()
	{
		return getClass().getName() + "[" + getObjectName() + "]";
	}

	private String getItemName(String name)
	{
		if (m_frame == null)
		{
			int k = name.indexOf(ObjectName.TYPE_MARKER);
			if (k == -1)
                throw new IllegalArgumentException(m_objName.toString());
			return name.substring(0, k);
		}
		else
        {
			return null;
        }
	}

	private String getItemType(String name)
	{
		if (m_frame == null)
		{
			int start = name.indexOf(ObjectName.TYPE_MARKER);
			if (start == -1)
                throw new IllegalArgumentException(m_objName.toString());
			int end = name.indexOf(ObjectName.INDEX_MARKER);
			if (end == -1)
                throw new IllegalArgumentException(m_objName.toString());
			// The type runs from one character after the type marker to the first index marker.
			return name.substring(start + 1, end);
		}
		else
        {
			return null;
        }
	}

	private int getItemIndex(String f)
	{
		if (m_frame == null)
		{
			int start = f.indexOf(ObjectName.INDEX_MARKER);
			if (start == -1)
                throw new IllegalArgumentException(m_objName.toString());
			// The index ends at the first item marker, or at the string end for the last segment;
			// a non-numeric index makes parseInt throw NumberFormatException.
			int end = f.indexOf(ObjectName.ITEM_MARKER);
			if (end == -1)
                end = f.length();
			return Integer.parseInt(f.substring(start + 1, end));
		}
		else
        {
        	return -1;
        }
	}

    /* ------------------------------------------------------------------------
     *  Private data types,... items
     * ------------------------------------------------------------------------ */

	private class Item
	{
		public String m_displayName;
		public String m_type;
		public int m_index;
		public OpNavItem m_item;

		public Item(String name, String type, int index)
		{
			m_displayName = name;
			m_type = type;
			m_index = index;
			if (m_frame != null)
			{
				m_item = getOpNavItem(name, type, index);
			}
			else
            {
				m_item = null;
            }
		}
		public Item(OpNavItem item)
		{
			m_item = item;
			m_displayName = item.getTitle();
			m_type = item.getType();
			m_index = item.getIndex();
		}
	}

	private OpNavItem getOpNavItem(String matchName, String matchType, int matchIndex)
	{
		if (m_frame == null)
        {
            return null;
        }

		OpNavItem[] items;
		// Candidates are the last item's children, or only the frame's root node when the list is
		// empty.
		if (m_items.size() != 0)
		{
			Item tmp = (Item)m_items.lastElement();
			DefaultMutableTreeNode  parent = tmp.m_item;
			items = new OpNavItem[parent.getChildCount()];
			for (int i = 0; i < parent.getChildCount(); i++)
			{
				items[i] = (OpNavItem)parent.getChildAt(i);
			}
		}
		else
		{
			items = new OpNavItem[1];
			items[0] = (OpNavItem)m_frame.getRootNode();
		}
		OpNavItem item = null;
		for (int i = 0; i < items.length; i++)
		{
			OpNavItem tmp = items[i];
			if (tmp == null)
                continue;
			// A null name matches any title; type and index must match exactly, matchType must not
			// be null, and the first match wins.
			if ((matchName == null) || (matchName.equals(tmp.getTitle())))
			{
				if ((matchType.equals(tmp.getType())) && (matchIndex == tmp.getIndex()))
				{
					item = tmp;
                    break;
				}
			}
		}

		if (item == null)
			throw new IllegalArgumentException("getOpNavItem(" + matchName + ", " + matchType + ", " + matchIndex + ")");
		return item;
	}

	public ObjectName getRoot()
	{
		if (m_frame == null)
        {
            return null;
        }
		// An empty list falls back to the frame's root node; otherwise the first item answers.
		if (m_items.size() < 1)
		{
			OpNavItem item = (OpNavItem)m_frame.getRootNode();
			if (item == null)
                return null;
			return item.getObjectName();
		}
		else
        {
        	Item tmp =(Item)m_items.firstElement();
        	return tmp.m_item.getObjectName();
        }
	}

	public ObjectName[] getChildren()
	{
		if (m_frame == null)
			return null;
		if (m_items.size() == 0)
			return null;
		Item tmp = (Item)m_items.lastElement();
		DefaultMutableTreeNode  parent = tmp.m_item;
		ObjectName[] names = new ObjectName[parent.getChildCount()];
		for (int i = 0; i < parent.getChildCount(); i++)
			names[i] = ((OpNavItem)parent.getChildAt(i)).getObjectName();
		return names;
	}

	public ObjectName getChildAt(int i)
	{
		if (m_frame == null)
			return null;
		if (m_items.size() == 0)
			return null;
		Item tmp = (Item)m_items.lastElement();
		DefaultMutableTreeNode  parent = tmp.m_item;
		// Example: with three children, i = 3 gives 2 < 3 and returns null.
		if (parent.getChildCount() - 1 < i)
			return null;
		return ((OpNavItem)parent.getChildAt(i)).getObjectName();
	}


    private static String getCopyright()
    {
        return "(C)Copyright Sample Vendor 1999";
    }
}
