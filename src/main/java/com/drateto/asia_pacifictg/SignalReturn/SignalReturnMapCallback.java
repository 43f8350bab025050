/*
 * Gson type token for Map<String, String>. The subclass keeps the generic type available at
 * runtime for deserializing.
 */
package com.drateto.asia_pacifictg.SignalReturn;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class SignalReturnMapCallback extends TypeToken<Map<String, String>> {

        final SignalReturn signalReturn;

        SignalReturnMapCallback(SignalReturn signalReturn) {
            this.signalReturn = signalReturn;
        }

    }
