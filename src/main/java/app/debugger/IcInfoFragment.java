/*
 * Shows a fixed IC table in a WebView that pairs the labels Bee1, Bee2 and BBPro with RTL8762A,
 * RTL8762C and RTL8763B. It uses the same static web layout and row format as the device report.
 * The rows are constant text, so the page is the same on every device.
 */
package app.debugger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.realsil.sdk.support.base.BaseFragment;

public final class IcInfoFragment extends BaseFragment {

    public WebView webView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResources.rtk_debugger_fragment_static_web, container, false);
        webView = rootView.findViewById(ViewIds.webview);
        StringBuilder sb = new StringBuilder();
        sb.append("<body>");
        /////////////////////////////////////////////////////////
        sb.append("<table>");
        sb.append("<tr><th align='left'>IC</th></tr>");
        // Each row passes label, empty string and value to the format resource, matching the
        // device report rows.
        sb.append(getString(StringResources.rtk_td_device_info_item, "Bee1", "","RTL8762A"));
        sb.append(getString(StringResources.rtk_td_device_info_item, "Bee2", "","RTL8762C"));
        sb.append(getString(StringResources.rtk_td_device_info_item, "BBPro", "","RTL8763B"));
        sb.append("</table>");
        sb.append("</body>");

        webView.loadData(sb.toString(), "text/html", "utf-8");
        return rootView;
    }

}
