/*
 * Sets up the application at startup: it registers a bundled typeface, picks the release channel,
 * initializes SoLoader with the merged library mapping, installs the feature-flag provider for
 * that channel, then loads native code and turns on edge-to-edge. Both onCreate and
 * onConfigurationChanged build the shared lifecycle listener list from Helpers.modulePackages() on
 * first use and store it in AppUtils.lifecycleListeners, so whichever runs first fills it and the
 * other reuses it. The channel is stored in ReleaseSettings before the flag provider is chosen,
 * because the when below reads it back from there.
 */
package com.syvefen.app

import android.app.Application
import android.content.res.Configuration
import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsCxxInterop
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.views.view.setEdgeToEdgeFeatureFlagOn
import com.facebook.soloader.SoLoader
import unnamed.AppUtils
import unnamed.ApplicationLambda
import unnamed.ChannelFlagsProvider
import unnamed.CollectionUtils
import unnamed.DefaultFlagsProvider
import unnamed.Errors
import unnamed.FontLoader
import unnamed.FontRegistry
import unnamed.Helpers
import unnamed.LazyValue
import unnamed.ReleaseChannel
import unnamed.ReleaseSettings
import java.io.IOException
import java.util.ArrayList

class MainApplication : Application() {

  val reactHost = LazyValue(ApplicationLambda(15, this))

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // The listener list is collected from the module packages once and cached.
    var listeners: Iterable<*>? = AppUtils.lifecycleListeners
    if (listeners == null) {
      val list = ArrayList<Any?>()
      for (modulePackage in Helpers.modulePackages()) {
        CollectionUtils.addAll(list, modulePackage.createListeners())
      }
      AppUtils.lifecycleListeners = list
      listeners = list
    }
    val iterator = listeners.iterator()
    if (iterator.hasNext()) {
      throw Errors.unexpected(iterator)
    }
  }

  override fun onCreate() {
    super.onCreate()
    // Register the bundled Plus Jakarta Sans under the family name "PlusJakartaSans".
    val fonts = FontRegistry.instance
    val typeface = FontLoader.load(this, R.font.xml_plus_jakarta_sans)
    // A null result leaves the family name unregistered and raises no error.
    if (typeface != null) {
      fonts.typefaces.put("PlusJakartaSans", typeface)
    }

    val channel = try {
      // Uppercasing gives "STABLE", which names an existing entry, so valueOf returns STABLE; the
      // catch falls back to the same value, so the channel is never left unset.
      ReleaseChannel.valueOf("stable".uppercase())
    } catch (e: IllegalArgumentException) {
      ReleaseChannel.STABLE
    }
    ReleaseSettings.channel = channel

    try {
      // The mapping is assigned under the SoLoader class lock before init runs, so init sees it.
      synchronized(SoLoader::class.java) {
        SoLoader.externalSoMapping = OpenSourceMergedSoMapping
      }
      SoLoader.init(this, 0)
    } catch (e: IOException) {
      // An IOException from native-library setup is rethrown unchecked, so startup fails instead
      // of going on without native code.
      throw RuntimeException(e)
    }
    // The release channel selects which feature flag provider is applied.
    when (ReleaseSettings.channel) {
      // STABLE gets DefaultFlagsProvider, while CANARY and EXPERIMENTAL share ChannelFlagsProvider
      // with the arguments 0 and 1.
      ReleaseChannel.STABLE -> ReactNativeFeatureFlagsCxxInterop.override(DefaultFlagsProvider(0))
      ReleaseChannel.CANARY -> ReactNativeFeatureFlagsCxxInterop.override(ChannelFlagsProvider(0))
      ReleaseChannel.EXPERIMENTAL -> ReactNativeFeatureFlagsCxxInterop.override(ChannelFlagsProvider(1))
    }
    // Native loading and the edge-to-edge flag come after SoLoader.init and the flag override.
    AppUtils.loadNative()
    setEdgeToEdgeFeatureFlagOn()

    // This is the same lazy fill as in onConfigurationChanged, and if that ran first the cached
    // list is reused.
    var listeners: Iterable<*>? = AppUtils.lifecycleListeners
    if (listeners == null) {
      val list = ArrayList<Any?>()
      for (modulePackage in Helpers.modulePackages()) {
        CollectionUtils.addAll(list, modulePackage.createListeners())
      }
      AppUtils.lifecycleListeners = list
      listeners = list
    }
    val iterator = listeners.iterator()
    if (iterator.hasNext()) {
      throw Errors.unexpected(iterator)
    }
  }
}
