/*
 * Inflates the scanner screen and looks up its toolbar, scan button and list once, in the
 * constructor. The toolbar is wrapped in a nested holder, so callers reach it as
 * toolbarLayout.toolbar.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.realsil.bbpro.tts.R;

/**
 * View binding of rtk_support_activity_scanner.
 */
public final class RtkSupportActivityScannerBinding implements ViewBinding {
    public final LinearLayout root;
    public final ToolbarLayoutBinding toolbarLayout;
    public final Button scanButton;
    public final RecyclerView recyclerView;

    private RtkSupportActivityScannerBinding(LinearLayout root) {
        this.root = root;
        // The nested holder is always created, even if R.id.toolbar is absent; in that case only
        // its toolbar field is null.
        toolbarLayout = new ToolbarLayoutBinding(root.findViewById(R.id.toolbar));
        scanButton = root.findViewById(R.id.scanButton);
        recyclerView = root.findViewById(R.id.recyclerView);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static RtkSupportActivityScannerBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and casts the root. A root element that is not a LinearLayout
        // throws ClassCastException.
        return new RtkSupportActivityScannerBinding(
                (LinearLayout) inflater.inflate(R.layout.rtk_support_activity_scanner, null, false));
    }

    /**
     * The layout's toolbar block.
     */
    public static final class ToolbarLayoutBinding {
        public final Toolbar toolbar;

        /**
         * Package-private, so only code in this package can build the holder.
         */
        ToolbarLayoutBinding(Toolbar toolbar) {
            this.toolbar = toolbar;
        }
    }
}
