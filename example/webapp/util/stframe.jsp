<%@ taglib uri="urn:sttags" prefix="st" %>
<html><head><title>People</title></head><body>
<st:framesession>
<p><st:link userid="rita@example.com">Rita Reader</st:link></p>
</st:framesession>
</body></html>
