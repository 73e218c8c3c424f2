<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>View</title></head><body>
<%-- A view as a table: ?viewname= (default "By Subject"), ?key=&keytype=string|number|date[&keyseparator=semicolon][&keyexact=true],
     ?category=, ?toponly=true, ?ftsearch=, ?max=, ?format= (second column), ?column= (a column title); ?user= picks the session's user (else Anonymous). --%>
<domino:view onfailure="inline" viewname='<%= request.getParameter("viewname") == null ? "By Subject" : request.getParameter("viewname") %>'
    key='<%= request.getParameter("key") %>' keytype='<%= request.getParameter("keytype") %>' keyexact='<%= request.getParameter("keyexact") %>'
    keyseparator='<%= request.getParameter("keyseparator") %>' category='<%= request.getParameter("category") %>'
    toponly='<%= request.getParameter("toponly") %>' ftsearch='<%= request.getParameter("ftsearch") %>'
    max='<%= request.getParameter("max") %>'>
<table>
<tr><th>row</th><th>first column</th><th>second column</th></tr>
<domino:viewloop id="entry">
<tr class="<domino:ifcategoryentry>category</domino:ifcategoryentry><domino:ifdocumententry>document</domino:ifdocumententry>"><td><domino:indent>&gt; </domino:indent><domino:ifconflictentry>[conflict] </domino:ifconflictentry><domino:iftotalentry>[total] </domino:iftotalentry></td>
<td><domino:viewitem col="1"/></td><td><domino:viewitem col="2" format="<%= request.getParameter(\"format\") %>"/></td></tr>
</domino:viewloop>
</table>
<p>by name: <domino:viewloop count="1"><domino:viewitem name='<%= request.getParameter("column") == null ? "Subject" : request.getParameter("column") %>'/></domino:viewloop></p>
<p>as value and text: <domino:viewloop count="1"><domino:viewitem id="value" formattedid="text"/><%= value %> / <%= text %></domino:viewloop></p>
<domino:novalues><p>No entries match.</p></domino:novalues>
</domino:view>
</body></html>
