/*
 * Shows five lines of platform and external-storage permission information in a list and wires two
 * buttons. onCreate formats each line from a string resource, fills a String array in display
 * order, wraps the array in an ArrayAdapter and sets it on the bound ListView. BindingInflater is
 * the factory handed to the base class: it inflates the layout and builds the binding, and throws
 * naming the first required view it cannot find.
 */
package com.tordalia.sdk.support.debugger;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;

import com.realsil.sdk.support.base.BaseViewBindingActivity;

import d3.ClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

import k3.ClickAction;

import app.debugger.StringResources;

import x4.RtkDebuggerActivitySettingsBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import app.debugger.LayoutResources;
import app.debugger.ViewIds;

public final class DebuggerSettingsActivity extends BaseViewBindingActivity<RtkDebuggerActivitySettingsBinding> {

    public static final int DEFAULT_INDEX = 0;

    public ArrayAdapter arrayAdapter;

    public DebuggerSettingsActivity() {
        // The BindingInflater singleton is passed to the base class as the function that creates
        // the view binding returned by getBinding.
        super(BindingInflater.INSTANCE);
    }

    @Override
    public final void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);

        // Exactly five slots, filled at indexes 0 to 4. The index order is the row order in the
        // list.
        String[] SDKInfo = new String[5];
        String SdkCodeInfo = getString(StringResources.rtk_support_debugger_sdk_codename_info, Build.VERSION.CODENAME);
        // Each check throws if getString returned null. The message text is only a label for that
        // failure.
        Intrinsics.checkNotNullExpressionValue(SdkCodeInfo, "getString(R.string.rtk_s\u2026, Build.VERSION.CODENAME)");
        SDKInfo[0] = SdkCodeInfo;
        String SdkVersionInfo = getString(StringResources.rtk_support_debugger_sdk_version_info, String.valueOf(android.os.Build.VERSION.SDK_INT));
        Intrinsics.checkNotNullExpressionValue(SdkVersionInfo, "getString(R.string.rtk_s\u2026RSION.SDK_INT.toString())");
        SDKInfo[1] = SdkVersionInfo;
        // Environment.isExternalStorageLegacy exists only from API 29 (Q), so older versions show
        // "N/A".
        String LegacyStorageInfo = getString(StringResources.rtk_support_debugger_legacy_storage_info,

                android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                        String.valueOf(Environment.isExternalStorageLegacy())
                        : "N/A"
        );
        Intrinsics.checkNotNullExpressionValue(LegacyStorageInfo, "getString(R.string.rtk_s\u2026getLegacyStorageStatus())");
        SDKInfo[2] = LegacyStorageInfo;
        // From API 30 (R) the all-files-access app-op name is shown, otherwise the
        // READ_EXTERNAL_STORAGE permission name.
        String PermissionInfo = getString(StringResources.rtk_support_debugger_permission_used_info, Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                "android:manage_external_storage" :
                Manifest.permission.READ_EXTERNAL_STORAGE
        );
        Intrinsics.checkNotNullExpressionValue(PermissionInfo, "getString(R.string.rtk_s\u2026tStoragePermissionName())");
        SDKInfo[3] = PermissionInfo;
        // On API 30 and up, access counts as granted if the app op is MODE_ALLOWED for this uid
        // and package, or if isExternalStorageManager is true. Older versions use the runtime
        // permission check. Either way the boolean is printed as "true" or "false".
        String PermissionStatus = getString(StringResources.rtk_support_debugger_permission_granted_info,
                String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                        (getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow("android:manage_external_storage", getApplicationInfo().uid, getPackageName()) == AppOpsManager.MODE_ALLOWED || Environment.isExternalStorageManager())
                        :
                        (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                )
        );
        Intrinsics.checkNotNullExpressionValue(PermissionStatus, "getString(R.string.rtk_s\u2026etPermissionStatus(this))");
        SDKInfo[4] = PermissionStatus;

        // Arrays.asList gives a fixed-size list backed by SDKInfo.
        List list = Arrays.asList(SDKInfo);
        Intrinsics.checkNotNullExpressionValue(list, "asList(this)");

        // simple_list_item_1 shows each string as one single-line text row.
        arrayAdapter = new ArrayAdapter(
                this,
                android.R.layout.simple_list_item_1,
                list
        );

        getBinding().infoList.setAdapter(arrayAdapter);
        getBinding().openSettingsButton.setOnClickListener(new ClickListener(4, this));
        getBinding().requestPermissionButton.setOnClickListener(new ClickAction(7, this));

    }

    /**
     * Checks that both arrays are non-null and then defers to super. No request code is handled
     * here.
     */
    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A Kotlin function-reference object for
     * RtkDebuggerActivitySettingsBinding.inflate(LayoutInflater), shared through one static
     * instance.
     */
    public static final class BindingInflater extends FunctionReferenceImpl implements Function1 {
        public static final BindingInflater INSTANCE;

        static {
            INSTANCE = new BindingInflater();
        }

        public BindingInflater() {
            // Arity 1, owner class, name and JVM signature describe the referenced function. The
            // trailing 0 is a flags value.
            super(1, RtkDebuggerActivitySettingsBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/tordalia/sdk/support/debugger/databinding/RtkDebuggerActivitySettingsBinding;", 0);
        }

        @Override
        public final Object invoke(Object o) {
            LayoutInflater inflater = (LayoutInflater) o;
            Intrinsics.checkNotNullParameter(inflater, "p0");

            // With no parent, the root's XML layout params are not applied here.
            View view = inflater.inflate(LayoutResources.rtk_debugger_activity_settings, null, false);
            // Every child view is required; the first missing one is reported by its ID
            int id = ViewIds.infoList;
            ListView infoList = (ListView) ViewBindings.findChildViewById(view, id);
            if (infoList != null) {
                id = ViewIds.openSettingsButton;
                MaterialButton openSettingsButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                if (openSettingsButton != null) {
                    id = ViewIds.requestPermissionButton;
                    MaterialButton requestPermissionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                    if (requestPermissionButton != null) {
                        id = ViewIds.toolbar;
                        // The toolbar must exist but is not kept in the binding.
                        if ((MaterialToolbar) ViewBindings.findChildViewById(view, id) != null) {
                            return new RtkDebuggerActivitySettingsBinding((ConstraintLayout) view, infoList,
                                    openSettingsButton, requestPermissionButton);
                        }
                    }
                }
            }
            // For example, if the open-settings button is missing, id still equals
            // ViewIds.openSettingsButton and the message names that resource.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

    }
}
