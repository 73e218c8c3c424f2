<%@ taglib uri="urn:sttags" prefix="st" %>
<html><head><title>Presence applet</title></head><body>
<st:framebody user="Mary Manager" password="secret"/>
</body></html>
