/*
 * Kotlin function object that capitalizes one word, used by capitalizeWords as the per-token
 * transform.
 */
package com.lorveto.radio.policescanner;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class TitleCapitalizer extends Lambda<CharSequence> implements Function1<String, CharSequence> {
    public static final TitleCapitalizer INSTANCE = new TitleCapitalizer();

    TitleCapitalizer() {
        super(1);
    }

    @Override
    public final CharSequence invoke(String str) {
        if (str.isEmpty()) {
            return str;
        }

        // Only the first char is title-cased: "radio" becomes "Radio".
        return Character.toTitleCase(str.charAt(0)) + str.substring(1);
    }
}
