/*
 * Insets listener that returns the same WindowInsetsCompat object it receives, without reading or
 * changing it.
 */
package view.insets;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class PassThroughInsetsListener implements OnApplyWindowInsetsListener {
    @Override // viewcompat.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        return windowInsets;
    }
}
