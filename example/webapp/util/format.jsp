<%@ taglib uri="urn:domutil" prefix="util" %>
<%@ page import="java.util.Vector" %>
<html><head><title>Format</title></head><body>
<%-- util:format with numbers, dates (type javadate, yyyy-mm-dd), text and a list value. --%>
<% Vector<String> fruit = new Vector<String>(java.util.Arrays.asList("apple", "<pear>", "plum")); %>
<p>number: <util:format value="1234567.891" type="double" format="NUMBER MAX_FRACTION=1"/></p>
<p>currency: <util:format value="1234.5" type="double" format="CURRENCY"/></p>
<p>percent: <util:format value="0.256" type="double" format="PERCENT"/></p>
<p>digits: <util:format value="7" type="integer" format="MIN_INTEGER=3"/></p>
<p>date: <util:format value="2024-03-05" type="javadate" format="DATE=SHORT"/></p>
<p>long date: <util:format value="2024-03-05" type="javadate" format="DATE=LONG"/></p>
<p>time: <util:format value="2024-03-05" type="javadate" format="TIME=SHORT"/></p>
<p>pattern: <util:format value="2024-03-05" type="javadate" format="DTFORMAT='dd.MM.yyyy'"/></p>
<p>body date: <util:format type="javadate" format="DATE=SHORT">
2024-03-05
</util:format></p>
<p>upper: <util:format format="UPPER">Tom & Jerry</util:format></p>
<p>raw: <util:format format="RAW"><b>bold</b></util:format></p>
<p>url: <util:format value="a b&c" format="URL"/></p>
<p>javascript: <util:format value="it's" format="JAVASCRIPT"/></p>
<p>list: <util:format value="<%= fruit %>" format="SEPARATOR=' / '"/></p>
<ul><util:format value="<%= fruit %>" format="<LI>"/></ul>
<select><util:format value="<%= fruit %>" format="<OPTION> UPPER"/></select>
<p>first and last: <util:format value="<%= fruit %>" format="FIRST"/>, <util:format value="<%= fruit %>" format="LAST"/></p>
<p>before and after: <util:format value="<%= fruit %>" format="BEFORE='[' AFTER=']'"/></p>
<p>unknown keyword: <util:format value="1" format="BOGUS" onfailure="inline"/></p>
</body></html>
