/*
 * Supplies a callback whose handler takes an error argument and does nothing with it.
 */
package bbv.avdev.bbvpn;

import c9.e_2;

class ConsentDismissListener implements c9.c_2.a_2 {
    private final BBVActivity host;

    ConsentDismissListener(BBVActivity host){
        this.host = host;
    }

    @Override
    public void a(e_2 error) {
    }

}
