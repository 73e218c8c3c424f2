package com.ibm.as400.opnav;

/**
****Description
****When an object inherits from Container to display details, it must use
****the following ColumnDescriptor array to describe the columns to be
****displayed and to access the column order and visibility that the user
****may have customized since the previous viewing.
**/

/*
** Use this descriptor to describe the runtime details of a container column.  An object may display
** this information on a dialog to the user in order to include/exclude columns based on the
** column heading.
** 
** The required column heading, the width to which for a column to be displayed in the gui when
** the window opens along with a unique ID value must be set.  The ID value is used to identify and
** assign values to this column during runtime.
** 
** The display alignment and number of lines in which the heading is to be displayed are optional
** and default to 0 and 1, respectively.
*/
public class ColumnDescriptor
{
    // This constant value may be set to indicate the left alignment of a column.
    public static final int ALIGN_LEFT = 0;

    // This constant value may be set to indicate the right alignment of a column.
    public static final int ALIGN_RIGHT = 1;

    // This constant value may be set to indicate the center alignment of a column.
    public static final int ALIGN_CENTER = 2;

    // The heading for the column that is displayed on the dialog
    private String        m_heading;

    // The default width of a column.
    private int            m_defaultWidth;

    // An id value to identify the column.
    private int            m_ID;

    // The display alignment of a column.  This is set to ALIGN_LEFT by default.
    private int         m_alignment = ALIGN_LEFT;

    // The number of lines in the heading.  This is set to 1 if not supplied when the heading
    // is used to construct a new object.
    private int           m_headingLines = 1;

    // Is this column a primary column?  The default is for a column 
    // to not be a primary column.
    private boolean     m_primary = false;

    // Is the column visible?  Default value is true - the column is visible.
    private boolean     m_visible = true;


    /**
     * Alignment starts as ALIGN_LEFT and heading lines as 1. Every constructor leaves the column
     * non-primary and visible.
     */
    public ColumnDescriptor(String heading, int defaultWidth, int ID)
    {
        m_heading = heading;
        m_defaultWidth = defaultWidth;
        m_ID = ID;
    }

    /**
     * alignment is not range-checked; the ALIGN_ constants give 0, 1 and 2.
     */
    public ColumnDescriptor(String heading, int defaultWidth, int ID, int alignment)
    {
        m_heading = heading;
        m_defaultWidth = defaultWidth;
        m_ID = ID;
        m_alignment = alignment;
    }


    public ColumnDescriptor(String heading, int defaultWidth, int ID, int alignment, int headingLines)
    {
        m_heading = heading;
        m_defaultWidth = defaultWidth;
        m_ID = ID;
        m_alignment = alignment;
        m_headingLines = headingLines;
    }


    /*
    ** getHeading
    ** The required column heading for display in the gui
    */
    public String getHeading()
    {
        return m_heading;
    }

    /*
    ** setHeading
    ** Set the display heading/hame for a column
    */
    public void setHeading(String heading)
    {
        m_heading = heading;
    }

    /*
    getDefaultWidth
    */
    public int getDefaultWidth()
    {
        return m_defaultWidth;
    }

    /*
    setDefaultWidth
    */
    public void setDefaultWidth(int width)
    {
        m_defaultWidth = width;
    }

    /*
    getID
    */
    public int getID()
    {
        // ChangeColumnsDataBean matches columns by this ID and uses its decimal string as the item
        // name, so two columns with one ID are treated as the same column.
        return m_ID;
    }

    /*
    setID
    */
    public void setID(int iID)
    {
        m_ID = iID;
    }

    /*
    getAlignment
    */
    public int getAlignment()
    {
        return m_alignment;
    }

    /*
    setAlignment
    */
    public void setAlignment(int i)
    {
        m_alignment = i;
    }

    /*
    getHeadingLines
    */
    public int getHeadingLines()
    {
        return m_headingLines;
    }

    /*
    setHeadingLines
    */
    public void setHeadingLines(int i)
    {
        m_headingLines = i;
    }

    /*
    getPrimaryColumn
    This column is one that may be used for sorting.
    */
    boolean getPrimaryColumn()
    {
        return m_primary;
    }

    /*
    setPrimaryColumn
    */
    void setPrimaryColumn(boolean b)
    {
        // Package access only. ChangeColumnsDataBean.setColumns reads this flag to record the
        // primary column's ID.
        m_primary = b;
    }

    /*
    getVisible
    The column is visible on the gui.  
    */
    public boolean getVisible()
    {
        return m_visible;
    }

    /*
    ** setVisible
    */
    public void setVisible(boolean b)
    {
        m_visible = b;
    }


    /**
     * Reports heading, width, ID and alignment only; heading lines, primary and visible are left
     * out.
     */
    public String
    toString()
    {
        return (getClass().getName()
                + "[heading="
                + m_heading
                + ",width="
                + m_defaultWidth
                + ",ID="
                + m_ID
                + ",alignment="
                + m_alignment
                + "]");
    }
 
    
    private static String
    getCopyright() 
    {
        return "(C)Copyright Example Ltd. 1999";
    }
		
/* end of ColumnDescriptor */
}
