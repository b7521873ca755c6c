/*
 * Defines a Binder interface with four commands for a weather service. None of them takes
 * arguments or returns a value, and they are written in the usual AIDL stub-and-proxy shape. Stub
 * runs in the service: onTransact checks the caller's interface token and sends each transaction
 * code to the matching method. Proxy runs in the client: it writes the token, makes a blocking
 * transaction with the code, and rethrows any exception the service reported. asInterface returns
 * the service object itself when caller and service share a process, and wraps a remote binder in
 * a Proxy otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWeatherService extends IInterface {

    void startUpdates() throws RemoteException;

    void stopUpdates() throws RemoteException;

    void refreshWeather() throws RemoteException;

    void clearCache() throws RemoteException;

    /**
     * A service subclasses this and implements the four methods. Its instance is the binder that
     * clients receive.
     */
    abstract class Stub extends Binder implements IWeatherService {
        /**
         * Written into every outgoing call and checked on every incoming one, so both ends must
         * carry the same string.
         */
        private static final String DESCRIPTOR = "net.fenvaro.weather.worldweather_v3.IWeatherService";

        /**
         * Proxy sends these codes and Stub switches on them, so each method must keep the same
         * number on both sides. Code 1 is the first value Binder leaves free for user calls.
         */
        private static final int TRANSACTION_startUpdates = 1;
        private static final int TRANSACTION_stopUpdates = 2;
        private static final int TRANSACTION_refreshWeather = 3;
        private static final int TRANSACTION_clearCache = 4;

        public Stub() {
            // Registers this object under the descriptor, which lets queryLocalInterface in
            // asInterface find it within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IWeatherService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, calls go straight to the object and skip parceling altogether.
            if (((iin != null) && (iin instanceof IWeatherService))) {
                return ((IWeatherService) iin);
            }
            return new IWeatherService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query. This is the only case that skips the
                // token check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startUpdates: {
                    // Parcel.enforceInterface throws SecurityException when the token the caller
                    // wrote does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    this.startUpdates();
                    // Marks success in the reply, which lets the proxy's readException return
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopUpdates: {
                    data.enforceInterface(DESCRIPTOR);
                    this.stopUpdates();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_refreshWeather: {
                    data.enforceInterface(DESCRIPTOR);
                    this.refreshWeather();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearCache: {
                    data.enforceInterface(DESCRIPTOR);
                    this.clearCache();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes this switch does not handle go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements IWeatherService {
            /**
             * The binder of the remote service. Every call is sent through it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void startUpdates() throws RemoteException {
                // Both parcels come from a pool and are returned in the finally block, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A flags value of 0 makes a synchronous call, so this thread waits until the
                    // service's method has returned.
                    remote.transact(TRANSACTION_startUpdates, _data, _reply, 0);
                    // Rethrows in this process any exception the service wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopUpdates() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopUpdates, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void refreshWeather() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_refreshWeather, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearCache() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_clearCache, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
