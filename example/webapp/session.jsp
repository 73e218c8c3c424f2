<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><body>
<domino:session id="s">
<p>user: <%= s.getUserName() %></p>
<domino:db id="db">
<p>title: <%= db.getTitle() %></p>
<domino:document unid="DE000000000000000000000000000001">
<p>subject: <domino:item name="Subject"/></p>
</domino:document>
</domino:db>
</domino:session>
</body></html>
