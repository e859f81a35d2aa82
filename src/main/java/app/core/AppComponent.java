/*
 * Builds the app's whole object graph by hand in its constructor: configuration and storage first,
 * then the keystore, the DAO providers, the network clients, the repositories and the services on
 * top, each passed instances made above it. Every service held in a field is made once per
 * component and shared. The application's own fields, the view-model map and the builders of
 * activity-retained and service components all hand out these same instances, with this component
 * as their parent. View models, by contrast, are made new on each provider call and receive the
 * shared services through their constructors.
 */
package app.core;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.biometric.BiometricManager;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.account.AccountCreationServiceImpl;
import app.attribute.AttributeServiceImpl;
import app.authfailed.BiometricAvailability;
import app.config.DefaultConfigProvider;
import app.contract.ContractServiceImpl;
import app.crypto.CryptoServiceImpl;
import app.dao.AccessTokenDaoProviderImpl;
import app.dao.AccountDaoProviderImpl;
import app.dao.AttributeDaoProviderImpl;
import app.dao.DatabaseClearDaoProviderImpl;
import app.dao.RequestDaoProviderImpl;
import app.dao.TermsApproveStatusDaoProviderImpl;
import app.data.repository.AccessTokenRepository;
import app.data.repository.AccountRepositoryImpl;
import app.data.repository.AppVersionRepositoryImpl;
import app.data.repository.AttributeRepositoryImpl;
import app.data.repository.DataLinkStore;
import app.data.repository.FeedbackRepositoryImpl;
import app.data.repository.NotificationStoreImpl;
import app.data.repository.PartnerLocationRepositoryImpl;
import app.data.repository.PendingVideoStore;
import app.data.repository.RequestsRepositoryImpl;
import app.data.repository.TermsRepositoryImpl;
import app.errorhandling.ErrorHandlerImpl;
import app.language.DefaultLanguageSelector;
import app.language.WebContentLoaderImpl;
import app.language2.LanguageResourceMapperImpl;
import app.localization.LocalizedStringProvider;
import app.messaging.NotificationFilterer;
import app.messaging.NotificationHelper2;
import app.network.ApiClient;
import app.network.ApiService;
import app.prefs.AppStateStore;
import app.root.RootDetector;
import app.services.ApiAuthServiceImpl;
import app.services.AppUpdateServiceImpl;
import app.services.DatabaseClearServiceImpl;
import app.services.DynamicLinksListenerServiceImpl;
import app.services.EcKeyGenerator;
import app.services.EcdhKeyExchange;
import app.services.GsonJsonSerializer;
import app.services.InstallStateChecker;
import app.services.Keccak256AttributeHasher;
import app.services.LocalizedIdTypeProvider;
import app.services.MasterHashVerifierServiceImpl;
import app.services.LanguageRepository;
import app.services.PushTokenReportingServiceImpl;
import app.services.RegexAddressValidator;
import app.services.SignRequestUrlHandler;
import app.services.ProviderVerifierServiceImpl;
import app.signing.SignRequestsServiceImpl;
import app.state.AppStateServiceImpl;
import app.urls.LocalizedUrlProvider;
import app.urlvalidation.DefaultUrlValidator;
import app.verification.service.LandeRenServiceImpl;

import callbacks.LegalDocsServiceImpl;

import com.belnera.certme.data.models.Language;
import com.belnera.certme.ui.appauthentication.AppAuthenticationViewModel;
import com.belnera.certme.ui.biometrics.AppAuthenticationFailedViewModel;
import com.belnera.certme.ui.common.datasync.DataSyncViewModel;
import com.belnera.certme.ui.disabled.DisabledViewModel;
import com.belnera.certme.ui.galtevel.GalteVelViewModel;
import com.belnera.certme.ui.landeren.activities.landeren.LandeRenViewModel;
import com.belnera.certme.ui.landeren.activities.resumevideoverification.ResumeLandeRenViewModel;
import com.belnera.certme.ui.landeren.fragments.pendingeidissuance.LandeRenPendingEIDIssuanceViewModel;
import com.belnera.certme.ui.landeren.fragments.verifiedattributes.LandeRenVerifiedAttributesViewModel;
import com.belnera.certme.ui.landeren.fragments.wellevex.otpinputrequest.OTPInputRequestNotificationViewModel;
import com.belnera.certme.ui.disabled.fragments.feedbackdisabled.FeedbackDisabledViewModel;
import com.belnera.certme.ui.feedback.FeedbackViewModel;
import com.belnera.certme.ui.postfailurefeedback.PostFailureFeedbackViewModel;
import com.belnera.certme.ui.main.MainViewModel;
import com.belnera.certme.ui.onboarding.gdpr.GDPRViewModel;
import com.belnera.certme.ui.onboarding.peldanix.PeldaNixViewModel;
import com.belnera.certme.ui.onboarding.splashscreen.SplashViewModel;
import com.belnera.certme.ui.onboarding.termsandconditions.TermsAndConditionsViewModel;
import com.belnera.certme.ui.onboarding.welcome.WelcomeViewModel;
import com.belnera.certme.ui.requestdetail.RequestViewModel;
import com.belnera.certme.ui.signrequest.signrequest.SignRequestViewModel;
import com.belnera.certme.ui.signrequest.signrequestconfirmation.SignRequestConfirmationViewModel;
import com.belnera.certme.ui.signrequest.signrequestfailure.SignRequestFailureViewModel;
import com.belnera.certme.data.models.SignResponseFactoryImpl;
import app.services.Keccak256AttributeHasher;
import com.belnera.certme.ui.validateditems.ValidatedItemsViewModel;
import com.belnera.certme.ui.accountvalidation.AccountValidationViewModel;
import com.belnera.certme.ui.qr.QRViewModel;
import app.services.Keccak256AttributeHasher;
import app.services.MasterHashVerifierServiceImpl;
import com.belnera.certme.utils.BaseActivityViewModel;

import com.google.gson.Gson;

import common.BaseDaoProvider;

import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

import di.services.DefaultGsonProvider;

import keystore.KeystoreServiceImpl;

import okhttp3.OkHttpClient;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import serial.json.JsonStringListReader;

import wellevex.errors.WelleVexErrorMapper;

import session.AppSessionServiceImpl;

import java.security.SecureRandom;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * The application component: creates every service of the app once, fills the application's
 * fields, makes the view models and builds the components of activities and services.
 */
public final class AppComponent extends ViewModelComponentBase {
    public final Application application;
    /**
     * The cast throws ClassCastException unless the application is a VerificationApplication; the
     * keystore, the DAO providers and several services take it in this type.
     */
    public final VerificationApplication app;
    /**
     * Read once from the system service and shared by the app state service and the application's
     * own field.
     */
    public final KeyguardManager keyguardManager;

    public final DefaultConfigProvider config;
    public final Gson gson;
    /**
     * Wraps the same Gson instance that getGson returns, so the preferences store and the DAO
     * string lists use one serializer.
     */
    public final GsonJsonSerializer json;
    public final AppStateStore prefs;
    public final AppSessionServiceImpl session;
    public final KeystoreServiceImpl keystore;
    /**
     * Each DAO provider field passes through daos, so its string-list converter is set before any
     * service receives it.
     */
    public final AccountDaoProviderImpl accountDaos;
    public final TermsApproveStatusDaoProviderImpl termsDaos;
    public final AttributeDaoProviderImpl attributeDaos;
    public final RequestDaoProviderImpl requestDaos;
    public final DatabaseClearDaoProviderImpl clearDaos;
    public final ApiAuthServiceImpl tokenService;
    public final ApiService apiService;
    /**
     * One OkHttpClient shared by the contract service and the legal-documents service; apiService
     * is built separately by ApiClient.
     */
    public final OkHttpClient httpClient;
    public final LanguageRepository languageSettings;
    public final LocalizedStringProvider strings;
    public final NotificationHelper2 notifications;
    public final NotificationStoreImpl notificationStore;
    public final NotificationFilterer notificationFilter;
    public final ContractServiceImpl contract;
    public final CryptoServiceImpl signer;
    public final PushTokenReportingServiceImpl pushTokens;
    public final AccountRepositoryImpl accounts;
    public final AttributeRepositoryImpl attributes;
    public final RequestsRepositoryImpl requests;
    public final DefaultUrlValidator urlValidator;
    public final DataLinkStore dataLinks;
    public final SignRequestsServiceImpl signFlow;
    public final AppVersionRepositoryImpl appVersions;
    public final AppStateServiceImpl appState;
    public final TermsRepositoryImpl terms;
    public final LegalDocsServiceImpl legalDocs;
    public final DynamicLinksListenerServiceImpl deepLinks;
    public final DatabaseClearServiceImpl databaseClear;
    public final ErrorHandlerImpl errorHandler;
    public final LocalizedUrlProvider urls;
    public final LanguageResourceMapperImpl languageResources;
    public final DefaultLanguageSelector languages;
    public final AttributeServiceImpl attributeService;
    public final PartnerLocationRepositoryImpl partnerLocations;
    public final PendingVideoStore pendingVideos;
    public final LandeRenServiceImpl landeRen;
    public final FeedbackRepositoryImpl feedback;

    /**
     * Assigns the fields in dependency order: each line reads only fields assigned above it. Java
     * rejects reading a blank final field before its assignment, so moving a line stops
     * compilation rather than passing null.
     */
    public AppComponent(Application application) {
        this.application = application;
        this.app = (VerificationApplication) application;
        this.keyguardManager = (KeyguardManager) application.getSystemService(Context.KEYGUARD_SERVICE);

        config = new DefaultConfigProvider(application);
        gson = new DefaultGsonProvider().getGson();
        json = new GsonJsonSerializer(gson);
        prefs = new AppStateStore(application, json);
        session = new AppSessionServiceImpl(config, prefs);
        // The keystore's EC key generator gets its own BouncyCastle provider and SecureRandom; the
        // session and prefs must already exist, and every DAO provider below takes the keystore.
        keystore = new KeystoreServiceImpl(session, app, prefs, new EcKeyGenerator(new BouncyCastleProvider(), new SecureRandom()), true);
        // Each DAO provider goes through daos before use, which sets its JSON string-list reader.
        accountDaos = daos(new AccountDaoProviderImpl(application, keystore, app));
        termsDaos = daos(new TermsApproveStatusDaoProviderImpl(application, keystore, app));
        attributeDaos = daos(new AttributeDaoProviderImpl(application, keystore, app));
        requestDaos = daos(new RequestDaoProviderImpl(application, keystore, app));
        clearDaos = daos(new DatabaseClearDaoProviderImpl(application, keystore, app));
        // The access-token DAO provider also passes through daos, but no field keeps it; only the
        // token repository holds it. The token service reads the account DAOs as well.
        tokenService = new ApiAuthServiceImpl(config, new AccessTokenRepository(daos(new AccessTokenDaoProviderImpl(application, keystore, app))), accountDaos, keystore, json);
        // The API client receives the token service, so it must come after tokenService; the
        // service it returns is shared by each repository and service below that takes it.
        apiService = new ApiClient(config, gson, tokenService).getApiService();
        httpClient = new OkHttpClient();
        languageSettings = new LanguageRepository(prefs);
        // The string provider takes the language settings and the per-language resources built by
        // localizedResources.
        strings = new LocalizedStringProvider(application, languageSettings, localizedResources(application));
        notifications = new NotificationHelper2(application, strings);
        notificationStore = new NotificationStoreImpl();
        notificationFilter = new NotificationFilterer(notificationStore);
        // Assigned before contract, although declared after it, because the contract service takes
        // the signer.
        signer = new CryptoServiceImpl(keystore);
        contract = new ContractServiceImpl(config, signer, httpClient);
        pushTokens = new PushTokenReportingServiceImpl(apiService, notifications, prefs);
        // A new account creation service is made here over the keystore and token service; no
        // field keeps it.
        accounts = new AccountRepositoryImpl(new AccountCreationServiceImpl(keystore, tokenService), contract, apiService, pushTokens, accountDaos, prefs);
        attributes = new AttributeRepositoryImpl(attributeDaos);
        // The key exchange gets its own BouncyCastle provider and SecureRandom, separate from the
        // keystore's.
        requests = new RequestsRepositoryImpl(apiService, contract, new EcdhKeyExchange(new BouncyCastleProvider(), new SecureRandom()), requestDaos, accountDaos, json, keystore);
        urlValidator = new DefaultUrlValidator();
        dataLinks = new DataLinkStore(prefs);
        // The provider verifier is made over the contract service and is held only by the sign
        // flow.
        signFlow = new SignRequestsServiceImpl(dataLinks, apiService, keystore, json, accountDaos, notifications, app, new ProviderVerifierServiceImpl(contract));
        appVersions = new AppVersionRepositoryImpl(apiService, accounts);
        // The app state service gathers accounts, attributes, keystore, config and contract with a
        // root detector, biometric availability from BiometricManager, the keyguard manager and an
        // update service over appVersions, so all of those must be assigned first.
        appState = new AppStateServiceImpl(accounts, attributes, keystore, config, contract, new RootDetector(application),
                new BiometricAvailability.ManagerAvailability(BiometricManager.from(application)), keyguardManager, prefs,
                new RegexAddressValidator(), new AppUpdateServiceImpl(appVersions, config), app);
        terms = new TermsRepositoryImpl(apiService, termsDaos);
        legalDocs = new LegalDocsServiceImpl(urlValidator, httpClient, app);
        // The deep-link listener gets a URL handler over dataLinks and urlValidator plus the sign
        // flow, sharing those instances with the view models that take them.
        deepLinks = new DynamicLinksListenerServiceImpl(new SignRequestUrlHandler(dataLinks, urlValidator), signFlow);
        databaseClear = new DatabaseClearServiceImpl(application, clearDaos);
        errorHandler = new ErrorHandlerImpl();
        urls = new LocalizedUrlProvider(languageSettings, config);
        languageResources = new LanguageResourceMapperImpl();
        languages = new DefaultLanguageSelector(application, languageSettings, languageResources);
        attributeService = new AttributeServiceImpl(contract);
        partnerLocations = new PartnerLocationRepositoryImpl();
        pendingVideos = new PendingVideoStore(prefs);
        // The LandeRen service gets its own master-hash verifier with a new Keccak hasher over the
        // contract; the account-validation provider below builds a separate verifier of the same
        // kind.
        landeRen = new LandeRenServiceImpl(apiService, config, app, accounts, signer, keystore, json,
                new MasterHashVerifierServiceImpl(new Keccak256AttributeHasher(contract), contract, config, signer), attributeService, pendingVideos, app);
        feedback = new FeedbackRepositoryImpl(apiService);
    }

    /** Each provider of the database's DAOs reads its string lists with the app's JSON. */
    private <T extends BaseDaoProvider> T daos(T provider) {
        provider.stringArrayConverter = new JsonStringListReader(json);
        return provider;
    }

    /** The app's resources in each language that it offers. */
    private static Map<Language, Resources> localizedResources(Context context) {
        // The EnumMap holds one entry per Language value and iterates in the enum's declaration
        // order.
        Map<Language, Resources> resources = new EnumMap<>(Language.class);
        for (Language language : Language.values()) {
            // Copies the current configuration, so setting the locale leaves the context's own
            // configuration unchanged.
            Configuration configuration = new Configuration(context.getResources().getConfiguration());
            // The language's code is parsed as a BCP 47 language tag.
            configuration.setLocale(Locale.forLanguageTag(language.getCode()));
            // A context created for that configuration yields resources that resolve in that
            // locale, independent of the device's language.
            resources.put(language, context.createConfigurationContext(configuration).getResources());
        }
        return resources;
    }

    @Override
    public void inject(VerificationApplication application) {
        application.appSessionService = session;
        application.keyGuardManager = keyguardManager;
        application.appUpdateTrackerService = new InstallStateChecker(application, prefs);
    }

    @Override
    public Gson getGson() {
        return gson;
    }

    /** The language settings, which each screen reads before it exists. */
    @Override
    public app.services.LanguageSettings getApi() {
        return languageSettings;
    }

    /** The view models that the Hilt factory makes, by class name. */
    public Map<String, Provider<ViewModel>> viewModels(SavedStateHandle handle) {
        Map<String, Provider<ViewModel>> models = new LinkedHashMap<>();
        models.put(BaseActivityViewModel.class.getName(), () -> new BaseActivityViewModel(session, accounts, appState));
        models.put(DataSyncViewModel.class.getName(), () -> new DataSyncViewModel(requests, accounts, session, appState));
        models.put(SplashViewModel.class.getName(), () -> new SplashViewModel(pushTokens, deepLinks, terms, accounts, appState, keystore, legalDocs, app));
        // The welcome screen's view model takes no service.
        models.put(WelcomeViewModel.class.getName(), WelcomeViewModel::new);
        models.put(GDPRViewModel.class.getName(), () -> new GDPRViewModel(legalDocs));
        models.put(PeldaNixViewModel.class.getName(), () -> new PeldaNixViewModel(legalDocs));
        models.put(TermsAndConditionsViewModel.class.getName(), () -> new TermsAndConditionsViewModel(accounts, terms, appState, keystore, legalDocs, app));
        models.put(MainViewModel.class.getName(), () -> new MainViewModel(application, requests, attributes, appState, signFlow, notificationFilter, config, errorHandler, pushTokens, prefs, requests, accounts, session));
        models.put(DisabledViewModel.class.getName(), () -> new DisabledViewModel(prefs, appVersions, keystore, databaseClear, terms, appState, accounts, legalDocs, app));
        models.put(AppAuthenticationViewModel.class.getName(), () -> new AppAuthenticationViewModel(app, session));
        models.put(AppAuthenticationFailedViewModel.class.getName(), () -> new AppAuthenticationFailedViewModel(session));
        models.put(ValidatedItemsViewModel.class.getName(), () -> new ValidatedItemsViewModel(attributes));
        models.put(RequestViewModel.class.getName(), () -> new RequestViewModel(attributes, requests));
        // The sign-request view model gets a response factory built here over a new Keccak hasher
        // and the signer.
        models.put(SignRequestViewModel.class.getName(), () -> new SignRequestViewModel(signFlow, errorHandler, attributeService,
                new SignResponseFactoryImpl(new Keccak256AttributeHasher(contract), signer), attributes, accounts));
        models.put(SignRequestConfirmationViewModel.class.getName(), () -> new SignRequestConfirmationViewModel(signFlow));
        models.put(SignRequestFailureViewModel.class.getName(), () -> new SignRequestFailureViewModel(signFlow));
        // The camera config is set after construction but before the provider returns, so the
        // model has it by the time the factory hands it out.
        models.put(AccountValidationViewModel.class.getName(), () -> {
            AccountValidationViewModel model = new AccountValidationViewModel(attributes, accounts, signer, new MasterHashVerifierServiceImpl(new Keccak256AttributeHasher(contract), contract, config, signer), attributeService, config);
            model.cameraConfig = json;
            return model;
        });
        // As above, the camera config is set before the model is returned.
        models.put(QRViewModel.class.getName(), () -> {
            QRViewModel model = new QRViewModel(deepLinks, urlValidator, config);
            model.cameraConfig = json;
            return model;
        });
        models.put(GalteVelViewModel.class.getName(), () -> new GalteVelViewModel(partnerLocations));
        models.put(LandeRenViewModel.class.getName(), () -> new LandeRenViewModel(landeRen, new LocalizedIdTypeProvider(strings), signFlow, appState, new WelleVexErrorMapper(), pendingVideos));
        models.put(LandeRenVerifiedAttributesViewModel.class.getName(), () -> new LandeRenVerifiedAttributesViewModel(landeRen, attributes));
        models.put(LandeRenPendingEIDIssuanceViewModel.class.getName(), () -> new LandeRenPendingEIDIssuanceViewModel(app, signFlow, config, landeRen, appState));
        models.put(ResumeLandeRenViewModel.class.getName(), () -> new ResumeLandeRenViewModel(landeRen, pendingVideos, app, signFlow, appState));
        models.put(OTPInputRequestNotificationViewModel.class.getName(), () -> new OTPInputRequestNotificationViewModel(landeRen));
        models.put(FeedbackDisabledViewModel.class.getName(), () -> new FeedbackDisabledViewModel(prefs, feedback, accounts));
        models.put(FeedbackViewModel.class.getName(), () -> new FeedbackViewModel(feedback, accounts));
        models.put(PostFailureFeedbackViewModel.class.getName(), () -> new PostFailureFeedbackViewModel(feedback, accounts));
        return models;
    }

    public Set<String> viewModelKeys() {
        // Builds the map only for its key set; no provider runs, so no view model is made.
        return viewModels(null).keySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // Each build makes a new activity-retained component whose parent is this component.
        return new ActivityRetainedComponentBuilder() {
            @Override
            public ActivityRetainedComponent build() {
                return new RetainedComponent(AppComponent.this);
            }
        };
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder() {
            // Holds the service passed to service(); build hands over whatever was stored last,
            // which is null if service() was never called.
            private Service service;

            @Override
            public ServiceComponentBuilder service(Service service) {
                this.service = service;
                return this;
            }

            @Override
            public ServiceComponent build() {
                // Each build makes a new service component over this component and the stored
                // service.
                return new BackgroundComponent(AppComponent.this, service);
            }
        };
    }
}
