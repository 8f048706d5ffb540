// Stand-in for AppLovin MAX (not the real SDK): the reward of a rewarded ad (nothing reads it).
package com.applovin.mediation;

public class MaxReward {
}
