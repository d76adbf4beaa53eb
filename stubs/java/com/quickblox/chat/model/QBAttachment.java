// Stand-in for QuickBlox's QBAttachment (a file attached to a chat message); the app never makes
// one, it only passes null through, so it holds nothing.
package com.quickblox.chat.model;

/**
 * This stub holds nothing, while QuickBlox's attachment carries a type and file details.
 */
public class QBAttachment {
}
