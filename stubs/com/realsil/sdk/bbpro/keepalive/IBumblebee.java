/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro.keepalive), which can't be had here: the keep-alive
 * service's binder interface, written from this project's callers as the plain Binder code that AIDL generates.
 */
package com.realsil.sdk.bbpro.keepalive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of BumblebeeService: a client that has bound it reports the bind as finished.
 */
public interface IBumblebee extends IInterface {

    void onFinishBind() throws RemoteException;

    abstract class Stub extends Binder implements IBumblebee {
        private static final String DESCRIPTOR = "com.realsil.sdk.bbpro.keepalive.IBumblebee";
        static final int TRANSACTION_onFinishBind = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The local Stub when the binder lives in this process, else a proxy that calls through it.
         */
        public static IBumblebee asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IBumblebee) {
                return (IBumblebee) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onFinishBind) {
                data.enforceInterface(DESCRIPTOR);
                onFinishBind();
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IBumblebee {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFinishBind() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onFinishBind, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
