/*
 * Starts and binds WeatherService for activities, keeping one ConnectionProxy per context in a
 * static map so unbind can find it again. Each proxy stores the service interface in the shared
 * static field on connect, before the caller's callback runs. On disconnect it clears the field
 * after forwarding. The field is also cleared when the last context unbinds. bind returns a handle
 * holding the context, or null if binding fails or throws. unbind removes the map entry, so a
 * second unbind with the same handle finds nothing and returns.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;

import net.fenvaro.weather.worldweather_v3.WeatherService;

public class ServiceBinder {

	private static HashMap<Context, ConnectionProxy> connections = new HashMap<Context, ConnectionProxy>();
	public static IWeatherService service;

	public static ServiceHandle bind(final Activity context, final ServiceConnection callback) {

		try {
			Intent intent = new Intent(context, WeatherService.class);

			// The service is started before binding because bindService gets flag 0 rather than
			// BIND_AUTO_CREATE and so would not create it.
			context.startService(intent);

			ConnectionProxy connectionProxy = new ConnectionProxy(
					callback);

			if (context.bindService(
					(new Intent()).setClass(context, WeatherService.class),
					connectionProxy, 0)) {

				connections.put(context, connectionProxy);

				return new ServiceHandle(context);
			}

		} catch (Exception e) {
		}

		return null;
	}

	public static void unbind(ServiceHandle handle) {

		if (handle == null) {
			return;
		}

		ContextWrapper context = handle.context;

		ConnectionProxy connectionProxy = connections.remove(context);

		if (connectionProxy == null) {
			return;

		}

		context.unbindService(connectionProxy);

		if (connections.isEmpty()) {
			service = null;
		}

	}

	static class ConnectionProxy implements ServiceConnection {

		ConnectionProxy(final ServiceConnection delegate) {
			this.delegate = delegate;
		}

		ServiceConnection delegate;

		@Override
		public void onServiceConnected(final ComponentName className,
				final IBinder binder) {

			service = IWeatherService.Stub.asInterface(binder);

			if (delegate != null) {
				delegate.onServiceConnected(className, binder);
			}

		}

		@Override
		public void onServiceDisconnected(final ComponentName className) {
			if (delegate != null) {
				delegate.onServiceDisconnected(className);
			}

			service = null;

		}

	}

	public static class ServiceHandle {
		ServiceHandle(final ContextWrapper inputContext) {
			context = inputContext;
		}

		ContextWrapper context;
	}
}
