<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Agent</title></head><body>
<%-- Job: runs the agent ?agent=NAME of the database on the document named by ?unid=UNID (domino:runagent
     reads it), or with ?doc=UNID on the current document of domino:document; then reads the document again. --%>
<domino:preset dbname="forms.nsf"/>
<domino:document unid="<%= request.getParameter(\"doc\") %>">
<domino:runagent name="<%= request.getParameter(\"agent\") %>"/>
</domino:document>
<domino:document unid="<%= request.getParameter(\"doc\") %>">
<p>Subject: <domino:item name="Subject"/></p>
<p>Status: <domino:item name="Status"/></p>
<p>ClosedBy: <domino:item name="ClosedBy"/></p>
<p>Priority: <domino:item name="Priority" format="NUMBER"/></p>
</domino:document>
</body></html>
