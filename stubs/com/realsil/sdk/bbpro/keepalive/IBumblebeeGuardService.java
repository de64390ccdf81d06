/*
 * Stand-in for the earbud maker's SDK (com.realsil.sdk.bbpro.keepalive), which can't be had here: the keep-alive
 * guard service's binder interface, written from this project's callers as the plain Binder code of AIDL.
 */
package com.realsil.sdk.bbpro.keepalive;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of BumblebeeGuardService: the bound side reports the bind as finished with its process id.
 */
public interface IBumblebeeGuardService extends IInterface {

    void onFinishBind(int pid) throws RemoteException;

    abstract class Stub extends Binder implements IBumblebeeGuardService {
        private static final String DESCRIPTOR = "com.realsil.sdk.bbpro.keepalive.IBumblebeeGuardService";
        static final int TRANSACTION_onFinishBind = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onFinishBind) {
                data.enforceInterface(DESCRIPTOR);
                onFinishBind(data.readInt());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
