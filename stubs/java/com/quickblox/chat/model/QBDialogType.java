// Stand-in for QuickBlox's QBDialogType: the app only opens private (one-to-one) dialogs.
package com.quickblox.chat.model;

/**
 * This stub has only PRIVATE, while QuickBlox also has GROUP and PUBLIC_GROUP.
 */
public enum QBDialogType {
	PRIVATE
}
