package com.drateto.asia_pacifictg.SignalReturn;

import java.util.Map;

/**
 * Typed on Map<String, String>. Holds the SignalReturn screen it was created for.
 */
class SignalReturnMapCallback extends d.b.c.c.a_2<Map<String, String>> {

        final SignalReturn signalReturn;

        SignalReturnMapCallback(SignalReturn signalReturn) {
            this.signalReturn = signalReturn;
        }

    }
