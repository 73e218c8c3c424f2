<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Order</title></head><body>
<%-- Job: validation. An order is saved (and shown by show.jsp) only when every field passes; otherwise the
     messages (bundle "messages", one from the tags' own bundle) appear next to the fields and in the summary. --%>
<domino:preset dbname="forms.nsf"/>
<domino:preserve name="user"/>
<domino:form name="order" validhref="show.jsp" clientvalidate="true">
<p>Name: <domino:input name="Subject" clientvalidate="onsubmit"/>
 <domino:validaterequired name="Subject" nonspace="true" msgkey="required"/></p>
<p>Code: <domino:input name="Code" clientvalidate="onblur"/>
 <domino:validatelength name="Code" min="3" max="5" msgkey="length"/></p>
<p>Quantity: <domino:input name="Quantity" datatype="number" clientvalidate="onsubmit"/>
 <domino:validaterange name="Quantity" type="number" min="1" max="10" msgkey="range"/></p>
<p>Delivery: <domino:input name="Delivery" datatype="date" clientvalidate="onsubmit"/>
 <domino:validatedate name="Delivery" min="1/1/24" msgkey="date"/></p>
<p>E-mail: <domino:input name="Email" clientvalidate="onsubmit"/>
 <domino:validatepattern name="Email" pattern="^[^@ ]+@[^@ ]+$" msgkey="pattern"/></p>
<p>Again: <domino:input name="Email2" clientvalidate="onsubmit"/>
 <domino:validatewith name="Email2" otherfield="Email" operation="EQ" msgkey="with"/></p>
<p>Card: <domino:input name="Card" clientvalidate="onsubmit"/>
 <domino:validatecc name="Card" msgkey="cc"/></p>
<p>Pieces: <domino:input name="Pieces" datatype="number"/>
 <domino:validaterequired name="Pieces" bundle="lotus.domino.taglib.TagLibResources" msgkey="invalid.number"/></p>
<domino:validatesummary/>
<p><domino:saveclosedoc/></p>
</domino:form>
</body></html>
