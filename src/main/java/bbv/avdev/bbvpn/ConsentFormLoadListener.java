/*
 * Shows a loaded consent form only when the host's consent information reports status 2, and
 * routes the form's dismiss callback back to the host's onConsentFormDismissed.
 */
package bbv.avdev.bbvpn;

import c9.e_2;
import c9.f_2;

class ConsentFormLoadListener implements f_2.b_2 {
    private final BBVActivity host;

    ConsentFormLoadListener(BBVActivity host){
        this.host = host;
    }

    @Override
    public void onConsentFormLoadSuccess(c9.b_2 consentForm) {
        // With any other status the form is not shown from here.
        if (BBVActivity.getConsentInformation(host).getConsentStatus() == 2) {
            consentForm.show(host, new c9.b_2.a_2() {
                @Override
                public void a(e_2 error) {
                    host.onConsentFormDismissed();
                }
            });
        }
    }

}
