/*
 * A card view subclass whose only constructor passes a null context and null attributes.
 */
package com.tordalia.sdk.support.debugger.logger;

import com.google.android.material.card.MaterialCardView;

public final class LogView extends MaterialCardView {
    protected LogView() {
        super(null, null);
    }
}
