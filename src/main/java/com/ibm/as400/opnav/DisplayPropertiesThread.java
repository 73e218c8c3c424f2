package com.ibm.as400.opnav;

import java.awt.Frame;

//    An internal thread class used to spin up
//    property sheets on other, non-UI, threads, but
//  keep the UI threads message loop alive.
//    Never call this directly to display properties.
class DisplayPropertiesThread extends Thread
   {

      Frame            m_owner;
      ObjectName      m_objectName;
    public   UIServicesException   m_ui;

      public DisplayPropertiesThread( UIServices uiServices, Frame owner, ObjectName objectName )
      {
         services = uiServices;
         m_ui = null;
         m_owner = owner;
         m_objectName = objectName;
      }

      public void run()
      {
         if( m_owner != null )
            m_owner.setEnabled( false );

            try {
                    services.displayProperties2(m_owner, m_objectName);
                }
            catch(UIServicesException ui)
                {
                m_ui = ui;
                }

         if( m_owner != null )
         {
            m_owner.setEnabled( true );
            m_owner.toFront();
         }

      }
        private final  UIServices   services;

    }   // class DisplayPropertiesThread
