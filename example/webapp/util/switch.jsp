<%@ taglib uri="urn:domutil" prefix="util" %>
<html><head><title>Switch</title></head><body>
<%-- ?color=NAME (default amber) chooses the cases: once from the value attribute, once from util:switchvalue. --%>
<% String color = request.getParameter("color") == null ? "amber" : request.getParameter("color"); %>
<p>light: <util:switch value='<%= color %>'><util:case value="red">stop</util:case><util:case value="green">go</util:case><util:default>wait</util:default></util:switch></p>
<p>prefix: <util:switch ignorecase="true" partialmatch="true"><util:switchvalue><%= color %></util:switchvalue><util:case value="RE">starts with re</util:case><util:case value="GR">starts with gr</util:case><util:default>other</util:default></util:switch></p>
<p>two values: <util:switch onfailure="inline"><util:switchvalue>one</util:switchvalue><util:switchvalue>two</util:switchvalue><util:case value="one">first value</util:case></util:switch></p>
</body></html>
