<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Profile</title></head><body>
<%-- The Settings profile document; ?motto=..., ?pagesize=... and ?due=... set its items first and save it. --%>
<domino:db>
<domino:profiledocument profilename="Settings">
<% if (request.getParameter("motto") != null) { %><domino:profilesetitem name="Motto" value='<%= request.getParameter("motto") %>'/><% } %>
<% if (request.getParameter("pagesize") != null) { %><domino:profilesetitem name="PageSize" datatype="number" value='<%= request.getParameter("pagesize") %>' onfailure="inline"/><% } %>
<% if (request.getParameter("due") != null) { %><domino:profilesetitem name="Due" datatype="date" value='<%= request.getParameter("due") %>' onfailure="inline"/><% } %>
<% if (request.getParameter("motto") != null || request.getParameter("pagesize") != null || request.getParameter("due") != null) { %><domino:savenow/><% } %>
<p>motto: <domino:profileitem name="Motto"/></p>
<p>page size: <domino:profileitem name="PageSize" format="NUMBER"/></p>
<p>due: <domino:profileitem name="Due" format="DATE=SHORT"/></p>
</domino:profiledocument>
</domino:db>
</body></html>
