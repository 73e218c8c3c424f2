<%@ taglib uri="urn:sttags" prefix="st" %>
<html><head><title>Presence</title></head><body>
<%-- The presence server comes from the web.xml default lotus.domino.default.stserver (or ?stserver=HOST). --%>
<st:session user="Mary Manager" password="secret">
<p>Ask <st:link userid="mary@example.com">Mary Manager</st:link> or <st:link userid="dan@example.com" username="Dan Designer" showicon="true">Dan</st:link>.</p>
</st:session>
<p>outside: <st:link userid="eddie@example.com" onfailure="inline">Eddie Editor</st:link></p>
</body></html>
