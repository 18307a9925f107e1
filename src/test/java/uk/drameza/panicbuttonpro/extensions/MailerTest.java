/*
 * Sends one mail with a file attached to two addresses through the generated Mailer, against a
 * GreenMail SMTP server obtained from AlertSystem before each test and released after it, then
 * inspects what the server received.
 */
package uk.drameza.panicbuttonpro.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;

import jakarta.mail.Multipart;
import jakarta.mail.internet.MimeMessage;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import uk.drameza.panicbuttonpro.AlertSystem;

@RunWith(RobolectricTestRunner.class)
public class MailerTest {

    private GreenMail smtp;

    @Before
    public void setUp() {
        smtp = AlertSystem.startMailServer();
    }

    @After
    public void tearDown() throws Exception {
        AlertSystem.release();
    }

    @Test
    public void mailWithAttachmentReachesTheServerOnThisMachine() throws Exception {
        // A temporary file of three bytes is enough to give the mail a second part; its generated
        // name is what the attachment's file name is compared with.
        File file = File.createTempFile("panic_audio", ".aac");
        Files.write(file.toPath(), new byte[]{1, 2, 3});

        Mailer mailer = Mailer_.getInstance_(RuntimeEnvironment.getApplication());
        mailer.addAttachment(file);
        assertTrue(mailer.sendMail(Arrays.asList("a@example.org", "b@example.org"), "Help", "<p>Help me</p>"));

        MimeMessage[] received = smtp.getReceivedMessages();
        // GreenMail stores one copy per recipient, so two addresses give two messages; each is a
        // multipart of two parts, the second being the attachment.
        assertEquals(2, received.length);
        assertEquals("Help", received[0].getSubject());
        Multipart content = (Multipart) received[0].getContent();
        assertEquals(2, content.getCount());
        assertEquals(file.getName(), content.getBodyPart(1).getFileName());
    }
}
