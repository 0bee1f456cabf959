// Stand-in for Play Services' AdListener, which Maven Central does not serve.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
