/*
 * Subclasses WebIntroFragment's inner WebClient, bound to the given fragment as its enclosing
 * instance.
 */
package com.eldero.android.product.application.control.infolist;

class IntroWebClient extends WebIntroFragment.WebClient {
	final WebIntroFragment owner;

	IntroWebClient(WebIntroFragment fragment) {
		fragment.super();
		this.owner = fragment;
	}
}
