/*
 * View callbacks for WhatsApp status, a required in-app purchase and a request to confirm logout.
 */
package uk.drameza.panicbuttonpro.mvp.view;

public interface WhatsappView extends View {
    void onWhatsAppStatusChanged(boolean status);
    void onInappPurchaseRequired();
    void onWhatsAppConfirmLogout();
}
