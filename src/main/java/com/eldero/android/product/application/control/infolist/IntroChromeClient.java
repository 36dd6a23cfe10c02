/*
 * Subclasses WebIntroFragment's inner ChromeClient, with the given fragment as its enclosing
 * instance through fragment.super().
 */
package com.eldero.android.product.application.control.infolist;

class IntroChromeClient extends WebIntroFragment.ChromeClient {
	final WebIntroFragment owner;

	IntroChromeClient(WebIntroFragment fragment) {
		fragment.super();
		this.owner = fragment;
	}
}
