<%@ taglib uri="urn:sttags" prefix="st" %>
<html><head><title>Presence frames</title></head>
<%-- A frameset whose last, hidden frame (stframebody.jsp) holds the presence applet. --%>
<st:frameset cols="200,*" src="stframebody.jsp">
<frame src="stframe.jsp" name="people">
<frame src="../index.jsp" name="main">
</st:frameset>
</html>
