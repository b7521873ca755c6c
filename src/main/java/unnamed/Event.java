package unnamed;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Method;

/**
 * One @Subscribe method of a registered object. It stops receiving once its object is
 * unregistered, even for posts already on their way.
 */
final class Event {
    final Object subscriber;
    final Method method;
    final ThreadMode threadMode;
    volatile boolean active = true;

    Event(Object subscriber, Method method, ThreadMode threadMode) {
        this.subscriber = subscriber;
        this.method = method;
        this.threadMode = threadMode;
    }

    boolean accepts(Object posted) {
        return method.getParameterTypes()[0].isInstance(posted);
    }
}
