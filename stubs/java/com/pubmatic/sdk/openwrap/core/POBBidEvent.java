// Stand-in for PubMatic OpenWrap (not the real SDK): an ad that takes part in a bid.
package com.pubmatic.sdk.openwrap.core;

public interface POBBidEvent {
    enum BidEventError { CLIENT_SIDE_AUCTION_LOSS }
}
