<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Mail</title></head><body>
<%-- Job: sends a memo (?to=, ?cc=, ?subject=, ?text=, ?html=true for an HTML body) through domino:mailto; the
     stand-in stores it in its mail database. --%>
<domino:preset dbname="forms.nsf"/>
<% boolean html = "true".equals(request.getParameter("html")); %>
<domino:mailto to="<%= request.getParameter(\"to\") %>" cc="<%= request.getParameter(\"cc\") %>"
 subject="<%= request.getParameter(\"subject\") %>" encoding="<%= html ? \"text/html\" : \"text/plain\" %>"><%= html ? "<p>" : "" %><%= request.getParameter("text") %><%= html ? "</p>" : "" %></domino:mailto>
<p>sent: <%= request.getParameter("subject") %></p>
</body></html>
