<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Tag library example</title></head><body>
<h1>Tag library example</h1>
<domino:db id="db"><p>Database: <%= db.getTitle() %></p></domino:db>
<ul>
<li><a href="session.jsp">Session and database</a> (<a href="session.jsp?user=Mary+Manager/Demo">as Mary Manager</a>,
    <a href="session.jsp?dbname=nosuch.nsf">unknown database</a>)</li>
<li><a href="preset.jsp?dbname=nosuch.nsf">Preset</a> and <a href="default.jsp">default</a> database names</li>
<li>Documents: <a href="document.jsp?unid=DE000000000000000000000000000001">a topic</a>,
    <a href="document.jsp?unid=DE000000000000000000000000000011">a response</a>,
    <a href="document.jsp">a new document</a>, <a href="document.jsp?unid=bad">an unknown unid</a></li>
<li>Rich text: <a href="richtext.jsp?unid=DE000000000000000000000000000003">display</a>,
    <a href="richtext.jsp?unid=DE000000000000000000000000000003&amp;das_mode=EDIT">edit</a></li>
<li><a href="profile.jsp">Profile document</a> (<a href="profile.jsp?motto=Keep+it+simple&amp;due=2024-03-05">set items</a>)</li>
<li><a href="nosession.jsp">A formula without a session</a></li>
</ul>
</body></html>
