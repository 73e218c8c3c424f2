package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.Trace;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

import java.util.Vector;

/**
 * Holds AS400Object entries for a filtered object list. loadObjectListFromAS400 adds the first
 * block of records plus a placeholder for each record not yet returned.
 * loadAdditionalDataFromAS400 then overwrites placeholders in place, using the saved list handle
 * and PCML document.
 */
public class ObjectListVector extends Vector
{
    // Class level variables
    private AS400 m_systemObject;
    private String m_systemName;      
    private AS400Message[] m_messageList;
    /**
     * m_command and m_parameter record the step under way; the open-call failure trace reports
     * m_command.
     */
    private String m_command;
    private String m_parameter;
    private boolean m_remoteCommandError = false;
    private String m_objectType;
    private String m_objectName;
    private String m_libraryName;
    private boolean m_bActiveSbsList = false;
    private String  m_sJobName;
    private String  m_sJobUser;
    private String  m_sJobNumber;
    private boolean m_bJobLibraryList  = false;
    private Object m_listHandle = null;  // We need this for when we call QGYGTLE
    private ProgramCallDocument m_pcml = null;
    /**
     * Counts only records actually received, never placeholders.
     */
    private int m_currentListSize;
    // Variables set based on type of library list we are handling.  A job-based
    // library list contains the extended attribute versus the text description
    private String m_api;
    /**
     * Every PCML path is built from these three names, so they must match element names in the
     * qgyolobj PCML document.
     */
    private String m_api2;
    private String m_receiver;
    
  private UIServices    services;         

    // Constant
    private static final String BLANKS_10 = "          ";

    // Constructors

    /**
    Constructs an ObjectListVector object.  This vector is designed
    to hold a list of objects that meet a filter selection.  These filter
    selection are the object type, object name, and library name. After
    constructing this vector, call the method loadObjectListFromAS400().
    
    @param systemObject The system to list the objects from
    @param objectType The type of object in the vector
    @param objectName The name of object in vector
    @param libraryName
    @exception ProgramCallException If a program call fails after list is opened
    */

    public ObjectListVector(AS400 systemObject, 
                            String objectType, 
                            String objectName,
                            String libraryName) throws ProgramCallException
    {
        final String METHOD_NAME = "ObjectListVectgor: ";
        
        // Set the system name
        m_systemObject = systemObject;
        // systemObject must not be null; its name is read here.
        m_systemName = m_systemObject.getSystemName();

        // Set object data
        setObjectType(objectType);
        setObjectName(objectName);
        
        // Stays a single blank for names shorter than 8, which sends them to the regular branch
        // unchanged. libraryName must not be null.
        String sLibrary = " ";  
        // This can be a tricky bit.  If the library name length is 8 or more, then
        // we are either doing a normal library, or getting jobl from an active job.
        // If the length is less than 8, then we know we are getting a generic library
        // list
        if (libraryName.length() >= 8)
        {
            sLibrary = libraryName.substring(0,8);  
        }

        
        // Job Library.
        if (sLibrary.equals("*JOBLIBL"))
        {
            // The filter library is *LIBL, and the job is identified by the fields parsed below.
            setLibraryName("*LIBL");
            m_bJobLibraryList = true;
            // Parse out the requesting job 
            String sJob = libraryName.substring(8);
            // After the 8-character prefix come 10 characters of job name, 10 of user, then the
            // job number. libraryName therefore needs at least 28 characters, or substring throws
            // StringIndexOutOfBoundsException.
            m_sJobName   = sJob.substring(0,10);
            m_sJobUser   = sJob.substring(10, 20);
            m_sJobNumber = sJob.substring(20);
            Trace.log(Trace.INFORMATION, METHOD_NAME+"Job library list requested for job: "+m_sJobName+"/"+m_sJobUser+"/"+m_sJobNumber);    
            
            // The job variant reads receiver2, and the load loop reads the extended attribute
            // instead of the text description.
            m_api = "qgyolobj2";
            m_api2 = "qgygtle2";
            m_receiver = "receiver2";
        }
        else  // "regular" Library         
        {
            setLibraryName(libraryName);
            m_api = "qgyolobj";
            m_api2 = "qgygtle";
            m_receiver = "receiver";
        }
        
        services = new UIServices();
    }

    
    // GET Methods

    public String getSystemName() 
    {
        return m_systemName; 
    }
    
    public AS400 getSystemObject()
    {
        return m_systemObject; 
    }
    
    public String getObjectType()
    {
       return m_objectType;
    }
    
    public String getObjectName()
    {
        return m_objectName;
    }

    public String getLibraryName()
    {
        return m_libraryName;
    }    

    public Object getListHandle()
    {
        return m_listHandle;
    }
    
    public ProgramCallDocument getPCMLObject()
    {
        return m_pcml;
    }

    public int getCurrentListSize()
    {
        return m_currentListSize;
    }
    
    public AS400Message[] getMessageList()
    {
        return m_messageList;
    }
    
    /**
     * as400Object must not be null; the cached system name is refreshed from it.
     */
    public void setSystemObject(AS400 as400Object)
    {
        m_systemObject = as400Object;
        m_systemName = m_systemObject.getSystemName();
    }

    public void setObjectType(String value)
    {
        m_objectType = value;
    }
    
    public void setObjectName(String value)
    {
        m_objectName = value;
    }
    
    public void setLibraryName(String value)
    {
        m_libraryName = value;
    }
    
    /**
     * Opens the list, appends the returned records, then appends a placeholder for each record not
     * yet returned. It appends to whatever the vector already holds, since nothing is cleared
     * first. Returns true on every path that does not throw; failures throw ProgramCallException.
     */
    public boolean loadObjectListFromAS400() throws ProgramCallException
    {
        final String METHOD_NAME = "ObjectListVectgor.loadObjectListFromAS400: ";

        boolean returnValue = true;    // Assume success    
        ProgramCallDocument pcml;
        
        //Object representings attributes for AS400Object in vector
        String objectName;
        String objectLibrary;
        String objectType;
        String objectDescription = " ";           
        String objectAttribute = " ";        
    
        // We will need the list handle to call QGYGTLE later
        Object listHandle = null;

        // Total number of records returned, including the initial start record
        int totalRecords = 0;                 

        m_command = "ProgramCallDocument";
        try {            
            // Create an instance of the ProgramCallDocument object
            pcml = new ProgramCallDocument(getSystemObject(), "com.ibm.as400.opnav.qgyolobj");
            // Save pcml object so the later QGYGTLE calls can reuse it
            m_pcml = pcml;
                        
            // Set the receiver length to the output size of the receiver structure
            m_command = "setValue";
            m_parameter = m_api+".receiverLength";
            // The length passed must equal the receiver's PCML output size, so both come from the
            // same element.
            pcml.setValue(m_parameter, new Integer (pcml.getOutputsize(m_api+ "."+m_receiver)));
            
            // Set the filter for object type (to satisfy type-specific requests)
            m_parameter = m_api+".typeFilter";
            pcml.setValue(m_parameter, getObjectType());

            // Set the filter for object name (to satisfy object-specific requests)
            m_parameter = m_api+".nameFilter.name";
            objectName = getObjectName();
            // Names are padded with blanks to 10 characters. Example: "ABC" (3) gets 7 blanks. A
            // value longer than 10 makes substring throw StringIndexOutOfBoundsException.
            int nextIndex = objectName.length();
            objectName = objectName + BLANKS_10.substring(nextIndex);
            pcml.setValue(m_parameter, objectName);
            
            // Set the filter for library name (to satisfy library-specific requests)
            m_parameter = m_api+".nameFilter.lib";
            objectLibrary = getLibraryName();
            // Same 10-character padding as the name. Example: *LIBL (5) gets 5 blanks.
            nextIndex = objectLibrary.length();
            objectLibrary = objectLibrary + BLANKS_10.substring(nextIndex);
            pcml.setValue(m_parameter, objectLibrary);
            
            // If we are working with a job library, then we will need to
            // set the job information
            if (m_bJobLibraryList)
            {
                // Set the job name
                m_parameter = m_api+".jobID.jobName";
                pcml.setValue(m_parameter, m_sJobName);
                
                // Set the job user
                m_parameter = m_api+".jobID.jobUser";
                pcml.setValue(m_parameter, m_sJobUser);
                
                // Set the job number
                m_parameter = m_api+".jobID.jobNumber";
                pcml.setValue(m_parameter, m_sJobNumber);
                
                // Sort the returned data on three keys
                int nKeys = 3;      
                int nbrKeys[] = new int[1];    
                int pos = 0;
                int len = 0;
                int type = 1;
                m_parameter = m_api+".sortInfo.nbrKeys";
                // This count must match the three sortFields entries filled by the loop.
                pcml.setIntValue(m_parameter, nKeys);   // Sort returned data on three keys                 
             
                for (int ii=0; ii<nKeys; ii++)
                {
	            // The one-element index array selects which sortFields entry the following calls
	            // write.
	            nbrKeys[0] = ii;
                    switch (ii)
                    {
                        case 0:  // Positions 1-10
                            m_parameter = m_api+".sortInfo.sortFields.keyFieldPos";
                            pos = 1;
                            pcml.setIntValue(m_parameter, nbrKeys, 1);   
                            
                            m_parameter = m_api+".sortInfo.sortFields.keyFieldLen";
                            len = 10;  
                            pcml.setIntValue(m_parameter, nbrKeys, len); 
                            break;
                            
                        case 1:  // Positions 21-30
                            m_parameter = m_api+".sortInfo.sortFields.keyFieldPos";
                            pos = 21;
                            pcml.setIntValue(m_parameter, nbrKeys, pos);
                            
                            m_parameter = m_api+".sortInfo.sortFields.keyFieldLen";
                            len = 10;   // 10 bytes in field
                            pcml.setIntValue(m_parameter, nbrKeys, len); 
                            break;
                            
                        case 2:  // Positions 53-56
                            m_parameter = m_api+".sortInfo.sortFields.keyFieldPos";
                            pos = 53;
                            pcml.setIntValue(m_parameter, nbrKeys, pos);
                            
                            m_parameter = m_api+".sortInfo.sortFields.keyFieldLen";
                            len = 4;   // 4 bytes in field
                            pcml.setIntValue(m_parameter, nbrKeys, len); 
                            break;
                            
                    } // Switch statement
                    
                    // Every key gets the same type and order; only position and length differ:
                    // (1,10), (21,10), (53,4).
                    m_parameter = m_api+".sortInfo.sortFields.keyFieldType";
                    type = 4;
                    pcml.setIntValue(m_parameter, nbrKeys, type); 
                    
                    
                    m_parameter = m_api+".sortInfo.sortFields.sortOrder";
                    pcml.setValue(m_parameter, nbrKeys, "1"); 
                    
                    m_parameter = m_api+".sortInfo.sortFields.reserved";
                    pcml.setValue(m_parameter, nbrKeys, "\0");    
                    
                } // For loop
                
            } // Job Library Filter

            // Call the program
            int startRecord = 0;
            m_command = "callProgram";
            m_parameter = m_api;
            boolean successValue = pcml.callProgram(m_api);

            // The message list is fetched before the success check, so getMessageList reflects
            // this call even when it succeeded.
            m_messageList = pcml.getMessageList( m_api );
            // If an error occurred.  
            if ( !successValue )
            {
                Trace.log( Trace.WARNING, METHOD_NAME + "Call to API qgyolobj failed. "+ m_command );                

                for (int msgIndex = 0; msgIndex < m_messageList.length; ++msgIndex)
                {
                    Trace.log( Trace.WARNING, METHOD_NAME + m_messageList[msgIndex].getID() + "  " + m_messageList[msgIndex].getText());
                }
                throw new ProgramCallException( m_messageList, m_systemObject );
            }
            
            // Start the loop that retrieves data from the list 
            int indexValues[] = new int[1];  // Used for PCML setValue calls
               
            // Object values
            String objValue = "getValue";
            m_parameter = m_api+ ".listInfo.rcdsReturned";
            // This covers only the first block; later blocks come through
            // loadAdditionalDataFromAS400.
            int rcdsReturned = pcml.getIntValue( m_parameter );         
            Trace.log( Trace.INFORMATION, METHOD_NAME + "QGYOLOBJ records returned: " + rcdsReturned );                                

            // Loop over each record that was returned
            for (int i = 0; i < rcdsReturned; ++i)
            {
                indexValues[0] = i;

                // Retrieve the current data in this index
                m_parameter = m_api+ "."+m_receiver+".name";
                objectName = (String)pcml.getValue( m_parameter, indexValues );
                                 
                m_parameter = m_api+ "."+m_receiver+".lib";
                objectLibrary = (String)pcml.getValue( m_parameter, indexValues );                                
                    
                m_parameter = m_api+ "."+m_receiver+".type";
                objectType = (String)pcml.getValue( m_parameter, indexValues );                

                // Job lists read the extended attribute and leave the description at a single
                // blank. Regular lists read the description and leave the attribute at a single
                // blank.
                if (!m_bJobLibraryList)
                {
                    m_parameter = m_api+ "."+m_receiver+".text.data";
                    objectDescription = (String)pcml.getValue( m_parameter, indexValues );                
                }
                else
                {
                    m_parameter = m_api+ "."+m_receiver+".attribute.data";
                    objectAttribute = (String)pcml.getValue( m_parameter, indexValues );               
                }   
                
                // Construct AS400Object with data
                AS400Object opnavObjectToAdd = new AS400Object( m_systemObject, objectName, objectLibrary );

                // increment the current size of the list
                m_currentListSize++;
                
                // Set the type of object in the list
                opnavObjectToAdd.setType( objectType );

                // Set the description
                opnavObjectToAdd.setDescription( objectDescription );

                // Set the extended attribute
                opnavObjectToAdd.setExtendedAttribute(objectAttribute);
                
                // Add object to vector
                addElement( opnavObjectToAdd );

            }  // for ( int i = 0; i < rcdsReturned; ++i )

            int totalRcds = rcdsReturned;   // Intial total records                


            // Get the value of total records
            m_command = "getValue";
            m_parameter = m_api+ ".listInfo.totalRcds" ;
            totalRecords = ((Integer)pcml.getValue( m_parameter )).intValue(); 
            
            // Get the value of the list handle
            m_command = "getValue";
            m_parameter = m_api+ ".listInfo.rqsHandle" ;
            // Saved for loadAdditionalDataFromAS400, which sends it as the request handle.
            m_listHandle = pcml.getValue( m_parameter ); 
            
            Trace.log( Trace.INFORMATION, METHOD_NAME + "QGYOLOBJ records returned/total: "+ rcdsReturned+"/"+ totalRecords);                          

            // Create empty items for the records not yet returned, this way we only
            // need to do a qgygtle to update the list.
            int nEmptyRecords = totalRecords - totalRcds;
            

            Trace.log( Trace.INFORMATION, METHOD_NAME + "Created " +nEmptyRecords+ " empty records. ");                          
           
            // Example: a total of 500 with 50 returned gives 450 placeholders. The vector then
            // holds 500 entries after a first load, and later blocks land at their final indexes.
            for (int numCount = 0; numCount < nEmptyRecords; numCount++)
            {
                // Placeholders get no extended attribute and don't count toward m_currentListSize.
                objectName = "Empty item";
                objectLibrary = " " ;
                objectType = " ";
                objectDescription = " ";
                
                // Construct AS400Object with data
                AS400Object opnavObjectToAdd = new AS400Object( m_systemObject, objectName, objectLibrary );
                
                // Set the type of object in the list
                opnavObjectToAdd.setType( objectType );
                
                // Set the description
                opnavObjectToAdd.setDescription( objectDescription );
                
                // Add object to vector
                addElement( opnavObjectToAdd );
            } // For                                
        }  // try
        catch (PcmlException pm) 
        {
            String sMessage = "";
            // The wrapped exception's message is reported when present, otherwise the
            // PcmlException's own.
            Exception problem = pm.getException();

            if ( problem != null )
            {
                sMessage = problem.getLocalizedMessage();
            }
            else
            {   
                sMessage = pm.getLocalizedMessage();
            }
            Trace.log( Trace.WARNING, METHOD_NAME + sMessage);

            throw new ProgramCallException(sMessage, m_systemObject );

        }     
        
        return returnValue;
    }  // loadOBjectListFromAS400
    

    // This is an empty list.  We need to get data when someone scrolls through list or when
    // list view wants the image or text description
    public void loadAdditionalDataFromAS400(int startRecord) throws ProgramCallException
    {
        // Requires a prior successful loadObjectListFromAS400, which supplies the PCML document
        // and list handle. startRecord is 1-based.
        final String METHOD_NAME = "ObjectListVector.loadAdditionalDataFromAS400: ";

        // Local variable to track how many records were returned, and the actual index in the list
        // to start storing object in
        int rcdsReturned = 0;
        int totalRcds    = 0;
        int currentSize  = 0; 
                
        int totalRecords = 0;                 
        int indexValues[] = new int[1];  // Used for PCML setValue calls
        Integer startRcd;
        
        //Object representings attributes for AS400Object in vector
        String objectName;
        String objectLibrary;
        String objectType;
        String objectDescription = " ";           
        String infoComplete;         // Flag whether QGYCLST may need to be called


        // This is the list handle we need to get data
        Object listHandle = null;
    
        // Get the current list handle
        listHandle = getListHandle();
        AS400Object opnavObjectToAdd;
                 
        m_command = "ProgramCallDocument";
        // This is the open call's document. It is null if loadObjectListFromAS400 never ran, and
        // the first setValue then fails with NullPointerException.
        ProgramCallDocument pcml = getPCMLObject();        
        try {            

            startRcd =  new Integer(startRecord);
                  
            // Set the list handle to get data from
            m_command = "setValue";
            m_parameter = m_api2+".requestHandle";
            pcml.setValue(m_parameter, listHandle);
            
            // Set the receiver length to the output size of the receiver structure
            m_command = "setValue";
            m_parameter = m_api2+".receiverLength";
            pcml.setValue(m_parameter, new Integer (pcml.getOutputsize(m_api2+ "."+m_receiver)));
            
            // Set the starting record
            m_command = "setValue";
            m_parameter = m_api2+".startRecord";
            pcml.setValue(m_parameter, startRcd);

            
            // Call the program
            m_command = "callProgram";
            m_parameter = m_api2;
            boolean successValue = pcml.callProgram(m_api2);
            if ( !successValue )
            {        
                Trace.log( Trace.WARNING, METHOD_NAME + "Call to QGYGTLE failed." );
                // Get the message list for the API
                m_messageList = pcml.getMessageList( m_api2 );

                for (int msgIndex = 0; msgIndex < m_messageList.length; ++msgIndex)
                {
                    Trace.log( Trace.WARNING, METHOD_NAME + m_messageList[msgIndex].getID() + "  " + m_messageList[msgIndex].getText());
                }                
                throw new ProgramCallException( m_messageList, m_systemObject );
            }  // Call failed
                                   
            // Start the loop that retrieves data from the list.  Get the records returned parameter           
            m_command = "getValue";
            m_parameter = m_api2+ ".listInfo.rcdsReturned";
            rcdsReturned = pcml.getIntValue( m_parameter );         
         
            // Loop over each record that was returned and fill in the value in the correct index
            for (int i = 0; i < rcdsReturned; ++i)
            {
                indexValues[0] = i;

                // Retrieve the current data in this index
                m_command = "getValue";
                m_parameter = m_api2+ "."+m_receiver+".name";
                objectName = (String)pcml.getValue( m_parameter, indexValues );
                
                m_parameter = m_api2+ "."+m_receiver+".lib";
                objectLibrary = (String)pcml.getValue( m_parameter, indexValues );
               
                m_parameter = m_api2+ "."+m_receiver+".type";
                objectType = (String)pcml.getValue( m_parameter, indexValues );
                
                // Only get the text description for regular libraries
                if (!m_bJobLibraryList)
                {
                    m_parameter = m_api2+ "."+m_receiver+".text.data";
                    objectDescription = (String)pcml.getValue( m_parameter, indexValues );
                }
                else
                {
                    // Job lists get a blank description; the entry's extended attribute is not
                    // touched.
                    objectDescription = " ";
                }                

                // startRecord is 1-based while Vector indexes are 0-based. Example: startRecord 51
                // with i 0 writes element 50. The placeholder must already exist, or elementAt
                // throws ArrayIndexOutOfBoundsException.
                opnavObjectToAdd = (AS400Object)elementAt(startRecord + i - 1);
                
                // Set object's name
                opnavObjectToAdd.setName(objectName);

                // Set the library of the object
                opnavObjectToAdd.setLibrary(objectLibrary);

                // Set the type of object in the list
                opnavObjectToAdd.setType( objectType );

                // Set the description
                opnavObjectToAdd.setDescription( objectDescription );
                
            }  // for ( int i = 0; i < rcdsReturned; ++i )

            m_currentListSize += rcdsReturned;
            
            totalRcds = rcdsReturned;   // Intial total records                

            // Get the value of total records
            m_command = "getValue";
            // The total, completion flag and handle are read from the open call's listInfo
            // (m_api), not from m_api2.
            m_parameter = m_api+ ".listInfo.totalRcds" ;
            totalRecords = pcml.getIntValue( m_parameter ); 

            // Check to see if the information is complete
            m_command = "getValue";
            m_parameter = m_api+ ".listInfo.infoComplete" ;
            infoComplete = (String) pcml.getValue( m_parameter );             
            
            Trace.log( Trace.INFORMATION, METHOD_NAME + "QGYGTLE records returned/current/total: "+ rcdsReturned+"/"+ m_currentListSize + "/"+totalRecords);                          
 
            // qgyclst releases the handle only when this equality holds; otherwise the handle
            // stays open for further qgygtle calls.
            if (m_currentListSize == totalRecords)
            {
                
                // We need close the list handle if this is the last of the list
                m_command = "getValue";
                m_parameter = m_api+ ".listInfo.rqsHandle" ;
                Object requestHandle = pcml.getValue( m_parameter ); 
            
                m_command = "setValue";
                m_parameter = "qgyclst.closeHand";
                pcml.setValue(m_parameter, requestHandle);
                
                // Call the program
                m_command = "callProgram";
                m_parameter = "qgyclst";
                boolean successValueClst = pcml.callProgram("qgyclst");
                if ( !successValueClst )
                {        
                    Trace.log( Trace.WARNING, METHOD_NAME + "Call to QGYCLST failed." );
                    // Get the message list for QGYCLST
                    m_messageList = pcml.getMessageList( "qgyclst" );
                    
                    for (int msgIndex = 0; msgIndex < m_messageList.length; ++msgIndex)
                    {
                        Trace.log( Trace.WARNING, METHOD_NAME + m_messageList[msgIndex].getID() + "  " + m_messageList[msgIndex].getText());
                    }                
                    throw new ProgramCallException( m_messageList, m_systemObject );
                }  // Call failed
            }  // Last record in list
        }
        catch (PcmlException pm) 
        {
            // Only the PcmlException's own message is passed on here.
            throw new ProgramCallException(pm.getLocalizedMessage(), m_systemObject );
        }
    }  // loadAdditionalDataFromAS400
    
    //------- Start OpNavTrace changes ------//

    private static boolean debugFlag = true;

    private static void debug(String s)
    {
        if (debugFlag)
            System.out.println("ObjectListVector: "+s);
    }


    //------- End OpNavTrace changes ------//    

}  // class
