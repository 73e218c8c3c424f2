<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Select</title></head><body>
<%-- Check boxes on the rows of "By Subject", two rows a page. The view's form posts the boxes
     and, in a hidden field, what was chosen on the other pages; a page link posts the form to ?page=N. --%>
<domino:view viewname="By Subject" enableselect="true">
<domino:page rows="2">
<ul>
<domino:viewloop><li><domino:selectentry/> <domino:viewitem col="1"/></li></domino:viewloop>
</ul>
<p class="bar"><domino:pagebar/></p>
</domino:page>
<p>selected:</p>
<ol>
<domino:selectedloop><li><domino:item name="Subject"/></li></domino:selectedloop>
</ol>
</domino:view>
</body></html>
