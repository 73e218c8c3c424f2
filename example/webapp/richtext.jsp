<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Rich text</title></head><body>
<%-- Display mode shows the rich text item; ?das_mode=EDIT shows it for editing. --%>
<domino:form name="topic">
<h1><domino:item name="Subject"/></h1>
<domino:richtext name="Body" rows="5" cols="60"/>
</domino:form>
</body></html>
