package com.ibm.as400.opnav;

import com.ibm.as400.access.AS400;
import com.ibm.as400.access.AS400Message;
import com.ibm.as400.access.Trace;
import com.ibm.as400.data.PcmlException;
import com.ibm.as400.data.ProgramCallDocument;

import java.util.Vector;

/**
*  Vector of AS/400 system object list entries. This vector is used by
*  basic system ojbect list tasks to contain the results of a QGYROBJ call.
*/


public class SimpleObjectListVector extends Vector {

    private AS400 m_systemObject;
    private String m_systemName;
    private AS400Message[] m_messageList;
    private String m_command;
    private String m_parameter;
    private boolean m_remoteCommandError = false;
    private String m_objectType;
    private String m_objectName;
    private UIServices services;
    private Object m_listHandle = null;
    private ProgramCallDocument m_pcml = null;
    private int m_currentListSize = 0;

    private String m_api;
    private String m_api2;
    private String m_receiver;

    private static final String BLANKS_10 =
                                       "          ";

    /**
    *  Construct the new system object list.
    *
    *  @param  systemObject    AS/400 system
    *  @param  objectType      Type of AS/400 object
    *  @param  objectName      Name of AS/400 object
    */

    SimpleObjectListVector(   AS400   systemObject,
                              String  objectType,
                              String  objectName    ) throws ProgramCallException
    {

        super();

        services = new UIServices();
        m_systemObject = systemObject;
        m_systemName = systemObject.getSystemName();

        setObjectType(objectType);
        setObjectName(objectName);

        // These are the PCML program names: one opens the list, one gets further entries. Both
        // share the receiver element name, and the field paths used later are built from them.
        m_api = "qgyrobj";   //QGYROBJ
        m_api2 = "qgygtle";  //QGYGTLE
        m_receiver = "receiver";  //QGYROBJ and QGYGTLE
    }




    /**
    * Returns the system name.
    *
    * @return The system name.
    **/
    public String getSystemName() {
        return m_systemName;
    }

    /**
    * Returns the AS400 object.
    *
    * @return The AS400 object.
    **/
    public AS400 getSystemObject() {
        return m_systemObject;
    }

    /**
    * Returns the object type.
    *
    * @return The object type.
    **/
    public String getObjectType() {
        return m_objectType;
    }

    /**
    * Returns the object name.
    *
    * @return The object name.
    **/
    public String getObjectName() {
        return m_objectName;
    }

    /**
    * Returns the request handle of the open list.
    *
    * @return The list request handle, or null if no list has been opened.
    **/
    public Object getListHandle() {
        return m_listHandle;
    }

    /**
    * Returns the PCML document object.
    *
    * @return The PCML document, or null if there is none for this list.
    **/
    public ProgramCallDocument getPCMLObject() {
        return m_pcml;
    }

    /**
    * Returns the number of list entries fetched from the AS/400 so far.
    *
    * @return The number of fetched entries.
    **/
    public int getCurrentListSize() {
        return m_currentListSize;
    }

    /**
    * Returns the message list.
    *
    * @return The message list.
    **/
    public AS400Message[] getMessageList() {
        return m_messageList;
    }

    /**
    * Sets the system object.
    *
    * @param  value The system object.
    **/
    public void setSystemObject(AS400 value) {
        m_systemObject = value;
        m_systemName = m_systemObject.getSystemName();
    }

    /**
    * Sets the object type.
    *
    * @param  value The object type.
    **/
    public void setObjectType(String value) {
        m_objectType = value;
    }

    /**
    * Sets the object name.
    *
    * @param  value The object name.
    **/
    public void setObjectName(String value) {
        m_objectName = value;
    }


    /**
    * Loads the remote object list from the AS/400.
    * If this application can't load the remote object list from the AS/400,
    * it throws ProgramCallException.
    * <p>The loaded objects are added to this vector.
    *
    * @return True; failures are reported by ProgramCallException.
    **/
    public boolean loadObjectListFromAS400() throws ProgramCallException
    {

        String logPrefix = "SimpleObjectListVector.loadObjectListFromAS400: ";
        int[] index;
        int totalRcds, rcdsReturned;
        Object listHandle = null;
        Integer startRecord = 0;

        // Build the parameter list for the call.
        // Setup the parameter list, templates, and program name.
        m_command = "ProgramCallDocument";

        //QGYRPRTL printer devices
        if ( getObjectType().equals("*PRTDEV") ) {

            // The object type picks the branch; a null object type throws NullPointerException at
            // the test above, and an unlisted type loads nothing. m_command and m_parameter are
            // updated before each PCML step, so they name the step last attempted if an exception
            // escapes.
            m_parameter = "qgyrprtl";
	        try {
	            ProgramCallDocument pcml = new ProgramCallDocument(getSystemObject(), "com.ibm.as400.opnav.qgyrprtl");
				m_pcml = pcml;

				m_command = "setValue";
				m_parameter = "qgyrprtl.receiverLength";
				// The receiver length passed to the API is taken from the PCML layout of the
				// receiver, so the declared buffer size always matches what the document will
				// parse.
				Integer receiverLength = new Integer(pcml.getOutputsize("qgyrprtl.receiver"));
				pcml.setValue(m_parameter, receiverLength);

				index = new int[1];   //Allocate memory for the indicies.
				index[0] = 0;   //Array (one-dimensional) that will specify the elements indicies

				//
				// Run the QGYRPRTL program.
				//
		        m_command = "callProgram";
		        m_parameter = "qgyrprtl";
				// callProgram returns false when the program ends with errors; the messages are
				// then logged and carried in the ProgramCallException. Entries already added to
				// this vector before any exception stay in it; the vector is never cleared here.
				boolean rc = pcml.callProgram("qgyrprtl");

		        if (rc == false) {
		            // Get the messages
		            m_messageList = pcml.getMessageList("qgyrprtl");
					for (int i=0; i < m_messageList.length; i++) {
						Trace.log(Trace.WARNING, "" + logPrefix + m_messageList[i].getID() + "  " +m_messageList[i].getText());
					}
		            throw new ProgramCallException(m_messageList, getSystemObject());
		        }
		        else
		        {
					index = new int[1];   //Allocate memory for the indicies
					m_command = "getValue";
					m_parameter = "qgyrprtl.listInfo.rcdsReturned";
					rcdsReturned = pcml.getIntValue(m_parameter);
					Trace.log(Trace.INFORMATION, "" + logPrefix + "QGYRPRTL records returned: " + rcdsReturned);

					//
					// Fill in object information we already have.
					// Use the QGYRPRTL PCML to extract the device names from the user space.
					//
					String deviceName;
					int status;
					AS400Object obj;
					// Printer devices have no library, so an empty library is passed, and the
					// description shown is the text form of the device status.
					for (int i = 0; i<rcdsReturned; i++)
					{
						index[0] = i;  //Specify the element's index

			            //Get the name and status from the returned values
			            m_parameter = "qgyrprtl.receiver.deviceName";
			            deviceName = (String)pcml.getValue (m_parameter, index);

			            m_parameter = "qgyrprtl.receiver.status";
			            status = pcml.getIntValue (m_parameter, index);

						//
			            // Currently Device List names are names only.
			            //
						obj = new AS400Object(m_systemObject, deviceName, "");
			            obj.setDeviceStatus(status);
			            obj.setDescription(obj.getDeviceStatus());  //Set description from the status
			            addElement(obj);
					}

					//
					// Continue loading objects from system until complete
					//
					m_command = "getValue";
					m_parameter = "qgyrprtl.listInfo.totalRcds";
					totalRcds = ((Integer)pcml.getValue(m_parameter)).intValue();

					int counter = rcdsReturned;
					// The remaining records are read with QGYGTLE against the list that QGYRPRTL
					// opened, and the results are appended after the first block.
					while (counter < totalRcds) {

						// Set value for start record
						startRecord = new Integer(counter + 1);

						// Get the request handle
						m_command = "getValue";
						m_parameter = "qgyrprtl.listInfo.rqsHandle";
						// The request handle names the open list on the server; QGYGTLE and
						// QGYCLST both need it to address the same list.
						listHandle = pcml.getValue(m_parameter);

						// Set the request handle so the next record will be retrieved
						m_command = "setValue";
						m_parameter = "qgygtle.requestHandle";
						pcml.setValue(m_parameter, listHandle);

						// Compute the length of the API response for this list.
						m_command = "getOutputsize";
						m_parameter = "qgygtle.receiver";
						// The output size is computed again before every call, so receiverLength
						// always describes the current QGYGTLE receiver layout.
						Integer outputSize = new Integer(pcml.getOutputsize(m_parameter));

						// Set the receiver length
						m_command = "setValue";
						m_parameter = "qgygtle.receiverLength";
						pcml.setValue(m_parameter, outputSize);

						m_command = "setValue";
						m_parameter = "qgygtle.startRecord";
						pcml.setValue(m_parameter, startRecord);

						//Get the next record into the user space
						m_command = "callProgram";
						m_parameter = "qgygtle";
						boolean rcNentry = pcml.callProgram("qgygtle");
				        m_command = "getMessageList";
				        m_parameter = "qgygtle";

						// Get the messages
						m_messageList = pcml.getMessageList("qgygtle");

				        if (rcNentry == false) {
				            Trace.log(Trace.WARNING, logPrefix + "Call to QGYGTLE failed.");

							for (int msgCount=0; msgCount < m_messageList.length; ++msgCount) {
								Trace.log(Trace.WARNING, "" + logPrefix + m_messageList[msgCount].getID() + "  " +m_messageList[msgCount].getText());
							}

				            // Send a ProgramCallException message error.
				            throw new ProgramCallException(m_messageList, getSystemObject());
				        }

						m_command = "getValue";
						m_parameter = "qgygtle.listInfo.rcdsReturned";
						rcdsReturned = pcml.getIntValue(m_parameter);

						//
						// Update object information we already have.
						//
						String object, library;
						for (int i = 0; i<rcdsReturned; i++)
						{
							index[0] = i;  //Specify the element's index

				            //Get the name and library from the returned values
				            m_command = "getValue";
							m_parameter = "qgygtle.receiver.objectName";
				            object = (String)pcml.getValue(m_parameter, index);

				            m_parameter = "qgygtle.receiver.objectLibrary";
				            library = (String)pcml.getValue(m_parameter, index);

				            m_parameter = "qgygtle.receiver.status";
				            status = pcml.getIntValue(m_parameter, index);

							obj = new AS400Object(m_systemObject, object, "");
				            obj.setDeviceStatus(status);
				            obj.setDescription(obj.getDeviceStatus());
				            addElement(obj);

						}

						counter += rcdsReturned;
					}


			    	// Now close list
				    m_command = "getValue";
					m_parameter = "qgyrprtl.listInfo.rqsHandle";
					// The list is closed only after every record has been appended. A failed close
					// still throws, even though the vector is already full.
					listHandle = pcml.getValue(m_parameter);
					m_command = "setValue";
					m_parameter = "qgyclst.closeHand";
					pcml.setValue(m_parameter, listHandle);

		        	m_command = "callProgram";
		        	m_parameter = "qgyclst";
				    boolean rcClst =  pcml.callProgram("qgyclst");
		        	m_command = "getMessageList";
		        	m_parameter = "qgyclst";

		          	// Get the messages
				    m_messageList = pcml.getMessageList("qgyclst");

				    if (rcClst == false) {
				        Trace.log(Trace.WARNING, logPrefix + "Call to QGYCLST failed.");

					    for (int msgCount=0; msgCount < m_messageList.length; ++msgCount) {
					        Trace.log(Trace.WARNING, "" + logPrefix + m_messageList[msgCount].getID() + "  " +m_messageList[msgCount].getText());
					    }

					    // Send a ProgramCallException message error.
					    throw new ProgramCallException(m_messageList, getSystemObject());
				    }

		            return true;
		        }
	        }
	        catch (PcmlException pecmlEx)
	        {
				// Extract the exception object nested within the PcmlException.
				Exception ex = pecmlEx.getException();

				// If the exception object is null, output the original PCML exception.
				String msg = pecmlEx.getLocalizedMessage();
				// The message of the nested exception is preferred because it usually names the
				// underlying cause; if there is none, the PcmlException's own message is used.
				if ( ex != null )
				{
					msg = ex.getLocalizedMessage();
				}
				Trace.log(Trace.WARNING, "" + logPrefix + msg);

	            // Send a ProgramCallException message error.
	            throw new ProgramCallException(msg, getSystemObject());
	        }
		}


        //QGYROBJ objects
        else if ( getObjectType().equals("*USRPRF") || getObjectType().equals("*LIB")) {

            m_parameter = "qgyrobj";
            try {
                ProgramCallDocument pcml = new ProgramCallDocument(getSystemObject(), "com.ibm.as400.opnav.qgyrobj");
				m_pcml = pcml;

				m_command = "setValue";
				m_parameter = "qgyrobj.receiverLength";
				Integer receiverLength = new Integer(pcml.getOutputsize("qgyrobj.receiver"));
				pcml.setValue(m_parameter, receiverLength);

				m_parameter = "qgyrobj.objectType";
				pcml.setValue(m_parameter, getObjectType());

				//create qualified name
				m_parameter = "qgyrobj.qualObjectName";
				String upperObjectName = getObjectName();
				int len = getObjectName().length();
				// This pads the name with blanks to 10 characters, e.g. "QGPL" (4) plus 6 blanks.
				// A name longer than 10 characters makes substring throw
				// StringIndexOutOfBoundsException.
				upperObjectName += BLANKS_10.substring(len);
				// The library is fixed to QSYS, padded to 10 characters, giving a 20-character
				// qualified name of object then library.
				String upperLibraryName = "QSYS" + BLANKS_10.substring(4);
				pcml.setValue(m_parameter, upperObjectName + upperLibraryName);

				index = new int[1];   //Allocate memory for the indicies.
				index[0] = 0;   //Array (one-dimensional) that will specify the elements indicies

				//
				// Run the QGYROBJ program.
				//
				m_command = "callProgram";
				m_parameter = "qgyrobj";
				boolean rc = pcml.callProgram("qgyrobj");
				m_messageList = pcml.getMessageList("qgyrobj");

		        if (rc == false) {
		            Trace.log(Trace.WARNING, "" + logPrefix + "Call to QGYROBJ failed.");
		            // Get the messages
					for (int i=0; i < m_messageList.length; ++i) {
						Trace.log(Trace.WARNING, "" + logPrefix + m_messageList[i].getID() + "  " +m_messageList[i].getText());
					}

		            // Send a ProgramCallException message error.
		            throw new ProgramCallException(m_messageList, getSystemObject());
		        }
		        else {
					index = new int[1];   //Allocate memory for the indicies
					m_command = "getValue";   //Issue a retrieval request to the program call document
					m_parameter = "qgyrobj.listInfo.rcdsReturned";
					rcdsReturned = pcml.getIntValue(m_parameter);
					Trace.log(Trace.INFORMATION, "" + logPrefix + "QGYROBJ records returned: " + rcdsReturned);

					//
					// Fill in object information we already have.
					// Use the QGYROBJ PCML to extract the object name and library
					// from the user space.
					String object, library, type, description;
					AS400Object obj;
					for (int i = 0; i<rcdsReturned; i++)
					{
						index[0] = i;  //Specify the element's index

						//Get the name and library from the returned values
						m_command = "getValue";
						m_parameter = "qgyrobj.receiver.objectName";
						object = (String)pcml.getValue (m_parameter, index);


						m_parameter = "qgyrobj.receiver.objectLibrary";
						library = (String)pcml.getValue (m_parameter, index);

						m_parameter = "qgyrobj.receiver.objectType";
						type = (String)pcml.getValue (m_parameter, index);

						m_parameter = "qgyrobj.receiver.desc";
						description = (String)pcml.getValue (m_parameter, index);

						obj = new AS400Object(m_systemObject, object, "");
						// Only this branch counts fetched entries; the printer and subsystem
						// branches leave m_currentListSize at 0.
						m_currentListSize++;

						obj.setDescription(description);
						addElement(obj);
					}

					//
					// Get the total number of objects in the list
					//
					m_command = "getValue";

					m_parameter = m_api + ".listInfo.totalRcds";
					totalRcds = ((Integer)pcml.getValue(m_parameter)).intValue();

					m_parameter = m_api + ".listInfo.rqsHandle";
					// The handle and m_pcml are kept so that loadAdditionalDataFromAS400 can keep
					// reading this same open list. No other branch sets m_listHandle, so it stays
					// null for them.
					m_listHandle = pcml.getValue(m_parameter);

					Trace.log(Trace.INFORMATION,  "" + logPrefix + "QGYROBJ records returned/total: " +
										rcdsReturned + "/" + totalRcds);

					//
					// Create the additional array of AS400Objects as empty.  The actual
					// objects will be filled in when the client class calls the method
					// to get further data from the server.
					//
					int emptyItems;
					// Placeholders fill the vector up to totalRcds, so every server record already
					// has a slot whose index matches its position in the list. For example, 50
					// returned of 120 total gives 70 placeholders. loadAdditionalDataFromAS400
					// overwrites them in place, not by appending.
					emptyItems = totalRcds - rcdsReturned;
					Trace.log(Trace.INFORMATION,  "" + logPrefix + "Created " + emptyItems + " empty records. ");
					for (int i = 0; i<emptyItems; i++)
					{
						String tempobject = "Empty item";
						String templibrary = " ";
						String temptype = " ";
						String tempdescription = " ";

						obj = new AS400Object(m_systemObject, tempobject, templibrary);
						obj.setType(temptype);
						obj.setDescription(tempdescription);
						addElement(obj);
					}
		            return true;

				}
	        }
	        catch (PcmlException pecmlEx)
	        {
				// Extract the exception object nested within the PcmlException.
				Exception ex = pecmlEx.getException();

				// If the exception object is null, output the original PCML exception.
				String msg = pecmlEx.getLocalizedMessage();
				if ( ex != null )
				{
					msg = ex.getLocalizedMessage();
				}
				Trace.log(Trace.WARNING, "" + logPrefix + msg);

	            // Send a ProgramCallException message error.
	            throw new ProgramCallException(msg, getSystemObject());
	        }
		}


		//QWDRSBSD subsystem jobs
        else if ( getObjectType().equals("*SBSD") ) {

            m_parameter = "qwdrsbsd";
            try {
                ProgramCallDocument pcml = new ProgramCallDocument(getSystemObject(), "com.ibm.as400.opnav.qwdrsbsd");
				m_pcml = pcml;

				m_parameter = "qwdrsbsd.subsystemName";

				int index2[] = {0};
				// The subsystem name parameter is a fixed-length, blank-padded field; "*ACTIVE" is
				// padded to that length.
				String tempName = "*ACTIVE             ";
				pcml.setValue(m_parameter, index2, tempName);

				index = new int[1];   //Allocate memory for the indicies.
				index[0] = 0;   //Array (one-dimensional) that will specify the elements indicies

				//
				// Run the QWDRSBSD program.
				//
		        m_command = "callProgram";
		        m_parameter = "qwdrsbsd";
				boolean rc = pcml.callProgram("qwdrsbsd");
				m_messageList = pcml.getMessageList("qwdrsbsd");

				if (rc == false) {
					Trace.log(Trace.WARNING, "" + logPrefix + "Call to QWDRSBSD failed.");
					// Get the messages
					for (int i=0; i < m_messageList.length; i++) {
						Trace.log(Trace.WARNING, "" + logPrefix + m_messageList[i].getID() + "  " +m_messageList[i].getText());
					}

					// Send a ProgramCallException message error.
					throw new ProgramCallException(m_messageList, getSystemObject());
				}
				else {
					//
					// Add the subsystem entries to the list
					//
					int index1[] = new int[1];   //Allocate memory for the indicies

					//Get the number of entries on the list
					m_command = "getValue";
					m_parameter = "qwdrsbsd.sbsi0200.nbrOfSbsEntries";
					rcdsReturned = pcml.getIntValue (m_parameter);
					index1[0] = 0;   //Array (one-dimensional) that will specify the elements indicies

					//
					// Fill in object information we already have.
					//
					for (int i = 0; i<rcdsReturned; i++)
					{
						index1[0] = i;  //Specify the element's index

						m_parameter = "qwdrsbsd.sbsi0200.SbsEntry.sbsDescName";
						String object = (String)pcml.getValue (m_parameter, index1);

						m_parameter = "qwdrsbsd.sbsi0200.SbsEntry.sbsDescLibrary";
						String library = (String)pcml.getValue (m_parameter, index1);

						m_parameter = "qwdrsbsd.sbsi0200.SbsEntry.sbsDescText";
						String description = (String)pcml.getValue (m_parameter, index1);

						// Subsystem entries keep their real library, unlike the device and QGYROBJ
						// entries, which are built with an empty library.
						AS400Object object1 = new AS400Object(m_systemObject, object, library);
						object1.setDescription(description);
						addElement(object1);

					}
		            return true;

				}
	        }
	        catch (PcmlException pecmlEx)
	        {
				// Extract the exception object nested within the PcmlException.
				Exception ex = pecmlEx.getException();

				// If the exception object is null, output the original PCML exception.
	           String msg = pecmlEx.getLocalizedMessage();
				if ( ex != null )
				{
					msg = ex.getLocalizedMessage();
				}
				Trace.log(Trace.WARNING, "" + logPrefix + msg);


				// Send a ProgramCallException message error.
				throw new ProgramCallException(msg, getSystemObject());
	        }
		}

        // Object types other than *PRTDEV, *USRPRF, *LIB and *SBSD load nothing, and the method
        // still reports true.
        return true;
    }


	/**
	* Loads additional AS/400 list information for a list opened by
	* loadObjectListFromAS400.
	* Calls QGYGTLE program.
	*
	* @param  startRecord  Record to start at.
	**/

	public void loadAdditionalDataFromAS400(int startRecord) throws ProgramCallException {

		String logPrefix = "SimpleObjectListVector.loadAdditionalDataFromAS400: ";
		String complete;
		int totalRcds, rcdsReturned=0, index[];
		Object listHandle = null;

		index = new int[1];

		// Precondition: loadObjectListFromAS400 has already run for *USRPRF or *LIB, so the PCML
		// document and list handle exist. If it has not, the document is null and the first
		// setValue throws NullPointerException.
		listHandle = getListHandle();
		rcdsReturned = 0;

        // Build the parameter list for the call.
        // Setup the parameter list, templates, and program name.
        m_command = "ProgramCallDocument";

		Integer startRecordp = 0;

		ProgramCallDocument pcml = getPCMLObject();
		try {
			startRecordp = new Integer(startRecord);

			// Now get the next record into the user space
			// Set the parameters.
			m_command = "setValue";
			m_parameter = m_api2 + ".requestHandle";
			pcml.setValue(m_parameter, listHandle);

			m_command = "setValue";
			m_parameter = m_api2 + ".receiverLength";
			Integer receiverLength = new Integer(pcml.getOutputsize(m_api2 + "." + m_receiver));
			pcml.setValue(m_parameter, receiverLength);

			m_command = "setValue";
			m_parameter = m_api2 + ".startRecord";
			// startRecord is one-based, matching the record numbering the API uses.
			pcml.setValue(m_parameter, startRecordp);

			m_command = "callProgram";   //Issue a retrieval request to the program call document
			m_parameter = m_api2;
			boolean rc = pcml.callProgram(m_api2);

			if (rc == false) {
				Trace.log(Trace.WARNING, "" + logPrefix + "Call to QGYGTLE failed.");
				// Get the messages
				m_messageList = pcml.getMessageList(m_api2);

				for (int im=0; im < m_messageList.length; im++) {
					Trace.log(Trace.WARNING, "" + logPrefix + m_messageList[im].getID() + "  " +m_messageList[im].getText());
				}

				// Send a ProgramCallException message error.
				throw new ProgramCallException(m_messageList, getSystemObject());
			}

			m_command = "getValue";
			m_parameter = m_api2 + ".listInfo.rcdsReturned";
			rcdsReturned = pcml.getIntValue(m_parameter);

			//
			// Update object information we already have.
			//
			String object, library, type, description;

			for ( int j = 0; j<rcdsReturned; j++)
			{
				index[0] = j;  //Specify the element's index

				//Get the name and library from the returned values
				m_command = "getValue";
				m_parameter = m_api2 + "." + m_receiver + ".objectName";
				object = (String)pcml.getValue (m_parameter, index);

				m_parameter = m_api2 + "." + m_receiver  + ".objectLibrary";
				library = (String)pcml.getValue (m_parameter, index);

				m_parameter = m_api2 + "." + m_receiver  + ".objectType";
				type = (String)pcml.getValue (m_parameter, index);

				m_parameter = m_api2 + "." + m_receiver + ".desc";
				description = (String)pcml.getValue (m_parameter, index);

				// Because startRecord is one-based, record j lands at vector slot startRecord - 1
				// + j. For example, start 51 and j = 0 fill slot 50. The placeholder must already
				// exist, or elementAt throws ArrayIndexOutOfBoundsException.
				AS400Object object1 = (AS400Object)elementAt(startRecord + j - 1);
				object1.setName(object);
				object1.setLibrary(library);
				object1.setType(type);
				object1.setDescription(description);

			}

            // This is a running total across calls and decides when the list is closed below.
            m_currentListSize += rcdsReturned;

			// See if the list is complete.
			m_command = "getValue";   //Issue a retrieval request to the program call document
			// The totals and the close handle are read from the QGYROBJ list information captured
			// when the list was opened, not from the QGYGTLE reply.
			m_parameter = m_api + ".listInfo.totalRcds";
			totalRcds = pcml.getIntValue(m_parameter);

			m_command = "getValue";   //Issue a retrieval request to the program call document
			m_parameter = m_api + ".listInfo.infoComplete";
			complete = (String)pcml.getValue(m_parameter);

			Trace.log(Trace.INFORMATION,  "" + logPrefix + "QGYGTLE records returned/current/total: " +
								rcdsReturned + "/" + m_currentListSize +  "/" + totalRcds);

			//
			// If the list is complete close it
			//
			if ( m_currentListSize == totalRcds)
			{
				// Close the list.
				m_command = "getValue";
				m_parameter = m_api + ".listInfo.rqsHandle";
				Object closeHandle = pcml.getValue(m_parameter);

				m_command = "setValue";
				m_parameter = "qgyclst.closeHand";
				pcml.setValue(m_parameter, closeHandle);

				m_command = "callProgram";
				m_parameter = "qgyclst";
				boolean rcClst =  pcml.callProgram("qgyclst");
				m_command = "getMessageList";
				m_parameter = "qgyclst";

				if (rcClst == false) {
					Trace.log(Trace.WARNING, "" + logPrefix + "Call to QGYCLST failed.");
					// Get the messages
					m_messageList = pcml.getMessageList("qgyclst");

					for (int im=0; im < m_messageList.length; im++) {
						Trace.log(Trace.WARNING, "" + logPrefix + m_messageList[im].getID() + "  " +m_messageList[im].getText());
					}

					// Send a ProgramCallException message error.
					throw new ProgramCallException(m_messageList, getSystemObject());
				}
			}
        }

		catch (PcmlException pecmlEx)
		{
			// Send a ProgramCallException message error.
			throw new ProgramCallException(pecmlEx.getLocalizedMessage(), getSystemObject());
		}

	    return;
    }



	///
	///  Debug output.
	///
	private static boolean debugFlag = true;
	private static void debug(String s)
	{
		if (debugFlag)
		System.out.println("SimpleObjectListVector: " + s);
	}

}
