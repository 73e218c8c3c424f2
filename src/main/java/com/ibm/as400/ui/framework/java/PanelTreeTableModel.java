package com.ibm.as400.ui.framework.java;

import com.ibm.as400.ui.framework.ColumnDescriptor;
import com.ibm.as400.ui.framework.SystemResourceFinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;


/**
* The PanelTreeTableModel extends PanelTableModel class.
* Customers will not instantiate this class directly.
**/

public class PanelTreeTableModel
    extends PanelTableModel
    implements TreeExpansionListener, TreeModelListener, TreeWillExpandListener
{
  
    /**
     * This tree renders column 0. Its visible rows are the table rows, so getValueAt maps a table
     * row to a tree node through it.
     */
    JTree                        m_jTree;
    /**
     * This stays null until setColumn with node descriptors, or the first tree-node row in addRow,
     * builds a model.
     */
    DefaultTreeModel             m_treeModel = null;
    PanelTreeTable               m_treeTable;
    ComponentAttributeAssociation m_caa;


//*****************************************************************************
// PUBLIC CONSTRUCTORS
//*****************************************************************************


//--------------------------------------------------------------------
/**
* Constructor.
* @param tableColumns the vector of table column label descriptors.
**/

    

    public PanelTreeTableModel( Vector tableColumns )
    {

        super( tableColumns );

    } // end of constructor



//*****************************************************************************
// PUBLIC SUPPORT METHODS
//*****************************************************************************


//--------------------------------------------------------------------
/**
* Sets the renderer JTree for this table model.
* @param jt The renderer JTree .
**/
    
public void setRendererTree( JTree jt )
    {
       
       m_jTree = jt;
       // The tree is registered here so a node's children can be fetched before it expands. This
       // must be called before setColumn or addRow, which use m_jTree without a null check.
       m_jTree.addTreeWillExpandListener(this);

    } //end of setRendererTree()



//--------------------------------------------------------------------
/**
* Sets the tree table for this table model.
* @param tt The tree table.
**/
    
public void setTable( PanelTreeTable tt )
    {

       m_treeTable = tt;

    } //end of setTable()


//--------------------------------------------------------------------
/**
* Sets the attribute association between the data bean and the table.  */

    
public void setComponentAttributeAssociation( ComponentAttributeAssociation caa )
    {

       m_caa = caa;

    } //end of setComponentAttributeAssociation()

//--------------------------------------------------------------------
/**
* Sets a column with data.
* @param columnIndex the table column index.
* @param data The data corresponding to the specified table column.
* @param caa the attribute association.
**/

public void setColumn( int columnIndex, Object[] data, ComponentAttributeAssociation caa )
    {     
       // The column is stored before the type test. Data that does not hold node descriptors is
       // kept, but it causes no tree rebuild and no table notification. Element 0 is read, so an
       // empty array throws ArrayIndexOutOfBoundsException.
       m_columnData[columnIndex] = data;

       if ( m_columnData[columnIndex][0] instanceof NodeDescriptor )
       {

         // The row count becomes the longest stored column. For example, a new column of 3 and an
         // earlier column of 5 give 5.
         m_rowCount = data.length;  //initial value
         
         //This loop "if statement" is to account for any other columns written before this one.
         //If this is the first one, then m_rowCount will actually equal the "data's" length
         for ( int i = 0; i < m_columnCount; i++ )
         {

             Object[]   secondaryColumnData  = getColumn( i );

             if ( secondaryColumnData != null  &&
                  secondaryColumnData.length > m_rowCount )
             {
                 m_rowCount = m_columnData[i].length;
             }
         }

         // The root has no user object. Each descriptor becomes a top-level child, in array order.
         PanelTreeTableNode rootNode = new PanelTreeTableNode();
         
		for ( int i = 0; i < m_columnData[columnIndex].length; i++ )
         {
            rootNode.insert(new PanelTreeTableNode((NodeDescriptor)m_columnData[columnIndex][i], caa), i);
         }

         // The top-level nodes were supplied here rather than fetched through the data bean, so
         // the root must never load children itself.
         rootNode.setIsLoaded(true);  //we already loaded child nodes

         // Replacing the model discards the previous tree, including nodes added by addRow.
         DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
         m_jTree.setModel(treeModel);

         //Keep the model and listen to its changes
         m_treeModel = treeModel;
         // From here on, changes made through the tree model reach this class through the
         // treeNodes callbacks.
         m_treeModel.addTreeModelListener(this);
         //might want to setRootVisible(true) when more than one root nodes
         m_jTree.setRootVisible(false);

         // A single top-level leaf has nothing to expand, so no handle is drawn.
         if ( m_columnData[columnIndex].length == 1
              && ((NodeDescriptor)m_columnData[columnIndex][0]).isLeaf() )
         {
            m_jTree.setShowsRootHandles(false);  //don't show any root nodes (+)
         }

         //now check to see if any nodes need to be expanded
         DefaultMutableTreeNode previousNode = (DefaultMutableTreeNode)m_jTree.getModel().getRoot();

         // The root built above always has a null user object, so the walk starts at its first
         // child. getNextNode follows preorder, so children fetched by an expansion in this loop
         // are visited in the same walk.
         if (previousNode.getUserObject() == null)
            previousNode = previousNode.getNextNode();
         DefaultMutableTreeNode currentNode = previousNode;
         
         
         while (currentNode != null)
         {
             // Every node reached must hold a NodeDescriptor. expandRow fires treeWillExpand,
             // which loads the children. For a node under a collapsed parent, getRowForPath gives
             // -1, and expandRow has no effect on -1.
             if ( ((NodeDescriptor)currentNode.getUserObject()).isExpandRequested() )
             {
                 int row = m_jTree.getRowForPath(new TreePath(currentNode.getPath()));
                 m_jTree.expandRow(row);
                 previousNode = currentNode;
                 currentNode = currentNode.getNextNode();
             }
             else
             {
                 ((PanelTreeTableNode)currentNode).setDelayLoading(true);
                 // The node ends with delayed loading off, so a later user expansion still loads
                 // its children.
                 previousNode = currentNode;
                 currentNode = currentNode.getNextNode();
                 ((PanelTreeTableNode)previousNode).setDelayLoading(false);        //let the node load its children now
             }
         }
         
         
               
    // Notify the JTable that the model has changed.                         
         fireTableDataChanged();

       }
    } //end of setColumn()
        
//--------------------------------------------------------------------
/**
* Sets a column with data.
* @param columnIndex the table column index.
* @param data The data corresponding to the specified table column.
**/

public void setColumn( int columnIndex, Object[] data )
    {

      // Unlike the three-argument form, this one always updates the row count and notifies the
      // table, whatever the data type. data[0] is read only when the array is not empty.
      m_columnData[columnIndex] = data;
      // The row count becomes the longest stored column, as in the other setColumn.
      m_rowCount = data.length;  //initial value
      
      //This loop "if statement" is to account for any other columns written before this one.
      //If this is the first one, then m_rowCount will actually equal the "data's" length
      for ( int i = 0; i < m_columnCount; i++ )
      {

          Object[]   secondaryColumnData   = getColumn( i );

          if ( secondaryColumnData != null   &&
               secondaryColumnData.length  > m_rowCount )
          {
              m_rowCount = m_columnData[i].length;
          }
      }

      if ( data.length > 0 && data[0] instanceof DefaultMutableTreeNode )
         buildTree( data );

      // Notify the JTable that the model has changed.
      fireTableDataChanged();

    } // end of setColumn()


//--------------------------------------------------------------------
/**
* Builds the tree using the specified data.  Currently does nothing.
* @param data The array of data for the table model.
**/

private void  buildTree( Object[] data )
    {
    
    } // end of buildTree()


//--------------------------------------------------------------------
/**
* Retrieves the value at the specified row and column index.
* @param rowIndex The table row index.
* @param columnIndex The table column index.
* @return The value at the specified row and column index.
**/

public Object getValueAt( int rowIndex, int columnIndex )
    {

       // A value of null is returned if one or more of the following conditions exists:
       // 1.) The referenced row and column does not exist
       // 2.) The value of the referenced row and column is null
       
       // Get the tree path based on the specified row index.

       TreePath treePath = m_jTree.getPathForRow(rowIndex);
        
       // The row does not exist. 
       if ( treePath == null )
           return null; 
       
       // The row exists.  
       else
       {              
          // Get the tree node based on the acquired tree path.     
          DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
                 
          // Get the value associated with the tree node.
          Object userObject = treeNode.getUserObject();
          
          // Validate the associated tree node value.                                   
          if ( userObject == null)
             return null;
             
          // Process the column index.
          if (userObject instanceof NodeDescriptor)
          {        

            // Column 0 returns the descriptor itself for the tree renderer. Other columns find the
            // node's position by identity in column 0, not by the visible row, because collapsing
            // shifts visible rows. For example, if B sits at index 1 of column 0, column 2 returns
            // m_columnData[2][1] whatever row B is shown on.
            if (columnIndex == 0)
               return userObject;
             else
             {
               int row = 0;
               
               // The match is by reference, so an equal but distinct descriptor is not found. A
               // column shorter than column 0 yields null for the missing positions.
               for (row = 0; row < m_columnData[0].length; row++)
                  if ((NodeDescriptor)m_columnData[0][row] == userObject)
                    if (row < m_columnData[columnIndex].length)
                       return m_columnData[columnIndex][row];
                    else
                       return null;

               return null;
               
            }
          }
          // The user object is not a NodeDescriptor: the tree node itself
          // is the value of the first column and is looked up in the column data.
          else
          {
              // The same lookup is used here, but column 0 holds the tree nodes themselves, as
              // added by addRow, so the node is matched.
              if(columnIndex == 0)
                  return treeNode;
              else
                 {
                  for (int row = 0; row < m_columnData[0].length; row++)
                     if (m_columnData[0][row] == treeNode)
                        if (row < m_columnData[columnIndex].length)
                           return m_columnData[columnIndex][row];
                        else
                           return null;

                  return null;                 
                 }
          }
          
      }  // End of Else 

    } // end of getValueAt()


//--------------------------------------------------------------------
/**
* Determines whether or not a table cell is editable based on the 
* value at the specified row and column index.
* It internally override the same named function in the base class.
* @param rowIndex The table row index.
* @param columnIndex The table column.
* @return <em>true</em> if the cell is editable;
**/

public boolean isCellEditable(int rowIndex, int columnIndex)
    {

       // Column 0 and any index past the column list report editable. For the other columns, a
       // per-cell setting overrides the column descriptor's default.
       boolean status = true;

       // For the first column (index 0), let the tree be.
       if ( columnIndex == 0 )
           status = true;

       // For other valid columns, check the cell status.
       else
          if ( columnIndex < m_tableColumns.size() )
          {

             // Keys come from makeKey, so setCellEditable and this lookup must build them the same
             // way.
             Boolean cellStatus = (Boolean)m_cellStatusDictionary.get(makeKey(rowIndex, columnIndex));

             if ( cellStatus != null )
               // The cell status has been defined.
                status = cellStatus.booleanValue();
             else
               // The cell status has not been defined.
                status = ((ColumnDescriptor)m_tableColumns.elementAt(columnIndex)).m_editable;
          }
          else
             // The column index is invalid.
             status = true;

       return status;

    } // end of isCellEditable()


//--------------------------------------------------------------------
/**
* Set a cell's editable status.
* The key is a String made of the row index followed by the column index.
* @param editable
* @param rowIndex The table row index.
* @param columnIndex The table column.
**/

public void setCellEditable(boolean editable, int rowIndex, int columnIndex)
    {

      m_cellStatusDictionary.put(makeKey(rowIndex, columnIndex), new Boolean(editable));

    } // end of setCellEditable()



//--------------------------------------------------------------------
/**
* Set the value of a cell by setting the title of its item descriptor
* and notifying the table of the updated cell.
* @param value the new value.
* @param rowIndex the table row index.
* @param columnIndex the table column index.
**/

public void setValueAt( Object value, int rowIndex, int columnIndex )
    {
       //might want to actually update the node information here instead?
       Object[] columnData = m_columnData[columnIndex];

       // The visible row is mapped to its stored row, as getValueAt does. A row with no stored
       // cell in the column is logged and ignored. The cell must hold an
       // ItemDescriptor, and a null value throws when toString is called on it.
       int storedRow = getStoredRow(rowIndex);
       if ( storedRow >= 0 && storedRow < columnData.length )
       {
          ((ItemDescriptor)columnData[storedRow]).setTitle(value.toString());
          fireTableCellUpdated(rowIndex, columnIndex);
       }
       else
           MessageLog.traceErr(SystemResourceFinder.format(
   			        "noColumnData", 
				    new Object[] {new Integer(rowIndex), new Integer(columnIndex)}) );   
    } // end of setValueAt()

    /**
     * Returns the stored row of the node shown on the given visible row, or -1.
     */
    private int getStoredRow( int rowIndex )
    {
       TreePath treePath = m_jTree.getPathForRow(rowIndex);
       if ( treePath == null )
           return -1;
       DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)treePath.getLastPathComponent();
       Object key = ( treeNode.getUserObject() instanceof NodeDescriptor ) ? treeNode.getUserObject() : treeNode;
       for ( int row = 0; row < m_columnData[0].length; row++ )
           if ( m_columnData[0][row] == key )
               return row;
       return -1;
    }


//--------------------------------------------------------------------
    /**
     * Add a row to end of the table.
     * 
     * @param row the row data to be added.
     **/

    public void addRow(Vector row)
    {

	// A null node means the new tree node is appended under the root.
	addRow(row, null);
    
    } // end of addRow()
    
    
//--------------------------------------------------------------------
/**
* Add a row to the tree table at the specified Tree Node.
* @param row the row data to be added.
* @param node the specified node that this row will be INSERTED INTO. no index
*             
**/

public void addRow( Vector row, DefaultMutableTreeNode node )
    {       
       // A row with the wrong number of cells is dropped without notice. A null row appends a null
       // cell to every column.
       if ( row != null  &&
            row.size() != m_tableColumns.size() )
             return;       

       Object[] columnData;

       for ( int i = 0; i < m_tableColumns.size(); i++ )
       {

	  // Expand the column data to hold the new row.
	  columnData = new Object[m_rowCount + 1];
	  
	  // With no rows yet the old column may be null, so the copy is skipped. A column shorter than
	  // m_rowCount leaves null cells before the new datum.
	  if ( m_rowCount > 0 )
	      System.arraycopy( m_columnData[i], 0, columnData, 0, m_columnData[i].length );

	  // Insert the new row datum.
	  columnData[m_rowCount] = ( row != null ) ? row.elementAt(i) : null;

	  // Update the column data.
	  m_columnData[i] = columnData;
 
       }
       
       // The count is raised only after every column has grown, because each new slot is indexed
       // by the old count.
       m_rowCount++;
       
       //if our row contains a tree node, then we need to insert it into the tree
       if ( row != null      &&
            row.elementAt(0) instanceof DefaultMutableTreeNode ) //one tree depth
       {       	
          // The first tree-node row on an empty panel creates a root with no user object.
          if ( m_treeModel == null )  //no model yet - give it an empty root node
          {
             //empty tree in panel - first row added - make new root node.
             DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode();
             DefaultTreeModel treeModel = new DefaultTreeModel(treeNode);
             m_jTree.setModel(treeModel);  //initialize model

             //Keep the model and listen to its changes
             m_treeModel = treeModel;
             m_treeModel.addTreeModelListener(this);
             //might want to setRootVisible(true) when more than one root nodes
             m_jTree.setRootVisible(false);
          }
          
          DefaultMutableTreeNode newNode = (DefaultMutableTreeNode)row.elementAt(0);

          	// In both cases the node is appended after the parent's existing children. Under a
          	// plain DefaultMutableTreeNode parent, the treeNodesInserted callback only refreshes
          	// the table, so the column arrays keep the row added above.
          	if (node == null)
          	{
				node = (DefaultMutableTreeNode)m_jTree.getModel().getRoot();
				m_treeModel.insertNodeInto(newNode,
										   node, 
										   node.getChildCount());
          	}
          	else  //some node to be added to
          	{
				m_treeModel.insertNodeInto(newNode,
										   node, 
										   node.getChildCount());
          	}
       } //end of if tableRow is a tree node - row.elementAt(0) instanceof DefaultMutableTreeNode
       
       // Notify the table that the model has changed.                   
       fireTableDataChanged();

    }  //end of addRow(Vector, DefaultMutableTreeNode)
    
    
//--------------------------------------------------------------------
/**
* Checks the arguments for inserting a row under a tree node.
* No row is inserted into the table data.
* @param row the row data.
* @param node the parent tree node.
* @param index the child index.
**/

public void insertNodeRow( Vector row, DefaultMutableTreeNode node , int index )
    {
       if ( m_treeModel == null  &&   //empty tree in panel
            node != null        )
           return;

       //if our row does not contain a tree node, then just return
       if (!(row.elementAt(0) instanceof DefaultMutableTreeNode)) //one tree depth
       	  return;
       
       
       // Determine the row of the given node in the first column.
       int findRow = -1;
       
       for ( int i = 0; i < m_columnData[0].length; i++ )
        {
        if( m_columnData[0][i] == node )
        	{
        	findRow = i;
        	break;
        	}
        }
 

       
       
       // Use the root node when no node is given.
       if (node == null)
          node = (DefaultMutableTreeNode)m_jTree.getModel().getRoot();  

    }  //end of insertNodeRow()





//--------------------------------------------------------------------
/**
* Insert a whole row datum into the existing table data at the given row index.
* @param rowIndex an index into the array, specifying where to insert the new object.
* @param row the row data to be added.
**/

public void insertRow( int rowIndex, Vector row )
    {
       // A row of the wrong size is dropped, as in addRow. rowIndex must lie from 0 to m_rowCount.
       if ( row != null  &&
            row.size() != m_tableColumns.size() )
	    return;
       
       Object[] columnData;

       for ( int i = 0; i < m_tableColumns.size(); i++ )
       {
		 // Expand the column data to hold the extra cell.
		 columnData = new Object[m_rowCount + 1];

		 // For example, rowIndex 2 in a column of 4 copies cells 0 to 1 unchanged, puts the new
		 // datum at 2, and moves old cells 2 to 3 into 3 to 4.
		 if ( m_rowCount > 0    &&
		      rowIndex > 0 )
		     System.arraycopy( m_columnData[i], 0, columnData, 0, rowIndex );

		 // Insert the new row datum.
		 columnData[rowIndex] = ( row != null ) ? row.elementAt(i) : null;

		 // Copy the rest of the column data.
		 if ( m_columnData[i] != null && m_columnData[i].length >= rowIndex )
		     System.arraycopy( m_columnData[i], rowIndex, columnData, rowIndex + 1, 
				      (m_columnData[i].length - rowIndex ) );

		 // Update the column data.
		 m_columnData[i] = columnData;

       }
       m_rowCount++;

       // Notify the table that the model has changed.

       fireTableRowsInserted(rowIndex, rowIndex);

    } // end of insertRow()


//--------------------------------------------------------------------
/**
* Set the table with the specified rows, with row index 0 is the first row.
* Each row is a separate vector of object data.
* @param rows an array of vector objects, each vector corresponding
*             to a row in the table.
**/

public void setRows( Vector[] rows )
    {
       // A null or empty array leaves the model untouched.
       if ( rows == null   ||
   	    rows.length == 0 )
	  return;

       // All columns are dropped before the rebuild, so setColumn's length check sees only the
       // columns already rebuilt in this loop.
       m_columnData = new Object[m_columnCount][]; // Allocate the column data array.

       // Remove previous rows.
       if ( m_rowCount > 0 )
          fireTableRowsDeleted(0, m_rowCount-1);

       // Process each table column.
       for ( int i = 0; i < m_columnCount; i++ )
       {
	  Object[] columnData  =  new Object[rows.length];

	  // A row whose size differs from the column count gives null in every column instead of being
	  // skipped, so row positions stay aligned.
	  for ( int j = 0; j < rows.length; j++ )        // Convert the table data into column data format.
 	       if ( rows[j].size() == m_columnCount )
		   columnData[j] = rows[j].elementAt(i);

	  // The two-argument setColumn notifies the table once per column.
	  setColumn( i, columnData );
       }

       // Update the row count.
       m_rowCount = rows.length;

       // Notify the table that this model has changed.
       fireTableRowsInserted(0, rows.length -1);

    } // end of setRows()





//--------------------------------------------------------------------
/**
* Retrieve all the rows in the table.
* @return a vector of vectors where each vector corresponds to a row.
**/

public Vector[] getRows()
    {

       // Cells are read through getValueAt, which follows the tree's visible rows. Stored rows
       // beyond the visible ones come back with null cells.
       Vector[] rows = new Vector[m_rowCount];

       for ( int i = 0; i < m_rowCount; i ++ )
       {
	   Vector row = new Vector(m_columnCount);
	   for ( int j = 0; j < m_columnCount; j++ )
		row.addElement( getValueAt(i, j) );

	   rows[i] = row;
       }

       return rows;

    } // end of getRows()


//--------------------------------------------------------------------
/**
* Remove a row index from the table model.
* @param row the row index to remove.
**/

public void removeRow( int row )
    {

       // An index at or past the row count throws instead of being ignored.
       if ( row < m_rowCount )
       {
	  Object newColumnData[][] = new Object[m_columnCount][];

	  // Process each column.
	  for ( int i = 0; i < m_columnCount; i++ )
          {
	      // The same position is skipped in every column, so cells stay aligned across columns.
	      Object[] columnData = m_columnData[i];
	      Object[] newColumnRemovedData = new Object[m_rowCount - 1];

	      // Process each row in the column.
	      for ( int j = 0, k = 0; j < columnData.length; j++ )
		 if ( j != row )	            // Removed row is skipped.
		     newColumnRemovedData[k++] = columnData[j];

	      newColumnData[i] = newColumnRemovedData;

          } // end of Process each column

	  // Update table data
	  m_columnData = newColumnData;
	  m_rowCount--;

	  // Notify the table that this model has changed.
	  fireTableRowsDeleted(row, row);

       } // end of if row less than m_rowCount
       else
          throw new ArrayIndexOutOfBoundsException(row + ">=" + m_rowCount);



    } // end of removeRow()


//--------------------------------------------------------------------
/**
* Remove the given rows from the table model.
* @param rows The indices of rows to remove.
**/

public void removeRows( int[] rows )
    {

       // Indices should be distinct and in range, since each one shortens the new columns by one.
       // For example, 5 rows minus {1, 3} leaves 3.
       if ( rows.length > 0 )
       {
	  Object newColumnData[][] = new Object[m_columnCount][];

	  // Process each column.
	  for ( int i = 0; i < m_columnCount; i++ )
          {
	      Object[] columnData = m_columnData[i];
	      Object[] newColumnRemovedData = new Object[m_rowCount - rows.length];

	      // Process each row in the column.
	      for ( int j = 0, k = 0; j < columnData.length; j++ )
		 if ( !isRowInArray( j, rows) )	    // Removed row is skipped.
		     newColumnRemovedData[k++] = columnData[j];

	      newColumnData[i] = newColumnRemovedData;

          } // end of Process each column

	  // Update table data
	  m_columnData = newColumnData;
	  // Deletion events are fired after the removal, each index shifted down by the rows listed
	  // before it that lie below it.
	  m_rowCount = m_rowCount - rows.length;

	  // Notify the table that this model has changed.
	  for ( int i = 0; i < rows.length; i++ )
	  {
	       int shift = 0;
	       for ( int j = 0; j < i; j++ )
		   if ( rows[j] < rows[i] )
		       shift++;
	       fireTableRowsDeleted(rows[i] - shift, rows[i] - shift);
	  }

       } // end of if any rows given

    } // end of removeRows()

    /**
     * Children are fetched only on a first expansion, and never for nodes flagged for delayed
     * loading. If treeWillExpand already loaded the node, only the table refresh remains.
     */
    public void treeExpanded(TreeExpansionEvent evt) {
	if (evt.getPath().getLastPathComponent() instanceof PanelTreeTableNode) {
	    PanelTreeTableNode newNode = (PanelTreeTableNode) evt.getPath().getLastPathComponent();
	    Object userO = newNode.getUserObject();
	    if (userO != null &&
		userO instanceof NodeDescriptor &&
		!newNode.isLoaded() &&
		!newNode.isDelayLoading())
	    {
		newNode.loadChildren(m_treeModel);
	    }
	}
	// Table rows follow the tree's visible rows, so every expansion or collapse refreshes the
	// whole table.
	fireTableDataChanged();
    }
    
    public void treeCollapsed(TreeExpansionEvent evt) {
	// loaded nodes are left alone
        fireTableDataChanged();
    }

    /**
     * Loading before the expansion lets the tree show the fetched children in the same expansion.
     */
    public void treeWillExpand(TreeExpansionEvent evt) {
	    if (evt.getPath().getLastPathComponent() instanceof PanelTreeTableNode) {
	        PanelTreeTableNode newNode = (PanelTreeTableNode) evt.getPath().getLastPathComponent();
	        Object userO = newNode.getUserObject();
	        if (userO != null &&
	        	    userO instanceof NodeDescriptor &&
	        	    !newNode.isLoaded() &&
	        	    !newNode.isDelayLoading())
	    	{
	    	    newNode.loadChildren(m_treeModel);
	    	}
	    }
	    fireTableDataChanged();
    }
    
    public void treeWillCollapse(TreeExpansionEvent evt) {
        fireTableDataChanged();
    }

    /**
     * Under a PanelTreeTableNode parent, column 0 is rebuilt from the tree and the other columns
     * are fetched again. Under the plain root only the table is refreshed.
     */
    public void treeNodesChanged(TreeModelEvent e) {
	if (e.getTreePath().getLastPathComponent() instanceof PanelTreeTableNode) {
	    updateTreeColumnData();
	    reloadSecondaryColumns();
	}
	else
	    fireTableDataChanged();
    }

    public void treeNodesInserted(TreeModelEvent e) {
	if (e.getTreePath().getLastPathComponent() instanceof PanelTreeTableNode) {
	    updateTreeColumnData();
	    reloadSecondaryColumns();
	}
	else
	    fireTableDataChanged();
    }
    
    public void treeNodesRemoved(TreeModelEvent e) {
	if (e.getTreePath().getLastPathComponent() instanceof PanelTreeTableNode) {
	    updateTreeColumnData();
	    reloadSecondaryColumns();
	}
	else
	    fireTableDataChanged();
    }
    
    public void treeStructureChanged(TreeModelEvent e) {
	if (e.getTreePath().getLastPathComponent() instanceof PanelTreeTableNode) {
	    updateTreeColumnData();
	    reloadSecondaryColumns();
	}
	else
	    fireTableDataChanged();
    }

    /**
     * Call this after nodes were changed directly instead of through the tree model. m_treeModel
     * must be non-null.
     */
    public void treeNodesChanged() {

    	// we need to notify the treemodel that our changes have occurred
    	m_treeModel.nodeStructureChanged((TreeNode) m_treeModel.getRoot());

    	// we need to fixup m_columndata so that indexing is correct
    	updateTreeColumnData();
    	reloadSecondaryColumns();
    }
    
    private void updateTreeColumnData() {

	Object secondaryColumnData[];
	// Preorder matches the row order of a fully expanded tree. For example, a root with A
	// (children A1, A2) and B gives [A, A1, A2, B]. Every non-root user object must be a
	// NodeDescriptor or the cast fails.
	Enumeration nodes = ((DefaultMutableTreeNode)m_jTree.getModel().getRoot()).preorderEnumeration();
	Vector managed = new Vector();
	while (nodes.hasMoreElements()) {
	    DefaultMutableTreeNode tn;
	    try {
		tn = (DefaultMutableTreeNode)nodes.nextElement();
	    }
	    catch (NoSuchElementException exc) {
		// just for robustness.
        continue;
	    }
	    NodeDescriptor nd = (NodeDescriptor)tn.getUserObject();
	    if (nd != null)
		managed.addElement(nd);
	}
	secondaryColumnData = new Object[managed.size()];
	for (int i = 0; i < managed.size(); i++)
	    secondaryColumnData[i] = managed.elementAt(i);

	// The row count becomes the largest column length. For example, 4 nodes and a column of 6 give
	// 6.
	m_columnData[0] = secondaryColumnData;
	m_rowCount = secondaryColumnData.length;

	for ( int i = 0; i < m_columnCount; i++ )
      {
          secondaryColumnData  = getColumn( i );

          if ( secondaryColumnData != null   &&
               secondaryColumnData.length  > m_rowCount )
          {
              m_rowCount = m_columnData[i].length;
          }
      }

	// Notify the JTable that the model has changed.                         
	fireTableDataChanged();
    }
    
    /**
     * Only columns without fixed item descriptors and with a list gettor are fetched again. m_caa
     * must be set before any tree change arrives here.
     */
    private void reloadSecondaryColumns() {
	
	for (int i = 1; i < m_columnCount; i++) {
	    ColumnDescriptor cdIter = (ColumnDescriptor)m_tableColumns.elementAt(i);
	    ComponentAttributeAssociation caaIter = (ComponentAttributeAssociation)m_caa.m_tableColumns.elementAt(i);
	    // This starts as one null element, so if the gettor throws, column i becomes a single null
	    // cell.
	    ItemDescriptor[] items = {null};
	    
	    if ((cdIter.m_itemDescriptors == null) &&
		(caaIter.m_listGettor != null)) {

		Method secGettor = caaIter.m_listGettor;
		try {
	        // A null result leaves the column unchanged.
	        items = (ItemDescriptor[]) caaIter.m_listGettor.invoke(caaIter.m_dataBean, null);
		}
		catch (InvocationTargetException anonExc) {
		    // anonExc could be an error or an exception.
		    Throwable t = anonExc.getTargetException();
		    MessageLog.logError(SystemResourceFinder.format("indirectExceptionThrown",new Object[] {secGettor}));
		    MessageLog.printStackTrace(t);
		}
		catch (Exception exc3) {
		    MessageLog.printStackTrace( exc3 );
		}
		if (items != null)
		    setColumn(i, items);  // new secondary columndata.
	    }
	}
    }
    
    /**
     * An empty array always yields false.
     */
    private boolean isRowInArray(int row,int[] rows)
    {
	if (rows.length > 0)
	{
	    for (int i=0; i<rows.length; i++)     // Select each row in the array.
		if (row == rows[i]) return true;
	    return false;
	}
	return false;
    }      
    
    /**
	 * Each entry in the dictionary must have a unique key.
     * Key of type String.  The left half is the row index.
     * The right half is the column index.
     * @param rowIndex The table row index.
     * @param columnIndex The table column.
     * @return the key.
     **/
	private String makeKey(int rowIndex, int columnIndex)
	{
		// Row digits are followed by a comma and then column digits. For example, row 1, column 23
		// gives "1,23".
		StringBuffer keyBuffer = new StringBuffer(20);
         keyBuffer.append(new Integer(rowIndex).toString());
         keyBuffer.append(',');
         keyBuffer.append(new Integer(columnIndex).toString());
         return  keyBuffer.toString();
  } //end of makeKey()

    private static String getCopyright()
    {
       return "(C)Copyright IBM Corp. 1998, 2000";
    } // end of getCopyright()
}
