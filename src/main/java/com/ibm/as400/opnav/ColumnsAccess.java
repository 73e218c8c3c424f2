/*
 * Gives callers the column descriptors for one named container by delegating to a
 * ColumnsRegistryAccess built at construction. A registry selector and a framework flag choose a
 * branch in getColumnsInformation, though every branch makes the same accessor call.
 */
package com.ibm.as400.opnav;

public class ColumnsAccess
{
   private ColumnsRegistryAccess      m_regAccess;
   private String                     m_sColumnsContainer;
   private boolean                    m_bWindowsFramework = false;
   private boolean                    m_bOpenWindow = false;
   private String                     m_sRegistryToUse = "DefaultRegistry";
   public static String               DEFAULT_REGISTRY = "DefaultRegistry";
   public static String               JAVA_REGISTRY = "JavaRegistry";
   public static String               WINDOWS_REGISTRY = "WindowsRegistry";

   public ColumnsAccess(String sColumnsContainer)
   {
      m_sColumnsContainer = sColumnsContainer;
      // Checked once at construction; later framework changes are not seen.
      m_bWindowsFramework = new UIServices().isWindowsFrameworkAvailable();
      if (m_bWindowsFramework)
      {
         m_regAccess = new ColumnsRegistryAccess(sColumnsContainer);
      }
      else
      {
         m_regAccess = new ColumnsRegistryAccess(sColumnsContainer);
      }
   }

    /**
     * setRegistryToUse - selects the registry to use to obtain the column
     * information from.  The value is replaced whenever it differs from
     * the registry currently in use.
     * @param sRegistryToUse - the registry type to be used
     */
   public void setRegistryToUse(String sRegistryToUse)
   {
      // Starts as DEFAULT_REGISTRY and is only reassigned when the new name differs.
      if (!m_sRegistryToUse.equals(sRegistryToUse))
      {
         m_sRegistryToUse = sRegistryToUse;
      }
   }

   public ColumnDescriptor[] getColumnsInformation()
   {
      // The Windows and Java registry names are tested first; any other name falls through to the
      // framework flag.
      if (m_sRegistryToUse.equals(WINDOWS_REGISTRY))
      {
         return m_regAccess.getColumnsInformation();
      }
      else if (m_sRegistryToUse.equals(JAVA_REGISTRY))
      {
         return m_regAccess.getColumnsInformation();
      }

      if (m_bWindowsFramework)
      {
         return m_regAccess.getColumnsInformation();
      }
      else
      {
         return m_regAccess.getColumnsInformation();
      }
   }

   public boolean isColumnsForOpenWindow()
   {
      // Re-read from the accessor on each call rather than cached across calls.
      m_bOpenWindow = m_regAccess.isColumnsRegistryForOpenWindow();
      return m_bOpenWindow;
   }
}
