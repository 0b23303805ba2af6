// Stands in for React Native's feature-flag override entry: keeps the provider that was applied.
package com.facebook.react.internal.featureflags;

public final class ReactNativeFeatureFlagsCxxInterop {
    public static volatile Object provider;

    public static void override(Object flagsProvider) {
        provider = flagsProvider;
    }
}
