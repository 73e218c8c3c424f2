<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Search</title></head><body>
<%-- Full-text search of the database: ?query= (words, "quoted phrases", AND/OR/NOT), ?max=N,
     ?sort=score|dateascending|datedescending; ?user= picks the session's user. --%>
<domino:ftsearch id="found" query='<%= request.getParameter("query") %>' max='<%= request.getParameter("max") %>'
    sort='<%= request.getParameter("sort") %>' onfailure="inline">
<p>found: <%= found.getCount() %></p>
<ol>
<domino:docloop><li><domino:item name="Subject"/></li></domino:docloop>
</ol>
<domino:novalues><p>Nothing matches the query.</p></domino:novalues>
</domino:ftsearch>
</body></html>
