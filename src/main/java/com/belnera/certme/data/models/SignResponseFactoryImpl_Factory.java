package com.belnera.certme.data.models;

import app.crypto.KeySigner;
import app.services.AttributeHasher;
import ug.a_2;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class SignResponseFactoryImpl_Factory implements a_2<SignResponseFactoryImpl> {
    // Names do not match types: validationServiceProvider supplies AttributeHasher,
    // cryptoServiceProvider supplies KeySigner.
    private final a_2<AttributeHasher> validationServiceProvider;

    private final a_2<KeySigner> cryptoServiceProvider;

    public SignResponseFactoryImpl_Factory(a_2<AttributeHasher> validationServiceProvider,
                                           a_2<KeySigner> cryptoServiceProvider) {
        this.validationServiceProvider = validationServiceProvider;
        this.cryptoServiceProvider = cryptoServiceProvider;
    }

    @Override
    public SignResponseFactoryImpl get() {
        // Both providers are queried on every call, and a new SignResponseFactoryImpl is always
        // constructed.
        return newInstance(validationServiceProvider.get(), cryptoServiceProvider.get());
    }

    public static SignResponseFactoryImpl_Factory create(
            a_2<AttributeHasher> validationServiceProvider, a_2<KeySigner> cryptoServiceProvider) {
        return new SignResponseFactoryImpl_Factory(validationServiceProvider, cryptoServiceProvider);
    }

    // Argument order must follow the SignResponseFactoryImpl constructor: hasher first, signer
    // second.
    public static SignResponseFactoryImpl newInstance(AttributeHasher validationService,
                                                      KeySigner cryptoService) {
        return new SignResponseFactoryImpl(validationService, cryptoService);
    }
}
