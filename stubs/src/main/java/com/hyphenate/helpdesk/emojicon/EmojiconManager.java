// Stand-in for the Easemob customer-service SDK (com.hyphenate.helpdesk.emojicon.EmojiconManager):
// the app only fetches it; it holds nothing.
package com.hyphenate.helpdesk.emojicon;

public class EmojiconManager {
}
