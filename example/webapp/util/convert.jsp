<%@ taglib uri="urn:domutil" prefix="util" %>
<%@ page contentType="text/html; charset=UTF-8" %>
<html><head><title>Convert</title></head><body>
<%-- util:converttag decodes its value; with an id it hands over the encoder bean, which knows the query string. --%>
<p>decoded: <util:converttag value="caf%C3%A9%20au%20lait%3F"/></p>
<p>decoded from latin-1: <util:converttag value="caf%E9" charset="ISO-8859-1"/></p>
<util:converttag id="enc"/>
<p>encoded: <%= enc.encode("fish & chips/2") %></p>
<p>encoded as latin-1: <%= enc.encode("caf\u00e9", "ISO-8859-1") %></p>
<p>parameter q: <%= enc.decode("q") %></p>
</body></html>
