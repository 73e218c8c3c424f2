package com.ibm.as400.opnav;

/**
 * Fetches a container's saved column layout as one string through a native call, then parses it
 * into ColumnDescriptor objects.
 */
class ColumnsRegistryAccess
{
   private int                  m_iNbrColumns;               // number of columns in registry
   /**
    * Cut down as parsing advances; each call refills it from a fresh registry read.
    */
   private String               m_sColumnInfo = "";          // valued returned from registry
   private String               m_sAlignmentInfo = ""; 
   private ColumnDescriptor[]   m_cdColumnInfo;              // column retsults from parsing m_sColumnInfo
   private boolean              m_bOpenWindow = false;
   private String               m_sColumnsContainer;         // container name with columns

   native public String GetColumnInfoFromRegistry(String sColumnContainer);

   static
   {
       // A failed load is logged, not thrown, so the class still loads. The first call to
       // GetColumnInfoFromRegistry then throws UnsatisfiedLinkError.
       try
       {
           // The install path is joined directly to the file name, so it must end with a path
           // separator.
           System.load(Monitor.getInstallPath() + "cwbunarf.dll");
       }
       catch (SecurityException eLoad)
       {
           Monitor.logThrowable(eLoad);
       }
       catch (UnsatisfiedLinkError eLink)
       {
           Monitor.logThrowable(eLink);
       }
   }

   ColumnsRegistryAccess(String sColumnsContainer)
   {
      m_sColumnsContainer = sColumnsContainer;
   }

   /*
   ** The primary datum value of this class.  Frees the caller up from having
   ** to know what the registry and column value format is.  The column information
   ** of the container given at construction is sent back as ColumnDescriptor objects.
   */
   public ColumnDescriptor[] getColumnsInformation()
   {
      String sMessage = "ColumnsRegistryAccess.getColumnsInformation: "; // logging information prefix
      // Every failure path returns null, never a partly filled array.
      ColumnDescriptor[] columns = null; // used for return when column info does not exist, parsing error
      int i = 0; // general iteration stepper value
      int iPos = 0;
      int iID;                   // column ID
      int iWidth;
      int iAlignment;
      String sWidth;
      String sID;
      String sNbrColumns;
      String sDelimiter = "/";
      String sCommaDelimiter = ","; 

      columns = null;

     // get information from registry
      String s = GetColumnInfoFromRegistry(m_sColumnsContainer);

      // Valid column information must exists in registry. Data exists for each column from
      // width and ID.
      if (s != null && !s.equals(""))
      {
         // find alignment information, separated from the col info by "/"
         iPos = s.indexOf(sDelimiter);
         // Expected layout: a count, then a width and an ID per column, each value followed by a
         // comma. An optional "/" adds a count and one alignment per column, each also followed by
         // a comma. Example: "2,100,1,80,3,/2,0,1," gives width 100, ID 1, alignment 0 and width
         // 80, ID 3, alignment 1.
         if (iPos > 0)
         {
            try
            {
               m_sColumnInfo = s.substring(0, iPos);
               m_sAlignmentInfo = s.substring(iPos + 1);
            }
            catch (IndexOutOfBoundsException eSub)
            {
               return columns;
            }
         }
         else
         {
            m_sColumnInfo = s;
            m_sAlignmentInfo = "";
         }

         // parse the width and ID value
            // start with size of array  - column nbr,width,ID
         String sSubStringName = "";
         // Always 0: each parsed value is cut off the front, so the next one starts at index 0.
         int iOffset = 0;
         int iComma = 0;
         if (m_sColumnInfo != null && !m_sColumnInfo.equals("") )
         {
            iComma = m_sColumnInfo.indexOf(',');
         }
         else
         {
            return columns;
         }

         // An empty count rejects the entry. A missing comma makes substring throw, which also
         // returns null.
         if (iComma == 0)
         {
            return columns;
         }

         try
         {
            sNbrColumns = m_sColumnInfo.substring(iOffset, iComma);
         }
         catch (IndexOutOfBoundsException eSub)
         {
            return columns;
         }
         iPos = iComma;
         // A non-numeric count throws NumberFormatException to the caller; only index errors
         // become a null result. A negative count throws NegativeArraySizeException when the array
         // is created.
         m_iNbrColumns = new Integer(sNbrColumns).intValue();

         try
         {
            m_sColumnInfo = m_sColumnInfo.substring(iPos+1);
         }
         catch (IndexOutOfBoundsException eSub)
         {
            return columns;
         }

         // skip the leading count of the alignment information, if there is any
         if (m_sAlignmentInfo != null && !m_sAlignmentInfo.equals("") )
         {
            // The alignment count is skipped unread; the column count alone decides how many
            // alignments are read.
            iComma = m_sAlignmentInfo.indexOf(',');

            if (iComma == 0)
            {
               return columns;
            }

            try
            {
               m_sAlignmentInfo = m_sAlignmentInfo.substring(iComma+1);
            }
            catch (IndexOutOfBoundsException eSub)
            {
               return columns;
            }
         }
         else
         {
            // no alignment information - columns are aligned to the left
            m_sAlignmentInfo = null;
         }

         // take nbr columns and create array big enough to hold columns
         columns = new ColumnDescriptor[m_iNbrColumns];

         // pull out the width for each column i and assign ColDesc objects as needed
         // any parsing error returns no columns at all
         while (i < m_iNbrColumns)
         {
            // get width
            iWidth = 0;
            // Every ID, including the last, must be followed by a comma. Otherwise indexOf gives
            // -1, substring throws, and the whole result is null.
            iComma = m_sColumnInfo.indexOf(sCommaDelimiter);
            if ( iComma == 0)
            {
               return null;
            }

            try
            {
               sWidth = m_sColumnInfo.substring(iOffset, iComma);
            }
            catch (IndexOutOfBoundsException eSub)
            {
               return null;
            }

            // A non-numeric width here, or ID below, throws NumberFormatException rather than
            // returning null.
            iWidth = new Integer(sWidth).intValue();
            // A zero width discards every column parsed so far.
            if (iWidth == 0)
            {
               return null;
            }

            // get ID
            iID = 0;
            try
            {
               m_sColumnInfo = m_sColumnInfo.substring(iComma + 1);
            }
            catch (IndexOutOfBoundsException eSub)
            {
               return null;
            }

            iComma = m_sColumnInfo.indexOf(sCommaDelimiter);
            if (iComma == 0)
            {
               return null;
            }

            try
            {
               sID = m_sColumnInfo.substring(iOffset, iComma);
            }
            catch (IndexOutOfBoundsException eSub)
            {
               return null;
            }

            iID = new Integer(sID).intValue();

            // Get the alignment.  If there was not alignment information profided
            // align to the left.
            iAlignment = 0;
            int iACom = 0;
            String sAOffset = "";
            // Null means no alignment part was found, so each column gets 0, which is ALIGN_LEFT.
            if (m_sAlignmentInfo != null )
            {
               iACom = m_sAlignmentInfo.indexOf(sCommaDelimiter);
               if (iACom == 0)
               {
                  return null;
               }

               try
               {
                  sAOffset = m_sAlignmentInfo.substring(iOffset, iACom);
               }
               catch (IndexOutOfBoundsException eSub)
               {
                  return null;
               }

               iAlignment = new Integer(sAOffset).intValue();

               try
               {
                  m_sAlignmentInfo = m_sAlignmentInfo.substring(iACom + 1);
               }
               catch (IndexOutOfBoundsException eSub)
               {
                  return null;
               }
            }

            // init and assign new column descriptor item to the array
            columns[i] = new ColumnDescriptor("Heading", iWidth, iID, iAlignment);

            // Drops the ID and its comma so the next width starts at index 0. The string holds no
            // heading text, so each descriptor above gets the fixed heading "Heading".
            try
            {
               m_sColumnInfo = m_sColumnInfo.substring(iComma + 1);
            }
            catch (IndexOutOfBoundsException eSub)
            {
               return null;
            }
            ++i;
         }
      }

      return columns;
   }  /*end getColumnsInformation */


   public boolean isColumnsRegistryForOpenWindow()
   {
      return m_bOpenWindow;
   }
}
