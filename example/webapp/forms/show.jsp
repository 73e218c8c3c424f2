<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Topic</title></head><body>
<%-- Display page of the form examples: the stored items of the document ?unid=UNID. --%>
<domino:preset dbname="forms.nsf"/>
<domino:document>
<p>Form: <domino:item name="Form"/></p>
<p>Subject: <domino:item name="Subject"/></p>
<p>Priority: <domino:item name="Priority" format="NUMBER"/></p>
<p>Due: <domino:item name="Due" format="DATE=SHORT"/></p>
<p>Tags: <domino:item name="Tags" format="SEPARATOR=', '"/></p>
<p>Status: <domino:item name="Status"/></p>
<p>Body: <domino:item name="Body"/></p>
<p>Category: <domino:item name="Category"/></p>
<p>Room: <domino:item name="Room"/></p>
<p>See also: <domino:item name="SeeAlso"/></p>
<p>Contact: <domino:item name="Contact"/></p>
<p>Place: <domino:item name="Place"/></p>
<p>Nickname: <domino:item name="Nickname"/></p>
<p>Origin: <domino:item name="Origin"/></p>
<p>From: <domino:item name="From"/></p>
<p>ClosedBy: <domino:item name="ClosedBy"/></p>
</domino:document>
<domino:nodocument><p>No document with this unid.</p></domino:nodocument>
</body></html>
