/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.velnevik.icolleague2.browser.util;

public class RefreshWebViewEvent  {
}
