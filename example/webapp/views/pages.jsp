<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Pages</title></head><body>
<%-- The documents of "By Subject" two to a page (?page=N, ?rows=N), each with its responses;
     the links go through the generated navPage script, which reloads this page with ?page=N. --%>
<domino:view viewname="By Subject">
<domino:page id="pg" rows='<%= request.getParameter("rows") == null ? "2" : request.getParameter("rows") %>' viewasdocuments="true">
<p>page <%= pg.getPage() %> of <%= pg.getPageCount() %></p>
<ul>
<domino:docloop id="doc">
<li>subject: <domino:item name="Subject"/>
<domino:responses><domino:docloop><br>response: <domino:item name="Subject"/></domino:docloop></domino:responses></li>
</domino:docloop>
</ul>
<p class="nav"><domino:pagefirst/> <domino:pageprev/> <domino:pagenext/> <domino:pagelast/></p>
<p class="bar"><domino:pagebar/></p>
<p class="blocks"><domino:pagebar pages="2" onfailure="inline"/></p>
</domino:page>
</domino:view>
<%-- A docloop straight on the view, last three documents backwards. --%>
<domino:view viewname="By Subject">
<p>backwards: <domino:docloop direction="descending" count="3"><domino:item name="Subject"/>; </domino:docloop></p>
</domino:view>
</body></html>
