/*
 * Singleton function object that forwards to the binding class's static inflate(LayoutInflater).
 * The privacy activity hands it to its base constructor to create its binding. The constructor's
 * descriptor names that inflate method with one parameter.
 */
package com.realsil.sdk.support.privacy;

import android.view.LayoutInflater;

import databinding.RtkActivityAssetHtmlBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyInflater extends FunctionReferenceImpl implements Function1 {
    public static final PrivacyPolicyInflater INSTANCE = new PrivacyPolicyInflater();

    public PrivacyPolicyInflater() {
        super(1, RtkActivityAssetHtmlBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/realsil/sdk/support/databinding/RtkActivityAssetHtmlBinding;", 0);
    }

    @Override
    public final RtkActivityAssetHtmlBinding invoke(Object layoutInflater) {
        // The argument arrives untyped through Function1 and is cast to LayoutInflater. A null
        // argument fails this check with an exception before the cast.
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");
        return RtkActivityAssetHtmlBinding.inflate((LayoutInflater) layoutInflater);
    }
}
