<%@ taglib uri="urn:domutil" prefix="util" %>
<html><head><title>If</title></head><body>
<%-- ?n=NUMBER (default 0) picks the branches: conditions from attributes and from util:condition bodies. --%>
<% int n = Integer.parseInt(request.getParameter("n") == null ? "0" : request.getParameter("n")); %>
<p>sign: <util:if condition='<%= String.valueOf(n > 0) %>'>positive</util:if><util:elseif condition='<%= String.valueOf(n < 0) %>'>negative</util:elseif><util:else>zero</util:else></p>
<p>parity: <util:if><util:condition><%= n % 2 == 0 %></util:condition>even</util:if><util:else>odd</util:else></p>
<p>size: <util:if condition="no">never</util:if><util:elseif><util:condition><%= Math.abs(n) > 9 ? "yes" : "no" %></util:condition>large</util:elseif><util:else>small</util:else></p>
<p>not: <util:if condition='<%= String.valueOf(n == 0) %>' not="true">not zero</util:if><util:else>zero again</util:else></p>
<p>two conditions: <util:if condition="true" onfailure="inline"><util:condition>true</util:condition>both</util:if></p>
</body></html>
