<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>New topic</title></head><body>
<%-- Job: create a topic through an HTML form as ?user=NAME (kept across the post by domino:preserve).
     Save and close stores it and goes to show.jsp. --%>
<domino:preset dbname="forms.nsf"/>
<domino:preserve name="user"/>
<domino:form name="topic" schema="Topic" validhref="show.jsp">
<p>Subject: <domino:input name="Subject"/></p>
<p>Priority: <domino:input name="Priority" datatype="number"/></p>
<p>Due: <domino:input name="Due" datatype="date"/></p>
<p>Tags: <domino:checkbox name="Tags" value="urgent" multivalue="true" label="urgent"/>
 <domino:checkbox name="Tags" value="later" multivalue="true" label="later"/></p>
<p>Status: <domino:radio name="Status" value="Open" label="open"/> <domino:radio name="Status" value="Waiting" label="waiting"/></p>
<p>Body: <domino:textarea name="Body" rows="3" cols="40"/></p>
<p>Category: <domino:select name="Category">
 <domino:option value="General"/>
 <domino:option value="Office"><domino:fill target="Room">Large meeting room</domino:fill></domino:option>
 <domino:option value="Help"/>
</domino:select> Room: <domino:input name="Room"/></p>
<p>See also: <domino:dbselect name="SeeAlso" view="By Subject" displayitem="Subject" valueitem="Subject">
</domino:dbselect></p>
<p>Contact: <domino:dbselect name="Contact" view="Contacts" displayitem="Name">
 <domino:dbfill target="Place">City</domino:dbfill>
</domino:dbselect> City: <domino:input name="Place"/></p>
<p>Nickname: <domino:dbselect name="Nickname" view="Contacts" formula="@LowerCase(FirstName)">
</domino:dbselect></p>
<domino:setitem name="Origin" value="web form"/>
<p><domino:savedoc/> <domino:saveclosedoc/></p>
</domino:form>
</body></html>
