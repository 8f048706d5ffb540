// Stand-in for PubMatic OpenWrap (not the real SDK): the reward a rewarded ad grants.
package com.pubmatic.sdk.openwrap.core;

public class POBReward {
}
