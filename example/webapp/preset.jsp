<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Preset and default</title></head><body>
<%-- A preset wins over the request parameters; a default only over the web.xml context parameter. --%>
<domino:preset dbname="demo.nsf"/>
<domino:session id="s">
<domino:db id="db">
<p>database: <%= db.getTitle() %></p>
</domino:db>
</domino:session>
</body></html>
