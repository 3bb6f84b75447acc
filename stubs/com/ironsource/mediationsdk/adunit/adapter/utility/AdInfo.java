// Stand-in for IronSource's AdInfo: describes the ad an event is about.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
