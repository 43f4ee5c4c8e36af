/*
 * Subclasses MLUpdateCallbackStub and keeps a reference to an AlgorithmResourceManager. No
 * callback methods are overridden here.
 */
package com.vivo.accessibility.offline.ais;

import app.aiservice.ipc.MLUpdateCallbackStub;

public final class AlgorithmInnerTask extends MLUpdateCallbackStub {

    public final AlgorithmResourceManager outer;

    public AlgorithmInnerTask(AlgorithmResourceManager outer) {
        super();
        this.outer = outer;
    }

}
