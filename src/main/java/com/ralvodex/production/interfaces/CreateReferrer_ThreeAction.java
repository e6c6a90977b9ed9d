package com.ralvodex.production.interfaces;

/** The referrer bank page's action, started by the host's Next. */
public interface CreateReferrer_ThreeAction {
    /**
     * Takes no arguments, so the page acts on its own form state.
     */
    void performActionThree();
}
