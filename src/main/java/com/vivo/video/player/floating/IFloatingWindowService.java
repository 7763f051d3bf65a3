/*
 * Binder interface for a remote floating-window service, identified by the descriptor
 * com.vivo.floatingwindow.IFloatingWindowService and laid out like AIDL output. Each of the ten
 * methods has a fixed transaction code, 1 to 10 in declaration order. Proxy writes the interface
 * token and arguments into a Parcel, transacts with that code and reads the reply, while
 * Stub.onTransact does the reverse on the serving side, writing a no-exception header before any
 * result. asInterface returns the object queryLocalInterface finds for the descriptor and
 * otherwise wraps the binder in a Proxy. Booleans travel as ints, 1 for true and 0 for false.
 */
package com.vivo.video.player.floating;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFloatingWindowService extends IInterface {
    void setFloatingVisible(boolean isVisible) throws RemoteException;

    boolean isFloatingVisible() throws RemoteException;

    /**
     * Transaction 3; the result may be null, since Parcel encodes a null int array as length -1
     * and createIntArray turns that back into null.
     */
    int[] getPositionArray() throws RemoteException;

    void setPositionArray(int[] posArray) throws RemoteException;

    /**
     * Transaction 5; the returned int comes straight from the serving side, with no local check.
     */
    int getIdByName(String idName) throws RemoteException;

    void setSize(int width, int height) throws RemoteException;

    int getState() throws RemoteException;

    void setMode(int mode) throws RemoteException;

    /**
     * Transaction 9: flags is sent whole as one int, followed by isSet encoded as 1 or 0.
     */
    void setFlag(int flags, boolean isSet) throws RemoteException;

    boolean hasFlag(int flags) throws RemoteException;

    /**
     * Serving-side base: a concrete service extends Stub and implements the ten methods, and
     * Binder dispatch calls onTransact with the code the Proxy sent.
     */
    public abstract static class Stub extends Binder implements IFloatingWindowService {

        /**
         * A null binder yields null rather than a Proxy, so callers must check. The instanceof
         * test means a local interface registered under this descriptor but of another type is
         * wrapped in a Proxy instead of being cast.
         */
        public static IFloatingWindowService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.vivo.floatingwindow.IFloatingWindowService");
                return iin != null && iin instanceof IFloatingWindowService ? (IFloatingWindowService) iin : new Stub.Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes must match the Proxy's exactly. Each case first calls enforceInterface, which
            // throws SecurityException when the caller's token differs, then reads arguments in
            // the order the Proxy wrote them.
            switch (code) {
                case 1:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    // Any non-zero int counts as true, which matches the Proxy's 1 or 0 encoding.
                    this.setFloatingVisible(0 != data.readInt());
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    boolean visible = this.isFloatingVisible();
                    reply.writeNoException();
                    // The result goes after the no-exception header, where the Proxy reads it
                    // after readException.
                    reply.writeInt(visible ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    int[] positions = this.getPositionArray();
                    reply.writeNoException();
                    reply.writeIntArray(positions);
                    return true;
                case 4:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    // A null array written by the Proxy arrives here as null, so setPositionArray
                    // must accept null.
                    int[] posArray = data.createIntArray();
                    this.setPositionArray(posArray);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    // readString can return null when the Proxy sent a null name.
                    String idName = data.readString();
                    int id = this.getIdByName(idName);
                    reply.writeNoException();
                    reply.writeInt(id);
                    return true;
                case 6:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    // Width is read before height, the order in which the Proxy writes them;
                    // swapping either side would exchange the values.
                    int width = data.readInt();
                    int height = data.readInt();
                    this.setSize(width, height);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    int state = this.getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case 8:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    int mode = data.readInt();
                    this.setMode(mode);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    int flagsToSet = data.readInt();
                    // flags comes first and isSet second; any non-zero second int means set.
                    boolean isSet = 0 != data.readInt();
                    this.setFlag(flagsToSet, isSet);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.vivo.floatingwindow.IFloatingWindowService");
                    int flagsToCheck = data.readInt();
                    boolean flagPresent = this.hasFlag(flagsToCheck);
                    reply.writeNoException();
                    reply.writeInt(flagPresent ? 1 : 0);
                    return true;
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; it is answered with the descriptor
                // and, unlike the other codes, no token check.
                case 1598968902:
                    reply.writeString("com.vivo.floatingwindow.IFloatingWindowService");
                    return true;
                default:
                    // Unknown codes go to Binder.onTransact, which handles the framework's other
                    // reserved codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client side that forwards every call over remote; it keeps no state beyond that binder.
         */
        private static class Proxy implements IFloatingWindowService {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void setFloatingVisible(boolean isVisible) throws RemoteException {
                // Every Proxy method follows one pattern: obtain two pooled Parcels, write the
                // interface token first so the Stub's enforceInterface passes, transact with flag
                // 0 for a blocking two-way call, and recycle both Parcels in finally even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    _data.writeInt(isVisible ? 1 : 0);
                    this.remote.transact(1, _data, _reply, 0);
                    // readException rethrows an exception the serving side wrote into the reply;
                    // after writeNoException it just consumes the header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public boolean isFloatingVisible() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException, because the reply starts with
                    // the exception header.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public int[] getPositionArray() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int[] _result;
                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // May be null when the serving side returned a null array.
                    _result = _reply.createIntArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setPositionArray(int[] posArray) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    // A null posArray is allowed and is written as length -1.
                    _data.writeIntArray(posArray);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public int getIdByName(String idName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    // A null idName is written as a null string, which the Stub reads back as
                    // null.
                    _data.writeString(idName);
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setSize(int width, int height) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    _data.writeInt(width);
                    // Height follows width, the order the Stub reads them.
                    _data.writeInt(height);
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public int getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    _data.writeInt(mode);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void setFlag(int flags, boolean isSet) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    _data.writeInt(flags);
                    // The boolean goes as 1 or 0 after flags, matching the Stub's read order.
                    _data.writeInt(isSet ? 1 : 0);
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public boolean hasFlag(int flags) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.vivo.floatingwindow.IFloatingWindowService");
                    _data.writeInt(flags);
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero reply counts as present, the reverse of the Stub's 1 or 0
                    // encoding.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
