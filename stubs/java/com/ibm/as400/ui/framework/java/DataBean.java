// Stand-in for the panel framework's data bean interface (the maker's framework can't be had).
package com.ibm.as400.ui.framework.java;

public interface DataBean
{
    Capabilities getCapabilities();
    void verifyChanges();
    void save();
    void load();
}
