/*
 * Sends a mail message built from the tag's attributes and its body text. dominoStartTag obtains
 * database data, either borrowed from an enclosing database source or opened from the dbname,
 * dbserver, user, password and host attributes, and buffers the body. dominoEndTag creates a Memo
 * document in that database, fills the addressing and delivery items, puts in the body as rich
 * text or HTML MIME, sends it and then releases the data. Words such as high or confirm become the
 * stored codes through three static lookup tables.
 */
package lotus.domino.taglib;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.BodyTag;

import lotus.domino.Base;
import lotus.domino.Database;
import lotus.domino.Document;
import lotus.domino.MIMEEntity;
import lotus.domino.NotesException;
import lotus.domino.RichTextItem;
import lotus.domino.Session;
import lotus.domino.Stream;

public class MailToTag extends DominoBodyTag implements BodyTag {
    /**
     * Database and session used to build and send the memo; set in init and cleared in term.
     */
    private DbData i_dbData = null;
    /**
     * Recipients separated by semicolons or commas.
     */
    private String i_to = null;
    private String i_cc = null;
    private String i_bcc = null;
    private String i_from = null;
    private String i_subject = null;
    private String i_priority = null;
    private String i_encoding = null;
    private String i_returnReceipt = null;
    private String i_importance = null;
    private String i_deliveryreport = null;
    /**
     * Whether the sent memo is also saved; false unless set.
     */
    private boolean i_saveOnSend = false;
    private String i_dbName = null;
    private String i_dbServer = null;
    private String i_user = null;
    /**
     * Shown only as asterisks in the debug description.
     */
    private String i_password = null;
    private String i_host = null;
    /**
     * True when init opened i_dbData itself, so term must terminate it; borrowed data is left
     * alone.
     */
    private boolean i_termDB = false;
    /**
     * Map attribute words to the codes stored in Importance, DeliveryReport and DeliveryPriority;
     * filled in the static block.
     */
    private static IdLookupTable s_importanceTable = new IdLookupTable();
    private static IdLookupTable s_deliveryReportTable = new IdLookupTable();
    private static IdLookupTable s_priorityTable = new IdLookupTable();

    public MailToTag() {
        super(null);
    }

    protected String getShortName() {
        return "<domino:mailto>";
    }

    protected String getDebugDesc() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.getShortName());
        if (this.i_to != null) {
            buffer.append("\n\tto=");
            buffer.append(this.i_to);
        }

        if (this.i_cc != null) {
            buffer.append("\n\tcc=");
            buffer.append(this.i_cc);
        }

        if (this.i_bcc != null) {
            buffer.append("\n\tbcc=");
            buffer.append(this.i_bcc);
        }

        if (this.i_from != null) {
            buffer.append("\n\tfrom=");
            buffer.append(this.i_from);
        }

        if (this.i_subject != null) {
            buffer.append("\n\tsubject=");
            buffer.append(this.i_subject);
        }

        if (this.i_returnReceipt != null) {
            buffer.append("\n\treturnreceipt=");
            buffer.append(this.i_returnReceipt);
        }

        if (this.i_importance != null) {
            buffer.append("\n\timportance=");
            buffer.append(this.i_importance);
        }

        if (this.i_priority != null) {
            buffer.append("\n\tpriority=");
            buffer.append(this.i_priority);
        }

        if (this.i_deliveryreport != null) {
            buffer.append("\n\tdeliveryreport=");
            buffer.append(this.i_deliveryreport);
        }

        if (this.i_encoding != null) {
            buffer.append("\n\tencoding=");
            buffer.append(this.i_encoding);
        }

        if (this.i_dbName != null) {
            buffer.append("\n\tdbname=");
            buffer.append(this.i_dbName);
        }

        if (this.i_dbServer != null) {
            buffer.append("\n\tdbserver=");
            buffer.append(this.i_dbServer);
        }

        if (this.i_user != null) {
            buffer.append("\n\tuser=");
            buffer.append(this.i_user);
        }

        if (this.i_password != null) {
            buffer.append("\n\tpassword=");
            buffer.append("********");
        }

        if (this.i_host != null) {
            buffer.append("\n\thost=");
            buffer.append(this.i_host);
        }

        return buffer.toString();
    }

    public void setTo(String to) {
        this.i_to = to;
    }

    public void setCc(String cc) {
        this.i_cc = cc;
    }

    public void setBcc(String bcc) {
        this.i_bcc = bcc;
    }

    public void setFrom(String from) {
        this.i_from = from;
    }

    public void setSubject(String subject) {
        this.i_subject = subject;
    }

    public void setReturnreceipt(String returnReceipt) {
        this.i_returnReceipt = returnReceipt;
    }

    public void setReturnreceipt(boolean returnReceipt) {
        // Stored as the text true or false and parsed later by boolValue in sendMail.
        this.setReturnreceipt(returnReceipt + "");
    }

    public void setImportance(String importance) {
        this.i_importance = importance;
    }

    public void setPriority(String priority) {
        this.i_priority = priority;
    }

    public void setDeliveryreport(String deliveryreport) {
        this.i_deliveryreport = deliveryreport;
    }

    public void setEncoding(String encoding) {
        this.i_encoding = encoding;
    }

    public void setSaveonsend(String saveOnSend) throws DominoTagException {
        // A null value keeps the current setting; other text is parsed by boolValue under the
        // attribute name saveonsend.
        if (saveOnSend != null) {
            this.i_saveOnSend = this.boolValue(saveOnSend, "saveonsend");
        }

    }

    public void setSaveonsend(boolean saveOnSend) {
        this.i_saveOnSend = saveOnSend;
    }

    public void setDbname(String dbName) {
        this.i_dbName = dbName;
    }

    public void setDbserver(String dbServer) {
        this.i_dbServer = dbServer;
    }

    public void setUser(String user) {
        this.i_user = user;
    }

    public void setPassword(String password) {
        this.i_password = password;
    }

    public void setHost(String host) {
        this.i_host = host;
    }

    void init() throws JspException {
        this.trace("MailToTag.init");
        DatabaseSource databaseSource = this.getDatabaseSource();
        // An enclosing database source is used only when no dbname is given; a dbname always leads
        // to separate database data.
        if (databaseSource != null && this.i_dbName == null) {
            this.i_dbData = databaseSource.getDbData();
            this.i_termDB = false;
        } else {
            // own database connection, terminated again in term()
            this.i_dbData = new DbData();
            this.i_dbData.setTag(this);
            this.i_dbData.setName(this.i_dbName);
            this.i_dbData.setServer(this.i_dbServer);
            this.i_dbData.setUser(this.i_user);
            this.i_dbData.setPassword(this.i_password);
            this.i_dbData.setHost(this.i_host);
            this.i_termDB = true;
            // init runs only after every connection setting is in place.
            this.i_dbData.init();
        }

    }

    void term() throws NotesException {
        // Only data opened here is terminated, but the reference is dropped either way, so a
        // second call, e.g. from release after dominoEndTag, does nothing.
        if (this.i_termDB && this.i_dbData != null) {
            this.i_dbData.term();
        }

        this.i_dbData = null;
    }

    /**
     * Needs init to have run, since database and session both come from i_dbData.
     */
    void sendMail(String body) throws JspException {
        Database database = this.i_dbData.getDatabase();
        Session session = this.i_dbData.getSession();

        try {
            Document document = database.createDocument();
            document.appendItemValue("Form", "Memo");
            // Signing and encryption are turned off; saving follows the saveonsend attribute.
            document.setSignOnSend(false);
            document.setSaveMessageOnSend(this.i_saveOnSend);
            document.setEncryptOnSend(false);
            document.appendItemValue("Subject", this.i_subject);
            // SendTo holds the to attribute as one string, while the send call below gets it split
            // into names.
            document.appendItemValue("SendTo", this.i_to);
            if (this.i_cc != null) {
                document.appendItemValue("CopyTo", this.i_cc);
            }

            if (this.i_bcc != null) {
                document.appendItemValue("BlindCopyTo", this.i_bcc);
            }

            // Without a from attribute the sender is the session's user name.
            if (this.i_from != null) {
                document.appendItemValue("From", this.i_from);
            } else {
                document.appendItemValue("From", session.getUserName());
            }

            // Words are mapped through the static tables, e.g. importance=high stores 1; without
            // the attribute Importance gets 2 (normal), DeliveryReport B (onlyonfailure) and
            // DeliveryPriority N (normal).
            if (this.i_importance != null) {
                document.appendItemValue("Importance", (String)s_importanceTable.lookupObj(this.i_importance));
            } else {
                document.appendItemValue("Importance", "2");
            }

            if (this.i_deliveryreport != null) {
                document.appendItemValue("DeliveryReport", (String)s_deliveryReportTable.lookupObj(this.i_deliveryreport));
            } else {
                document.appendItemValue("DeliveryReport", "B");
            }

            if (this.i_priority != null) {
                document.appendItemValue("DeliveryPriority", (String)s_priorityTable.lookupObj(this.i_priority));
            } else {
                document.appendItemValue("DeliveryPriority", "N");
            }

            // returnreceipt true stores 1; false or no attribute stores an empty string.
            if (this.i_returnReceipt != null) {
                boolean returnReceipt = this.boolValue(this.i_returnReceipt, "returnreceipt");
                if (returnReceipt) {
                    document.appendItemValue("ReturnReceipt", "1");
                } else {
                    document.appendItemValue("ReturnReceipt", "");
                }
            } else {
                document.appendItemValue("ReturnReceipt", "");
            }

            RichTextItem richTextItem;
            // No encoding or text/plain puts the body in a rich text item, text/html writes it as
            // UTF-8 HTML MIME content, and any other value is reported through logException as an
            // invalid encoding.
            if (this.i_encoding != null && !this.i_encoding.equalsIgnoreCase("text/plain")) {
                if (this.i_encoding.equalsIgnoreCase("text/html")) {
                    Stream stream = session.createStream();
                    stream.writeText(body);
                    MIMEEntity entity = document.createMIMEEntity("Body");
                    // The text is set unencoded first and then re-encoded as quoted-printable; the
                    // stream is closed only after both steps.
                    entity.setContentFromText(stream, "text/html;charset=utf-8", MIMEEntity.ENC_NONE);
                    entity.encodeContent(MIMEEntity.ENC_QUOTED_PRINTABLE);
                    stream.close();
                } else {
                    this.logException("err.invalid_attribute_value", "encoding", this.getShortName(), "text/plain, text/html", this.i_encoding);
                }
            } else {
                richTextItem = document.createRichTextItem("Body");
                richTextItem.appendText(body);
            }

            // The memo goes to the split recipient list and is then recycled to release its
            // back-end object.
            document.send(this.generateToList());
            ((Base)document).recycle();
        } catch (NotesException e) {
            this.logException(e);
        }

    }

    protected Vector generateToList() {
        // Splits on semicolons and commas, dropping empty pieces and keeping spaces, e.g. a; b,,c
        // gives [a, " b", c].
        StringTokenizer tokenizer = new StringTokenizer(this.i_to, ";,");
        Vector recipients = new Vector();

        while(tokenizer.hasMoreElements()) {
            recipients.add(tokenizer.nextToken());
        }

        return recipients;
    }

    public int dominoStartTag() throws JspException {
        // Database data is obtained before the body is processed; the buffered body is read in
        // dominoEndTag.
        this.init();
        return EVAL_BODY_BUFFERED;
    }

    public int dominoEndTag() throws JspException {
        String body = this.i_bodyText;
        // A tag without a body sends an empty message.
        if (body == null) {
            body = "";
        }

        // Sent before term, which releases the data this call needs.
        this.sendMail(body);

        try {
            this.term();
        } catch (NotesException e) {
            this.logException(e);
        }

        return super.dominoEndTag();
    }

    /**
     * The container calls release when it is done with the handler; calling term again covers data
     * left open when dominoEndTag did not reach its own term, and errors are only dumped.
     */
    public void release() {
        this.trace("MailToTag.release");

        try {
            this.term();
        } catch (NotesException e) {
            Dbg.dump(e);
        }

    }

    static {
        // The keys are the accepted attribute words, the values the codes the memo items hold.
        s_importanceTable.add("high", "1");
        s_importanceTable.add("normal", "2");
        s_importanceTable.add("low", "3");
        s_deliveryReportTable.add("none", "N");
        s_deliveryReportTable.add("onlyonfailure", "B");
        s_deliveryReportTable.add("confirm", "C");
        s_deliveryReportTable.add("tracepath", "T");
        s_priorityTable.add("high", "H");
        s_priorityTable.add("normal", "N");
        s_priorityTable.add("low", "L");
    }
}
