package com.lordatia.iconvnet.controller.chat.view;

/**
 * This interface provide env setting for ChatView.
 */
public interface IChatActivityEnv {
    /**
     * Register intent result handler.
     *
     * @param sysIntentResultHandler
     * @see SysIntentResultHandler
     */
    public void registerIntentResultHandler(final SysIntentResultHandler sysIntentResultHandler);

    /**
     * Register uncatched key handler.
     *
     * @param l
     * @see IUncatchedKeyHandler
     */
    public void registerUncatchedKeyEventHandler(IUncatchedKeyHandler l);

    /**
     * Register uncatched touch handler.
     *
     * @param l
     * @see IUncatchedTouchHandler
     */
    public void registerUncatchedTouchEventHandler(IUncatchedTouchHandler l);


}
