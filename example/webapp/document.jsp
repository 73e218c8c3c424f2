<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Document</title></head><body>
<%-- The document comes from the request parameter unid (or a new one without it). --%>
<domino:session>
<domino:db>
<p>user: <domino:user></domino:user></p>
<p>formula without a document: <domino:formula>@Name([CN]; @UserName)</domino:formula></p>
<domino:document>
<p>subject: <domino:item name="Subject"/></p>
<p>subject in upper case: <domino:item name="Subject" format="UPPER"/></p>
<p>category: <domino:item name="Category" format="SEPARATOR=' / '"/></p>
<p>priority: <domino:item name="Priority" format="NUMBER"/></p>
<p>due: <domino:item name="Due" format="DATE=SHORT"/></p>
<p>unid: <domino:unid/></p>
<p>created: <domino:created format="DATE=MEDIUM TIME=SHORT"/></p>
<p>lastmodified: <domino:lastmodified format="DATE=MEDIUM TIME=SHORT"/></p>
<p>lastaccessed: <domino:lastaccessed format="DATE=SHORT"/></p>
<p>authors: <domino:authors/></p>
<p>formula: <domino:formula>@UpperCase(Subject)</domino:formula></p>
<p>parent: <domino:parentlink href="document.jsp">parent document</domino:parentlink></p>
</domino:document>
<domino:nodocument><p>No document with this unid.</p></domino:nodocument>
</domino:db>
</domino:session>
</body></html>
