package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Delivers posted objects to the @Subscribe methods of registered objects whose parameter takes
 * them. POSTING calls on the poster's thread, MAIN on the main looper (at once when posted there),
 * MAIN_ORDERED always later on the main looper, BACKGROUND on one background thread in post order
 * (at once when posted off the main thread), ASYNC each on a pool thread of its own.
 */
public class EventBus {

    private static EventBus defaultBus;

    private final Map<Object, List<Event>> subscriptions = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Dispatcher backgroundDispatcher = new SerialPostDispatcher(this);
    private final Dispatcher asyncDispatcher = new PostDispatcher(this);
    private final Logger logger = Logger.getLogger("EventBus");

    public static synchronized EventBus getDefault() {
        if (defaultBus == null) {
            defaultBus = new EventBus();
        }
        return defaultBus;
    }

    /**
     * Registers every method of the object and its superclasses that carries @Subscribe and takes
     * one parameter. Registering an object again replaces its methods.
     */
    public synchronized void register(Object subscriber) {
        List<Event> events = new ArrayList<>();
        for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && method.getParameterTypes().length == 1) {
                    method.setAccessible(true);
                    events.add(new Event(subscriber, method, subscribe.threadMode()));
                }
            }
        }
        unregister(subscriber);
        subscriptions.put(subscriber, events);
    }

    public synchronized void unregister(Object subscriber) {
        List<Event> events = subscriptions.remove(subscriber);
        if (events != null) {
            for (Event event : events) {
                event.active = false;
            }
        }
    }

    public void post(Object posted) {
        List<Event> targets = new ArrayList<>();
        synchronized (this) {
            for (List<Event> events : subscriptions.values()) {
                for (Event event : events) {
                    if (event.accepts(posted)) {
                        targets.add(event);
                    }
                }
            }
        }
        boolean onMain = Looper.myLooper() == Looper.getMainLooper();
        for (final Event event : targets) {
            final Post post = Post.create(event, posted);
            ThreadMode mode = event.threadMode;
            if (mode == ThreadMode.POSTING || (mode == ThreadMode.MAIN && onMain)
                    || (mode == ThreadMode.BACKGROUND && !onMain)) {
                dispatch(post);
            } else if (mode == ThreadMode.MAIN || mode == ThreadMode.MAIN_ORDERED) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dispatch(post);
                    }
                });
            } else if (mode == ThreadMode.BACKGROUND) {
                backgroundDispatcher.dispatch(event, posted);
            } else {
                asyncDispatcher.dispatch(event, posted);
            }
        }
    }

    ExecutorService getExecutor() {
        return executor;
    }

    Logger getLogger() {
        return logger;
    }

    /**
     * Calls the subscriber method on this thread, unless its object was unregistered meanwhile.
     * What the method throws is logged, not passed on.
     */
    void dispatch(Post post) {
        if (!post.event.active) {
            return;
        }
        try {
            post.event.method.invoke(post.event.subscriber, post.state);
        } catch (InvocationTargetException e) {
            logger.log(Level.SEVERE, "Subscriber " + post.event.method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            logger.log(Level.SEVERE, "Subscriber " + post.event.method + " not accessible", e);
        }
    }
}
