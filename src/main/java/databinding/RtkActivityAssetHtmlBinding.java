/*
 * Inflates the HTML page layout without a parent and looks up its toolbar and web view once. The
 * screens that show the pages then reach both views as fields, and getRoot returns the inflated
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.realsil.bbpro.tts.R;

/**
 * Views of rtk_activity_asset_html, the toolbar and web view page of the privacy policy and user
 * agreement screens.
 */
public final class RtkActivityAssetHtmlBinding implements ViewBinding {

    private final View rootView;
    public final Toolbar toolbar;
    public final WebView webView;

    private RtkActivityAssetHtmlBinding(View rootView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    public static RtkActivityAssetHtmlBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params are not resolved against any container. The
        // caller is expected to set the root as the activity's content.
        View root = inflater.inflate(R.layout.rtk_activity_asset_html, null, false);
        // findViewById gives null for an id the layout lacks, and that null is stored in the field
        // unchanged.
        return new RtkActivityAssetHtmlBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.webView));
    }
}
