/*
 * Singleton function object that forwards to the scanner binding's static inflate(LayoutInflater).
 * BaseBluetoothScannerActivity passes it to its base constructor to obtain the binding. The
 * constructor's descriptor names that inflate target.
 */
package com.realsil.sdk.support.scanner;

import android.view.LayoutInflater;

import databinding.RtkSupportActivityScannerBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class BaseBluetoothScannerInflater extends FunctionReferenceImpl implements Function1 {
    public static final BaseBluetoothScannerInflater INSTANCE = new BaseBluetoothScannerInflater();

    public BaseBluetoothScannerInflater() {
        super(1, RtkSupportActivityScannerBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/realsil/sdk/support/databinding/RtkSupportActivityScannerBinding;", 0);
    }

    @Override
    public final RtkSupportActivityScannerBinding invoke(Object layoutInflater) {
        // The Function1 argument must be non-null and a LayoutInflater; otherwise the check or the
        // cast throws.
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return RtkSupportActivityScannerBinding.inflate((LayoutInflater) layoutInflater);
    }
}
