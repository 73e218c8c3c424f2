<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Session</title></head><body>
<%-- A session (for ?user=..., else Anonymous) and a database (?dbname=... or the web.xml default)
     shared with the nested tags: the budget review is readable only by managers and reviewers. --%>
<domino:session id="s">
<p>user: <%= s.getUserName() %></p>
<domino:db id="db" onfailure="inline">
<p>title: <%= db.getTitle() %></p>
<domino:document unid="DE000000000000000000000000000001">
<p>subject: <domino:item name="Subject"/></p>
</domino:document>
<domino:document unid="DE000000000000000000000000000006">
<p>subject: <domino:item name="Subject"/></p>
</domino:document>
<domino:nodocument><p>The budget review is not readable.</p></domino:nodocument>
</domino:db>
</domino:session>
</body></html>
