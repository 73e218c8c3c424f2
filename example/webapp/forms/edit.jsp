<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Edit topic</title></head><body>
<%-- Job: show, edit, save, delete and step through the topics of the view By Subject (?unid=UNID,
     ?user=NAME; ?after=valid deletes to show.jsp). user, from and after survive the posts by domino:preserve. --%>
<domino:preset dbname="forms.nsf"/>
<domino:preserve name="user"/>
<domino:preserve name="from"/>
<domino:preserve name="after"/>
<domino:form name="topic" viewname="By Subject" validhref="show.jsp">
<domino:ifeditmode><p>mode: edit</p></domino:ifeditmode>
<domino:ifdisplaymode><p>mode: display</p></domino:ifdisplaymode>
<p>Subject: <domino:input name="Subject"/></p>
<p>Priority: <domino:input name="Priority"/></p>
<domino:ifserverevent event="QuerySave"><domino:setitem name="Reviewed" value="yes"/><p>event: querysave</p></domino:ifserverevent>
<domino:ifserverevent event="QueryClose"><domino:setitem name="ClosedBy" value="the edit page"/></domino:ifserverevent>
<domino:ifserverevent event="OnAction" for="stamp"><domino:setitem name="Stamp" value="stamped"/><domino:savenow/><p>event: stamp</p></domino:ifserverevent>
<p><domino:editdoc/> <domino:savedoc/> <domino:saveclosedoc/>
 <domino:deletedoc afterdelete="<%= request.getParameter(\"after\") %>" validhref="show.jsp"/>
 <domino:prevdoc/> <domino:nextdoc/> <domino:action name="stamp" text="Stamp"/></p>
<p><domino:formlink href="show.jsp">show</domino:formlink> <domino:parentlink href="edit.jsp">parent</domino:parentlink></p>
</domino:form>
</body></html>
