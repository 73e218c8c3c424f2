<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>No session</title></head><body>
<%-- A formula needs a session, a database or a document around it. --%>
<p>formula: <domino:formula onfailure="inline">@UserName</domino:formula></p>
</body></html>
