// Stands in for React Native's mapping of merged native libraries, handed to SoLoader before init.
package com.facebook.react.soloader

object OpenSourceMergedSoMapping
