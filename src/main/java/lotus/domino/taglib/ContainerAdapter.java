/*
 * Abstract hooks for encoding URIs, namespaces and form actions for the servlet container;
 * ContainerAdapterAccess forwards calls to one instance.
 */
package lotus.domino.taglib;

import javax.servlet.jsp.PageContext;

public abstract class ContainerAdapter
{
    public abstract String encodeNS(String uri, PageContext pc);
    public abstract String createURI(String uri, PageContext pc);
    public abstract String createURI(String uri, PageContext pc, Param p);
    public abstract String encodeAction(String action, PageContext pc);
    public abstract String decodeAction(String action, PageContext pc);
}
