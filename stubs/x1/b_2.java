/* Short name under which the sources call org.greenrobot.eventbus.EventBus (b() = getDefault()): hands each call on. */
package x1;

import org.greenrobot.eventbus.EventBus;

public final class b_2 {
    private static final b_2 DEFAULT = new b_2();

    private b_2() {
    }

    public static b_2 b() {
        return DEFAULT;
    }

    public boolean f(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    public void j(Object event) {
        EventBus.getDefault().post(event);
    }

    public void l(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public void n(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
