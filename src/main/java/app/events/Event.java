/*
 * Holds a payload and a handled flag that EventObserver sets on first delivery, so the content is
 * consumed only once.
 */
package app.events;

public final class Event<T> {
    public final T content;
    public boolean handled;

    public Event(T content) {
        this.content = content;
    }
}
