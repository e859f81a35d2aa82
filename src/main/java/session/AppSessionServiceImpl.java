/*
 * Keeps login-lockout bookkeeping in preferences storage and exposes it as live data. The
 * constructor builds the lockout-state stream and derives the remaining-seconds stream from it. It
 * then posts an initial state computed from stored values and re-derives state through
 * AuthStateObserver whenever the stored authenticated flag's live data changes. authenticate and
 * onAppRegainedFocus write storage on the main dispatcher from a suspend call, while
 * recordAuthAttempt, recordFocusLoss, unlock and invalidateSession write it directly on the
 * caller's thread. getCurrentLockoutState recomputes from storage on demand instead of reading the
 * stream.
 */
package session;

import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.MediatorLiveData;

import app.config.ConfigProvider;
import app.prefs.PreferencesStorage;


import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.belnera.certme.data.models.AppConfig;
import com.belnera.certme.data.models.AppSession;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import kotlin.coroutines.Continuation;

public final class AppSessionServiceImpl implements AppSessionService {
    public final ConfigProvider appConfigService;
    public final PreferencesStorage preferencesStorage;
    /**
     * Loads the configuration at most once, on the first getValue; the constructor forces that
     * load straight away to read the base lockout time.
     */
    public final Lazy appConfig$delegate;
    public final MediatorLiveData<LockoutState> lockoutState;
    public final MediatorLiveData<Integer> remainingLockoutSeconds;

    public AppSessionServiceImpl(ConfigProvider configProvider, PreferencesStorage preferencesStorage) {
        Intrinsics.checkNotNullParameter(configProvider, "appConfigService");
        Intrinsics.checkNotNullParameter(preferencesStorage, "preferencesStorage");
        this.appConfigService = configProvider;
        this.preferencesStorage = preferencesStorage;
        final class AppConfigLoader extends Lambda implements Function0 {
            @Override
            public final Object invoke() {
                return AppSessionServiceImpl.this.appConfigService.getConfig();
            }

            public AppConfigLoader() {
                super(0);
            }
        }
        this.appConfig$delegate = LazyKt.lazy(new AppConfigLoader());
        MediatorLiveData<LockoutState> mediatorLiveData = new MediatorLiveData<>();
        this.lockoutState = mediatorLiveData;
        MediatorLiveData<Integer> mediatorLiveData2 = new MediatorLiveData<>();
        // remainingLockoutSeconds takes lockoutState as its source, so each posted lockout state
        // is handed to LockoutCountdownObserver, which feeds the seconds stream.
        mediatorLiveData2.addSource(mediatorLiveData, new LockoutCountdownObserver(mediatorLiveData2));
        this.remainingLockoutSeconds = mediatorLiveData2;
        // Read once here and captured by the observer, so every later recomputation from the
        // authenticated stream uses this same base value.
        int baseLockoutTimeSeconds = ((AppConfig) this.appConfig$delegate.getValue()).getBaseLockoutTimeSeconds();
        // postValue sets the starting value asynchronously, computed from stored attempts and
        // times, before the authenticated source is attached.
        mediatorLiveData.postValue(ResultKt.computeLockoutState(toAppSession(preferencesStorage), baseLockoutTimeSeconds));
        // From here on, each value of the stored authenticated flag rebuilds the lockout state in
        // AuthStateObserver.
        mediatorLiveData.addSource(preferencesStorage.getAuthenticatedLiveData(), new AuthStateObserver(this, baseLockoutTimeSeconds));
    }

    /**
     * Builds an AppSession from the six values read from storage at call time.
     */
    public static final AppSession toAppSession(PreferencesStorage preferencesStorage) {
        return new AppSession(preferencesStorage.getAttemptCount(), preferencesStorage.getLockoutStartTime(), preferencesStorage.getLastAttemptTime(), preferencesStorage.getFocusLossTime(), preferencesStorage.isAuthenticated(), preferencesStorage.isFocusLossRecorded());
    }

    @Override // session.AppSessionService
    public final Object authenticate(Continuation<? super Unit> continuation) {
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        @DebugMetadata(c = "com.belnera.certme.data.services.appsessionservice.AppSessionServiceImpl$authenticate$2", f = "AppSessionServiceImpl.kt", l = {}, m = "invokeSuspend")
        final class AuthenticateBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Rethrows if the coroutine was resumed with a failure, before any storage write.
                kotlin.ResultKt.throwOnFailure(result);
                AppSessionServiceImpl service = AppSessionServiceImpl.this;
                // A successful login clears the failure count and restarts the lockout and auth
                // clocks at the current time. The success flag is reset to false, and the
                // authenticated flag is written last.
                service.preferencesStorage.setAttemptCount(0);
                service.preferencesStorage.setLockoutStartTime(System.currentTimeMillis());
                service.preferencesStorage.setLastAuthTime(System.currentTimeMillis());
                service.preferencesStorage.setLastAttemptSuccessful(false);
                service.preferencesStorage.setAuthenticated(true);
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                // Creates a fresh block bound to the completion and runs its body at once with
                // Unit as the incoming result.
                return ((AuthenticateBlock) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            public AuthenticateBlock(Continuation<? super AuthenticateBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new AuthenticateBlock((Continuation) completion);
            }
        }
        // The writes run on the main dispatcher. withContext returns COROUTINE_SUSPENDED when it
        // has to wait, and that marker is passed back so the caller suspends instead of receiving
        // Unit.
        Object withContext = BuildersKt.withContext(MainDispatcherLoader.dispatcher, new AuthenticateBlock(null), continuation);
        return withContext == CoroutineSingletons.COROUTINE_SUSPENDED ? withContext : Unit.INSTANCE;
    }

    @Override // session.AppSessionService
    public final LockoutState getCurrentLockoutState() {
        // Recomputed from storage on every call, so it can differ from the last value posted to
        // lockoutState until the observer has run.
        return ResultKt.computeLockoutState(toAppSession(this.preferencesStorage), ((AppConfig) this.appConfig$delegate.getValue()).getBaseLockoutTimeSeconds());
    }

    @Override // session.AppSessionService
    public final MediatorLiveData getLockoutStateLiveData() {
        return this.lockoutState;
    }

    @Override // session.AppSessionService
    public final void invalidateSession() {
        // Only the flag is cleared; the attempt count and timestamps stay, so the next lockout
        // computation still sees earlier failures.
        this.preferencesStorage.setAuthenticated(false);
    }

    @Override // session.AppSessionService
    public final void recordAuthAttempt(boolean lastAttemptSuccessful) {
        PreferencesStorage preferencesStorage = this.preferencesStorage;
        // Each attempt bumps the count, for example from 2 to 3, and restarts the lockout clock
        // now. The authenticated flag is cleared after the count and time are written, so an
        // observer reading storage on that change finds the new values.
        preferencesStorage.setAttemptCount(preferencesStorage.getAttemptCount() + 1);
        preferencesStorage.setLockoutStartTime(System.currentTimeMillis());
        preferencesStorage.setLastAttemptSuccessful(lastAttemptSuccessful);
        preferencesStorage.setAuthenticated(false);
    }

    @Override // session.AppSessionService
    public final void recordFocusLoss() {
        PreferencesStorage preferencesStorage = this.preferencesStorage;
        // The time is written only when the stored focus-loss-recorded flag is already set;
        // otherwise the call changes nothing.
        if (preferencesStorage.isFocusLossRecorded()) {
            preferencesStorage.setFocusLossTime(System.currentTimeMillis());
        }
    }

    @Override // session.AppSessionService
    public final Object onAppRegainedFocus(Continuation<? super Unit> continuation) {
        CoroutineDispatcher coroutineDispatcher = Dispatchers.getDefault();
        @DebugMetadata(c = "com.belnera.certme.data.services.appsessionservice.AppSessionServiceImpl$onAppRegainedFocus$2", f = "AppSessionServiceImpl.kt", l = {}, m = "invokeSuspend")
        final class RegainFocusBlock extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public final Object invokeSuspend(Object result) {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                AppSessionServiceImpl service = AppSessionServiceImpl.this;
                AppSession session = AppSessionServiceImpl.toAppSession(service.preferencesStorage);
                Lazy appConfig = service.appConfig$delegate;
                // isExpired gets both limits from configuration, in milliseconds: the allowed time
                // out of focus and the allowed time since the last authentication.
                boolean expired = session.isExpired(((AppConfig) appConfig.getValue()).getAllowedOutOfFocusTimeMilliseconds(),
                        ((AppConfig) appConfig.getValue()).getAllowedTimeSinceLastAuthMilliseconds());
                // Only an authenticated session is logged out; an already unauthenticated one is
                // left alone, so no redundant false is written.
                if (session.isAuthenticated() && expired) {
                    service.preferencesStorage.setAuthenticated(false);
                }
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object scope, Object completion) {
                return ((RegainFocusBlock) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }

            public RegainFocusBlock(Continuation<? super RegainFocusBlock> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new RegainFocusBlock((Continuation) completion);
            }
        }
        Object withContext = BuildersKt.withContext(MainDispatcherLoader.dispatcher, new RegainFocusBlock(null), continuation);
        return withContext == CoroutineSingletons.COROUTINE_SUSPENDED ? withContext : Unit.INSTANCE;
    }

    @Override // session.AppSessionService
    public final void unlock() {
        PreferencesStorage preferencesStorage = this.preferencesStorage;
        // Clears the failure count and success flag but keeps the lockout start time and
        // authenticated flag as stored.
        preferencesStorage.setAttemptCount(0);
        preferencesStorage.setLastAttemptSuccessful(false);
    }

    @Override // session.AppSessionService
    public final MediatorLiveData getRemainingLockoutSeconds() {
        return this.remainingLockoutSeconds;
    }
}
