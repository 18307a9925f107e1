/*
 * Holds SMTP settings in fields, builds a mail Session from them in init, and sends one multipart
 * message per sendMail call. init must run after the fields are filled and before the first send,
 * because sendMail uses whatever session exists then. Files queued with addAttachment stay in a
 * list owned by the instance until a send with recipients clears it.
 */
package uk.drameza.panicbuttonpro.extensions;

import android.text.TextUtils;
import android.util.Log;

import org.androidannotations.annotations.EBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends the alert e-mail over SMTP with the account of the mail_smtp_* resources (set by
 * {@link Mailer_}). Attachments added before a send go with it.
 */
@EBean
public class Mailer {

    private static final String TAG = "Mailer";

    protected String host;
    protected String port;
    protected String from;
    protected String user;
    protected String pass;
    protected String timeout;
    protected String auth;
    protected String ssl;

    private Session session;
    private final List<File> attachments = new ArrayList<>();

    protected void init() {
        Properties properties = new Properties();
        properties.put("mail.smtp.host", host);
        properties.put("mail.smtp.port", port);
        // Values go in as the raw field strings, which JavaMail reads as text: "true" or "false"
        // for flags, milliseconds for timeouts.
        properties.put("mail.smtp.auth", auth);
        properties.put("mail.smtp.starttls.enable", ssl);
        // One value serves for both the connect timeout and the read timeout.
        properties.put("mail.smtp.connectiontimeout", timeout);
        properties.put("mail.smtp.timeout", timeout);
        // The authenticator reads user and pass when the server asks for them, not when init runs.
        session = Session.getInstance(properties, new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, pass);
            }
        });
    }

    public void addAttachment(File file) {
        attachments.add(file);
    }

    /**
     * Sends one HTML e-mail to all the recipients, with the attachments added so far, which are
     * then dropped. Nothing is sent without a recipient.
     */
    public boolean sendMail(List<String> recipients, String subject, String body) throws MessagingException {
        // Returns before the attachment list is touched, so queued files survive a call with no
        // recipients and go with the next send.
        if (recipients == null || recipients.isEmpty()) {
            return false;
        }
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        message.setRecipients(Message.RecipientType.TO,
                InternetAddress.parse(TextUtils.join(",", recipients)));
        message.setSubject(subject, "UTF-8");

        MimeMultipart content = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        // The body is sent as HTML in UTF-8, so any markup characters in it are interpreted.
        text.setText(body, "UTF-8", "html");
        content.addBodyPart(text);
        try {
            for (File file : attachments) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(file);
                content.addBodyPart(attachment);
            }
        } catch (java.io.IOException e) {
            throw new MessagingException("Attachment not readable", e);
        } finally {
            // Runs even when a file can't be read, and before Transport.send, so a failed send
            // never carries old attachments into the next one.
            attachments.clear();
        }
        message.setContent(content);

        // Synchronous network I/O, so this call blocks for up to the timeouts set in init.
        Transport.send(message);
        Log.d(TAG, "Mail sent to " + recipients.size() + " recipients");
        return true;
    }
}
