package ly.warp.sdk.utils.managers;

/**
 * Wraps an event model that the screens post on EventBus, for the host app's subscriber to read.
 */
public class WarplyEventBusManager {

    /**
     * May hold any model type, and subscribers cast getEvent() to the class they expect.
     */
    private final Object mEvent;

    public WarplyEventBusManager(Object event) {
        mEvent = event;
    }

    public Object getEvent() {
        return mEvent;
    }
}
