/*
 * Shows the values of one registry key as a three-column table (name, type, data) and writes
 * edited data back to that key. setAttributes fills it from a RegistryNode, taking row order from
 * valueNames. JavaRegEdit.findNext uses the same order, so a search steps through values in the
 * order the rows show them. Each row keeps only a value name and reads its type and data from the
 * node when drawn, so the node is the only copy of the data. setValueAt parses the typed text for
 * the value's type, stores it, flushes, and shows a dialog on bad input or a failed flush.
 */
package com.ibm.as400.registry.tools;

import com.ibm.as400.registry.RegistryException;
import com.ibm.as400.registry.RegistryNode;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.table.AbstractTableModel;

/////////////////////////////////////////////////////////////////////////
// The right pane of the registry editor: one row for the default value
// (when set) and one for each named value of the selected key, with its
// type and data.  Editing the data writes it back to the key and flushes.
/////////////////////////////////////////////////////////////////////////
class JavaRegEditTableModel extends AbstractTableModel
{
   /**
    * These texts are loaded when the class is initialized; a key missing from the bundle comes
    * back as the key itself.
    */
   private static final String REGEDIT_BINARY           = ToolsResourceLoader.getString("REGEDIT_BINARY");
   private static final String REGEDIT_BOOLEAN          = ToolsResourceLoader.getString("REGEDIT_BOOLEAN");
   private static final String REGEDIT_DATA             = ToolsResourceLoader.getString("REGEDIT_DATA");
   private static final String REGEDIT_DEFAULT          = ToolsResourceLoader.getString("REGEDIT_DEFAULT");
   private static final String REGEDIT_ERROR            = ToolsResourceLoader.getString("REGEDIT_ERROR");
   private static final String REGEDIT_INTEGER          = ToolsResourceLoader.getString("REGEDIT_INTEGER");
   private static final String REGEDIT_NAME             = ToolsResourceLoader.getString("REGEDIT_NAME");
   private static final String REGEDIT_STRING           = ToolsResourceLoader.getString("REGEDIT_STRING");
   private static final String REGEDIT_TYPE             = ToolsResourceLoader.getString("REGEDIT_TYPE");
   private static final String REGEDIT_UNSIGNED_INTEGER = ToolsResourceLoader.getString("REGEDIT_UNSIGNED_INTEGER");
   private static final String REGEDIT_VALUE_NOT_VALID  = ToolsResourceLoader.getString("REGEDIT_VALUE_NOT_VALID");

   private RegistryNode m_node;
   // Value names in row order; null stands for the default value.
   private List<String> m_names = new ArrayList<String>();

   // The value names of a key in the order the table lists them: default value first, then by name.
   static List<String> valueNames(RegistryNode node)
   {
      // The attribute array is copied into a new list, so the sort and the insert below leave the
      // node's array untouched.
      List<String> names = new ArrayList<String>(Arrays.asList(node.getAttributes()));
      names.sort(String.CASE_INSENSITIVE_ORDER);
      // The default value gets a row only when it is set; a null name in the list stands for it.
      if (node.getValue(null) != null)
         names.add(0, null);
      return names;
   }

   public void setAttributes(RegistryNode node)
   {
      m_node = node;
      m_names = valueNames(node);
      fireTableDataChanged();
   }

   public void clearTable()
   {
      m_node = null;
      m_names = new ArrayList<String>();
      fireTableDataChanged();
   }

   // Row of the named value (null: the default value), or -1.
   int getRow(String name)
   {
      // indexOf matches null, so getRow(null) finds the default value's row.
      return m_names.indexOf(name);
   }

   public int getRowCount()    { return m_names.size(); }
   public int getColumnCount() { return 3; }

   public String getColumnName(int column)
   {
      return column == 0 ? REGEDIT_NAME : column == 1 ? REGEDIT_TYPE : REGEDIT_DATA;
   }

   public Object getValueAt(int row, int column)
   {
      String name = m_names.get(row);
      if (column == 0)
         return name == null ? REGEDIT_DEFAULT : name;
      if (column == 1)
         return typeName(name);
      // Byte arrays appear as lower-case two-digit hex pairs separated by spaces: bytes {10, -1}
      // give "0a ff", because b & 0xff turns -1 into 255.
      if (m_node.isByteArray(name))
      {
         StringBuilder hex = new StringBuilder();
         for (byte b : m_node.getByteValue(name, new byte[0]))
            hex.append(hex.length() > 0 ? " " : "").append(String.format("%02x", b & 0xff));
         return hex.toString();
      }
      return m_node.getValue(name);
   }

   private String typeName(String name)
   {
      if (m_node.isString(name))          return REGEDIT_STRING;
      if (m_node.isByteArray(name))       return REGEDIT_BINARY;
      if (m_node.isInteger(name))         return REGEDIT_INTEGER;
      if (m_node.isUnsignedInteger(name)) return REGEDIT_UNSIGNED_INTEGER;
      if (m_node.isBoolean(name))         return REGEDIT_BOOLEAN;
      // An empty type name marks a value of none of the five types; isCellEditable uses it to keep
      // such data read-only.
      return "";
   }

   // Only the data of the five types the editor creates can be edited.
   public boolean isCellEditable(int row, int column)
   {
      return column == 2 && typeName(m_names.get(row)).length() > 0;
   }

   public void setValueAt(Object value, int row, int column)
   {
      String name = m_names.get(row);
      // The trimmed text is used for parsing; strings are stored untrimmed on the next line.
      String text = value.toString().trim();
      try
      {
         if (m_node.isString(name))
            m_node.putValue(name, value.toString());
         else if (m_node.isInteger(name))
            m_node.putIntValue(name, Integer.parseInt(text));
         else if (m_node.isUnsignedInteger(name))
            m_node.putUnsignedIntValue(name, Long.parseLong(text));
         else if (m_node.isBoolean(name))
         {
            if (!text.equalsIgnoreCase("true") && !text.equalsIgnoreCase("false"))
               throw new IllegalArgumentException(text);
            m_node.putBooleanValue(name, text.equalsIgnoreCase("true"));
         }
         else if (m_node.isByteArray(name))
         {
            // Bytes may be separated by spaces or commas: "0a, ff" gives {10, -1}. Blank text
            // gives an empty array.
            String[] tokens = text.length() == 0 ? new String[0] : text.split("[\\s,]+");
            byte[] bytes = new byte[tokens.length];
            for (int i = 0; i < tokens.length; i++)
            {
               int b = Integer.parseInt(tokens[i], 16);
               // parseInt accepts "-1" and "100" in base 16, so this range check is what rejects
               // them.
               if (b < 0 || b > 0xff)
                  throw new IllegalArgumentException(tokens[i]);
               bytes[i] = (byte) b;
            }
            m_node.putByteValue(name, bytes);
         }
         // Each parse runs before its put, so a rejected entry never reaches the node and is never
         // flushed.
         m_node.flush();
      }
      catch (IllegalArgumentException e)
      {
         // NumberFormatException included: the value stays as it was.
         JOptionPane.showMessageDialog(null, MessageFormat.format(REGEDIT_VALUE_NOT_VALID, text, typeName(name)),
                                       REGEDIT_ERROR, JOptionPane.ERROR_MESSAGE);
      }
      catch (RegistryException e)
      {
         JOptionPane.showMessageDialog(null, e.toString(), REGEDIT_ERROR, JOptionPane.ERROR_MESSAGE);
      }
      // The row is redrawn from the node in every case, so a rejected edit shows the old data
      // again.
      fireTableRowsUpdated(row, row);
   }
}
