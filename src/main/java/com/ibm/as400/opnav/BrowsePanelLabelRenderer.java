package com.ibm.as400.opnav;

import com.ibm.as400.access.Trace;
import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.MediaTracker;
import java.net.URL;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 The BrowsePanelLabelRenderer class supplies the label for the panel.
 **/
public class BrowsePanelLabelRenderer extends JLabel implements TableCellRenderer
{
	ImageIcon image;
	JTable tbl;
	int nbrEmptyItems = 0;
	com.ibm.as400.ui.framework.java.DataBean m_dataBean = null;
	com.ibm.as400.ui.framework.java.PanelManager m_pm = null;
	AS400Object m_object = null;
	boolean m_bSearch = false;
	/**
	 * One icon is loaded here and shared by every cell this renderer draws.
	 */
	public BrowsePanelLabelRenderer(URL url)
	{
		setOpaque(true);

		// Get the image icon for the object type.
		java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
        	if (url != null)
        	{
      			java.awt.Image iconImage = null;
           			try
           			{
                			iconImage = toolkit.getImage(url);
                			ImageIcon icon = new ImageIcon(iconImage);

                			while (icon.getImageLoadStatus()==MediaTracker.LOADING) {} ;
                    			image = new ImageIcon(iconImage);
           			}
           			catch (Exception e)
           			{
                     			// On failure image stays null and cells are drawn without an icon.
                     			System.out.println (e.getMessage());
           			}
        	}
	}
	/**
	 * One JLabel is reused for every cell, so text, icon and colours must be reset on each call.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
												   boolean hasFocus, int row, int column)
	{
		String methodName = "BrowsePanelLabelRenderer.getTableCellRendererComponent: ";
		ObjectListVector objectList = null;
		SimpleObjectListVector simpleObjectList = null;
		// Cleared on every call and not set anywhere in this method.
		m_bSearch = false;
		BrowseObjectsDataBean dataBean = null;
		BrowseSimpleObjectsDataBean simpDataBean = null;
		boolean bSimple = false;

		setBackground(table.getBackground());

		if (value == null)
		{
			setText("");
			setIcon(null);
			setForeground(table.getForeground());
			return this;
		}

		String objectName = value.toString();
		setText(objectName);


		// A placeholder row is fetched from the host here. Its name then replaces the placeholder
		// text, and the next column is filled in the table model.
		if (objectName.equals(BrowseObjectsPanel.EMPTY_ITEM) &&
			getDataBean() != null)
		{
			if (getDataBean() instanceof BrowseObjectsDataBean)
			{
				dataBean = (BrowseObjectsDataBean)m_dataBean;
				objectList = dataBean.getObjectListVector();
			}

			if (getDataBean() instanceof BrowseSimpleObjectsDataBean)
			{
				simpDataBean = (BrowseSimpleObjectsDataBean)m_dataBean;
				simpleObjectList = simpDataBean.getObjectListVector();
				bSimple = true;
			}

			if (bSimple == false)
			{
				if (objectList != null)
				{
					// row is 0-based and the load start is 1-based. A size equal to row means this
					// is the first unloaded row, so loading starts at row + 1. Example: 100
					// loaded, row 100 drawn, load from 101.
					if (objectList.getCurrentListSize() == row)
					{
						// If the object list size is equal to the row, then load
						// 100 more.
						Trace.log(Trace.INFORMATION,
											methodName + "Calling QGYGTLE to load more data starting with row = " + row);

						try
						{
							// Set the wait pending flag.
							m_pm.setWaitPending(true);

							objectList.loadAdditionalDataFromAS400((row+1));
							dataBean.setObjectList(objectList);

							// Turn off the wait flag.
							m_pm.setWaitPending(false);
						}
						catch (ProgramCallException e)
						{
							// Turn off the wait flag.
							m_pm.setWaitPending(false);
							// The cell keeps the placeholder text when the host call fails.
							return this;
						}
					}
					else if (objectList.getCurrentListSize() < row)
					{
						// Load until correct row value.
						int startingRow = objectList.getCurrentListSize() + 1;

						// Loads in steps until the requested row is present. Example: 100 loaded
						// and row 250 drawn: loads start at 101, then 201, with startingRow moving
						// 100 per call.
						while ((objectList.getCurrentListSize()) < row)
						{
							Trace.log(Trace.INFORMATION,
												methodName + "Calling QGYGTLE to load more data starting with row = " + startingRow);

							try
							{
								// Set the wait pending flag.
								m_pm.setWaitPending(true);

								objectList.loadAdditionalDataFromAS400(startingRow);
								dataBean.setObjectList(objectList);

								// Turn off the wait flag.
								m_pm.setWaitPending(false);
								startingRow = startingRow + 100;
							}
							catch (ProgramCallException e)
							{
								// Turn off the wait flag.
								m_pm.setWaitPending(false);
								return this;
							}
						}
					}
				}

				m_object = (AS400Object)objectList.elementAt(row);
			}
			else
			{ // Simple Dialog
				if (simpleObjectList != null)
				{
					if (simpleObjectList.getCurrentListSize() == row)
					{
						// If the object list size is equal to the row, then load
						// 100 more.
						Trace.log(Trace.INFORMATION,
											methodName + "Calling QGYGTLE to load more data starting with row = " + row);

						try
						{
							// Set the wait pending flag.
							m_pm.setWaitPending(true);

							simpleObjectList.loadAdditionalDataFromAS400((row+1));
							simpDataBean.setObjectList(simpleObjectList);

							// Turn off the wait flag.
							m_pm.setWaitPending(false);
						}
						catch (ProgramCallException e)
						{
							// Turn off the wait flag.
							m_pm.setWaitPending(false);
							return this;
						}
					}
					else if (simpleObjectList.getCurrentListSize() < row)
					{
						// Load until correct row value.
						int startingRow = simpleObjectList.getCurrentListSize() + 1;

						while ((simpleObjectList.getCurrentListSize()) < row)
						{
							Trace.log(Trace.INFORMATION,
												methodName + "Calling QGYGTLE to load more data starting with row = " + startingRow);

							try
							{
								// Set the wait pending flag.
								m_pm.setWaitPending(true);

								simpleObjectList.loadAdditionalDataFromAS400(startingRow);
								simpDataBean.setObjectList(simpleObjectList);

								// Turn off the wait flag.
								m_pm.setWaitPending(false);
								startingRow = startingRow + 100;
							}
							catch (ProgramCallException e)
							{
								// Turn off the wait flag.
								m_pm.setWaitPending(false);
								return this;
							}
						}
					}
				}

				m_object = (AS400Object)simpleObjectList.elementAt(row);
			}

			setText(m_object.getName());
			if (m_bSearch)
			{
				// Search layout: type in column 1, library in column 2.
				table.setValueAt(m_object.getTypeText(), row, 1);
				table.setValueAt(m_object.getLibrary(), row, 2);
			}
			else
			{
				// Column 1 holds the library on the detail panel and the description on the simple
				// panel.
				if (bSimple == false)
					table.setValueAt(m_object.getLibrary(), row, 1);
				else
					table.setValueAt(m_object.getDescription(), row, 1);
			}
		}

		// Empty text gets no icon.
		if (value.toString().length() > 0)
			setIcon(image);
		else
			setIcon(null);
		setVerticalTextPosition(AbstractButton.CENTER);
		setHorizontalTextPosition(AbstractButton.RIGHT);
		setVisible(true);

		if (isSelected)
		{
			setBackground(table.getSelectionBackground());
			setForeground(table.getSelectionForeground());
		}
		else
		{
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}

		setOpaque(true);

		return this;
	}

	/**
     	Sets the DataBean object to be used by this Panel
    	@param dataBean The DataBean object.
 	 **/
  	public void setDataBean(DataBean dataBean)
	{
    	m_dataBean = dataBean;
	}

	/**
     	Returns the DataBean object to be used by this Panel
    	@return The DataBean object.
 	 **/
  	public DataBean getDataBean()
	{
    	return m_dataBean;
	}

	/**
     	Sets the PanelManager object to be used by this Panel
    	@param panelManager The PanelManager object
 	 **/
  	public void setPanelManager(PanelManager panelManager)
	{
    	m_pm = panelManager;
	}

	/**
     	Returns the PanelManager object to be used by this Panel
    	@return The PanelManager object
 	 **/
  	public PanelManager getPanelManager()
	{
    	return m_pm;
	}
	private static boolean debugFlag=true;
	private static void debug(String s)
	{
		if (debugFlag)
			System.out.println("BrowsePanelLabelRenderer" + s);
	}
}
