<%@ taglib uri="urn:domtags" prefix="domino" %>
<html><head><title>Access</title></head><body>
<%-- What the session's user (?user=, else Anonymous) may do in the demo database, and on
     the topic ?unid= (default: Alice Author's meeting room booking). --%>
<domino:session id="s">
<p>user: <%= s.getUserName() %></p>
<domino:db id="db">
<p>level: <%= db.getCurrentAccessLevel() %></p>
<ul>
<domino:ifmanager><li>manager</li></domino:ifmanager>
<domino:ifdesigner><li>designer</li></domino:ifdesigner>
<domino:ifeditor><li>editor</li></domino:ifeditor>
<domino:ifauthor><li>author</li></domino:ifauthor>
<domino:ifreader><li>reader</li></domino:ifreader>
<domino:ifdepositor><li>depositor</li></domino:ifdepositor>
<domino:ifnoaccess><li>no access</li></domino:ifnoaccess>
<domino:ifmanager is="false"><li>not a manager</li></domino:ifmanager>
<domino:ifdbrole name="Reviewer"><li>role Reviewer</li></domino:ifdbrole>
<domino:ifdbrole name="Admin"><li>role Admin</li></domino:ifdbrole>
<domino:ifdbrole name="editor"><li>level editor by name</li></domino:ifdbrole>
</ul>
<domino:document unid='<%= request.getParameter("unid") == null ? "DE000000000000000000000000000002" : request.getParameter("unid") %>'>
<p>document: <domino:item name="Subject"/></p>
<domino:ifdocreader><p>may read the document</p></domino:ifdocreader>
<domino:ifdocauthor><p>may edit the document</p></domino:ifdocauthor>
<domino:ifdocauthor is="false"><p>may not edit the document</p></domino:ifdocauthor>
</domino:document>
<domino:nodocument><p>The document is not readable.</p></domino:nodocument>
</domino:db>
<ul>
<domino:ifcapability tag="viewloop"><li>has tag viewloop</li></domino:ifcapability>
<domino:ifcapability tag="spreadsheet"><li>has tag spreadsheet</li></domino:ifcapability>
<domino:ifcapability taglibversion="1.0"><li>taglib 1.0</li></domino:ifcapability>
<domino:ifcapability taglibversion="1.0.1"><li>taglib 1.0.1</li></domino:ifcapability>
<domino:ifcapability dominoversion="600"><li>server 600</li></domino:ifcapability>
<domino:ifcapability dominoversion="700"><li>server 700</li></domino:ifcapability>
</ul>
</domino:session>
</body></html>
