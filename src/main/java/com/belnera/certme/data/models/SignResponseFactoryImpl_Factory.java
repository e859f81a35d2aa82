/*
 * Builds SignResponseFactoryImpl from two injected providers. create wraps the providers, get
 * pulls one value from each and passes them to newInstance, and newInstance also allows direct
 * construction without providers. The only state is the two final provider references.
 */
package com.belnera.certme.data.models;

import app.crypto.KeySigner;
import app.services.AttributeHasher;
import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SignResponseFactoryImpl_Factory implements Provider<SignResponseFactoryImpl> {
    // Supplies the AttributeHasher passed first to the constructor.
    private final Provider<AttributeHasher> validationServiceProvider;

    // Supplies the KeySigner passed second to the constructor.
    private final Provider<KeySigner> cryptoServiceProvider;

    public SignResponseFactoryImpl_Factory(Provider<AttributeHasher> validationServiceProvider,
                                           Provider<KeySigner> cryptoServiceProvider) {
        this.validationServiceProvider = validationServiceProvider;
        this.cryptoServiceProvider = cryptoServiceProvider;
    }

    @Override
    public SignResponseFactoryImpl get() {
        // Each call asks both providers again, so whether instances are shared depends on how
        // those providers are scoped.
        return newInstance(validationServiceProvider.get(), cryptoServiceProvider.get());
    }

    public static SignResponseFactoryImpl_Factory create(
            Provider<AttributeHasher> validationServiceProvider, Provider<KeySigner> cryptoServiceProvider) {
        return new SignResponseFactoryImpl_Factory(validationServiceProvider, cryptoServiceProvider);
    }

    public static SignResponseFactoryImpl newInstance(AttributeHasher validationService,
                                                      KeySigner cryptoService) {
        return new SignResponseFactoryImpl(validationService, cryptoService);
    }
}
