// Stand-in for the Google Mobile Ads AdRequest: an empty request, since there is no ad server.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
