/*
 * Callbacks reporting a compose operation's start, progress and final error code.
 */
package com.lordatia.iconvnet.controller.chat.content.persistent;

public interface IComposeObserver {

    void onComposeStart();

    void onComposeProgress(int progress);

    void onComposeDone(int err);
}
