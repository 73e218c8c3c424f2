/*
 * Keeps the partition chooser's combo box wide as its window is resized. The constructor registers
 * this handler as a component listener on the panel container. actionPerformed must run first to
 * capture the combo box, and until then componentResized returns early. On a resize, a combo
 * narrower than the container width minus 100 grows to that width, and its first child moves so
 * its right edge meets the combo's new right edge.
 */
package lotus.domino.setup;

import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComboBox;

public class dlgChoosePartition extends EventHandler implements ActionListener, ComponentListener
{
  private PanelManager m_pm;
  private dlgChoosePartitionData m_databean;
  private JComboBox m_cb;
  private Container m_co;

  public dlgChoosePartition(PanelManager pm)
  {
    super(pm);
    m_pm = pm;
    
    // The panel must be built with a dlgChoosePartitionData as its first data bean, otherwise the
    // cast throws ClassCastException.
    m_databean = (dlgChoosePartitionData) m_pm.getDataBeans()[0];
    
    m_co = m_pm.getContainer();
    m_co.addComponentListener(this);
  }
  
  public void actionPerformed(java.awt.event.ActionEvent e)
  {
    // Set dialog height
    Messages.setDialogHeight(m_pm, 0);
    
    // Keep the combo box for resizing
    m_cb = (JComboBox) m_pm.getComponent("dlgChoosePartition.datadirCombo");
    m_pm.getWindow().toFront();
  }
  
  public void componentHidden(ComponentEvent e)
  {
  }
  
  public void componentMoved(ComponentEvent e)
  {
  }
  
  public void componentResized(ComponentEvent e)
  {
    // Checking resizing of combo box
    
    if (m_cb == null)
    {
      return;
    }
    if (m_co == null)
    {
      return;
    }
    
    Dimension dcb = m_cb.getSize();
    Dimension dco = m_co.getSize();

    Component c = m_cb.getComponent(0);

    Dimension d3 = c.getSize();
    
    double comboWidth = dcb.getWidth();
    double windowWidth = dco.getWidth();
    double childWidth = c.getWidth();
    
    // The combo only grows and never shrinks. For example, with a window 500 wide and a combo 300
    // wide, 300 < 400, so the combo becomes 400 and a 20-wide child moves to x = 380. A combo
    // already 450 wide is left as it is.
    if (comboWidth < (windowWidth-100))
    {
      // Resize combo box to window width - 100 and move its first child to the right edge
      
      // resize combo
      dcb.width = dco.width - 100;
      m_cb.setSize(dcb);
      
      // reposition first child, keeping its width
      Point p3 = c.getLocation();
      
      
      p3.x = dcb.width - d3.width;
      c.setLocation(p3);
    }
  }
  
  public void componentShown(ComponentEvent e)
  {
    
  }
}
