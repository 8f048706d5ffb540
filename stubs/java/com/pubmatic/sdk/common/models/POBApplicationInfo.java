// Stand-in for PubMatic OpenWrap (not the real SDK): the app's store URL sent with requests.
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    private URL storeURL;

    public void setStoreURL(URL url) {
        storeURL = url;
    }
}
