/*
 * Models lockout outcomes as a small class hierarchy sharing an attempt count. Locked states add
 * the stored authenticated flag, a timed lock also carries the seconds left, and an expired lock
 * is one shared instance with count zero.
 */
package session;

public abstract class LockoutState {
    public final int attemptCount;

    public abstract static class LockState extends LockoutState {
        public final boolean authenticated;

        public LockState(int attemptCount, boolean authenticated) {
            super(attemptCount);
            this.authenticated = authenticated;
        }

        /**
         * Posted while the backoff wait still has seconds remaining.
         */
        public static final class TimedLockState extends LockState {
            public final int remainingSeconds;

            public TimedLockState(int attemptCount, int remainingSeconds, boolean authenticated) {
                super(attemptCount, authenticated);
                this.remainingSeconds = remainingSeconds;
            }
        }

        /**
         * Posted once the computed wait has run down to zero.
         */
        public static final class UntimedLockState extends LockState {
            public UntimedLockState(int attemptCount, boolean authenticated) {
                super(attemptCount, authenticated);
            }
        }
    }

    public LockoutState(int attemptCount) {
        this.attemptCount = attemptCount;
    }

    public static final class ExpiredLockState extends LockoutState {
        public static final ExpiredLockState instance = new ExpiredLockState();

        public ExpiredLockState() {
            super(0);
        }
    }
}
