/*
 * Moves column entries between an available list and a displayed list on a change-columns panel
 * when the Add Before, Add After, Remove or Help button is pressed. The constructor finds the
 * columns data bean, reads its function code and looks up both list boxes by component name. On
 * each click, actionPerformed copies the selected indices of both lists into fields and then calls
 * addItems or removeItems. Those methods rebuild both item arrays, store them back in the bean and
 * refresh the list boxes, after which actionPerformed sets new selections. With function code 1,
 * the framework flag decides which columns must stay displayed: the first column under the Windows
 * framework, primary columns otherwise.
 */
package com.ibm.as400.opnav;

import com.ibm.as400.ui.framework.java.DataBean;
import com.ibm.as400.ui.framework.java.EventHandler;
import com.ibm.as400.ui.framework.java.HelpViewer;
import com.ibm.as400.ui.framework.java.ItemDescriptor;
import com.ibm.as400.ui.framework.java.PanelManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;

public class ChangeColumnsButtonHandler
  extends EventHandler
  implements ActionListener
{
   // Declare instance variables
   private  ChangeColumnsDataBean changeColumnsDataBean  = null;
   /**
    * Set only when the panel's first data bean is not a ChangeColumnsDataBean; in that case the
    * columns bean is taken from it.
    */
   private  ChangeSortDataBean changeSortDataBean        = null;
   private  Component m_Button;
   private  boolean m_initialActivation;
   private  PanelManager m_pm;
   /**
    * Function code read from the bean; addItems and removeItems apply keep-in-place rules when it
    * is 1 and move every selected item when it is 2.
    */
   private  int m_function;
   /**
    * Selected indices of the displayed (right) and available (left) lists, in ascending order,
    * captured on each click before addItems or removeItems read them.
    */
   private  int[] m_rselections;
   private  int[] m_lselections;
   JList m_availableList;
   JList m_displayedList;

   private HelpViewer m_helpViewer = null;
   /**
    * Chooses the keep-in-place rule: true protects displayed index 0, false protects primary
    * columns.
    */
   private boolean m_bWindowsFramework = false;
   //-------------------------------------------------------
   // Mode declarations
   //-------------------------------------------------------
   final static int ADD_BEFORE      = 1;        // AddBefore add mode
   final static int ADD_AFTER       = 2;        // AddAfter  add mode

   /**
    * Compared with the clicked button's getName value and passed to the panel manager to find
    * components.
    */
   final static String ADD_BEFORE_BUTTON   = "CC_AddBefore_Button";

   final static String ADD_AFTER_BUTTON    = "CC_AddAfter_Button";

   final static String REMOVE_BUTTON       = "CC_Remove_Button";

   final static String AVAILABLE_LISTBOX   = "CC_Available_ListBox";

   final static String DISPLAY_LISTBOX     = "CC_Display_ListBox";
 
   final static String HELP_BUTTON         = "CC_Help_Button";

public ChangeColumnsButtonHandler(PanelManager panelManager)
{
  // Sets the panel manager instance for this handler, and the
  // data bean instance as well
  super(panelManager);

  m_pm = panelManager;
  // Only the first data bean is examined, because both branches break; a first bean of any other
  // type is cast to ChangeSortDataBean and its nested columns bean is used.
  DataBean[] dataBeans = panelManager.getDataBeans();
  if (null != dataBeans)
  {
    for (int i = 0; i < dataBeans.length; i++)
    {
      if (dataBeans[i] instanceof ChangeColumnsDataBean)
      {
        changeColumnsDataBean = (ChangeColumnsDataBean)dataBeans[i];
        break;
      }
      else
      {
        changeSortDataBean = (ChangeSortDataBean)dataBeans[i];
        changeColumnsDataBean = changeSortDataBean.getChangeColumnsDataBean();
        break;
      }
    }
  }
  // Get mode flag
  m_function = changeColumnsDataBean.getFunction();
  // Locate the list boxes
  m_availableList = (JList)m_pm.getComponent(AVAILABLE_LISTBOX);
  m_displayedList = (JList)m_pm.getComponent(DISPLAY_LISTBOX);

  UIServices si = new UIServices();
  // An explicit framework rule stored in the bean takes precedence over what UIServices reports.
  if (changeColumnsDataBean.isWindowsFrameworkRulesSet())
    m_bWindowsFramework = changeColumnsDataBean.isWindowsFramework();
  else
    m_bWindowsFramework = si.isWindowsFrameworkAvailable();

}



/**
 * Handles the button events fired from the UI.
 * @param event The action event.
 */
public void actionPerformed (ActionEvent event)
{

  int ibtnid = 0;
  int iIndex = 0;
  // Determine if this program is being invoked as a result of initial activation.
  m_initialActivation = (!(event.getSource() instanceof javax.swing.JButton));

  // Determine which button this is
  String sBtnName = ((JButton)event.getSource()).getName();

  // No data bean available
  if (changeColumnsDataBean == null)
  {
    // With no data bean, only a message dialog is shown.
    String message = OptionsMessageLoader.getString("message_nodatabean");
    OptionsMessage msgDlg = new OptionsMessage(message, true);
    return;
  }

  // Determine if any list selections have been made.
  m_rselections = m_displayedList.getSelectedIndices();
  // Both selections are captured before any list changes, because addItems and removeItems index
  // into these arrays.
  m_lselections = m_availableList.getSelectedIndices();

  // Help opens the viewer; none of the later names match, so nothing else runs for it.
  if (sBtnName.equals(HELP_BUTTON))
  {
    m_helpViewer = new HelpViewer(changeColumnsDataBean.getHelpText());
    m_helpViewer.showHome();
  }

  // Both add buttons need at least one available item selected.
  if ((sBtnName.equals(ADD_BEFORE_BUTTON) || sBtnName.equals(ADD_AFTER_BUTTON)) &&
      m_lselections.length == 0)
  {
    String message = OptionsMessageLoader.getString("message_listleftselectone");
    OptionsMessage msgDlg = new OptionsMessage(message, true);
    return;
  }

  if (sBtnName.equals(ADD_BEFORE_BUTTON))
  {
    // Add Before inserts ahead of the first selected displayed row only.
    if (m_rselections.length > 1)
      m_rselections = new int [] {m_rselections[0]};   // restrict selection of one item only

    // Under function 1 with the Windows framework, inserting at index 0 is refused so the first
    // column stays first; this covers both no displayed selection and the first row selected.
    if (m_function == 1 &&  // nothing may be added before the first column
       (m_rselections.length == 0 || m_rselections[0] == 0) &&
        m_bWindowsFramework)
    {
      String message = OptionsMessageLoader.getString("message_listrightaddfirst");
      OptionsMessage msgDlg = new OptionsMessage(message, true);
      return;
    }
    // After the restriction above, the displayed-selection count passed here is 0 or 1.
    addItems(m_lselections.length, m_rselections.length, 1, m_function);
    // adjust panelgroup selections
    iIndex = 0;
    int ipos = 0;
    // Selects the inserted block. With no displayed selection it sits at 0..n-1; otherwise it
    // starts at the selected row r, e.g. r=2 and n=3 give ipos 4 and a selection of 2..4.
    if (m_rselections.length == 0)
      ipos = (m_lselections.length - 1);
    else
      ipos = m_rselections[iIndex] + m_lselections.length - 1;

    m_displayedList.setSelectionInterval(ipos-(m_lselections.length-1),ipos);
    iIndex = 0;
    // Selects the available item that followed the last moved one, which shifts down by n. For
    // example, a left selection of {1,3} gives 3+1-2=2, where former index 4 now sits. The result
    // is clamped to the end of the shortened list.
    ipos = m_lselections[m_lselections.length - 1] + 1 - m_lselections.length;
    if (ipos > changeColumnsDataBean.getColumnsAvailableList().length - 1)
      ipos = changeColumnsDataBean.getColumnsAvailableList().length - 1;
    m_availableList.setSelectionInterval(ipos,ipos);

    // set focus to available list
    m_availableList.requestFocus();

  }
  else
  {
    if (sBtnName.equals(ADD_AFTER_BUTTON))
    {
      // Add After inserts following the last selected displayed row only.
      if (m_rselections.length > 1)
      {
        iIndex = m_rselections.length - 1;
        m_rselections = new int [] {m_rselections[iIndex]};  // restrict one item only
      }
      addItems(m_lselections.length, m_rselections.length, 2, m_function);
      // adjust panelgroup selections
      iIndex = 0;
      int ipos = 0;
      // With no displayed selection the items were appended, so the block ends at the last index.
      // Otherwise it fills r+1..r+n, e.g. r=2 and n=3 give ipos 5 and a selection of 3..5.
      if (m_rselections.length == 0)
        ipos = (changeColumnsDataBean.getColumnsDisplayedList().length - 1);
      else
        ipos = m_rselections[iIndex] + m_lselections.length;

      m_displayedList.ensureIndexIsVisible(ipos);
      m_displayedList.setSelectionInterval(ipos-(m_lselections.length-1), ipos);
      iIndex = 0;
      ipos = m_lselections[m_lselections.length - 1] + 1 - m_lselections.length;
      if (ipos > changeColumnsDataBean.getColumnsAvailableList().length - 1)
        ipos = changeColumnsDataBean.getColumnsAvailableList().length - 1;
      m_availableList.setSelectionInterval(ipos,ipos);

      // set focus to available list
      m_availableList.requestFocus();
    }
    else    // "Remove" button
      if (sBtnName.equals(REMOVE_BUTTON))
      {

        // Process remove items
        if (m_rselections.length == 0)
        {
          // Remove needs at least one displayed item selected.
          String message = OptionsMessageLoader.getString("message_listrightselectone");
          OptionsMessage msgDlg = new OptionsMessage(message, true);
          return;
        }
        String tTitle;
        // Title of the last selected displayed item, read before removal so it can be found again
        // in the available list afterwards.
        tTitle = m_displayedList.getSelectedValues()[m_rselections.length - 1].toString();

        removeItems(m_rselections.length, m_function);
        // adjust panelgroup selections
        iIndex = 0;
        // Uses the same shift rule as the available list (last selected index plus one minus the
        // count), clamped to the new displayed length.
        int ipos = m_rselections[m_rselections.length - 1] + 1 - m_rselections.length;
        if (ipos > changeColumnsDataBean.getColumnsDisplayedList().length - 1)
          ipos = changeColumnsDataBean.getColumnsDisplayedList().length - 1;
        m_displayedList.setSelectionInterval(ipos,ipos);
        iIndex = 0;
        // Looks up the saved title in the new available list; the last match wins, and index 0 is
        // used when no entry matches.
        ItemDescriptor[] itemDesc = changeColumnsDataBean.getColumnsAvailableList();
        for (int i = 0; i < itemDesc.length; i++)
        {
          if (tTitle.equals(itemDesc[i].getTitle()))
            iIndex = i;
        }
        // Selection is skipped when the available list is empty.
        if (itemDesc.length > 0)
          m_availableList.setSelectionInterval(iIndex,iIndex);

        // set focus to displayed list
        m_displayedList.requestFocus();
      }
  }
}
   /**
    * Moves the selected displayed items to the end of the available list and keeps the rest in
    * their order. iRemove counts the items actually moved and sizes both new arrays, so each keep
    * rule lowers it by one.
    */
   void removeItems(int iSelection, int iFunction)
   {
     // number of items actually moved to the available list
     int iRemove = iSelection;
     int x = 0;
     boolean bisSelected = false;
     int ibtnid = 0;
     int iIndex = 0;
     boolean bprimary = false;
     int ics = 0;

     // Under function 1 with the Windows framework, a selected first row stays displayed, so one
     // fewer item moves.
     if (m_rselections[0] == 0 && (iFunction == 1 && m_bWindowsFramework))
     {
       // The first column stays in the displayed list
       String message = OptionsMessageLoader.getString("message_listrightremovefirst");
       OptionsMessage msgDlg = new OptionsMessage(message, true);
       if (iSelection >= 1)
         iRemove -= 1;
     }

     int ilen = 0;
     int ilenC = changeColumnsDataBean.getColumnsAvailableList().length;
     int iposA = ilenC;
     int iposD = 0;
     if (changeColumnsDataBean.getColumnsDisplayedList() != null)
       ilen = changeColumnsDataBean.getColumnsDisplayedList().length;
     ItemDescriptor[] itemDescD = changeColumnsDataBean.getColumnsDisplayedList();

     // determine if one of the removed fields is a primary field for the object type selected
     if (iFunction == 1 && !m_bWindowsFramework)
     {
       String sName = "";
       // Each selected primary column shows a message and lowers the moved count by one.
       for (int i = 0; i < iSelection; i++)
       {
         sName = itemDescD[m_rselections[i]].getName();
         if (changeColumnsDataBean.isPrimaryColumn(sName))
         {
           String message = OptionsMessageLoader.getString("message_listrightremoveprimary");
           OptionsMessage msgDlg = new OptionsMessage(message, true);
           if (iSelection >= 1)
             iRemove -= 1;
           bprimary = true;
           ics = m_rselections[i];
         }
       }
     }

     // Example with function 2: displayed [A,B,C,D] with selection {1,3} becomes [A,C], and B and
     // D are appended after the existing available items.
     ItemDescriptor[] itemDescD1 = new ItemDescriptor[ilen - iRemove];
     ItemDescriptor[] itemDescC1 = changeColumnsDataBean.getColumnsAvailableList();
     ItemDescriptor[] itemDescC2 = new ItemDescriptor[ilenC + iRemove];
     for (int i = 0; i < ilenC; i++)
     {
       itemDescC2[i] = itemDescC1[i];   // move available
     }
     for (int i = 0; i < ilen; i++ )
     {
       bisSelected = false;
       for (int j = 0; j < iSelection; j++)
       {
         // For function 2 every selected item moves. Otherwise the Windows framework keeps index
         // 0, and the other framework keeps primary columns once one was found.
         if (i == m_rselections[j])   // item removed from displayed list
         {
           if (iFunction == 2)
             bisSelected = true;
           else
             if (m_bWindowsFramework)
             {
               if (i != 0)
                 bisSelected = true;
             }
             else
               if (bprimary && changeColumnsDataBean.isPrimaryColumn(itemDescD[i].getName()))
                 bisSelected = false;
               else
                 bisSelected = true;
         }
       }
       if (bisSelected)
       {
         // iposA starts at the old available length, so removed items are appended after it.
         iposA++;
         itemDescC2[iposA - 1] = itemDescD[i];  // move removed item to available list
       }
       else
       {
         iposD++;
         itemDescD1[iposD - 1] = itemDescD[i];
       }
     }

     // The new arrays replace the bean's lists before the refresh, so the list boxes show the new
     // contents.
     changeColumnsDataBean.setColumnsDisplayedList(itemDescD1);
     changeColumnsDataBean.setColumnsAvailableList(itemDescC2);

     m_pm.refreshComponent(AVAILABLE_LISTBOX);
     m_pm.refreshComponent(DISPLAY_LISTBOX);

   }
   /**
    * Inserts the selected available items into the displayed list as one block, in available-list
    * order, at a position chosen by mode and the single displayed selection. The unselected
    * available items stay in their order.
    */
   void addItems(int lselection, int rselection, int mode, int iFunction)
   {
     int i= 0;
     int j = 0;
     int iAvail = 0;
     int iIndex = 0;
     boolean bisAvailable = false;
     int ibtnid = 0;
     int ilen = 0;
     int ilenC = changeColumnsDataBean.getColumnsAvailableList().length;
     int iposA = 0;
     int iposD = 0;
     if (changeColumnsDataBean.getColumnsDisplayedList() != null)
       ilen = changeColumnsDataBean.getColumnsDisplayedList().length;

     ItemDescriptor[] itemDescD = changeColumnsDataBean.getColumnsDisplayedList();
     ItemDescriptor[] itemDescD1 = new ItemDescriptor[ilen + lselection];
     ItemDescriptor[] itemDescC = changeColumnsDataBean.getColumnsAvailableList();
     ItemDescriptor[] itemDescC1 = new ItemDescriptor[ilenC - lselection];

     // Determine position to insert selected items
     int ipos = 0;
     // With one displayed row r, Add After inserts at r+1 and Add Before at r; with none, Add
     // Before inserts at 0 and Add After at the end.
     if (rselection == 1 )
     {
       if (mode == ADD_AFTER)
         ipos = m_rselections[0] + 1;
       else
         ipos = m_rselections[0];
     }
     else
       if (mode == ADD_BEFORE)
         ipos = 0;
       else
         ipos = ilen;

     // Displayed rows ahead of the insertion point are copied unchanged.
     if (ipos > 0)
     {
       for (j = 0; j < ipos; j++)
       {
         itemDescD1[j] = itemDescD[j];
         iposD++;
       }
     }

     // Selected available items go into the displayed array after the copied prefix; the others
     // fill the new available array.
     for (i = 0; i < ilenC; i++)
     {
       bisAvailable = false;
       for (j = 0; j < lselection; j++)
       {
         if (i == m_lselections[j])
           bisAvailable = true;
       }
       if (bisAvailable)
       {
         iposD = iposD + 1;
         itemDescD1[iposD - 1] = itemDescC[i];
       }
       else
       {
         iposA = iposA + 1;
         itemDescC1[iposA - 1] = itemDescC[i];
       }
     }

     // move displayed entries back into the 'newly formed' displayed array
     if (ipos < ilen)
     {
       // The remaining displayed rows follow the block. Example: displayed [A,B,C], available
       // [X,Y,Z], left {0,2}, right {1}, Add After gives ipos 2, displayed [A,B,X,Z,C] and
       // available [Y].
       for (j = ipos; j < ilen; j++)
       {
         iposD = iposD + 1;
         itemDescD1[iposD - 1] = itemDescD[j];
       }
     }

     // Both lists are stored before the refresh, so the list boxes render the new arrays.
     changeColumnsDataBean.setColumnsDisplayedList(itemDescD1);
     changeColumnsDataBean.setColumnsAvailableList(itemDescC1);

     // refresh both lists so the changed members are rendered properly
     m_pm.refreshComponent(AVAILABLE_LISTBOX);
     m_pm.refreshComponent(DISPLAY_LISTBOX);
   }
}
