<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Default</title></head><body>
<%-- A default (here: the mail database) replaces the web.xml context parameter; ?dbname=... still wins. --%>
<domino:default dbname="mail.box"/>
<domino:db id="db">
<p>database: <%= db.getTitle() %></p>
</domino:db>
</body></html>
