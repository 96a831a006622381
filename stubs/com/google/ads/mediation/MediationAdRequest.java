// Stand-in for the Google AdMob SDK (com.google.ads.mediation.MediationAdRequest): the request
// mediation hands a custom event; nothing in it is read here.
package com.google.ads.mediation;

public class MediationAdRequest {
}
