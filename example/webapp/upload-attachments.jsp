<%@ taglib uri="urn:domtags" prefix="domino" %>
<% String unid = request.getParameter("unid"); unid = unid == null ? "" : java.net.URLEncoder.encode(unid, "UTF-8"); %>
<html><head><title>Attachments</title></head><body>
<%-- ?unid=UNID: the document's attachments with download links and delete boxes (the tags link to the
     UploadHandler servlet beside this page), the upload control for browsers that run it, and a plain upload form. --%>
<domino:form name="attachments">
<h1><domino:item name="Subject"/></h1>
<domino:attachmentlist enabledelete="true" enableconfirm="true"/>
<p><domino:deleteattachment/></p>
<domino:attachments name="UploadAttachments" height="100"/>
</domino:form>
<form method="post" enctype="multipart/form-data" action="UploadHandler?dbname=demo.nsf&amp;unid=<%= unid %>&amp;tagaction=upload">
<p><input type="file" name="file1"> <input type="file" name="file2"> Comment: <input type="text" name="comment">
<input type="submit" value="Upload"></p>
</form>
</body></html>
