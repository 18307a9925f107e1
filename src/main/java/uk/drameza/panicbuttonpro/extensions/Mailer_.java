/*
 * Fills the inherited mail settings from string resources of the given Context, then calls init()
 * once every field is set. Host, port, timeout and the auth and STARTTLS flags are all read as
 * strings. Each getInstance_ call builds a new instance; rebind rereads every resource from the
 * new Context and calls init() again.
 */
package uk.drameza.panicbuttonpro.extensions;

import android.content.Context;
import android.content.res.Resources;

import uk.drameza.panicbuttonpro.R;

public final class Mailer_
    extends Mailer
{

    private Context context_;

    private Mailer_(Context context) {
        context_ = context;
        init_();
    }

    public static Mailer_ getInstance_(Context context) {
        return new Mailer_(context);
    }

    private void init_() {
        Resources resources_ = context_.getResources();
        host = resources_.getString(R.string.mail_smtp_host);
        port = resources_.getString(R.string.mail_smtp_port);
        from = resources_.getString(R.string.mail_smtp_from);
        user = resources_.getString(R.string.mail_smtp_user);
        pass = resources_.getString(R.string.mail_smtp_password);
        timeout = resources_.getString(R.string.mail_smtp_timeout);
        auth = resources_.getString(R.string.mail_smtp_auth);
        ssl = resources_.getString(R.string.mail_smtp_starttls_enable);
        init();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
