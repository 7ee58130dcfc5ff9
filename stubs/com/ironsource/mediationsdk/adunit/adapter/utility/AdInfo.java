/*
 * Stand-in for com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo (ironSource LevelPlay
 * SDK, whose ads need ironSource's servers). The app only passes it through its listeners.
 */
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
