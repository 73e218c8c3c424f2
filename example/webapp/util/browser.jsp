<%@ taglib uri="urn:domutil" prefix="util" %>
<html><head><title>Browser</title></head><body>
<%-- The requesting browser (User-Agent header) looked up in browser.cnf, read out of the tag library's jar. --%>
<p>browser: <util:browsertag value="Browser" onfailure="inline"/></p>
<p>version: <util:browsertag value="Version"/></p>
<p>frames: <util:browsertag supports="Frames"/></p>
<p>java: <util:browsertag supports="Java"/></p>
<p>given agent: <util:browsertag useragent="Lynx/2.9.0 libwww-FM/2.14" value="Browser"/></p>
</body></html>
