package lotus.domino.taglib;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 *
 * The class DefaultContainerAdapter is the generic container and the
 * what we described as "special case".
 *
 */
public class DefaultContainerAdapter extends ContainerAdapter {
	/**
	 * This container applies no namespace, so names pass through unchanged.
	 */
	public String encodeNS(String name, PageContext pc){
		return name;
	}
	
	/**
	 Possible uri values:
	 <UL>
		<LI/>null - use the URI of the current request
		<LI/>url - use this in the updated URL
	 </UL>
	*/
	public String createURI(String uri, PageContext pc){
		
		return (uri == null ? ((HttpServletRequest)pc.getRequest()).getRequestURI() : uri);
	}
	
	/**
	 * Parameters are appended one by one along the param chain, starting from the given URI or the
	 * current request URI.
	 */
	public String createURI(String uri, PageContext pc, Param param){
		
		uri = createURI(uri, pc);
		
		// Add the optional parameters
		while (param != null){
			uri = DominoCmd.addParameter(uri, param.getName(), param.getValue()); 
			param = param.getNext();
		}
		return uri;
		
	}

	public String encodeAction(String url, PageContext pc){
		return url;
	}
	public String decodeAction(String url, PageContext pc){
		return url;
	}
}
