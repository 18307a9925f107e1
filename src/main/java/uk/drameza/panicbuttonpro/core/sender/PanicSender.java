/*
 * Contract for panic senders: put() supplies the recipient list, then send(Message) is called to
 * deliver to them, while send(String, String) targets a single recipient. The PROVIDER_ constants
 * repeat names also held in Providers.
 */
package uk.drameza.panicbuttonpro.core.sender;

import java.util.List;

import uk.drameza.panicbuttonpro.core.message.Message;

public interface PanicSender {

    public static final String PROVIDER_SMS = "sms";
    public static final String PROVIDER_EMAIL = "email";
    public static final String PROVIDER_TWITTER = "twitter";
    public static final String PROVIDER_FACEBOOK = "facebook";

    public void send(Message message);

    public void send(String mobileNumber, String message);

    public void put(List<String> receivers);

}
