/*
 * Base for the per-channel alert messages, used as a builder: callers set location, address,
 * shortening and extras through chained setters, call build(), then read getTitle() and
 * getContent(). afterInjection() must run first. It reads the premium flag, picks the address and
 * map-link converters and creates the extra map that the setters and subclasses rely on.
 * Subclasses fill title and content in build() from these shared fields and the settings.
 */
package uk.drameza.panicbuttonpro.core.message;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.sharedpreferences.Pref;

import uk.drameza.panicbuttonpro.PanicButtonSettings_;
import uk.drameza.panicbuttonpro.core.ConversionService;
import uk.drameza.panicbuttonpro.core.Converter;
import uk.drameza.panicbuttonpro.extensions.BitlyUrlShortener;
import uk.drameza.panicbuttonpro.extensions.Shortener;

@EBean
public abstract class Message {

    protected static final String PERIOD = ".";
    protected static final String SPACE = " ";
    /**
     * Taken from the system property, so it is whatever line separator the platform reports.
     */
    protected static final String NEW_LINE = System.getProperty("line.separator");
    protected static final String BREAK = "<br/>";

    @RootContext
    protected Context context;

    @Bean
    protected ConversionService conversionService;

    @Bean(BitlyUrlShortener.class)
    protected Shortener shortener;

    @Pref
    protected PanicButtonSettings_ settings;

    /**
     * Read once in afterInjection(); a change to the setting is seen only after the wiring runs
     * again.
     */
    protected boolean premium = false;

    protected String title = "";
    protected String content = "";

    protected Location location;
    protected Address address;
    /**
     * When true, subclasses pass map links through the shortener before adding them.
     */
    protected boolean shorten = false;

    protected Converter<Location, String> locationToLink;
    protected Converter<Address, String> addressToString;

    /**
     * Null until afterInjection() runs, so extra() and getExtra() rely on that order.
     */
    protected Map<String, Object> extra;

    @AfterInject
    protected void afterInjection() {

        premium = settings.fullFeaturesEnabled().get();

        addressToString = conversionService.getAddressToStringConverter();

        locationToLink = conversionService.getLocationToGoogleMapsLinkConverter();

        extra = new HashMap<>();
    }

    public abstract Message build();

    public Message location(Location location) {
        this.location = location;
        return this;
    }

    public Message address(Address address) {
        this.address = address;
        return this;
    }

    public Message shorten(boolean isShorten) {
        this.shorten = isShorten;
        return this;
    }

    public Message extra(String key, Object value) {
        extra.put(key, value);
        return this;
    }

    public String getTitle() {
        return title;
    }

    protected void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    protected void setContent(String content) {
        this.content = content;
    }

    @NonNull
    public Map<String, Object> getExtra() {
        return extra;
    }

    @Override
    public String toString() {
        return "Message{" +
                "content='" + content + '\'' +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Formats epoch milliseconds as a date plus a time in the device's locale and clock style.
     */
    protected String getDateTime(long time) {

        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME |
                DateUtils.FORMAT_SHOW_DATE);
    }

    /**
     * Key names for the extra map.
     */
    public static class Extras {
        public static final String EXTRA_LINK = "link";
        public static final String EXTRA_DEFAULT_ADDRESS = "default_address";
        public static final String EXTRA_ATTACHMENT = "attachment";
    }
}
