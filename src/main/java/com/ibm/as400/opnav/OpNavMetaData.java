package com.ibm.as400.opnav;

import com.ibm.as400.resource.ResourceMetaData;

/** The meta data of an attribute of a public object: its id and the numeric type native code reads it as. */
class OpNavMetaData extends ResourceMetaData
{
    private final int m_type;

    OpNavMetaData(String attrID, int type)
    {
        super(attrID);
        m_type = type;
    }

    int getTypeNumeric()
    {
        return m_type;
    }
}
